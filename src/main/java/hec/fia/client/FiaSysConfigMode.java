/*
 * Drives the system configuration mode of the client by building a menu, a control panel with two
 * selection combos and Edit buttons, and a map toolbar, then routing their events by component
 * name or text to handlers that create, open, save, copy, rename and delete impact area sets and
 * hydrograph time series sets held as workspace managers under "fia". The current set of each
 * kind, the global data and the stream alignment live in fields shared by all handlers. Each combo
 * is kept in the same order as an identifier list read from the workspace, so a combo index picks
 * an identifier. Global data is loaded or created by resetWorkspace or the Global Data handler,
 * and handlers that make a system current register it with that data, so one of those must have
 * run first. updateManagerMaps then hands the loaded managers to the map panel for drawing.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.client.HecG2dDialog;
import hec.client.ManagerChooser;
import hec.client.RenameDlg;
import hec.csinterface.RmiWorkspace;
import hec.dssgui.DataReference;
import hec.dssgui.Group;
import hec.dssgui.ListSelection;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaRun;
import hec.fia.model.FiaSystem;
import hec.fia.model.FiaTimeSpec;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaGlobalData;
import hec.fia.model.fiaIRData;
import hec.fia.server.BoundaryEditDlg;
import hec.fia.server.DamcalFrame;
import hec.fia.server.FiaAltFrame;
import hec.fia.server.GlobalFrame;
import hec.fia.server.ImpactAreaDlg;
import hec.fia.server.fiaComputeFrame;
import hec.fia.server.jReportFrame;
import hec.io.Identifier;
import hec.lang.NamedType;
import hec.map.ButtonGifStrings;
import hec.map.LocalPt;
import hec.map.MapToolPanel;
import hec.map.MousePanAdapter;
import hec.map.WorldPt;
import hec.model.DataObject;
import hec.model.Manager;
import hec.model.ManagerProxy;
import hec.model.Node;
import hec.model.StreamAlignment;
import hec.model.StreamElement;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.msgsystem.Msg;
import hec.server.NameDialog;
import hec.server.TSDataSetDialog;
import hec.watershed.model.StudyDataList;
import hec.watershed.model.WatershedDataList;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;

import rma.swing.RmaJComboBox;
import rma.swing.event.ReflectMultiListener;
import rma.util.RMAIO;

/**
 * <p>Title: FiaSysConfigMode</p>
 * Client mode for configuring impact area sets and hydrograph
 * time series sets.
 */
public class FiaSysConfigMode extends ClientMode implements ActionListener, ItemListener {

  /**
   * Pointers to object windows
   */
  StreamAlignment _alignment = null;
  /**
   * The global data frame, the impact area editor, the time series dialog and the Damcal frame are
   * created by their handlers on first use and kept here for reuse; null means the window has not
   * been opened yet.
   */
  GlobalFrame _globalFrame = null;
  ImpactAreaDlg _iaDlg = null;
  TSDataSetDialog _tsEditFrame = null;
  jReportFrame _reportFrame = null;
  FiaAltFrame _alternativesFrame = null;

  fiaComputeFrame _runFrame = null;
  DamcalFrame _damcalFrame = null;
  // pointer to Manager objects

  fiaGlobalData _globalData = null;
  FiaAlt _alt = null;
  /**
   * Impact area set currently shown and edited; null when the workspace holds none or the last one
   * is deleted, and most handlers return early in that case.
   */
  FiaSystem _system = null;
  /**
   * Read only by plotNode, for the plot's time window; resetWorkspace clears it.
   */
  FiaRun _run = null;
  FiaTimeSpec _timeSpec = null;
  /**
   * Hydrograph time series set currently selected; its record vector is rebuilt against _system
   * with updateTSRecordVector when a set is opened or created and before it is edited.
   */
  TSDataSet _inputTSDataSet = null;

  // List of Manager ID Lists

  Vector _systemIDList = new Vector();
  /**
   * Like _systemIDList, holds identifiers in the same order as the items of its combo
   * (_timeSeriesChoice here), refreshed whenever updateConfigPanel rebuilds that combo;
   * itemStateChanged indexes it with the combo's selected index.
   */
  Vector _inputTSIDList = new Vector();
  Vector _alternativesIDList = new Vector();
  Vector _runIDList = new Vector();
  Vector _timeSpecIDList = new Vector();

  /**
   * Kept as a field so the Edit Boundary Values item can be switched on once a system exists and
   * off when none does.
   */
  JMenuItem _editBoundaryMenuItem;

  // Pointers to the Menu choice objects
  RmaJComboBox _systemChoice = new RmaJComboBox();
  RmaJComboBox _alternativeChoice = new RmaJComboBox();
  RmaJComboBox _runChoice = new RmaJComboBox();
  RmaJComboBox _timeSeriesChoice = new RmaJComboBox();
  RmaJComboBox _timeSpecChoice = new RmaJComboBox();
  /**
   * Supplies the listener for the Update with Watershed item, given this object and the method
   * name updateWithWaterhsed as a string.
   */
  ReflectMultiListener m_rml = new ReflectMultiListener();


  //Constructor
  public FiaSysConfigMode(HecClientFrame frame) {
    // The three builders run in this order once the base mode is set up; the toolbar reaches the
    // map panel through the inherited _frame.
    super(frame);
    createModeMenu();
    createModePanel();
    createModeToolbar();
  }

  // Functions required by the HecClientMode interface

  protected void createModeMenu() {
    // Each command item gets a setName key that actionPerformed compares against, so renaming a
    // key here needs the same change there.
    setMenuName("System Configuration");
    JMenuItem menuItem;
    JMenu subMenu;
    JMenu theMenu = new JMenu("FiaSystem");
    theMenu.setMnemonic('S');
    // new menus added for fia

    menuItem = new JMenuItem("Edit Global Data...", KeyEvent.VK_E);
    menuItem.setName("EditGlobalData");
    menuItem.addActionListener(this);
    theMenu.add(menuItem);
    theMenu.addSeparator();

    // create impact region entry
    subMenu = new JMenu("Impact Area Set");
    subMenu.setMnemonic('I');

    menuItem = new JMenuItem("New...", KeyEvent.VK_N);
    menuItem.setName("irNew");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Open...", KeyEvent.VK_O);
    menuItem.setName("irOpen");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Save", KeyEvent.VK_S);
    menuItem.setName("irSave");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Save As...", KeyEvent.VK_A);
    menuItem.setName("irSaveAs");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Delete...", KeyEvent.VK_D);
    menuItem.setName("irDelete");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Rename...", KeyEvent.VK_R);
    menuItem.setName("irRename");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);
    subMenu.addSeparator();

    menuItem = new JMenuItem("Damcal", KeyEvent.VK_M);
    menuItem.setName("Damcal");
    menuItem.addActionListener(this);
    menuItem.setEnabled(false);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Corps View", KeyEvent.VK_C);
    menuItem.setName("CorpsView");
    menuItem.addActionListener(this);
    menuItem.setEnabled(false);
    subMenu.add(menuItem);

    // Edit Boundary Values starts disabled; menuIRNew and resetWorkspace enable it when a system
    // is available, and resetWorkspace disables it when none is.
    _editBoundaryMenuItem = new JMenuItem("Edit Boundary Values...",
        KeyEvent.VK_E);
    _editBoundaryMenuItem.setName("editBoundaryItems");
    _editBoundaryMenuItem.addActionListener(this);
    subMenu.add(_editBoundaryMenuItem);
    _editBoundaryMenuItem.setEnabled(false);

    // This item has no setName key: its listener comes from m_rml rather than this class, so
    // actionPerformed never sees it, and the string passed must match the method name
    // updateWithWaterhsed exactly.
    menuItem = new JMenuItem("Update with Watershed");
    menuItem.addActionListener(m_rml.add(this, menuItem,
                                         "updateWithWaterhsed"));
    subMenu.add(menuItem);

    theMenu.add(subMenu);

