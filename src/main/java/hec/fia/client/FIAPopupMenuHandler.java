/*
 * Builds right-click popup menus for map objects in the FIA simulation mode and sends the user's
 * choices back to that mode. objectPopupMenu takes the clicked objects, uses only the first one,
 * and picks a menu by its runtime type: an impact-area menu or a node menu, shown at the click
 * point over the map viewport. Each item that does something stores the object's name as its
 * component name. actionPerformed matches on the item's label text and passes that name to the
 * mode's edit or plot methods. plotEventDamage collects up to three output sets from the mode's
 * current run and opens a plot dialog on them.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.HecClientFrame;
import hec.client.PopupMenuHandler;
import hec.fia.model.FiaRun;
import hec.fia.model.OutputIRData;
import hec.fia.model.fiaIRData;
import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.model.Node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rma.util.RMAIO;

public class FIAPopupMenuHandler implements PopupMenuHandler , ActionListener {
  private FIASimulationMode _mode = null;
  HecClientFrame _frame = null;
  public FIAPopupMenuHandler(FIASimulationMode mode) {
    _mode = mode;
    // The frame is read once here, and every popup is shown over its map panel viewport.
    _frame = ClientApp.app().frame();
  }

  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj instanceof JMenuItem) {
      JMenuItem mi = (JMenuItem)obj;
      // Dispatch goes by label text, so these strings must match the labels used when the menus
      // are built exactly; the item's name holds the object name, not the command.
      if ("Edit Impact Area".equals(mi.getText())) {
        _mode.editImpactArea(mi.getName());
      }
      else if ("Plot Impact Area Event Damage".equals(mi.getText())) {
        plotEventDamage(mi.getName());
      }
      else if ("Plot Flow".equals(mi.getText())) {
        _mode.plotNode(mi.getName(),"Flow");
      }
      else if ("Plot Stage".equals(mi.getText())) {
        _mode.plotNode(mi.getName(),"Stage");
      }
    }
  }

  public boolean objectPopupMenu(NamedType[] objs, LocalPt pt) {
    if (objs == null)
      return false;
    if (objs.length == 0)
      return false;

    // Only the first of several selected objects gets a menu; returning false tells the caller
    // that no menu was shown.
    return objectPopupMenu(objs[0],pt);
  }

  public boolean objectPopupMenu(NamedType obj, LocalPt pt) {
    // fiaIRData is tested before Node; any other type shows no menu and returns false.
    if (obj instanceof fiaIRData)
      return objectPopupMenu((fiaIRData)obj,pt);
    if (obj instanceof Node)
      return objectPopupMenu((Node)obj,pt);

    return false;
  }


  public boolean objectPopupMenu(fiaIRData obj, LocalPt pt) {
    //select impact area
    JPopupMenu menu = new JPopupMenu(obj.getName());
    // This first item only shows the name as a header; it has no listener, so clicking it does
    // nothing.
    JMenuItem mitem = new JMenuItem(obj.getName());
    menu.add(mitem);
    menu.addSeparator();

    mitem = new JMenuItem("Edit Impact Area");
    // The impact area's name travels in the component name so that actionPerformed can pass it to
    // the mode.
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    menu.add(mitem);

    menu.addSeparator();
    mitem = new JMenuItem("Plot Impact Area Event Damage");
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    menu.add(mitem);

    menu.show(_frame.getMapPanel().viewport(),pt.x,pt.y);
    return true;
  }

  public boolean objectPopupMenu(Node obj, LocalPt pt) {
    JPopupMenu menu = new JPopupMenu(obj.getName());
    JMenuItem mitem = new JMenuItem(obj.getName());
    menu.add(mitem);
    menu.addSeparator();

    mitem = new JMenuItem("Plot Flow");
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    menu.add(mitem);

    mitem = new JMenuItem("Plot Stage");
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    menu.add(mitem);

    menu.show(_frame.getMapPanel().viewport(),pt.x,pt.y);
    return true;
  }

  public void plotEventDamage(String regionName) {
    // first make sure we have output available
    FiaRun run = _mode.getFIARun();
    // With no run the method returns silently, while a run without output gets a warning.
    if(run == null)
      return;
    if(run.getOutput() == null) {
      RMAIO.postWarning(_frame.getMapPanel(),"No Output Available to Plot.");
      return;
    }
    OutputIRData oird = null;
    // Outputs are added in a fixed order: without-project, then without-levee, then system.
    Vector vec = new Vector();
    // Add project, non-project and system outs to plot
    if(run.getComputeProjBenefits() && run.getOutput().getWithoutProjOutput() != null)
      oird = run.getOutput().getWithoutProjOutput().getIROutput(regionName);
    if(oird != null)
      vec.addElement(oird);
    // The reset stops a region missing from the next output from reusing the previous output's
    // data.
    oird = null;
    if(run.getComputeProjBenefits() && run.getOutput().getWithoutLeveeOutput() != null)
      oird = run.getOutput().getWithoutLeveeOutput().getIROutput(regionName);
    if(oird != null)
      vec.addElement(oird);
    oird = null;
    if(run.getOutput().getSystemOutput() != null)
      oird = run.getOutput().getSystemOutput().getIROutput(regionName);
    if(oird != null)
      vec.addElement(oird);
    // Example: a run without project benefits whose system output has no data for this region
    // leaves the vector empty, so the user gets the warning.
    if(vec.size() == 0) {
      RMAIO.postWarning(_frame.getMapPanel(),"No Output Available to Plot.");
      return;
    }
    // The dialog's name comes from the last element, which is the system output whenever that
    // output was found.
    IRPlotDialog gfxdlg = new IRPlotDialog(_frame,((OutputIRData)vec.lastElement()).getName(),false,vec);
    gfxdlg.getPlotpanel().setIgnorePopupPlotEvents(true);
    gfxdlg.setVisible(true);
  }

}
