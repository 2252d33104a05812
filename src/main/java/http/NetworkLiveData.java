/*
 * Publishes the device's connection state as LiveData, fed by a ConnectivityManager callback that
 * init registers. An available network posts Linked. A capability change relabels the shared
 * ConnectionState.Linked value by transport and sets its flag from validation on API 23 and above,
 * or from the active-network check below that, and a lost network posts Disconnected. Linked is a
 * single shared value that is changed in place, so observers receive the same object with a new
 * label and flag. init must run before isConnected or isWifiEnabled, because both read appContext.
 */
package http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.lifecycle.LiveData;

import com.zenmenix.android.lib_net.ConnectionState;

@SuppressLint({"StaticFieldLeak"})
public final class NetworkLiveData extends LiveData<ConnectionState> {
    // Holds the application context rather than an activity, so it can outlive screens; only init
    // sets it.
    public static Context appContext;
    public static final NetworkLiveData INSTANCE = new NetworkLiveData();
    public static ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // postValue may be called from any thread and delivers on the main thread; if several
            // posts arrive before delivery, observers see only the last one.
            NetworkLiveData.postState(NetworkLiveData.INSTANCE, ConnectionState.Linked);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            ConnectionState labeled;
            super.onCapabilitiesChanged(network, networkCapabilities);
            // 1 = TRANSPORT_WIFI, 0 = TRANSPORT_CELLULAR
            if (networkCapabilities.hasTransport(1)) {
                labeled = ConnectionState.Linked;
                labeled.setLabel("Wifi");
            } else if (networkCapabilities.hasTransport(0)) {
                labeled = ConnectionState.Linked;
                labeled.setLabel("Cellular");
            } else {
                labeled = ConnectionState.Linked;
                labeled.setLabel("Other");
            }
            // On API 23 and above the flag follows validation, and a state is posted only when the
            // flag changes, so a switch from Wifi to Cellular with the same flag relabels Linked
            // without a post.
            if (Build.VERSION.SDK_INT >= 23) {
                // 16 = NET_CAPABILITY_VALIDATED
                boolean hasCapability = networkCapabilities.hasCapability(16);
                if (labeled.isFlagged() != hasCapability) {
                    labeled.setFlagged(hasCapability);
                    NetworkLiveData.postState(NetworkLiveData.INSTANCE, labeled);
                    return;
                }
                return;
            }
            // Below API 23 the flag is toggled whenever it differs from isConnected, e.g. a false
            // flag while connected becomes true and is posted.
            if (labeled.isFlagged() != NetworkLiveData.INSTANCE.isConnected()) {
                labeled.setFlagged(!labeled.isFlagged());
                NetworkLiveData.postState(NetworkLiveData.INSTANCE, labeled);
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // On API 21 to 25 every network reports here, so another one may still be up.
            if (Build.VERSION.SDK_INT < 26 && NetworkLiveData.INSTANCE.isConnected()) {
                return;
            }
            ConnectionState.Linked.reset();
            NetworkLiveData.postState(NetworkLiveData.INSTANCE, ConnectionState.Disconnected);
        }
    };

    public static final void postState(NetworkLiveData networkLiveData, ConnectionState connectionState) {
        networkLiveData.postValue(connectionState);
    }

    public final void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
        int sdkInt = Build.VERSION.SDK_INT;
        // API 26 and above follows only the system default network, API 21 to 25 listens on a
        // default NetworkRequest, and below 21 no callback is registered, so the value stays
        // Disconnected.
        if (sdkInt >= 26) {
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        } else if (sdkInt >= 21 && connectivityManager != null) {
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
        // setValue must be called on the main thread, and the value stays Disconnected until the
        // first callback posts.
        setValue(ConnectionState.Disconnected);
    }

    // appContext is dereferenced without a check, so init is required first; a connecting network
    // also counts as connected, and a missing service gives false.
    public final boolean isConnected() {
        Context context = appContext;
        Object systemService = context.getSystemService("connectivity");
        if (!(systemService instanceof ConnectivityManager)) {
            systemService = null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // True only when the current value is Linked and its isEnabled holds; Disconnected or no value
    // gives false.
    public final boolean isLinked() {
        if (getValue() != ConnectionState.Linked) {
            return false;
        }
        ConnectionState value = getValue();
        if (value != null && value.isEnabled()) {
            return true;
        }
        return false;
    }

    // Reports only whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is
    // connected.
    public final boolean isWifiEnabled() {
        Context context = appContext;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        return true;
    }
}
