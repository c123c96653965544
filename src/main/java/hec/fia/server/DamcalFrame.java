/*
 * Swing dialog for editing the stage-damage run settings of a FiaSystem and launching a Damcal run
 * from them. setDamcalData must run first: it stores the shared DamcalData, the FiaSystem and the
 * list of damage category names, and picks the first category and region. setVisible(true) then
 * refills the category combo and calls fillForm, which copies _data into the Data Bank tab, the
 * Flood Index Stage table and the damage-category tab. Apply, OK, Run Damcal and each combo change
 * go the other way through validateAndSet or saveDamageCatRecord, which write the widgets straight
 * back into that same DamcalData object. Run Damcal then hands the object to a DamcalRun and, on
 * success, reloads the run's output file into the system.
 */
package hec.fia.server;

import hec.client.ClientApp;
import hec.fia.model.DamcalData;
import hec.fia.model.DamcalRun;
import hec.fia.model.FiaSystem;
import hec.fia.model.FloodIndex;
import hec.fia.model.fiaDamageCategoryData;
import hec.fia.model.fiaDepthValues;
import hec.fia.model.fiaGlobalData;
import hec.fia.model.gisDmgCatData;
import hec.io.Identifier;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.UIManager;

import rma.util.RMAIO;

/**
 * The dialog is its own listener: actionPerformed routes the four buttons, itemStateChanged routes
 * the category combo, and editingStopped reacts to table cell edits.
 */
