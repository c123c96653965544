/*
 * Stand-in for the host framework class hec.dssgui.DataReference, written from the program's callers.
 */
package hec.dssgui;

public class DataReference {
    public DataReference() { }
    public DataReference(String a0, String a1) { }
    public void setGmtOffset(Object a0) { }
}
