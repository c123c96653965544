/*
 * Stand-in for the host framework class hec.gfx2d.G2dDialog, written from the program's callers.
 */
package hec.gfx2d;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/** A dialog holding one plot panel drawing the objects it is given. */
public class G2dDialog extends JDialog {
    G2dPanel _plotPanel;

    public G2dDialog() { this((Frame) null, "", false, new Vector()); }
    public G2dDialog(java.awt.Frame owner, String title, boolean modal, java.util.Vector objs) {
        super(owner, title, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        _plotPanel = new G2dPanel();
        _plotPanel.setPlotObjects(objs);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_plotPanel, BorderLayout.CENTER);
        setSize(640, 480);
        setLocationRelativeTo(owner);
        setLocation(Math.max(0, getX()), Math.max(0, getY()));
    }

    public hec.gfx2d.G2dPanel getPlotpanel() { return _plotPanel; }
}
