/*
 * Stand-in for the host framework class hec.map.MapGlyphFactory, written from the program's callers.
 */
package hec.map;

/**
 * Makes the map glyph of an object: the classpath resources hec/map/host-map.properties and map.properties name the
 * glyph class under "glyph.<object class>" (the object's class or a superclass); the glyph is
 * built through its (MapPanel, object) constructor.
 */
public class MapGlyphFactory {
    static java.util.Properties _config;

    static synchronized java.util.Properties config() {
        if (_config == null) {
            _config = new java.util.Properties();
            try {
                // the host's own entries (host-map.properties: one build directory holds both trees'
                // resources) and the application's, in a hec/map/map.properties
                try (java.io.InputStream in = MapGlyphFactory.class.getResourceAsStream("host-map.properties")) {
                    if (in != null) _config.load(in);
                }
                java.util.Enumeration<java.net.URL> urls =
                    MapGlyphFactory.class.getClassLoader().getResources("hec/map/map.properties");
                while (urls.hasMoreElements()) {
                    try (java.io.InputStream in = urls.nextElement().openStream()) {
                        _config.load(in);
                    }
                }
            } catch (java.io.IOException e) {
                System.out.println("MapGlyphFactory: " + e);
            }
        }
        return _config;
    }

    /** The glyph for object, or null when no glyph class is named for it. */
    public static Object newMapGlyph(hec.map.MapPanel panel, Object object) {
        if (object == null) return null;
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            String glyphClass = config().getProperty("glyph." + c.getName());
            if (glyphClass == null) continue;
            try {
                for (java.lang.reflect.Constructor<?> k : Class.forName(glyphClass).getConstructors()) {
                    Class<?>[] p = k.getParameterTypes();
                    if (p.length == 2 && p[0].isAssignableFrom(MapPanel.class) && p[1].isInstance(object))
                        return k.newInstance(panel, object);
                }
            } catch (ReflectiveOperationException e) {
                Throwable t = e.getCause() != null ? e.getCause() : e;
                System.out.println("MapGlyphFactory: cannot make " + glyphClass + ": " + t);
                t.printStackTrace();
            }
            return null;
        }
        return null;
    }
}
