/*
 * Static getters. The OS release, maker, brand and model come from Build, the language and country
 * from the context's configured locale, and the time zone id from the JVM default zone, so
 * getTimeZone ignores its context.
 */
package com.zenrofen.push.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/** The device's OS and make, and the language, country and time zone that it is set to. */
public class DeviceInfo {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return locale(context).getCountry();
    }

    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
