/*
 * Stand-in for the host framework class hec.client.SimulationRunTreeNode, written from the program's callers.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * A simulation run in the simulation tree: a check box (the run is selected for compute and
 * reports) and a popup with one "Edit <MODEL>..." item per model alternative of the run, which
 * calls the subclass's edit<MODEL>(modelAltIndex, mode) method (e.g. editFIA).
 */
public class SimulationRunTreeNode extends javax.swing.tree.DefaultMutableTreeNode implements rma.swing.tree.CheckBoxNode {
    public javax.swing.JTree _tree;
    public hec.model.SimulationRun m_simulationRun;
    private boolean _selected = true;
    private boolean _active;

    public SimulationRunTreeNode() { }
    public SimulationRunTreeNode(hec.model.SimulationRun run, javax.swing.JTree tree) {
        super(run);
        m_simulationRun = run;
        _tree = tree;
    }

    public boolean isSelected() { return _selected; }
    public void setSelected(boolean b) { _selected = b; }
    public int getSelectionMode() { return 0; }
    public boolean isActive() { return _active; }
    public void setActive(boolean b) { _active = b; }

    /** The run this node shows (a trial node answers its trial's parent run). */
    public Object getRun() { return m_simulationRun; }

    /** The popup of this node: the edit items of its model alternatives. */
    public JPopupMenu getPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        if (m_simulationRun == null) {
            return menu;
        }
        java.util.Vector alts = m_simulationRun.getAltList();
        for (int i = 0; alts != null && i < alts.size(); i++) {
            final hec.model.AltItem item = (hec.model.AltItem) alts.elementAt(i);
            final String model = item.modelName.toUpperCase();
            menu.add(new AbstractAction("Edit " + model + "...") {
                public void actionPerformed(ActionEvent e) {
                    edit(model, item.modelAltIndex, item.modelName);
                }
            });
        }
        return menu;
    }

    /** Calls edit<MODEL>(int, String) of this node's class. */
    void edit(String model, int index, String mode) {
        for (Class c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("edit" + model, int.class, String.class);
                m.setAccessible(true);
                m.invoke(this, index, mode);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                Throwable t = e.getCause() != null ? e.getCause() : e;
                t.printStackTrace(System.out);
                javax.swing.JOptionPane.showMessageDialog(_tree, "Edit " + model + " failed: " + t, "Error",
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    public String toString() {
        String s = String.valueOf(m_simulationRun);
        return _active ? s + "  (active)" : s;
    }
}
