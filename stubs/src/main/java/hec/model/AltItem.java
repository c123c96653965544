/*
 * Stand-in for the host framework class hec.model.AltItem, written from the program's callers.
 */
package hec.model;

public class AltItem {
    public AltItem() { }
    public AltItem(String a0, String a1, int a2, int a3) { }
}
