/*
 * Stand-in for the host framework class hec.io.HecAsciiDeserializer, written from the program's callers.
 */
package hec.io;

public class HecAsciiDeserializer {
    public HecAsciiDeserializer() { }
    public HecAsciiDeserializer(java.io.BufferedReader a0) { }
    public void deserializeObject(hec.lang.NamedType a0) { }
}
