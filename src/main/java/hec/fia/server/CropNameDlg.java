/*
 * Shows a modal dialog that asks for a new crop name and passes the result to a GlobalFrame
 * through setCropName. The caller must hand over that frame with setGlobalDlg before the user can
 * act. OK, the Enter key and the default button send the text field's contents. Cancel, Escape and
 * the window close box send an empty string. Each of these paths then disposes the dialog.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;

/**
 *  This is a modal dialog that allows the user to enter the crop name.
 */
public class CropNameDlg extends RmaJDialog
	implements ActionListener
{ 
String name = new String();
Object _parent;
/**
 * Every closing path calls setCropName on this reference, so it must be non-null before any of
 * them can run.
 */
GlobalFrame  _globalFrame;//Receives the user input.
RmaJTextField nameTxt;
JButton cmdOK;
JButton cmdCancel;
JButton cmdHelp;
JLabel label1;
JPanel panel;


	public CropNameDlg(Frame parent, boolean modal)
	{
		super(parent, modal);
		_parent = parent;
		
		Insets insets = new Insets(5,5,5,5);
		
		getContentPane().setLayout(new GridBagLayout());
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		// The panel takes all the extra space, so it grows with the dialog. Inside it, the label
		// sits in row 0, the text field spans three columns in row 1, and the three buttons share
		// row 2.
		getContentPane().add(panel, new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST , GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		// This call runs the overriding setVisible with false, so no centering happens during
		// construction.
		setVisible(false);
		setSize(270, 111);

		nameTxt = new RmaJTextField();
		panel.add(nameTxt, new RmaGridBagConstraints(0, 1, 3, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));
		
		cmdOK = new JButton("OK");
		panel.add(cmdOK, new RmaGridBagConstraints(0,2, 1, 1, 1.0, 1.0, 
				GridBagConstraints.SOUTH, GridBagConstraints.NONE,
				insets, 10, 0));
		
		cmdCancel = new JButton("Cancel");
		panel.add(cmdCancel, new RmaGridBagConstraints(1,2, 1, 1, 1.0, 1.0, 
				GridBagConstraints.SOUTH, GridBagConstraints.NONE,
				insets, 0, 0));
		
		cmdHelp = new JButton("Help");
		cmdHelp.setEnabled(false);
		panel.add(cmdHelp, new RmaGridBagConstraints(2,2, 1, 1, 1.0, 1.0, 
				GridBagConstraints.SOUTH, GridBagConstraints.NONE,
				insets, 0, 0));
		
		label1 = new JLabel("New Crop Name:");
		panel.add(label1, new RmaGridBagConstraints(0,0, 2, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));

		setTitle("New Crop Name");
		
		label1.setDisplayedMnemonic('N');
		// With the mnemonic set, Alt+N moves focus straight to the name field.
		label1.setLabelFor(nameTxt);
		
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		cmdOK.addActionListener(this);
		cmdCancel.addActionListener(this);
		cmdHelp.addActionListener(this);
		
		// This replaces the plain title set above, adding the workspace title as a prefix when the
		// workspace reports one.
		String title = AppDaddy.getWorkspace().getTitleName() == null?"New Crop Name"  :
			AppDaddy.getWorkspace().getTitleName() + " - New Crop Name";

		setTitle(title);
		
		// Passing true binds the key release, not the press. Because the binding is on the panel's
		// ancestor map, Enter and Escape act whenever any field or button inside the panel has
		// focus.
		panel.registerKeyboardAction(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				CmdOk_Action();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		panel.registerKeyboardAction(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				CmdCancel_Action();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		this.getRootPane().setDefaultButton(cmdOK);

		// Every time the dialog gains focus, focus is passed to the name field so typing goes
		// there at once; toFront is skipped when RMAIO.getOSType() returns 2.
		addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe)
			{
				if (RMAIO.getOSType() != 2)
					toFront();
				nameTxt.requestFocus();
			}
		});
		registerEnterKey(true);
		registerEscapeKey(true);
	}

/**
 *
 * @param title    the title of dialog
 * @param modal    the modality of dialog
 */
public CropNameDlg(Frame parent, String title, boolean modal)
{
	// The explicit title overrides the workspace-based title that the two-argument constructor
	// chose.
	this(parent, modal);
	setTitle(title);
}

/**
 * Shows or hides the dialog depending on the boolean parameter passed.
 * When shown, the dialog is centered on its parent.
 *
 * @param b  if `true`, show the dialog. otherwise, hide the dialog
 */
public void setVisible(boolean b)
{
        // The dialog is centered on its parent using integer division; for a parent at (100,100)
        // sized 800x600 and this 270x111 dialog, the location is (100+265, 100+244) = (365, 344).
        if(b) 
	{
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();
            setLocation(bounds.x + (bounds.width - abounds.width)/2, 
                        bounds.y + (bounds.height - abounds.height)/2);
        }
        super.setVisible(b);
}

class SymWindow extends java.awt.event.WindowAdapter
{
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		Object object = event.getSource();
		// Only a close request on this dialog itself counts as a cancel.
		if (object == CropNameDlg.this)
			Dialog1_WindowClosing(event);
	}
}

public void actionPerformed(java.awt.event.ActionEvent event)
{
	Object object = event.getSource();
	if (object == cmdOK)
		CmdOk_Action();
	else if (object == cmdCancel)
		CmdCancel_Action();
	else if (object == cmdHelp)
		;
}

private void CmdCancel_Action()
{
	// Cancel reports an empty string, which is the same value OK reports for a blank field, so the
	// receiver cannot tell the two apart.
	_globalFrame.setCropName("");
	dispose();
}

private void CmdOk_Action()
{
	_globalFrame.setCropName(nameTxt.getText());
	dispose();
}

public void setName(String n)
{
	name = n;
}

/**
 * The close box is handled exactly like Cancel.
 */
void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
{
	_globalFrame.setCropName("");
	dispose();
}

public void setGlobalDlg(GlobalFrame gf)
{
	_globalFrame = gf;	
}

}
