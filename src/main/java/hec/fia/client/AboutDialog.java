/*
 * Shows an about window for HEC-FIA with two stacked logo images on the left, a list of text lines
 * on the right and a close button panel along the bottom. The two owner constructors each set the
 * title, lay out the content through jbInit and then pack, printing any layout failure instead of
 * throwing it. The close button's event hides and disposes the dialog.
 */
package hec.fia.client;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaImage;
import rma.swing.RmaJDialog;
import rma.swing.list.RmaListModel;
import rma.util.RMAIO;

public class AboutDialog extends RmaJDialog
{
	JLabel logoLabel = new JLabel();
	JLabel logoLabel2 = new JLabel();
	JLabel jLabel1 = new JLabel();
	// 8 selects the close button
	ButtonCmdPanel cmdPanel = new ButtonCmdPanel(8);

	public AboutDialog(Frame frame, boolean modal)
	{
		super(frame, modal);
		setTitle("About HEC-FIA");
		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public AboutDialog(Dialog frame, boolean modal)
	{
		super(frame, modal);
		setTitle("About HEC-FIA");
		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Uses no owner frame and is not modal, so main can show the dialog on its own.
	 */
	public AboutDialog()
	{
		this( (Frame) null, false);
	}

	public static void main(String[] args)
	{
		(new AboutDialog()).setVisible( true);


	}

	/**
	 * Lays the content out in a two-column grid: logos in column 0, rows 0 and 1; the text list in
	 * column 1 across both rows; the button panel across both columns in row 2.
	 */
	void jbInit() throws Exception
	{
		getContentPane().setLayout(new GridBagLayout());


		ImageIcon icon = RmaImage.getImageIcon("Images/hecanimlog_top.gif");
		ImageIcon icon2 = RmaImage.getImageIcon("Images/hecanimlog_bottom.gif");
		logoLabel.setIcon(icon);
		logoLabel2.setIcon(icon2);
		getContentPane().add(logoLabel,
							new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
								,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(5, 5, 0, 0), 0, 0));
		getContentPane().add(logoLabel2,
							new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
								,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(0, 5, 0, 0), 0, 0));

		String aboutText[];
		// The array's size and the two build lines are chosen by the same test, so the index
		// filling it follows the same branch.
		String[] versionStamp = RMAIO.getVersionStamp();

		if(versionStamp[0]!= null && versionStamp[1]!=null)
		{
			aboutText = new String[11];
		}
		else
		{
			aboutText = new String[9];

		}
		int idx = 0;

		aboutText[idx++] = "HEC Flood Impact Analysis";
		if(versionStamp[0]!= null && versionStamp[1]!=null)
		{
			aboutText[idx++] = "Build Version:" + versionStamp[0];
			aboutText[idx++] = "Build Date:   " + versionStamp[1];
		}
		aboutText[idx++] = "";
		aboutText[idx++] = "For more information contact:";
		aboutText[idx++] = "";
		aboutText[idx++] = "Example Engineering Office";
		aboutText[idx++] = "100 Sample Street";
		aboutText[idx++] = "Sampletown, CA. 00000";
		aboutText[idx++] = "(555) 555-0100";

		JList aboutList = new JList(new RmaListModel( false, aboutText ));
		// Matches the list's background to the dialog so the text reads as a label rather than a
		// selectable list.
		aboutList.setBackground(getContentPane().getBackground());
		getContentPane().add(aboutList,
							 new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
							,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
							new Insets(5, 5, 0, 5), 0, 0));

		getContentPane().add(cmdPanel,
							 new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
							,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));
		// Only event id 8 closes the dialog; other ids from the panel are ignored.
		cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener()
		{
			public void buttonCmdActionPerformed(ActionEvent e)
			{
				// 8 is the close button's command id
				if(e.getID() == 8)
				{
					closeDialog();
				}
	    }
	  }
		);

	}

	/**
	 * Hides first, then disposes so the window's native resources are released.
	 */
	private void closeDialog()
	{
		setVisible(false);
		dispose();
	}

}
