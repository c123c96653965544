/*
 * A dialog listing workspace managers of one model and class whose names also appear in a FiaAlt's
 * run list, so the user can pick one to open, save under, or delete. setAlternative must come
 * before setManagerType, which fills the list and returns early when no alternative is set.
 * setMode chooses the button label and how getIdentifier resolves the result. After the dialog
 * hides, ok() tells whether the action button confirmed. getIdentifier then returns the stored
 * Identifier for the selected row, or for SAVE asks the workspace for one built from the typed
 * name. _idVector grows in step with the list model, so a list index also indexes _idVector.
 */
package hec.fia.server;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.fia.model.FiaAlt;
import hec.io.Identifier;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.RmaJDialog;
import rma.swing.list.RmaListModel;
import rma.util.RMAIO;

public class RunManagerChooser extends RmaJDialog implements ListSelectionListener {

	/**
	 * Supplies the run list that filters the managers; null makes setManagerType add nothing.
	 */
	FiaAlt alt = null;
	
	/**
	 * Set true only in buttonOpen_Action; Cancel and the close box leave it unchanged.
	 */
	boolean _ok = false;
	
	public static final int LOAD=0;
	public static final int SAVE=1;
	public static final int DELETE = 2;
	
	String _model;
	/**
	 * Defaults to 0, which equals LOAD, when setMode is never called.
	 */
	int _mode; 
	/**
	 * Holds one Identifier per list entry in the same order, so getIdentifier can map _selection
	 * straight to an element.
	 */
	Vector _idVector = new Vector();
	ClientWorkspace _Workspace;
	String _className;
	String _typeName;
	String _extension = "dat";
	/**
	 * -1 means no row is selected.
	 */
	int _selection = -1;

	JList listManagers;

    JLabel label1;

    JTextField textFieldSelectManager;

    JLabel labelWorkspace;

    JLabel labelType;

    JPanel panelButtons;

    JButton buttonOpen;

    JButton buttonCancel;

