/*
 * Editor window for a FIA alternative that shows the alternative's system path and data set path
 * as read-only fields and lets the user pick a default time interval. fillForm copies values from
 * the alternative set by setRunObj into the fields. validateAndSet writes the fields back into the
 * data record and hands that record to the alternative, so setRunObj must be called first or both
 * methods do nothing. The buttons and the Close menu item all reach actionPerformed, which routes
 * by event source; OK additionally asks the client application's current mode to refresh its
 * manager maps.
 */
package hec.fia.server;

import hec.client.ClientApp;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaAltDataRecord;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import rma.swing.RmaFrame;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTextField;

public class FiaAltFrame
	extends JFrame
	implements ActionListener, CellEditorListener
{

	/**
	 * Record last read from the alternative by fillForm; validateAndSet overwrites its fields and
	 * sends it back with setDataRecord.
	 */
	private FiaAltDataRecord _altDataRecord = null;
	private FiaAlt _alt = null;
	/**
	 * Both strings start empty and setSystem/setDataSet replace null with an empty string, so
	 * neither field is ever null.
	 */
	private String _system = new String();
	private String _dataSet = new String();

public FiaAltFrame()
{
	//Frame
	Insets insets5555 = new Insets(5, 5, 5, 5);
	GridBagLayout gridBagLayout = new GridBagLayout();
	getContentPane().setLayout(gridBagLayout);
	setVisible(false);
	setSize(400, 250);
	
	tabPanel1 = new RmaJTabbedPane();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = insets5555;

	//General panel
	panel1 = new JPanel();
	gridBagLayout = new GridBagLayout();
	panel1.setLayout(gridBagLayout);
	panel1.setVisible(true);
	getContentPane().add(panel1,gbc);
	
	_systemTxt = new RmaJTextField();
	_systemTxt.setEditable(false);
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = insets5555;
	panel1.add(_systemTxt, gbc);
	
	_dataSetTxt = new RmaJTextField();
	_dataSetTxt.setEditable(false);
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.gridwidth = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = insets5555;
	panel1.add(_dataSetTxt, gbc);
	
	_lookbackDateTxt = new RmaJTextField();
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 2;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = insets5555;
	panel1.add(_lookbackDateTxt, gbc);
	
	labelSystem = new JLabel("System");
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = insets5555;
	panel1.add(labelSystem, gbc);
	
	labelDataSet = new JLabel("Data Set");
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = insets5555;
	panel1.add(labelDataSet, gbc);
	
	labelLookBackDate = new JLabel("Default Lookback Period");
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = insets5555;
	panel1.add(labelLookBackDate, gbc);
	
	_timeIntervalChoice = new RmaJComboBox();
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 3;
	// Only this last row has vertical weight, so extra height goes below the interval row and the
	// four rows stay packed at the top.
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = insets5555;
	panel1.add(_timeIntervalChoice, gbc);
	
	labelTimeInterval = new JLabel("Default Time Interval");
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = insets5555;
	panel1.add(labelTimeInterval, gbc);
	
    //frame buttons
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 4;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.gridwidth = 2;
	gbc.gridheight = 1;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = insets5555;

	getContentPane().add(buttonPanel,gbc);

	_cmdOK = new JButton("OK");
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	// OK alone takes horizontal weight and anchors east, so it absorbs spare width and pushes all
	// three buttons to the right edge; Cancel's zero right inset then lets it sit flush with the
	// panel.
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = insets5555;
	buttonPanel.add(_cmdOK, gbc);

	_cmdApply = new JButton("Apply");
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.weightx = 0.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = insets5555;
	buttonPanel.add(_cmdApply, gbc);

	_cmdCancel = new JButton("Cancel");
	gbc = new GridBagConstraints();
	gbc.gridx = 2;
	gbc.gridy = 0;
	gbc.weightx = 0.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(5, 5, 5, 0);
	buttonPanel.add(_cmdCancel, gbc);
	
	setTitle("FIA Alternative Editor");
	menuBar1 = new JMenuBar();
	_fileMnu = new JMenu("File");
	menuItem7 = new JMenuItem("Print Run File");
	_fileMnu.add(menuItem7);
	_fileMnu.addSeparator();
	_closeCmd = new JMenuItem("Close");
	_fileMnu.add(_closeCmd);
	menuBar1.add(_fileMnu);
	_helpMnu = new JMenu("Help");
	_helpMnu.setEnabled(false);
	menuItem9 = new JMenuItem("???");
	_helpMnu.add(menuItem9);
	menuBar1.add(_helpMnu);
	setJMenuBar(menuBar1);

// Action handlers
	SymWindow aSymWindow = new SymWindow();
	this.addWindowListener(aSymWindow);

	_closeCmd.addActionListener(this);
	_cmdApply.addActionListener(this);
	_cmdCancel.addActionListener(this);
	_cmdOK.addActionListener(this);
	// Items are stored as strings, so fillForm converts the integer time step to a string to match
	// them; for example, a step of 12 selects the sixth entry.
	_timeIntervalChoice.addItem(new String("1"));
	_timeIntervalChoice.addItem(new String("2"));
	_timeIntervalChoice.addItem(new String("3"));
	_timeIntervalChoice.addItem(new String("4"));
	_timeIntervalChoice.addItem(new String("6"));
	_timeIntervalChoice.addItem(new String("12"));
	_timeIntervalChoice.addItem(new String("24"));
	_timeIntervalChoice.setSelectedIndex(0);
}

public FiaAltFrame(String title) {
	this();
	setTitle(title);
}

    /**
     * Each show reloads the fields from the alternative, which discards anything typed but not
     * applied since the last show.
     */
    public void setVisible(boolean fVisible) {
        if (fVisible) {
			setLocation(50, 50);
			fillForm();
          }

        super.setVisible(fVisible);
    }

public void addNotify()
{
	// The constructor's 400x250 is read before super.addNotify and then grown by the insets; for
	// example, insets of 8,8,30,8 give 416x288.
	Dimension d = getSize();
		super.addNotify();
	if ( fComponentsAdjusted )
		return;
	// Adjust components according to the insets
	setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
	// Each top-level child is also shifted right and down by the left and top insets; the flag set
	// afterward keeps a second addNotify from growing or shifting them again.
	Component components[] = getComponents();
	for ( int i = 0; i < components.length; i++ )
	{
		Point p = components[i].getLocation();
		p.translate(getInsets().left, getInsets().top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
	}
// Used by addNotify
	boolean fComponentsAdjusted = false;
	RmaJTabbedPane tabPanel1;
	JPanel panel1;
	RmaJTextField _systemTxt;
	RmaJTextField _dataSetTxt;
	RmaJTextField _lookbackDateTxt;
	JLabel labelSystem;
	JLabel labelDataSet;
	JLabel labelLookBackDate;
	RmaJComboBox _timeIntervalChoice;
	JLabel labelTimeInterval;
	JButton _cmdOK;
	JButton _cmdCancel;
	JButton _cmdApply;
	JMenuBar menuBar1;
	JMenu _fileMnu;
	JMenuItem menuItem7;
	JMenuItem _closeCmd;
	JMenu _helpMnu;
	JMenuItem menuItem9;

/**
 * Closing the window only hides it, whereas Cancel also disposes it; the source check limits this
 * to events from this frame.
 */
class SymWindow extends WindowAdapter {
	public void windowClosing(WindowEvent event) {
		Object object = event.getSource();
		if (object == FiaAltFrame.this)
			Frame1_WindowClosing(event);
	}
}

public void editingCanceled(ChangeEvent ce) {
}

public void editingStopped(ChangeEvent ce) {
}

/**
 * Sources are compared by identity against the four registered components, and events from
 * anything else are ignored.
 */
public void actionPerformed(ActionEvent event) {
	Object object = event.getSource();
	if (object == _closeCmd)
		CloseCmd_Action(event);
		else if (object == _cmdApply)
			ApplyCmd_Action(event);
		else if (object == _cmdCancel)
			CancelCmd_Action(event);
			else if (object == _cmdOK)
				OKCmd_Action(event);
}

void Frame1_WindowClosing(WindowEvent event) {
    this.setVisible(false);    
}


/**
 * The fields are not written back, so nothing typed reaches the alternative; dispose releases the
 * window's native resources after hiding.
 */
void CancelCmd_Action(ActionEvent event) {
    this.setVisible(false); 
    this.dispose();   
}


/**
 * Values are written to the alternative before the form is refreshed and the window hidden, and
 * only then are the manager maps refreshed, so they see the new data.
 */
void OKCmd_Action(ActionEvent event) {
   validateAndSet();
    fillForm();
    this.setVisible(false);
    ClientApp.app().frame().getCurrentMode().updateManagerMaps();
}


/**
 * Writes the fields back but leaves the window open.
 */
void ApplyCmd_Action(ActionEvent event) {
    validateAndSet();
}


void CloseCmd_Action(ActionEvent event) {
    this.setVisible(false);
}


public void setParent(RmaFrame theParent)
{
    // there is no parent object for this alternative frame
}


/**
 * A record set here is replaced the next time fillForm runs with an alternative set.
 */
public void setDataRecord(FiaAltDataRecord theNew)
{
    _altDataRecord = theNew;
}


/**
 * The system path and data set come from the text fields, and the time step is parsed from the
 * selected string, so "6" becomes 6. The record is then passed to the alternative and the form
 * reloaded, so it shows what the alternative now reports.
 */
public void validateAndSet()
{
	if (_alt == null)
		return;

    _altDataRecord._systemPath = _systemTxt.getText();
	_altDataRecord._inputTSDataPath = _dataSetTxt.getText();
	String tempInt = (String)_timeIntervalChoice.getSelectedItem();
	_altDataRecord._timeStep = new Integer(tempInt);
	_alt.setDataRecord(_altDataRecord);
    fillForm();
}


/**
 * Paths are read through the alternative's getters, while the time step comes from its data
 * record, which is kept in _altDataRecord for the next validateAndSet.
 */
public void fillForm()
{
	if (_alt == null)
		return;

    _altDataRecord = _alt.getDataRecord();
    
    _systemTxt.setText(_alt.getSystemPath());
    _dataSetTxt.setText(_alt.getDataSetPath());
	_timeIntervalChoice.setSelectedItem(new Integer(_altDataRecord._timeStep).toString());
}


public void setRunObj(FiaAlt runObj) {	
	_alt = runObj;
}

public void setSystem(String system)
{
	//set the System Path
	if (system == null)
		_system = new String("");
	else
		_system = system;
}

public void setDataSet(String dataSet)
{
	//set the Data Set path
	if (dataSet == null)
		_dataSet = new String("");
	else
		_dataSet = dataSet;
}

/**
 * Shows an empty editor, because with no alternative set fillForm returns at once.
 */
public static void main (String Args[])
{
    (new FiaAltFrame()).setVisible(true);
}

}
