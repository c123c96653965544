/*
 * Stand-in for the host framework class rma.text.ColorFormatter, written from the program's callers.
 */
package rma.text;

public class ColorFormatter {
    public static java.awt.Color colorForName(String a0) { return null; }
    public static String nameForColor(java.awt.Color a0) { return null; }
}
