/*
 * Stateless static helpers that parse loosely typed values into floats or strings, scale raw pen
 * pressure, build random lowercase alphanumeric strings, decode hex text into bytes and check
 * storage permissions. The float and string converters return 0 or "" for null instead of
 * throwing.
 */
package com.dalrilor.bpen.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Random;

public class CommonUtils {
    /**
     * Null and text rejected by ValueChecks.isNumeric both give 0.
     */
    public static float toFloatSafe(Object obj) {
        if (obj == null) return 0.0f;
        float ret = 0;
        if (ValueChecks.isNumeric(obj.toString())) {
            ret = Float.valueOf(obj.toString());
        }
        return ret;
    }

    /**
     * Raw 31 gives 0 and raw 255 gives (255 - 31) / 224 = 1.0; lower raw values clamp to 0, but
     * higher ones are not capped.
     */
    public static float normalizePressure(int rawPressure) {
        float sensitivity = 224.0f;
        float pressure = (rawPressure - 31.0f) / sensitivity;
        if (pressure < 0) pressure = 0.0f;
        return pressure;
    }

    /**
     * step is steps per unit: 3.14159 with step 10 becomes round(31.4159) = 31, then 31 / 10 =
     * 3.1.
     */
    public static float roundToStep(Object obj, float step) {
        if (obj == null) return 0.0f;
        if (ValueChecks.isNumeric(obj.toString())) {
            return Math.round(Float.valueOf(obj.toString()) * step) / step;
        }
        return 0.0f;
    }

    /**
     * Each of the count characters is drawn on its own from 26 letters and 10 digits; count 0 or
     * less returns an empty string.
     */
    public static String randomAlphanumeric(int count) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb=new StringBuffer();
        int len = alphabet.length(); // 36位
        for (int i=0; i<count; i++) {
            sb.append(alphabet.charAt(random.nextInt(len)));
        }
        return sb.toString();
    }

    /**
     * Two characters make one byte, high nibble first: "1F" gives 1 << 4 | 15 = 0x1F. An odd
     * trailing character is dropped because length / 2 rounds down.
     */
    public static byte[] hexToBytes(String hex) {
        hex = hex.toLowerCase();
        byte[] bytes = new byte[hex.length() / 2];
        int i = 0;
        for (int n = 0; i < bytes.length; n += 2) {
            bytes[i++] = (byte) ((byte) (Character.digit(hex.charAt(n), 16) & 0xFF) << 4
                    | (byte) (Character.digit(hex.charAt(n + 1), 16) & 0xFF));
        }
        return bytes;
    }

    public static String toStringSafe(Object obj) {
        String res = "";
        if (obj != null && !obj.equals("")) {
            res = obj.toString();
        }
        return res;
    }

    /**
     * A trailing quote is removed only along with a leading one. Math.max keeps the end index at
     * least 1, so a lone quote becomes "".
     */
    public static String stripQuotes(Object obj) {
        String res = toStringSafe(obj);
        int len = res.length();
        if (res.endsWith("\"")) len-- ;
        if (res.startsWith("\"")) {
            res = res.substring(1, Math.max(1, len));
        }
        return res;
    }

    public static boolean isEmptyString(String str) {
        if (str == null || str.equals("")) return true;
        return false;
    }

    public static Boolean hasStoragePermission(Context context) {
        Boolean granted = true;
        // Before API 23 permissions are granted at install, so true is returned; from then on both
        // read and write must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (context.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
            if ( context.checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }
}
