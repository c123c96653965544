package hec.fia.client;

import hec.client.ClientApp;
import hec.fia.model.fiaGlobalData;
import hec.fia.server.GlobalFrame;
import hec.io.Identifier;
import hec.msgsystem.Msg;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Opens the form to edit the global data.
 */
public class EditGlobalDataAction extends AbstractAction {
	/**
	 * Both are cached across invocations until workspaceClosing.
	 */
	GlobalFrame m_globalFrame = null;
	fiaGlobalData m_globalData = null;

	public EditGlobalDataAction() {
		this.putValue(Action.NAME, "Edit Global Data...");
		char mnemonic = 'G';
		putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
	}

	public void actionPerformed(ActionEvent event) {
                if (ClientApp.app().Workspace() == null) {
                    JOptionPane.showMessageDialog(ClientApp.app().frame(), "You must open a workspace first!", "No Workspace Availabel", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                
		if (m_globalFrame == null)
			m_globalFrame =new GlobalFrame(hec.client.ClientApp.app().frame(), false);
		// The parent is reset on every call, because the app frame may have changed since the
		// frame was built.
		m_globalFrame.setParent(hec.client.ClientApp.app().frame());

		// We will load/create only one global data manager.
		if (m_globalData == null) {
			// See if we already have one in our workspace.
			Vector idlist = hec.client.ClientApp.app().Workspace()
                    .getManagerIDList("fia","hec.fia.model.fiaGlobalData");
			// With none saved, one named "global" is created. With several, only the first is
			// used.
			if(idlist.size() <= 0)
			{
				// Need to create one
				Identifier id = ClientApp.app().Workspace().getManagerIdentifier("fia","hec.fia.model.fiaGlobalData","global","fgd");
				id.setDescription("Fia Global Data");

                 m_globalData = (fiaGlobalData) ClientApp.app().Workspace().newManager("fia","hec.fia.model.fiaGlobalData");
				boolean success = ClientApp.app().Workspace().saveManagerAs("fia",m_globalData, id);
				if (!success) {
					ClientApp.app().errMsgBox(new Msg("Unable to create Global Data", 1));
					// Cleared so that the next invocation tries to create it again.
					m_globalData = null;
				}
			}
			else
			{
				// Get the first one in the list
				Identifier id = (Identifier) idlist.elementAt(0);
				// A null identifier leaves the data null, and the method returns below.
				if(id != null)
					 m_globalData = (fiaGlobalData)
						ClientApp.app().Workspace().openManager("fia",id);						
			}
		}
		if (m_globalData == null)
			return;

		// Show the global data in the frame.
		m_globalFrame.setGlobalData(m_globalData);
		m_globalFrame.setVisible(true); 
	}

	/**
	 * Called when workspace is closing.
	 */
	public void workspaceClosing() {
		// The data is unloaded and cleared so the next workspace loads its own; the frame is kept.
		if (m_globalData != null) {
			ClientApp.app().Workspace().unloadManager("fia",m_globalData.getIdentifier());
			m_globalData = null;
		}
	}
}
