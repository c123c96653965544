/*
 * Stand-in for the host framework class hec.client.SimulationTree, written from the program's callers.
 */
package hec.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of the open simulation: the simulation as root and a check-box node per run (made by
 * the mode's newSimulationRunTreeNode). A click on a box selects/deselects the run; a double click
 * on a run makes it the active run; the right button opens the run's popup.
 */
public class SimulationTree extends JTree {
    private final AbstractSimulationMode _mode;

    public SimulationTree(AbstractSimulationMode mode) {
        super(new DefaultTreeModel(new SimulationTreeNode()));
        _mode = mode;
        setRootVisible(true);
        setCellRenderer(new rma.swing.tree.CheckBoxTreeRenderer());
        rma.swing.tree.NodeSelectionListener nsl = new rma.swing.tree.NodeSelectionListener(this);
        nsl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                _mode.nodeSelected((rma.swing.tree.CheckBoxNode) e.getSource());
            }
        });
        addMouseListener(nsl);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { popup(e); }
            public void mouseReleased(MouseEvent e) { popup(e); }
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && !e.isPopupTrigger()) {
                    SimulationRunTreeNode n = nodeAt(e);
                    if (n != null) {
                        _mode.makeActive(n);
                    }
                }
            }
        });
    }

    SimulationRunTreeNode nodeAt(MouseEvent e) {
        TreePath p = getPathForLocation(e.getX(), e.getY());
        return p != null && p.getLastPathComponent() instanceof SimulationRunTreeNode
                ? (SimulationRunTreeNode) p.getLastPathComponent() : null;
    }

    void popup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        final SimulationRunTreeNode n = nodeAt(e);
        if (n == null) {
            return;
        }
        javax.swing.JPopupMenu menu = n.getPopupMenu();
        menu.add(new javax.swing.AbstractAction("Set Active") {
            public void actionPerformed(java.awt.event.ActionEvent ev) {
                _mode.makeActive(n);
            }
        });
        menu.show(this, e.getX(), e.getY());
    }

    /** Shows a simulation: one node per run, all selected. */
    public void setSimulation(hec.model.SimulationPeriod sim) {
        SimulationTreeNode root = new SimulationTreeNode(sim);
        if (sim != null) {
            Vector runs = sim.getSimulationRuns();
            for (int i = 0; runs != null && i < runs.size(); i++) {
                hec.model.SimulationRun run = (hec.model.SimulationRun) runs.elementAt(i);
                SimulationRunTreeNode node = _mode.newSimulationRunTreeNode(run, this);
                if (node != null) {
                    root.add(node);
                }
            }
        }
        setModel(new DefaultTreeModel(root));
    }

    public Vector getRunNodes() {
        Vector v = new Vector();
        javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof SimulationRunTreeNode) {
                v.addElement(root.getChildAt(i));
            }
        }
        return v;
    }

    /** The runs whose boxes are checked. */
    public java.util.Vector getSelectedRuns() {
        Vector v = new Vector();
        Vector nodes = getRunNodes();
        for (int i = 0; i < nodes.size(); i++) {
            SimulationRunTreeNode n = (SimulationRunTreeNode) nodes.elementAt(i);
            if (n.isSelected() && n.getRun() != null) {
                v.addElement(n.getRun());
            }
        }
        return v;
    }

    /** All runs of the tree. */
    public java.util.Vector getSimulationRuns() {
        Vector v = new Vector();
        Vector nodes = getRunNodes();
        for (int i = 0; i < nodes.size(); i++) {
            Object r = ((SimulationRunTreeNode) nodes.elementAt(i)).getRun();
            if (r != null) {
                v.addElement(r);
            }
        }
        return v;
    }
}
