package com.example.mentaldrillapp.okhttp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name, and whether a server version is newer than it.
 */
public class VersionsUtlis {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10.0" is newer than "1.9".
     */
    public static boolean checkVersion(Context context, String serverVersion) {
        String[] server = serverVersion.split("\\.");
        String[] local = String.valueOf(getVersionName(context)).split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? number(server[i]) : 0;
            int l = i < local.length ? number(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
