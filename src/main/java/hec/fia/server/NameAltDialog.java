/*
 * A modal form collects a new alternative's label, an optional description, one impact area set
 * and one hydrograph time-series set. The caller fills the two choice lists with setSystemIDList
 * and setTSDataSetIDList, shows the dialog, and after it closes reads isCanceled, getLabel or
 * getName, getDescription, and the two getSelected methods. Each combo box shows only names, and
 * its index maps back to the same position in the Vector last passed in. OK stores the typed text
 * and hides the dialog. Cancel and closing the window set the canceled flag instead.
 */
package hec.fia.server;

import hec.client.ClientApp;
import hec.io.Identifier;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;
import rma.swing.TextEditDlg;

/**
 * Dialog for naming a new alternative and choosing its impact area set
 * and hydrograph time-series set.
 */

public class NameAltDialog extends RmaJDialog implements ActionListener {
    /**
     * Snapshot of the description taken when OK is accepted; stays null until cmdOk_Action runs.
     */
    private String _description;
    /**
     * Label text captured on OK; getLabel and getName both return it, so both are null before the
     * first accepted OK.
     */
    private String _label;
    /**
     * Cleared only by OK; set true by the Cancel button and by closing the window.
     */
    private boolean _isCanceled = false;
    private String _mode;
    Font font = UIManager.getFont("TextField.font");
    JComboBox _systemChoice;
    /**
     * Parallel to the items of _systemChoice: combo index i names element i of this Vector.
     */
    Vector _sysIDList = new Vector();
    JComboBox _tsdataChoice;
    /**
     * Parallel to the items of _tsdataChoice in the same way as _sysIDList.
     */
    Vector _tsdataIDList = new Vector();
    JPanel _buttonPanel;

