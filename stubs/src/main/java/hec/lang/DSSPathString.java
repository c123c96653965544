/*
 * Stand-in for the host framework class hec.lang.DSSPathString, written from the program's callers.
 *
 * A DSS pathname "/A/B/C/D/E/F/" taken apart into its six parts.
 */
package hec.lang;

public class DSSPathString implements java.io.Serializable {
    private final String[] _parts = {"", "", "", "", "", ""};

    public DSSPathString() { }

    /** A string that is not a six-part pathname leaves every part empty. */
    public DSSPathString(String pathname) {
        String[] p = parts(pathname);
        if (p != null) System.arraycopy(p, 0, _parts, 0, 6);
    }

    /** The six parts of "/A/B/C/D/E/F/", or null when the string is not such a pathname. */
    public static String[] parts(String pathname) {
        if (pathname == null) return null;
        String s = pathname.trim();
        if (!s.startsWith("/") || !s.endsWith("/") || s.length() < 2) return null;
        String[] p = s.substring(1, s.length() - 1).split("/", -1);
        return p.length == 6 ? p : null;
    }

    /** "/A/B/C/D/E/F/" from six parts (null parts are empty). */
    public static String getPathname(String[] parts) {
        StringBuilder sb = new StringBuilder("/");
        for (int i = 0; i < 6; i++)
            sb.append(parts != null && i < parts.length && parts[i] != null ? parts[i] : "").append('/');
        return sb.toString();
    }

    public String getPathname() { return getPathname(_parts); }
    public void setAPart(String a) { _parts[0] = a == null ? "" : a; }
    public void setCPart(String c) { _parts[2] = c == null ? "" : c; }
    public String toString() { return getPathname(); }
}
