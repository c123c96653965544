/*
 * Declares a project benefits report source. It provides table models for structure, population,
 * agricultural and urban reports, produced by createReport for a project and report type, plus
 * column grouping and total-row lookups.
 */
package hec.fia.model;

import rma.swing.table.RmaTableModel;

/**
 * public interface to project benefits
 */
public interface IProjectBenefitsRpt {

   RmaTableModel getStructureReport();

   RmaTableModel getPopulationReport();

   RmaTableModel getAgReport();

   RmaTableModel getUrbanReport();

   String[] getReportTypes();

   String[] getRunNames();

   void setReportLeveeBenefits(boolean flag);

   boolean getReportLeveeBenefits();

   void createReport(String projectName, String reportType);

   String getFiscalYear();

   int[] getColumnGroup(int column, String reportType);

   int[] getTotalRows(int column);
}
