/*
 * Provides a dialog for creating, editing, copying and deleting FIA alternatives, built on
 * AbstractAlternativeEditor, which supplies the alternative table, name and description panel,
 * combo boxes and menu items. fillForm(ManagerProxyListContainer) loads conditions, cloned
 * alternatives and system identifiers from the workspace. Choosing a configuration refilters the
 * table, and choosing a system opens that FiaSystem and hands it to the time-series and
 * reservoir-benefit tabs. saveForm either updates the selected alternative or, when m_newAlt is
 * set, writes three managers in order: the FiaAlt, a ModelAlt that references it, and a FiaSimRun
 * named with the padded alternative name. Deletion removes the same three managers.
 */
package hec.fia.client;

import hec.client.AbstractAlternativeEditor;
import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaSimRun;
import hec.fia.model.FiaSystem;
import hec.fia.model.IAlternative;
import hec.io.Identifier;
import hec.lang.ModelReference;
import hec.model.AltItem;
import hec.model.DataList;
import hec.model.Manager;
import hec.model.ManagerProxy;
import hec.model.ManagerProxyListContainer;
import hec.model.ModelAlt;
import hec.model.SimulationRun;
import hec.server.RemoteWrapper;
import hec.supplemental.model.ProgramOrderItem;
import hec.watershed.model.Condition;
import hec.watershed.model.StudyDataList;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

import rma.lang.Modifiable;
import rma.swing.list.RmaListModel;
import rma.util.RMAIO;

