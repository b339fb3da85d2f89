package com.brarefen.common.util;

/**
 * App-wide settings, set once by the Application at start.
 */
public class AppConfig {
    public static String packageName;
    public static boolean isDebug;
}
