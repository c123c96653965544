/*
 * A dialog table that pairs each primary crop from the global data with a secondary crop chosen
 * from a combo box. fillForm(impactArea, fgd) loads the rows and the impact area's current
 * _doubleCrop values and keeps the impact area. saveForm later writes the table back into that
 * same impact area's fiaCropPercent entries, matching rows by primary crop name. Without an impact
 * area, saveForm writes nothing.
 */
package hec.fia.client;

import hec.fia.model.IGlobalData;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaCropPercent;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

public class EditDoubleCropsDlg 
	extends RmaJDialog
{
	/**
	 * Set by fillForm; while it is null, saveForm commits the edit and returns without changing
	 * any crop.
	 */
	ImpactArea m_impactArea = null;

	public EditDoubleCropsDlg() {}

	public EditDoubleCropsDlg(JFrame parent, String title)
	{
		this(parent,title,true);
	}

	public EditDoubleCropsDlg(JFrame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		buildComponents();
	}

	public EditDoubleCropsDlg(JDialog parent, String title)
	{
		this(parent,title,true);
	}

	public EditDoubleCropsDlg(JDialog parent, String title, boolean modal)
	{
		super(parent, title, modal);
		buildComponents();
	}
	// ui controls
	RmaJTable m_doubleCropTable = new RmaJTable(this, 
		new String[] {"Primary","Secondary"});
	/**
	 * Field initializers run before any constructor body, so buildComponents can use this panel
	 * and the table above.
	 */
	ButtonCmdPanel m_commandPanel = new ButtonCmdPanel(12);

	public void buildComponents()
	{
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		JScrollPane sp = new JScrollPane(m_doubleCropTable);
		contentPane.add(sp, new GridBagConstraints(0,0,
			1,1, 1.0, 1.0, GridBagConstraints.NORTHWEST, 
			GridBagConstraints.BOTH, RmaInsets.INSETS5505, 0, 0 ));

		contentPane.add(m_commandPanel, new GridBagConstraints(0,1,
			1,1,1.0,0,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
			RmaInsets.INSETS5555, 0, 0));		
		// A placeholder list; fillForm replaces it with the real secondary crop names.
		m_doubleCropTable.setComboBoxEditor(1, new Object[]{"1","2","3"});
		// The primary column is read-only because saveForm uses its text as the key into the
		// impact area's crop list.
		m_doubleCropTable.setColumnEnabled(false,0);
		m_commandPanel.addCmdPanelListener(new ButtonCmdPanelListener(){
			public void buttonCmdActionPerformed(ActionEvent ev) {
				switch (ev.getID()) {
				case 4:
					setVisible(false);
					break;
				// The dialog stays open only if saveForm returns false.
				case 8:
					if(!saveForm())
						return;
					setVisible(false);
					break;
				}
			}
		});
	}

	/**
	 * Passing null global data makes the two-argument fillForm return at once, so the table is
	 * left unchanged.
	 */
	public void fillForm(){ fillForm(null,null); }
	public void fillForm(ImpactArea impactArea, IGlobalData fgd)
	{
		// This return comes before the table is cleared, so earlier rows and m_impactArea stay as
		// they were.
		if(fgd == null)
			return;
		String[] names = fgd.getCropNames();
		fiaCropData fcd = null;
		
		// Primary crops go into the table, secondary crops into the editor list.
		Vector secondaryCrops = new Vector();
		
		m_doubleCropTable.setNumRows(0);
		// A null name array is treated as empty, and crops with no data are skipped.
		for(int i = 0; names != null && i < names.length; ++i)
		{
			fcd = fgd.getCrop(names[i]);
			if(fcd != null)
			{
				Vector row = new Vector();
				// Primary crops become rows with a blank secondary cell; every other crop type
				// goes into the combo list.
				if(fcd.getCropType() == fiaCropData.PRIMARY_CROP)
				{
					row.add(names[i]);
					row.add("");
					m_doubleCropTable.appendRow(row);
				}
				else
					secondaryCrops.add(names[i]);
			}
		}
		
		// Set the secondary crops to the combo box editor.
		if(secondaryCrops.size() > 0)
			secondaryCrops.insertElementAt("", 0);
		// The blank entry at index 0 lets the user pick no double crop, which saveForm maps to
		// null. With no secondary crops, the list stays empty and has no blank entry.
		m_doubleCropTable.setComboBoxEditor(1, secondaryCrops);
			
		// Set the Secondary crops of the impact area.
		m_impactArea = impactArea;
		
		// Without an impact area, the rows are shown but no existing pairings are filled in.
		if(m_impactArea == null)
			return;
			
		for(int row = 0; row < m_doubleCropTable.getNumRows(); ++row)
		{
			String primaryCrop = (String)m_doubleCropTable.getCell(row,0);
			// A negative index means the area has no entry for this primary crop, so its row stays
			// blank.
			int index = impactArea.cropNameIndex(primaryCrop);
			if(index >= 0)
			{
				fiaCropPercent fcp = (fiaCropPercent)m_impactArea._cropList.elementAt(index);
				if(fcp._doubleCrop != null)
					m_doubleCropTable.setCell(fcp._doubleCrop, row, 1);
			}
		}
		return;
	}

	public boolean saveForm()
	{
		// Commits any edit still in progress, so the last combo choice is in the cell before the
		// rows are read.
		m_doubleCropTable.commitEdit(true);
		
		if(m_impactArea == null)
			return true;
		
		for(int row = 0; row < m_doubleCropTable.getNumRows(); ++row)
		{
			String primaryCrop = (String)m_doubleCropTable.getCell(row,0);
			String doubleCrop = (String)m_doubleCropTable.getCell(row,1);
			int index = m_impactArea.cropNameIndex(primaryCrop);
			if(index >= 0)
			{
				fiaCropPercent fcp = (fiaCropPercent)m_impactArea._cropList.elementAt(index);
				// A blank or null cell clears the pairing. For example, row "Corn" with "" sets
				// that crop's _doubleCrop to null.
				if( doubleCrop == null || doubleCrop.equals(""))
					fcp._doubleCrop = null;
				else
					fcp._doubleCrop = doubleCrop;
			}
		}
		
		// Every path returns true, so the case 8 handler always hides the dialog.
		return true;
	}

	public static void main(String[] args)
	{
		try {
			// Any failure to set the system look and feel is ignored, and the default one stays.
			// main opens no dialog.
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception ex){}
	}

	public void startTest()
	{
		EditDoubleCropsDlg dlg = new EditDoubleCropsDlg((JFrame)null, "HAHAHA");		
		dlg.setLocation(150,150);
		dlg.pack();
		// The no-argument fillForm passes null global data, so the table stays empty here.
		dlg.fillForm();
		dlg.setVisible(true);		
	}
}
