package com.example.mentaldrillapp.util;

public class ColorUtil {
    /** "#RRGGBB", "#AARRGGBB" or the same without '#' to a colour int. */
    public static int HextoColor(String color) {
        String hex = color.startsWith("#") ? color.substring(1) : color;
        int c = (int) Long.parseLong(hex, 16);
        return hex.length() <= 6 ? c | 0xFF000000 : c;
    }
}
