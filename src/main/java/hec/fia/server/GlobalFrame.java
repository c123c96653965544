/*
 * Edits project-wide settings held in an IGlobalData object inside a tabbed dialog: monetary
 * units, urban and agricultural base years and price index factors, boundary data handled by a
 * BoundaryGlobalDataPanel, a damage category table, and one crop record at a time. setGlobalData
 * stores the data object and calls fillForm, which copies values into the controls. validateAndSet
 * copies them back and then calls saveManager. On the Crops tab, switching, adding or deleting a
 * crop first saves the shown record through saveCropRecord and then redraws it through
 * fillCropRecord, with _cropIndex and _currentCrop tracking which record is shown. Apply, OK and
 * Cancel arrive through the button panel, and most edits set the dialog's modified flag.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.client.WarningDlg;
import hec.fia.model.FiaErrorTypes;
import hec.fia.model.IGlobalData;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaDamageCategoryData;
import hec.fia.ui.global.BoundaryGlobalDataPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeListener;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJFrame;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.print.PageText;
import rma.util.NumberFormat;
import rma.util.RMAIO;

/** GlobalFrame displays a mechanism to input data values
* that affect all components of a project.
*/

public class GlobalFrame extends RmaJDialog implements
  ActionListener,ItemListener,FocusListener,ChangeListener,PropertyChangeListener
{

  // tab names
  protected static final String BOUNDARIES_TAB_TITLE = "Boundaries";
  protected static final String AGRICULTURE_TAB_TITLE = "Crops";

  /**
   * Data object being edited; it stays null until setGlobalData receives a non-null value.
   * fillForm, validateAndSet and the crop and category actions all dereference it, so
   * setGlobalData must be called before any of them.
   */
  protected IGlobalData _globalData = null;

  /**
   * Crop loss dialog, created on first use by cmdCropLoss_Action and reused afterwards.
   * fillCropRecord and saveCropRecord touch it only while it is visible, and hiding this dialog
   * hides it too.
   */
  private fiaCropLossDlg	_cropLossDlg = null;

  /**
   * Position in the crops list of the crop shown on the Crops tab. A negative value means no crop,
   * which makes fillCropRecord lock the record fields; a value past the end of the list makes it
   * blank them instead.
   */
  private int			_cropIndex;
  /**
   * Name of the shown crop. saveCropRecord writes this value, not the combo text, into the record
   * at _cropIndex, so it must still hold the old name whenever the shown record is saved.
   */
  private String		_currentCrop;
  /**
   * Name handed back by CropNameDlg through setCropName; cmdAdd_Action reads an empty string as no
   * crop to add.
   */
  private String		_newCrop = new String();
  /**
   * Owner frame for every child dialog this editor opens.
   */
  private Frame			_parent;

  /**
   * When true, the damage category table fills and saves a third price index column. buildControls
   * reads this flag from the constructor, before any subclass constructor body can assign it, so
   * the column is hidden at that point.
   */
  protected boolean _showDamageCatPriceIndex;

  /**
   * Crop tab components in traversal order, consulted by FocusPolicy; its next and previous
   * lookups wrap around the ends of this list.
   */
  private List			_cropPanelFocusList
		= new ArrayList();

  /**
   * Builds every control at once, so the form exists, empty, before setGlobalData supplies data.
   */
  public GlobalFrame( Frame parent, boolean modal )
  {
    super( parent, modal );
    _parent = parent;
        buildControls();
  }

/**
 * This method gets called when a bound property is changed.
 * Moves the key listener from the old combo box editor to the new one.
 * @param e A PropertyChangeEvent object describing the event source 
 *   	and the property that has changed.
 */

  public void propertyChange(PropertyChangeEvent e){
    // A combo box fires an editor property change when its editor is replaced. Moving the key
    // listener keeps typing in the unit combo marking the form modified. Each editor component is
    // cast to JTextField, so an editor built on another component type would throw
    // ClassCastException here.
    if("editor".equalsIgnoreCase(e.getPropertyName())){
	if(e.getOldValue()!=null)
        ((JTextField)((javax.swing.ComboBoxEditor)e.getOldValue()).getEditorComponent()).removeKeyListener(_comboBoxEditorListener);
	if(e.getNewValue()!=null)
        ((JTextField)((javax.swing.ComboBoxEditor)e.getNewValue()).getEditorComponent()).addKeyListener(_comboBoxEditorListener);
    }
  }

  /**
   * A single shared instance, so propertyChange removes exactly the object it earlier added to the
   * old editor.
   */
  KeyAdapter _comboBoxEditorListener = new ComboBoxEditorListener();
  
  // Marks the form modified when text is typed into the unit combo box editor
  private class ComboBoxEditorListener extends KeyAdapter {
    /**
     * Reacts on key release. Cursor keys leave the modified flag alone, so moving the caret or
     * selection does not count as an edit.
     */
    public void keyReleased( KeyEvent e )
    {
      if( RmaJTextField.isCursorKey(e.getKeyCode()) )
        return;

      // Releases for which the modifier test below holds are ignored as well; every other release
      // marks the form modified.
      int modifiers = e.getModifiers();
      if( ( modifiers & KeyEvent.VK_ALT ) > 0 ||
	  ( modifiers & KeyEvent.VK_CONTROL ) > 0 ) {
      }
      else {
        setModified(true);
      }
    }
  }

  JButton _cmdHelp;
  protected RmaJTabbedPane notebook;
  /**
   * Global Specs. tab; pressing Enter anywhere inside it triggers OK.
   */
  JPanel _priceIndices;
  JLabel _monetaryUnitsLbl;
  JLabel _systemUnitsLbl;


  /**
   * Choice of monetary units. Its item listener marks the form modified, and validateAndSet passes
   * the selected string to setUnits.
   */
  RmaJComboBox _monetaryUnitsCmb;
  /**
   * Read-only display of the unit system. fillForm sets it to English when getUnitSystem returns 1
   * and to SI otherwise.
   */
  RmaJTextField _measurementUnitsCmb;


  JSeparator horizontalLine1;
  JPanel _urbanPanel;
  RmaJTextField _urbanDate;
  JLabel label3;
  JLabel label4;

  /**
   * Agricultural counterpart of the urban panel, with its own base year and price index factor.
   */
  JPanel _agPanel;
  /**
   * Price index fields are filled with two decimals by fillForm and read back with getValue in
   * validateAndSet.
   */
  RmaJDecimalField _urbanPriceIndex;
  RmaJDecimalField _agPriceIndex;
  RmaJDecimalField periodTxt;

  RmaJTextField _agDate;
  JLabel label5;
  JLabel label6;
   JLabel label1;

  /**
   * Boundaries tab. It receives the data object in setGlobalData and is filled, cleared and saved
   * together with the rest of the form.
   */
  BoundaryGlobalDataPanel _boundaryDataPanel;

  
  /**
   * Damage category table: column 0 holds the name, column 1 the reconstruction period and column
   * 2 the optional price index. validateAndSet reads rows back by category name.
   */
  RmaJTable _dmgCatTable;
  JPanel panel3;
  JPanel _dmgCatPanel;
  JButton cmdAddCategory;
  JButton cmdRenameCategory;
  JButton cmdDeleteCategory;
  RmaJTextField categoryTxt;
  RmaJTextField _descriptionTxt;
  RmaJTextField _unitTxt;
  RmaJComboBox _unitCmb;
  JLabel label2;

  /**
   * Crops tab, showing one crop record at a time.
   */
  JPanel _cropsPanel;
  JLabel _nameLbl;
  JLabel _descriptionLbl;
  JLabel _yieldLbl;
  JLabel _unitLbl;
  JLabel _unitPriceLbl;
  JLabel _harvestLbl;
  JLabel _addnlLossLbl;


  /**
   * Crop selector. Its item listener drives CmbName_ItemStateChanged and is detached whenever code
   * rebuilds the items.
   */
  RmaJComboBox _nameCmb;
  RmaJDecimalField _yieldTxt;
  RmaJDecimalField _unitPriceTxt;
  RmaJDecimalField _harvestCostTxt;
  RmaJDecimalField _addnlLossTxt;
  JLabel _firstPlaneLbl;
  JLabel _fullYieldLbl;
  JLabel _lastPlantLbl;
  JLabel _endHarvestLbl;
  JLabel _dryoutLbl;
  RmaJTextField _firstPlantTxt;
  RmaJTextField _fullYieldTxt;
  RmaJTextField _lastPlantTxt;
  RmaJTextField _endHarvestTxt;
  RmaJTextField _dryoutTxt;
  /**
   * Exclusive pair mapped to crop type 0 for primary and 1 for secondary.
   */
  RmaJRadioButton _primaryCropRadio;
  RmaJRadioButton _secondaryCropRadio;
  JButton _cmdAdd;
  JButton _cmdDelete;
  JButton cmdCropLoss;

  /**
   * Reservoir panel, holding the reservoir table in a bevelled sub-panel.
   */
  JPanel _reservoirPanel;
  JPanel _resTablePanel;
  RmaJTable _reservoirTable;

  JPanel panel5;

    /**
     * Factory for the Boundaries tab that a subclass may override. It runs from the constructor
     * through buildControls, so an override cannot rely on its own class's instance fields being
     * initialized yet.
     */
    protected BoundaryGlobalDataPanel createBoundaryDataPanel()
    {
	return new BoundaryGlobalDataPanel();
    }

  /** Builds the controls and layout. */
  public void buildControls()  {
    // The content pane is a two-row grid: the tabbed notebook sits in row 0 and takes all the
    // vertical weight, and the button panel sits in row 1, anchored at the bottom.
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gridBagLayout;
    getContentPane().setLayout(gridBagLayout = new GridBagLayout());
    setVisible(false);
    setSize(587,367);
    setDefaultSize(587,367);
    this.setDefaultSize(587,367);
    int buttons = 15;
    ButtonCmdPanel cmdPanel = new ButtonCmdPanel(buttons);
    cmdPanel.setButtonEnable(1,false);
    cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener()
    {
      // The event ID identifies which command button was pressed; any other ID is ignored.
      public void buttonCmdActionPerformed(ActionEvent event)
      {
        // 2 = apply, 4 = cancel, 8 = OK
        switch(event.getID())
        {
          case 2:
            cmdApply_Action(event);
            break;
          case 4:
            cmdCancel_Action(event);
            break;
          case 8:
            cmdOK_Action(event);
            break;
          default:
            break;
        }
      }
    });
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.INSETS5555;
    getContentPane().add(cmdPanel,gbc);
    // Tabs are added in this order: Global Specs., Boundaries, Damage Categories, Crops.
    notebook = new RmaJTabbedPane();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(10,5,5,5);
    ((GridBagLayout) getContentPane().getLayout()).setConstraints(notebook,gbc);
    getContentPane().add(notebook);
    _priceIndices = new JPanel();
    gridBagLayout = new GridBagLayout();

    _priceIndices.setLayout(gridBagLayout);
    _priceIndices.setVisible(false);
    _priceIndices.setBounds(12,33,553,275);
    notebook.add(_priceIndices,"Global Specs.");
    _monetaryUnitsLbl = new JLabel("Monetary Units:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(15,10,5,5);
    ((GridBagLayout) _priceIndices.getLayout()).setConstraints(_monetaryUnitsLbl,gbc);
    _priceIndices.add(_monetaryUnitsLbl);
   
    _systemUnitsLbl = new JLabel("System Units:");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(15,5,5,5);
    ((GridBagLayout) _priceIndices.getLayout()).setConstraints(_systemUnitsLbl,gbc);
    _priceIndices.add(_systemUnitsLbl);
    _monetaryUnitsCmb = new RmaJComboBox();
    _monetaryUnitsCmb.setModifiable(true);
    _monetaryUnitsCmb.addItem("$1");
    _monetaryUnitsCmb.addItem("$1000");
    _monetaryUnitsCmb.addItem("$100,000");

    // Starts on the second entry. An IllegalArgumentException from the selection is swallowed so
    // construction carries on, and fillForm later selects the stored units.
    try{
	_monetaryUnitsCmb.setSelectedIndex(1);
    }catch(IllegalArgumentException iae){}
   
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(15,5,5,5);
    gbc.ipadx = 72;
    ((GridBagLayout) _priceIndices.getLayout()).setConstraints(_monetaryUnitsCmb,gbc);
    _priceIndices.add(_monetaryUnitsCmb);
   


    // Disabled text field used only to display the unit system.
    _measurementUnitsCmb = new RmaJTextField();
    _measurementUnitsCmb.setEnabled(false);
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(15,5,5,5);
    gbc.ipadx = 72;
    ((GridBagLayout) _priceIndices.getLayout()).setConstraints(_measurementUnitsCmb,gbc);
    _priceIndices.add(_measurementUnitsCmb);
    horizontalLine1 = new JSeparator();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 4;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(5,5,0,5);
    ((GridBagLayout) _priceIndices.getLayout()).setConstraints(horizontalLine1,gbc);
    _priceIndices.add(horizontalLine1);
    // The urban and agricultural panels sit side by side in row 2, each spanning two of the four
    // columns above. In its own grid, each panel holds the base year in row 1 and the price index
    // in row 2.
    _urbanPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    _urbanPanel.setLayout(gridBagLayout);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(5,5,30,5);
    ((GridBagLayout) _priceIndices.getLayout()).setConstraints(_urbanPanel,gbc);
    _priceIndices.add(_urbanPanel);
    _urbanDate = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _urbanPanel.getLayout()).setConstraints(_urbanDate,gbc);
    _urbanPanel.add(_urbanDate);
    _urbanPriceIndex = new RmaJDecimalField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _urbanPanel.getLayout()).setConstraints(_urbanPriceIndex,gbc);
    _urbanPanel.add(_urbanPriceIndex);
    label3 = new JLabel("Base Data Year:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _urbanPanel.getLayout()).setConstraints(label3,gbc);
    _urbanPanel.add(label3);
    label4 = new JLabel("Price Index Factor:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _urbanPanel.getLayout()).setConstraints(label4,gbc);
    _urbanPanel.add(label4);
    _agPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    _agPanel.setLayout(gridBagLayout);
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.gridwidth = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(5,5,30,5);
    ((GridBagLayout) _priceIndices.getLayout()).setConstraints(_agPanel,gbc);
    _priceIndices.add(_agPanel);
    _agDate = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _agPanel.getLayout()).setConstraints(_agDate,gbc);
    _agPanel.add(_agDate);
    _agPriceIndex = new RmaJDecimalField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _agPanel.getLayout()).setConstraints(_agPriceIndex,gbc);
    _agPanel.add(_agPriceIndex);
    label5 = new JLabel("Price Index Factor:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _agPanel.getLayout()).setConstraints(label5,gbc);
    _agPanel.add(label5);
    label6 = new JLabel("Base Data Year:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) _agPanel.getLayout()).setConstraints(label6,gbc);
    _agPanel.add(label6);
    // The panel comes from the overridable factory so that a subclass can supply its own
    // Boundaries tab.
    _boundaryDataPanel = createBoundaryDataPanel();
    notebook.add(_boundaryDataPanel,BOUNDARIES_TAB_TITLE);
    panel3 = new JPanel();
    gridBagLayout = new GridBagLayout();
    panel3.setLayout(gridBagLayout);
    panel3.setVisible(false);
    notebook.add(panel3,"Damage Categories");
    _dmgCatPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    _dmgCatPanel.setLayout(gridBagLayout);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 5;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(5,5,5,5);
    ((GridBagLayout) panel3.getLayout()).setConstraints(_dmgCatPanel,gbc);
    panel3.add(_dmgCatPanel);
    String [] titles = { "Damage Category","Reconstruction Period (days)","Price Index" };
    _dmgCatTable = new RmaJTable(this,titles);
    // The period and price index columns get numeric editors. The name column is disabled below,
    // so names change only through the Rename command.
    _dmgCatTable.setDoubleCellEditor(1);
    _dmgCatTable.setDoubleCellEditor(2);
    // Starts with five blank rows; fillDamageCategoryTable resizes the table to the data.
    _dmgCatTable.setNumRows(5);
    _dmgCatTable.setAddRemoveEnabled(false);
    _dmgCatTable.setHorizontalAlignment(4,1);
    // Selection works on whole rows only.
    _dmgCatTable.setCellSelectionEnabled(false);
    _dmgCatTable.setColumnSelectionAllowed(false);
    _dmgCatTable.setRowSelectionAllowed(true);
    _dmgCatTable.setColumnEnabled(false,0);
    // With the flag false, the price index column is hidden and its cells are neither filled nor
    // read.
    if(!_showDamageCatPriceIndex) 
        _dmgCatTable.setColumnVisible(2,false,0);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) _dmgCatPanel.getLayout()).setConstraints(_dmgCatTable.getScrollPane(),gbc);
    _dmgCatPanel.add(_dmgCatTable.getScrollPane());

    cmdAddCategory = new JButton("Add...");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,5,5,5);
    gbc.ipadx = 15;
    ((GridBagLayout) panel3.getLayout()).setConstraints(cmdAddCategory,gbc);
    panel3.add(cmdAddCategory);
    cmdRenameCategory = new JButton("Rename...");
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,5,5);
    ((GridBagLayout) panel3.getLayout()).setConstraints(cmdRenameCategory,gbc);
    panel3.add(cmdRenameCategory);
    cmdDeleteCategory = new JButton("Delete...");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,5,5);
    ((GridBagLayout) panel3.getLayout()).setConstraints(cmdDeleteCategory,gbc);
    panel3.add(cmdDeleteCategory);
    categoryTxt = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,5,5);
    gbc.ipadx = 100;
    ((GridBagLayout) panel3.getLayout()).setConstraints(categoryTxt,gbc);


    periodTxt = new RmaJDecimalField();
    gbc = new GridBagConstraints();
    gbc.gridx = 4;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,5,5);
    gbc.ipadx = 25;
    ((GridBagLayout) panel3.getLayout()).setConstraints(periodTxt,gbc);

    label1 = new JLabel("Category Name");
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) panel3.getLayout()).setConstraints(label1,gbc);

    label2 = new JLabel("Period");
    gbc = new GridBagConstraints();
    gbc.gridx = 4;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) panel3.getLayout()).setConstraints(label2,gbc);

    // Crops tab grid: labels sit in column 0, rows 0 to 6, with their values in column 1. Date
    // labels sit in column 2, rows 2 to 6, with their values in column 3. The crop type radios
    // take row 7 and the crop loss button row 8.
    _cropsPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    _cropsPanel.setLayout(gridBagLayout);
    _cropsPanel.setVisible(false);
    notebook.add(_cropsPanel,"Crops");
    _descriptionLbl = new JLabel("Description:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,0,0);
    // A negative ipady of -4 shrinks each label's height by 4 pixels within its grid cell.
    gbc.ipady = -4;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_descriptionLbl,gbc);
    _cropsPanel.add(_descriptionLbl);
    _yieldLbl = new JLabel("Yield Per Acre:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,0,0);
    gbc.ipady = -4;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_yieldLbl,gbc);
    _cropsPanel.add(_yieldLbl);
    _unitLbl = new JLabel("Unit:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,0,0);
    gbc.ipadx = 68;
    gbc.ipady = -4;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_unitLbl,gbc);
    _cropsPanel.add(_unitLbl);
    _unitPriceLbl = new JLabel("Unit Price Value $:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,0,0);
    gbc.ipady = -4;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_unitPriceLbl,gbc);
    _cropsPanel.add(_unitPriceLbl);
    _harvestLbl = new JLabel("Harvest Cost/Acre $:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,0,0);
    gbc.ipady = -4;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_harvestLbl,gbc);
    _cropsPanel.add(_harvestLbl);
    _addnlLossLbl = new JLabel("Addnl Losses % Total:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,4,0);
    gbc.ipady = -4;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_addnlLossLbl,gbc);
    _cropsPanel.add(_addnlLossLbl);
    _nameLbl = new JLabel("Name:");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,0,0);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_nameLbl,gbc);
    _cropsPanel.add(_nameLbl);
    _nameCmb = new RmaJComboBox();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(5,5,0,5);
    gbc.ipadx = 20;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_nameCmb,gbc);
    _cropsPanel.add(_nameCmb);
    _descriptionTxt = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_descriptionTxt,gbc);
    _cropsPanel.add(_descriptionTxt);
    _yieldTxt = new RmaJDecimalField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_yieldTxt,gbc);
    _cropsPanel.add(_yieldTxt);
    // Editable unit choice, prefilled by addDefaultUnits. Typed text counts as an edit through the
    // key listener on its editor, and the property listener moves that key listener if the editor
    // is ever replaced.
    _unitCmb = new RmaJComboBox();
    _unitCmb.setModifiable(true);
    _unitCmb.setEditable(true); 
    _unitCmb.addPropertyChangeListener(this);
    ((JTextField) _unitCmb.getEditor().getEditorComponent())
	.addKeyListener(_comboBoxEditorListener);
    // No gridy is set, so the default RELATIVE places this field just below the component added
    // before it. The unit, unit price, harvest cost and additional losses fields therefore stack
    // in rows 3 to 6 under the yield field.
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_unitCmb,gbc);
    _cropsPanel.add(_unitCmb);
    _unitPriceTxt = new RmaJDecimalField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_unitPriceTxt,gbc);
    _cropsPanel.add(_unitPriceTxt);
    _harvestCostTxt = new RmaJDecimalField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_harvestCostTxt,gbc);
    _cropsPanel.add(_harvestCostTxt);
    _addnlLossTxt = new RmaJDecimalField();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_addnlLossTxt,gbc);
    _cropsPanel.add(_addnlLossTxt);
    _firstPlaneLbl = new JLabel("First Plant Date:");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_firstPlaneLbl,gbc);
    _cropsPanel.add(_firstPlaneLbl);
    _fullYieldLbl = new JLabel("Full Yield Date:");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,0,0);
  ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_fullYieldLbl,gbc);
    _cropsPanel.add(_fullYieldLbl);
    _lastPlantLbl = new JLabel("Last Planting Date:");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_lastPlantLbl,gbc);
    _cropsPanel.add(_lastPlantLbl);
    _endHarvestLbl = new JLabel("End of Harvest Date:");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 5;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_endHarvestLbl,gbc);
    _cropsPanel.add(_endHarvestLbl);
    _dryoutLbl = new JLabel("Dryout Period (days):");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 6;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_dryoutLbl,gbc);
    _cropsPanel.add(_dryoutLbl);
    _firstPlantTxt = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_firstPlantTxt,gbc);
    _cropsPanel.add(_firstPlantTxt);
    _fullYieldTxt = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 3;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_fullYieldTxt,gbc);
    _cropsPanel.add(_fullYieldTxt);
    _lastPlantTxt = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 4;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_lastPlantTxt,gbc);
    _cropsPanel.add(_lastPlantTxt);
    _endHarvestTxt = new RmaJTextField();
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 5;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_endHarvestTxt,gbc);
    _cropsPanel.add(_endHarvestTxt);
    // An integer field holds the dryout period; saveCropRecord still parses its text and falls
    // back to 0.
    _dryoutTxt = new RmaJIntegerField();
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 6;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(0,5,0,5);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_dryoutTxt,gbc);
    _cropsPanel.add(_dryoutTxt);

    // A nested panel keeps the two radio buttons together across all four columns of row 7.
    JPanel tempPanel = new JPanel(new GridBagLayout());
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 7;
    gbc.weightx = 1.0;
    gbc.gridwidth = 4;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new java.awt.Insets(5,5,0,5);
    _cropsPanel.add(tempPanel,gbc);
    _primaryCropRadio = new RmaJRadioButton("Primary Crop");
    _secondaryCropRadio = new RmaJRadioButton("Secondary Crop");
    // The ButtonGroup makes the radios exclusive, so saveCropRecord reads the crop type from the
    // primary button alone.
    ButtonGroup bg = new ButtonGroup();
    bg.add(_primaryCropRadio);
    bg.add(_secondaryCropRadio);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    tempPanel.add(_primaryCropRadio,gbc);
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 0.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    tempPanel.add(_secondaryCropRadio,gbc);
    cmdCropLoss = new JButton("Define Crop Loss Function...");
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 8;
    gbc.gridwidth = 2;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(10,0,0,0);
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(cmdCropLoss,gbc);
    _cropsPanel.add(cmdCropLoss);
    _cmdAdd = new JButton("Add...");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,5,0,10);
    gbc.ipadx = 35;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_cmdAdd,gbc);
    _cropsPanel.add(_cmdAdd);
    _cmdDelete = new JButton("Delete");
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(5,0,0,0);
    gbc.ipadx = 20;
    ((GridBagLayout) _cropsPanel.getLayout()).setConstraints(_cmdDelete,gbc);
    _cropsPanel.add(_cmdDelete);
    _reservoirPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    _reservoirPanel.setLayout(gridBagLayout);
    _reservoirPanel.setVisible(false);
    _resTablePanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    _resTablePanel.setLayout(gridBagLayout);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(10,10,10,10);
    ((GridBagLayout) _reservoirPanel.getLayout()).setConstraints(_resTablePanel,gbc);
    _reservoirPanel.add(_resTablePanel);
    // The reservoir table has a check box editor in column 1 and 50 rows; clearForm empties its
    // cells.
    String [] titles3 = { "Reservoir Names","Corps Project" };
    _reservoirTable = new RmaJTable(this,titles3);
    _reservoirTable.setNumRows(50);
    _reservoirTable.setNumColumns(2);
    _reservoirTable.setCheckBoxCellEditor(1);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(0,0,0,0);
    ((GridBagLayout) _resTablePanel.getLayout()).setConstraints(_reservoirTable.getScrollPane(),gbc);
    _resTablePanel.add(_reservoirTable.getScrollPane());
    setTitle("FIA - Global Data Editor");
    // Closing the window only hides the dialog through SymWindow; it does not save anything.
    SymWindow aSymWindow = new SymWindow();
    addWindowListener(aSymWindow);
    // Buttons route to actionPerformed and the two combos route to itemStateChanged; both dispatch
    // by event source.
    _cmdAdd.addActionListener(this);
    _cmdDelete.addActionListener(this);
    cmdCropLoss.addActionListener(this);
    _nameCmb.addItemListener(this);
    _monetaryUnitsCmb.addItemListener(this);

    cmdAddCategory.addActionListener(this);
    cmdRenameCategory.addActionListener(this);
    cmdDeleteCategory.addActionListener(this);
    // Focus listeners are attached to the crop fields, but focusGained and focusLost themselves do
    // nothing.
    _firstPlantTxt.addFocusListener(this);
    _descriptionTxt.addFocusListener(this);
    _yieldTxt.addFocusListener(this);
    _unitPriceTxt.addFocusListener(this);
    _harvestCostTxt.addFocusListener(this);
    _addnlLossTxt.addFocusListener(this);
    _firstPlantTxt.addFocusListener(this);
    _fullYieldTxt.addFocusListener(this);
    _lastPlantTxt.addFocusListener(this);
    _endHarvestTxt.addFocusListener(this);
    // Tab changes reach stateChanged, which returns at once while the dialog is hidden.
    notebook.addChangeListener(this);

    _agPanel.setBorder(new javax.swing.border.TitledBorder("Agricultural Specifications"));
    _urbanPanel.setBorder(new javax.swing.border.TitledBorder("Urban Specifications"));
    _dmgCatPanel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
    _resTablePanel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));

    //Enter invokes the OK button
      _priceIndices.registerKeyboardAction(new ActionListener(){
        public void actionPerformed(ActionEvent event){
	  cmdOK_Action(null);
        }
	},KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,true),JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    registerEnterKey(true);
    registerEscapeKey(true);
  }

  public GlobalFrame(Frame parent, String title, boolean modal)
  {
    this(parent, modal);
    setTitle(title);
  }


  /**
   * When shown, the dialog is centred on its parent with integer division. For example, a parent
   * at (100, 50) sized 800 by 600 places the 587 by 367 dialog at (100 + 400 - 293, 50 + 300 -
   * 183) = (207, 167).
   */
  public void setVisible(boolean b) {
    if(b) {
       Rectangle bounds = getParent().getBounds();
       Rectangle abounds = getBounds();

       setLocation(bounds.x + (bounds.width/2 - abounds.width / 2),
		    bounds.y + (bounds.height/2 - abounds.height/2));
      // Replaces the title with one built from the workspace name when an application and a
      // workspace both exist, overriding any title given to the three-argument constructor.
      if((hec.appInterface.AppDaddy.getApp() != null) && 
		  (hec.appInterface.AppDaddy.getWorkspace()!=null)) {
	 String title = 
		    hec.appInterface.AppDaddy.getWorkspace().getTitleName() +
		    " - Global Data Editor";
	 setTitle(title);
      }
    }
    else if((_cropLossDlg != null) && (_cropLossDlg.isVisible())) 
                _cropLossDlg.setVisible(false);
    // The superclass call comes last, so the location and title are set before the dialog appears.
    super.setVisible(b);
  }

  public static void main(String args[])
  {
  }

    /**
     * Forwards close requests only when they come from this dialog.
     */
    class SymWindow extends WindowAdapter{
      public void windowClosing(WindowEvent event)
      {
        Object object = event.getSource();
        if (object == GlobalFrame.this)
          Frame1_WindowClosing(event);
      }
    }

    void Frame1_WindowClosing(WindowEvent event)
    {
       setVisible(false); // hide the Frame
    }

  /**
   * Starts from clearForm so that fields the data does not cover begin blank. It then fills the
   * price specs, the shown crop, the boundary panel and the category table.
   */
  public void fillForm() {
    clearForm();
    _dmgCatTable.repaint();

    // The %.2f format renders a stored index of 1.5 as "1.50".
    _agDate.setText(_globalData.getAgDate());
    _agPriceIndex.setText( NumberFormat.sprintf("%.2f",
				 _globalData.getAgPriceIndex() ) );

    _urbanDate.setText(_globalData.getUrbanDate());
    _urbanPriceIndex.setText( NumberFormat.sprintf("%.2f",
				   _globalData.getUrbanPriceIndex() ) );

    fillCropRecord();
    _boundaryDataPanel.fillPanel();
    fillDamageCategoryTable();

    try{
      // The item listener is detached so that selecting the stored units does not mark the form
      // modified. The finally block reattaches it even if the selection throws.
      _monetaryUnitsCmb.removeItemListener(this);
      _monetaryUnitsCmb.setSelectedItem(_globalData.getMonetaryUnits());
      // Unit system code 1 shows English; every other code shows SI.
      if ( _globalData.getUnitSystem() == 1 )  // english
        _measurementUnitsCmb.setText("English");
      else
        _measurementUnitsCmb.setText("SI");
    }finally{
      _monetaryUnitsCmb.addItemListener(this);
    }
    // Everything above was set by code, so the form starts out unmodified.
    setModified(false);
  }
  /**
   * Blanks every field and table. The name combo's item listener is detached while its items are
   * removed, so CmbName_ItemStateChanged does not save or refill a crop in the middle of the
   * clear.
   */
  public void clearForm() {
    _urbanDate.setText("");
    _agPriceIndex.setText("");
    _agDate.setText("");
    _urbanPriceIndex.setText("");
    _fullYieldTxt.setText("");
    _lastPlantTxt.setText("");
    _firstPlantTxt.setText("");
    _endHarvestTxt.setText("");
    _dryoutTxt.setText("");
    _nameCmb.removeItemListener(this);
    if(_nameCmb.getItemCount()>0) _nameCmb.removeAllItems();
    _nameCmb.addItemListener(this);
    _descriptionTxt.setText("");
    _yieldTxt.setText("");
    // Unit choices are reset to the default pair rather than left empty.
    if(_unitCmb.getItemCount()>0) _unitCmb.removeAllItems();
    addDefaultUnits();
    _unitPriceTxt.setText("");
    _harvestCostTxt.setText("");
    _addnlLossTxt.setText("");
    // Tables are emptied through clearCells and the boundary panel through clearPanel.
    _dmgCatTable.clearCells();
    _boundaryDataPanel.clearPanel();
    _reservoirTable.clearCells();
    categoryTxt.setText("");
    periodTxt.setText("");
    setModified(false);
  }

    /**
     * Seeds the unit combo with the default entries offered on the crop tab.
     */
    private void addDefaultUnits(){
	    _unitCmb.addItemExclusive("Bushel");
	    _unitCmb.addItemExclusive("Ton");
    }


  /**
   * Copies every tab back into the data object, persists it with saveManager, and clears the
   * modified flag.
   */
  public void validateAndSet() {
    String	defaultCropLoss = new String("(all all black)");

      // Pending cell edits are committed first so that getCells sees what the user typed last;
      // without this, a value still held in a cell editor would be lost.
      _dmgCatTable.commitEdit(true);
      _reservoirTable.commitEdit(true); // commit any pending table edits
      // The boundary panel writes its own values before the rest of the form is saved.
      _boundaryDataPanel.savePanel();
    // Each row supplies a category name and its period. Rows that are null, shorter than two cells
    // or missing either value are skipped. For example, a row holding "Residential" and "30"
    // stores 30 under that name.
    List cells = _dmgCatTable.getCells();
   fiaDamageCategoryData dat = new fiaDamageCategoryData();
   for ( int i=0; i< cells.size(); i++ ) {
    List row = (List)cells.get(i);
    if ( row == null || row.size() < 2 || row.get(0) == null || row.get(1) == null )
      continue;

    String text = (String)row.get(0);
    double val = RMAIO.parseDouble( row.get(1) );

    _globalData.setReconstructionValue(text,val);
    if(_showDamageCatPriceIndex) {
        // The price index column is read only when it is shown, through RMAIO.parseDouble with a
        // second argument of 1.
        val = RMAIO.parseDouble(row.get(2),1.);
        _globalData.setDamageCategoryPriceIndex(text,val);
    }
   }
    
   // The shown crop is saved before the project-wide values.
   saveCropRecord();
   _globalData.setAgDate( _agDate.getText() );
   _globalData.setAgPriceIndex( _agPriceIndex.getValue() );
   _globalData.setUrbanDate( _urbanDate.getText() );
   _globalData.setUrbanPriceIndex( _urbanPriceIndex.getValue() );

   // Units are saved only when an item is selected, and the system units are passed back
   // unchanged. The display scale is the reciprocal of the new units value, so a value of 1000
   // gives a currency scale of 0.001 on both dialogs and frames.
   if ( _monetaryUnitsCmb.getSelectedItem() !=null ) {
    _globalData.setUnits(
      (String)_monetaryUnitsCmb.getSelectedItem(), _globalData.getSystemUnits() );

    RmaJDialog.setDisplayScale( hec.data.Parameter.PARAMID_CURENCY, 1./_globalData.getMonetaryUnitsValue() );
    RmaJFrame.setDisplayScale( hec.data.Parameter.PARAMID_CURENCY, 1./_globalData.getMonetaryUnitsValue() );
   }

   // saveManager runs only after every value has been copied in.
   _globalData.saveManager();
  setModified(false);
  }


  /**
   * Rows are sized to one fewer than the list length, so the last list entry is never shown: a
   * list of four fills rows 0 to 2. Periods are written as integers and the price index with two
   * decimals.
   */
  void fillDamageCategoryTable()
  {
    List list = _globalData.getDamageCategoryList();

    _dmgCatTable.setNumRows(list.size()-1);
    for(int j=0; j<list.size()-1; j++) {
	fiaDamageCategoryData fd = (fiaDamageCategoryData)list.get(j);
	_dmgCatTable.setCell(fd._category,j,0);
        _dmgCatTable.setCell(NumberFormat.sprintf("%d",fd._period.intValue()),j,1);
        if(_showDamageCatPriceIndex) 
            _dmgCatTable.setCell(NumberFormat.sprintf("%.2f",fd._priceIndex),j,2);
    }
    // The print title includes the workspace name, so a workspace must exist whenever the table is
    // filled.
    PageText pt = new PageText("Global Data\nDamage Categories\nfor "+hec.appInterface.AppDaddy.getWorkspace().getTitleName(),0);
    _dmgCatTable.setPrintTitle(pt);
  }


  /**
   * Detaches the name combo listener while its items are rebuilt. Otherwise the removals,
   * additions and selection would fire CmbName_ItemStateChanged and save a record mid-update.
   */
  void fillCropRecord() {

    _nameCmb.removeItemListener(this);
    // A negative index locks the record fields; a non-negative one unlocks them, even if it later
    // turns out to lie past the end of the list.
    if(_cropIndex<0)enableCropRecord(false);
    else enableCropRecord(true);

    Vector cropsList = _globalData.getCropsList();
    // Inside the list, the record's values are copied into the fields and the combo is rebuilt
    // with every crop name in list order, so a combo index equals a list index.
    if((_cropIndex>=0) && (_cropIndex<cropsList.size())) {
    fiaCropData cd = (fiaCropData)cropsList.elementAt(_cropIndex);

    _fullYieldTxt.setText(cd._fullYieldDate);
    _lastPlantTxt.setText(cd._lastPlantingDate);
    _firstPlantTxt.setText(cd._firstPlantDate);
    _endHarvestTxt.setText(cd._endHarvestDate);
    _dryoutTxt.setText(cd._dryingPeriod.toString());

    if(_nameCmb.getItemCount()>0) _nameCmb.removeAllItems();
    for(int z=0; z<cropsList.size(); z++) {
	fiaCropData dd = (fiaCropData)cropsList.elementAt(z);
	_nameCmb.addItem(dd._name);
    }
    // Selecting by index relies on the combo order matching the crops list.
    _nameCmb.setSelectedIndex(_cropIndex);

    _descriptionTxt.setText(cd._description);
    // Numbers pass through RMAIO.round with 2 as the second argument, or 3 for the unit price,
    // before they are displayed.
    _yieldTxt.setValue(RMAIO.round(cd._yieldPerAcre.doubleValue(),2));
        // An empty stored unit is not added to the choices, yet it is still selected below.
        if(!cd._unit.equals(""))
	    _unitCmb.addItemExclusive(cd._unit);
    _unitCmb.setSelectedItem(cd._unit);
    _unitPriceTxt.setValue(RMAIO.round(cd._unitPrice.doubleValue(),3));
    _harvestCostTxt.setValue(RMAIO.round(cd._harvestCost.doubleValue(),2));
    _addnlLossTxt.setValue(RMAIO.round(cd._additionalLosses.doubleValue(),2));

    // crop type 1 is secondary, anything else primary
    switch(cd.getCropType()) {
    case 1:
        _secondaryCropRadio.setSelected(true);
        break;
    // Any type other than 1 shows as primary; a stored type of 2, for example, is then written
    // back as 0 by saveCropRecord.
    default:
        _primaryCropRadio.setSelected(true);
        break;
    }
    } else {
        // Outside the list, every crop field is blanked and the unit choices are reset to the
        // defaults.
        if(_nameCmb.getItemCount()>0) _nameCmb.removeAllItems();
        _fullYieldTxt.setText("");
        _lastPlantTxt.setText("");
        _firstPlantTxt.setText("");
        _endHarvestTxt.setText("");
        _dryoutTxt.setText("");
        _descriptionTxt.setText("");
        _yieldTxt.setText("");
	if(_unitCmb.getItemCount()>0) _unitCmb.removeAllItems();
	addDefaultUnits();
        _unitPriceTxt.setText("");
        _harvestCostTxt.setText("");
        _addnlLossTxt.setText("");
    }
     // The listener is reattached only after the combo holds its final items and selection.
     _nameCmb.addItemListener(this);

  // update crop loss dialog
   if((_cropLossDlg != null) && (_cropLossDlg.isVisible()) ) {
     // A visible crop loss dialog follows the selection. It is hidden when no crop is shown;
     // otherwise it is reloaded with the crop's name, loss list, durations and title.
     if(_cropIndex<0) {
        _cropLossDlg.setVisible(false);
        return;
     }
      String crop = (((fiaCropData)cropsList.elementAt(_cropIndex))._name);
      String title= "Crop Loss - " + crop;
      _cropLossDlg.setCropName( crop );
      _cropLossDlg.setData(((fiaCropData)cropsList.elementAt(_cropIndex))._cropLossList);
      _cropLossDlg.setGlobalData( _globalData );
      _cropLossDlg.setTitle( title );
      _cropLossDlg.setDurationValues(((fiaCropData)cropsList.elementAt(_cropIndex))._duration);
      _cropLossDlg.fillForm();
    }
  }


  /**
   * Writes the fields back into the record at _cropIndex, but only when that index lies inside the
   * list. The name comes from _currentCrop, not from the combo.
   */
  public void saveCropRecord() {

    Vector cropsList = _globalData.getCropsList();
    if((0<=_cropIndex) && (_cropIndex<cropsList.size())) {
        fiaCropData cd = (fiaCropData)cropsList.elementAt(_cropIndex);
        cd._name = _currentCrop;
        cd._description = _descriptionTxt.getText();
        cd._yieldPerAcre = _yieldTxt.getTextAsDbl();
        cd._unit = (String)_unitCmb.getSelectedItem();
	// The selected unit is passed to addItemExclusive, so a typed unit is put back into the
	// combo's choices.
	_unitCmb.addItemExclusive(cd._unit);
        cd._unitPrice = _unitPriceTxt.getTextAsDbl();
        cd._harvestCost = _harvestCostTxt.getTextAsDbl();
        cd._additionalLosses = _addnlLossTxt.getTextAsDbl();
        cd._firstPlantDate = _firstPlantTxt.getText();
        cd._fullYieldDate = _fullYieldTxt.getText();
        cd._lastPlantingDate = _lastPlantTxt.getText();
        cd._endHarvestDate = _endHarvestTxt.getText();
        // Dryout text that is not an integer, a blank field included, is stored as 0; "12" stores
        // 12.
        try {
          cd._dryingPeriod = new Integer( _dryoutTxt.getText() );
        }catch(NumberFormatException nfe) {
          cd._dryingPeriod = new Integer(0);
        }
        // 0 = primary crop, 1 = secondary crop
        cd.setCropType( _primaryCropRadio.isSelected() ? 0 : 1 );
      }
      // A visible crop loss dialog saves its own edits as well, even when the index lies outside
      // the list.
      if((_cropLossDlg != null) && (_cropLossDlg.isVisible())) 
	  _cropLossDlg.validateAndSet();
  }
  
    /**
     * Delegates to RmaJDialog. The listeners and actions here call it to flag or clear unsaved
     * edits.
     */
    public void setModified( boolean modified ){
	super.setModified(modified);
    }
    
  /**
   * Locks or unlocks the editable crop fields. The unit combo is disabled rather than made
   * non-editable, because setEditable on a combo box only switches its text editor on or off. The
   * name combo, the radios and the buttons stay active either way.
   */
  void enableCropRecord(boolean val) {
    _lastPlantTxt.setEditable(val);
    _fullYieldTxt.setEditable(val);
    _firstPlantTxt.setEditable(val);
    _endHarvestTxt.setEditable(val);
    _dryoutTxt.setEditable(val);
    _descriptionTxt.setEditable(val);
    _yieldTxt.setEditable(val);
    _unitCmb.setEnabled(val);
    _unitPriceTxt.setEditable(val);
    _harvestCostTxt.setEditable(val);
    _addnlLossTxt.setEditable(val);
  }

  /**
   * Clears the modified flag, then hides and disposes the dialog without copying any field into
   * the data object.
   */
  void cmdCancel_Action(ActionEvent event) {
      WarningDlg warn = new WarningDlg(_parent,true);

    // Hide the Frame
      setModified(false);
      setVisible(false);
    dispose();
  };

  /**
   * Saves everything, flags the data object itself as modified, clears this dialog's own flag, and
   * disposes the dialog.
   */
  void cmdOK_Action(ActionEvent event) {
    validateAndSet();
    _globalData.setModified(true);
    setModified(false);
    dispose();
  };

  /**
   * Saves the shown crop and asks for a name in the modal CropNameDlg. It then adds a new record
   * carrying only that name and displays it.
   */
  void cmdAdd_Action(ActionEvent event) {
    // this gets a crop name, and calls global data add crops
    CropNameDlg cn = new CropNameDlg(_parent, true);
    // With no crop shown, the fields are unlocked first; if no name comes back, the lock state is
    // restored from _cropIndex.
    if(_cropIndex<0) enableCropRecord(true);
    saveCropRecord(); // Save any previously entered crop data.
    // The dialog reports the chosen name back through setCropName, which fills _newCrop.
    cn.setGlobalDlg(this);
    cn.setVisible(true);
    if(_newCrop.equals("")) {
        if(_cropIndex<0)enableCropRecord(false);
        else enableCropRecord(true);
        return;
    }
    // now call global data add crop
    fiaCropData d = new fiaCropData();
    d._name = _newCrop;
    // Any code other than NO_ERROR is shown as an error message and leaves the index and display
    // unchanged.
    int error = _globalData.addCrop(d);
    if(error != FiaErrorTypes.NO_ERROR) {
        String errorStr = FiaErrorTypes.getError(error);
        RMAIO.postError(this,errorStr);
        return;
    }

    // now set the crop index
    _cropIndex = _globalData.getCropsList().size()-1;
    // The new crop is taken to be the last entry of the crops list, and its name becomes the
    // current crop.
    _currentCrop = _newCrop;

    // now make sure the current changes are set
    setModified(true);
    // fillCropRecord rebuilds the name combo and selects the new entry.
    fillCropRecord();
    return;
  }
    
  /**
   * Callback for CropNameDlg; the value stays in place until the next call.
   */
  public void setCropName(String n) {
      _newCrop = n;
  }

  /**
   * Works only when _cropIndex points inside the list, and only after the user confirms the
   * deletion.
   */
  void cmdDelete_Action(ActionEvent event) {
    // delete current selected item
      Vector cropsList = _globalData.getCropsList();
      if((_cropIndex<0) || (_cropIndex>=cropsList.size())) return;

      int retValue = RMAIO.postYesNoWarning(this,"Do you really want to delete\n"+_currentCrop+"?");
      if(retValue==1) return; // answered no

      _globalData.deleteCrop(_currentCrop);
      // The index steps back by one, or wraps from 0 to the last position. With three crops left
      // and index 0 it becomes 2; with none left it becomes -1, and the record is then locked.
      if(_cropIndex>0)_cropIndex--;
      else _cropIndex=(cropsList.size() - 1);
      // The current name follows the new index, so the next save writes the correct name.
      if(_cropIndex>=0) _currentCrop = ((fiaCropData)(cropsList.elementAt(_cropIndex)))._name;
      fillCropRecord();
  }

  /**
   * Saves the record while _cropIndex and _currentCrop still point at the previously shown crop,
   * then looks up the selected name to find the new index. An unknown name keeps the old index.
   * The handler does not check the event's state change, so it runs for every item event the combo
   * fires.
   */
  void CmbName_ItemStateChanged(ItemEvent event) {
    // save current data and display new data.
    saveCropRecord();
    Vector cropsList = _globalData.getCropsList();
    String name = (String)_nameCmb.getSelectedItem();
    _currentCrop = name;

    // The first match wins, so with duplicate names the earlier record is chosen.
    for(int z=0; z<cropsList.size(); z++) {
	fiaCropData dd = (fiaCropData)cropsList.elementAt(z);
	if(name.equals(dd._name)) {
		_cropIndex = z;
		break;
	}
    }
    fillCropRecord();
  }

  /**
   * Dispatches by source; a ComboBoxEditor source only marks the form modified.
   */
  public void actionPerformed(ActionEvent event) {
    Object object = event.getSource();
    if (object == cmdCropLoss)
      cmdCropLoss_Action(event);
    else if ( object instanceof javax.swing.ComboBoxEditor )
	setModified( true );
    else if(object == _cmdAdd)
      cmdAdd_Action(event);
    else if(object == _cmdDelete)
      cmdDelete_Action(event);
    else if(object == cmdAddCategory)
	addDamageCategory();
    else if(object == cmdDeleteCategory)
	deleteDamageCategory();
    else if(object == cmdRenameCategory)
	renameDamageCategory();
  }

  /**
   * Name combo changes switch the shown crop; a unit combo change only marks the form modified.
   */
  public void itemStateChanged(ItemEvent event) {
    Object object = event.getSource();
    if (object == _nameCmb)
      CmbName_ItemStateChanged(event); 
	else if (object == _measurementUnitsCmb || object == _monetaryUnitsCmb)
		setModified( true );
  }

  /**
   * Works like OK but keeps the dialog open; here the data object is flagged modified before
   * saving rather than after.
   */
  void cmdApply_Action(ActionEvent event) {
    _globalData.setModified(true);
    validateAndSet();
    setModified(false);
  };
  
  /**
   * Refuses once the data reports 15 user-defined categories. A cancelled dialog or an empty name
   * does nothing, and a rejected add shows the error text. On success the row is appended, so a
   * period of 30 appears as "30" in column 1.
   */
  void addDamageCategory() {
	if(_globalData.getNumUserDefinedCategories() == 15) {
	    RMAIO.postWarning(this,"You are only allowed to enter 15 damage categories");
	    return;
	}
	AddDmgCategoryDlg dialog =  new AddDmgCategoryDlg(_parent,true);
        dialog.setVisible(true);
	if(dialog.isCanceled()) {
	    return;
	}
	String category = dialog.getCategory(); 
	int period = dialog.getPeriod();
	if(category.equals("")) {
	    return;
	}
	int error = _globalData.addDamageCategory(category,period);
	if(error != FiaErrorTypes.NO_ERROR) {
	    String errorStr = FiaErrorTypes.getError(error);
	    RMAIO.postError(this,errorStr);
	    return;
	}
	_dmgCatTable.setNumRows(_dmgCatTable.getNumRows()+1);
	_dmgCatTable.setCell(category,_dmgCatTable.getNumRows()-1,0);
	_dmgCatTable.setCell(NumberFormat.sprintf("%d",period),_dmgCatTable.getNumRows()-1,1);
  }
  /**
   * The title is prefixed with the workspace name when one exists, as in "Flood Study - Rename
   * Damage Category". The new label is trimmed, an all-blank label is ignored, and the whole table
   * is refilled from the data object.
   */
  void renameDamageCategory() {
	String frameName = "hec.server.NameSelectorDialog"; 
	String title = "Rename Damage Category";
	if((AppDaddy.getWorkspace().getTitleName()) == null) {
	    title = "Rename Damage Category";
	} else {
	    title = AppDaddy.getWorkspace().getTitleName() + " - " + "Rename Damage Category";
	}

	RenameDmgCatDlg dialog = new RenameDmgCatDlg(_parent,title,true);			  
	dialog.setNameLabels(_globalData.getDamageCategoryNames());
	dialog.setResizable(true);
	dialog.setVisible(true);

	if(dialog.isCanceled()) {
	    return;
	}
	String label = dialog.getLabel();
	String renameTo = dialog.getNewLabel();

	renameTo = renameTo.trim();
	if(renameTo.equals(""))
	    return;

	_globalData.renameDamageCategory(label,renameTo);
	fillDamageCategoryTable();
    }

    /**
     * The user picks a category by name, and an index of -1 means nothing was selected. The
     * category is removed by name and the table is refilled.
     */
    void deleteDamageCategory() {

	DeleteDmgCatDlg dialog = new DeleteDmgCatDlg(_parent," ",true);
	String title = "Delete Damage Category";

	if(AppDaddy.getWorkspace().getTitleName() == null) {
	    title = "Delete Damage Category";
	} else {
	    title = AppDaddy.getWorkspace().getTitleName() + " - " + "Delete Damage Category";
	}
	dialog.setTitle(title);

	dialog.setLabels(_globalData.getDamageCategoryNames());
	dialog.setVisible(true);

	if(dialog.isCanceled())
	    return;	    

	int index = dialog.getSelectedIndex();
	if(index == -1) return;

	String label = dialog.getSelectedItem();
	_globalData.removeDamageCategory(label);
	fillDamageCategoryTable();
    }

  /**
   * An empty crop list resets _cropIndex to -1, marking that no crop is shown.
   */
  void cmdCropLoss_Action(ActionEvent event) {
  // create a crop loss dialog box
    Vector cropsList = _globalData.getCropsList();
    if(cropsList.size()<=0) {
	_cropIndex = -1;
	return;
    }
    // An index outside the list does nothing.
    if(_cropIndex<0) return;
    if(_cropIndex>=cropsList.size()) return;

    // The non-modal dialog is created once, with this dialog as its owner. If it is already open
    // it is left as it is, since fillCropRecord keeps it in step with the selection.
    if(_cropLossDlg == null) {
      _cropLossDlg = new fiaCropLossDlg(this, false);
    }
    if(_cropLossDlg.isVisible()) return;

    String crop = (((fiaCropData)cropsList.elementAt(_cropIndex))._name);
    String title= "Crop Loss - " + crop;
    _cropLossDlg.setCropName( crop );
    _cropLossDlg.setData(((fiaCropData)cropsList.elementAt(_cropIndex))._cropLossList);
    _cropLossDlg.setGlobalData( _globalData );
    _cropLossDlg.setTitle( title );
    _cropLossDlg.setDurationValues(((fiaCropData)cropsList.elementAt(_cropIndex))._duration);

    _cropLossDlg.setVisible(true);
  }
 
 public void setParent(JFrame frame) {
 }

  /**
   * A null argument is ignored and the previous data kept. A non-empty crop list selects its first
   * crop. An empty one leaves _cropIndex unchanged; it starts at 0, which shows an unlocked blank
   * record.
   */
  public void setGlobalData(IGlobalData globalData) {
    if ( globalData == null )
      return;
   _globalData = globalData;
   double monetaryValue = _globalData.getMonetaryUnitsValue();
   // Currency values in every RmaJDialog and RmaJFrame are scaled by the reciprocal of the units
   // value before the form is filled.
   RmaJDialog.setDisplayScale( hec.data.Parameter.PARAMID_CURENCY, 1./monetaryValue );
   RmaJFrame.setDisplayScale( hec.data.Parameter.PARAMID_CURENCY, 1./monetaryValue );
   List cropsList = _globalData.getCropsList();
   if(cropsList.size()>0) {
     _currentCrop = ((fiaCropData)cropsList.get(0))._name;
     _cropIndex = 0;
   }
    // The boundary panel must receive the data before fillForm asks it to fill itself.
    _boundaryDataPanel.setData(globalData);
   fillForm();
  }

  public void focusGained(FocusEvent event) {
  };

  public void focusLost(FocusEvent event) {
  };

    /**
     * Ignores tab changes while the dialog is hidden.
     */
    public void stateChanged(javax.swing.event.ChangeEvent e) {
	if(!isVisible())
	    return;
	Object object = e.getSource();
	if(object instanceof JTabbedPane){
	    JTabbedPane pane = (JTabbedPane)object;
	    int idx = pane.getSelectedIndex();
	    switch(idx){
	    default:
	    break;
	    }
	}
    }
    
	/**
	 * Wraps another FocusTraversalPolicy. It overrides the next and previous lookups within the
	 * Crops tab using _cropPanelFocusList, and hands every other lookup to the wrapped policy.
	 */
	private class FocusPolicy extends java.awt.FocusTraversalPolicy
	{
		FocusTraversalPolicy ftp = null;


		public FocusPolicy( FocusTraversalPolicy oldFtp )
		{
			this.ftp = oldFtp;
		}

		public Component getComponentAfter( Container focusCycleRoot,
			Component aComponent )
		{
		// A focused editor component inside the unit combo is replaced by the combo itself,
		// because the list holds the combo rather than its editor.
		if(aComponent.getParent()==_unitCmb) aComponent = _unitCmb;
		if (focusCycleRoot == _cropsPanel && _cropPanelFocusList.contains( aComponent ) )
			{
				// Moves one step forward and wraps: in a list of three, the component at index 2
				// is followed by the one at index 0.
				int index = _cropPanelFocusList.indexOf( aComponent ) + 1;

				if ( index >= _cropPanelFocusList.size() )
					index = 0;

				return (Component)_cropPanelFocusList.get( index );
			}

			return ( ftp.getComponentAfter( focusCycleRoot, aComponent ) );
		}

		public Component getComponentBefore( Container focusCycleRoot,
			Component aComponent )
		{
		if(aComponent.getParent()==_unitCmb) aComponent = _unitCmb;

                if (focusCycleRoot == _cropsPanel && _cropPanelFocusList.contains( aComponent ) )
			{
				// Moves one step back and wraps: index 0 is preceded by the last index, which is 2
				// in a list of three.
				int index = _cropPanelFocusList.indexOf( aComponent ) - 1;

				if ( index < 0 )
					index = _cropPanelFocusList.size() - 1;

				return (Component)_cropPanelFocusList.get( index );
			}

			return ( ftp.getComponentBefore( focusCycleRoot, aComponent ) );
		}

		public Component getFirstComponent( Container focusCycleRoot )
		{
			if (focusCycleRoot == _cropsPanel)
				_cropPanelFocusList.get( 0 );

			return ( ftp.getFirstComponent( focusCycleRoot ) );
		}

		public Component getLastComponent( Container focusCycleRoot )
		{
			if (focusCycleRoot == _cropsPanel)
				_cropPanelFocusList.get( _cropPanelFocusList.size() - 1 );

			return (
				ftp.getLastComponent( focusCycleRoot ) );
		}

		/**
		 * The default and initial components always come from the wrapped policy.
		 */
		public Component getDefaultComponent( Container focusCycleRoot )
		{
			return ( ftp.getDefaultComponent( focusCycleRoot ) );
		}


		public Component getInitialComponent( Window window )
		{
			return ( ftp.getInitialComponent( window ) );
		}
	}
}
