/*
 * Stand-in for the host framework class hec.gfx2d.Gfx2dDrawUtil, written from the program's callers.
 */
package hec.gfx2d;

public class Gfx2dDrawUtil {
    public static void fillPolygonClipped(java.awt.Graphics a0, Object a1, int[] a2, int[] a3, int a4) { }
    public static void plotPolyLineClipped(java.awt.Graphics a0, Object a1, Object a2, Object a3, int a4) { }
}
