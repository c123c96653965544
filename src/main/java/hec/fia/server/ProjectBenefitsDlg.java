/*
 * Shows a modal or modeless project-benefits report in four tabbed tables (urban, structures,
 * population, agriculture) built from a ProjectBenefitsRpt. The caller must pass the report
 * through setData before showing the dialog, because setVisible(true) runs init. init fills the
 * boundary and with/without run selectors, builds one report and installs its four table models.
 * Each later selection change calls createReport again with the three current selections and
 * replaces all four models. The save button collects a name and description and hands them to the
 * report's saveProjectReport; the close button only hides the dialog.
 */
package hec.fia.server;

import hec.client.ClientApp;
import hec.fia.model.ProjectBenefitsRpt;
import hec.server.NameDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJTable;

public class ProjectBenefitsDlg
    extends JDialog
    implements ItemListener
{
  /**
   * Report source shared by init, the selector handlers and the save action; init does nothing
   * while it is still null.
   */
  ProjectBenefitsRpt data;
  /**
   * Lays out the content pane in grid rows: row 0 holds the run and boundary selectors, row 1 the
   * tab pane, and row 3 the button strip. Only the tab pane takes spare vertical space.
   */
  public ProjectBenefitsDlg(Frame parent, boolean modal)
  {
    super(parent,modal);
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().setBackground(Color.lightGray);
    setSize(750,450);
    setVisible(false);
    JPanel1.setLayout(new GridBagLayout());
    getContentPane().add(JPanel1,new RmaGridBagConstraints(0,0,1,1,1.0,0.0,18,2,new Insets(5,5,5,5),0,0));
    JPanel1.setBackground(Color.lightGray);
    // The boundary selector sits in column 3 of the with-project row and takes the panel's spare
    // width; the run selectors share column 1.
    JPanel1.add(jComboBoundaries,new RmaGridBagConstraints(3,0,1,1,1.0,0.0,12,0,new Insets(5,0,5,5),100,0));
    JPanel1.add(jComboWith,new RmaGridBagConstraints(1,0,1,1,0.0,0.0,18,0,new Insets(5,5,5,5),20,0));
    JPanel1.add(jComboWithout,new RmaGridBagConstraints(1,1,1,1,0.0,0.0,18,0,new Insets(5,5,5,5),20,0));
    JPanel1.add(jLabelFy,new RmaGridBagConstraints(2,1,1,1,0.0,1.0,10,0,new Insets(5,5,5,5),0,0));
    jLabelFy.setText("Fiscal Year: ");
    jLabelFy.setFont(new Font("Dialog",Font.PLAIN,12));
    jLabelFy.setForeground(Color.black);
    jLabelFD.setText("Flood Damage Report By ");
    jLabelFD.setFont(new Font("Dialog",Font.PLAIN,12));
    jLabelFD.setForeground(Color.black);
    jComboBoundaries.setBackground(Color.white);
    jComboBoundaries.setForeground(Color.black);
    jComboBoundaries.setFont(new Font("Dialog",Font.BOLD,12));
    jComboBoundaries.setBounds(0,0,0,0);
    jComboWith.setBackground(Color.white);
    jComboWith.setForeground(Color.black);
    jComboWith.setFont(new Font("Dialog",Font.BOLD,12));
    jComboWith.setBounds(0,0,0,0);
    jComboWithout.setBackground(Color.white);
    jComboWithout.setForeground(Color.black);
    jComboWithout.setFont(new Font("Dialog",Font.BOLD,12));
    jComboWithout.setBounds(0,0,0,0);
    JLabel1.setMaximumSize(new Dimension(68,15));
    JLabel1.setText("With Project:");
    JLabel1.setPreferredSize(new Dimension(68,15));
    JLabel1.setMinimumSize(new Dimension(68,15));
    JPanel1.add(JLabel1,new RmaGridBagConstraints(0,0,1,1,0.0,0.0,18,0,new Insets(10,5,5,0),0,0));
    JLabel1.setBackground(new Color(204,204,204));
    JLabel1.setForeground(Color.black);
    JLabel1.setFont(new Font("Dialog",Font.PLAIN,12));
    JLabel1.setBounds(-40,-13,68,15);
    JLabel2.setMaximumSize(new Dimension(85,15));
    JLabel2.setText("Without Project:");
    JLabel2.setPreferredSize(new Dimension(85,15));
    JLabel2.setMinimumSize(new Dimension(85,15));
    JPanel1.add(JLabel2,new RmaGridBagConstraints(0,1,1,1,0.0,0.0,18,0,new Insets(10,5,0,0),0,0));
    JLabel2.setBackground(new Color(204,204,204));
    JLabel2.setForeground(Color.black);
    JLabel2.setFont(new Font("Dialog",Font.PLAIN,12));
    JLabel2.setBounds(0,0,0,0);
    JPanel2.setPreferredSize(new Dimension(410,35));
    JPanel2.setMinimumSize(new Dimension(410,35));
    JPanel2.setLayout(new GridBagLayout());
    getContentPane().add(JPanel2,new RmaGridBagConstraints(0,3,1,1,1.0,0.0,16,2,new Insets(5,0,0,0),0,0));
    JPanel2.setBackground(Color.lightGray);
    JPanel2.setForeground(Color.black);
    JPanel2.setFont(new Font("Dialog",Font.PLAIN,12));
    JPanel2.setBounds(0,304,452,35);
    jButtonSave.setMaximumSize(new Dimension(99,25));
    jButtonSave.setText("Save to File");
    jButtonSave.setActionCommand("Save to File");
    jButtonSave.setPreferredSize(new Dimension(99,25));
    jButtonSave.setLabel("Save to File");
    jButtonSave.setMinimumSize(new Dimension(99,25));
    JPanel2.add(jButtonSave,new RmaGridBagConstraints(0,0,1,1,0.0,1.0,17,0,new Insets(5,20,5,0),0,0));
    jButtonSave.setBackground(Color.lightGray);
    jButtonSave.setFont(new Font("Dialog",Font.BOLD,12));
    jButtonSave.setBounds(20,5,99,25);
    jButtonPrint.setMaximumSize(new Dimension(61,25));
    jButtonPrint.setText("Print");
    jButtonPrint.setActionCommand("Print");
    jButtonPrint.setPreferredSize(new Dimension(61,25));
    jButtonPrint.setLabel("Print");
    jButtonPrint.setMinimumSize(new Dimension(61,25));
    // Print stays disabled, and no action listener is attached to it below.
    jButtonPrint.setEnabled(false);
    JPanel2.add(jButtonPrint,new RmaGridBagConstraints(1,0,1,1,1.0,0.0,10,0,new Insets(5,5,5,5),30,0));
    jButtonPrint.setBackground(Color.lightGray);
    jButtonPrint.setFont(new Font("Dialog",Font.BOLD,12));
    jButtonClose.setMaximumSize(new Dimension(67,25));
    jButtonClose.setText("Close");
    jButtonClose.setActionCommand("Close");
    jButtonClose.setPreferredSize(new Dimension(67,25));
    jButtonClose.setLabel("Close");
    jButtonClose.setMinimumSize(new Dimension(67,25));
    JPanel2.add(jButtonClose,new RmaGridBagConstraints(2,0,1,1,0.0,1.0,13,0,new Insets(5,5,5,20),30,0));
    jButtonClose.setBackground(Color.lightGray);
    jButtonClose.setFont(new Font("Dialog",Font.BOLD,12));
    jButtonClose.setBounds(335,5,97,25);
    jTabPane.setBackground(Color.lightGray);
    // Weights of 1.0 in both directions let the tab pane absorb all resizing while the selector
    // and button rows keep their height.
    getContentPane().add(jTabPane,new RmaGridBagConstraints(0,1,1,1,1.0,1.0,18,1,new Insets(5,5,5,5),0,0));
    urbanPanel.setLayout(new GridBagLayout());
    urbanPanel.add(urbanTable.getScrollPane(),new RmaGridBagConstraints(0,0,1,1,1.0,1.0,18,1,new Insets(5,5,5,5),0,0));
    jTabPane.add("Urban",urbanPanel);
    structurePanel.setLayout(new GridBagLayout());
    structurePanel.add(structureTable.getScrollPane(),new RmaGridBagConstraints(0,0,1,1,1.0,1.0,18,1,new Insets(5,5,5,5),0,0));
    jTabPane.add("Structures",structurePanel);
    populationPanel.setLayout(new GridBagLayout());
    populationPanel.add(populationTable.getScrollPane(),new RmaGridBagConstraints(0,0,1,1,1.0,1.0,18,1,new Insets(5,5,5,5),0,0));
    jTabPane.add("Population",populationPanel);
    agPanel.setLayout(new GridBagLayout());
    agPanel.add(agTable.getScrollPane(),new RmaGridBagConstraints(0,0,1,1,1.0,1.0,18,1,new Insets(5,5,5,5),0,0));
    jTabPane.add("Agriculture",agPanel);

	// One SymAction instance serves both buttons and picks the handler by event source. The item
	// listener on the save button feeds itemStateChanged, where it matches neither branch and has
	// no effect.
	SymAction lSymAction = new SymAction();
	jButtonClose.addActionListener(lSymAction);
	jButtonSave.addActionListener(lSymAction);
	jComboBoundaries.addItemListener(this);
	jComboWith.addItemListener(this);
	jComboWithout.addItemListener(this);
	jButtonSave.addItemListener(this);
// The fiscal-year label stays hidden, even though init still writes the year into its text.
jLabelFy.setVisible(false);
	setTitle("Project Benefits Report");

  }
	/**
	 * Parentless, modeless form; main uses it to show the dialog without any report data.
	 */
	public ProjectBenefitsDlg()
	{
		this((Frame)null,false);
	}
	public ProjectBenefitsDlg(Frame parent, boolean modal,String sTitle)
	{
		this(parent,modal);
		setTitle(sTitle);
	}
       /**
        * Showing the dialog first moves it to 50,50 and runs init, so the tables are filled before
        * it appears. Hiding skips both steps.
        */
       public void setVisible(boolean b)
       {
          if(b)
          {
           setLocation(50,50);
           init();
          }
          super.setVisible(b);
       }
       /**
        * No setData call happens here, so init returns at once and an empty dialog appears.
        */
       static public void main(String args[])
       {
         ProjectBenefitsDlg dlg = new ProjectBenefitsDlg();
         dlg.setVisible(true);
       }
	/**
	 * Treats the 750x450 set in the constructor as the inner area and grows the window by the
	 * frame insets. For example, insets of 30 top and 4 on the other sides give 758x488. The flag
	 * makes sure a second addNotify does not grow it again.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		if ( frameSizeAdjusted )
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}
	// Used by addNotify
	boolean frameSizeAdjusted = false;
    JTabbedPane jTabPane = new JTabbedPane();
    JComboBox jComboBoundaries = new JComboBox();
    JComboBox jComboWith = new JComboBox();
    JComboBox jComboWithout = new JComboBox();
	JButton jButtonSave = new JButton();
	JButton jButtonPrint = new JButton();
	JButton jButtonClose = new JButton();
	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel jLabelFy = new JLabel();
	JLabel jLabelFD = new JLabel();
    JPanel JPanel2 = new JPanel();
    JPanel JPanel1 = new JPanel();
    JPanel urbanPanel = new JPanel();
    JPanel structurePanel = new JPanel();
    JPanel populationPanel = new JPanel();
    JPanel agPanel = new JPanel();
    /**
     * One table per tab; their models are replaced whole on each report rebuild rather than
     * updated in place.
     */
    RmaJTable urbanTable = new RmaJTable();
    RmaJTable structureTable = new RmaJTable();
    RmaJTable populationTable = new RmaJTable();
    RmaJTable agTable = new RmaJTable();

	/**
	 * Dispatches by comparing the event source with the button fields, so only the close and save
	 * buttons reach a handler.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if ( object == jButtonClose )
				jButtonClose_actionPerformed(event);
			else if ( object == jButtonSave )
				jButtonSave_actionPerformed(event);
		}
	}
        /**
         * A boundary change also relabels the heading, so it has its own handler. The two run
         * selectors share a handler, because either one only changes the run pair.
         */
        public void itemStateChanged(ItemEvent e)
        {
           Object o = e.getSource();
           if     (o == jComboBoundaries) jComboBoundaries_stateChanged(e);
           else if(o == jComboWith ||
                   o == jComboWithout) jComboWith_stateChanged(e);
        }

        /**
         * A combo box change fires DESELECTED for the old item and SELECTED for the new one.
         * Returning on DESELECTED builds the report once per change, using the three current
         * selections.
         */
        void jComboWith_stateChanged(ItemEvent e)
        {
	       if(e.getStateChange() == ItemEvent.DESELECTED) return;
               String boundary = (String) jComboBoundaries.getSelectedItem();
		       String with = (String) jComboWith.getSelectedItem();
		       String without = (String) jComboWithout.getSelectedItem();
	       data.createReport(boundary,with,without);
               urbanTable.setModel(data.getUrbanReport());
               structureTable.setModel(data.getStructureReport());
               populationTable.setModel(data.getPopulationReport());
               agTable.setModel(data.getAgReport());
        }
        void jComboBoundaries_stateChanged(ItemEvent e)
        {
	       // A null selection occurs when the boundary combo has no items; the report is then left
	       // as it was.
	       if(e.getStateChange() == ItemEvent.DESELECTED) return;
               String boundary = (String) jComboBoundaries.getSelectedItem();
		       if(boundary == null) return;
			   jLabelFD.setText("Flood Damage Report By "+ boundary);
			   String with = (String) jComboWith.getSelectedItem();
			   String without = (String) jComboWithout.getSelectedItem();
	           // Uses the newly chosen boundary with the current run pair, then swaps in all four
	           // models and repaints the tables.
	           data.createReport(boundary,with,without);

               urbanTable.setModel(data.getUrbanReport());
               structureTable.setModel(data.getStructureReport());
               populationTable.setModel(data.getPopulationReport());
               agTable.setModel(data.getAgReport());
                urbanTable.repaint();
                structureTable.repaint();
                populationTable.repaint();
                agTable.repaint();

       }      void jButtonClose_actionPerformed(ActionEvent event)
       {

          try
          {
            // Hiding goes through the overridden setVisible, which skips init for false.
            setVisible(false);
          }catch (Exception e){}

	}

	void jButtonSave_actionPerformed(ActionEvent event)
	{
        ClientApp.app();
        // The name dialog is modal, so setVisible below blocks until the user closes it. A cancel
        // returns without saving anything.
        NameDialog dlg = new NameDialog(ClientApp.frame(),true);
        dlg.setName("");
        dlg.setDescription("");
        dlg.setTitle("Save Output Data");
        dlg.setVisible(true);
        if( dlg.isCanceled()) return;
        String fileName  = dlg.getName();
        String description  = dlg.getDescription();
        if(data != null) data.saveProjectReport(fileName,description);
	}
       /**
        * Must precede setVisible(true); otherwise init finds no data and the dialog stays empty.
        */
       public void setData(ProjectBenefitsRpt du)
       {
         data = du;
       }
       public void init()
       {
           if(data == null) return;
           String runTypes[] = data.getReportTypes();
           String fy = data.getFiscalYear();
		   jLabelFy.setText(jLabelFy.getText() + " " + fy);
           // Listeners are detached while the combos are cleared and refilled, so that
           // removeAllItems, addItem and setSelectedIndex trigger no report rebuild for each item.
           // A single createReport runs at the end instead.
           jComboBoundaries.removeItemListener(this);
           jComboBoundaries.removeAllItems();
           int i = 0;
           for(; i < runTypes.length; i++)
           {
              jComboBoundaries.addItem(runTypes[i]);
           }
           jComboBoundaries.addItemListener(this);
           String runs[] = data.getRunNames();
           jComboWith.removeItemListener(this);
           jComboWithout.removeItemListener(this);
           jComboWith.removeAllItems();
           jComboWithout.removeAllItems();
           for(i = 0; i < runs.length; i++)
           {
               jComboWith.addItem(runs[i]);
               jComboWithout.addItem(runs[i]);
           }
           // Adding to an empty combo selects the first item, so both run combos start on run 0.
           // Moving the with-project combo to index 1 gives two different runs by default: for
           // runs A, B and C, with is B and without is A.
           if(runs.length  > 1)
            jComboWith.setSelectedIndex(1);
		   jComboWith.addItemListener(this);
		   jComboWithout.addItemListener(this);
		   String selected = (String) jComboBoundaries.getSelectedItem();
		   String with = (String) jComboWith.getSelectedItem();
		   String without = (String) jComboWithout.getSelectedItem();
	       // Builds the initial report from the default selections, whichever combos now hold
	       // them.
	       data.createReport(selected,with,without);
           urbanTable.setModel(data.getUrbanReport());
           structureTable.setModel(data.getStructureReport());
           populationTable.setModel(data.getPopulationReport());
           agTable.setModel(data.getAgReport());
		   jLabelFD.setText("Flood Damage Report By "+ selected);
       }
}
