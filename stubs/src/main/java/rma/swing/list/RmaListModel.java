/*
 * Stand-in for the host framework class rma.swing.list.RmaListModel, written from the program's callers.
 */
package rma.swing.list;

/** A list / combo box model whose items are kept sorted when sorting is on. */
public class RmaListModel extends javax.swing.DefaultComboBoxModel {
    private boolean _sort;
    public RmaListModel() { }
    public RmaListModel(boolean sort) { _sort = sort; }
    public RmaListModel(boolean sort, String[] items) { _sort = sort; if (items != null) setAll(new java.util.Vector(java.util.Arrays.asList(items))); }
    public RmaListModel(boolean sort, java.util.List items) { _sort = sort; if (items != null) setAll(new java.util.Vector(items)); }

    /** Replaces the items. */
    public void setAll(java.util.Vector items) {
        removeAllElements();
        java.util.List list = new java.util.ArrayList(items == null ? java.util.Collections.emptyList() : items);
        if (_sort) list.sort((a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b)));
        for (Object o : list) super.addElement(o);
    }
    public void addElement(Object item) {
        if (!_sort) { super.addElement(item); return; }
        int i = 0;
        while (i < getSize() && String.valueOf(getElementAt(i)).compareToIgnoreCase(String.valueOf(item)) <= 0) i++;
        insertElementAt(item, i);
    }
    public void setEnableSort(boolean sort) {
        _sort = sort;
        if (sort) {
            Object sel = getSelectedItem();
            java.util.Vector v = new java.util.Vector();
            for (int i = 0; i < getSize(); i++) v.add(getElementAt(i));
            setAll(v);
            if (sel != null) setSelectedItem(sel);
        }
    }
}
