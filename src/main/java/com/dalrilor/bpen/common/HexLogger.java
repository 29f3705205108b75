package com.dalrilor.bpen.common;

public class HexLogger {

    /**
     * Builds the hex string of b, two uppercase digits per byte, after the label; "message"
     * holds the finished text.
     */
    public static void printHexString(byte[] b, String label) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so byte 0x8F gives "8f"
            // instead of "ffffff8f".
            String hex = Integer.toHexString(b[i] & 0xFF);
            // Pads single digits so 0x05 becomes "05" and every byte takes exactly two characters.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex.toUpperCase();
        }
        String message = "printHexString " + label + "  " + result;
    }

    public static void printHexString(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex.toUpperCase();
        }
        String message = "printHexString " + result;
    }
}
