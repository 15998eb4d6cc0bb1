package com.mirino.appsyncer;

import android.content.Context;

/**
 * Reads Android system properties, which the SDK keeps hidden in android.os.SystemProperties.
 */
public class SystemPropertiesProxy {

    /**
     * @return the property's value, or "" when it is not set or can't be read
     */
    public static String get(Context context, String key) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            Log.d("ActivityMain", "Could not read system property " + key, e);
            return "";
        }
    }
}
