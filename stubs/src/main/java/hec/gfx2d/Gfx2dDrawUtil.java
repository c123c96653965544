/*
 * Stand-in for the host framework class hec.gfx2d.Gfx2dDrawUtil, written from the program's callers.
 */
package hec.gfx2d;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/** Polygons and polylines in pixels, clipped to a rectangle (null: no extra clip). */
public class Gfx2dDrawUtil {
    public static void fillPolygonClipped(Graphics g, Rectangle clip, int[] x, int[] y, int n) {
        if (g == null || x == null || y == null || n < 2) return;
        Shape old = g.getClip();
        if (clip != null) g.clipRect(clip.x, clip.y, clip.width, clip.height);
        g.fillPolygon(x, y, Math.min(n, Math.min(x.length, y.length)));
        g.setClip(old);
    }
    public static void plotPolyLineClipped(Graphics g, Rectangle clip, int[] x, int[] y, int n) {
        if (g == null || x == null || y == null || n < 1) return;
        Shape old = g.getClip();
        if (clip != null) g.clipRect(clip.x, clip.y, clip.width, clip.height);
        n = Math.min(n, Math.min(x.length, y.length));
        if (n == 1) g.drawLine(x[0], y[0], x[0], y[0]);
        else g.drawPolyline(x, y, n);
        g.setClip(old);
    }
}
