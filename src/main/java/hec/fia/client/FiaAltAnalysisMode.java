/*
 * Provides a client mode whose control panel lets the user pick FIA runs from the workspace and
 * open comparison and project-benefit reports for them. The constructor builds the mode's menu,
 * control panel and map toolbar. The Select Runs button fills runList with run identifiers from a
 * selector dialog and shows their names in the list field. The report and benefits buttons open
 * each selected run from the workspace, load the shared global-data manager and the first run's
 * system on first need, and pass these to the report dialogs. globalData and system stay cached
 * across button presses until resetWorkspace clears them, and resetWorkspace also empties the run
 * selection when a workspace is open.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.fia.model.FiaRun;
import hec.fia.model.FiaSystem;
import hec.fia.model.ProjectBenefits2Rpt;
import hec.fia.model.fiaGlobalData;
import hec.fia.server.AlternativeAnalysisDlg;
import hec.fia.server.RunSelectorDlg;
import hec.io.Identifier;
import hec.map.ButtonGifStrings;
import hec.map.MapToolPanel;
import hec.map.MousePanAdapter;
import hec.model.RunTimeWindow;
import hec.model.StreamAlignment;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 *
 * Implements the FiaAltAnalysisMode, which allows the user to select
 * FIA Runs and view comparison reports.
 *
 */
