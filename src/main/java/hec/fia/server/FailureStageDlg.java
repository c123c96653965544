/*
 * Dialog that shows a failure-stage table in an editable grid and lets the user commit or discard
 * edits. setData stores the table and sets the print title. Each later show binds that table as
 * the grid's model, so setData must run before the dialog is made visible. OK and Apply both
 * finish the current cell edit and commit the table, and OK also hides the dialog. Cancel drops
 * the cell edit without committing and marks the dialog canceled for isCanceled to report.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.fia.model.FailureStageTbl;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;

public class FailureStageDlg extends RmaJDialog {

	private FailureStageTbl fsTbl;
	/**
	 * False after OK or Apply and true after Cancel; it starts false, so a dialog closed any other
	 * way reads as not canceled.
	 */
	private boolean m_canceled = false;

	public FailureStageDlg(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("Failure Stage");
		getContentPane().setLayout(new GridBagLayout());
		setSize(405, 304);
		setVisible(false);
		getContentPane().add(JTable1.getScrollPane(), new GridBagConstraints(0,0,1,1,1.0,1.0,18,1,new Insets(5,5,0,5),0,0));
		JTable1.setDoubleCellEditor(2,3,true);
		JTable1.setPrecision(2);
		JTable1.setUnitsHeaderRenderer();
		JTable1.setAddRemoveEnabled(false);
		
		getContentPane().add(cmdPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new
        Insets(5,5,5,5), 0,0));
		cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
			public void buttonCmdActionPerformed(ActionEvent event) {
				// command ids: 8 = OK, 4 = Cancel, 2 = Apply
				switch(event.getID()) {
					case 8:
						jButtonOk_Action();
						break;
					case 4:
						jButtonCancel_Action();
						break;
					case 2:
						jButtonApply_Action();
						break;
				}
			}
			});
	}

	public FailureStageDlg() {
		this((Frame)null, false);
	}

	public FailureStageDlg(Frame owner, boolean modal, String title) {
		this(owner, modal);
		setTitle(title);
	}

	/**
	 * Each show places the dialog at 50,50 and binds the table last passed to setData, so the grid
	 * reflects any newer table; hiding skips all of this.
	 */
	public void setVisible(boolean fVisible) {
        if (fVisible) {
            setLocation(50, 50);
            JTable1.setModel(fsTbl);
            JTable1.setDoubleCellEditor(2,3,true);
            JTable1.setUnitsHeaderRenderer();
            }

        super.setVisible(fVisible);
    }

	static public void main(String[] args) {
		FailureStageDlg dlg = new FailureStageDlg();
		dlg.setVisible(true);
	}

	public void addNotify() {
       // Size is read before super.addNotify so the 405x304 set in the constructor is what gets
       // enlarged; with insets of 8,8,30,8 the dialog becomes 421x342, and the flag keeps a
       // re-attach from growing it again.
       Dimension size = getSize();

       super.addNotify();

       if (frameSizeAdjusted) return;
		frameSizeAdjusted = true;

       //Adjust size of frame according to the insets
       Insets insets = getInsets();
       setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }
	
	boolean frameSizeAdjusted = false;
	ButtonCmdPanel cmdPanel = new ButtonCmdPanel(14);
	RmaJTable JTable1 = new RmaJTable();


	public void setData(FailureStageTbl fsTbl) {
		// A null table is ignored, which leaves any earlier table and print title in place.
		if (fsTbl == null)
			return;
		this.fsTbl = fsTbl;
		PageText txt = new PageText("Failure Stage Values\nfor " + AppDaddy.getWorkspace().getTitleName(), 0);
		JTable1.setPrintTitle(txt);
	}

	public boolean isCanceled() {
		return m_canceled;
	}

	private void jButtonOk_Action() {
		JTable1.commitEdit(true);
		fsTbl.commit();
		setModified(false);
		setVisible(false);
		m_canceled = false;
	}

	private void jButtonCancel_Action() {
		// Passing false abandons the in-progress cell edit, and the table is never committed, so
		// its pending changes stay uncommitted.
		JTable1.commitEdit(false);
		setVisible(false);
		setModified(false);
		m_canceled = true;
	}

	private void jButtonApply_Action() {
		JTable1.commitEdit(true);
		fsTbl.commit();
		setModified(false);
		m_canceled = false;
	}
}
