package com.brarefen.common.util;

import com.blankj.utilcode.util.AppUtils;

public class VersionUtils {
    /** The app's versionName from the manifest. */
    public static String getCurrentVersion() {
        return AppUtils.getAppVersionName();
    }

    /** Compares dotted versions number by number; a missing part counts as 0. */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }
        return 0;
    }

    /**
     * state is the permission state being recorded (2: denied by the user). The value stored for it
     * is the current version, so the mark holds until the app's version is higher.
     */
    public static String getStateValue(int state) {
        return getCurrentVersion();
    }
}