    /** ALTERNATIVE mode*/
    public static final String ALTERNATIVE = "ALTERNATIVE";

    
    public NameAltDialog(Frame parent, boolean modal) {
        super(parent, modal);
        
        // Every row is a label with gridwidth 1 followed by a field with gridwidth REMAINDER,
        // which ends the row, so RELATIVE placement stacks the rows top to bottom.
        GridBagLayout gridbag = new GridBagLayout();
        this.getContentPane().setLayout(gridbag);
        // Calls the overridden setVisible with false, so the centering branch is skipped during
        // construction.
        this.setVisible(false);
        this.setSize(425, 250);
        this.setDefaultSize(425, 250);
        setBackground(new Color(12632256));

        _labelLbl = new JLabel("Label:");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gridbag.addLayoutComponent(_labelLbl, gbc);
        this.getContentPane().add(_labelLbl);
        _labelTxt = new JTextField();
        _labelTxt.setFont(font);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(5, 10, 10, 0);
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.addLayoutComponent(_labelTxt, gbc);
        this.getContentPane().add(_labelTxt);

        // Add description label, text
        _descriptionLbl = new JLabel("Description:");
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gridbag.addLayoutComponent(_descriptionLbl, gbc);
        this.getContentPane().add(_descriptionLbl);
        _descriptionTxt = new JTextArea();
        _descriptionTxt.setFont(font);
        _descriptionTxt.setLineWrap(true);
        _descriptionTxt.setWrapStyleWord(true);
        // The description sits in a scroll pane, and only this cell gets weighty 1, so extra
        // height from resizing goes to the description area.
        _scrollPane = new JScrollPane(_descriptionTxt);
        _scrollPane.setVerticalScrollBarPolicy(
            ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        _scrollPane.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Reuses the constraints object from the description label rather than a new one; every
        // field is reassigned below, so nothing carries over.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(5, 10, 10, 0);
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.addLayoutComponent(_scrollPane, gbc);
        this.getContentPane().add(_scrollPane);
        
        //System choice
        JLabel label = new JLabel("Impact Area Set:");
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gridbag.addLayoutComponent(label, gbc);
        this.getContentPane().add(label);
        _systemChoice = new JComboBox();
        _systemChoice.setBackground(Color.lightGray);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(5, 10, 10, 0);
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.addLayoutComponent(_systemChoice, gbc);
        this.getContentPane().add(_systemChoice);
        
        //TSData
        label = new JLabel("Hydrograph TS Set:");
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gridbag.addLayoutComponent(label, gbc);
        this.getContentPane().add(label);
        _tsdataChoice = new JComboBox();
        _tsdataChoice.setBackground(Color.lightGray);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(5, 10, 0, 0);
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.addLayoutComponent(_tsdataChoice, gbc);
        this.getContentPane().add(_tsdataChoice);

        // An empty full-width row that spaces the tsdata combo from the button panel.
        JLabel blankLabel = new JLabel("");
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(5, 5, 0, 0);
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.addLayoutComponent(blankLabel, gbc);
        this.getContentPane().add(blankLabel);

        // This call reuses the spacer's constraints and passes them through add(comp, gbc) instead
        // of addLayoutComponent; the effect on the layout is the same.
        ButtonCmdPanel cmdPanel = new ButtonCmdPanel(12);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        this.getContentPane().add(cmdPanel, gbc);
        cmdPanel.addCmdPanelListener(
            new ButtonCmdPanelListener() {
                // Routes the panel's buttons by event id; ids other than the two tested are
                // ignored.
                public void buttonCmdActionPerformed(ActionEvent e) {
                    // 8 = OK, 4 = Cancel
                    if (e.getID() == 8)
                        cmdOk_Action(e);
                    else if (e.getID() == 4)
                        cmdCancel_Action(e);
                }
            });
        this.setTitle("Create a New Alternative");

        // Add Window Listener.
        SymWindow aSymWindow = new SymWindow();
        this.addWindowListener(aSymWindow);
        _mode = ALTERNATIVE;
    }

    /**
     * The size is read before super.addNotify because the insets are only known once the native
     * peer exists. The window is then grown by the insets, and each component is shifted by the
     * left and top insets. fComponentsAdjusted makes this run once, so a second addNotify does not
     * grow the window again.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(
            getInsets().left + getInsets().right + d.width,
            getInsets().top + getInsets().bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    JLabel _labelLbl;
    JLabel _descriptionLbl;
    JTextField _labelTxt;
    JTextArea _descriptionTxt;
    JScrollPane _scrollPane;
    JCheckBox _computeProjectBenefits;

    public NameAltDialog(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }

    /**
     * Centers the dialog on its parent before showing it. For example, a parent at x=100 with
     * width 800 and a dialog width of 425 gives x = 100 + (800-425)/2 = 287, using integer
     * division. A dialog larger than its parent gets a negative offset, so it starts left of or
     * above the parent.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();

            setLocation(
                bounds.x + (bounds.width - abounds.width) / 2,
                bounds.y + (bounds.height - abounds.height) / 2);
                
            // Refreshes both combo boxes' UI delegates each time the dialog is shown.
            _systemChoice.updateUI();
            _tsdataChoice.updateUI();
        }
        super.setVisible(visible);
    }

    class SymWindow extends java.awt.event.WindowAdapter {
        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            // Reacts only to events whose source is this dialog.
            if (object == NameAltDialog.this)
                Dialog1_WindowClosing(event);
        }
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
    }

    /**
     * Closing through the window frame counts as a cancel, but it only hides the dialog, unlike
     * cmdCancel_Action, which also disposes it.
     */
    void Dialog1_WindowClosing(java.awt.event.WindowEvent event) {
        _isCanceled = true;
        setVisible(false);
    }

    /**
     * Loads the editor class by name through the server that ClientApp returns. It builds the
     * editor reflectively with its second public constructor, passing this dialog, a title and
     * true. If any exception occurs, the message is printed and the method returns, leaving the
     * description unchanged.
     */
    void cmdDescription_Action(java.awt.event.ActionEvent event) {
        Class cls = null;
        String frameName = "rma.awt.TextEditDlg";
        TextEditDlg dialog = null;

        try {
            cls = ClientApp.app().getCaviServer().getClass(frameName);
            java.lang.reflect.Constructor[] constructors =
                cls.getConstructors();
            Object[] args =
                { this, "HFP * Description", true};
            dialog = (TextEditDlg) constructors[1].newInstance(args);
        } catch (java.rmi.RemoteException re) {
            System.out.println("Remote Exception: " + re.toString());
            return;
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.toString());
            return;
        }
        dialog.setDescriptionLabel("Description: ");
        // The current text seeds the editor. The edited text is written back only if the editor
        // was not canceled and the original text was non-null.
        String altStr = _descriptionTxt.getText();
        if (altStr != null)
            dialog.setText(altStr);

        dialog.setVisible(true);

        if (dialog.isCanceled())
            return;

        String text = dialog.getText();

        if (altStr != null)
            _descriptionTxt.setText(text);
    }

