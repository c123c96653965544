/*
 * Stand-in for the host framework class rma.swing.event.ReflectMultiListener, written from the program's callers.
 */
package rma.swing.event;

public class ReflectMultiListener {
    public ReflectMultiListener() { }
    public java.awt.event.ActionListener add(Object a0, javax.swing.AbstractButton a1, String a2) { return null; }
}
