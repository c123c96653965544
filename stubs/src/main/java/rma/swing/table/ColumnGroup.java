/*
 * Stand-in for the host framework class rma.swing.table.ColumnGroup, written from the program's callers.
 */
package rma.swing.table;

import java.util.ArrayList;
import java.util.List;

/** A named group of table columns (or of other groups) shown above their labels. */
public class ColumnGroup {
    private String _text = "";
    private final List<Object> _members = new ArrayList<>();
    public ColumnGroup() { }
    public ColumnGroup(String text) { _text = text; }
    public ColumnGroup(javax.swing.table.TableCellRenderer renderer, String text) { _text = text; }
    /** Adds a TableColumn or a ColumnGroup. */
    public void add(Object member) { if (member != null) _members.add(member); }
    public String getHeaderValue() { return _text; }

    /** The chain of group names from this group down to the column, or null if it is not inside. */
    List<String> pathTo(javax.swing.table.TableColumn column) {
        for (Object m : _members) {
            List<String> sub = null;
            if (m == column) sub = new ArrayList<>();
            else if (m instanceof ColumnGroup) sub = ((ColumnGroup) m).pathTo(column);
            if (sub != null) { sub.add(0, _text); return sub; }
        }
        return null;
    }
}
