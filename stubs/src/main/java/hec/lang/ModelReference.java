/*
 * Stand-in for the host framework class hec.lang.ModelReference, written from the program's callers.
 */
package hec.lang;

public class ModelReference implements java.io.Serializable {
    public String className;
    public Object id;
    public int newId;
    public String wkspName;
    public ModelReference() { }
    public ModelReference(int a0, String a1, String a2) { newId = a0; className = a1; wkspName = a2; }
}
