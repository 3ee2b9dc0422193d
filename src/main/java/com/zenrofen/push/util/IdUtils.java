package com.zenrofen.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;

import java.util.UUID;

public class IdUtils {
    /** The app's app_id string resource, looked up by name. */
    public static String getAppId(Context context) {
        Resources res = context.getResources();
        // getIdentifier gives 0 when there is no app_id string, and getString then throws rather
        // than returning null.
        return res.getString(res.getIdentifier("app_id", "string", context.getPackageName()));
    }

    /**
     * The device's Android id; on a device that gives none, an id made once and kept in the push
     * preferences, so it is never empty.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty())
            return id;
        // The kept id lives in the "push" prefs, apart from the game's files. ANDROID_ID is
        // checked first on every call, so once the device gives one, it wins over the kept id.
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes before returning, so later calls read this same id.
            prefs.edit().putString("deviceId", id).commit();
        }
        return id;
    }
}
