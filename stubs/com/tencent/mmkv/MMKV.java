package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV, whose served build carries only Android-native libraries: each store ID is
 * one SharedPreferences file of the Context handed to initialize, so its data lasts across restarts.
 */
public class MMKV {
    private static Context context;
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return MMKV.context.getFilesDir() + "/mmkv";
    }

    /**
     * Before initialize this throws NullPointerException, where MMKV throws IllegalStateException.
     */
    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }

    public String[] allKeys() {
        return preferences.getAll().keySet().toArray(new String[0]);
    }
}
