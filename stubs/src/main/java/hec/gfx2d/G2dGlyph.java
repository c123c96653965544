/*
 * Stand-in for the host framework class hec.gfx2d.G2dGlyph, written from the program's callers.
 */
package hec.gfx2d;

import hec.geometry.Scale;
import hec.geometry.WorldRect;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;

/**
 * Draws one G2dObject in a viewport through a scale. This plain glyph draws the object's curves
 * (x values against each curve's y values, broken at missing values). An object class can have
 * a glyph class of its own, named in hec/gfx2d/glyphs.properties on the class path
 * (objectClass=glyphClass, with a (Viewport, objectClass, Scale) constructor); create picks it.
 */
public class G2dGlyph {
    public hec.geometry.Scale _scale;
    public hec.gfx2d.Viewport _viewport;
    /** Pixel work arrays for subclasses (up to 10,000 points per polyline). */
    public int[] xarray = new int[10000];
    public int[] yarray = new int[10000];
    protected G2dObject _g2dObject;
    protected Color _color = Color.blue;

    public G2dGlyph() { }
    public G2dGlyph(hec.gfx2d.Viewport view, hec.gfx2d.G2dObject obj, hec.geometry.Scale scl) {
        _viewport = view;
        _g2dObject = obj;
        _scale = scl;
    }

    public G2dObject getG2dObject() { return _g2dObject; }
    public void setColor(Color c) { if (c != null) _color = c; }
    public Color getColor() { return _color; }

    /** The viewport area in its own pixels. */
    public Rectangle getVisibleRect() {
        if (_viewport == null) return null;
        return new Rectangle(0, 0, _viewport.getWidth(), _viewport.getHeight());
    }

    public WorldRect getBounds() {
        return _g2dObject == null ? null : _g2dObject.getBounds();
    }

    public void draw(Graphics g) {
        if (_g2dObject == null) return;
        double[] x = _g2dObject.getXValues();
        if (x == null) return;
        Graphics2D g2 = (Graphics2D) g;
        Stroke old = g2.getStroke();
        g2.setStroke(new BasicStroke(1.5f));
        g.setColor(_color);
        for (int c = 0; c < _g2dObject.getCurveCount(); c++) {
            double[] y = _g2dObject.getYValues(c);
            if (y == null) continue;
            int n = Math.min(x.length, y.length);
            int[] px = new int[n], py = new int[n];
            int k = 0;
            for (int i = 0; i <= n; i++) {
                boolean ok = i < n && SimpleArray.isValid(x[i]) && SimpleArray.isValid(y[i]);
                if (ok) {
                    px[k] = _scale.e2x(x[i]);
                    py[k] = _scale.n2y(y[i]);
                    k++;
                } else if (k > 0) {
                    Gfx2dDrawUtil.plotPolyLineClipped(g, getVisibleRect(), px, py, k);
                    if (n <= 60) {
                        for (int j = 0; j < k; j++) g.fillRect(px[j] - 2, py[j] - 2, 5, 5);
                    }
                    k = 0;
                }
            }
        }
        g2.setStroke(old);
    }

    static Properties _registry;

    static synchronized Properties registry() {
        if (_registry == null) {
            _registry = new Properties();
            try (InputStream in = G2dGlyph.class.getResourceAsStream("glyphs.properties")) {
                if (in != null) _registry.load(in);
            } catch (Exception e) {
                System.out.println("G2dGlyph: cannot read glyphs.properties: " + e);
            }
        }
        return _registry;
    }

    /** The glyph for obj: its registered glyph class, else a plain G2dGlyph. */
    public static G2dGlyph create(Viewport view, G2dObject obj, Scale scl) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            String glyphClass = registry().getProperty(c.getName());
            if (glyphClass == null) continue;
            try {
                Class<?> gc = Class.forName(glyphClass.trim());
                for (Constructor<?> k : gc.getConstructors()) {
                    Class<?>[] p = k.getParameterTypes();
                    if (p.length == 3 && p[0].isInstance(view) && p[1].isInstance(obj)
                        && p[2].isInstance(scl)) {
                        return (G2dGlyph) k.newInstance(view, obj, scl);
                    }
                }
            } catch (Exception e) {
                System.out.println("G2dGlyph: cannot make " + glyphClass + ": " + e);
            }
        }
        return new G2dGlyph(view, obj, scl);
    }
}