public class DamcalFrame extends javax.swing.JDialog
	implements java.awt.event.ActionListener,
	java.awt.event.ItemListener,
	javax.swing.event.CellEditorListener
{
	/**
	 * This is the object returned by FiaSystem.getDamcalData, not a copy made here, so every save
	 * in this dialog changes the system's data as soon as it runs.
	 */
	private DamcalData _data;
	private FiaSystem _system;
	/**
	 * Category names taken from the global data in setDamcalData. They fill the combo box, and
	 * saveDamageCatRecord drops any gisDmgCatData record whose name is not in this list.
	 */
	private Vector _damageCategories;
	private Vector _impactRegionLabels;
	/**
	 * The category whose values the damage tab shows at the moment. Both fillDamageCatRecord and
	 * saveDamageCatRecord look up records by this name, so it may only change after the old values
	 * are saved and before the new ones are filled in.
	 */
	private String _currentDC;
	private String _currentRegion;

	/**
	 * Builds the widget tree in three tabs plus a button row and registers listeners only after
	 * every widget exists. It loads no data, so setDamcalData is still needed before the dialog is
	 * shown.
	 */
	public DamcalFrame(Frame parent, boolean modal)
	{
		super(parent, modal);
	java.awt.Font areaFont = UIManager.getFont("TextField.font");
	java.awt.Color textColor = UIManager.getColor("text");
	GridBagLayout gridBagLayout = new GridBagLayout();
	getContentPane().setLayout(gridBagLayout);
		setVisible(false);
		setSize(550, 349);
		setBackground(new java.awt.Color(12632256));
	_damcalNotebook = new javax.swing.JTabbedPane();
	_damcalNotebook.setBounds(5, 33, 504, 311);
	_damcalNotebook.setBackground(textColor);
	// The notebook goes in content row 0 with both weights at 1, so it takes all extra space when
	// the dialog is resized. The button panel in row 1 has no vertical weight.
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0, 5, 5, 5);
	getContentPane().add(_damcalNotebook, gbc);

	_dataBankPanel = new javax.swing.JPanel();
	_dataBankPanel.setBackground(textColor);
	gridBagLayout = new GridBagLayout();
	_dataBankPanel.setLayout(gridBagLayout);
	_dataBankPanel.setVisible(false);
	_dataBankPanel.setFont(areaFont);
	_dataBankPanel.setForeground(java.awt.Color.black);
	_damcalNotebook.add("Data Bank", _dataBankPanel);

	_coveragesLbl = new javax.swing.JLabel("Number of data variables is Data Bank");
	_coveragesLbl.setFont(areaFont); _coveragesLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	((GridBagLayout) _dataBankPanel.getLayout()).setConstraints(_coveragesLbl, gbc);
	_dataBankPanel.add(_coveragesLbl);
	_gridSizeLbl = new javax.swing.JLabel("Grid Cell size in acres");
	_gridSizeLbl.setBounds(5,74,62,23);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(10, 5, 0, 0);
	_dataBankPanel.add(_gridSizeLbl, gbc);

	_gridCellLbl = new javax.swing.JLabel("Grid Cell File");
	_gridCellLbl.setBackground(textColor);
	_gridCellLbl.setFont(areaFont);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 6;
	// Row 6 is the only Data Bank row with vertical weight, so it absorbs the spare height and
	// rows 0 to 5 stay packed at the top.
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	_dataBankPanel.add(_gridCellLbl, gbc);

	// Integer and decimal field subclasses are stored in fields declared as RmaJTextField. That
	// works because the code only uses the text methods shared by all of them.
	_coveragesTxt = new rma.swing.RmaJIntegerField();
	_coveragesTxt.setBackground(new java.awt.Color(16777215));
	_coveragesTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_coveragesTxt, gbc);
	_gridSizeTxt = new rma.swing.RmaJDecimalField();
	_gridSizeTxt.setBackground(new java.awt.Color(16777215));
	_gridSizeTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(10, 5, 0, 5);
	_dataBankPanel.add(_gridSizeTxt, gbc);
	_gridCellTxt = new rma.swing.RmaJTextField();
	_gridCellTxt.setBackground(new java.awt.Color(16777215));
	_gridCellTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 6;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_gridCellTxt, gbc);
	_dmgRchNumTxt = new rma.swing.RmaJIntegerField();
	_dmgRchNumTxt.setBackground(new java.awt.Color(16777215));
	_dmgRchNumTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 2;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_dmgRchNumTxt, gbc);
	_landUseTxt = new rma.swing.RmaJIntegerField();
	_landUseTxt.setBackground(new java.awt.Color(16777215));
	_landUseTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 3;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_landUseTxt, gbc);
	_topographyTxt = new rma.swing.RmaJIntegerField();
	_topographyTxt.setBackground(new java.awt.Color(16777215));
	_topographyTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 4;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_topographyTxt, gbc);
	_floodNumTxt = new rma.swing.RmaJIntegerField();
	_floodNumTxt.setBackground(new java.awt.Color(16777215));
	_floodNumTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 5;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_floodNumTxt, gbc);

	_dmgRchLbl = new javax.swing.JLabel("Damage Reach Variable Number");
	_dmgRchLbl.setFont(areaFont);
	_dmgRchLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_dmgRchLbl, gbc);
	_landUseLbl = new javax.swing.JLabel("Land Use/Damage Category Number");
	_landUseLbl.setFont(areaFont);
	_landUseLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_landUseLbl, gbc);
	_topograhyLbl = new javax.swing.JLabel("Topography Number");
	_topograhyLbl.setFont(areaFont);
	_topograhyLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 4;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_topograhyLbl, gbc);
	_floodNumLbl = new javax.swing.JLabel("Reference Flood Number");
	_floodNumLbl.setFont(areaFont);
	_floodNumLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 5;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 5);
	_dataBankPanel.add(_floodNumLbl, gbc);

	_indexStagePanel = new javax.swing.JPanel();
	gridBagLayout = new GridBagLayout();
	_indexStagePanel.setLayout(gridBagLayout);
	_indexStagePanel.setVisible(false);
	_indexStagePanel.setBounds(0, 0, 20, 40);
	_indexStagePanel.setFont(areaFont);
	_indexStagePanel.setForeground(new java.awt.Color(0));
	_indexStagePanel.setBackground(textColor);
	_damcalNotebook.add("Flood Index Stage", _indexStagePanel);

	// Column 0 is the include flag, 1 the impact region name, 2 the region id and 3 to 5 the
	// elevations. The "\n" in the headers only takes effect through the multi-line header renderer
	// set below.
	String  [] tempString = new String[6];
	tempString[0] = new String(" ");
	tempString[1] = new String("Impact Region");
	tempString[2] = new String("Region Id");
	tempString[3] = new String("Reference \nFlood WSEL");
	tempString[4] = new String("WSEL to \nStart Aggregation");
	tempString[5] = new String("Increment  (ft)");
	_indexStageTable = new rma.swing.RmaJTable(this,tempString);
	// Adding and removing rows is turned off because fillIndexStageRecord sets one row per impact
	// region label from the system.
	_indexStageTable.setAddRemoveEnabled(false);
	_indexStageTable.setDoubleCellEditor(2,5);
	// The region-name column is read-only because saveIndexStageRecord copies it into
	// FloodIndex._regionName, and findIndexRecord matches on that name on the next fill. An edited
	// name would no longer match a region.
	_indexStageTable.setColumnEnabled(false,1);
	_indexStageTable.setNumColumns(6);
	// The check box in column 0 is read back as the string "true" or "false", and only rows
	// reading "true" become FloodIndex records.
	_indexStageTable.setCheckBoxCellEditor(0);
	_indexStageTable.setMlHeaderRenderer( );
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 3.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	_indexStagePanel.add(_indexStageTable.getScrollPane(), gbc);

	_damagePanel = new javax.swing.JPanel();
	gridBagLayout = new GridBagLayout();
	_damagePanel.setLayout(gridBagLayout);
	_damagePanel.setBounds(12, 33, 480, 267);
	_damagePanel.setFont(areaFont);
	_damagePanel.setForeground(new java.awt.Color(0));
	_damagePanel.setBackground(textColor);
	_damcalNotebook.add("Categories % Damage", _damagePanel);

	_landUseCmb = new rma.swing.RmaJComboBox();
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(5, 0, 0, 5);
	_damagePanel.add(_landUseCmb, gbc);

	_avgValueTxt = new rma.swing.RmaJTextField();
	_avgValueTxt.setBackground(new java.awt.Color(16777215));
	_avgValueTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 0, 0, 5);
	_damagePanel.add(_avgValueTxt, gbc);
	_numDamageUnitsTxt = new rma.swing.RmaJTextField();
	_numDamageUnitsTxt.setBackground(new java.awt.Color(16777215));
	_numDamageUnitsTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 2;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 0, 0, 5);
	_damagePanel.add(_numDamageUnitsTxt, gbc);
	_structureValueTxt = new rma.swing.RmaJTextField();
	_structureValueTxt.setBackground(new java.awt.Color(16777215));
	_structureValueTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 3;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 0, 0, 5);
	_damagePanel.add(_structureValueTxt, gbc);
	_developedLandTxt = new rma.swing.RmaJTextField();
	_developedLandTxt.setBackground(new java.awt.Color(16777215));
	_developedLandTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 4;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 0, 0, 5);
	_damagePanel.add(_developedLandTxt, gbc);
	_zeroStageTxt = new rma.swing.RmaJTextField();
	_zeroStageTxt.setBackground(new java.awt.Color(16777215));
	_zeroStageTxt.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
	// No gridy is set, so it stays RELATIVE. With gridx given, GridBagLayout puts the field just
	// below the last component added, the developed-land field in row 4, which makes row 5 beside
	// its label.
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 0, 0, 5);
	_damagePanel.add(_zeroStageTxt, gbc);

	_landUseCategoriesLbl = new javax.swing.JLabel("Land Use/Damage Categories");
	_landUseCategoriesLbl.setFont(areaFont);
	_landUseCategoriesLbl.setBackground(textColor);
	_landUseCategoriesLbl.setBounds(5,5,183,23);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(5, 5, 0, 0);
	_damagePanel.add(_landUseCategoriesLbl, gbc);

	_avgValueLbl = new javax.swing.JLabel("Avg Value Of Structure");
	_avgValueLbl.setFont(areaFont);
	_avgValueLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	_damagePanel.add(_avgValueLbl, gbc);

	_numUnitsLbl = new javax.swing.JLabel("Number Of Damagable Units Per Grid Cell");
	_numUnitsLbl.setFont(areaFont);
	_numUnitsLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	_damagePanel.add(_numUnitsLbl, gbc);

	_contentsPctLbl = new javax.swing.JLabel("Percent Of Contents to Structure Values");
	_contentsPctLbl.setFont(areaFont);
	_contentsPctLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	_damagePanel.add(_contentsPctLbl, gbc);

	_developedPctLbl = new javax.swing.JLabel("Percent of Developed Land within Grid Cell");
	_developedPctLbl.setFont(areaFont);
	_developedPctLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 4;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	_damagePanel.add(_developedPctLbl, gbc);

	_zeroStageLbl = new javax.swing.JLabel("Zero Stage Above/Below Ground Stage In Feet");
	_zeroStageLbl.setFont(areaFont);
	_zeroStageLbl.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 5;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	_damagePanel.add(_zeroStageLbl, gbc);

	// The depth table sits in its own panel spanning both columns in row 6. It is the only part of
	// the damage tab with vertical weight, so it grows while the fields above keep their height.
	_tablePanel = new javax.swing.JPanel();
	gridBagLayout = new GridBagLayout();
	_tablePanel.setLayout(gridBagLayout);
	_tablePanel.setFont(areaFont);
	_tablePanel.setForeground(new java.awt.Color(0));
	_tablePanel.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 6;
	gbc.gridwidth = 2;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0, 5, 5, 5);
	((GridBagLayout) _damagePanel.getLayout()).setConstraints(_tablePanel, gbc);
	_damagePanel.add(_tablePanel);

	tempString = new String[2];
	tempString[0] = "Depth (ft.)";
	tempString[1] = "Total Damage";
	_depthTable = new rma.swing.RmaJTable(this,tempString);
	// Starts at 30 empty rows. fillDamageCatRecord resets the count to the loaded point count plus
	// 10.
	_depthTable.setNumRows(30);
	_depthTable.setNumColumns(2);
	_depthTable.setDoubleCellEditor();
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 3.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	_tablePanel.add(_depthTable.getScrollPane(), gbc);

	_buttonPanel = new javax.swing.JPanel();
	_buttonPanel.setBackground(textColor);
	gridBagLayout = new GridBagLayout();
	_buttonPanel.setLayout(gridBagLayout);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 0, 0, 0);
	getContentPane().add(_buttonPanel, gbc);
	_cmdApply = new javax.swing.JButton("Apply");
	_cmdApply.setFont(areaFont); _cmdApply.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(5, 5, 5, 0);
	gbc.ipadx = 40;
	_buttonPanel.add(_cmdApply, gbc);
	_cmdRunDamcal = new javax.swing.JButton("Run Damcal");
	_cmdRunDamcal.setFont(areaFont); _cmdRunDamcal.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 3;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(5, 5, 5, 5);
	_buttonPanel.add(_cmdRunDamcal, gbc);
	// OK is in column 0 with horizontal weight and an EAST anchor, so it takes the row's spare
	// width and pushes all four buttons to the right edge. The order is OK, Apply, Cancel, Run
	// Damcal.
	_cmdOk = new javax.swing.JButton("OK");
	_cmdOk.setFont(areaFont); _cmdOk.setBounds(0,0,60,40); _cmdOk.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(5, 5, 5, 0);
	gbc.ipadx = 50;
	_buttonPanel.add(_cmdOk, gbc);
	_cmdCancel = new javax.swing.JButton("Cancel");
	_cmdCancel.setFont(areaFont); _cmdCancel.setBackground(textColor);
	gbc = new GridBagConstraints();
	gbc.gridx = 2;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(5, 5, 5, 0);
	gbc.ipadx = 15;
	_buttonPanel.add(_cmdCancel, gbc);
	setTitle("Untitled");
	// Clicking the window's close box only hides the dialog through SymWindow, unlike OK and
	// Cancel, which also dispose it.
	SymWindow aSymWindow = new SymWindow();
	addWindowListener(aSymWindow);
		_cmdApply.addActionListener(this);
		_cmdOk.addActionListener(this);
		_cmdCancel.addActionListener(this);
		_landUseCmb.addItemListener(this);
	_cmdRunDamcal.addActionListener(this);
		_tablePanel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
		_indexStagePanel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
		_damageCategories = new Vector();
		_impactRegionLabels = new Vector();
		_currentDC = new String("");
		_currentRegion = new String("");
		// This replaces the "Untitled" title set earlier. The three-argument constructor replaces
		// it again with its own title.
		setTitle("Damage Reach Stage-Damage Calculation");
		setModified(false);
		// The Data Bank tab is selected each time a dialog is built.
		_damcalNotebook.setSelectedIndex(0);		
	}
	/**
	 * Runs the full build and then replaces the fixed title with the caller's.
	 */
	public DamcalFrame(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}
	/**
	 * Showing the dialog rebuilds the category combo and refills every widget from _data. Calling
	 * it with true before setDamcalData makes fillForm dereference the null _data and _system.
	 */
	public void setVisible(boolean setVisible)
	{
		if (setVisible)
		{
			setLocation(50, 50);
			// removeAllItems and addItem fire item events. With the listener still attached, each
			// event would run HandleLandUse_Choice and save the half-cleared fields under a
			// category, so the listener is detached until the list is rebuilt.
			_landUseCmb.removeItemListener(this);
			_landUseCmb.removeAllItems();
			for(int i=0; i<_damageCategories.size()-1; i++)
			{
				String category = (String) _damageCategories.elementAt(i);
				_landUseCmb.addItem(category);
			}
			// Selects the category chosen in setDamcalData, or the one left by the last combo
			// change, while no listener is attached, so the selection itself triggers no save.
			_landUseCmb.setSelectedItem(_currentDC);
			_landUseCmb.addItemListener(this);
			// The form is filled before super.setVisible, so on a modal dialog the widgets hold
			// current data before the show call blocks.
			fillForm();
		}
		super.setVisible(setVisible);
	}
	/**
	 * When the native peer is created, grows the dialog by its border insets and shifts each
	 * direct child by the left and top insets, so the content keeps the size set in the
	 * constructor. For example, with insets of 4, 4, 30 and 4, the 550 by 349 size becomes 558 by
	 * 383.
	 */
	public void addNotify()
	{
		Dimension oldSize = getSize();
		super.addNotify();
		// addNotify can run again when a disposed dialog is shown once more. The flag keeps the
		// size and positions from growing a second time.
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + oldSize.width, getInsets().top + getInsets().bottom + oldSize.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	// Used for addNotify check.
	boolean fComponentsAdjusted = false;
	javax.swing.JTabbedPane _damcalNotebook;
	javax.swing.JPanel _dataBankPanel;
	javax.swing.JLabel _coveragesLbl;
	javax.swing.JLabel _gridSizeLbl;
	javax.swing.JLabel _gridCellLbl;
	rma.swing.RmaJTextField _coveragesTxt;
	rma.swing.RmaJTextField _gridSizeTxt;
	rma.swing.RmaJTextField _gridCellTxt;
	rma.swing.RmaJTextField _dmgRchNumTxt;
	rma.swing.RmaJTextField _landUseTxt;
	rma.swing.RmaJTextField _topographyTxt;
	rma.swing.RmaJTextField _floodNumTxt;
	javax.swing.JLabel _dmgRchLbl;
	javax.swing.JLabel _landUseLbl;
	javax.swing.JLabel _topograhyLbl;
	javax.swing.JLabel _floodNumLbl;
	javax.swing.JPanel _indexStagePanel;
	rma.swing.RmaJTable _indexStageTable;
	javax.swing.JPanel _damagePanel;
	rma.swing.RmaJComboBox _landUseCmb;
	rma.swing.RmaJTextField _avgValueTxt;
	rma.swing.RmaJTextField _numDamageUnitsTxt;
	rma.swing.RmaJTextField _structureValueTxt;
	rma.swing.RmaJTextField _developedLandTxt;
	rma.swing.RmaJTextField _zeroStageTxt;
	javax.swing.JLabel _landUseCategoriesLbl;
	javax.swing.JLabel _avgValueLbl;
	javax.swing.JLabel _numUnitsLbl;
	javax.swing.JLabel _contentsPctLbl;
	javax.swing.JLabel _developedPctLbl;
	javax.swing.JLabel _zeroStageLbl;
	javax.swing.JPanel _tablePanel;
	rma.swing.RmaJTable _depthTable;
	javax.swing.JPanel _buttonPanel;
	javax.swing.JButton _cmdApply;
	javax.swing.JButton _cmdRunDamcal;
	javax.swing.JButton _cmdOk;
	javax.swing.JButton _cmdCancel;
	/**
	 * Forwards only close events whose source is this dialog to Frame1_WindowClosing.
	 */
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == DamcalFrame.this)
				Frame1_WindowClosing(event);
		}
	}
	void Frame1_WindowClosing(java.awt.event.WindowEvent event)
	{
		// Hide the Frame
		setVisible(false);
	}
	
	/**
	 * Routes by comparing the event source with each button reference. A source that matches none
	 * of them is ignored.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		Object object = event.getSource();
		if (object == _cmdApply)
			buttonCmdApply_Action(event);
		else if (object == _cmdRunDamcal)
			HandleRunDamcal_Action(event);
		else if (object == _cmdOk)
			HandleOk_Action(event);
		else if (object == _cmdCancel)
			HandleCancel_Action(event);
	}
	public void itemStateChanged(java.awt.event.ItemEvent event)
	{
		Object object = event.getSource();
		//--------------------------------------------
		// Make sure that state is "SELECTED".
		//--------------------------------------------
		if (event.getStateChange() != ItemEvent.SELECTED) return;
		if (object == _landUseCmb)
			HandleLandUse_Choice(event);
	}
	public void editingCanceled(javax.swing.event.ChangeEvent e)
	{
	}
	/**
	 * Called for every stopped cell edit in a table that has this dialog as its listener.
	 */
	public void editingStopped(javax.swing.event.ChangeEvent e)
	{
		// If cell editing is stopped for any reason, record it as Modified.
		setModified(true);
	}

	/**
	 * Writes all three tabs into _data but keeps the dialog open.
	 */
	void buttonCmdApply_Action(java.awt.event.ActionEvent event)
	{
		validateAndSet();
		setModified(true);
	}
	/**
	 * The order matters: the fields still hold the old category's values, so they are saved under
	 * the old _currentDC before it moves to the new selection and the new record is loaded.
	 * Swapping the first two steps would store the old values under the new name.
	 */
	void HandleLandUse_Choice(java.awt.event.ItemEvent event)
	{
		saveDamageCatRecord();
		_currentDC = (String) _landUseCmb.getSelectedItem();
		fillDamageCatRecord();
	}
	/**
	 * The form is written into _data first, so the run uses what is on screen, including unsaved
	 * edits. Any exception from the run or the reload is caught and shown in a message box and on
	 * the console, and the dialog stays open.
	 */
	void HandleRunDamcal_Action(java.awt.event.ActionEvent event)
	{
		validateAndSet();
		String sep = "/";
		try
		{
			DamcalRun run = new DamcalRun();
			run.setDamcalData(_data);
			run.setDescription("Impact Region Test");			
			// On success the output is read from the workspace's remote file "fia/hecfia.out".
			// That file id is built by joining "fia", the "/" separator and the file name.
			if (run.runDamcal())
			{
				ClientApp.app();
				Identifier id = ClientApp.Workspace().
					getRemoteFileID("fia"+sep+"hecfia.out");
				// Reload this data.
				_system.loadDamcalOutput(id);
			}
			else
			{
				// A run that returns false changes nothing in the system. It is only reported.
				javax.swing.JOptionPane.showMessageDialog(this, 
					"Damcal Model Failed to Execute" ); 
				System.out.println("Damcal Model Failed to Execute");
			}
		} catch (Exception e)
		{
			System.out.println("Error executing DamCal " + e);
			javax.swing.JOptionPane.showMessageDialog(this, 
				"Error executing DamCal\n " + e); 
		}
		
		
	}
	/**
	 * Saves the form into _data, then hides and disposes the dialog.
	 */
	void HandleOk_Action(java.awt.event.ActionEvent event)
	{
		validateAndSet();
		setVisible(false);
		this.dispose();
	}
	/**
	 * Writes nothing from the form, but _data is shared. Values already saved by Apply, by Run
	 * Damcal or by switching categories stay in the system after Cancel.
	 */
	void HandleCancel_Action(java.awt.event.ActionEvent event)
	{
		setVisible(false);
		this.dispose();
	}
	void HandleCloseMenu_Action(java.awt.event.ActionEvent event)
	{
		setVisible(false);
	}
	/**
	 * Formats _data into text. Integers go through RMAIO.toTable, and the grid size is shown with
	 * two decimals, so 2.5 appears as "2.50". The table and category fills come after so each can
	 * clear and rebuild its own widgets.
	 */
	public void fillForm()
	{
		// Fill in the Basic Data
		_coveragesTxt.setText(rma.util.RMAIO.toTable(_data._numCoverages.intValue()));
		_gridSizeTxt.setText(rma.util.NumberFormat.sprintf("%.2f",_data._gridCellSize.doubleValue()));
		_gridCellTxt.setText(_data._gridCellFile);
		// Fill in column assignment data.

		_dmgRchNumTxt.setText(rma.util.RMAIO.toTable(_data._reachNumber.intValue()));
		_landUseTxt.setText(rma.util.RMAIO.toTable(_data._categoryNumber.intValue()));
		_topographyTxt.setText(rma.util.RMAIO.toTable(_data._topographyNumber.intValue()));
		_floodNumTxt.setText(rma.util.RMAIO.toTable(_data._floodNumber.intValue()));
		// Now fill in the Flood index record;
		fillIndexStageRecord();
		// Now fill in the Damage Category data!
		fillDamageCatRecord();
	}
	/**
	 * Parses every Data Bank field into new Integer or Double objects in _data, with the trimmed
	 * grid cell file text. It then rebuilds the flood index list and saves the current category.
	 * Whatever RMAIO returns for blank or bad text is stored as is, because nothing here checks
	 * it.
	 */
	public void validateAndSet()
	{
		// Set the basic Data
		_data._numCoverages = new Integer(rma.util.RMAIO.parseInt(_coveragesTxt.getText()));
		_data._gridCellSize = new Double(rma.util.RMAIO.parseDouble(_gridSizeTxt.getText()));
		_data._gridCellFile = _gridCellTxt.getText().trim();
		// Set the column data.

		_data._reachNumber = new Integer(rma.util.RMAIO.parseInt(_dmgRchNumTxt.getText()));
		_data._categoryNumber = new Integer(rma.util.RMAIO.parseInt(_landUseTxt.getText()));
		_data._topographyNumber = new Integer(rma.util.RMAIO.parseInt(_topographyTxt.getText()));
		_data._floodNumber = new Integer(rma.util.RMAIO.parseInt(_floodNumTxt.getText()));
		
		// Now set the Flood Index Record.
		saveIndexStageRecord();
		// Now save the Category Table
		saveDamageCatRecord();
	}
	/**
	 * The category names come from gdata, but the DamcalData, the impact region labels and the run
	 * system come from system. The first category and region become current, and with an empty
	 * list the earlier value stays. The combo is not rebuilt here, only on the next
	 * setVisible(true).
	 */
	public void setDamcalData(fiaGlobalData gdata, FiaSystem system)
	{
		_damageCategories.removeAllElements();
		for(int i=0; i<gdata.getDamageCategoryList().size(); i++)
		{
			fiaDamageCategoryData  dc = (fiaDamageCategoryData)
					gdata.getDamageCategoryList().elementAt(i);
			_damageCategories.addElement(dc._category);
		}
		if (_damageCategories.size() > 0)
			_currentDC = (String)_damageCategories.elementAt(0);

		_data  = system.getDamcalData();
		_system = system;
		_impactRegionLabels = system.getImpactRegionLabels();
		if (_impactRegionLabels.size() > 0)
			_currentRegion = (String)_impactRegionLabels.elementAt(0);
	}
	public DamcalData getDamcalData() {
		return _data;
	}
	public void setModified(boolean modified)
	{
	}
	/**
	 * Rebuilds one row per impact region label from the system. Column 1 always holds the label.
	 * Regions with a FloodIndex record are checked and filled with the id and three elevations at
	 * two decimals, and the rest are unchecked and otherwise blank. For example, with labels A and
	 * B and a record only for B, row 0 reads false and A, and row 1 reads true and B with B's
	 * values.
	 */
	public void fillIndexStageRecord()
	{
		Vector labels = _system.getImpactRegionLabels();
		// Old rows are deleted first, so a region removed from the system leaves no stale row
		// behind.
		_indexStageTable.deleteCells();
		_indexStageTable.setNumRows(labels.size());
		FloodIndex fi = null;
		for (int i=0; i<labels.size(); i++)
		{
			_indexStageTable.setCell((String)labels.elementAt(i),i, 1);
			fi = findIndexRecord((String)labels.elementAt(i));
			if (fi == null)
			{
				_indexStageTable.setCell("false", i, 0);
				continue;
			}
			_indexStageTable.setCell("true", i,0);
				_indexStageTable.setCell(rma.util.RMAIO.toTable(fi._regionId.intValue()), i, 2);
				_indexStageTable.setCell(rma.util.NumberFormat.sprintf("%.2f",fi._floodWSEL.doubleValue()), i, 3);
				_indexStageTable.setCell(rma.util.NumberFormat.sprintf("%.2f",fi._wsElevation.doubleValue()), i, 4);
				_indexStageTable.setCell(rma.util.NumberFormat.sprintf("%.2f",fi._incwsElevation.doubleValue()), i, 5);
		}
	}
	/**
	 * Returns the first FloodIndex whose _regionName equals the label exactly, case included, or
	 * null when the label is null or nothing matches.
	 */
	FloodIndex findIndexRecord(String label)
	{
		if (label == null) return null;
		Vector fiList = _data._floodIndex;
		FloodIndex fi = null;
		for (int i=0; i<fiList.size(); i++)
		{
			fi = (FloodIndex)fiList.elementAt(i);
			if (label.compareTo(fi._regionName)== 0)
				return fi;
		}
		return null;
	}
	/**
	 * Loads the record named by _currentDC into the damage tab. With no categories at all the
	 * whole tab is cleared and disabled. With categories but no saved record for the current one,
	 * the tab stays enabled with blank fields, so the user can type values that
	 * saveDamageCatRecord then adds as a new record.
	 */
	public void fillDamageCatRecord()
	{
		clearDamageCatRecord();
		if (_damageCategories.size() < 1)
		{
			setDamageCatEnabled(false);
			return;
		}
		setDamageCatEnabled(true);
		Vector dc = _data._dmgCatData;
		String category = _currentDC;
		
		// Now find the matching category.
		gisDmgCatData dd = new gisDmgCatData();
		boolean found = false;
		for (int i = 0; i<dc.size(); i++)
		{
			dd = (gisDmgCatData)dc.elementAt(i);
			if (category.compareTo(dd._damageCategory) == 0)
			{
				found = true;
				break;
			}
		}

		if (!found)
		{
			setDamageCatEnabled(true);
			return;
		}

		_avgValueTxt.setText(rma.util.NumberFormat.sprintf("%.2f", dd._avgStructValues.doubleValue()));
		_numDamageUnitsTxt.setText(rma.util.NumberFormat.sprintf("%d", dd._damagableUnits.intValue()));
		_structureValueTxt.setText(rma.util.NumberFormat.sprintf("%.2f", dd._structureValues.doubleValue()));
		_developedLandTxt.setText(rma.util.NumberFormat.sprintf("%.2f", dd._developedLand.doubleValue()));
		_zeroStageTxt.setText(rma.util.NumberFormat.sprintf("%.2f", dd._zeroStage.doubleValue()));

		_depthTable.clearCells();
		// Ten blank rows are added after the stored points, so a category with 4 depth points
		// shows 14 rows and leaves space to type new points.
		_depthTable.setNumRows(dd._depthValues.size()+10);
		for (int i=0; i<dd._depthValues.size(); i++)
		{
			fiaDepthValues dv = (fiaDepthValues)dd._depthValues.elementAt(i);
			_depthTable.setCell(rma.util.NumberFormat.sprintf("%.2f", dv._depth.doubleValue()), i, 0);
			_depthTable.setCell(rma.util.NumberFormat.sprintf("%.2f", dv._pctStructures.doubleValue()), i, 1);
		}
	}
	/**
	 * Rebuilds _data._floodIndex from the table. Only checked rows with all six cells become
	 * FloodIndex records, so unchecking a region removes its record on the next save. A checked
	 * row with fewer cells is reported on the console with a 1-based row number and is left out.
	 */
	public void saveIndexStageRecord()
	{
		// Committing first makes sure a cell still open in its editor is part of the data read
		// next.
		_indexStageTable.commitEdit(true);
		Vector Tvector = _indexStageTable.getCells();
		// The list is emptied before the loop, so the table, not the earlier list, decides the
		// saved records.
		_data._floodIndex.removeAllElements();
		String status = "";
		for(int i=0; i<Tvector.size(); i++)
		{
			Vector Rvector = (Vector)Tvector.elementAt(i);
			status = _indexStageTable.getCell(i,0).toString();
			if (!status.equalsIgnoreCase("true") )
				continue;
			if (Rvector.size() >= 6)
			{
				FloodIndex fi = new FloodIndex();
				fi._regionName = (String)Rvector.elementAt(1);
				fi._regionId = new Integer(rma.util.RMAIO.parseInt(Rvector.elementAt(2)));
				fi._floodWSEL = new Double(rma.util.RMAIO.parseDouble(Rvector.elementAt(3)));
				fi._wsElevation = new Double(rma.util.RMAIO.parseDouble(Rvector.elementAt(4)));
				fi._incwsElevation = new Double(rma.util.RMAIO.parseDouble(Rvector.elementAt(5)));
				_data._floodIndex.addElement(fi);
			}
			else if (Rvector.size() < 6)
			{
				System.out.println ("Not all columns of Row("+(i+1)+") are filled in!");
			}
		}
	}
	/**
	 * Writes the damage tab into the record for _currentDC, creating and appending one when none
	 * has that name. It then rebuilds its depth points and finally drops records whose category is
	 * no longer in _damageCategories.
	 */
	public void saveDamageCatRecord()
	{
		boolean found = false;
		String category = _currentDC;
		Vector dcList = _data._dmgCatData;
		// Now find the matching category.
		gisDmgCatData dd  = new gisDmgCatData();
		for (int i = 0; i<dcList.size(); i++)
		{
			dd = (gisDmgCatData)dcList.elementAt(i);
			if (category.compareTo(dd._damageCategory) == 0)
			{
				found = true;
				break;
			}
		}

		if (!found)
		{
			dd = new gisDmgCatData();
			dd._damageCategory = category;
			dcList.addElement(dd);
		}

		dd._avgStructValues = new Double (RMAIO.parseDouble(_avgValueTxt.getText()));
		dd._structureValues = new Double (RMAIO.parseDouble(_structureValueTxt.getText()));
		dd._developedLand = new Double (RMAIO.parseDouble(_developedLandTxt.getText()));
		dd._zeroStage = new Double (RMAIO.parseDouble(_zeroStageTxt.getText()));
		dd._damagableUnits = new Integer (RMAIO.parseInt(_numDamageUnitsTxt.getText()));
		// Commits any open cell edit so that the depth table read next includes it.
		_depthTable.commitEdit(true);
		Vector Tvector = _depthTable.getCells();
		// Old points are removed first, so deleted table rows do not survive.
		dd._depthValues.removeAllElements();
		for(int j=0; j<Tvector.size(); j++)
		{
			Vector Rvector = (Vector)Tvector.elementAt(j);
			// A row is kept only if it has both cells and neither parses to
			// Double.NEGATIVE_INFINITY. A depth of 2.0 with 35.0 becomes one fiaDepthValues point,
			// and any row that fails the test is skipped.
			if (Rvector != null && Rvector.size() >=2 &&
					RMAIO.parseDouble(Rvector.elementAt(0)) != Double.NEGATIVE_INFINITY && 
					RMAIO.parseDouble(Rvector.elementAt(1)) != Double.NEGATIVE_INFINITY )
			{
					fiaDepthValues dv = new fiaDepthValues();
					dv._depth = new Double(RMAIO.parseDouble(Rvector.elementAt(0)));
					dv._pctStructures = new Double(RMAIO.parseDouble(Rvector.elementAt(1)));
					dd._depthValues.addElement(dv);
			}
		}
		// Now remove any damage cat records that are not used in this run.
		found =  false;
		// Keeps the records in step with the category list given to setDamcalData, so categories
		// missing from the global data are not passed on to a run.
		for (int ii=0; ii<dcList.size(); ii++)
		{
			gisDmgCatData dmgCat = (gisDmgCatData)dcList.elementAt(ii);
			for (int jj=0; jj<_damageCategories.size(); jj++)
			{
				String categoryName = (String)_damageCategories.elementAt(jj);
				if (dmgCat._damageCategory.compareTo(categoryName) == 0) 
				{
					found = true;
					break;
				}
			}
			if (!found)
				dcList.removeElement(dmgCat);
			found = false;
		}
	}
	/**
	 * Blanks the category fields and the depth table without changing _data. Only
	 * fillDamageCatRecord calls it here, right before it loads the next category.
	 */
	public void clearDamageCatRecord()
	{
		_avgValueTxt.setText("");
		_numDamageUnitsTxt.setText("");
		_structureValueTxt.setText("");
		_developedLandTxt.setText("");
		_zeroStageTxt.setText("");
		_depthTable.clearCells();
	}
	/**
	 * Enables or disables the combo, the five category fields and the depth table together.
	 */
	public void setDamageCatEnabled(boolean enable)
	{
		_landUseCmb.setEnabled(enable);
		_avgValueTxt.setEnabled(enable);
		_numDamageUnitsTxt.setEnabled(enable);
		_structureValueTxt.setEnabled(enable);
		_developedLandTxt.setEnabled(enable);
		_zeroStageTxt.setEnabled(enable);
		_depthTable.setEnabled(enable);
	}
	/**
	 * Blanks the integer Data Bank fields and the category tab. The grid size and grid cell file
	 * fields and the index stage table keep their text, and _data is untouched.
	 */
	public void clearForm()
	{
		_coveragesTxt.setText("");
		_dmgRchNumTxt.setText("");
		_landUseTxt.setText("");
		_topographyTxt.setText("");
		_floodNumTxt.setText("");
		clearDamageCatRecord();
	}
	/**
	 * Sets every text field in the Data Bank and damage tabs back to black text, then repaints the
	 * depth table.
	 */
	public void resetForeground()
	{
		_coveragesTxt.setForeground(new java.awt.Color(0, 0, 0));
		_gridCellTxt.setForeground(new java.awt.Color(0, 0, 0));
		_gridSizeTxt.setForeground(new java.awt.Color(0, 0, 0));
		_dmgRchNumTxt.setForeground(new java.awt.Color(0, 0, 0));
		_landUseTxt.setForeground(new java.awt.Color(0, 0, 0));
		_topographyTxt.setForeground(new java.awt.Color(0, 0, 0));
		_floodNumTxt.setForeground(new java.awt.Color(0, 0, 0));

		_avgValueTxt.setForeground(new java.awt.Color(0, 0, 0));
		_numDamageUnitsTxt.setForeground(new java.awt.Color(0, 0, 0));
		_structureValueTxt.setForeground(new java.awt.Color(0, 0, 0));
		_developedLandTxt.setForeground(new java.awt.Color(0, 0, 0));		
		_zeroStageTxt.setForeground(new java.awt.Color(0, 0, 0));		
		_depthTable.repaint();
	}
}
