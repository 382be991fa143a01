/*
 * Holds the code, name and config data of the chosen server; the values are fixed at construction
 * and the class is Serializable, so the holder can be put into a Bundle.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SelectedServer implements Serializable {

    private final String code;
    private final String name;
    private final String configData;

    public SelectedServer(String code, String name, String configData) {
        this.code = code;
        this.name = name;
        this.configData = configData;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getConfigData() {
        return this.configData;
    }

    public final String getName() {
        return this.name;
    }
}
