/*
 * Stand-in for the host framework class hec.server.Builder, written from the program's callers.
 */
package hec.server;

public class Builder {
    public Builder() { }
    public void buildConstructors(String[] a0, Class[] a1) { }
}
