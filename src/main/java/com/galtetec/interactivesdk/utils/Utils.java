/*
 * Writes each message at error level under one fixed log tag.
 */
package com.galtetec.interactivesdk.utils;

import android.util.Log;

public class Utils {
    public static void log(String msg) {
        Log.e("looncheer", msg);
    }
}
