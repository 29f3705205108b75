package com.dalrilor.bpen.common;

/**
 * Pen names: "B2-", "ZBP1-" and "UBT" pens, and "B2DFU" for a pen in bootloader mode.
 */
public class DeviceNameFilter {
    static final String[] PEN_NAMES = {"B2-", "ZBP1-", "UBT", "B2DFU"};

    public static boolean matches(String name) {
        for (String pen : PEN_NAMES) {
            if (name.contains(pen)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPenName(String name) {
        return matches(name);
    }
}
