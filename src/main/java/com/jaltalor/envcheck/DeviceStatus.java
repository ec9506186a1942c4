package com.jaltalor.envcheck;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.jaltalor.game.App;

// Device readings that matter to the ad layer, from Settings.Global and ConnectivityManager.
public final class DeviceStatus {
    private DeviceStatus() {}

    // USB debugging is on.
    public static boolean isAdbEnabled() {
        return globalFlag(Settings.Global.ADB_ENABLED);
    }

    // Developer options are on.
    public static boolean isDeveloperOptionsEnabled() {
        return globalFlag(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    // Some network of the device runs over a VPN.
    public static boolean isVpnActive() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
        }
        return false;
    }

    // Failed: the device is debugged over USB and its traffic goes through a VPN (a capture setup).
    public static boolean isSecurityCheckFailed() {
        return isAdbEnabled() && isVpnActive();
    }

    // Suspicious (no config request): USB debugging or a VPN is on.
    public static boolean isSuspiciousEnvironment() {
        return isAdbEnabled() || isVpnActive();
    }

    // Any reading above is raised (developer options alone count).
    public static boolean isRiskDetected() {
        return isSuspiciousEnvironment() || isDeveloperOptionsEnabled();
    }

    private static boolean globalFlag(String name) {
        ContentResolver resolver = App.getContext().getContentResolver();
        return Settings.Global.getInt(resolver, name, 0) != 0;
    }
}
