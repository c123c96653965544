/*
 * Base Swing panel for an annual benefits report: it keeps the report data it is given, exposes a
 * title that subclasses fill in, and prints nothing unless a subclass overrides printReport.
 */
package hec.fia.client.benefits;

import hec.fia.model.AnnualProjectBenefitsReport;

import javax.swing.JPanel;

public class AbstractAnnualBenefitsReportPanel extends JPanel
{
    protected String m_reportTitle = "";
    protected AnnualProjectBenefitsReport m_reportData = null;

    public AbstractAnnualBenefitsReportPanel(AnnualProjectBenefitsReport data)
    {
        m_reportData = data;
    }

    public String getReportTitle()
    {
        return (m_reportTitle);
    }

    public void printReport()
    {       
    }
}
