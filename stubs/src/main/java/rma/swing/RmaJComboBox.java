/*
 * Stand-in for the host framework class rma.swing.RmaJComboBox, written from the program's callers.
 */
package rma.swing;

/** A JComboBox that can add an item only when it is not yet listed. */
public class RmaJComboBox extends javax.swing.JComboBox {
    private boolean _modifiable;
    public RmaJComboBox() { }
    /** Items from a ComboBoxModel, an array or a Vector. */
    public RmaJComboBox(Object items) {
        if (items instanceof javax.swing.ComboBoxModel) setModel((javax.swing.ComboBoxModel) items);
        else if (items instanceof Object[]) setModel(new javax.swing.DefaultComboBoxModel((Object[]) items));
        else if (items instanceof java.util.Vector) setModel(new javax.swing.DefaultComboBoxModel((java.util.Vector) items));
    }
    /** Adds the item unless it is null, empty or already listed. */
    public void addItemExclusive(String item) {
        if (item == null || item.isEmpty()) return;
        for (int i = 0; i < getItemCount(); i++) if (item.equals(getItemAt(i))) return;
        addItem(item);
    }
    public void setModifiable(boolean modifiable) { _modifiable = modifiable; }
    public boolean isModifiable() { return _modifiable; }
}
