/*
 * Modal dialog that collects a new damage category name and a whole-number reconstruction period,
 * and reports whether the user confirmed or backed out. When built modal (the no-argument
 * constructors do so), setVisible(true) returns once OK, Cancel, Enter, Escape or the close box
 * ends the dialog, and the caller then reads isCanceled, getCategory and getPeriod. OK closes the
 * dialog only when the period parses to a value from 0 to 366; otherwise a warning box appears and
 * the dialog stays open for correction. Cancel, Escape and the close box all set the canceled
 * flag.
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
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;
import rma.swing.RmaMessageBox;
import rma.util.RMAIO;

/**
 * Dialog for entering a new damage category and its reconstruction period.
 */

public class AddDmgCategoryDlg extends RmaJDialog implements ActionListener
{
	public AddDmgCategoryDlg(Frame parent, boolean modal)
	{
		super(parent,modal);
		_parent = parent;

		getContentPane().setLayout(new GridBagLayout());

		setSize(275, 125);
		setDefaultSize(275, 125);

		Insets insets = new Insets(5,5,5,5);

		getContentPane().add(jLabelCategory, new RmaGridBagConstraints(0, 0, 1, 1,
			0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, insets, 0, 0));

		getContentPane().add(jLabelReconstruction, new RmaGridBagConstraints(0, 1, 1, 1,
			0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, insets, 0, 0));

		getContentPane().add(jTxtCategory, new RmaGridBagConstraints(1, 0, 1, 1,
			1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// The 100-pixel right inset keeps the reconstruction field narrower than the category
		// field above it, while the category field fills its full row.
		getContentPane().add(jTxtReconstruction, new RmaGridBagConstraints(1, 1, 1, 1,
			1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
			new Insets(5,5,5,100), 0, 0));

		getContentPane().add(jPanelCmd, new RmaGridBagConstraints(0, 2, 2, 1,
			1.0, 1.0,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL, insets, 0, 0));

		jPanelCmd.add(jButtonOK, new RmaGridBagConstraints(0, 0, 1, 1,
			1.0, 0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, insets, 15, 0));

		jPanelCmd.add(jButtonCancel, new RmaGridBagConstraints(1, 0, 1, 1,
			1.0, 0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, insets, 0, 0));

		jButtonHelp.setEnabled(false);

		jPanelCmd.add(jButtonHelp, new RmaGridBagConstraints(2, 0, 1, 1,
			1.0, 0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, insets, 0, 0));

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);

		String title = (AppDaddy.getWorkspace().getTitleName() == null) ?
			"Add Damage Category" : AppDaddy.getWorkspace().getTitleName() + " - " + "Add Damage Category";

		setTitle(title);

		jButtonOK.addActionListener(this);
		jButtonCancel.addActionListener(this);

		//Registered actionListeners
		jTxtCategory.registerKeyboardAction(new ActionListener()
			{public void actionPerformed(ActionEvent e)
			{jButtonOk_Action(null);}},
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Enter and Escape are bound on both text fields with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
		// scope, so they reach OK and Cancel while the user is typing; the bindings fire on key
		// release.
		jTxtCategory.registerKeyboardAction(new ActionListener()
			{public void actionPerformed(ActionEvent e)
			{jButtonCancel_Action(null);}},
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		//Registered actionListeners
		jTxtReconstruction.registerKeyboardAction(new ActionListener()
			{public void actionPerformed(ActionEvent e)
			{jButtonOk_Action(null);}},
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		jTxtReconstruction.registerKeyboardAction(new ActionListener()
			{public void actionPerformed(ActionEvent e)
			{jButtonCancel_Action(null);}},
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Making OK the default button lets Enter trigger it through actionPerformed even when
		// focus is on a component other than the two text fields.
		getRootPane().setDefaultButton(jButtonOK);

		// Each time the dialog gains focus, focus moves to the category field so typing starts
		// there; the bring-to-front step is skipped when RMAIO reports OS type 2.
		this.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if(RMAIO.getOSType() != 2)
					AddDmgCategoryDlg.this.toFront();

				jTxtCategory.requestFocus();
			}
		});

		jLabelCategory.setDisplayedMnemonic('D');
		jLabelCategory.setLabelFor(jTxtCategory);

		jLabelReconstruction.setDisplayedMnemonic('R');
		jLabelReconstruction.setLabelFor(jTxtReconstruction);

		registerEnterKey(true);
		registerEscapeKey(true);
	}

	public AddDmgCategoryDlg(String title)
	{
		// Delegates to the no-argument constructor, which builds a parentless modal dialog, then
		// replaces the workspace-based title with the one given.
		this();
		setTitle(title);
	}

	public AddDmgCategoryDlg()
	{
		this((Frame)null,true);
	}

	public static void main(String args[])
	{
		(new AddDmgCategoryDlg()).setVisible(true);
	}

	/**
	 * Centers the dialog over its parent before showing it; for example, a parent at x 100 and
	 * width 800 with the 275-wide dialog gives x = 100 + (800 - 275) / 2 = 362, and without a
	 * parent it sits at 50,50.
	 */
	public void setVisible(boolean b)
	{
		if(b)
		{
			//Show the form centered
			//on the parent
			if(_parent != null)
			{
				Rectangle bounds = getParent().getBounds();
				Rectangle abounds = getBounds();

				setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
				bounds.y + (bounds.height - abounds.height)/2 );
			}
			else
			{
				setLocation(50,50);
			}
		}
		super.setVisible(b);
	}

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();

			// Only close events raised by this dialog itself are acted on.
			if (object == AddDmgCategoryDlg.this)
				AddDmgCategoryDlg_WindowClosing(event);
		}
	}

	/**
	 * Closing from the title bar sets _canceled and disposes, so it is treated the same as Cancel.
	 */
	void AddDmgCategoryDlg_WindowClosing(WindowEvent event)
	{
		_canceled = true;
		this.dispose();
	}

	JButton jButtonOK = new JButton("OK");

	JButton jButtonCancel = new JButton("Cancel");

	JButton jButtonHelp = new JButton("Help");

	RmaJTextField jTxtCategory = new RmaJTextField();

	JLabel jLabelCategory = new JLabel("Damage Category:");

	/**
	 * Set on every OK, Cancel or close, so after the dialog goes away it tells the caller how it
	 * was dismissed.
	 */
	boolean _canceled = false;

	JPanel jPanelCmd = new JPanel();

	Frame _parent = null;

	JLabel jLabelReconstruction = new JLabel("Reconstruction Period:");

	RmaJDecimalField jTxtReconstruction = new RmaJDecimalField();


	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		if(obj == jButtonOK)
			jButtonOk_Action(e);
		else if(obj == jButtonCancel)
			jButtonCancel_Action(e);
	}

	void jButtonOk_Action(ActionEvent e)
	{
		// Cleared first so a cancel from an earlier showing does not survive a confirmed OK; if
		// the range check fails the flag stays false while the dialog remains open.
		_canceled = false;

		int period = RMAIO.parseInt(jTxtReconstruction.getText());

		// For example, 400 or -1 shows the warning and keeps the dialog up, while 0 and 366 both
		// pass and hide it.
		if(period < 0 || period > 366)
		{
			RmaMessageBox message = new RmaMessageBox(_parent, "Warning!", true);

			message.setOK("Reconstruction Period must be in the Range of 0-366");

			message.setVisible(true);
		}
		else
			setVisible(false);
	}

	void jButtonCancel_Action(ActionEvent e)
	{
		_canceled = true;
		// Hides rather than disposes, so the caller can still read the fields; closing from the
		// title bar disposes instead.
		setVisible(false);
	}

	public String getCategory()
	{
		return jTxtCategory.getText();
	}

	public int getPeriod()
	{
		// Parses the field text again on every call instead of keeping the value checked by OK, so
		// it matches what was validated only if read after OK closed the dialog.
		return RMAIO.parseInt(jTxtReconstruction.getText());
	}

	public boolean isCanceled()
	{
		return _canceled;
	}
}