public class FiaAltAnalysisMode
    extends ClientMode
    implements ActionListener, ItemListener {
  StreamAlignment _alignment = null;
  /**
   * Holds Identifier objects, not opened runs; the list field shows their names in the same order.
   */
  private Vector runList = new Vector();
  private JList runListField = new JList(new DefaultListModel());
  /**
   * Null means the global-data manager has not been looked up or created yet.
   */
  private fiaGlobalData globalData = null;
  /**
   * Taken from the first selected run's system path. Once set, it is not reloaded when the run
   * selection changes; only resetWorkspace clears it.
   */
  private FiaSystem system = null;
  /**
   * A separate reference to the frame, used to switch between the wait cursor and the default
   * cursor while the benefits report is built.
   */
  private HecClientFrame frame = null;

  public FiaAltAnalysisMode(HecClientFrame frame) {
    super(frame);
    this.frame = frame;
    createModeMenu();
    createModePanel();
    createModeToolbar();
  }

  /**
   * Looks up the workspace's fiaGlobalData managers under "fia". If several exist, the first is
   * opened; if none exist, a new one is created. Once globalData is cached the method does
   * nothing.
   */
  protected void checkGlobalManager() {
    // check for global manager - create if necessary
    if (globalData == null) {
      Vector idlist = ClientApp.app().Workspace().getManagerIDList("fia",
          "hec.fia.model.fiaGlobalData");
      // A new manager gets the fixed relative path fia/global.fgd.
      if (idlist.size() <= 0) {
        globalData = (fiaGlobalData) ClientApp.app().Workspace().newManager(
            "fia", "hec.fia.model.fiaGlobalData");
        Identifier id = globalData.getIdentifier();
        id.setPath("fia/global.fgd");
      }
      else {
        Identifier id = (Identifier) idlist.elementAt(0);
        // A null identifier leaves globalData null, so the next call searches again.
        if (id != null)
          globalData = (fiaGlobalData) ClientApp.app().Workspace().openManager(
              "fia", id);
      }
    }
  }

  protected void createModeMenu() {
    setMenuName("Alternative Comparisons");
    JMenu menu = new JMenu("Alternative Comparisons");
    setMenu(menu);
  }

  protected void createModePanel() {
    JLabel txt = new JLabel("Alternative Comparisons");
    txt.setOpaque(true);
    txt.setBackground(new Color(0, 128, 128));
    txt.setForeground(Color.white);
    txt.setHorizontalAlignment(SwingConstants.CENTER);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    // A RELATIVE gridy stacks each component below the previous one, so the order of the
    // addControlPanelComponent calls is the top-to-bottom order of the panel.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0.0;
    gbc.weightx = 1.0;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    addControlPanelComponent(txt, gbc);
    //add separator
    JSeparator separator = new JSeparator();
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0.0;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.ipadx = 100;
    addControlPanelComponent(separator, gbc);

    JButton button = new JButton("Select Runs...");
    // actionPerformed matches on this name, not on the label.
    button.setName("SelectRuns");
    button.addActionListener(this);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0.0;
    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    addControlPanelComponent(button, gbc);

    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0.0;
    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    // The run list spans two grid rows, unlike the single-row buttons.
    gbc.gridheight = 2;

    runListField.setBackground(UIManager.getColor("TableHeader.background"));
    JScrollPane scrollPane = new JScrollPane(runListField,
                                             ScrollPaneConstants.
                                             VERTICAL_SCROLLBAR_AS_NEEDED,
                                             ScrollPaneConstants.
                                             HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
    addControlPanelComponent(scrollPane, gbc);

    button = new JButton("View Report...");
    button.setName("ViewReport");
    button.addActionListener(this);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0.0;
    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    addControlPanelComponent(button, gbc);

    button = new JButton("Project Benefits...");
    button.setName("ProjectBenefits");
    button.addActionListener(this);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    // Only this last button has a weighty of 1.0, so it takes up the leftover vertical space and
    // keeps the controls packed at the top.
    gbc.weighty = 1.0;
    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    addControlPanelComponent(button, gbc);
  }

  protected void createModeToolbar() {
    // Tool buttons get their indexes in the order they are added, which is what selectButton(0)
    // depends on.
    setMapTools(new MapToolPanel(_frame.getMapPanel()));
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.NONE;

    JToggleButton button = new JToggleButton();
    ButtonGifStrings bgstr = new ButtonGifStrings();
    bgstr.up = "Images/Point.gif";
    bgstr.down = "Images/Point.gif";
    bgstr.over = "Images/Point.gif";
    bgstr.on = "Images/Point.gif";
    bgstr.borderPainted = true;
    bgstr.adapter = "hec.map.PointerMouseAdapter";
    _mapTools.addToolButton(button, bgstr, gbc);

    button = new JToggleButton();
    bgstr = new ButtonGifStrings();
    bgstr.up = "Images/ZoomUp.gif";
    bgstr.down = "Images/ZoomDown.gif";
    bgstr.over = "Images/ZoomUp.gif";
    bgstr.on = "Images/ZoomDown.gif";
    bgstr.adapter = "hec.map.MouseZoomAdapter";
    bgstr.borderPainted = true;
    _mapTools.addToolButton(button, bgstr, gbc);

    // pan button
    button = new JToggleButton();
    bgstr = MousePanAdapter.buildDefaultButtonGifStrings();
    // The weighty on the last tool button pushes the buttons to the top of the toolbar.
    gbc.weighty = 1.0;
    _mapTools.addToolButton(button, bgstr, gbc);

    //also set current mode
    _mapTools.selectButton(0);
  }

  /**
   * Implements the actionPerformed method
   * @param event ActionEvent
   */
  public void actionPerformed(ActionEvent event) {
    Object object = event.getSource();
    if (object instanceof JButton) {
      JButton b = (JButton) object;
      String name = b.getName();

      // Only the three buttons built in createModePanel register this listener, and each of them
      // has a name; any other name is ignored.
      if (name.compareTo("SelectRuns") == 0)
        buttonSelectRuns_Action();
      else if (name.compareTo("ViewReport") == 0)
        buttonViewReport_Action();
      else if (name.compareTo("ProjectBenefits") == 0)
        buttonViewProjectBenefits();
    }
  }

  private void buttonSelectRuns_Action() {
    if (ClientApp.app().Workspace() == null) {
      JOptionPane.showMessageDialog(_frame,
                                    "Please open or create a workspace.",
                                    "No Workspace",
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // The dialog is modal, so setVisible blocks until it closes and its result can be read right
    // afterward.
    RunSelectorDlg dialog = new RunSelectorDlg(_frame, "Select Runs", true);
    Vector idlist = ClientApp.app().Workspace().getManagerIDList("fia",
        "hec.fia.model.FiaRun");
    dialog.setManagerIdList(idlist);
    // The current selection is passed in so that the dialog opens with those runs already chosen.
    dialog.setSelectedIdList(runList);
    dialog.init();
    dialog.setVisible(true);
    // did they hit "close"?
    if (dialog.isCanceled())
      return;
    runList = dialog.getSelectedIdList();

    // clear list field
    DefaultListModel dlm = (DefaultListModel) runListField.getModel();
    // The model is rebuilt from scratch so that its rows match runList one to one.
    dlm.removeAllElements();
    for (int i = 0; i < runList.size(); i++) {
      Identifier id = (Identifier) runList.elementAt(i);
      dlm.addElement(id.getName());
    }
    runListField.revalidate();
  }

  private void buttonViewReport_Action() {
    // With no workspace this returns silently, whereas Select Runs shows a message.
    if(ClientApp.app().Workspace() == null) return;

    // check for global manager - create if necessary
    if (globalData == null) {
      Vector idlist = ClientApp.app().Workspace().getManagerIDList("fia",
          "hec.fia.model.fiaGlobalData");
      if (idlist.size() <= 0) {
        globalData = (fiaGlobalData) ClientApp.app().Workspace().newManager(
            "fia", "hec.fia.model.fiaGlobalData");
        Identifier id = globalData.getIdentifier();
        id.setPath("fia/global.fgd");
      }
      else {
        Identifier id = (Identifier) idlist.elementAt(0);
        if (id != null)
          globalData = (fiaGlobalData) ClientApp.app().Workspace().openManager(
              "fia", id);
      }
    }
    // Not modal, so the user can keep working while the comparison is open.
    AlternativeAnalysisDlg dialog = new AlternativeAnalysisDlg(_frame,"Alternative Comparisons",false);
    Vector runVec = new Vector();
    for(int i=0;i<runList.size();i++) {
      Identifier id = (Identifier)runList.elementAt(i);
      // Each press opens the runs again through the workspace from their identifiers.
      FiaRun run = (FiaRun)ClientApp.app().Workspace().openManager("fia",id);
      runVec.addElement(run);
    }
    // ensure fia system is opened and loaded
    if (runVec.size() > 0 && system==null) {
      String path = ((FiaRun) runVec.elementAt(0)).getSystemPath();
      system = (FiaSystem) ClientApp.app().Workspace().openManager("fia", path);
    }



    dialog.setRunList(runVec);
    // set global setup info
    dialog.setGlobalData(globalData);
    dialog.setSystem(system);
    dialog.init();
    dialog.setVisible(true);
  }

  public void buttonViewProjectBenefits() {
    if(ClientApp.app().Workspace() == null) return;

    // The wait cursor covers the manager loading and the report construction; it is reset before
    // the dialog is shown.
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // check for global manager - create if necessary
    if (globalData == null) {
      // Same lookup-or-create steps as in the report action.
      Vector idlist = ClientApp.app().Workspace().getManagerIDList("fia",
          "hec.fia.model.fiaGlobalData");
      if (idlist.size() <= 0) {
        globalData = (fiaGlobalData) ClientApp.app().Workspace().newManager(
            "fia", "hec.fia.model.fiaGlobalData");
        Identifier id = globalData.getIdentifier();
        id.setPath("fia/global.fgd");
      }
      else {
        Identifier id = (Identifier) idlist.elementAt(0);
        if (id != null)
          globalData = (fiaGlobalData) ClientApp.app().Workspace().openManager(
              "fia", id);
      }
    }
    Vector runVec = new Vector();
    // When no runs are selected, this default window still supplies the start time that the report
    // needs.
    RunTimeWindow rtw = new RunTimeWindow();
    for(int i=0;i<runList.size();i++) {
      Identifier id = (Identifier)runList.elementAt(i);
      FiaRun run = (FiaRun)ClientApp.app().Workspace().openManager("fia",id);
      runVec.addElement(run);
    }
    if(runVec.size() > 0) {
      FiaRun r = (FiaRun)runVec.elementAt(0);
      // The report's start time comes from the first selected run's time window.
      rtw = r.getRunTimeWindow();
    }
    // ensure fia system is opened and loaded
    if (runVec.size() > 0 && system==null) {
      String path = ((FiaRun) runVec.elementAt(0)).getSystemPath();
      system = (FiaSystem) ClientApp.app().Workspace().openManager("fia", path);
    }
    ProjectBenefits2Dlg dlg = new ProjectBenefits2Dlg(_frame,false);
    // The report gets the cached global data and system, every selected run, and the start time.
    dlg.setData(new ProjectBenefits2Rpt(globalData,system,runVec,rtw.getStartTime()));
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    dlg.setVisible(true);
  }

  public void itemStateChanged(ItemEvent e) {
  }

  /**
   * Overrides the default implementation
   */
  @Override
  public void updateWorkspace() {
    updateManagerMaps();
  }

  /**
   * Overrides the default implementation
   */
  @Override
  public void resetWorkspace() {
    super.resetWorkspace();
    // Cached managers are dropped before the workspace check, so they are cleared even when no
    // workspace is open; the run selection is cleared only when a workspace exists.
    globalData = null;
    system = null;
    if(ClientApp.app().Workspace() == null) return;
    runList.removeAllElements();
    ((DefaultListModel)runListField.getModel()).removeAllElements();
    updateManagerMaps();
  }

  @Override
  public void updateManagerMaps() {
  }
}
