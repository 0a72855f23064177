/*
 * Reads string values from the app's private preferences file, which is named after the package
 * name. The given default is returned when a key is absent.
 */
package com.dorvarel.aanjana.aanjanainformation.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefrenceUtils {
    SharedPreferences sharedPreferences;

    public SharedPrefrenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        // SharedPreferences throws ClassCastException if the key holds a value that is not a
        // string.
        return sharedPreferences.getString(key, defaultValue);
    }
}
