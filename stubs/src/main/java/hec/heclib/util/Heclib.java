/*
 * Stand-in for the host framework class hec.heclib.util.Heclib, written from the program's callers.
 */
package hec.heclib.util;

public class Heclib {
    public static void Hec_datjul(String a0, int[] a1) { }
    public static String Hec_juldat(int a0, int a1) { return null; }
    public static void Hec_m2ihm(int a0, hec.heclib.util.stringContainer a1) { }
    public static int datjul(String a0, int[] a1) { return 0; }
    public static int ihm2m(String a0) { return 0; }
    public static int nopers(int a0, int a1, int a2, int a3, int a4) { return 0; }
}
