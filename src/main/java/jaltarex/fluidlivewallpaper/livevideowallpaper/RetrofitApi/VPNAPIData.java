/*
 * Static, process-wide holders for server data: a JSON object, a map of country names and a list
 * of Server entries.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@Keep
public class VPNAPIData {
    private static final String TAG = VPNAPIData.class.getName();

    public static JSONObject json;
    public static final VPNAPIDataFactory Factory = new VPNAPIDataFactory();
    public static HashMap<String, String> countryNames = new HashMap<>();
    public static ArrayList<Server> serverItems = new ArrayList<>();

    /**
     * Has no members; the static Factory field holds the single instance created here.
     */
    public static final class VPNAPIDataFactory {
    }
}
