/*
 * A dialog that shows an FIA alternative's name as read-only text and lets the user choose whether
 * the alternative computes project benefits. setAlt stores the alternative and fills the form from
 * it. OK writes the checkbox back through saveForm and then hides the dialog, while Cancel and the
 * window close box only hide it and leave the alternative unchanged. The dialog is hidden rather
 * than disposed, so it can be shown again after another setAlt call.
 */
package hec.fia.client;

import hec.fia.model.FiaAlt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;

public class FiaAltCaviEditor extends RmaJDialog implements ButtonCmdPanelListener {
  ButtonCmdPanel _panelButtons = new ButtonCmdPanel(12);
  /**
   * The checkbox starts selected, so it shows true until an alternative is loaded.
   */
  RmaJCheckBox _computeCB = new RmaJCheckBox("Compute Project Benefits",true);
  RmaJTextField _fiaAltTF = new RmaJTextField();
  JLabel _fiaAltLBL = new JLabel("FIA Alternative");

  FiaAlt _alt = null;

  public FiaAltCaviEditor() {
    setTitle("FIA Alternative Editor");
    setSize(400, 200);
    setLocation();
    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    // jPnl
    JPanel jPnl = new JPanel(new GridBagLayout());
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    // This inner panel holds the label and text field on one row; the checkbox and the buttons go
    // straight into the content pane at rows 1 and 2.
    getContentPane().add(jPnl, gbc);
    // _fiaAltLBL
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5, 5, 5, 5);
    jPnl.add(_fiaAltLBL, gbc);
    // _fiaAltTF
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(5, 5, 5, 5);
    jPnl.add(_fiaAltTF, gbc);
    // _computeCB
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(_computeCB, gbc);
    // _panelButtons
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    // With weighty 1 and a SOUTH anchor, the button panel stays at the bottom when the dialog
    // grows.
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(_panelButtons, gbc);

    // The name is only for display; saveForm never writes it back.
    _fiaAltTF.setEditable(false);

    registerEnterKey(true);
    registerEscapeKey(true);

    // This listener routes the OK and Cancel command events to buttonCmdActionPerformed.
    _panelButtons.addCmdPanelListener(this);

    _computeCB.setMnemonic('C');

    addWindowListener(new WindowAdapter(){
       @Override
       public void windowClosing(WindowEvent evt){
           // Closing the window counts as Cancel: it hides the dialog without saving.
           windowClose_Action();
       }
    });
  }

  /**
  * Implements the ButtonCmdPanelListener
  *
  * @param event ActionEvent
  */
 public void buttonCmdActionPerformed(ActionEvent event) {
   // 8 = OK, 4 = Cancel
   if (event.getID() == 8)
     buttonOK_Action();
   else if (event.getID() == 4)
     buttonCancel_Action();
 }

 public void setAlt(FiaAlt alt) {
   _alt = alt;
   // A null alternative leaves the form showing whatever it held before.
   if(_alt == null)
     return;
   fillForm();
 }

 void buttonOK_Action() {
    // Saving comes before hiding. saveForm uses _alt directly, so OK needs a non-null alternative
    // from setAlt first.
    saveForm();
    windowClose_Action();
 }

 void buttonCancel_Action() {
    windowClose_Action();
 }

 void windowClose_Action() {
    setVisible(false);
 }

 public void fillForm() {
   if(_alt != null) {
     _fiaAltTF.setText(_alt.getName());
     // The checkbox mirrors the alternative's stored flag, overriding its initial checked state.
     _computeCB.setSelected(_alt.getComputeProjBenefits());
   }
 }

 public void saveForm() {
   // Save user defined boolean value
   if(_computeCB.isSelected())
     _alt.setComputeProjBenefits(true);
   else
     _alt.setComputeProjBenefits(false);
 }



}
