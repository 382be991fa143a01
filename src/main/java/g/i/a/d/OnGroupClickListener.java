/*
 * Declares an interface with no methods, so implementing it needs no code.
 */
package g.i.a.d;

public interface OnGroupClickListener {
}
