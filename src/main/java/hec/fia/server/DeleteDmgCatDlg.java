/*
 * Shows a modal dialog that lists damage category names and asks the user to confirm deleting the
 * selected one. The caller fills the list with setLabels, shows the dialog, and then reads
 * isCanceled together with getSelectedIndex or getSelectedItem. OK with a selection posts a
 * Yes/No/Cancel warning: Yes closes with canceled false, No closes with canceled true, and Cancel
 * leaves the dialog open. The Cancel button, Escape and the close box all set canceled and dispose
 * the dialog.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJDialog;
import rma.util.RMAIO;

public class DeleteDmgCatDlg extends RmaJDialog implements ActionListener
{

/**
 * The flag is false after OK with no selection or with Yes confirmed. It is true after No, Cancel,
 * Escape or the close box, so callers must also check for index -1.
 */
private boolean canceled = false;

JList listbox;
JButton cmdCancel;
JButton cmdOk;
JButton cmdHelp;
JScrollPane scrollPane;

public DeleteDmgCatDlg(Frame parent, boolean modal)
{
	super(parent, modal);
	
	
	GridBagLayout gridBagLayout = new GridBagLayout();
	getContentPane().setLayout(gridBagLayout);

	setVisible(false);
	setSize(346, 275);
	setDefaultSize(346,275);

	listbox = new JList();

	scrollPane = new JScrollPane(listbox);

	// Both scrollbars stay visible even when the list fits, which keeps the list's layout size
	// fixed.
	scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

	Insets insets = new Insets(5,5,5,5);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 3;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = insets;
	((GridBagLayout)getContentPane().getLayout()).setConstraints(scrollPane, gbc);
	getContentPane().add(scrollPane);

	cmdCancel = new JButton("Cancel");

	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.weightx = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.SOUTH;
	gbc.insets = insets;

	((GridBagLayout)getContentPane().getLayout()).setConstraints(cmdCancel, gbc);
	getContentPane().add(cmdCancel);

	cmdOk = new JButton("OK");
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weightx = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.SOUTH;
	gbc.insets = insets;
	gbc.ipadx = 25;
	((GridBagLayout)getContentPane().getLayout()).setConstraints(cmdOk, gbc);
	getContentPane().add(cmdOk);

	cmdHelp = new JButton("Help");
	cmdHelp.setEnabled(false);

	getContentPane().add(cmdHelp, new RmaGridBagConstraints(2, 1, 1, 1, 1.0, 1.0, 
			GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
			insets, 10, 0));

	// This placeholder title is overwritten a few lines below.
	setTitle("ListDialog");

	String title = AppDaddy.getWorkspace().getTitleName() == null ?
		"Delete Damage Category"  :
		AppDaddy.getWorkspace().getTitleName() + " - Delete Damage Category";
	setTitle(title);	

	SymWindow aSymWindow = new SymWindow();
	this.addWindowListener(aSymWindow);
	cmdOk.addActionListener(this);
	cmdCancel.addActionListener(this);
	cmdHelp.addActionListener(this);

	//Buttons now respond when the enter is pressed on list box.
	
	cmdOk.registerKeyboardAction(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			HandleOk_Action();
		}
	}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	cmdCancel.registerKeyboardAction(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			HandleCancel_Action();
		}
	}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	// The scroll pane contains the list, so Enter and Escape pressed while the list has focus act
	// as OK and Cancel.
	scrollPane.registerKeyboardAction(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			HandleOk_Action();
		}
	}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	scrollPane.registerKeyboardAction(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			HandleCancel_Action();
		}
	}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	
	getRootPane().setDefaultButton(cmdOk);
	registerEnterKey(true);
	registerEscapeKey(true);
	
}


public DeleteDmgCatDlg(Frame parent, String title, boolean modal)
{
	this(parent, modal);
	setTitle(title);
}	

public void setVisible(boolean b)
{
	if( b )
	{
		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();

		setLocation(

			bounds.x + (bounds.width - abounds.width)/ 2,

			bounds.y + (bounds.height - abounds.height)/2

		);

	}

	super.setVisible(b);
}

class SymWindow extends java.awt.event.WindowAdapter
{
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		Object object = event.getSource();
		if (object == DeleteDmgCatDlg.this)
			DeleteDmgCatDlg_WindowClosing(event);
	}
}

/**
 * The close box has the same effect as the Cancel button.
 */
void DeleteDmgCatDlg_WindowClosing(java.awt.event.WindowEvent event)
{
	canceled = true;
	dispose();
}

public void actionPerformed(java.awt.event.ActionEvent event)
{
	Object obj = event.getSource();
	if (obj == cmdCancel)
		HandleCancel_Action();
	else if (obj == cmdOk)
		HandleOk_Action();
	else if (obj == cmdHelp)
		HandleHelp_Action();
}

/**
 * A null array leaves the current list untouched; otherwise a new model replaces any earlier one,
 * so repeated calls do not accumulate entries.
 */
public void setLabels(String[] list)
{
	if (list == null)
		return;
	DefaultListModel model = new DefaultListModel();

	for (int i = 0; i < list.length; ++i)
		model.addElement(list[i]);

	listbox.setModel(model);

}


/**
 * JList returns null here when nothing is selected; the cast relies on setLabels having filled the
 * model with strings.
 */
public String getSelectedItem()
{
	return (String)listbox.getSelectedValue();
}

public int getSelectedIndex()
{
	return listbox.getSelectedIndex();
}

public boolean isCanceled()
{
	return canceled;
}

void HandleOk_Action()
{
	// The flag is reset first, so the Yes path and the no-selection path both end as not canceled.
	canceled = false;

	int index = getSelectedIndex();
	// With nothing selected, the dialog closes without asking for confirmation.
	if (index == -1)
	{
		setVisible(false);
		dispose();
		return;
	}

	String category = getSelectedItem();
	int retValue = RMAIO.postYesNoCancelWarning(this, "Do you really want to delete\n" + 
		category + "?");

	// Choosing Cancel in the warning returns without closing, so the user can pick another
	// category.
	if ( retValue == JOptionPane.CANCEL_OPTION)
		return;

	if ( retValue == JOptionPane.NO_OPTION)
	{
		canceled = true;
	}
	
	setVisible(false);
	dispose();

}

void HandleCancel_Action()
{
	canceled = true;

	setVisible(false);
	dispose();
}	

void HandleHelp_Action()
{
}	
}
