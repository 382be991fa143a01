/*
 * Reports whether the device has an active network that uses one of the listed transports; a
 * missing ConnectivityManager or no active network gives false.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.Keep;

@Keep
public class CheckInternetConnection {
    public final boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and above it checks for a Wi-Fi, cellular or Ethernet transport; below that it
        // checks the older NetworkInfo type for Wi-Fi or mobile only, so Ethernet does not count
        // there. It checks the transport, not whether the network actually reaches the internet.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? (connectivityManager != null) && (connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) != null) && ((connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) || (connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) || (connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()).hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) :
                (connectivityManager != null) && (connectivityManager.getActiveNetworkInfo() != null) && ((connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) || (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE));
    }
}
