/*
 * Formats the low 24 bits of an int color as uppercase "#RRGGBB"; any alpha bits are dropped, so
 * 0xFF336699 becomes "#336699".
 */
package com.talnonex.app;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ColorUtils {
    public static String toStringColor(int color) {
        final StringWriter sw = new StringWriter(7);
        final PrintWriter pw = new PrintWriter(sw);
        pw.print("#");
        pw.printf("%02X", (color >> 16) & 0xFF);
        pw.printf("%02X", (color >> 8) & 0xFF);
        pw.printf("%02X", (color >> 0) & 0xFF);
        return sw.toString();
    }
}
