/*
 * Static wrappers over the private preferences file "mentaldrillapp", which is looked up through
 * the application instance on every call. Writes use apply, so they reach disk asynchronously but
 * later reads in the same process see them at once. A missing string reads as "", so callers test
 * isEmpty rather than null.
 */
package com.example.mentaldrillapp.okhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.mentaldrillapp.MyApplication;

/**
 * Static access to the app's one preferences file.
 */
public class SharedPrefUtil {
    /**
     * Key of the login token, which RetrofitUtils sends as a Bearer header on each request.
     */
    public static final String JWT = "jwt";
    public static final String LOGING = "loging";
    public static final String USERBASE = "userbase";
    public static final String LDCX = "ldcx";

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("mentaldrillapp", Context.MODE_PRIVATE);
    }

    public static String getjwt() {
        return getString(JWT);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Removes the key whatever type its value has; getString on it then returns "" again.
     */
    public static void removeString(String key) {
        sp().edit().remove(key).apply();
    }
}
