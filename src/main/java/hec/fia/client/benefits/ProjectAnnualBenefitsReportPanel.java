/*
 * Report panel that shows reservoir projects and local flood protection projects in two stacked
 * tables whose column widths are kept in step. The title is built from the workspace, report type
 * and report name, and it serves both the dialog's title list and each table's printed title.
 * Printing sends both tables through one print manager, one after the other.
 */
package hec.fia.client.benefits;

import hec.client.ClientApp;
import hec.fia.model.AnnualProjectBenefitsReport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;
import rma.swing.table.TableColumnWidthSynchronizer;
import rma.swing.table.TablePrintManager;

public class ProjectAnnualBenefitsReportPanel extends AbstractAnnualBenefitsReportPanel
{
    RmaJTable m_reservoirTable;
    RmaJTable m_leveeTable;

    public ProjectAnnualBenefitsReportPanel(AnnualProjectBenefitsReport data)
    {
        super(data);
        String wkspName = ClientApp.app() != null ? ClientApp.Workspace().getTitleName() :"";
        // For workspace "Basin", type "State" and name "Plan A", this gives four lines, which the
        // dialog shows as four title rows.
        m_reportTitle = wkspName + "\nAnnual Project Benefits\nProject Accomplishments by "+m_reportData.getReportType()+"\n"+data.getReportName();
        setLayout(new GridBagLayout());

        add(new JLabel("Reservoirs"), new GridBagConstraints(0, 0, 1, 1,  1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5505, 0, 0));

        m_reservoirTable = new RmaJTable(this);
        // Each table supplies its own scroll pane, and that pane is what goes into the layout.
        JScrollPane scrollPane = m_reservoirTable.getScrollPane();
        // Rows 1 and 3 both get vertical weight 1, so the two tables share extra height equally.
        add(scrollPane, new GridBagConstraints(0, 1, 1, 1,  1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RmaInsets.INSETS5505, 0, 0));
        m_reservoirTable.setModel(m_reportData.getReservoirProjectTableModel());
        m_reservoirTable.setMlHeaderRenderer();
        m_reservoirTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        JLabel floodProjects = new JLabel("Local Flood Protection Projects");
        add(floodProjects, new GridBagConstraints(0, 2, 1, 1,  1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5505, 0, 0));

        m_leveeTable = new RmaJTable();
        scrollPane = m_leveeTable.getScrollPane();
        add(scrollPane, new GridBagConstraints(0, 3, 1, 1,  1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RmaInsets.INSETS5555, 0, 0));
        m_leveeTable.setModel(m_reportData.getLeveeProjectTableModel());
        m_leveeTable.setMlHeaderRenderer();
        m_leveeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // A property listener on every column of both tables lets the synchronizer match widths
        // between them. The loops read column counts from the models set above, so the models must
        // be set first.
        TableColumnWidthSynchronizer columnWidthSynchronizer = new TableColumnWidthSynchronizer(m_reservoirTable, m_leveeTable);
        for(int i = 0; i < m_reservoirTable.getColumnModel().getColumnCount(); ++i)
        {
            m_reservoirTable.getColumnModel().getColumn(i).addPropertyChangeListener(columnWidthSynchronizer);
        }
        for(int i = 0; i < m_leveeTable.getColumnModel().getColumnCount(); ++i)
        {
            m_leveeTable.getColumnModel().getColumn(i).addPropertyChangeListener(columnWidthSynchronizer);
        }
        // The print title is the full multi-line report title, and the other-info text names the
        // table section.
        m_reservoirTable.setPrintTitle(new PageText(m_reportTitle, 0));
        m_reservoirTable.setPrintOtherInfo(new PageText("Reservoirs", 0));

        m_leveeTable.setPrintTitle(new PageText(m_reportTitle, 0));
        m_leveeTable.setPrintOtherInfo(new PageText(floodProjects.getText(), 0));
    }

    public void printReport()
    {
        // Starts from the reservoir table's own print properties and prints that table. It then
        // reuses the manager for the levee table, with a subtitle and an empty title.
        TablePrintManager printManager = new TablePrintManager(m_reservoirTable);
        printManager.setPrintProperties( m_reservoirTable.getPrintManager().getPrintProperties());
        printManager.printData();
        printManager.setTable(m_leveeTable);
        printManager.getPrintProperties().subTitle = "Local Flood Protection Projects";
        printManager.getPrintProperties().title = "";
        printManager.printData(true);
    }
}
