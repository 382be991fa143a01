package common.util;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Where downloaded wallpapers live, and how their images are shown.
 */
public class AppUtils {

    /**
     * The folder that holds one folder of files per wallpaper, named by its id.
     */
    public static String getWallpaperFolder(Context context) {
        // The folder is not created here. The trailing separator lets callers append a wallpaper
        // id directly.
        return context.getFilesDir() + File.separator + "wallpapers" + File.separator;
    }

    /**
     * The folder a 3D zip is downloaded to before it is extracted into its wallpaper folder.
     */
    public static String getThreeDFolder(Context context) {
        // mkdirs runs on every call, and its result is ignored. A folder that already exists is
        // left as it is.
        File folder = new File(context.getCacheDir(), "3d");
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }

    /**
     * The options the tiles and the preview load images with.
     */
    public static RequestOptions getImageOptions() {
        // Every call builds new options.
        return new RequestOptions().centerCrop();
    }
}
