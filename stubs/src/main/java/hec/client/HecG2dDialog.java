/*
 * Stand-in for the host framework class hec.client.HecG2dDialog, written from the program's callers.
 */
package hec.client;

import hec.dssgui.DataReference;
import hec.dssgui.Group;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.gfx2d.SimpleArray;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * A dialog plotting the time series of a Group's DataReferences, read from their DSS files over
 * the group's time window. Records that cannot be read are named below the plot.
 */
public class HecG2dDialog extends JDialog {
    G2dPanel _plotPanel = new G2dPanel();
    Group _group;

    public HecG2dDialog() { this(null, "", false, new Group()); }
    public HecG2dDialog(hec.client.HecClientFrame frame, String title, boolean modal, hec.dssgui.Group group) {
        super(frame, title, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        _group = group == null ? new Group() : group;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_plotPanel, BorderLayout.CENTER);

        Vector objs = new Vector();
        StringBuilder missing = new StringBuilder();
        for (Object o : _group.getDataReferences()) {
            if (!(o instanceof DataReference)) continue;
            DataReference ref = (DataReference) o;
            SimpleArray a = null;
            try {
                a = ref.readTimeSeries(_group.getStartTime(), _group.getEndTime());
            } catch (Exception e) {
                System.out.println("HecG2dDialog: cannot read " + ref + ": " + e);
            }
            if (a != null && a.size() > 0) objs.addElement(a);
            else missing.append(missing.length() == 0 ? "No data: " : ", ").append(ref);
        }
        G2dPanelProp prop = new G2dPanelProp();
        prop.hasTitle = true;
        prop.hasLegend = true;
        prop.titleProp.text = _group.getName();
        G2dPlotProp pp = new G2dPlotProp();
        pp.x1AxisProp.type = 1;
        pp.hasX1Label = false;
        pp.y1AxisProp.name = objs.isEmpty() ? "" : ((SimpleArray) objs.elementAt(0)).yunits;
        prop.addPlotProp(pp);
        _plotPanel.configurePanel(prop);
        _plotPanel.setPlotObjects(objs);
        if (missing.length() > 0) getContentPane().add(new JLabel(missing.toString()), BorderLayout.SOUTH);
        setSize(700, 500);
        setLocationRelativeTo(frame);
    }

    public G2dPanel getPlotpanel() { return _plotPanel; }
}
