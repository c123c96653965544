/*
 * Action labelled "Annual Project Benefits" that, when fired, creates the build dialog over the
 * main frame, fills its form and shows it centered on that frame.
 */
package hec.fia.client.benefits;

import hec.client.ClientApp;
import hec.fia.client.BuildAnnualBenefitsDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DisplayAnnualBenefitsDialog extends AbstractAction
{
    public DisplayAnnualBenefitsDialog()
    {
        putValue(NAME, "Annual Project Benefits");
    }

    public void actionPerformed(ActionEvent event)
    {
        BuildAnnualBenefitsDialog dlg = new BuildAnnualBenefitsDialog(ClientApp.frame(), true);
        dlg.fillForm();
        dlg.setLocationRelativeTo(ClientApp.frame());
        dlg.setVisible(true);
    }
}
