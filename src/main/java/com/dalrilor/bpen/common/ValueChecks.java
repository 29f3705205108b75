package com.dalrilor.bpen.common;

public class ValueChecks {
    /**
     * True for a decimal number such as "12", "-3" or "215.9".
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }
}
