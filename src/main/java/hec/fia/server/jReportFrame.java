/*
 * Builds and shows a window that reports one run's damage results. The window has a monospaced
 * text header describing the run, above a sortable table with one row per impact region and one
 * column per damage category. Callers supply the run and global data through the setters and then
 * call init. init reads the run's output, builds the column names from the global damage category
 * list, fills the table model and writes the header text. Showing the window moves it to a fixed
 * screen position, and closing it hides and disposes it.
 */
package hec.fia.server;

import hec.fia.model.FiaRun;
import hec.fia.model.FiaRunDataRecord;
import hec.fia.model.OutputIRData;
import hec.fia.model.OutputRun;
import hec.fia.model.OutputSystem;
import hec.fia.model.fiaDamageCategoryData;
import hec.fia.model.fiaGlobalData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableSorter;

public class jReportFrame extends JFrame
{

    /**
     * Column labels and per-column edit flags for the table model; init replaces whatever
     * setColumnNames or setEditable stored here.
     */
    String[] namesSelect;
    boolean[] editableSelect;
    /**
     * Row count for the table model; init overwrites it with the number of impact region results.
     */
    int numRows = 10;
    RmaTableModel dataModelSelect;
    RmaTableSorter sorterSelect;
    /**
     * Read by init from _run, so a value passed to setOutput is replaced once init runs.
     */
    OutputRun _output;
    fiaGlobalData _global;
    FiaRun _run;

    /**
     * Puts the header text area in grid row 0, stretching only horizontally, and the report table
     * in grid row 1, taking all spare width and height; the frame starts hidden.
     */
    public jReportFrame()
    {
        GridBagLayout gridBagLayout = new GridBagLayout();
        getContentPane().setLayout(gridBagLayout);
        this.setVisible(false);
        this.setSize(636, 305);
        this.setBackground(new Color(-3355444));

        jReportTable = new JTable();
        jReportTable.setBounds(5, 49, 626, 251);
        jReportTable.setFont(new Font("Dialog", Font.PLAIN, 12));
        jReportTable.setForeground(new Color(0));
        jReportTable.setBackground(new Color(16777215));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx =1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 5, 5, 5);
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(jReportTable, gbc);
        getContentPane().add(jReportTable);
        jTextArea = new JTextArea();
        jTextArea.setMargin(new Insets(0,0,0,0));
        jTextArea.setEditable(false);
        jTextArea.setBounds(5, 5, 626, 29);
        jTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        jTextArea.setForeground(new Color(0));
        jTextArea.setBackground(new Color(16777215));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx =1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.ipady = 10;
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(jTextArea, gbc);
        getContentPane().add(jTextArea);
        SymWindow aSymWindow = new SymWindow();
        this.addWindowListener(aSymWindow);
    }

    public jReportFrame(String sTitle)
    {
        this();
        setTitle(sTitle);
    }

     /**
      * Each time the frame is shown it is first moved to screen position (50, 50), so a window
      * dragged elsewhere returns there when shown again.
      */
     public void setVisible(boolean b)
    {
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }



    public void setColumnNames(String[] names) {
		namesSelect= names;
	}

	public void setNumRows(int rows) {
		numRows =rows;
	}

	public void setEditable(boolean[] editable) {
        editableSelect = editable;
	}


	/**
	 * setRun and setFiaGlobalData must be called first, since both _run and _global are
	 * dereferenced without checks.
	 */
	public void init() {
            _output = _run.getOutput();
            // Cloned so the loop below iterates over a snapshot of the category list.
            Vector damageCategoryList = (Vector)_global.getDamageCategoryList().clone();

            // One extra slot holds the leading region-name column; with two damage categories the
            // table has three columns: Impact Region, then each category name.
            namesSelect = new String[damageCategoryList.size()+1];
            editableSelect = new boolean[damageCategoryList.size()+1];
            namesSelect[0] = "Impact Region";
            editableSelect[0]=false;
		for (int ii = 0; ii< damageCategoryList.size(); ii++) {
			fiaDamageCategoryData dc = (fiaDamageCategoryData)damageCategoryList.elementAt(ii);

			namesSelect[ii+1] = dc._category;
                        editableSelect[ii+1] = false;
		}
            OutputSystem os = _output.getSystemOutput();
            // output table

            Vector irdList = os.getIROutput();
            numRows = irdList.size();
		dataModelSelect = new RmaTableModel(namesSelect, numRows, editableSelect, "");
		sorterSelect = new RmaTableSorter(dataModelSelect);
            jReportTable.setModel(sorterSelect);

            // Scroll pane for output table
		JScrollPane scrollpaneParts = new JScrollPane(jReportTable);
		// The scroll pane reuses the table's grid constraints, so it occupies row 1 with the same
		// fill and weights.
		GridBagConstraints gbc = ((GridBagLayout)getContentPane().getLayout()).getConstraints(jReportTable);
		((GridBagLayout)getContentPane().getLayout()).setConstraints(scrollpaneParts, gbc);
		this.getContentPane().add(scrollpaneParts);

            FiaRunDataRecord rc = _run.getDataRecord();




            // Labels are padded to equal width so the colons line up in the monospaced text area.
            String text =
                "Alternative Name : "+_output.getName()+"\n"+
                "System Name      : "+os.getName()+"\n"+
                "TS Data Set Name : "+_run.getDataSetPath()+"\n"+
                "Lookback Date    : "+rc._lookbackDate+"\n"+
                "Start Date       : "+rc._startDate+"\n"+
                "Time Step        : "+rc._timeStep;

            // Row j holds impact region j: column 0 gets its name and column z+1 gets the z-th
            // event damage as text, so damage value z lines up under damage category z.
            for (int j = 0; j < irdList.size(); j++) {
                OutputIRData ird = (OutputIRData) irdList.elementAt(j);
                Vector damageList = ird.getEventDamageList();
                dataModelSelect.setValueAt(ird.getName(),j,0);
                for (int z = 0; z < damageList.size(); z++) {
                    Double dbl = (Double) damageList.elementAt(z);
                    dataModelSelect.setValueAt(dbl.toString(),j,z+1);
                }
            }

            jReportTable.repaint();
            jTextArea.setText(text);


	}



	/**
	 * Shows an empty frame; init is not called, so no header or table data appear.
	 */
	public static void main(String[] args)
    {
        (new jReportFrame()).setVisible(true);
    }

    /**
     * Once the native peer exists, grows the frame by its border insets so the requested size
     * becomes the content size, and shifts each content component down and right by the same
     * insets.
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // Insets are only known after the peer is created, so the size is read before this call
        // and adjusted after it.
        super.addNotify();

        // The flag makes the growth happen once; without it each later addNotify would enlarge the
        // window again.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width,
                getInsets().top + getInsets().bottom + d.height);
        Component components[] = getContentPane().getComponents();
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
    JTable jReportTable;
    JTextArea jTextArea;

    /**
     * Routes window-closing events whose source is this frame to JFrame1_WindowClosing.
     */
    class SymWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == jReportFrame.this)
                JFrame1_WindowClosing(event);
        }
    }

    void JFrame1_WindowClosing(WindowEvent event)
    {
        this.setVisible(false);
        this.dispose();
    }

    public void setOutput(OutputRun output) {
        _output = output;
    }

    public void setFiaGlobalData(fiaGlobalData global) {
        _global = global;
    }

    public void setRun(FiaRun run) {
        _run = run;
    }


}
