/*
 * Holds one server entry as strings: the host name and IP, figures such as score, ping, speed,
 * uptime, sessions, users and traffic, the country and its code, and its config data.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import androidx.annotation.Keep;

@Keep
public class Server {
    /**
     * The only final field, set once in the constructor; every other field has a setter.
     */
    private final String configData;
    private String hostName;
    private String ip;
    /**
     * Numeric figures are stored as strings, so callers must parse them before comparing or
     * sorting.
     */
    private String score;
    private String ping;
    private String speed;
    private String country;
    private String countryCode;
    private String session;
    private String uptime;
    private String totalUser;
    private String totalTraffic;

    /**
     * The argument order must match the field list, with configData last; since every argument is
     * a String, a swapped order still compiles and silently mixes up the values.
     */
    public Server(String hostName, String ip, String score, String ping, String speed, String country, String countryCode, String session, String uptime, String totalUser, String totalTraffic, String configData) {
        this.hostName = hostName;
        this.ip = ip;
        this.score = score;
        this.ping = ping;
        this.speed = speed;
        this.country = country;
        this.countryCode = countryCode;
        this.session = session;
        this.uptime = uptime;
        this.totalUser = totalUser;
        this.totalTraffic = totalTraffic;
        this.configData = configData;
    }

    public final String getConfigData() {
        return this.configData;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getHostName() {
        return this.hostName;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getPing() {
        return this.ping;
    }

    public final String getScore() {
        return this.score;
    }

    public final String getSession() {
        return this.session;
    }

    public final String getSpeed() {
        return this.speed;
    }

    public final String getTotalTraffic() {
        return this.totalTraffic;
    }

    public final String getTotalUser() {
        return this.totalUser;
    }

    public final String getUptime() {
        return this.uptime;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setPing(String ping) {
        this.ping = ping;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setSession(String session) {
        this.session = session;
    }

    public final void setSpeed(String speed) {
        this.speed = speed;
    }

    public final void setTotalTraffic(String totalTraffic) {
        this.totalTraffic = totalTraffic;
    }

    public final void setTotalUser(String totalUser) {
        this.totalUser = totalUser;
    }

    public final void setUptime(String uptime) {
        this.uptime = uptime;
    }


}
