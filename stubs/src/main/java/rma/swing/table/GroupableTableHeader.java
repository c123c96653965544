/*
 * Stand-in for the host framework class rma.swing.table.GroupableTableHeader, written from the program's callers.
 */
package rma.swing.table;

import java.util.ArrayList;
import java.util.List;

/** A table header whose column labels show the names of the column groups above them. */
public class GroupableTableHeader extends javax.swing.table.JTableHeader {
    private final List<ColumnGroup> _groups = new ArrayList<>();
    public GroupableTableHeader() { super(); }
    public GroupableTableHeader(javax.swing.table.TableColumnModel model) { super(model); }

    protected javax.swing.table.TableCellRenderer createDefaultRenderer() { return new MultiLineRenderer(); }
    public void addColumnGroup(ColumnGroup group) { if (group != null) { _groups.add(group); resizeAndRepaint(); } }

    /** The names of the groups holding the column, outermost first. */
    public List<String> getGroupNames(javax.swing.table.TableColumn column) {
        for (ColumnGroup g : _groups) {
            List<String> p = g.pathTo(column);
            if (p != null) return p;
        }
        return new ArrayList<>();
    }

    /** Renders a header label over several lines ("\n"), below the names of its column groups. */
    public static class MultiLineRenderer extends javax.swing.table.DefaultTableCellRenderer {
        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable t, Object v, boolean sel, boolean foc, int r, int c) {
            javax.swing.JLabel l = (javax.swing.JLabel) super.getTableCellRendererComponent(t, null, false, false, r, c);
            String s = v == null ? "" : v.toString();
            if (t != null && c >= 0 && t.getTableHeader() instanceof GroupableTableHeader) {
                List<String> groups = ((GroupableTableHeader) t.getTableHeader()).getGroupNames(t.getColumnModel().getColumn(c));
                if (!groups.isEmpty()) s = String.join("\n", groups) + "\n" + s;
            }
            if (s.contains("\n")) s = "<html><center>" + s.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</center></html>";
            l.setText(s);
            l.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            l.setBorder(javax.swing.UIManager.getBorder("TableHeader.cellBorder"));
            if (t != null && t.getTableHeader() != null) {
                l.setFont(t.getTableHeader().getFont());
                l.setBackground(t.getTableHeader().getBackground());
                l.setForeground(t.getTableHeader().getForeground());
            }
            return l;
        }
    }
}