    // create input time series entry
    subMenu = new JMenu("Hydrograph Time Series Set");
    subMenu.setMnemonic('H');
    //Create a set of submenu items for the time series set
    menuItem = new JMenuItem("New...");
    menuItem.setName("tsNew");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Open...", KeyEvent.VK_O);
    menuItem.setName("tsOpen");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Save", KeyEvent.VK_S);
    menuItem.setName("tsSave");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Save As...", KeyEvent.VK_A);
    menuItem.setName("tsSaveAs");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Delete...", KeyEvent.VK_D);
    menuItem.setName("tsDelete");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);

    menuItem = new JMenuItem("Rename...", KeyEvent.VK_R);
    menuItem.setName("tsRename");
    menuItem.addActionListener(this);
    subMenu.add(menuItem);
    theMenu.add(subMenu);

    theMenu.addSeparator();

    menuItem = new JMenuItem("Save All", KeyEvent.VK_L);
    menuItem.setName("saveAll");
    menuItem.addActionListener(this);
    theMenu.add(menuItem);

    setMenu(theMenu);

  }

  /**
   * Lays out a two-column panel top to bottom: gridy RELATIVE puts each part under the last one in
   * its column, gridwidth 2 spans both columns, and each combo at gridx 0 shares a row with its
   * Edit button at gridx 1 because the button goes under the last item in column 1, the full-width
   * label above.
   */
  protected void createModePanel() {
    JLabel txt = new JLabel("System Configuraton");
    txt.setOpaque(true);
    txt.setBackground(new Color(0, 128, 128));
    txt.setForeground(Color.white);
    txt.setHorizontalAlignment(JLabel.CENTER);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weighty = 0;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = 2;
    addControlPanelComponent(txt, gbc);

    JSeparator separator = new JSeparator();
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weighty = 0;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0;
    gbc.gridheight = 1;
    gbc.gridwidth = 2;
    // Separators get 100 pixels of internal horizontal padding so they keep a visible width in the
    // panel.
    gbc.ipadx = 100;
    addControlPanelComponent(separator, gbc);

    JButton button = new JButton("Global Data...");
    button.setName("GlobalData");
    button.addActionListener(this);

    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    addControlPanelComponent(button, gbc);

    separator = new JSeparator();
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weighty = 0;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0;
    gbc.gridheight = 1;
    gbc.gridwidth = 2;
    gbc.ipadx = 100;
    addControlPanelComponent(separator, gbc);

    JLabel label = new JLabel("Impact Area Set");
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    addControlPanelComponent(label, gbc);

    _systemChoice.setName("impactRegionChoice");
    // Picking a set in this combo reaches itemStateChanged, which checks the current system for
    // unsaved changes and opens the chosen one.
    _systemChoice.addItemListener(this);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(2, 0, 0, 0);
    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    addControlPanelComponent(_systemChoice, gbc);

    button = new JButton("Edit");
    button.setName("ImpactRegionEdit");
    button.addActionListener(this);

    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridx = 1;
    gbc.gridy = GridBagConstraints.RELATIVE;
    // The left inset of 5 separates the Edit button from its combo, and weightx 0 leaves all extra
    // width to the combo.
    gbc.insets = new Insets(2, 5, 0, 0);
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.gridheight = 1;
    addControlPanelComponent(button, gbc);

    label = new JLabel("Hydrograph Time Series Set");
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(2, 0, 0, 0);
    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    addControlPanelComponent(label, gbc);

    _timeSeriesChoice.setName("timeSeriesChoice");
    _timeSeriesChoice.addItemListener(this);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weighty = 0;
    gbc.insets = new Insets(2, 0, 0, 0);
    gbc.weighty = 0;
    gbc. weightx = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    addControlPanelComponent(_timeSeriesChoice, gbc);

    button = new JButton("Edit");
    button.addActionListener(this);
    button.setName("InputTimeEdit");
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridx = 1;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weighty = 0;
    gbc.insets = new Insets(2, 5, 0, 0);
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.gridheight = 1;
    addControlPanelComponent(button, gbc);

    separator = new JSeparator();
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weighty = 0;
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weighty = 0;
    gbc.gridheight = 1;
    gbc.gridwidth = 2;
    gbc.ipadx = 100;
    addControlPanelComponent(separator, gbc);

    button = new JButton("Plot From DSS...");
    button.addActionListener(this);
    button.setName("PlotFromDSS");
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weighty = 0;
    gbc.insets = new Insets(5, 0, 0, 0);
    // weighty 1 on the last control lets it absorb spare vertical space, so the rows above stay
    // packed at the top.
    gbc.weighty = 1;
    gbc.weightx = 0;
    gbc.gridheight = 1;
    gbc.gridwidth = 2;
    addControlPanelComponent(button, gbc);

  }

  /**
   * Adds five toggle buttons to the map tool panel, each tied to a mouse adapter named by its
   * fully qualified class in ButtonGifStrings; one constraints object is reused, so they stack in
   * column 0.
   */
  protected void createModeToolbar() {
    setMapTools(new MapToolPanel(_frame.getMapPanel()));
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.NONE;

    JToggleButton button = new JToggleButton();
    ButtonGifStrings bgstr = new ButtonGifStrings();
    bgstr.up = "Images/Point.gif";
    bgstr.down = "Images/Point.gif";
    bgstr.over = "Images/Point.gif";
    bgstr.on = "Images/Point.gif";
    bgstr.adapter = "hec.map.PointerMouseAdapter";
    bgstr.borderPainted = true;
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

    button = new JToggleButton();
    bgstr = MousePanAdapter.buildDefaultButtonGifStrings();
    _mapTools.addToolButton(button, bgstr, gbc);

    button = new JToggleButton();
    bgstr = new ButtonGifStrings();
    bgstr.up = "Images/Icons/model.gif";
    bgstr.down = "Images/Icons/modelSel.gif";
    bgstr.over = "Images/Icons/model.gif";
    bgstr.on = "Images/Icons/modelSel.gif";
    bgstr.adapter = "hec.fia.client.FiaTSMouseAdapter";
    bgstr.borderPainted = true;
    _mapTools.addToolButton(button, bgstr, gbc);

    button = new JToggleButton();
    bgstr = new ButtonGifStrings();
    bgstr.up = "Images/Icons/impact.gif";
    bgstr.down = "Images/Icons/impactSel.gif";
    bgstr.over = "Images/Icons/impact.gif";
    bgstr.on = "Images/Icons/impactSel.gif";
    bgstr.adapter = "hec.fia.client.FiaSystemMouseAdapter";
    bgstr.borderPainted = true;
    // Only the last button gets weighty 1, so spare height falls below it and the buttons stay
    // together at the top.
    gbc.weighty = 1;
    _mapTools.addToolButton(button, bgstr, gbc);

    _mapTools.selectButton(1);
  }

  /**
   * Routes events by source type: buttons by their setName key, menu items first by key and then,
   * for popup items built in objectPopupMenu, by their visible text, with the target map object's
   * name carried in the item's name.
   */
  public void actionPerformed(ActionEvent event) {
    Object object = event.getSource();   // get object that called process
    if (object instanceof JButton) {
      JButton b = (JButton) object;
      if (b.getName().compareTo("GlobalData") == 0) {
        buttonGlobalData_Action(event);
      } else if (b.getName().compareTo("ImpactRegionEdit") == 0) {
        buttonImpactRegions_Action(event);
      } else if (b.getName().compareTo("ImpactRegionSave") == 0) {
        menuIRSave_Action(event);


      } else if (b.getName().compareTo("InputTimeEdit") == 0) {
        buttonInputTime_Action(event);
      } else if (b.getName().compareTo("InputTimeSave") == 0) {
        menuInputTimeSave_Action(event);
      } else if (b.getName().compareTo("PlotFromDSS") == 0) {
        plotFromDss_Action(event);

      }
    } else if (object instanceof JMenuItem) {
      JMenuItem m = (JMenuItem) object;

      // getName is dereferenced directly, so a JMenuItem that reaches this listener needs a name;
      // the commands in createModeMenu and the popup items both set one.
      if (m.getName().compareTo("EditGlobalData") == 0) {
        buttonGlobalData_Action(event);
      } else if (m.getName().compareTo("irNew") == 0) {
        menuIRNew_Action(event);
      } else if (m.getName().compareTo("irOpen") == 0) {
        menuIROpen_Action(event);
      } else if (m.getName().compareTo("irSave") == 0) {
        menuIRSave_Action(event);
      } else if (m.getName().compareTo("irSaveAs") == 0) {
        menuIRSaveAs_Action(event);
      } else if (m.getName().compareTo("irDelete") == 0) {
        menuIRDelete_Action(event);
      } else if (m.getName().compareTo("irRename") == 0) {
        menuIRRename_Action(event);
      } else if (m.getName().compareTo("tsNew") == 0) {
        menuInputTimeNew_Action(event);
      } else if (m.getName().compareTo("tsOpen") == 0) {
        menuInputTimeOpen_Action(event);
      } else if (m.getName().compareTo("tsSave") == 0) {
        menuInputTimeSave_Action(event);
      } else if (m.getName().compareTo("tsSaveAs") == 0) {
        menuInputTimeSaveAs_Action(event);
      } else if (m.getName().compareTo("tsDelete") == 0) {
        menuInputTimeDelete_Action(event);
      } else if (m.getName().compareTo("tsRename") == 0) {
        menuInputTimeRename_Action(event);
      } else if (m.getName().compareTo("saveAll") == 0) {
        menuSaveAll_Action(event);
      } else if (m.getName().compareTo("Damcal") == 0) {
        menuDamcal_Action(event);
      } else if (m.getName().compareTo("editBoundaryItems") == 0) {
        menuEditBoundary_Action(event);
      } else if (m.getName().compareTo("TestDamcal") == 0) {
        testDamcal();

      } else if (m.getText().equals("Edit Impact Area")) {
        // The item's name holds the impact area's name, set when objectPopupMenu built the popup.
        String regionName = m.getName();
        editIRData(regionName);

      } else if (m.getText().equals("Rename Impact Area")) {
        String regionName = m.getName();
        renameIRData(regionName);

      } else if (m.getText().equals("Delete Impact Area")) {
        String regionName = m.getName();
        deleteIRData(regionName);

      } else if (m.getText().equals("Rename Hydrograph Location")) {
        // Here the carried name is a hydrograph location node, looked up with findNode.
        String regionName = m.getName();
        renameNode(regionName);

      } else if (m.getText().equals("Delete Hydrograph Location")) {
        String regionName = m.getName();
        deleteNode(regionName);

      } else if (m.getText().equals("Plot Flow")) {
        // The second argument selects the node's time series proxy and also labels the plot.
        String name = m.getName();
        plotNode(name, "Flow");

      } else if (m.getText().equals("Plot Stage")) {
        String name = m.getName();
        plotNode(name, "Stage");
      }
    }
  }

  /**
   * Handles combo box changes.
   * item state listener that captuves changes from combo box choices
   * and ensures that the combo menu gets updated
   *
   * @param e ItemEvent
   */
  public void itemStateChanged(ItemEvent e) {
    // A combo selection change fires one event for the item losing selection and one for the new
    // item; only the second is handled.
    if (e.getStateChange() == ItemEvent.DESELECTED) {
      return;
    }
    // Any exception raised below is swallowed and the change is left as it stands.
    try {
      if (e.getSource() instanceof RmaJComboBox == false) {
        return;
      }
      RmaJComboBox obj = (RmaJComboBox) e.getSource();

      // A negative index means nothing is selected, as while the combo is empty.
      int idx = obj.getSelectedIndex();
      if (idx < 0) {
        return;
      }

      if (obj == _systemChoice) {
        // Before the current system is replaced, it is checked for unsaved changes.
        int ret =
            checkAndSaveManagerChanges("fia", _system, "hec.fia.model.FiaSystem",
                                       "Impact Area System");
        // A result below 1 cancels the switch and puts the combo back on the current system's
        // name.
        if (ret < 1) {
          obj.setSelectedItem(_system.getIdentifier().getName());
          return;
        } else {
          // The combo index is used directly on _systemIDList, relying on updateConfigPanel
          // filling both in the same order from one workspace list.
          Identifier id = (Identifier) _systemIDList.elementAt(idx);
          if (_system != null) {
          }
          ClientApp.app();
          // The picked set is opened and then wired to the global data the same way as in the new,
          // open and save-as handlers.
          _system = (FiaSystem) ClientApp.Workspace().openManager("fia", id);
          // Registering as observer ties the system to later global data changes; update applies
          // the current values once, and clearing the modified flag keeps that sync from counting
          // as a user edit.
          _globalData.addObserver(_system);
          _system.setGlobalData(_globalData);
          _system.update(_globalData, null);
          _system.setModified(false);
          // The maps are reset to the new set and an open impact area editor is pointed at it.
          updateManagerMaps();
          updateSystemEditor();
        }
      } else if (obj == _timeSeriesChoice) {
        // The same unsaved-change check guards a switch of time series set.
        int ret =
            checkAndSaveManagerChanges("fia", _inputTSDataSet,
                                       "hec.model.TSDataSet",
                                       "Hydrograph Time Series Set");
        if (ret < 1) {
          obj.setSelectedItem(_inputTSDataSet.getIdentifier().getName());
          return;
        } else {
          // Same index pairing as above, here with _inputTSIDList.
          Identifier id = (Identifier) _inputTSIDList.elementAt(idx);
          if (_inputTSDataSet != null) {
          }
          ClientApp.app();
          _inputTSDataSet = (TSDataSet) ClientApp.Workspace().openManager("fia", id);
          // The opened set's records are rebuilt against the current system.
          if (_inputTSDataSet != null){
            _inputTSDataSet.updateTSRecordVector(_system);
          }
          updateManagerMaps();
        }
      }

    } catch (Exception ex) {
      return;
    }

  }

  /**
   * Test the damcal console program.
   */
  public void testDamcal() {
    String cmd = "cmd";
    try {
      System.out.println(cmd);
      Process process = Runtime.getRuntime().exec(cmd);
      process.waitFor();
    }
    catch (Exception e) {
      System.out.println("Unable to exec cmd -> " + cmd);
      System.out.println("Exception: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Builds a fresh dialog on every call instead of keeping one in a field, and gives it both the
   * global data and the current system.
   */
  void menuEditBoundary_Action(ActionEvent event) {
    BoundaryEditDlg dialog = new BoundaryEditDlg(_frame, true);
    dialog.setTitle("Edit Boundary Information");
    dialog.setData(_globalData, _system);
    dialog.setVisible(true);
  }

  // listener that takes the fia system and make the right changes when the wshed changes
  public void updateWithWaterhsed() {
    // Without a current system there is nothing to update.
    if (_system == null) return;
    try {
      ClientApp.app();
      // The wait cursor is reset in finally, so an exception from updateToWatershed still restores
      // the default cursor.
      ClientApp.frame().setWaitCursor();

      _system.updateToWatershed();
      // Flagged as modified so the change counts as unsaved.
      _system.setModified(true);
      _frame.getMapPanel().paintMap();
      // The frame is repainted only after waitforPaintComplete returns.
      _frame.getMapPanel().waitforPaintComplete();
      _frame.repaint();
    } finally {
      ClientApp.app();
      ClientApp.frame().setDefaultCursor();
    }
  }

  /**
   * The frame is created on first use; a current system is then required, and the frame receives
   * the global data and that system.
   */
  void menuDamcal_Action(ActionEvent event) {
    if (_damcalFrame == null) {
      _damcalFrame = new DamcalFrame(_frame, false);
    }

    ClientApp.app();
    Vector v = ClientApp.Workspace().getManagerIDList("fia", "hec.fia.model.FiaSystem");
    if (_system == null) return;
    Vector regList = _system.getImpactRegionLabels();

    _damcalFrame.setDamcalData(_globalData, _system);
    _damcalFrame.setVisible(true);
  }

  void menuSaveAll_Action(ActionEvent event) {
    ClientApp.app();
    ClientApp.Workspace().saveAllManagers();
  }

  //  buttonImpactRegions_Action() -- Edit the impact region data
  void buttonImpactRegions_Action(ActionEvent event) {
    // A null region name opens the editor without preselecting any impact area.
    editIRData(null);
  }

  /**
   * Impact Region editing routine -- Edit the impact region data.
   */
  public void editIRData(String regionName) {
    String gdfile = "";
    String file = "";
    if (file == null) {
      file = "";
    }

    // Three guards, each with its own message: an open workspace, a current system, and at least
    // one impact area in that system.
    ClientApp.app();
    if (ClientApp.Workspace() == null) {
      JOptionPane.showMessageDialog(_frame,
                                    "You must open a workspace first!",
                                    "No Workspace Available",
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if (_system == null) {
      JOptionPane.showMessageDialog(_frame,
                                    "You must create a system first!",
                                    "No System Available",
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if (_system.getImpactRegionVector().size() == 0) {
      JOptionPane.showMessageDialog(_frame,
                                    "You must create a Impact Area first!",
                                    "No Impact Area Available",
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // The wait cursor covers creating and filling the editor; the editor is kept in _iaDlg, so
    // reopening it only hands it the current system and global data again.
    _frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (_iaDlg == null) {
      _iaDlg = new ImpactAreaDlg(_frame, "Impact Area Editor", false);
    }
    _iaDlg.setSystem(_system);
    _iaDlg.setGlobalData(_globalData);

    // With a name, the editor is asked to select that impact area, as when chosen from the map
    // popup.
    if (regionName != null) {
      _iaDlg.selectRegion(regionName);
    }
    _iaDlg.setVisible(true);
    _frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    _frame.getMapPanel().paintMap();
    _frame.getMapPanel().waitforPaintComplete();
    _frame.repaint();
  }

  /**
   * Renames an impact area found by name in the current system, through a name dialog seeded with
   * its current name and description; with no system or no such area nothing happens.
   */
  public void renameIRData(String regionName) {
    if (_system == null) return;
    ImpactArea rch = _system.findImpactRegion(regionName);
    if (rch == null) return;

    ClientApp.app();
    NameDialog dlg = new NameDialog(ClientApp.frame(), true);
    dlg.setName(rch.getName());
    dlg.setDescription(rch.getDescription());
    dlg.setTitle("Name Impact Area");
    dlg.setVisible(true);
    if (dlg.isCanceled()) {
      return;
    }

    String name = dlg.getName();
    // A name the system reports as already existing is rejected with an error, and neither the
    // name nor the description is changed.
    if (_system.checkExist(name)) {
      ClientApp.app();
      RMAIO.postError(ClientApp.frame(),
                      "The Name " + name +
                      " already exists!\nPlease select another name.");
      return;
    }
    rch.rename(dlg.getName());
    rch.setDescription(dlg.getDescription());
    // The system is flagged modified before the map is repainted.
    _system.setModified(true);
    _frame.getMapPanel().paintMap();
  }

  /**
   * Only a YES answer deletes the area; the map is painted and the frame repainted in either case.
   */
  public void deleteIRData(String regionName) {
    if (_system == null) return;
    int i = JOptionPane.showConfirmDialog(_frame,
                                          "Delete Impact Area " + regionName +
                                          "?",
                                          "Confirm Delete",
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE);

    if (i == JOptionPane.YES_OPTION) {
      _system.deleteImpactRegion(regionName);
      _frame.getMapPanel().paintMap();
    }
    _frame.getMapPanel().paintMap();
    _frame.getMapPanel().waitforPaintComplete();
    _frame.repaint();
  }

  /**
   * Renames a hydrograph location node and its description; unlike renameIRData there is no
   * duplicate-name check.
   */
  public void renameNode(String regionName) {
    if (_system == null) return;
    Node rch = _system.findNode(regionName);
    if (rch == null) return;

    ClientApp.app();
    NameDialog dlg = new NameDialog(ClientApp.frame(), true);
    dlg.setName(rch.getName());
    dlg.setDescription(rch.getDescription());
    dlg.setTitle("Rename Hydrograph Location");
    dlg.setVisible(true);
    if (dlg.isCanceled()) {
      return;
    }

    rch.rename(dlg.getName());
    rch.setDescription(dlg.getDescription());
    // Each non-null time series proxy of the node is given the node's new name, so proxy names
    // stay equal to it; null entries are skipped.
    Vector tsproxyvec = rch.getTSRecordProxies();
    for (int i = 0; i < tsproxyvec.size(); i++) {
      TSRecordProxy proxy = (TSRecordProxy) tsproxyvec.elementAt(i);
      if (proxy != null){
        proxy.setName(rch.getName(),true);
      }
    }

    _system.setModified(true);
    _frame.getMapPanel().paintMap();
  }

  /**
   * Only a YES answer removes the node and repaints the map.
   */
  public void deleteNode(String regionName) {
    if (_system == null) return;
    int i = JOptionPane.showConfirmDialog(_frame,
                                          "Delete Node " + regionName + "?",
                                          "Confirm Delete",
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE);
    if (i == JOptionPane.YES_OPTION) {
      _system.deleteNode(regionName);
      _frame.getMapPanel().paintMap();
    }
  }

  /**
   * Creating an impact area set needs an open study in the watershed data and at least one
   * watershed impact area; either gap posts an error and stops.
   */
  void menuIRNew_Action(ActionEvent event) {
    ClientApp.app();
    StudyDataList sdl = (StudyDataList) ClientApp.Workspace().getDataListContainer().
        getDataList("hec.watershed.model.Study");
    if (sdl == null || sdl.getOpenStudy() == null) {
      ClientApp.app();
      RMAIO.postError(ClientApp.frame(),"A Watershed Must Be created be for a System can be created");
      return;
    }

    ClientApp.app();
    WatershedDataList wdl = (WatershedDataList) ClientApp.Workspace().getDataListContainer().
        getDataList("hec.watershed.model.ImpactArea");

    DataObject objs[] = wdl.getObjects();
    if (objs == null || objs.length == 0) {
      ClientApp.app();
      RMAIO.postError(ClientApp.frame(),"Impact Areas must be created in the Watershed Config Mode before a System Can be created");
      return;
    }

    // The new set uses extension fsys and the current ID list; a null result leaves the current
    // set in place.
    FiaSystem newsystem =(FiaSystem) createNewManager("fia", _system, "hec.fia.model.FiaSystem", "fsys", "Impact Area Set", _systemIDList);
    if (newsystem == null) return;

    _system = newsystem;
    _globalData.addObserver(_system);
    _system.setGlobalData(_globalData);     //set global data for the system
    _system.update(_globalData, null);      //have the system update himself from global data
    _system.setModified(false);
    // The combo and _systemIDList are rebuilt from the workspace with the new set selected.
    _systemIDList = updateConfigPanel("hec.fia.model.FiaSystem",
                                      _systemChoice,
                                      _system.getIdentifier());
    updateManagerMaps();
    // Boundary editing is enabled now that a system exists.
    _editBoundaryMenuItem.setEnabled(true);
  } 

  /**
   * A null result from the chooser leaves everything unchanged; otherwise the chosen set becomes
   * current and is wired to the global data.
   */
  void menuIROpen_Action(ActionEvent event) {
    Manager newmanager = chooseManager("fia", _system, "hec.fia.model.FiaSystem", "Impact Area Set");
    if (newmanager == null) return;

    _system = (FiaSystem)newmanager;
    _globalData.addObserver(_system);
    _system.setGlobalData(_globalData);     //set global data for the system
    _system.update(_globalData, null);      //have the system update himself from global data
    _system.setModified(false);
    Identifier id = _system.getIdentifier();
    // selectChoice marks the identifier in the existing list without rebuilding the combo.
    selectChoice(_systemChoice, id, _systemIDList);
    updateManagerMaps();

    // Ends by opening the impact area editor, passing the set's own name as the region to select.
    editIRData(id.getName());

  }

  /**
   * When saveManager reports failure, Save As runs instead; either way the combo is then rebuilt
   * around whichever system is current, which after Save As is the new copy.
   */
  void menuIRSave_Action(ActionEvent event) {
    ClientApp.app();
    if (!ClientApp.Workspace().saveManager("fia", _system)){
      menuIRSaveAs_Action(event);
    }
    Identifier id = _system.getIdentifier();
    _systemIDList = updateConfigPanel("hec.fia.model.FiaSystem",
                                      _systemChoice,
                                      id);
  }

  /**
   * Chooser variant that makes the identifier table editable and exposes the name and description
   * typed into the parent's name panel, which the Save As handlers use to name the copy.
   */
  public class ManagerChooser2 extends ManagerChooser {
    public ManagerChooser2(Frame parent, boolean modal, int mode,
                           long imageFlags) {
      super(parent, modal, mode, imageFlags);
      _idTable.setIsEditable(true);
    }

    public String getEnteredName() {
      return _namePanel.getName();
    }

    public String getEnteredDescription() {
      return _namePanel.getDescription();
    }
  }

  /**
   * Copies a set chosen in the dialog into a new set named from the typed name, then makes the
   * copy current.
   */
  void menuIRSaveAs_Action(ActionEvent event) {
    ManagerChooser2 chooser = new ManagerChooser2(_frame, true, 5, 0x01);
    chooser.setTitle("HEC FIA - Save Impact Area Set");
    chooser.setManagerType("fia","hec.fia.model.FiaSystem","","fsys");
    chooser.setVisible(true);
    if (!chooser.ok()) return;

    // The selected identifier is the source whose data is copied; the copy's name comes from
    // getEnteredName instead.
    Identifier selectedId = chooser.getIdentifier();
    if (selectedId == null){
      return;
    }
    ClientApp.app();
    // The source is opened and saved before its file is read into the copy.
    FiaSystem oldSystem = (FiaSystem)ClientApp.Workspace().openManager("fia",selectedId);
    if (oldSystem == null) return;
    oldSystem.saveManager();

    ClientApp.app();
    FiaSystem newsystem = (FiaSystem) ClientApp.Workspace().newManager("fia", "hec.fia.model.FiaSystem");
    if (newsystem == null) {
      ClientApp.app();
      RMAIO.postError(ClientApp.frame(),"An Error Occurred when createing a new Impact Area System!\nSave aborted");
      return;
    }

    ClientApp.app();
    // The copy's identifier is built from the typed name with the fsys extension.
    Identifier newSystemId = ClientApp.Workspace().getManagerIdentifier("fia",
        "hec.fia.model.FiaSystem", chooser.getEnteredName(), "fsys");
    newsystem.setIdentifier(newSystemId);
    // The new manager's index is captured before readFile and written back after it, so the copy
    // keeps its own index whatever the source file holds; its name and description are likewise
    // reset from the new identifier.
    int idx = newsystem.getIndex();
    newsystem.setName(oldSystem.getName());
    newsystem.readFile(oldSystem.getIdentifier());
    newsystem.setName(newSystemId.getName());
    newsystem.setDescription(newSystemId.getDescription());
    newsystem.setIndex(idx);
    ClientApp.app();
    // If the copy cannot be saved, an error is shown and the current set stays as it was.
    if (!ClientApp.Workspace().saveManagerAs("fia", newsystem, newSystemId)) {
      ClientApp.app().errMsgBox(new Msg("Unable to save System", 1));
      return;
    }

    // The previous set is checked for unsaved changes and unloaded from the workspace before the
    // copy replaces it.
    if (_system != null) {
      int ans = checkAndSaveManagerChanges("fia",_system,"hec.fia.model.FiaSystem","Impact Region System");
      ClientApp.app();
      ClientApp.Workspace().unloadManager("fia",_system.getIdentifier());
    }

    _system = newsystem;
    _globalData.addObserver(_system);
    _system.setGlobalData(_globalData);     //set global data for the system
    _system.update(_globalData, null);      //have the system update himself from global data
    _system.setModified(false);
    _systemIDList = updateConfigPanel("hec.fia.model.FiaSystem",
                                      _systemChoice,
                                      newSystemId);
    updateManagerMaps();

    // The workspace is saved to record the new set; a failure only shows a warning dialog.
    try{
      ClientApp.app();
      ClientApp.Workspace().getData().saveWorkspace(ClientApp.app().getUser());
    }catch(Exception e){
      int rv = JOptionPane.showConfirmDialog(_frame,
                                             "Unable to Save FIA configuration",
                                             "Warning!",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Deletes a set picked in a chooser, then brings the combo, the ID list and the current system
   * in line with what remains.
   */
  void menuIRDelete_Action(ActionEvent event) {
    ManagerChooser chooser = new ManagerChooser(_frame, true);
    chooser.setMode(2);
    chooser.setTitle("HEC FIA - Delete Impact Area Set");
    chooser.setManagerType("fia","hec.fia.model.FiaSystem","");
    chooser.setVisible(true);
    if (!chooser.ok()) return;
    Identifier id = chooser.getIdentifier();
    if (id == null){
      System.out.println("Unable to delete specified system");
      return;
    }

    ClientApp.app();
    // A loaded set is removed from the global data's observers before deletion; a null manager is
    // skipped.
    ManagerProxy proxy = ClientApp.Workspace().getManager("fia",id);
    FiaSystem _tempSystem = (FiaSystem)proxy.getManager();
    if (_tempSystem != null ) {
      _globalData.deleteObserver(_tempSystem);
    }


    ClientApp.app();
    // When the workspace refuses the delete, a console message is printed and nothing else
    // changes.
    boolean success = ClientApp.Workspace().deleteManager("fia",id);
    if (!success){
      System.out.println("Unable to delete specified system");
      return;
    }

    boolean selected = false;
    // Notes whether the deleted set was the one shown, before its name leaves the combo.
    if (id.getName().compareTo((String)_systemChoice.getSelectedItem()) == 0){
      selected = true;
    }
    _systemChoice.removeItem(id.getName());
    ClientApp.app();
    _systemIDList = ClientApp.Workspace().getManagerIDList("fia","hec.fia.model.FiaSystem");
    // With no sets left there is no current system.
    if (_systemChoice.getItemCount() == 0){
      _system = null;
      _editBoundaryMenuItem.setEnabled(true);
    }
    // resetWorkspace reloads global data and reopens the first remaining set of each kind; if the
    // deleted set was the one shown, the first set is then selected and opened again below.
    resetWorkspace();
    updateManagerMaps();
    if (selected && _systemChoice.getItemCount() != 0){
      _systemChoice.setSelectedIndex(0);
      Identifier firstId = (Identifier) _systemIDList.elementAt(0);
      ClientApp.app();
      _system = (FiaSystem)ClientApp.Workspace().openManager("fia",firstId);
      _globalData.addObserver(_system);
      _system.setGlobalData(_globalData);
      _system.update(_globalData, null);
      _system.setModified(false);
      updateManagerMaps();
    }
    ClientApp.app();
    // The deleted identifier is unloaded last, after any replacement system is in place.
    ClientApp.Workspace().unloadManager("fia",id);
    try{
      ClientApp.app();
      ClientApp.Workspace().getData().saveWorkspace(ClientApp.app().getUser());
    }catch(Exception e){
      int rv = JOptionPane.showConfirmDialog(_frame,
                                             "Unable to Save FIA configuration",
                                             "Warning!",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Looks up the identifier whose name equals the combo's selected text; without a match it prints
   * a message and stops.
   */
  void menuIRRename_Action(ActionEvent event) {
    String sysName = (String) _systemChoice.getSelectedItem();
    ClientApp.app();
    Vector idlist = ClientApp.Workspace().getManagerIDList("fia","hec.fia.model.FiaSystem");
    Identifier id = null;
    boolean found = false;
    for (int i=0; i<idlist.size(); i++){
      id = (Identifier) idlist.elementAt(i);
      if (sysName.compareTo(id.getName()) == 0){
        found = true;
        break;
      }
    }
    if (id == null || !found){
      System.out.println("Unable to rename non-existent system");
      return;
    }

    String workspaceName = "";
    ClientApp.app();
    workspaceName = ClientApp.Workspace() != null ? ClientApp.Workspace().getTitleName()+" - " : "";

    RenameDlg renameDlg = new RenameDlg(_frame, workspaceName+"Rename Impact Area Set", true);
    renameDlg.setName(id.getName());
    renameDlg.setDescription(id.getDescription());
    if (id.getFile() != null){
      renameDlg.setFileName(id.getFile().getName());
    }
    renameDlg.setVisible(true);
    // Accepting the dialog renames the identifier, rebuilds the combo around it and renames the
    // current system.
    if (!renameDlg.getCanceled()){
      ClientApp.app();
      String path = ClientApp.Workspace().getWorkspacePath();
      String sep = "/";
      id.setName(renameDlg.getName());
      id.setDescription(renameDlg.getDescription());
      updateConfigPanel("hec.fia.model.FiaSystem",_systemChoice,id);

      _system.setName(renameDlg.getName());
    }
    // The workspace is saved whether or not the dialog was canceled.
    try{
      ClientApp.app();
      ClientApp.Workspace().getData().saveWorkspace(ClientApp.app().getUser());
    }catch(Exception e){
      int rv = JOptionPane.showConfirmDialog(_frame,
                                             "Unable to Save FIA configuration",
                                             "Warning!",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.WARNING_MESSAGE);
    }

  }

  // Edit the DSS connections of the hydrograph time series set
  void buttonInputTime_Action(ActionEvent event) {
    // Needs a current time series set; the editor dialog is created once and reused.
    if (_inputTSDataSet == null) return;
    if (_tsEditFrame == null) {
      _tsEditFrame = new TSDataSetDialog();
    }
    if (_tsEditFrame == null) return;
    // Records are rebuilt against the current system, and the system's time series proxies are
    // passed as the dialog's filter list.
    if (_inputTSDataSet != null){
      _inputTSDataSet.updateTSRecordVector(_system);
    }
    _tsEditFrame.setTSProxyFilterList(_system.getTSRecordProxies());
    _tsEditFrame.setTSDataSet(_inputTSDataSet);

    ClientApp.app();
    // The title starts with the workspace title.
    String title = new StringBuilder().append(ClientApp.Workspace().getTitleName()).
        append(" - Set Locations for HEC-DSS Connections").
        toString();
    _tsEditFrame.setTitle(title);

    _tsEditFrame.setVisible(true);
  }

  // Input Time Series Set menu handlers
  void menuInputTimeNew_Action(ActionEvent event) {

    // The new set uses extension fits; a null result keeps the current set.
    TSDataSet newmanager = (TSDataSet) createNewManager("fia",
        _inputTSDataSet, "hec.model.TSDataSet", "fits",
        "Hydrograph Time Series Set", _inputTSIDList);
    if (newmanager == null) return;
    _inputTSDataSet = newmanager;

    if( _inputTSDataSet != null ){
      _inputTSDataSet.updateTSRecordVector(_system);
    }

    Identifier id = _inputTSDataSet.getIdentifier();
    // The combo and ID list are rebuilt with the new set selected.
    _inputTSIDList = updateConfigPanel("hec.model.TSDataSet", _timeSeriesChoice, id);

  }

  /**
   * Opens a chosen set, rebuilds its records against the current system and selects it in the
   * combo without rebuilding the list; a null result changes nothing.
   */
  void menuInputTimeOpen_Action(ActionEvent event) {
    Manager newmanager = chooseManager("fia", _inputTSDataSet,
                                       "hec.model.TSDataSet",
                                       "Time Series Set");
    if (newmanager == null){
      return;
    }
    _inputTSDataSet = (TSDataSet)newmanager;

    Identifier id = _inputTSDataSet.getIdentifier();
    _inputTSDataSet.updateTSRecordVector(_system);
    selectChoice(_timeSeriesChoice, id, _inputTSIDList);

  }

  /**
   * Same pattern as menuIRSave: a failed save falls back to Save As, then the combo is rebuilt
   * around whichever set is current.
   */
  void menuInputTimeSave_Action(ActionEvent event) {
    ClientApp.app();
    if (!ClientApp.Workspace().saveManager("fia", _inputTSDataSet)){
      menuInputTimeSaveAs_Action(event);
    }
    Identifier id = _inputTSDataSet.getIdentifier();
    _inputTSIDList = updateConfigPanel("hec.model.TSDataSet", _timeSeriesChoice, id);
  }

  /**
   * Copies a chosen time series set into one named from the typed name, as menuIRSaveAs does; here
   * readFile runs before the new identifier is set, and the copy is not registered with the global
   * data.
   */
  void menuInputTimeSaveAs_Action(ActionEvent event) {
    ManagerChooser2 chooser = new ManagerChooser2(_frame, true,
        5, 0x01);
    chooser.setTitle("HEC FIA - Save Time Series Set");
    chooser.setManagerType("fia", "hec.model.TSDataSet", "", "fits");
    chooser.setVisible(true);
    if (!chooser.ok()) return;

    Identifier selectedId = chooser.getIdentifier();
    if (selectedId == null) {
      return;
    }
    ClientApp.app();
    TSDataSet oldmanager = (TSDataSet) ClientApp.Workspace().openManager("fia",
        selectedId);
    if (oldmanager == null) return;
    oldmanager.saveManager();

    ClientApp.app();
    TSDataSet newmanager = (TSDataSet) ClientApp.Workspace().newManager("fia",
        "hec.model.TSDataSet");
    if (newmanager == null) {
      ClientApp.app();
      RMAIO.postError(ClientApp.frame(),
		      "An Error Occurred when createing a new Impact Area System!\nSave aborted");
      return;
    }

    ClientApp.app();
    Identifier newManagerId = ClientApp.Workspace().getManagerIdentifier("fia",
        "hec.model.TSDataSet",
	chooser.getEnteredName(),
	"fits");
    int idx = newmanager.getIndex();
    newmanager.readFile(oldmanager.getIdentifier());
    newmanager.setIdentifier(newManagerId);
    newmanager.setName(newManagerId.getName());
    newmanager.setDescription(newManagerId.getDescription());
    newmanager.setIndex(idx);
    ClientApp.app();
    ClientApp.Workspace().saveManagerAs("fia", newmanager, newManagerId);

    if (_inputTSDataSet != null) {
      int ans = checkAndSaveManagerChanges("fia", _inputTSDataSet,
                                           "hec.model.TSDataSet", "Input Time Series");
      ClientApp.app();
      ClientApp.Workspace().unloadManager("fia", _inputTSDataSet.getIdentifier());
    }

    _inputTSDataSet = newmanager;
    _inputTSIDList = updateConfigPanel("hec.model.TSDataSet",
                                       _timeSeriesChoice,
                                       newManagerId);

    updateManagerMaps();

    try {
      ClientApp.app();
      ClientApp.Workspace().getData().saveWorkspace(ClientApp.app().getUser());
    } catch (Exception e) {
      int rv = JOptionPane.showConfirmDialog(_frame,
                                             "Unable to Save FIA configuration",
                                             "Warning!",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Deletes a chosen set; only when it is the current one, matched by name, is it unloaded,
   * cleared and the map reset, while the combo and ID list are refreshed either way.
   */
  void menuInputTimeDelete_Action(ActionEvent event) {
    ManagerChooser chooser = new ManagerChooser(_frame, true);
    chooser.setMode(2);
    chooser.setTitle("HEC FIA - Delete Input Time Series Set");
    chooser.setManagerType("fia", "hec.model.TSDataSet", "");
    chooser.setVisible(true);
    if (!chooser.ok()) return;
    Identifier id = chooser.getIdentifier();
    if (id == null) {
      System.out.println("Unable to delete specified manager");
      return;
    }

    ClientApp.app();
    boolean success = ClientApp.Workspace().deleteManager("fia", id);
    if (!success) {
      System.out.println("Unable to delete specified manager");
      return;
    }
    if (_inputTSDataSet != null && id.getName().equals(_inputTSDataSet.getIdentifier().getName())) {
      ClientApp.app();
      ClientApp.Workspace().unloadManager("fia", id);
      _inputTSDataSet = null;
      updateManagerMaps();
    }
    _timeSeriesChoice.removeItem(id.getName());
    ClientApp.app();
    _inputTSIDList = ClientApp.Workspace().getManagerIDList("fia",
        "hec.model.TSDataSet");
  }

  /**
   * Same lookup and dialog as menuIRRename, plus the identifier path is rebuilt from the new name.
   */
  void menuInputTimeRename_Action(ActionEvent event) {
    String tsName = (String) _timeSeriesChoice.getSelectedItem();
    ClientApp.app();
    Vector idlist = ClientApp.Workspace().getManagerIDList("fia",
        "hec.model.TSDataSet");
    Identifier id = null;
    boolean found = false;
    for (int i = 0; i < idlist.size(); i++) {
      id = (Identifier) idlist.elementAt(i);
      if (tsName.compareTo(id.getName()) == 0) {
        found = true;
        break;
      }
    }
    if (id == null || !found) {
      System.out.println("Unable to rename non-existent time series");
      return;
    }

    String workspaceName = "";
    ClientApp.app();
    workspaceName = ClientApp.Workspace() != null ? ClientApp.Workspace().
        getTitleName() + " - " : "";

    RenameDlg renameDlg = new RenameDlg(_frame,
                                        workspaceName +
                                        "Rename Time Series Set", true);
    renameDlg.setName(id.getName());
    renameDlg.setDescription(id.getDescription());
    if (id.getFile() != null) {
      renameDlg.setFileName(id.getFile().getName());
    }
    renameDlg.setVisible(true);
    if (!renameDlg.getCanceled()) {
      String sep = "/";
      ClientApp.app();
      String path = ClientApp.Workspace().getWorkspacePath();
      id.setName(renameDlg.getName());
      id.setDescription(renameDlg.getDescription());
      // The path is the workspace path, then fia, then the name: a workspace at /data/ws and the
      // name Run2 give /data/ws/fia/Run2.
      id.setPath(path + sep + "fia" + sep + renameDlg.getName());
      _inputTSDataSet.setName(renameDlg.getName());
      updateConfigPanel("hec.model.TSDataSet", _timeSeriesChoice, id);
    }
    try {
      ClientApp.app();
      ClientApp.Workspace().getData().saveWorkspace(ClientApp.app().getUser());
    } catch (Exception e) {
      int rv = JOptionPane.showConfirmDialog(_frame,
                                             "Unable to Save FIA configuration",
                                             "Warning!",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.WARNING_MESSAGE);
    }

  }

  /**
   * Needs an open workspace; the global data frame is made once, and the global data is loaded or
   * created if not yet present before the frame is shown.
   */
  void buttonGlobalData_Action(ActionEvent event) {
    String file = null;
    if (file == null) {
      file = "";
    }

    ClientApp.app();
    if (ClientApp.Workspace() == null) {
      JOptionPane.showMessageDialog(_frame,
                                    "You must open a workspace first!",
                                    "No Workspace Availabel",
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if (_globalFrame == null) {
      _globalFrame = new GlobalFrame(_frame, false);
    }
    if (_globalFrame == null) {
      return;
    }
    _globalFrame.setParent(_frame);

    // Only the first fiaGlobalData identifier is used; with none, one named global with extension
    // fgd is created and saved, and a failed save shows an error and leaves no global data.
    if (_globalData == null){
      ClientApp.app();
      Vector idlist = ClientApp.Workspace().getManagerIDList("fia","hec.fia.model.fiaGlobalData");
      if (idlist.size() <= 0 ){
        ClientApp.app();
        Identifier id = ClientApp.Workspace().getManagerIdentifier("fia","hec.fia.model.fiaGlobalData","global","fgd");
        id.setDescription("Fia Global Data");
        ClientApp.app();
        _globalData = (fiaGlobalData)ClientApp.Workspace().newManager("fia","hec.fia.model.fiaGlobalData");
        ClientApp.app();
        boolean success = ClientApp.Workspace().saveManagerAs("fia",_globalData,id);
        if (!success) {
          ClientApp.app().errMsgBox(new Msg("Unable to create Global Data",1));
          _globalData = null;
        }
      }else{
        Identifier id = (Identifier)idlist.elementAt(0);
        if (id != null){
          ClientApp.app();
          _globalData = (fiaGlobalData)ClientApp.Workspace().openManager("fia",id);
        }
      }
    }
    // Without global data the frame is not shown.
    if (_globalData == null) return;

    _globalFrame.setGlobalData(_globalData);
    _globalFrame.setVisible(true);
  }

  // This is a Config Panel utility that updates a menu choice box with
  // names from a list of managers.  The return value is the list of identifiers

  public Vector updateConfigPanel(String manager, RmaJComboBox choice, Identifier mgrID) {
    // Rebuilds a combo from the workspace identifiers of one manager class and returns that list,
    // which callers store as the matching ID list.
    ClientApp.app();
    Vector idlist = ClientApp.Workspace().getManagerIDList("fia", manager);
    int iselect = -1;
    choice.removeAllItems();  // clear out the list ofs
    // The listener is off while items are re-added and the selection set, so itemStateChanged does
    // not open a manager for these changes; it is added back at the end.
    choice.removeItemListener(this);  // remove the ItemStateListener until we are done modificaing the menu
    for (int i = 0; i < idlist.size(); i++) {
      Identifier id = (Identifier) idlist.elementAt(i);
      // Entries with no identifier or no name are not added.
      if (id != null && id.getName() != null) {
        choice.addItem(id.getName());  // add the name of the identifier to the list of choices
        // An entry matches mgrID by path when it has one, else by name, and the last match wins:
        // for paths a/s1.fsys and a/s2.fsys and mgrID path a/s2.fsys, index 1 is selected. With
        // mgrID null or no match nothing is selected explicitly.
        if (mgrID != null) {
          if( id.getPath() != null) {
            if (id.getPath().equals(mgrID.getPath())) {
              iselect = i;
            }
          }else if(id.getName().equals(mgrID.getName())){
              iselect = i;
          }
        }
      }
    }
    if (iselect >= 0)
      choice.setSelectedIndex(iselect);
    choice.addItemListener(this); // reset the itemStateListener for the menu
    return idlist;
  }

  /**
   * Selects mgrID in an existing combo with the same path-or-name matching as updateConfigPanel,
   * without rebuilding it and with the item listener left attached; a null mgrID or no match
   * leaves the selection unchanged.
   */
  public void selectChoice(RmaJComboBox choice, Identifier mgrID, Vector idlist) {
    int iselect = -1;
    for (int i = 0; i < idlist.size(); i++) {
      Identifier id = (Identifier) idlist.elementAt(i);
      if (id != null && id.getName() != null && mgrID != null) {
        if( id.getPath() != null) {
          if (id.getPath().equals(mgrID.getPath())) {
            iselect = i;
          }
        }else if(id.getName().equals(mgrID.getName())){
            iselect = i;
        }
      }
    }
    if (iselect >= 0)
      choice.setSelectedIndex(iselect);
  }


  /**
   * Prompts until a name unused in idlist is entered, comparing trimmed text without case: with
   * Base listed, typing " base " shows the duplicate message and reopens the dialog. Cancel or an
   * empty name returns null; otherwise a new identifier carries only the name and description.
   */
  protected Identifier getUserSpecifiedName(String typename, Vector idlist) {
    NameDialog namedlg = new NameDialog(_frame, true);
    namedlg.setTitle("Create a New " + typename);
    namedlg.setNameLabel("Name");
    namedlg.setLocation(100, 100);
    String name = "";
    String descr = "";
    boolean done = false;
    while (!done) {
      namedlg.setVisible(true);
      if (namedlg.isCanceled())
        return null;
      name = namedlg.getName().trim();
      descr = namedlg.getDescription().trim();
      if (name.length() == 0)
        return null;
      done = true;
      for (int i = 0; i < idlist.size(); i++) {
        Identifier id = (Identifier) idlist.elementAt(i);
        if (name.equalsIgnoreCase(id.getName())) {
          JOptionPane.showMessageDialog(_frame,
                                        name +
                                        " is used by another " + typename +
                                        ", enter a unique name.",
                                        "Duplicate Name",
                                        JOptionPane.INFORMATION_MESSAGE);
          done = false;
          break;
        }
      }
    }
    namedlg.dispose();
    Identifier newid = new Identifier();
    newid.setName(name);
    newid.setDescription(descr);
    return newid;
  }

  /**
   * Plots one parameter of a hydrograph location from DSS; it needs a current system, time series
   * set and run, and returns silently if any of these, the node, its proxy or the record is
   * missing.
   */
  public void plotNode(String nodename, String param) {
    if (_system == null || _inputTSDataSet == null || _run == null) return;
    Node node = _system.findNode(nodename);
    if (node == null) return;
    TSRecordProxy tsproxy = node.getTSRecordProxy(param);
    if (tsproxy == null) return;
    // The record is looked up by the proxy's name, not the node's, together with the parameter.
    TSRecord tsrec = _inputTSDataSet.getTSRecord(tsproxy.getName(), param);
    if (tsrec == null) return;

    RmiWorkspace data = (RmiWorkspace) _inputTSDataSet.getWorkspace().
        getRemote();
    try {
      // The DSS file is the workspace path joined with the record's file name: /data/ws and
      // fia/hydro.dss give /data/ws/fia/hydro.dss.
      String filename = data.getWorkspacePath();
      filename += "/" + tsrec.getDSSFilename();
      String path = tsrec.getDSSPathname();
      Vector dataReferenceList = new Vector();
      DataReference dataRef = new DataReference(path, filename);
      ClientApp.app();
      // The data reference takes the workspace GMT offset, and the plot group is named like "Flow
      // at N1" with the run's time window.
      dataRef.setGmtOffset(ClientApp.Workspace().getGmtOffset());
      dataReferenceList.addElement(dataRef);

      String groupName = param + " at " + nodename;
      String timeWindow = _run.getTimeWindowString();
      Group group = new Group(groupName, dataReferenceList, timeWindow);
      HecG2dDialog gfxdlg = new HecG2dDialog(_frame,
          groupName, false, group);
      gfxdlg.setVisible(true);
    } catch (Exception e) {
    	System.out.println("PSM fix this");
    }
  }

  /**
   * Refreshes both combos and ID lists, keeping the current sets selected when they are still
   * listed, then resets the maps; unlike resetWorkspace it opens nothing.
   */
  @Override
  public void updateWorkspace() {
    super.updateWorkspace(); // do the default stuff first
    Identifier id = null;
    if (_system != null) {
      id = _system.getIdentifier();
    }
    _systemIDList = updateConfigPanel("hec.fia.model.FiaSystem", _systemChoice,id);
    id = null;
    if (_inputTSDataSet != null){
      id = _inputTSDataSet.getIdentifier();
    }
    _inputTSIDList = updateConfigPanel("hec.model.TSDataSet", _timeSeriesChoice, id );
    updateManagerMaps();
  }

  /**
   * Reinitializes the mode for the workspace: global data is found or created, the current sets
   * are cleared and the first of each kind opened, then the stream alignment is opened or created.
   */
  @Override
  public void resetWorkspace() {
    super.updateWorkspace(); // do the default stuff first
    ClientApp.app();
    if (ClientApp.Workspace() == null) {return;}

    // Global data is looked up afresh: the first fiaGlobalData manager, or a new one named global
    // with extension fgd when none exists; a failed save leaves it null.
    _globalData = null;
    ClientApp.app();
    Vector idlist = ClientApp.Workspace().getManagerIDList("fia","hec.fia.model.fiaGlobalData");
    if (idlist.size() <= 0 ){
      ClientApp.app();
      Identifier id = ClientApp.Workspace().getManagerIdentifier("fia","hec.fia.model.fiaGlobalData","global","fgd");
      id.setDescription("Fia Global Data");
      ClientApp.app();
      _globalData = (fiaGlobalData)ClientApp.Workspace().newManager("fia","hec.fia.model.fiaGlobalData");
      ClientApp.app();
      boolean success = ClientApp.Workspace().saveManagerAs("fia",_globalData,id);
      if (!success) {
        ClientApp.app().errMsgBox(new Msg("Unable to create Global Data",1));
        _globalData = null;
      }
    }else{
      Identifier id = (Identifier)idlist.elementAt(0);
      if (id != null){
        ClientApp.app();
        _globalData = (fiaGlobalData)ClientApp.Workspace().openManager("fia",id);
      }
    }

    // Clearing the current managers first means a workspace with no sets leaves them null.
    _system = null;
    _inputTSDataSet = null;
    _run = null;

    Identifier id = null;
    // A null identifier fills the combo without selecting anything; the first set is then opened
    // and selected.
    _systemIDList = updateConfigPanel("hec.fia.model.FiaSystem", _systemChoice,id);
    if (_systemIDList != null && _systemIDList.size() > 0) {
      id = (Identifier)_systemIDList.elementAt(0);
      ClientApp.app();
      _system = (FiaSystem)ClientApp.Workspace().openManager("fia",id);
      // The first system is wired to the global data and the boundary item enabled; with no system
      // the item is disabled.
      _globalData.addObserver(_system);
      _system.update(_globalData, null);      //have the system update himself from global data
      _system.setModified(false);
      _system.setGlobalData(_globalData);
      selectChoice(_systemChoice, id, _systemIDList);
      _editBoundaryMenuItem.setEnabled(true);
    }else{
      _editBoundaryMenuItem.setEnabled(false);
    }

    id = null;
    // The first time series set is opened likewise, and its records are rebuilt against the system
    // just opened, which may be null.
    _inputTSIDList = updateConfigPanel("hec.model.TSDataSet",_timeSeriesChoice, id);
    if (_inputTSIDList != null && _inputTSIDList.size() > 0) {
      id = (Identifier)_inputTSIDList.elementAt(0);
      ClientApp.app();
      _inputTSDataSet = (TSDataSet)ClientApp.Workspace().openManager("fia",id);
      if (_inputTSDataSet != null){
        _inputTSDataSet.updateTSRecordVector(_system);
      }
      selectChoice(_timeSeriesChoice, id, _inputTSIDList);
    }

    // make sure the reaches are added: open or create the stream alignment manager
    _alignment = null;
    ClientApp.app();
    // The first stream alignment manager is opened; with none, a new one named StreamAlignment
    // with path stream.align is created and saved, using the workspace calls that take no "fia"
    // group.
    Vector alignmentIdList = ClientApp.Workspace().getManagerIDList("hec.model.StreamAlignment");
    if ( alignmentIdList.size() <= 0) {
      ClientApp.app();
      _alignment = (StreamAlignment) ClientApp.Workspace().newManager("hec.model.StreamAlignment");
      id = _alignment.getIdentifier();
      id.setPath("stream.align");
      id.setName("StreamAlignment");
      _alignment.setName("StreamAlignment");
      ClientApp.app();
      boolean success = ClientApp.Workspace().saveManager(_alignment);
    } else {
      id = (Identifier) alignmentIdList.elementAt(0);
      if (id != null) {
        ClientApp.app();
        _alignment = (StreamAlignment) ClientApp.Workspace().openManager(id);
      }
    }
   // end Stream Align manager
  }

  /**
   * Hands the map panel the loaded managers in a fixed order, global data, system, time series
   * set, stream alignment, skipping any that are null, then repaints the map.
   */
  @Override
  public void updateManagerMaps() {
    // set the pointers to the manager data in the map
    Vector vec = new Vector();
    if (_globalData != null) vec.addElement(_globalData);
    if (_system != null) vec.addElement(_system);
    if (_inputTSDataSet != null) vec.addElement(_inputTSDataSet);
    if (_alignment != null) vec.addElement(_alignment);
    _frame.getMapPanel().resetManagerMaps(vec);
    // paint the map window
    _frame.getMapPanel().paintMap();
  }

  /**
   * Opens a DSS data list selector; when it reports no directory it starts in the workspace's rss
   * folder with "/" swapped for the platform separator, so C:/ws/rss becomes C:\ws\rss on Windows.
   */
  private void plotFromDss_Action(ActionEvent event) {
    boolean networked = ClientApp.app().networked ;
    ListSelection selectFrame = new ListSelection( "Data",2,false, networked );
    // Default to the rss directory of the current workspace
    String path = selectFrame.getDirectory();
    if (path == null) {

      ClientApp.app();
      path = ClientApp.Workspace().getWorkspacePath() + "/" + "rss";
      path = path.replace( "/".charAt(0), File.separator.charAt(0) );
    }
    selectFrame.setDirectory(path);

    selectFrame.setVisible(true);
  }

  /**
   * Offers a context menu for impact areas and hydrograph location nodes and returns true when one
   * is shown; any other object gets false.
   */
  @Override
  public boolean objectPopupMenu(NamedType obj, LocalPt pt) {
    if( obj instanceof fiaIRData) return objectPopupMenu((fiaIRData)obj,pt);
    if( obj instanceof Node) return objectPopupMenu((Node)obj,pt);
    return false;
  }

  /**
   * The first item only shows the area's name and has no listener; the Edit item carries that name
   * so actionPerformed can pass it to editIRData.
   */
  public boolean objectPopupMenu(fiaIRData obj, LocalPt pt) {
    JPopupMenu menu = new JPopupMenu(obj.getName());
    JMenuItem mitem = new JMenuItem(obj.getName()); // menu title
    menu.add(mitem);
    menu.addSeparator();
    mitem = new JMenuItem("Edit Impact Area");
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    menu.add(mitem);

    menu.show(_frame.getMapPanel().viewport(), pt.x, pt.y);

    return true; //return true if you're have drawn a popup menu
  }

  /**
   * Node menu: a title item, a disabled edit entry, and rename and delete entries, each of the
   * last three carrying the node name in its item name for actionPerformed.
   */
  public boolean objectPopupMenu(Node obj, LocalPt pt) {
    JPopupMenu menu = new JPopupMenu(obj.getName());
    JMenuItem mitem = new JMenuItem(obj.getName()); // menu title
    menu.add(mitem);
    menu.addSeparator();
    mitem = new JMenuItem("Edit Hydrograph Location" );
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    mitem.setEnabled(false);
    menu.add(mitem);
    mitem = new JMenuItem("Rename Hydrograph Location") ;
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    menu.add(mitem);
    mitem = new JMenuItem("Delete Hydrograph Location");
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    menu.add(mitem);

    menu.addSeparator();
    mitem = new JMenuItem("Plot Flow" );
    mitem.setName(obj.getName());
    mitem.addActionListener(this);
    mitem = new JMenuItem("Plot Stage" );
    mitem.setName(obj.getName());
    mitem.addActionListener(this);

    menu.show(_frame.getMapPanel().viewport(), pt.x, pt.y);

    return true; //return true if you're have drawn a popup menu
  }

  /**
   * Checks the system, then the time series set, then the global data for unsaved changes, and a
   * result of 0 from any check returns false. A result of 2 at the system step saves the time
   * series set and global data without further checks, and 2 at the time series step saves the
   * global data; both return true.
   */
  public boolean validateManagers(){
    int saveOpt = checkAndSaveManagerChanges("fia",
                                             _system,
                                             "hec.fia.model.FiaSystem",
                                             "Impact Area System");
    if (saveOpt == 2){
      ClientApp.app();
      ClientApp.Workspace().saveManager("fia",_inputTSDataSet);
      ClientApp.app();
      ClientApp.Workspace().saveManager("fia",_globalData);
      return true;
    }
    if (saveOpt == 0){
      return false;
    }
    saveOpt = checkAndSaveManagerChanges("fia",
                                          _inputTSDataSet,
                                          "hec.model.TSDataSet",
                                          "Hydrograph Time Series Set");
    if (saveOpt == 0){
      return false;
    }
    if (saveOpt == 2){
      ClientApp.app();
      ClientApp.Workspace().saveManager("fia",_globalData);
      return true;
    }
    saveOpt = checkAndSaveManagerChanges("fia",
                                         _globalData,
                                         "hec.fia.model.fiaGlobalData",
                                         "Global Data");
    if (saveOpt == 0){
      return false;
    }
    return true;
  }

  /**
   * Delegates to the stream alignment's nearest-reach search, passing wpt, wptBest and dist
   * through; _alignment must have been loaded by resetWorkspace.
   */
  public StreamElement findReach(WorldPt wpt, double tol, WorldPt wptBest, double[] dist) {
    StreamElement sElem = _alignment.findNearestReach(wpt,wptBest,dist);
    return sElem;
  }

  /**
   * Refreshes the impact area editor for the current system only while it is visible;
   * itemStateChanged calls it after a system switch.
   */
  public void updateSystemEditor(){
    if (_iaDlg.isVisible() == false){
      return;
    }
    _iaDlg.setSystem(_system);
    _iaDlg.fillForm();
  }

}