public class AlternativeEditor
  extends AbstractAlternativeEditor
{
  //================================================================
  // private members
  //================================================================
  private FiaAlt _selectedAlt;
  /**
   * FiaSystem opened for the current system combo selection. It stays loaded in the workspace
   * until another system is chosen, and newFiaAlt copies its path, workspace and proxy list.
   */
  private FiaSystem _system;

  /**
   * Both tab panels are created in buildControls, and every fill, save and clear of the form is
   * forwarded to both.
   */
  AltTimeSeriesPanel timeSeriesPanel;
  ReservoirBenefitAllocationPanel reservoirBenefitsPanel;

  //================================================================
  // constructors
  //================================================================

  public AlternativeEditor(Frame parent, boolean modal)
  {
    super(parent, modal);
    setTitle("FIA Alternative Editor");
  }

  //================================================================
  // protected methods
  //================================================================
  protected void buildControls()
  {
    // The base controls are built first so that tabPane and systemLabel exist before they are
    // changed here.
    super.buildControls();

    timeSeriesPanel = new AltTimeSeriesPanel();
    reservoirBenefitsPanel = new ReservoirBenefitAllocationPanel();

    systemLabel.setText("Impact Area Set:");

    // These tabs are appended after any tabs the base class already added.
    tabPane.add(timeSeriesPanel.getTabname(), timeSeriesPanel);
    tabPane.add(reservoirBenefitsPanel.getTabname(), reservoirBenefitsPanel);
    
    // pack runs first so the preferred size includes the new tabs. That size is then widened by 50
    // pixels and also recorded as the default size.
    pack();
    Dimension d = getPreferredSize();
    setSize(d.width + 50, d.height);
    setDefaultSize(d.width + 50, d.height);

  }

  /**
   * Rebuilds the alternative table for the selected condition. The study condition lists every
   * alternative that passes the name filter. Any other condition lists only alternatives whose
   * ModelAlt contains that condition's id, so alternatives without a ModelAlt are left out.
   */
  protected void configurationComboBoxChanged()
  {
    Condition cond = (Condition) configurationComboBox.getSelectedItem();
    
    if (cond == null)
      return;
    
    if (isModified())
    {
      // Unsaved edits are offered for saving first, with a result of 0 taken as yes. If that save
      // fails, the method returns before the table is cleared.
      int results = RMAIO.postYesNoWarning(this, "Data Has Changed!\n" +
                                           "Would you like to save?");

      if (results == 0)
        if (!saveForm())
          return;
    }

    boolean isStudyConfig = cond.isStudyCondition();

    ((AlternativeTableModel)alternativeTable.getModel()).clearTable();
    
    try
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      
      // m_alternativeList holds the clones loaded in fillForm, so alternatives removed from the
      // table by an earlier filter can come back here.
      for (int i = 0; i < m_alternativeList.size(); i++)
      {
        FiaAlt alt = (FiaAlt) m_alternativeList.get(i);
        
        if (alt != null && passesFilter(alt.getName()))
        {
          boolean addIt;
          
          if (isStudyConfig)
          {
            addIt = true;
          }
          else
          {
            Identifier id = alt.getIdentifier();
            // The ModelAlt is opened only to read its configuration ids and is unloaded right
            // away, so a scan does not leave one extra manager loaded per alternative.
            ModelAlt malt = getModelAlt(id, "fia");
            if (malt != null)
            {
              addIt = malt.getConfigurationIds().contains(cond.getId());
              
              _wksp.unloadManager("fia", malt.getIdentifier());
            }
            else
            {
              addIt = false;
            }
          }
          if (addIt)
          {
            ((AlternativeTableModel)alternativeTable.getModel()).addAlternative(alt);
          }
        }
      }
    }
    finally
    {
      // Restoring the cursor in finally keeps the wait cursor from sticking if loading throws.
      setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Opens the selected system in place of the previous one, syncs the configuration combo to that
   * system's configuration, and passes the system to both tabs.
   */
  protected void systemComboBoxChanged()
  {
    Identifier id = (Identifier) systemComboBox.getSelectedItem();
    if (id == null)
    {
      return;
    }
    if (DEBUG)
      System.out.println("ID Selected = " + id);

    // The previously opened system is unloaded before the new one is opened, so only one system
    // stays loaded by this editor.
    if (_system != null)
    {
      _wksp.unloadManager("fia", _system.getIdentifier());
    }
    if (id == null)
    {
      _system = null;
    }
    else
    {
      _system = (FiaSystem)_wksp.openManager("fia", id);
    }

    // update synchronize with selected configuration
    Condition c = _system.getConfiguration();

    // Keep the form from being cleared while the configuration
    // selection is updated, so the user's input is not lost.
    _okToClearForm = false;

    // A system with no configuration selects the "None" entry in the configuration combo.
    if (c == null)
    {
      configurationComboBox.setSelectedItem("None");
    }
    else
    {
      configurationComboBox.setSelectedItem(c);
    }
    _okToClearForm = true;

    // fill the input tabs
      timeSeriesPanel.setSystem(_system);
      reservoirBenefitsPanel.setSystem(_system);
  }

  /**
   * Save As forces m_newAlt to true while the dialog is open. If the dialog is canceled, both
   * m_newAlt and _selectedAlt are restored to what they were before.
   */
  protected void menuItemSaveAs_Action()
  {
    if (_selectedAlt == null)
    {
      JOptionPane.showMessageDialog(this, "Please select an Alternative to Save As");
      return;
    }

    boolean saveNewAltFlg = m_newAlt;
    FiaAlt saveModelAlt = _selectedAlt;

    m_newAlt = true;
    SaveAsDialog sad = new SaveAsDialog(this, this,
        "Save " + nameDescriptionPanel.getName() + " As...",
        FiaSystem.class.getName());
    sad.setSelectedNetwork(_selectedAlt.getSystem().getIdentifier());
    sad.setSaveOnClose(true);
    sad.setVisible(true);
    if (sad.isCanceled())
    {
      _selectedAlt = saveModelAlt;
      m_newAlt = saveNewAltFlg;
    }
    else
    {
      // After a completed dialog, the selected table row becomes the current alternative. In the
      // create branch of saveForm, that row is the newly added one.
      int row = alternativeTable.getSelectedRow();
      _selectedAlt = (FiaAlt) ((AlternativeTableModel) alternativeTable.getModel()).getAlternativeAt(row);
    }
  }

  /**
   * Deletes the selected alternative and then its ModelAlt (.malt) and FiaSimRun (.simrun), both
   * looked up by name. Only a failed FiaAlt delete stops the method. Failures on the two companion
   * managers are printed only in debug mode.
   */
  protected void menuItemDelete_Action()
  {
    int row = alternativeTable.getSelectedRow();
    if (row == -1)
    {
      RMAIO.postWarning(this, "Please Select an alternative to delete");
      return;
    }

    FiaAlt alternative = (FiaAlt)((AlternativeTableModel)alternativeTable.
                                  getModel()).getAlternativeAt(row);
    if (alternative == null)
    {
      return;
    }
    int result = RMAIO.postYesNoWarning(this,
        "Do you really want to delete Alternative - " + alternative.getName());

    // Only a NO_OPTION answer stops the deletion.
    if (result == JOptionPane.NO_OPTION)
    {
      return;
    }

    ClientWorkspace clwksp = null;
    if (_wksp instanceof ClientWorkspace)
    {
      clwksp = (ClientWorkspace) _wksp;

      if (clwksp.deleteManager("fia", alternative.getIdentifier()) == false)
      {
        RMAIO.postError(this,
            "An error occurred while trying to delete Alternative - " +
             alternative.getName());
        return;
      }
      ( (AlternativeTableModel) alternativeTable.getModel()).
          removeAlternativeAt(row);

      Identifier id = clwksp.getManagerIdentifier("fia", "hec.model.ModelAlt",
          alternative.getName(), ".malt");
      if (id == null || clwksp.deleteManager("fia", id) == false)
      {
        if (DEBUG)
        {
          System.out.println(
              "Could not find identifer for hec.model.ModelAlt - " +
              alternative.getName());
        }
      }

      // saveForm stores the simulation run under the padded name, so the lookup here pads the name
      // the same way.
      String padName = getPaddedName(alternative.getName());

      id = clwksp.getManagerIdentifier("fia", "hec.fia.model.FiaSimRun", padName, ".simrun");
      if (id == null || clwksp.deleteManager("fia", id) == false)
      {
        if (DEBUG)
        {
          System.out.println(
              "Could not find identifer for hec.fia.model.FiaSimRun - " +
              alternative.getName());
        }
      }

      // The clone is also removed from the backing list so a later configuration refilter cannot
      // bring it back.
      m_alternativeList.remove(alternative);

      // After deletion, the first remaining row is selected, or the form is cleared when the table
      // is empty.
      if (alternativeTable.getRowCount() > 0)
      {
        alternativeTable.updateSelection(0, 0, false, false);
      }
      else
      {
        clearForm();
      }
      
    }
    else
    {
      // A workspace that is not a ClientWorkspace is the case in which fillForm hides the New,
      // Save As and Delete menu items.
      System.out.println("Can't delete Alternative. Don't have a ClientWorkspace");
      JOptionPane.showMessageDialog(this, "Can't delete Alternative");
    }
  }

  /**
   * Returns true only when every step succeeds. An invalid name returns false before anything is
   * written. The first branch creates the FiaAlt, ModelAlt and FiaSimRun, and the second updates
   * the stored copy of the selected alternative.
   */
  protected boolean saveForm()
  {
    String name = nameDescriptionPanel.getName();
    
    if (!isValidName(name))
      return false;

    boolean success = false;

    // The create branch needs both m_newAlt and an existing _selectedAlt, which menuItemNew_Action
    // and menuItemSaveAs_Action set up.
    if (m_newAlt && _selectedAlt != null)
    {
      if (DEBUG)
      {
        System.out.println(
            "-------------------------------------------------------------");
        System.out.println("Saving New Alternative");
        System.out.println(
            "-------------------------------------------------------------");
      }

      ClientWorkspace clwksp = null;
      if (_wksp instanceof ClientWorkspace == false)
      {
        System.out.println(
            "saveForm: don't have a clientWorkspace. Can't create new Alt");
        JOptionPane.showMessageDialog(this, "Failed to create new Alternative");
        return false;
      }
      else
      {
        clwksp = (ClientWorkspace) _wksp;
      }

      // The duplicate check ignores case and looks only at table rows. For example, an existing
      // "Base" rejects the name "BASE".
      FiaAlt checkAlt = findAlternative(name);
      if (checkAlt != null)
      {
        RMAIO.postError(this, "Alternative \"" + name +
                        "\" already exist. Please choose another name!");
        return false;
      }

      Identifier sysid = (Identifier)systemComboBox.getSelectedItem();
      if (sysid == null)
      {
        RMAIO.postError(this, "You must select a FIA System in order to save this Alternative");
        return false;
      }
      
      Condition condition = (Condition)configurationComboBox.getSelectedItem();
      if (condition == null)
      {
        RMAIO.postError(this, "Cannot create an Alternative without a Condition");
        return false;
      }
      
      // The alternative's identifier is derived from the entered name with the .falt extension.
      Identifier id = clwksp.getManagerIdentifier("fia", "hec.fia.model.FiaAlt",
          name, ".falt");
      id.setDescription("");

      FiaAlt alternative = (FiaAlt)_wksp.newManager("fia", "hec.fia.model.FiaAlt");
      if (alternative != null)
      {
        alternative.setName(id.getName());
        alternative.setDescription(nameDescriptionPanel.getDescription());
        // The system path is stored relative to the alternative's own location rather than as the
        // absolute path.
        alternative.setSystemPath(alternative.getRelativePath(sysid.getPath()));
        // If either tab rejects its input, the method returns before any manager is written.
        if (timeSeriesPanel.savePanel((IAlternative) alternative) == false)
        {
          return false;
        }
        if (reservoirBenefitsPanel.savePanel(alternative)==false)
        {
        	return false;
        }

        // The FiaAlt is written first, and the ModelAlt and simulation run are created only after
        // that write succeeds.
        success = clwksp.saveManagerAs("fia", alternative, id);

        if (success == false)
        {
          RMAIO.postError(this,
              "An Error Occurred when saving the new Reservoir Alternative!" +
               "\n" + "Save aborted");
        }
        else
        {
          // The table and the list hold a clone, so editing in the form works on a copy rather
          // than on the saved instance.
          _selectedAlt = (FiaAlt) alternative.clone();
          ((AlternativeTableModel) alternativeTable.getModel()).
              addAlternative(_selectedAlt);
          // ----------------------------------------------------------
          ModelReference modelRef = new ModelReference(alternative.getIndex(),alternative.getClass().getName(), "fia");

          // The ModelAlt shares the alternative's name and uses the .malt extension, which is the
          // name menuItemDelete_Action later looks it up by.
          Identifier maltId = clwksp.getManagerIdentifier("fia", 
              "hec.model.ModelAlt", alternative.getName(), ".malt");

          maltId.setDescription(alternative.getDescription() +
                                " (Simulation)");
          ModelAlt modelAlt = (ModelAlt) ClientApp.Workspace().newManager("fia", "hec.model.ModelAlt");
          if (modelAlt == null)
          {
            RMAIO.postError(this,
                "An Error Occurred when createing a new Model Simulation Alternative!" +
                 "\n" + "Save aborted");
            return false;
          }

          modelAlt.setModelRef(modelRef);
          modelAlt.setAltId(alternative.getName());

          // The FIA model is given program index 1 before it is assigned to the ModelAlt.
          ProgramOrderItem.FIA_MODEL.setIndex(1);
          modelAlt.setProgramIndex(ProgramOrderItem.FIA_MODEL);
          // Storing the chosen condition here is what lets configurationComboBoxChanged list this
          // alternative under that condition.
          modelAlt.addConfiguration(condition);

          // If this save fails, the ModelAlt identifier is deleted before returning false.
          success = clwksp.saveManagerAs("fia", modelAlt, maltId);

          if (success == false)
          {
            RMAIO.postError(this,
                "An Error occurred when trying to save the Model Simulation Alternative");
            //do cleanup
            clwksp.deleteManager(maltId);
            return false;
          }

          //---------------------------------------------------------------------------------
      	  //now do the simulation run alternative
          // The Simulation Run is named with the padded alternative name.
          String padName = getPaddedName(alternative.getName());
          
          Identifier simRunId = clwksp.getManagerIdentifier("fia", 
              "hec.fia.model.FiaSimRun", padName, ".simrun");
          
          simRunId.setDescription(alternative.getDescription() + " (Simulation Run)");
          SimulationRun simRun = (SimulationRun)ClientApp.Workspace().newManager("fia", FiaSimRun.class.getName());

          if (simRun == null)
          {
            RMAIO.postError(this, "An Error occurred when trying to create the Simulation Run");
            //do cleanup
            clwksp.deleteManager(maltId);
            return false;
          }

          java.util.Vector altList = new java.util.Vector();
          // The single AltItem pairs the alternative's name with the ModelAlt's index so the run
          // refers to this alternative.
          AltItem altItem = new AltItem("fia", alternative.getName(), 0, modelAlt.getIndex());
          altList.addElement(altItem);
          simRun.setAltList(altList);
          simRun.setIdentifier(simRunId);
          simRun.setUserName(alternative.getName());
          simRun.setDescription(alternative.getDescription());
          // The run gets the same condition id that was added to the ModelAlt.
          simRun.setConfigurationId(condition.getId());

          // If the run cannot be saved, both the ModelAlt and the run identifiers are deleted.
          success = clwksp.saveManagerAs("fia", simRun, simRunId);
          if (!success)
          {
            RMAIO.postError(this, "An Error occurred when trying to save the Simulation Run");
            // Do my cleanup
            clwksp.deleteManager(maltId);
            clwksp.deleteManager(simRunId);
            return false;
          }
          //---------------------------------------------------------------------------------

          setModified(false);
          // The new row was appended last, so the last index is selected. For example, with 5
          // rows, row 4 is selected.
          int numRows = alternativeTable.getNumRows() - 1;
          alternativeTable.updateSelection(numRows, 0, false, false);
          success = true;
          m_saveAsMenuItem.setEnabled(true);
          // The clone is added to the backing list so configuration refilters include it.
          m_alternativeList.add(_selectedAlt);
        }
      }
      else
      {
        RMAIO.postError(this,
            "An Error Occurred when creating a new Reservoir Alternative!" + "\n" +
            "Save aborted");

      }

    }
    else
    {
      // The update branch saves both tabs, loads the stored FiaAlt through its proxy, syncs it
      // with the edited clone, and saves it.
      if (DEBUG)
      {
        System.out.println(
            "-------------------------------------------------------------");
        System.out.println("Saving existing Alternative");
        System.out.println(
            "-------------------------------------------------------------");
      }

      timeSeriesPanel.savePanel();
      reservoirBenefitsPanel.savePanel();
      //Now lets save this alternative

      ManagerProxy proxy = _wksp.getManagerProxy("fia", "hec.fia.model.FiaAlt",
          _selectedAlt.getIndex());

      if (proxy == null)
      {
        System.out.println("Failed to find Alternative to save to. id=" +
                           _selectedAlt.getIndex());
        JOptionPane.showMessageDialog(this,
                                      "Failed to find Alternative to save to");
        success = false;
      }
      else
      {
        FiaAlt realAlt = (FiaAlt)proxy.loadManager(null, null);
        
        if (realAlt == null)
        {
          System.out.println("Failed to get FIA Alternative from Proxy " + proxy);    
          success = false;
        }
        else
        {
          // A changed description is also applied to the simulation run
          boolean newDesc = nameDescriptionPanel.getDescription().equals(_selectedAlt.getDescription()) == false;
          _selectedAlt.setDescription(nameDescriptionPanel.getDescription());
          realAlt.copyInto(_selectedAlt);
  
          success = _wksp.saveManager("fia", realAlt);
          
          if (newDesc)
          {
            // The simulation run is found by alternative name. Its own description and its
            // identifier description are updated, then it is saved, unloaded, and the workspace is
            // flagged as modified.
            SimulationRun simRun = getSimRun(realAlt.getName(), "fia", "hec.fia.model.FiaSimRun");
            
            if (simRun != null)
            {
              simRun.setDescription(_selectedAlt.getDescription());
              simRun.getIdentifier().setDescription(_selectedAlt.getDescription() +
                  " (Simulation Run)");
              
              _wksp.saveManager("fia", simRun);
              _wksp.unloadManager("fia", simRun.getIdentifier());
              ((Modifiable) _wksp).setModified(true);
            }
          }
        }
      }
    }

    // The form is marked clean only on success, so a failed save keeps the prompt to save on later
    // actions.
    if (success)
    {
      setModified(false);
    }

    return success;
  }

 
 /**
  * Starts a new alternative after offering to save pending edits. The name and description are
  * read from nameDescriptionPanel after the dialog closes. Nothing is written until saveForm runs,
  * and Save As stays disabled until then.
  */
 protected void menuItemNew_Action()
  {
    if (isModified())
    {
      int results = RMAIO.postYesNoWarning(this, "Data Has Changed!\n" +
                                           "Would you like to save?");

      if (results == 0)
        if (!saveForm())
          return;
    }

    clearForm();
    alternativeTable.clearSelection();

    SaveAsDialog sad = new SaveAsDialog(this, this, "New Alternative ",
        FiaSystem.class.getName())
    {
      public String getNetworkLabel()
      {
        return "System:";
      }
    };

    sad.setVisible(true);

    if (sad.isCanceled())
    {
      return;
    }

    _selectedAlt = newFiaAlt(nameDescriptionPanel.getName(),
                             nameDescriptionPanel.getDescription());
    m_newAlt = true;
    
    timeSeriesPanel.fillPanel(_selectedAlt);
    reservoirBenefitsPanel.fillPanel(_selectedAlt);

    m_saveAsMenuItem.setEnabled(false);
    // The change listener is removed while the first tab is selected, so switching tabs does not
    // notify this editor.
    tabPane.removeChangeListener(this);
    tabPane.setSelectedIndex(0);
    tabPane.addChangeListener(this);
    setFormEnabled(true);
    // The form is marked modified so that leaving it prompts for a save.
    setModified(true);
  }

  /**
   * Fills the form if the given manager is a FIA alternative.
   * @param manager
   */
  protected void fillForm(Manager manager)
  {
    if (manager instanceof FiaAlt)
    {
      fillForm( (FiaAlt) manager);
    }
  }

  /**
   * Switches the form to the given alternative. The previously shown alternative is unlocked
   * first, then the new one is locked, and the form is editable only if that lock succeeded.
   */
  protected void fillForm(FiaAlt alternative)
  {
    if (alternative == null)
      return;
    try
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

     if (_selectedAlt != null) {
        // Unlock the currently locked alternative
        ClientApp.frame().getCurrentMode().unlockManager(_selectedAlt, "Failed to unlock " +
          "Alternative " + alternative.toString(), m_callback[0], null);
      }

      _selectedAlt = alternative;

      nameDescriptionPanel.setName(alternative.getName());
      nameDescriptionPanel.setDescription(alternative.getDescription());

      if (alternative.getSystem() != null)
      {
           systemComboBox.setSelectedItem(alternative.getSystem().getIdentifier());
      }
    timeSeriesPanel.fillPanel(alternative);
    // The reservoir tab receives the alternative's own system before it is filled.
    reservoirBenefitsPanel.setSystem(alternative.getSystem());
    reservoirBenefitsPanel.fillPanel(alternative);
      
      // Attempt to lock the Alternative
      boolean locked = ClientApp.frame().getCurrentMode().lockManager(alternative,
        "Failed to lock " +
        "Alternative " + alternative.toString(), null, null, m_callback);

      setFormEnabled(true);
      setEditable(locked);
      setModified(false);
    }
    finally
    {
      setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Loads the whole editor from a workspace: the condition list, clones of every FiaAlt, and the
   * system identifiers. It then selects a starting condition based on the workspace type.
   */
  public void fillForm(ManagerProxyListContainer wksp)
  {
    _wksp = wksp;

    // Modified events are ignored during the fill so that programmatic combo and table changes do
    // not mark the form dirty.
    setIgnoreModifiedEvents(true);

    clearForm();

    StudyDataList sdl = (StudyDataList)wksp.getCommonDataList("hec.watershed.model.Study", "");
    sdl.getOpenStudy();
    
    DataList condList = (DataList)wksp.getCommonDataList("hec.watershed.model.Condition", "");
    Object[] dataObjs = condList.getObjects();
    Object studyCond = null;
    
    if (dataObjs != null)
    {
      Vector v = new Vector(dataObjs.length);
      RmaListModel model = (RmaListModel) configurationComboBox.getModel();
      
      // Non-study conditions go into the sorted model. The study condition, if there is one, is
      // kept aside and appended afterwards.
      for (int i=0; i<dataObjs.length; ++i)
      {
        if (((Condition) dataObjs[i]).isStudyCondition())
        {
          studyCond = dataObjs[i];
        }
        else
        {
          v.add(dataObjs[i]);
        }
      }

      model.setAll(v);
      
      // The study condition is appended last, outside the sorted order
      model.setEnableSort(false);
      if (studyCond != null)
      {
        model.addElement(studyCond);
      }
      model.setEnableSort(true);
    }

    // The configuration combo starts with no selection before the alternatives are loaded.
    configurationComboBox.setSelectedIndex(-1);
    ( (AlternativeTableModel) alternativeTable.getModel()).clearTable();

    Vector idList = wksp.getManagerIDList("fia", "hec.fia.model.FiaAlt");

    m_alternativeList.clear();

    for (int i = 0; idList != null && i < idList.size(); i++)
    {
      Identifier id = (Identifier) idList.elementAt(i);
      if (id != null)
      {
        FiaAlt alternative = (FiaAlt)wksp.openManager("fia", id);
        if (alternative != null)
        {
          // Each opened alternative is cloned before it is stored, and setVisible(false) later
          // unloads the managers by these clones' identifiers.
          alternative = (FiaAlt) alternative.clone();
          m_alternativeList.add(alternative);
        }
      }
    }

    Vector sysIDList = wksp.getManagerIDList("fia", "hec.fia.model.FiaSystem");
    
    if (sysIDList != null && sysIDList.size() > 0)
    {
      ( (RmaListModel)systemComboBox.getModel()).setAll(sysIDList);
    }

    setIgnoreModifiedEvents(false);
    setModified(false);

    if (idList == null || idList.size() == 0)
    {
    }
    else
    {
    }

    // A ClientWorkspace starts on the first condition. Any other workspace has its edit menu items
    // hidden and is fixed to the study condition, under which configurationComboBoxChanged lists
    // every alternative that passes the filter.
    if (wksp instanceof ClientWorkspace)
    {
      if (configurationComboBox.getItemCount() > 0)
      {
        configurationComboBox.setSelectedIndex(0);
      }
    }
    else
    {
      m_newMenuItem.setVisible(false);
      m_saveAsMenuItem.setVisible(false);
      m_deleteMenuItem.setVisible(false);

      configurationComboBox.setSelectedItem(studyCond);
      configurationComboBox.setVisible(false);
      configurationLabel.setVisible(false);
    }
  }

  /**
   * A null system clears the selection. The same identifier returns early, and any other
   * identifier is selected with modified events suppressed.
   */
  public void setSelectedSystem(FiaSystem system)
  {
    if (system == null)
    {
      systemComboBox.setSelectedIndex(-1);
    }
    else
    {
      Identifier id = system.getIdentifier();
      if (id.equals(systemComboBox.getSelectedItem()))
      {
        return;
      }

      setIgnoreModifiedEvents(true);
      systemComboBox.setSelectedItem(id);
      setIgnoreModifiedEvents(false);
    }
  }

  /**
   * Builds an unsaved FiaAlt. If a system is open, its path, workspace and proxy list are used;
   * otherwise the "fia" child workspace is wrapped and that workspace's proxy list is used.
   */
  FiaAlt newFiaAlt(String name, String description)
  {
    FiaAlt alt = new FiaAlt();
    alt.setName(name);
    alt.setDescription(description);
    if (_system != null)
    {
      alt.setSystemPath(_system.getIdentifier().getPath());
      alt.setWorkspace(_system.getWorkspace());
      alt.setProxyList(_system.getProxyList());
    }
    else
    {
      alt.setWorkspace(new RemoteWrapper(_wksp.getChildWorkspace("fia")));
      alt.setProxyList(_wksp.getManagerProxyList("fia"));
    }

    return alt;
  }

  protected boolean hasAlternative()
  {
    return _selectedAlt != null;
  }

  /**
   * Searches only the rows currently in the table, comparing names case-insensitively, and returns
   * null when the name is null.
   */
  private FiaAlt findAlternative(String name)
  {
    if (name == null)
      return null;

    for (int i = 0; i < alternativeTable.getNumRows(); i++)
    {
      FiaAlt alt = (FiaAlt) ( (AlternativeTableModel) alternativeTable.getModel()).
          getAlternativeAt(i);
      if (alt != null)
      {
        if (alt.getName().equalsIgnoreCase(name))
          return alt;
      }
    }
    return null;
  }

  public void stateChanged(ChangeEvent e)
  {
  }

  //===========================================================
  // overriding methods
  //===========================================================

  /**
   * Clears the AlternativeEditor form data fields.
   */
  public void clearForm()
  {
    // systemComboBoxChanged sets _okToClearForm to false while it updates the configuration, which
    // turns this call into a no-op.
    if (!_okToClearForm)
      return;

    super.clearForm();

    timeSeriesPanel.clearPanel();
    reservoirBenefitsPanel.clearPanel();
  }

  public void setVisible(boolean visible)
  {
    if (visible)
    {
      initializeForm();
    }
    else
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      
      // Hiding the dialog unloads every cloned alternative's manager by identifier and then
      // notifies the time-series tab that the window is closing.
      int rows = m_alternativeList.size();
      for (int i = 0; i < rows; i++)
      {
        FiaAlt altClone = (FiaAlt) m_alternativeList.get(i);
        if (altClone != null)
        {
          _wksp.unloadManager("fia", altClone.getIdentifier());
        }
      }
      setCursor(Cursor.getDefaultCursor());
      
      timeSeriesPanel.windowClosing();
    }

    super.setVisible(visible);
  }

  /**
   * The program order is passed only to the time-series tab.
   */
  public void setProgramOrder(Vector programOrder, String model)
  {
    timeSeriesPanel.setProgramOrder(programOrder, model);
  }

}
