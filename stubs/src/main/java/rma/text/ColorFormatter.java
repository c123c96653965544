/*
 * Stand-in for the host framework class rma.text.ColorFormatter, written from the program's callers.
 */
package rma.text;

import java.awt.Color;

/** Colors as text: the name of a standard java.awt.Color ("red"), else "r,g,b"; and back. */
public class ColorFormatter {
    private static final String[] NAMES = { "black", "blue", "cyan", "darkGray", "gray", "green", "lightGray",
            "magenta", "orange", "pink", "red", "white", "yellow" };
    private static final Color[] COLORS = { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
            Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow };

    /** The color for a name or "r,g,b" text; null when the text is none of these. */
    public static Color colorForName(String name) {
        if (name == null) return null;
        String s = name.trim();
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equalsIgnoreCase(s)) return COLORS[i];
        String[] p = s.split(",");
        if (p.length == 3) {
            try {
                return new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
    public static String nameForColor(Color c) {
        if (c == null) return null;
        for (int i = 0; i < COLORS.length; i++) if (COLORS[i].getRGB() == c.getRGB()) return NAMES[i];
        return c.getRed() + "," + c.getGreen() + "," + c.getBlue();
    }
}
