/*
 * Stand-in for the host framework class hec.io.HecAsciiSerializer, written from the program's callers.
 */
package hec.io;

public class HecAsciiSerializer {
    public HecAsciiSerializer() { }
    public HecAsciiSerializer(java.io.BufferedWriter a0) { }
    public void serializeObject(hec.lang.NamedType a0) { }
}
