/*
 * A dialog for picking one existing label from a combo box and typing a new name for it. The
 * caller fills the combo with setNameLabels, shows the dialog, and afterwards reads isCanceled,
 * getLabel and getNewLabel. The OK and Cancel buttons, and Enter and Esc in the text field, record
 * the outcome in _canceled before hiding and disposing the dialog. Closing the window only hides
 * it, so _canceled keeps its initial true. setVisible centres the dialog over its parent, and
 * hideDescription re-lays-out the two input rows in a wider window.
 */
package hec.fia.server;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJDialog;
import rma.util.RMAIO;

public class RenameDmgCatDlg extends RmaJDialog implements ActionListener {
    
    /**
     * Starts true, so a dialog dismissed through the window frame, which never reaches either
     * action, reads as canceled.
     */
    private boolean _canceled = true;
    JLabel _fromLbl;
    JTextField _toTxt;
    JLabel _toLbl;
    JComboBox lblChoice;
    JLabel _descriptionLbl = new JLabel();
    JTextArea _descriptionTxt = new JTextArea();
    JPanel panel1;
    JButton _cmdOK;
    JButton _cmdCancel;
    JButton _cmdHelp;

    /**
     * Lays out a two-column grid: row 0 holds the "From:" label and the combo box, row 1 the "To:"
     * label and the text field, and row 3 a full-width panel of OK, Cancel and Help buttons; then
     * it wires the listeners and keyboard shortcuts.
     */
    public RenameDmgCatDlg(Frame parent, boolean modal) {
	super(parent, modal);
	GridBagLayout gridBagLayout;
	gridBagLayout = new GridBagLayout();
	getContentPane().setLayout(gridBagLayout);
	setVisible(false);
	setSize(275, 130);
	setDefaultSize(275, 130);
	Insets insets = new Insets(5, 5, 5, 5);
	
	_fromLbl = new JLabel("From:");
	GridBagConstraints gbc;

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(10, 10, 0, 0);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	((GridBagLayout) getContentPane().getLayout()).setConstraints(_fromLbl, gbc);
	getContentPane().add(_fromLbl);
	_toTxt = new JTextField();
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.weightx = 1;
	gbc.weighty = 0.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(5, 5, 5, 10);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	((GridBagLayout) getContentPane().getLayout()).setConstraints(_toTxt, gbc);
	getContentPane().add(_toTxt);
	_toLbl = new JLabel("To:");
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	
	gbc.insets = new Insets(10, 10, 0, 0);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	((GridBagLayout) getContentPane().getLayout()).setConstraints(_toLbl, gbc);
	getContentPane().add(_toLbl);
	lblChoice = new JComboBox();
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.weightx = 1;
	gbc.weighty = 0.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(5, 5, 5, 10);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	((GridBagLayout) getContentPane().getLayout()).setConstraints(lblChoice, gbc);
	getContentPane().add(lblChoice);
	panel1 = new JPanel();
	gridBagLayout = new GridBagLayout();
	panel1.setLayout(gridBagLayout);
	
	// The panel spans both columns and takes all spare height with SOUTH anchoring, so the buttons
	// stay at the bottom as the dialog grows.
	getContentPane().add(panel1, new RmaGridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, insets, 0, 0) );
	_cmdOK = new JButton("OK");
	// The ipadx of 15 widens OK beyond its preferred width.
	panel1.add(_cmdOK, new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 15, 0));
	_cmdCancel = new JButton("Cancel");
	panel1.add(_cmdCancel, new RmaGridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
	_cmdHelp = new JButton("Help");
	_cmdHelp.setEnabled(false);
	panel1.add(_cmdHelp, new RmaGridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
	SymWindow aSymWindow = new SymWindow();
	addWindowListener(aSymWindow);
	_cmdOK.addActionListener(this);
	_cmdCancel.addActionListener(this);
	_cmdHelp.addActionListener(this);
	
	//when the dialog gains focus, the text component _toTxt should 
	//get focus and the dialog is brought to the front.
	this.addFocusListener(new FocusAdapter(){
	    public void focusGained(FocusEvent e) {
		// not brought to front on OS type 2
		if (RMAIO.getOSType() != 2) {	 
		    RenameDmgCatDlg.this.toFront();
		}
		
		_toTxt.requestFocus();
	    }
	} );
	
	//Enter or Esc keyboard action should be supported in the dialog
	//while _toTxt has focus, so register those keyboard actions on it.
	_toTxt.registerKeyboardAction(
				      new ActionListener(){
					  public void actionPerformed(java.awt.event.ActionEvent e) {
					      // The true third argument of getKeyStroke binds the key release, not the
					      // press; cmdOk_Action ignores its event, so null is passed.
					      cmdOk_Action(null);
					  }
				      }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,true), 
				      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	_toTxt.registerKeyboardAction(
				      new ActionListener(){
					  public void actionPerformed(java.awt.event.ActionEvent e) {
					      cmdCancel_Action(null);
					  }
				      }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true), 
				      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);


	// As the root pane's default button, OK also fires on Enter while focus is on other components
	// such as the combo box.
	getRootPane().setDefaultButton(_cmdOK);
	_fromLbl.setDisplayedMnemonic('F');
	// With setLabelFor, the label's mnemonic moves focus to the combo box; the "To:" label does
	// the same for the text field.
	_fromLbl.setLabelFor(lblChoice);
	_toLbl.setDisplayedMnemonic('T');
	_toLbl.setLabelFor(_toTxt);
	registerEnterKey(true);
	registerEscapeKey(true);
    }
    /**
     * Same as the two-argument constructor, then sets the title.
     */
    public RenameDmgCatDlg(Frame parent, String title, boolean modal) {
	this(parent, modal);
	setTitle(title);
    }
    /**
     * Before showing, centres the dialog over its parent: a parent at (100,100) sized 800x600 with
     * the 275x130 dialog gives (100+262, 100+235) = (362,335), using integer division.
     */
    public void setVisible(boolean b) {
	if (b) {
	    Rectangle bounds = getParent().getBounds();
	    Rectangle abounds = getBounds();
	    setLocation(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
	}
	super.setVisible(b);
    }
    /**
     * Routes the window close box to Dialog1_WindowClosing, which hides the dialog without
     * disposing it or touching _canceled.
     */
    class SymWindow extends WindowAdapter {
	public void windowClosing(WindowEvent event) {
	    Object object = event.getSource();
	    if (object == RenameDmgCatDlg.this)
		Dialog1_WindowClosing(event);
	}
    }
    /**
     * Only OK and Cancel are dispatched; events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent event) {
	Object object = event.getSource();
	if (object == _cmdOK)
	    cmdOk_Action(event);
	else if (object == _cmdCancel)
	    cmdCancel_Action(event);
    }

    void Dialog1_WindowClosing(WindowEvent event) {
	setVisible(false);
    }
    /**
     * Clears the flag before hiding, because hiding releases a modal caller, which then reads
     * isCanceled.
     */
    void cmdOk_Action(ActionEvent event) {
	_canceled = false;
	setVisible(false);
	dispose();
    }
    void cmdCancel_Action(ActionEvent event) {
	_canceled = true;
	setVisible(false);
	dispose();
    }
    /**
     * Appends each label in array order and selects the first. A null array changes nothing; an
     * empty one adds and selects nothing, so getLabel then returns null. Repeated calls add to the
     * existing items.
     */
    public void setNameLabels(String[] labels) {
	if (labels == null)
	    return;
	for (int i = 0; i < labels.length; i++) {
	    lblChoice.addItem(labels[i]);
	}
	if (labels.length > 0)
	    lblChoice.setSelectedIndex(0);
    }
    public boolean isCanceled() {
	return _canceled;
    }
    /**
     * Returns the selected combo item cast to String, or null when the combo is empty.
     */
    public String getLabel() {
	return (String)lblChoice.getSelectedItem() ;
    }
    public String getNewLabel() {
	return _toTxt.getText();
    }
    public String getDescription() {
	return _descriptionTxt.getText();
    }
    /**
     * Hides the description components, resizes to 400x127, and replaces the combo (row 0) and
     * text field (row 1) constraints with a 2-pixel left and 100-pixel right inset, so neither
     * stretches to the right edge.
     */
    public void hideDescription() {
	_descriptionTxt.setVisible(false);
	_descriptionLbl.setVisible(false);
	setSize(400, 127);
	GridBagConstraints gbc ;
	gbc = new GridBagConstraints() ;
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.weightx = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST ;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
	gbc.insets = new Insets(10,2,0,100) ;
	gbc.ipadx = 0;
	gbc.ipady = 0;
	((GridBagLayout)getContentPane().getLayout()).setConstraints(_toTxt, gbc);
	
	gbc = new GridBagConstraints() ;
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.weightx = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST ;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
	gbc.insets = new Insets(10,2,0,100) ;
	gbc.ipadx = 0;
	gbc.ipady = 0;
	((GridBagLayout)getContentPane().getLayout()).setConstraints(lblChoice, gbc);
    }

}