    JButton buttonHelp;
	/**
	 * Builds a grid with the workspace row (0), type row (1), the scrolling list taking all spare
	 * space (2), the name field (3) and the button panel (4). The setBounds values are replaced
	 * once GridBagLayout lays out the container.
	 */
	public RunManagerChooser(Frame parent, boolean modal) {
		super(parent, modal);
		GridBagLayout gridBagLayout;
		gridBagLayout = new GridBagLayout();
		getContentPane().setLayout(gridBagLayout);
		setVisible(false);
		setSize(getInsets().left + getInsets().right + 360,
				getInsets().top + getInsets().bottom + 318);
		setDefaultSize(getInsets().left + getInsets().right + 360,
				getInsets().top + getInsets().bottom + 318);
		setBackground(Color.lightGray);
		listManagers = new JList(new RmaListModel(true));
		listManagers.setBounds(getInsets().left + 10, getInsets().top + 71,
				340, 176);
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=2;
		gbc.gridwidth=2;
		gbc.weightx=1;
		gbc.weighty=1;
		gbc.fill = GridBagConstraints.BOTH ;
		gbc.insets = new Insets(10, 10, 0, 10) ;
        JScrollPane sp = new JScrollPane(listManagers) ;
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        getContentPane().add(sp, gbc) ;
		label1 = new JLabel("Workspace");
		label1.setBounds(getInsets().left + 10, getInsets().top + 10, 76, 23);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST ;
		gbc.fill = GridBagConstraints.NONE ;
		gbc.insets = new Insets(10,10,0,0) ;
		((GridBagLayout)getContentPane().getLayout()).setConstraints(label1, gbc);
		getContentPane().add(label1);
		textFieldSelectManager = new JTextField();
		textFieldSelectManager.setBounds(getInsets().left + 10, getInsets().top + 252,
				340, 23);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth=2;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL ;
		gbc.insets = new Insets(5,10,0,10) ;
		((GridBagLayout)getContentPane().getLayout()).setConstraints(textFieldSelectManager, gbc);
		getContentPane().add(textFieldSelectManager);
		labelWorkspace = new JLabel("Workspace name");
		labelWorkspace.setBounds(getInsets().left + 91, getInsets().top + 10, 259, 23);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL ;
		gbc.insets = new Insets(10, 5, 0, 10) ;
		((GridBagLayout)getContentPane().getLayout()).setConstraints(labelWorkspace, gbc);
		getContentPane().add(labelWorkspace);
		labelType = new JLabel("manager type");
		labelType.setBounds(getInsets().left + 91, getInsets().top + 38, 259, 23);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL ;
		gbc.insets = new Insets(5, 5, 0, 10) ;
		((GridBagLayout)getContentPane().getLayout()).setConstraints(labelType, gbc);
		getContentPane().add(labelType);
		panelButtons = new JPanel();
		gridBagLayout = new GridBagLayout();
		panelButtons.setLayout(gridBagLayout);
		panelButtons.setBounds(getInsets().left + 10, getInsets().top + 285, 340, 23);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth=2;
		gbc.fill = GridBagConstraints.HORIZONTAL ;
		gbc.insets = new Insets(10, 10, 10, 10) ;
		((GridBagLayout)getContentPane().getLayout()).setConstraints(panelButtons, gbc);
		getContentPane().add(panelButtons);
		buttonOpen = new JButton();
		buttonOpen.setLabel("Open");
		buttonOpen.setBounds(116, 0, 44, 23);
		buttonOpen.setBackground(Color.lightGray);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST ;
		gbc.fill = GridBagConstraints.NONE ;
		gbc.insets = new Insets(0, 0, 0, 5) ;
		((GridBagLayout)panelButtons.getLayout()).setConstraints(buttonOpen, gbc);
		panelButtons.add(buttonOpen);
		buttonCancel = new JButton();
		buttonCancel.setLabel("Cancel");
		buttonCancel.setBounds(170, 0, 53, 23);
		buttonCancel.setBackground(Color.lightGray);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.EAST ;
		gbc.fill = GridBagConstraints.NONE ;
		gbc.insets = new Insets(0, 5, 0, 5) ;
		((GridBagLayout)panelButtons.getLayout()).setConstraints(buttonCancel, gbc);
		panelButtons.add(buttonCancel);
		buttonHelp = new JButton("Help");
		buttonHelp.setBackground(Color.lightGray);
		buttonHelp.setEnabled(false);
		gbc = new GridBagConstraints() ;
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.ipadx = 15 ;
		gbc.anchor = GridBagConstraints.EAST ;
		gbc.fill = GridBagConstraints.NONE ;
		gbc.insets = new Insets(0,5,0,0) ;
		((GridBagLayout)panelButtons.getLayout()).setConstraints(buttonHelp, gbc);
		panelButtons.add(buttonHelp);
		setTitle("ManagerChooser");
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		buttonOpen.addActionListener(lSymAction);
		buttonCancel.addActionListener(lSymAction);
		new SymItem();
		// The dialog itself listens to list selection via valueChanged, which copies the chosen
		// name into the text field.
		listManagers.addListSelectionListener(this);
		// A fixed screen position; the dialog is not centred on its parent.
		setLocation(50, 50);
	}
	
	
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == RunManagerChooser.this)
				ManagerChooser_WindowClosing(event);
		}
	}

	void ManagerChooser_WindowClosing(WindowEvent event){
		setVisible(false);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == buttonOpen)
				buttonOpen_Action(event);
			else if (object == buttonCancel)
				buttonCancel_Action(event);
		}
	}

	/**
	 * In DELETE mode with a row selected, asks for confirmation first: return value 2 keeps the
	 * dialog open, 1 closes it with _ok false, and any other value falls through to confirm. In
	 * LOAD and SAVE modes, or with no selection, it always confirms.
	 */
	void buttonOpen_Action(ActionEvent event) {
		int index = listManagers.getSelectedIndex();
		if (_mode == DELETE && index >= 0) {
                    String run = (String)listManagers.getModel().getElementAt(index);
                    int retValue = RMAIO.postYesNoCancelWarning(this, "Do you really want to delete\n"+run+"?");
                    if (retValue == 2)
                        return;
                    if (retValue == 1) {
                        _ok = false;
                        setVisible(false);
                        return ;
                    }
		}
		_ok = true;
		setVisible(false);
	}

	/**
	 * Hides only, so ok() keeps its previous value, false for a fresh dialog.
	 */
	void buttonCancel_Action(ActionEvent event){
		setVisible(false);
	}

	class SymItem implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			Object object = event.getSource();
			if (object == listManagers)
				listManagers_ItemStateChanged(event);
		}
	}

	/**
	 * Does the same work as valueChanged.
	 */
	void listManagers_ItemStateChanged(ItemEvent event) {
		_selection = listManagers.getSelectedIndex();
		if (_selection >= 0) {
			textFieldSelectManager.setText((String)listManagers.getModel().getElementAt(_selection));
			buttonOpen.setEnabled(true);
		}
	}
	/**
	 * When the selection clears, _selection becomes -1 but the text field and button keep their
	 * last state.
	 */
	public void valueChanged(ListSelectionEvent e) {
		_selection = listManagers.getSelectedIndex();
		if (_selection >= 0) {
			textFieldSelectManager.setText((String)listManagers.getModel().getElementAt(_selection));
			buttonOpen.setEnabled(true);
		}
	}	
	public boolean ok(){
		return _ok;
	}
	/**
	 * Values other than the three constants are stored but leave the button label unchanged.
	 */
	public void setMode(int mode) {
		_mode = mode;
		if (_mode == SAVE)
			buttonOpen.setLabel("Save");
		else if (mode == LOAD)
			buttonOpen.setLabel("Open");
		else if (mode == DELETE)
			buttonOpen.setLabel("Delete");
	}
    /**
     * Delegates with the default "dat" extension.
     */
    public void setManagerType(String model, String className, String typename){
		_model = model;
		setManagerType(model, className, typename, "dat");
	}
	/**
	 * Stores the type, sets both labels and fetches the workspace's ID list for the model and
	 * class. Each non-null id is named "Untitled" if its name is null or empty, and is added to
	 * both the list and _idVector only if findRun matches it. With run list ["Base","Plan A"] and
	 * ids "base", "Other" and "", only "base" appears. Entries are appended, never cleared.
	 */
	public void setManagerType(String model, String className, String typename, String ext){
		_model = model;
		_className = className;
		_extension = ext;
		labelWorkspace.setText(ClientApp.Workspace().getTitleName());
		labelType.setText(typename);
		Vector tmpIdVec = ClientApp.Workspace().getManagerIDList(_model, className);
		if (tmpIdVec == null)
			return;
		if (alt == null)
			return;
		Vector list = alt.getRunList();
		for (int i=0; i<tmpIdVec.size(); i++) {
			Identifier id = (Identifier)tmpIdVec.elementAt(i);
			if (id != null) {
				String name = id.getName();
				if ( (name == null) || (name.length() < 1)) {
					name = "Untitled";
				}
				if (findRun(name, list)) {
					((RmaListModel)listManagers.getModel()).addElement(name); 						
					_idVector.addElement(id);
		    }
			}
		}
	}
	public void setAlternative(FiaAlt alt){
		this.alt = alt;
	}
	/**
	 * A linear, case-insensitive search; a null name or list gives false, and null entries never
	 * match because equalsIgnoreCase(null) is false.
	 */
	boolean findRun(String name, Vector list) {
		if (name == null || list == null)
			return false;
		for (int i=0; i<list.size(); i++) {
			String str = (String)list.elementAt(i);
			if (name.equalsIgnoreCase(str))
				return true;
		}
		return false;
	}

	/**
	 * For LOAD or DELETE, returns the _idVector entry at the selected row, or null with none
	 * selected. For SAVE, it builds an identifier from the typed name: "Run1" under the default
	 * extension asks for (_model, _className, "Run1", "dat"). An empty name or any other mode
	 * gives null.
	 */
	public Identifier getIdentifier(){
		if (_mode == LOAD || _mode == DELETE) {
			if (_selection >= 0)
				return (Identifier)_idVector.elementAt(_selection);	
		} 
		else if (_mode == SAVE) {
			String name = textFieldSelectManager.getText();
			if (name != null && name.length() > 0)
				return ClientApp.Workspace().getManagerIdentifier(_model, _className, name, _extension);			
		}
		return null;
	}
}
