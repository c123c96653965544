/*
 * Stand-in for the host framework class rma.swing.RmaImage, written from the program's callers.
 */
package rma.swing;

/** Loads the images the program names (e.g. "Images/fia.gif") from the classpath; null when missing. */
public class RmaImage {
    private static java.net.URL find(String path) {
        if (path == null) return null;
        String p = path.replace('\\', '/');
        if (p.startsWith("/")) p = p.substring(1);
        java.net.URL url = RmaImage.class.getClassLoader().getResource(p);
        if (url == null) url = Thread.currentThread().getContextClassLoader() == null ? null
                : Thread.currentThread().getContextClassLoader().getResource(p);
        return url;
    }
    public static javax.swing.ImageIcon getImageIcon(String path) {
        java.net.URL url = find(path);
        return url == null ? null : new javax.swing.ImageIcon(url);
    }
    public static java.awt.Image loadURLImage(javax.accessibility.Accessible component, String path) {
        javax.swing.ImageIcon icon = getImageIcon(path);
        return icon == null ? null : icon.getImage();
    }
}
