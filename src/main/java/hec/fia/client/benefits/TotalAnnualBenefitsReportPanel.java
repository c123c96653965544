/*
 * Builds a scrolling panel that stacks one titled table per event from an
 * AnnualProjectBenefitsReport, plus a final "All Events" table built from the annual table model,
 * and prints them all as one job. buildControls() runs once from the constructor and fills
 * m_reportTables and m_subTitles in parallel, index for index. printReport() then walks both
 * arrays in that same order. Each table groups its damage columns under two-level headers and caps
 * its visible height, so many events fit in the outer scroll pane.
 */
package hec.fia.client.benefits;

import hec.client.ClientApp;
import hec.fia.model.AnnualProjectBenefitsReport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.swing.table.TablePrintManager;

/**
    Displays the contents of an {@link AnnualProjectBenefitsReport}
    in a GUI
*/

public class TotalAnnualBenefitsReportPanel
        extends AbstractAnnualBenefitsReportPanel
{
    /**
     * Holds one table per event plus one for all events. It stays null when the report data was
     * null, which printReport() treats as nothing to print.
     */
    RmaJTable[] m_reportTables;
    String[] m_subTitles;

    public TotalAnnualBenefitsReportPanel(AnnualProjectBenefitsReport data) {
        super(data);
        buildControls();
    }

    private void buildControls() {
        String titleName;
        if (ClientApp.app() != null) {
            titleName = ClientApp.Workspace().getTitleName();
        } else {
            titleName = "";
        }
        String wkspName = titleName;

        if (m_reportData == null)
            return;

        // The title lines are separated by newlines and reused as the print title of every table.
        m_reportTitle = "Annual Project Benefits\n" + wkspName +
                "\nby " + m_reportData.getReportType() + "\n" + m_reportData.getReportName();

        int numEvents = m_reportData.getEventCount();

        JPanel container = new JPanel();
        container.setLayout(new GridBagLayout());
        // With 3 events, four tables are made: indexes 0 to 2 hold the events and index 3 holds
        // the annual totals.
        m_reportTables = new RmaJTable[numEvents + 1];
        m_subTitles = new String[numEvents + 1];
        int rowCounter = 0;

        for (int i = 0; i < numEvents + 1; i++) {
            m_reportTables[i] = new RmaJTable() {
                public Dimension getPreferredScrollableViewportSize() {
                    Dimension d = super.getPreferredScrollableViewportSize();
                    // Viewport height follows the row count but is capped at 200 pixels. For
                    // example, 16-pixel rows give 80 for 5 rows and 200 rather than 320 for 20
                    // rows; taller tables scroll inside their own pane.
                    int height = getRowHeight() * getRowCount();
                    d.height = height > 200 ? 200 : height;
                    return d;
                }
            };
            String tableTitle;
            if (i < numEvents) {
                TableModel m = m_reportData.getEventTableModel(i);
                // A null event model leaves the table with its default model.
                if (m != null)
                    m_reportTables[i].setModel(m);
                tableTitle = m_reportData.getEventName(i);
            } else {
                TableModel m = m_reportData.getAnnualTableModel();
                m_reportTables[i].setModel(m);
                tableTitle = "All Events";
            }
            m_subTitles[i] = tableTitle;
            m_reportTables[i].setPrintTitle(new PageText(m_reportTitle, 0));
            m_reportTables[i].setPrintOtherInfo(new PageText(tableTitle, 0));
            m_reportTables[i].setMlHeaderRenderer();

            GroupableTableHeader header = new GroupableTableHeader(m_reportTables[i].getColumnModel());
            m_reportTables[i].setTableHeader(header);
            ColumnGroup cg = null;

            // Columns 1 and 2 are grouped under Damage, and column 0 stays ungrouped.
            if (m_reportTables[i].getColumnModel().getColumnCount() >= 3) {
                cg = new ColumnGroup("Damage");
                cg.add(m_reportTables[i].getColumnModel().getColumn(1));
                cg.add(m_reportTables[i].getColumnModel().getColumn(2));
                header.addColumnGroup(cg);
            }

            if (m_reportTables[i].getColumnModel().getColumnCount() > 3) {
                cg = new ColumnGroup("Damage Prevented");
                // The loop stops before the last column, so with 6 columns Damage Prevented holds
                // columns 3 and 4 and column 5 stays ungrouped.
                for (int zz = 3; zz < (m_reportTables[i].getColumnCount() - 1); zz++) {
                    cg.add(m_reportTables[i].getColumnModel().getColumn(zz));
                }
                header.addColumnGroup(cg);
            }

            // Each table takes two grid rows, its label at row 2i and its scroll pane at 2i+1.
            // Only the pane gets vertical weight.
            container.add(new JLabel(tableTitle),
                    new GridBagConstraints(0, rowCounter++, 1, 1, 1.0d, 0.0d,
                            GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL,
                            RmaInsets.INSETS5505, 0, 0));
            container.add(m_reportTables[i].getScrollPane(),
                    new GridBagConstraints(0, rowCounter++, 1, 1, 1.0d, 1.0d,
                            GridBagConstraints.NORTHWEST,
                            GridBagConstraints.BOTH,
                            RmaInsets.INSETS5505, 0, 0));
        }
        JScrollPane scrollPane = new JScrollPane(container);

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
    }

    //print all tables into a single print job
    public void printReport() {
        if (m_reportTables == null || m_reportTables.length < 1)//no table, show message
        {
            javax.swing.JOptionPane.showMessageDialog(this, "There are no reports to print.", "Warning!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        //print the first one with its title
        RmaJTable table = m_reportTables[0];
        TablePrintManager printManager = new TablePrintManager(table);
        printManager.setPrintProperties(table.getPrintManager().getPrintProperties());
        // The first table keeps the report title and starts the job with its event name as
        // subtitle.
        printManager.getPrintProperties().subTitle = m_subTitles[0];    //update subtitle

        //start the printer job
        printManager.printData();

        //change out the table and update the sub title and print to the same print job
        for (int i = 1; i < m_reportTables.length; i++) {
            printManager.setTable(m_reportTables[i]);
            printManager.getPrintProperties().subTitle = m_subTitles[i];
            // Later tables print with an empty title and only their own event subtitle.
            printManager.getPrintProperties().title = "";
            printManager.printData(true);   //keep printing with this job
        }
    }
}
