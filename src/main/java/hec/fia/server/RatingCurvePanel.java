/*
 * Edits a stage–discharge rating curve in a two-column table next to a small plot of the same
 * data. fillPanel(Vector) copies fiaStageFlow points into the table and keeps the caller's Vector.
 * savePanel rebuilds that same Vector in place from the non-blank table rows. Finishing a cell
 * edit, filling and saving all redraw the embedded plot through plotRatingCurveTable. The Plot
 * button opens a separate dialog with a larger, scrollable copy of the plot.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.client.AbstractEditorPanel;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.model.fiaStageFlow;
import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.gfx2d.HotPlotDefaults;
import hec.gfx2d.PlotDefaults;
import hec.gfx2d.PlotDefaultsManager;
import hec.gfx2d.SimpleJTableData;
import hec.lang.NamedType;
import hec.model.ParamDoubleTableModel;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.util.RMAIO;

public class RatingCurvePanel extends AbstractEditorPanel {
    RmaJTable jRatingCurveTable = new RmaJTable(this);
    JButton jPlotRcCmd = new JButton("Plot ...");
    G2dPanel jRatingCurvePlot = new G2dPanel();
    /**
     * Starts as an empty plot item; plotRatingCurveTable replaces it with a fresh one on each
     * redraw.
     */
    SimpleJTableData m_plotData = createRatingCurvePlotObject();
    /**
     * The caller's list, which savePanel clears and refills in place. It stays null until
     * fillPanel receives a non-null Vector.
     */
    Vector m_ratingCurve = null;

    /** Constructor */
    public RatingCurvePanel() {
        // Any exception while building is only printed, which can leave the panel partly laid out.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());
        this.add(new JLabel("Rating Curve"), new RmaGridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, RmaGridBagConstraints.NORTHWEST, RmaGridBagConstraints.NONE,
                RmaInsets.INSETS5500, 0, 0));
        String[] dischargeHdrs = new String[] { "Stage (%S)", "Discharge (%S)" };
        jRatingCurveTable.setModel(new ParamDoubleTableModel(dischargeHdrs, new int[] {
                Parameter.PARAMID_STAGE, Parameter.PARAMID_FLOW }, new boolean[] { true,
                true }) {
            // The unit system is read from the application each time the model asks, so a change
            // of client units takes effect without rebuilding the model.
            public int getUnitSystem() {
                int out = AppDaddy.getApp().getClientUnitSystem();
                return out;
            }
        });
        jRatingCurveTable.setUnitsHeaderRenderer();
        // Ten blank rows let points be typed in before any curve is loaded.
        jRatingCurveTable.appendRows(10);
        jRatingCurveTable.setDoubleCellEditor();
        jRatingCurveTable.addCellEditorListener(new CellEditorListener() {
            public void editingCanceled(ChangeEvent e) {
            }

            // Redraws after each committed cell edit; a cancelled edit leaves the plot as it was.
            public void editingStopped(ChangeEvent e) {
                plotRatingCurveTable();
            }
        });

        JPanel jPanelPlotContainer = new JPanel(new GridBagLayout());
        this.add(jRatingCurveTable.getScrollPane(), new RmaGridBagConstraints(1, 0, 1, 1, 1.0,
                1.0, RmaGridBagConstraints.NORTHWEST, RmaGridBagConstraints.BOTH,
                RmaInsets.INSETS5555, 0, 0));
        // The plot column gets no horizontal weight, only its content width plus 100 pixels of
        // padding, so the table takes the spare width.
        this.add(jPanelPlotContainer, new RmaGridBagConstraints(2, 0, 1, 1, 0.0, 1.0, RmaGridBagConstraints.NORTHWEST,
                RmaGridBagConstraints.VERTICAL, RmaInsets.INSETS5555, 100, 0));

        // Create the plot panel with all the data
        jRatingCurvePlot.configurePanel(getInitialDischargePlotProp(false));
        // plotRatingCurveTable already installs its vector on this panel, so this call sets the
        // same data a second time.
        jRatingCurvePlot.setPlotObjects(plotRatingCurveTable());

        jPanelPlotContainer.add(jRatingCurvePlot, new RmaGridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, RmaGridBagConstraints.NORTHWEST, RmaGridBagConstraints.BOTH,
                RmaInsets.INSETS5555, 0, 0));

        jPanelPlotContainer.add(jPlotRcCmd, new RmaGridBagConstraints(0, 1, 1, 1, 1.0, 0.0, RmaGridBagConstraints.SOUTH,
                RmaGridBagConstraints.HORIZONTAL, RmaInsets.INSETS5555, 0, 0));

        jPlotRcCmd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ButtonRatingCurvePlot_Action();
            }
        });
    }

    public String getTabname() {
        return "Rating Curve";
    }

    /** Do not use this method, use fillPanel(Vector) instead */
    public void fillPanel(NamedType dobj) {
        // Always throws; callers must use the Vector overload.
        throw new RuntimeException("Do not use this method, use fillPanel(Vector) instead");
    }

    /** Fill the panel with the given rating curve. */
    public void fillPanel(Vector ratingCurve) {
       // A null argument leaves the previous curve and table contents in place.
       if (ratingCurve==null) return;
       m_ratingCurve = ratingCurve;
        // Clears the table, then sizes it to the curve plus ten blank rows for additions. For
        // example, five points give fifteen rows, with rows 5 to 14 empty.
        jRatingCurveTable.setNumRows(0);
       jRatingCurveTable.setNumRows(m_ratingCurve.size()+10);
       for( int i=0; i<m_ratingCurve.size(); i++ ) {
           fiaStageFlow sf = (fiaStageFlow)m_ratingCurve.elementAt(i);
           ParamDouble val1 = new ParamDouble( sf._stage,  Parameter.PARAMID_STAGE, AppDaddy.getApp().getClientUnitSystem(), 2 );
           ParamDouble val2 = new ParamDouble( sf._flow,   Parameter.PARAMID_FLOW,  AppDaddy.getApp().getClientUnitSystem(), 2 );
           jRatingCurveTable.setCell(val1, i, 0);
           jRatingCurveTable.setCell(val2, i, 1);
       }
       jRatingCurveTable.setHorizontalAlignment(JLabel.RIGHT);
       plotRatingCurveTable();
    }

    public boolean savePanel(NamedType dobj) {
        // Ignores the argument and writes back into the Vector given to fillPanel.
        return savePanel();
    }

    /** Save the data back into the array passed to the fillPanel(Vector) method. */
    public boolean savePanel() {
        if (m_ratingCurve==null) return true;
        // Commits the cell being edited so that its value is included in getCells.
        jRatingCurveTable.commitEdit(true);

        Vector Tvector = jRatingCurveTable.getCells();

       // The caller's Vector is emptied before the loop. Every row that is short, or has a null or
       // empty stage or discharge, is dropped, so a row holding 3.5 and an empty discharge does
       // not survive.
       m_ratingCurve.removeAllElements();
       for( int i=0; i<Tvector.size(); i++ ) {
           fiaStageFlow sf = new fiaStageFlow();
           Vector row = (Vector)Tvector.elementAt(i);
           if( row == null || row.size() < 2 ) continue;
           if( row.elementAt(0) == null ) continue;
           if( row.elementAt(0).toString().compareTo("") == 0 ) continue;
           if( row.elementAt(1) == null ) continue;
           if( row.elementAt(1).toString().compareTo("") == 0 ) continue;
           sf._stage = RMAIO.parseDouble(row.elementAt(0).toString());
           sf._flow = RMAIO.parseDouble(row.elementAt(1).toString());
           m_ratingCurve.addElement(sf.clone());
       }
       plotRatingCurveTable();
       // Reports success in every case.
       return true;
    }

    void ButtonRatingCurvePlot_Action() {
        String title = "Rating Curve Table Plot";
        // The dialog is owned by the enclosing Frame when there is one and has no owner otherwise.
        // It is modeless, so the editor stays usable while it is open.
        Window w = SwingUtilities.windowForComponent(this);
        G2dDialog dialog= null;
        if (w instanceof Frame) {
            dialog = new G2dDialog( (Frame)w, title, false, plotRatingCurveTable() );
        }else{
            dialog = new G2dDialog( (Frame)null, title, false, plotRatingCurveTable() );
        }
        // Passing true turns on both scrollbars in the dialog copy, and the title is switched on
        // as well. The embedded plot has neither.
        G2dPanelProp prop = getInitialDischargePlotProp(true);
        G2dPanel panel = dialog.getPlotpanel();
        prop.hasTitle = true;
        panel.configurePanel(prop);
        Vector dataVec = plotRatingCurveTable();
        panel.setPlotObjects(dataVec);
        panel.revalidate();
        dialog.setVisible(true);
    }

    /**
     * Update the plot data using the contents of the rating curve table.
     * Create and return a vector that contains the plot data item.
     */
    Vector plotRatingCurveTable() {
        Vector plotVec = new Vector();

        int pos=0;
        m_plotData = createRatingCurvePlotObject();
        // Passes discharge column 1 and stage column 0, which matches the discharge x axis and
        // stage y axis. The returned vector is also installed on the embedded plot.
        m_plotData.setData(jRatingCurveTable,1,0);
        plotVec.addElement(m_plotData);
        jRatingCurvePlot.setPlotObjects(plotVec);
        return plotVec;
    }

    /**
     * Create and return a plot data item for rating curve.
     */
    SimpleJTableData createRatingCurvePlotObject() {
        SimpleJTableData sa = new SimpleJTableData();
        sa.xunits="Discharge (%S)";
        sa.yunits="Stage (%S)";
        sa.setXAxisType( 0 );
        // With no table and column indexes of -1, the new item has no data until setData is called
        // with the table.
        sa.setData( null, -1, -1 );
        return sa;
    }

    /** Return a G2dPanelProp object loaded with plot defaults */
    G2dPanelProp getInitialDischargePlotProp(boolean hasOpts) {
        // The global plot defaults are switched to HotPlotDefaults only while these properties are
        // built, then restored. This keeps other plots on their own defaults.
        PlotDefaults oldDefaults = PlotDefaultsManager.getDefaults();
        PlotDefaultsManager.setDefaults(new HotPlotDefaults());
        G2dPanelProp prop = new G2dPanelProp();
        prop.hasToolbar = false;
        prop.hasLegend = false;
        prop.hasTitle = false;

        G2dPlotProp plotprop = new G2dPlotProp();
        plotprop.hasXScroll = hasOpts;
        plotprop.hasYScroll = hasOpts;
        plotprop.x1AxisProp.name  = "Discharge (%S)";
        plotprop.y1AxisProp.name = "Stage (%S)";
        plotprop.x1AxisProp.type = 0;
        // Stage runs on a reversed y axis, and discharge uses x axis type 0, the same type
        // createRatingCurvePlotObject sets on the data item.
        plotprop.y1AxisProp.isReversed= true;

        prop.addPlotProp(plotprop);
        PlotDefaultsManager.setDefaults(oldDefaults);
        return prop;
    }
}