    /**
     * An empty or whitespace-only label, for example "   ", trims to length 0. The click is then
     * ignored and the dialog stays open. An accepted label is stored untrimmed.
     */
    void cmdOk_Action(ActionEvent event) {
        if (_labelTxt.getText().trim().length() == 0)
            return;

        _isCanceled = false;
        _label = _labelTxt.getText();
        _description = _descriptionTxt.getText();

        this.setVisible(false);
    }

    /**
     * Unlike OK, Cancel also disposes the dialog, while the caller can still read isCanceled
     * afterwards.
     */
    void cmdCancel_Action(ActionEvent event) {
        _isCanceled = true;

        this.setVisible(false);
        this.dispose();
    }

    /**
     * set name label. 
     */
    public void setNameLabel(String name) {
        _labelLbl.setText(name);
    }

    /**
     * Get the value of _isCanceled.
     */
    public boolean isCanceled() {
        return _isCanceled;
    }

    /**
     * Get the value of _label.
     */
    public String getLabel() {
        return _label;
    }

    /**
     * Get name.
     */
    public String getName() {
        // Overrides Component.getName to return the captured label instead of the component name.
        return _label;
    }

    /**
     * Set name.
     */
    public void setName(String txt) {
        // Overrides Component.setName to prefill the label field; _label is not updated until OK.
        _labelTxt.setText(txt);
    }

    /**
     * Get the value of _description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Set the description text.
     */
    public void setDescription(String txt) {
        _descriptionTxt.setText(txt);
    }

    public void setMode(String mode) {
        // Stores the mode, then calls updateDialog to let the form react to it.
        _mode = mode;
        updateDialog();
    }

    public void updateDialog() {


    }
    
    /**
     * Replaces both the stored Vector and the combo items; removeAllItems first keeps repeated
     * calls from appending duplicates. Every element must be an Identifier, otherwise the cast
     * throws ClassCastException. The Vector is kept by reference for getSelectedSystem.
     */
    public void setSystemIDList(Vector idlist){
        _sysIDList = idlist;
        _systemChoice.removeAllItems();
        for(int i=0; i<idlist.size(); i++){
            Identifier id = (Identifier)idlist.elementAt(i);
            _systemChoice.addItem(id.getName());
        }
    }
    
    public void setTSDataSetIDList(Vector idlist){
        _tsdataIDList = idlist;
        _tsdataChoice.removeAllItems();
        for(int i=0; i<idlist.size(); i++){
            Identifier id = (Identifier)idlist.elementAt(i);
            _tsdataChoice.addItem(id.getName());
        }
    }    
    
    /**
     * Maps the selected combo index back into the stored Vector; picking the third name gives
     * index 2 and returns element 2. An empty combo, or one with no selection, gives -1 and
     * returns null.
     */
    public Identifier getSelectedSystem(){
        int i=_systemChoice.getSelectedIndex();
        if(i<0) return null;
        
        return (Identifier)_sysIDList.elementAt(i);
    }
    
    /**
     * Same index-to-Vector lookup as getSelectedSystem, over the time-series list; it returns null
     * when nothing is selected.
     */
    public Identifier getSelectedTSDataSet(){
        int i=_tsdataChoice.getSelectedIndex();
        if(i<0) return null;
        
        return (Identifier)_tsdataIDList.elementAt(i);
    }
}
