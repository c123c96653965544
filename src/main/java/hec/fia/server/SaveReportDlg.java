/*
 * Asks which damage reports to save through a column of radio buttons with OK and Cancel. The
 * caller builds the dialog, may call setSummaryVisible to show the summary choice in place of the
 * population one, shows the dialog, then reads isCanceled and the save...Damages getters. No
 * ButtonGroup is created here, so each radio button toggles on its own and any combination can be
 * chosen.
 */
package hec.fia.server;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJDialog;

public class SaveReportDlg extends RmaJDialog implements ActionListener, ItemListener
{
  Insets _insets5555 = new Insets(5,5,5,5);
  /**
   * Set true by Cancel and by a window close, and false by OK.
   */
  boolean isCanceled = false;

  public SaveReportDlg(Frame parent,boolean modal)
  {
    super(parent, modal);

    getContentPane().setLayout(new GridBagLayout());
    setSize(300,200);
    setTitle("Save Report");

    getContentPane().add(jRadioUrban, new RmaGridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST ,GridBagConstraints.HORIZONTAL,_insets5555,0,0));
    getContentPane().add(jRadioStructures, new RmaGridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.NORTHWEST ,GridBagConstraints.HORIZONTAL,_insets5555,0,0));
    getContentPane().add(jRadioPopulation, new RmaGridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.NORTHWEST ,GridBagConstraints.HORIZONTAL,_insets5555,0,0));
    getContentPane().add(jRadioAgriculture, new RmaGridBagConstraints(0,3,1,1,1.0,0.0,GridBagConstraints.NORTHWEST ,GridBagConstraints.HORIZONTAL,_insets5555,0,0));
    // Summary shares the population row; setSummaryVisible() swaps them
    getContentPane().add(jRadioSummary, new RmaGridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.NORTHWEST ,GridBagConstraints.HORIZONTAL,_insets5555,0,0));
    // Hidden and disabled until setSummaryVisible runs, so by default the population button fills
    // row 2.
    jRadioSummary.setVisible(false);
    jRadioSummary.setEnabled(false);

    jPanel.setLayout(new GridBagLayout());
    // Row 4 has the only vertical weight, so extra height goes to the button panel, and its SOUTH
    // anchor keeps OK and Cancel at the bottom.
    getContentPane().add(jPanel, new RmaGridBagConstraints(0,4,1,1,1.0,1.0,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,_insets5555,0,0));
    jPanel.add(jButtonOk,       new RmaGridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,_insets5555,10,0));
    jPanel.add(jButtonCancel,       new RmaGridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,_insets5555,0,0));

    SymWindow aSymWindow = new SymWindow();
    addWindowListener(aSymWindow);
    jButtonOk.addActionListener(this);
    jButtonCancel.addActionListener(this);
    registerEnterKey(true);
    registerEscapeKey(true);
      
    jRadioUrban.setMnemonic('U');
    jRadioStructures.setMnemonic('D');
    jRadioAgriculture.setMnemonic('A');
    jRadioSummary.setMnemonic('S');
    jRadioPopulation.setMnemonic('P');
  }

  boolean fComponentsAdjusted = false;
  /**
   * Records the size before the native peer exists, then grows the window by the frame insets and
   * shifts each content-pane component by the left and top insets. Example: 300x200 with insets of
   * 4 left, 4 right, 23 top and 4 bottom becomes 308x227. The flag stops a later addNotify from
   * growing the window again.
   */
  public void addNotify()
    {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();

    super.addNotify();

    if (fComponentsAdjusted)
      return;
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
    Component components[] = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++)
      {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
      }
    fComponentsAdjusted = true;
    }

  public SaveReportDlg(String title)
  {
    this();
    setTitle(title);
  }

  
  /**
   * Creates an ownerless modal dialog; main and the title constructor both use it.
   */
  public SaveReportDlg()
  {
    this((Frame)null, true);
  }

  
  public static void main(String args[])
  {
    (new SaveReportDlg()).setVisible(true);
  }

  
  /**
   * Each show places the dialog at screen point (50, 50), whatever the parent's position.
   */
  public void setVisible(boolean b)
  {
    if (b)
    {
      this.setLocation(50 ,50);
    }
    super.setVisible(b);
  }

  
  class SymWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == SaveReportDlg.this)
        SaveReportDlg_WindowClosing(event);
    }
  }

  
  void SaveReportDlg_WindowClosing(WindowEvent event)
  {
    isCanceled = true;
    dispose();
  }

  JRadioButton jRadioUrban   = new JRadioButton("Save Urban Damages");
  JRadioButton jRadioStructures   = new JRadioButton("Save Structure Damages");
  JRadioButton jRadioAgriculture   = new JRadioButton("Save Agriculture Damages");
  JRadioButton jRadioSummary   = new JRadioButton("Save Summary");
  JRadioButton jRadioPopulation   = new JRadioButton("Save Population Damages");
  JButton jButtonOk = new JButton("OK");
  JButton jButtonCancel = new JButton("Cancel");
  JPanel jPanel = new JPanel();
  
  
  
    
    public void itemStateChanged(ItemEvent e) 
    {
    }


	/**
	 * A null source is ignored, and so is any source other than the two buttons.
	 */
	public void actionPerformed(ActionEvent event)
  {
    Object object = event.getSource();
    if(object == null)
      return;
    if (object == jButtonOk)
		ButtonOk_Action();
    else if (object == jButtonCancel)
		ButtonCancel_Action();
  }

  
/**
 * Closing the window through its frame sets isCanceled true, the same as Cancel.
 */
void ButtonOk_Action()
{
    isCanceled = false;
  
    this.setVisible(false);
    dispose();
}

void ButtonCancel_Action()
{
	isCanceled = true;

  	this.setVisible(false);
    dispose();
}

public boolean isCanceled ()
{
	return isCanceled;
}

public boolean saveUrbanDamages()
{
  return jRadioUrban.isSelected();
}

public boolean saveStructureDamages()
{
	return jRadioStructures.isSelected();
}

public boolean savePopulationDamages()
{
	return jRadioPopulation.isSelected();
}

public boolean saveAgricultureDamages()
{
	return jRadioAgriculture.isSelected();
}

/**
 * Only the user can select this after setSummaryVisible, because before that the summary button is
 * hidden and disabled.
 */
public boolean saveSummaryDamages()
{
	return jRadioSummary.isSelected();
}

/**
 * Puts the summary button in the population row and hides and disables the population button;
 * nothing in this class reverses the swap.
 */
public void setSummaryVisible()
{
  jRadioSummary.setVisible(true);
  jRadioSummary.setEnabled(true);
	jRadioPopulation.setVisible(false);
  jRadioPopulation.setEnabled(false);
}

}
