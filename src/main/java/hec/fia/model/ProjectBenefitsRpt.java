/*
 * Builds a project benefits report that compares two flood-impact runs, a with run and a without
 * run, chosen by name from a run list. For each of four measures (urban damage, structures
 * impacted, population impacted and crop damage) it lays out rows either by impact area or by the
 * boundaries of a chosen boundary group, and places them in table models that the getters hand
 * out. Each builder walks the two runs in turn. The first pass writes with-run values into rows
 * kept in sorted tables; the second pass finds the same rows by position and fills in the
 * difference and the percent. createReport must run before saveProjectReport, which writes the
 * four current tables as fixed-width text into a workspace file.
 */
package hec.fia.model;

import hec.client.ClientApp;
import hec.heclib.util.HecTime;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.util.SortedTable;

import java.io.BufferedWriter;
import java.util.List;
import java.util.Vector;

import rma.swing.table.RmaTableModel;
import rma.util.RMAIO;

/**
 * One instance owns the four current table models. Each create call replaces the model for its own
 * measure, so a getter returns whatever the most recent createReport built, or the empty
 * impact-area tables set up by the constructor.
 */
public class ProjectBenefitsRpt
{
  /**
   * Holds FiaRun objects. The builders find the with and without runs here by exact name, and
   * getRunNames lists the names in this order. The constructor replaces this initial empty Vector
   * with the caller's list.
   */
  Vector runList = new Vector();
  /**
   * Scratch fields overwritten by every build pass with the current run's output, its system
   * output and its impact-area list. After a report finishes they refer to the without run of the
   * last builder called.
   */
  OutputRun output = null;
  OutputSystem os = null;
  Vector irdList = null;
  /**
   * Source of damage category names, crop names, boundary groups, boundary names and the monetary
   * units divisor. Every builder reads its labels from here at call time, so label changes show up
   * in the next report.
   */
  fiaGlobalData globalData = null;
  FiaSystem system = null;
  /**
   * Current report tables, one per measure. Impact-area builds give them the five area columns and
   * boundary builds give them the six boundary columns; the write methods size their output from
   * whichever layout they hold.
   */
  RmaTableModel urbanTable = null;
  RmaTableModel structureTable = null;
  RmaTableModel populationTable = null;
  RmaTableModel agTable = null;
  /**
   * Column headers for the two layouts. The boundary layout is the area layout with a Boundary
   * column in front, which shifts every value column one place to the right: suffered at index 3
   * instead of 2, prevented at 4, percent at 5.
   */
  Vector byAreaColNames = null;
  Vector byBoundaryColNames = null;
  /**
   * Per-column flags handed to every table model the class creates; every entry added to it is
   * false.
   */
  Vector editable = null;
  /**
   * Report choices offered to callers: Impact Area first, then one entry per boundary group.
   * createReport treats any value other than Impact Area as a boundary group name.
   */
  String[] reportTypes;
  /**
   * Divisor applied to urban and crop damage before formatting, read once in the constructor. For
   * example, with a divisor of 1000 a damage of 2,500,000 is shown as 2500. Structure and
   * population counts are not divided by it.
   */
  double moneyValue = 0.0;
  /**
   * Defaults to a new HecTime and is replaced only by a non-null year from the constructor or
   * setFiscalYear; getFiscalYear formats it with date().
   */
  HecTime fiscalYear = new HecTime();
  /**
   * Working tables of rows, one per measure. In the area layout they are keyed by impact area name
   * plus a Total key; in the boundary layout by boundary name, each holding a nested table keyed
   * by impact area name. The matching builder creates a new one on every call, so nothing carries
   * over between reports.
   */
  SortedTable mergeUrbanDamage = null;
  SortedTable mergeStructureDamage = null;
  SortedTable mergePopulationDamage = null;
  SortedTable mergeCropDamage = null;
  String nl = null;
  /**
   * Arguments of the last createReport call, kept for the saved report's header and for the null
   * guard in createByBoundary.
   */
  String with;
  String without;
  String reportType;

  /**
   * Stores the shared data and the run list, takes an optional fiscal year, derives the report
   * type choices and builds empty tables so the getters never return null before a report is made.
   */
  public ProjectBenefitsRpt(fiaGlobalData gd, FiaSystem fs, Vector rl, HecTime year)
  {
    runList = rl;
    globalData = gd;
    system = fs;

    // A null year keeps the default HecTime created with the field.
    if(year != null)
      fiscalYear = year;

    Vector data = new Vector();
    moneyValue = globalData.getMonetaryUnitsValue();
    reportTypes = new String[10];

    // Example: boundary groups [Counties, Levees] give reportTypes [Impact Area, Counties,
    // Levees]; the leading Impact Area slot is why the array is one longer than the group list.
    List<String> boundaryGroups = globalData.getBoundaryGroups();

    reportTypes = new String[boundaryGroups.size()+1];
    reportTypes[0] = "Impact Area";
    for(int i = 0; i < boundaryGroups.size(); i++)
       reportTypes[i+1] = boundaryGroups.get(i);

    // setSize fills the Vector with nulls so the setElementAt calls below can address indexes 0 to
    // 4; on an empty Vector setElementAt throws ArrayIndexOutOfBoundsException.
    byAreaColNames = new Vector(5);
    byAreaColNames.setSize(5);

    byBoundaryColNames = new Vector(6);
    byBoundaryColNames.setSize(6);

    editable = new Vector();
    for(int i = 0; i < 5; i++)
      editable.addElement(new Boolean(false));

    byAreaColNames.setElementAt("Impact Area", 0);
    byAreaColNames.setElementAt("Damage Categories", 1);
    byAreaColNames.setElementAt("Damage Suffered", 2);
    byAreaColNames.setElementAt("Damage Prevented", 3);
    byAreaColNames.setElementAt("%Damage Prevented", 4);

    byBoundaryColNames.setElementAt("Boundary", 0);
    byBoundaryColNames.setElementAt("Impact Area", 1);
    byBoundaryColNames.setElementAt("Damage Categories", 2);
    byBoundaryColNames.setElementAt("Damage Suffered", 3);
    byBoundaryColNames.setElementAt("Damage Prevented", 4);
    byBoundaryColNames.setElementAt("%Damage Prevented", 5);

    // All four start as empty impact-area tables built on the same empty data Vector; each builder
    // later swaps in a new model with its own rows.
    agTable = new RmaTableModel(byAreaColNames, data, editable);
    structureTable = new RmaTableModel(byAreaColNames, data, editable);
    urbanTable = new RmaTableModel(byAreaColNames, data, editable);
    populationTable = new RmaTableModel(byAreaColNames, data, editable);
  }

  /**
   * Entry point for building all four tables. Any null argument returns at once and leaves the
   * previous tables and stored names as they were. The with and without strings are expected to
   * match run names in runList.
   */
  public void createReport(String reportType, String with, String without)
  {
    if((reportType == null) || (with == null) || (without == null))
      return;

    // Stored before dispatch because createByBoundary returns early when this.reportType is null,
    // and saveProjectReport prints these three values in its header.
    this.with = with;
    this.without = without;
    this.reportType = reportType;

    // An exact, case-sensitive match on the first entry of reportTypes selects the impact-area
    // layout; every other string is passed on as a boundary group name.
    if(reportType.compareTo("Impact Area") == 0)
      createByImpactRegion(with, without);
    else
      createByBoundary(with, without, reportType);
  }


  /**
   * Rebuilds the four tables in the area layout. The builders are independent: each resets its own
   * merge table and replaces only its own model, so the call order among them does not matter.
   */
  public void createByImpactRegion(String with, String without)
  {
    createUrbanByImpactRegion(with, without);
    createStructureByImpactArea(with, without);
    createPopulationByImpactArea(with, without);
    createAgByImpactArea(with, without);
  }

  /**
   * Builds the urban damage table. Each impact area gets one row per damage category plus a
   * Sub-Total row, stored together in a Vector under the area's name, and a single Total row for
   * the whole system is kept under the key Total. Each row is a Vector of five cells: area name
   * (first row only), category label, damage suffered, damage prevented and percent prevented.
   */
  public void createUrbanByImpactRegion(String with, String without)
  {
    Vector data = new Vector();
    boolean found = false;
    mergeUrbanDamage = new SortedTable();
    // Labels are indexed with the run's category index k, so this array needs at least as many
    // entries as ed.numDamageCat() returns for every area.
    String[] dcLabels = globalData.getAllDamageCategoryNames();
    int tableWidth = 5;

    // pass 0 fills in the "with" run, pass 1 compares the "without" run against it
    for(int i = 0; i < 2; i++)
    {
      // Linear search by name. The loop leaves run at the match, or at the last element when no
      // name matches, so the names passed in are expected to exist in runList; an empty runList
      // leaves run null for the calls below.
      FiaRun run = null;
      for(int z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      // These shared fields now point at the output of the run chosen for this pass.
      output = run.getOutput();
      os = output.getSystemOutput();
      irdList = os.getIROutput();

      // Every impact area of the run in its output order; the SortedTable puts the areas into key
      // order later, when the rows are flattened.
      for(int j = 0; j < irdList.size(); j++)
      {
        int subtotal=0;
        OutputIRData oird = (OutputIRData)irdList.elementAt(j);
        boolean useTotalDamage = oird.useTotalDamage();
        Vector list;

        // On the first pass the area has no entry and gets a new list. On the second pass the same
        // name returns the list from the first pass, so both runs' values land in the same row
        // objects. An area present only in the without run gets fresh rows in pass 1.
        if((mergeUrbanDamage.get(oird.getName())) == null)
          list = new Vector();
        else
          list = (Vector)mergeUrbanDamage.get(oird.getName());

        // Row position ties each category to the row built for it in the first pass: category k
        // always sits at index k and the Sub-Total at index numDamageCat().
        int currentRow = 0;
        Vector row;
        // A null total damage skips the area for this pass: no rows are touched and no entry is
        // written for it.
        EventDamage ed = oird.getTotalDamage();

        if(ed != null)
        {
          for(int k = 0; k < ed.numDamageCat(); k++)
          {
            // Reuse the existing row at this position when there is one, and remember that it must
            // be replaced in place rather than appended.
            if(currentRow < list.size() && list.elementAt(currentRow) != null)
            {
              found = true;
              row = (Vector)list.elementAt(currentRow);
            }
            else
            {
              row = new Vector(tableWidth);
              row.setSize(tableWidth);
            }

            // The area name goes only on the first category row so the name shows once per block;
            // later rows leave cell 0 null, which the writers print as an empty cell.
            if(k == 0)
              row.setElementAt(oird.getName(), 0);

            row.setElementAt(dcLabels[k], 1);

           // Chooses which categories carry values. When useTotalDamage is false every category
           // but the last is filled; when true only the last one is. For example, with four labels
           // and useTotalDamage false, rows 0 to 2 get numbers and row 3 keeps only its label.
           if(((useTotalDamage == false) && (k != dcLabels.length-1)) || ((useTotalDamage == true) && (k == dcLabels.length -1)))
              {
                if(i == 0)
                {
                    // Pass 0 stores the with-run damage, scaled by moneyValue, as text formatted
                    // at precision 0 in the Damage Suffered cell.
                    double dbl = ed.getDamage(k)/moneyValue ;
                    row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
                }

                else
                {
                    // Pass 1 reads the with value back from the row's text and formats then parses
                    // the without value at the same precision, so both sides of the subtraction
                    // carry the same rounding.
                    double tmp = RMAIO.parseDouble((String)row.elementAt(2));
                    double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(ed.getDamage(k)/moneyValue,0));

                    // A with-run cell that parses to Double.NEGATIVE_INFINITY gets no difference:
                    // the without value goes into Damage Prevented as it is and the percent cell
                    // is blank.
                    if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
                    {
                        row.setElementAt(" ", 4);
                        row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
                    }
                    else if(dbl1 == Double.NEGATIVE_INFINITY)
                    {
                        // When the without value itself parses to NEGATIVE_INFINITY both result
                        // cells are blanked.
                        row.setElementAt(" ", 4);
                        row.setElementAt(" ", 3);
                    }

                    else if(dbl1 == 0 && tmp != 0)
                    {
                        // A zero without value still gives a difference but no percent, because
                        // the percent divides by dbl1. Example: with 500 and without 0 give
                        // prevented -500 and a blank percent.
                        row.setElementAt(" ", 4);
                        row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                    }
                    else if(dbl1 == 0 && tmp == 0)
                    {
                        // Zero in both runs shows 0 prevented and a blank percent.
                        row.setElementAt(" ", 4);
                        row.setElementAt("0", 3);
                    }
                    else
                    {
                        // General case: prevented is without minus with, and the percent is
                        // prevented over without times 100. Example: with 400 and without 1000
                        // give 600 and 60.0.
                        row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                        row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
                    }
                }

	             }
            // An existing row is replaced at its index; a new one is appended, which puts it at
            // currentRow because rows are added in order. found is reset so the next row decides
            // afresh.
            if(found)
            {
              list.setElementAt(row, currentRow);
              found = false;
            }
            else
            {
              list.addElement(row);
            }

            currentRow++;
          }

          // The Sub-Total row sits just after the category rows and is found or created the same
          // way.
          if(currentRow < list.size() && list.elementAt(currentRow) != null)
          {
            found = true;
            row = (Vector)list.elementAt(currentRow);
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          if(i == 0)
          {
            row.setElementAt("Sub-Total", 1);
            // Pass 0 takes the area subtotal straight from ed.getTotalDamage(), scaled the same
            // way as the category values, rather than summing the rows above it.
            double dbl =  ed.getTotalDamage()/moneyValue;
            row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
          }
          else
          {
            // Pass 1 applies to the area subtotal the same branch rules as the category rows: no
            // percent for a zero without value, 0 when both are zero.
            double tmp = RMAIO.parseDouble((String)row.elementAt(2));
            double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(ed.getTotalDamage()/moneyValue,0));

            if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
            }
            else if(dbl1 == Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 3);
                row.setElementAt(" ", 4);
            }

           else if(dbl1 == 0 && tmp != 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
            }
            else if(dbl1 == 0 && tmp == 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt("0", 3);
            }
            else
            {
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
            }
          }

          if(found)
          {
            list.setElementAt(row, currentRow);
            found = false;
          }
          else
          {
            list.addElement(row);
          }

          // Writing the list back adds the entry on the first pass; on the second it puts back the
          // same list object.
          mergeUrbanDamage.put(oird.getName(), list);
        }
      }

      Vector row;

      // One Total row per report for the whole system, created in pass 0 and reused in pass 1.
      if(mergeUrbanDamage.get("Total") == null)
      {
        row = new Vector(tableWidth);
        row.setSize(tableWidth);
      }
      else
      {
        row = (Vector)mergeUrbanDamage.get("Total");
      }

      if(i == 0)
      {
        row.setElementAt("Total", 1);
        // System-wide urban total from the run's system output, scaled by moneyValue.
        double dbl =  os.getTotalSysUrbanDamage()/moneyValue;
        row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
      }
      else
      {
        // Pass 1 reads the stored with-run system total back from the Total row and compares it
        // with the without run's system total.
        double tmp = RMAIO.parseInt((String)row.elementAt(2));
        double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(os.getTotalSysUrbanDamage()/moneyValue,0));
        if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(" ", 3);
            row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
        }

       else if(dbl1 == Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(" ", 3);
            row.setElementAt(" ", 4);
        }

        if(dbl1 == 0 && tmp != 0)
        {
            row.setElementAt(" ", 4);
            row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
        }
        else if(dbl1 == 0 && tmp == 0)
        {
          row.setElementAt(" ", 4);
          row.setElementAt("0", 3);
        }
        else
        {
           row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
           row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
        }
      }

      mergeUrbanDamage.put("Total", row);
    }

    // Flattening: rows are emitted area by area in the SortedTable's key order, skipping Total,
    // then the Total row is appended last. A null key list returns without replacing urbanTable.
    String[] labels = mergeUrbanDamage.getSortedKeyList();
    if(labels == null)
      return;

    int rowPointer = 0;

    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        Vector l2 = (Vector) mergeUrbanDamage.get(labels[z]);

        for(int s = 0; s < l2.size(); s++)
        {
          Vector row = (Vector)l2.elementAt(s);
          data.addElement(row);
        }
      }
    }

    Vector r = (Vector)mergeUrbanDamage.get("Total");

    if(r != null)
      data.addElement(r);

    // Replaces the urban model; its rows are the same Vector objects held in mergeUrbanDamage.
    urbanTable = new RmaTableModel(byAreaColNames, data, editable);
  }

  /**
   * Builds the structures table with the same row layout, positions and two-pass rules as the
   * urban table, but from structure counts, which are not divided by moneyValue.
   */
  public void createStructureByImpactArea(String with, String without)
  {
    Vector data = new Vector();
    boolean found = false;
    mergeStructureDamage = new SortedTable();
    String[] dcLabels = globalData.getAllDamageCategoryNames();
    int tableWidth = 5;

    for(int i = 0; i < 2; i++)
    {
      FiaRun run = null;
      for(int z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      output = run.getOutput();
      os = output.getSystemOutput();
      irdList = os.getIROutput();

      for(int j = 0; j < irdList.size(); j++)
      {
        int subtotal=0;
        OutputIRData oird = (OutputIRData)irdList.elementAt(j);
        boolean useTotalDamage = oird.useTotalDamage();
        Vector list;

        if((mergeStructureDamage.get(oird.getName())) == null)
          list = new Vector();
        else
          list = (Vector)mergeStructureDamage.get(oird.getName());

        int currentRow = 0;
        Vector row;
        EventDamage ed = oird.getTotalDamage();

        if(ed != null)
        {
          for(int k = 0; k < ed.numDamageCat(); k++)
          {
            if(currentRow < list.size() && list.elementAt(currentRow) != null)
            {
              found = true;
              row = (Vector)list.elementAt(currentRow);
            }
            else
            {
              row = new Vector(tableWidth);
              row.setSize(tableWidth);
            }

            if(k == 0)
              row.setElementAt(oird.getName(), 0);

            row.setElementAt(dcLabels[k], 1);

           if(((useTotalDamage == false) && (k != dcLabels.length-1)) || ((useTotalDamage == true) && (k == dcLabels.length -1)))
              {
              if(i == 0)
              {
            	  // Pass 0 stores the with-run structure count for category k at precision 0.
            	  double dbl = ed.getStrucImpacted(k);
                  row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);

              }

              else
              {
                  double tmp = RMAIO.parseDouble((String)row.elementAt(2));
                  double dbl1 = ed.getStrucImpacted(k);

                 if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
                }
                else if(dbl1 == Double.NEGATIVE_INFINITY)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt(" ", 3);
                }

               else if(dbl1 == 0 && tmp != 0)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                }
                else if(dbl1 == 0 && tmp == 0)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt("0", 3);
                }
                else
                {
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                    row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
                }
              }



              }
            if(found)
            {
              list.setElementAt(row, currentRow);
              found = false;
            }
            else
            {
              list.addElement(row);
            }

            currentRow++;
          }

          if(currentRow < list.size() && list.elementAt(currentRow) != null)
          {
            found = true;
            row = (Vector)list.elementAt(currentRow);
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          if(i == 0)
          {
            row.setElementAt("Sub-Total", 1);
            // The Sub-Total uses the run's own total of impacted structures for the area rather
            // than a sum of the rows.
            double dbl =  ed.getTotalStrucImpacted();
            row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
          }
          else
          {
            double tmp = RMAIO.parseDouble((String)row.elementAt(2));
            double dbl1 = ed.getTotalStrucImpacted();

            if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
            }
            else if(dbl1 == Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 3);
                row.setElementAt(" ", 4);
            }

           else if(dbl1 == 0 && tmp != 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
            }
            else if(dbl1 == 0 && tmp == 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt("0", 3);
            }
            else
            {
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
            }
          }

          if(found)
          {
            list.setElementAt(row, currentRow);
            found = false;
          }
          else
          {
            list.addElement(row);
          }

          mergeStructureDamage.put(oird.getName(), list);
        }
      }

      Vector row;

      if(mergeStructureDamage.get("Total") == null)
      {
        row = new Vector(tableWidth);
        row.setSize(tableWidth);
      }
      else
      {
        row = (Vector)mergeStructureDamage.get("Total");
      }

      if(i == 0)
      {
        row.setElementAt("Total", 1);
        // System-wide structure total for the Total row, taken from the run's system output.
        double dbl =  os.getTotalSysStrucDamage();
        row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
      }
      else
      {
        double tmp = RMAIO.parseInt((String)row.elementAt(2));
        double dbl1 = os.getTotalSysStrucDamage();

       if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(" ", 3);
            row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
        }

       else if(dbl1 == Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(" ", 3);
            row.setElementAt(" ", 4);
        }

        if(dbl1 == 0 && tmp != 0)
        {
            row.setElementAt(" ", 4);
            row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
        }
        else if(dbl1 == 0 && tmp == 0)
        {
          row.setElementAt(" ", 4);
          row.setElementAt("0", 3);
        }
        else
        {
           row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
           row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
        }
      }

      mergeStructureDamage.put("Total", row);
    }

    // Same flattening as the urban table: areas in key order, Total row last, and a null key list
    // leaves structureTable unchanged.
    String[] labels = mergeStructureDamage.getSortedKeyList();
    if(labels == null)
      return;

    int rowPointer = 0;

    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        Vector l2 = (Vector) mergeStructureDamage.get(labels[z]);

        for(int s = 0; s < l2.size(); s++)
        {
          Vector row = (Vector)l2.elementAt(s);
          data.addElement(row);
        }
      }
    }

    Vector r = (Vector)mergeStructureDamage.get("Total");

    if(r != null)
      data.addElement(r);

    structureTable = new RmaTableModel(byAreaColNames, data, editable);
  }

  /**
   * Builds the population table with the same five-column rows and two passes as the urban table,
   * from population counts that are not scaled by moneyValue.
   */
  public void createPopulationByImpactArea(String with, String without)
  {
    Vector data = new Vector();
    boolean found = false;
    mergePopulationDamage = new SortedTable();
    String[] dcLabels = globalData.getAllDamageCategoryNames();
    int tableWidth = 5;

    for(int i = 0; i < 2; i++)
    {
      FiaRun run = null;
      for(int z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      output = run.getOutput();
      os = output.getSystemOutput();
      irdList = os.getIROutput();

      for(int j = 0; j < irdList.size(); j++)
      {
        int subtotal = 0;
        OutputIRData oird = (OutputIRData)irdList.elementAt(j);
        boolean useTotalDamage = oird.useTotalDamage();

        Vector list;

        if((mergePopulationDamage.get(oird.getName())) == null)
          list = new Vector();
        else
          list = (Vector)mergePopulationDamage.get(oird.getName());

        int currentRow = 0;
        Vector row;
        EventDamage ed = oird.getTotalDamage();

        if(ed != null)
        {
          for(int k = 0; k < ed.numDamageCat(); k++)
          {
            if(currentRow < list.size() && list.elementAt(currentRow) != null)
            {
              found = true;
              row = (Vector)list.elementAt(currentRow);
            }
            else
            {
              row = new Vector(tableWidth);
              row.setSize(tableWidth);
            }

            if(k == 0)
              row.setElementAt(oird.getName(), 0);

            row.setElementAt(dcLabels[k], 1);

           // Population is written only on the last category row, whatever useTotalDamage says;
           // the other category rows keep just their labels. For example, with four labels only
           // row 3 gets numbers.
           if(k == dcLabels.length-1)
              {
              if(i == 0)
              {
            	  double dbl =  ed.getPopImpacted(k);
            	  row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
              }

              else
              {
                  double tmp = RMAIO.parseDouble((String)row.elementAt(2));
                  double dbl1 = ed.getPopImpacted(k);

                 if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
                }
                else if(dbl1 == Double.NEGATIVE_INFINITY)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt(" ", 3);
                }

               else if(dbl1 == 0 && tmp != 0)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                }
                else if(dbl1 == 0 && tmp == 0)
                {
                    row.setElementAt(" ", 4);
                    row.setElementAt("0", 3);
                }
                else
                {
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                    row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
                }
              }



              }
            if(found)
            {
              list.setElementAt(row, currentRow);
              found = false;
            }
            else
            {
              list.addElement(row);
            }

            currentRow++;
          }

          if(currentRow < list.size() && list.elementAt(currentRow) != null)
          {
            found = true;
            row = (Vector)list.elementAt(currentRow);
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          if(i == 0)
          {
            row.setElementAt("Sub-Total", 1);
            // The Sub-Total comes from the run's total impacted population for the area.
            double dbl =  ed.getTotalPopImpacted();
            row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
          }
          else
          {
            double tmp = RMAIO.parseDouble((String)row.elementAt(2));
            double dbl1 = ed.getTotalPopImpacted();

            if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
            }
            else if(dbl1 == Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 3);
                row.setElementAt(" ", 4);
            }

           else if(dbl1 == 0 && tmp != 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
            }
            else if(dbl1 == 0 && tmp == 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt("0", 3);
            }
            else
            {
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
            }
          }

          if(found)
          {
            list.setElementAt(row, currentRow);
            found = false;
          }
          else
          {
            list.addElement(row);
          }

          mergePopulationDamage.put(oird.getName(), list);
        }
      }

      Vector row;

      if(mergePopulationDamage.get("Total") == null)
      {
        row = new Vector(tableWidth);
        row.setSize(tableWidth);
      }
      else
      {
        row = (Vector)mergePopulationDamage.get("Total");
      }

      if(i == 0)
      {
        row.setElementAt("Total", 1);
        // System-wide population total for the Total row.
        double dbl =  os.getTotalSysPopDamage();
        row.setElementAt(RMAIO.setPrecision2(dbl,0), 2);
      }
      else
      {
        double tmp = RMAIO.parseInt((String)row.elementAt(2));
        double dbl1 = os.getTotalSysPopDamage();

       if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
            row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
        }

       else if(dbl1 == Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(" ", 3);
            row.setElementAt(" ", 4);
        }

        if(dbl1 == 0 && tmp != 0)
        {
            row.setElementAt(" ", 4);
            row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
        }
        else if(dbl1 == 0 && tmp == 0)
        {
          row.setElementAt(" ", 4);
          row.setElementAt("0", 3);
        }
        else
        {
           row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
           row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
        }
      }

      mergePopulationDamage.put("Total", row);
    }

    String[] labels = mergePopulationDamage.getSortedKeyList();
    if(labels == null)
      return;

    int rowPointer = 0;

    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        Vector l2 = (Vector) mergePopulationDamage.get(labels[z]);

        for(int s = 0; s < l2.size(); s++)
        {
          Vector row = (Vector)l2.elementAt(s);
          data.addElement(row);
        }
      }
    }

    Vector r = (Vector)mergePopulationDamage.get("Total");

    if(r != null)
      data.addElement(r);

    populationTable = new RmaTableModel(byAreaColNames, data, editable);
  }

  /**
   * Builds the crop table. Rows follow the crop names from globalData, one per crop plus a
   * Sub-Total per area. Every crop row carries values, since there is no useTotalDamage filter,
   * and damage is scaled by moneyValue and stored at precision 1.
   */
  public void createAgByImpactArea(String with, String without)
  {
    Vector data = new Vector();
    boolean found = false;
    mergeCropDamage = new SortedTable();
    String[] cropLabels = globalData.getCropNames();
    int tableWidth = 5;

    for(int i = 0; i < 2; i++)
    {
      FiaRun run = null;
      for(int z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      output = run.getOutput();
      os = output.getSystemOutput();

      irdList = os.getIROutput();
      for(int j = 0; j < irdList.size(); j++)
      {
        int subtotal=0;
        OutputIRData oird = (OutputIRData)irdList.elementAt(j);
        boolean useTotalDamage = oird.useTotalDamage();

        Vector list;

        if((mergeCropDamage.get(oird.getName())) == null)
          list = new Vector();
        else
          list = (Vector)mergeCropDamage.get(oird.getName());

        int currentRow = 0;
        Vector row;
        EventDamage ed = oird.getTotalDamage();

        // Without crop names or without total damage the area gets no rows in this pass.
        if(cropLabels != null && ed != null)
        {
          // Crop k is read with ed.getCropDamage(k), so the crop name list and the run's crop
          // values share one index order.
          for(int k = 0; k < cropLabels.length; k++)
          {
            if(currentRow < list.size() && list.elementAt(currentRow) != null)
            {
              found = true;
              row = (Vector)list.elementAt(currentRow);
            }
            else
            {
              row = new Vector(tableWidth);
              row.setSize(tableWidth);
            }

            if(k == 0)
              row.setElementAt(oird.getName(), 0);

            row.setElementAt(cropLabels[k], 1);

            if(i == 0)
            {
              double dbl = ed.getCropDamage(k)/moneyValue;
              row.setElementAt(RMAIO.setPrecision2(dbl, 1), 2);
            }
            else
            {
              double tmp = RMAIO.parseDouble((String)row.elementAt(2));
              // The without value is formatted and parsed at precision 1, the same precision as
              // the stored with value, before the subtraction.
              double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(ed.getCropDamage(k)/moneyValue,1));

              if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
              {
                  row.setElementAt(" ", 4);
                  row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
              }
              else if(dbl1 == Double.NEGATIVE_INFINITY)
              {
                  row.setElementAt(" ", 4);
                  row.setElementAt(" ", 3);
              }

             else if(dbl1 == 0 && tmp != 0)
              {
                  row.setElementAt(" ", 4);
                  row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
              }
              else if(dbl1 == 0 && tmp == 0)
              {
                  row.setElementAt(" ", 4);
                  row.setElementAt("0", 3);
              }
              else
              {
                  row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                  row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
              }
            }

            if(found)
            {
              list.setElementAt(row, currentRow);
              found = false;
            }
            else
            {
              list.addElement(row);
            }
            currentRow++;
          }

          if(currentRow < list.size() && list.elementAt(currentRow) != null)
          {
            found = true;
            row = (Vector)list.elementAt(currentRow);
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          if(i == 0)
          {
            row.setElementAt("Sub-Total", 1);
            // Area subtotal from the run's total crop damage, scaled by moneyValue.
            double dbl = ed.getTotalCropDamage()/moneyValue;
            row.setElementAt(RMAIO.setPrecision2(dbl,1), 2);
          }
          else
          {
            double tmp = RMAIO.parseDouble(row.elementAt(2));
            double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision(ed.getTotalCropDamage()/moneyValue,0));

            if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1,0), 3);
            }
            else if(dbl1 == Double.NEGATIVE_INFINITY)
            {
                row.setElementAt(" ", 3);
                row.setElementAt(" ", 4);
            }

           else if(dbl1 == 0 && tmp != 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
            }
            else if(dbl1 == 0 && tmp == 0)
            {
                row.setElementAt(" ", 4);
                row.setElementAt("0", 3);
            }
            else
            {
                row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
                row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
            }
          }

          if(found)
          {
            list.setElementAt(row, currentRow);
            found = false;
          }
          else
          {
            list.addElement(row);
          }

          mergeCropDamage.put(oird.getName(), list);
        }
      }

      Vector row;

      if(mergeCropDamage.get("Total") == null)
      {
        row = new Vector(tableWidth);
        row.setSize(tableWidth);
      }
      else
      {
        row = (Vector)mergeCropDamage.get("Total");
      }

      if(i == 0)
      {
        row.setElementAt("Total", 1);
        // System-wide crop total for the Total row, scaled by moneyValue.
        double dbl =  os.getTotalSysCropDamage()/moneyValue;
        row.setElementAt(RMAIO.setPrecision2(dbl, 1), 2);
      }
      else
      {
        double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(os.getTotalSysCropDamage()/moneyValue,1));
        double tmp = RMAIO.parseDouble((String)row.elementAt(2));

       if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(" ", 3);
            row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
        }

       else if(dbl1 == Double.NEGATIVE_INFINITY)
        {
            row.setElementAt(" ", 3);
            row.setElementAt(" ", 4);
        }


        if(dbl1 == 0 && tmp != 0)
        {
            row.setElementAt(" ", 4);
            row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
        }
        else if(dbl1 == 0 && tmp == 0)
        {
          row.setElementAt(" ", 4);
          row.setElementAt("0", 3);
        }
        else
        {
           row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 3);
           row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 4);
        }
      }

      mergeCropDamage.put("Total", row);
    }

    // Same flattening as the other area tables: areas in key order, Total row last.
    String[] labels = mergeCropDamage.getSortedKeyList();
    if(labels == null)
      return;

    int rowPointer = 0;

    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        Vector l2 = (Vector) mergeCropDamage.get(labels[z]);

        for(int s = 0; s < l2.size(); s++)
        {
          Vector row = (Vector)l2.elementAt(s);
          data.addElement(row);
        }
      }
    }

    Vector r = (Vector)mergeCropDamage.get("Total");

    if(r != null)
      data.addElement(r);

    agTable = new RmaTableModel(byAreaColNames, data, editable);
  }

  /**
   * Rebuilds the four tables in the boundary layout for one boundary group. It returns with
   * nothing changed when the stored reportType is null, so even a direct call relies on
   * createReport having run first.
   */
  public void createByBoundary(String with, String without, String boundaryGroupName)
  {
    if((with == null) || (without == null) || (reportType == null))
      return;

    String[] boundaries = null;

    // The order of these names sets the order in which sortByBoundary groups impact areas and in
    // which the builders index that grouping.
    boundaries = globalData.getBoundaryNames(boundaryGroupName);

    // A group with no boundaries yields four empty six-column tables, so the getters still return
    // models with the boundary headers.
    if(boundaries.length == 0)
    {
      urbanTable = new RmaTableModel(byBoundaryColNames, new Vector(), editable);
      structureTable = new RmaTableModel(byBoundaryColNames, new Vector(), editable);
      agTable = new RmaTableModel(byBoundaryColNames, new Vector(), editable);
      populationTable = new RmaTableModel(byBoundaryColNames, new Vector(), editable);
      return;
    }

    createUrbanByBoundary(with, without, boundaryGroupName, boundaries);
    createStructureByBoundary(with, without, boundaryGroupName, boundaries);
    createPopulationByBoundary(with, without, boundaryGroupName, boundaries);
    createAgByBoundary(with, without, boundaryGroupName, boundaries);
  }

  /**
   * Builds the urban table grouped by boundary. Each boundary maps to a nested SortedTable keyed
   * by impact area name, whose value is that area's rows: one per damage category plus a
   * Sub-Total. The six cells are boundary, impact area, category, suffered, prevented and percent.
   * The grand total row comes from running sums rather than from the system output.
   */
  public void createUrbanByBoundary(String with, String without, String boundaryGroupName, String[] boundaries)
  {
    if((boundaries == null) || (with == null) || (without == null))
      return;

    mergeUrbanDamage = new SortedTable();
    boolean found = false;
    String[] dcLabels = globalData.getAllDamageCategoryNames();
    // subtotal and total are indexed like the row cells: slot 3 sums Damage Suffered and slot 4
    // sums Damage Prevented; the other slots are not summed.
    int tableWidth = 6;
    double[] subtotal = new double[tableWidth];
    double[] total = new double[tableWidth];

    for(int i = 0; i < 2; i++)
    {
      FiaRun run = null;
      int z;
      for(z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      output = run.getOutput();
      os = output.getSystemOutput();

      // The result is read with index j, the position of boundaries[j], so each entry is taken as
      // the Vector of OutputIRData for that boundary.
      Vector sortedOutput = os.sortByBoundary(boundaryGroupName, boundaries);

      for(int j = 0; j < boundaries.length; j++)
      {
        SortedTable listB;

        // Reuses the nested table from the first pass so the second pass lands in the same row
        // objects.
        if((mergeUrbanDamage.get(boundaries[j])) == null)
          listB = new SortedTable();
        else
          listB = (SortedTable)mergeUrbanDamage.get(boundaries[j]);

        Vector impactList = (Vector)sortedOutput.elementAt(j);

        // Impact areas of this boundary, in the order sortByBoundary gives them; the nested
        // SortedTable reorders them by name when flattening.
        for(z = 0; z < impactList.size(); z++)
        {
          OutputIRData oird = (OutputIRData)impactList.elementAt(z);
          boolean useTotalDamage = oird.useTotalDamage();
          // Row position within the area: category k is at index k and the Sub-Total at index
          // dcLabels.length.
          int rowPR = 0;
          Vector listR;

          if((listB.get(oird.getName())) == null)
            listR = new Vector();
          else
            listR = (Vector)listB.get(oird.getName());

          Vector row;

          // Fetch or create the area's first row before the category loop; each later row is
          // fetched at the end of the loop body.
          if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
          {
            row = (Vector)listR.elementAt(rowPR);
            found = true;
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          // Only the first impact area in each boundary carries the boundary name on its first row
          // during the build.
          if(z == 0)
            row.setElementAt(boundaries[j], 0);

          row.setElementAt(oird.getName(), 1);

          EventDamage ed = oird.getTotalDamage();

          if(ed != null)
          {
            // This loop runs over dcLabels.length rather than the run's category count, so every
            // label gets a row.
            for(int k = 0; k < dcLabels.length; k++)
            {
          	  
              row.setElementAt(dcLabels[k], 2);

              // Same selection as the area layout: all but the last category when useTotalDamage
              // is false, only the last when it is true.
              if(((useTotalDamage == false) && (k != dcLabels.length-1)) || ((useTotalDamage == true) && (k == dcLabels.length -1)))
              {
                if(i == 0)
                {
                  // Pass 0 adds the scaled value, before formatting, to subtotal[3] for the area's
                  // Sub-Total.
                  double dbl = ed.getDamage(k)/moneyValue;
                  row.setElementAt(RMAIO.setPrecision2(dbl,0), 3);
                  subtotal[3] += dbl;
                }
                else
                {
                  // Pass 1 compares the with text in cell 3 to the without value at the same
                  // precision, and adds each difference it writes to subtotal[4].
                  double tmp = RMAIO.parseDouble((String)row.elementAt(3));
                  double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(ed.getDamage(k)/moneyValue,0));
      
                  if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
                  {
                    subtotal[4] += dbl1;
                    row.setElementAt(" ", 5);
                    row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
                  }
                 
                  else if(dbl1 == 0 && tmp != 0)
                  {
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(" ", 5);
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                  }
                  else if(dbl1 == 0 && tmp == 0)
                  {
                    // Zero in both runs writes 0 and adds nothing to the subtotal.
                    row.setElementAt(" ", 5);
                    row.setElementAt("0", 4);
                  } 

                  else
                  {
                    // Example: with 400 and without 1000 add 600 to subtotal[4] and write 600 and
                    // 60.0.
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                    row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 5);
      
                  }
                }
      
              }

              // Store this category row, then step to the next position and fetch or create the
              // row that the next category, or after the last category the Sub-Total, will use.
              if(found)
              {
                listR.setElementAt(row, rowPR);
              }
              else
              {
                listR.addElement(row);
              }

              found = false;
              rowPR++;


              if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
              {
                row = (Vector)listR.elementAt(rowPR);
                found = true;
              }
              else
              {
                row = new Vector(tableWidth);
                row.setSize(tableWidth);
              }
            }

            // Pass 0 writes the area's with subtotal, adds it to the grand total and clears
            // subtotal[3] for the next area.
            if(i == 0)
            {
              row.setElementAt("Sub-Total", 2);
              row.setElementAt(RMAIO.setPrecision2(subtotal[3],0), 3);
              total[3] += subtotal[3];
              subtotal[3] = 0;
            }
            else
            {
              // Pass 1 reads the with subtotal back as base. Because prevented is without minus
              // with, subtotal[4] plus base is the without subtotal, so the percent is taken over
              // the without amount. Example: base 400 and subtotal[4] 600 give 600/1000*100 =
              // 60.0.
              double base = RMAIO.parseDouble((String)row.elementAt(3));
              if(base == Double.NEGATIVE_INFINITY)
              {
                  row.setElementAt(" ", 5);
                  row.setElementAt(" ", 4);
              }
              else if(subtotal[4]+base == 0 && base != 0)
              {
                // A zero without subtotal with a nonzero base shows the difference but no percent,
                // so nothing is divided by zero.
                row.setElementAt(" ", 5);
                row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
              }
              else if(subtotal[4] == 0 && base == 0)
              {
                row.setElementAt(" ", 5);
                row.setElementAt("0", 4);
              }
              else
              {
                row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
                row.setElementAt(RMAIO.setPrecision2((subtotal[4]/(subtotal[4]+base))*100,1), 5);
              }
              // The area's prevented sum joins the grand total, and the accumulators start over
              // for the next area.
              total[4] += subtotal[4];
              subtotal = new double[tableWidth];
              subtotal = new double[tableWidth];
            }

            // The Sub-Total row is stored at rowPR, one past the last category row.
            if(found)
            {
              listR.setElementAt(row, rowPR);
            }
            else
            {
              listR.addElement(row);
            }

            listB.put(oird.getName(), listR);
          }
        }

        mergeUrbanDamage.put(boundaries[j], listB);
      }
    }

    // The grand total row is not kept in mergeUrbanDamage; it is built from total[3] and total[4]
    // after both passes and appended after all boundary rows.
    Vector totalrow = new Vector(tableWidth);
    totalrow.setSize(tableWidth);
    totalrow.setElementAt("Total", 2);
    totalrow.setElementAt(RMAIO.setPrecision2(total[3],0), 3);
    // Same zero rules as the Sub-Total: a zero without total with a nonzero with total gives no
    // percent, and both zero give 0. Otherwise, for example, total[3] 1500 and total[4] 500 give
    // 500/2000*100 = 25.0.
    if(total[4]+total[3] == 0 && total[3] != 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
    }
    else if(total[4] == 0 && total[3] == 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt("0", 4);
    } 
    else
    {
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
      totalrow.setElementAt(RMAIO.setPrecision2((total[4]/(total[4]+total[3]))*100,1), 5);
    }
    // -- Print big long vector of all data into table
    String[] labels = mergeUrbanDamage.getSortedKeyList();
    // A null key list returns before urbanTable is replaced.
    if(labels == null)
      return;

    int rowPointer = 0;
    Vector list;
    Vector data = new Vector();

    // Walks boundaries in key order and, inside each, impact areas in key order, appending every
    // stored row.
    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        SortedTable table = (SortedTable)mergeUrbanDamage.get(labels[z]);

        String[] tlabels = table.getSortedKeyList();
        if(tlabels != null)
        {
          for(int i = 0; i < tlabels.length; i++)
          {
            list = (Vector)table.get(tlabels[i]);
            if(list != null)
            {
              for(int s = 0; s < list.size(); s++)
              {
                Vector row = (Vector)list.elementAt(s);

                // Cell 0 is cleared on every row and set to boundaries[z] only on the first row of
                // the first area, so a boundary name is printed once at the top of its block.
                row.setElementAt("", 0);

                if((i == 0) && (s == 0))
                {
                  if(row != null)
                    row.setElementAt(boundaries[z], 0);
                }

                data.addElement(row);
              }
            }
          }
        }
      }
    }

    // The grand total row always goes last, after every boundary block.
    data.addElement(totalrow);
    urbanTable = new RmaTableModel(byBoundaryColNames, data, editable);
  }

  /**
   * Builds the structures table grouped by boundary with the same nesting, row positions and
   * running totals as the urban version, from structure counts not divided by moneyValue.
   */
  public void createStructureByBoundary(String with, String without, String boundaryGroupName, String[] boundaries)
  {
    if((boundaries == null) || (with == null) || (without == null))
      return;

    mergeStructureDamage = new SortedTable();
    boolean found = false;
    String[] dcLabels = globalData.getAllDamageCategoryNames();
    int tableWidth = 6;
    double[] subtotal = new double[tableWidth];
    double[] total = new double[tableWidth];

    for(int i = 0; i < 2; i++)
    {
      FiaRun run = null;
      int z;
      for(z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      output = run.getOutput();
      os = output.getSystemOutput();

      Vector sortedOutput = os.sortByBoundary(boundaryGroupName, boundaries);

      for(int j = 0; j < boundaries.length; j++)
      {
        SortedTable listB;

        if((mergeStructureDamage.get(boundaries[j])) == null)
          listB = new SortedTable();
        else
          listB = (SortedTable)mergeStructureDamage.get(boundaries[j]);

        Vector impactList = (Vector)sortedOutput.elementAt(j);

        for(z = 0; z < impactList.size(); z++)
        {
          OutputIRData oird = (OutputIRData)impactList.elementAt(z);
          boolean useTotalDamage = oird.useTotalDamage();
          int rowPR = 0;
          Vector listR;

          if((listB.get(oird.getName())) == null)
            listR = new Vector();
          else
            listR = (Vector)listB.get(oird.getName());

          Vector row;

          if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
          {
            row = (Vector)listR.elementAt(rowPR);
            found = true;
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          if(z == 0)
            row.setElementAt(boundaries[j], 0);

          row.setElementAt(oird.getName(), 1);

          EventDamage ed = oird.getTotalDamage();

          if(ed != null)
          {
            for(int k = 0; k < dcLabels.length; k++)
            {
              row.setElementAt(dcLabels[k], 2);

              if(((useTotalDamage == false) && (k != dcLabels.length-1)) || ((useTotalDamage == true) && (k == dcLabels.length -1)))
              {
                if(i == 0)
                {
                  // Pass 0 writes the with-run structure count and adds it to the area's
                  // subtotal[3].
                  double dbl = ed.getStrucImpacted(k);
                  row.setElementAt(RMAIO.setPrecision2(dbl,0), 3);
                  subtotal[3] += dbl;
                }
                else
                {
                  double tmp = RMAIO.parseDouble((String)row.elementAt(3));
                  double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(ed.getStrucImpacted(k),0));

                  if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
                  {
                    subtotal[4] += dbl1;
                    row.setElementAt(" ", 5);
                    row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
                  }
                  else if(dbl1 == 0 && tmp == 0)
                  {
                    row.setElementAt(" ", 5);
                    row.setElementAt("0", 4);
                  }
                  else if(dbl1 == 0 && tmp != 0)
                  {
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(" ", 5);
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                  }

                  else
                  {
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 5);
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                  }
                }
              }

              if(found)
              {
                listR.setElementAt(row, rowPR);
              }
              else
              {
                listR.addElement(row);
              }

              found = false;
              rowPR++;

              if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
              {
                row = (Vector)listR.elementAt(rowPR);
                found = true;
              }
              else
              {
                row = new Vector(tableWidth);
                row.setSize(tableWidth);
              }
            }

            if(i == 0)
            {
              row.setElementAt("Sub-Total", 2);
              row.setElementAt(RMAIO.setPrecision2(subtotal[3],0), 3);
              total[3] += subtotal[3];
              subtotal[3] = 0;
            }
            else
            {
                // subtotal[3] is reused to hold the with subtotal read back from cell 3, then
                // cleared along with subtotal[4] and subtotal[5] once the area is done.
                subtotal[3] = RMAIO.parseDouble((String)row.elementAt(3));
                if(subtotal[3] == Double.NEGATIVE_INFINITY)
                {
                    row.setElementAt(" ", 5);
                }
                else if(subtotal[4]+subtotal[3] == 0 && subtotal[3] != 0)
                {
                    row.setElementAt(" ", 5);
                    row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
                }
                else if(subtotal[4] == 0 && subtotal[3] == 0)
                {
                    row.setElementAt(" ", 5);
                    row.setElementAt("0", 4);
                }
                else
                {
                    row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
                    row.setElementAt(RMAIO.setPrecision2((subtotal[4]/(subtotal[4]+subtotal[3]))*100,1), 5);
                  }

              total[4] += subtotal[4];
              subtotal[3] = 0;
              subtotal[4] = 0;
              subtotal[5] = 0;
            }

            if(found)
            {
              listR.setElementAt(row, rowPR);
            }
            else
            {
              listR.addElement(row);
            }

            listB.put(oird.getName(), listR);
          }
        }

        mergeStructureDamage.put(boundaries[j], listB);
      }
    }

    Vector totalrow = new Vector(tableWidth);
    totalrow.setSize(tableWidth);
    totalrow.setElementAt("Total", 2);
    totalrow.setElementAt(RMAIO.setPrecision2(total[3],0), 3);
    if(total[4]+total[3] == 0 && total[3] != 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
    }
    else if(total[4] == 0 && total[3] == 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt("0", 4);
    }
    else
    {
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
      totalrow.setElementAt(RMAIO.setPrecision2((total[4]/(total[4]+total[3]))*100, 1), 5);
    }
    // -- Print big long vector of all data into table
    String[] labels = mergeStructureDamage.getSortedKeyList();
    if(labels == null)
      return;

    int rowPointer = 0;
    Vector list;
    Vector data = new Vector();

    // Rows go into the table as built, keeping the boundary name the build pass set on the first
    // area's first row.
    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        SortedTable table = (SortedTable)mergeStructureDamage.get(labels[z]);

        String[] tlabels = table.getSortedKeyList();

        if(tlabels != null)
        {
          for(int i = 0; i < tlabels.length; i++)
          {
            list = (Vector)table.get(tlabels[i]);
            if(list != null)
            {
              for(int s = 0; s < list.size(); s++)
              {
                Vector row = (Vector)list.elementAt(s);
                data.addElement(row);
              }
            }
          }
        }
      }
    }

    data.addElement(totalrow);
    structureTable = new RmaTableModel(byBoundaryColNames, data, editable);
  }

  /**
   * Builds the population table grouped by boundary. Unlike the area layout, it uses the same
   * useTotalDamage rule as urban damage to pick which category rows get values.
   */
  public void createPopulationByBoundary(String with, String without, String boundaryGroupName, String[] boundaries)
  {
    if((boundaries == null) || (with == null) || (without == null))
      return;

    mergePopulationDamage = new SortedTable();
    boolean found = false;
    String[] dcLabels = globalData.getAllDamageCategoryNames();
    int tableWidth = 6;
    double[] subtotal = new double[tableWidth];
    double[] total = new double[tableWidth];

    for(int i = 0; i < 2; i++)
    {
      FiaRun run = null;
      int z;
      for(z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      output = run.getOutput();
      os = output.getSystemOutput();

      Vector sortedOutput = os.sortByBoundary(boundaryGroupName, boundaries);

      for(int j = 0; j < boundaries.length; j++)
      {
        SortedTable listB;

        if((mergePopulationDamage.get(boundaries[j])) == null)
          listB = new SortedTable();
        else
          listB = (SortedTable)mergePopulationDamage.get(boundaries[j]);

        Vector impactList = (Vector)sortedOutput.elementAt(j);

        for(z = 0; z < impactList.size(); z++)
        {
          OutputIRData oird = (OutputIRData)impactList.elementAt(z);
          boolean useTotalDamage = oird.useTotalDamage();
          int rowPR = 0;
          Vector listR;

          if((listB.get(oird.getName())) == null)
            listR = new Vector();
          else
            listR = (Vector)listB.get(oird.getName());

          Vector row;

          if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
          {
            row = (Vector)listR.elementAt(rowPR);
            found = true;
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          if(z == 0)
            row.setElementAt(boundaries[j], 0);

          row.setElementAt(oird.getName(), 1);

          EventDamage ed = oird.getTotalDamage();

          if(ed != null)
          {
            for(int k = 0; k < dcLabels.length; k++)
            {
              row.setElementAt(dcLabels[k], 2);

              if(((useTotalDamage == false) && (k != dcLabels.length-1)) || ((useTotalDamage == true) && (k == dcLabels.length -1)))
              {
                if(i == 0)
                {
                  double dbl = ed.getPopImpacted(k);
                  row.setElementAt(RMAIO.setPrecision2(dbl,0), 3);
                  subtotal[3] += dbl;
                }
                else
                {
                  double tmp = RMAIO.parseDouble((String)row.elementAt(3));
                  double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(ed.getPopImpacted(k),0));

                  if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
                  {
                    subtotal[4] += dbl1;
                    row.setElementAt(" ", 5);
                    row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
                  }
                  else if(dbl1 == Double.NEGATIVE_INFINITY)
                  {
                    // A without value that parses to NEGATIVE_INFINITY blanks both cells and adds
                    // nothing to subtotal[4].
                    row.setElementAt(" ", 5);
                    row.setElementAt(" ", 4);
                  }
                  else if(dbl1 == 0 && tmp != 0)
                  {
                    row.setElementAt(" ", 5);
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                  }
                  else if(dbl1 == 0 && tmp == 0)
                  {
                    row.setElementAt(" ", 5);
                    row.setElementAt("0", 4);
                  }
                  else
                  {
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                    row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 5);
                  }
                }
              }


              if(found)
              {
                listR.setElementAt(row, rowPR);
              }
              else
              {
                listR.addElement(row);
              }

              found = false;
              rowPR++;

              if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
              {
                row = (Vector)listR.elementAt(rowPR);
                found = true;
              }
              else
              {
                row = new Vector(tableWidth);
                row.setSize(tableWidth);
              }
            }

            if(i == 0)
            {
              row.setElementAt("Sub-Total", 2);
              row.setElementAt(RMAIO.setPrecision2(subtotal[3],0), 3);
              total[3] += subtotal[3];
              subtotal[3] = 0;
            }
            else
            {
              subtotal[3] = RMAIO.parseDouble((String)row.elementAt(3));
              if(subtotal[3] == Double.NEGATIVE_INFINITY)
              {
                 row.setElementAt(" ", 5);
                row.setElementAt(RMAIO.setPrecision2(subtotal[4], 4), 0);
              }
              else if(subtotal[4] == Double.NEGATIVE_INFINITY)
              {
                row.setElementAt(" ", 5);
                row.setElementAt("0", 4);
              }
              else if(subtotal[4]+subtotal[3] == 0 && subtotal[3] != 0)
              {
                 row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
                row.setElementAt(" ", 5);
              }
              else if(subtotal[4] == 0 && subtotal[3] == 0)
              {
                row.setElementAt(" ", 5);
                row.setElementAt("0", 4);
              }
              else
              {
                row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
                row.setElementAt(RMAIO.setPrecision2((subtotal[4]/(subtotal[4]+subtotal[3]))*100,1), 5);
              }

              // The area's prevented sum joins the grand total before the accumulators are cleared
              // for the next area.
              total[4] += subtotal[4];
              subtotal[3] = 0;
              subtotal[4] = 0;
            }

            if(found)
            {
              listR.setElementAt(row, rowPR);
            }
            else
            {
              listR.addElement(row);
            }

            listB.put(oird.getName(), listR);
          }
        }

        mergePopulationDamage.put(boundaries[j], listB);
      }
    }

    Vector totalrow = new Vector(tableWidth);
    totalrow.setSize(tableWidth);
    totalrow.setElementAt("Total", 2);
    totalrow.setElementAt(RMAIO.setPrecision2(total[3],0), 3);
    if(total[4]+total[3] == 0 && total[3] != 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
    }
    else if(total[4] == 0 && total[3] == 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt("0", 4);
    }
    else
    {
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
      totalrow.setElementAt(RMAIO.setPrecision2((total[4]/(total[4]+total[3]))*100,1), 5);
    }
    // -- Print big long vector of all data into table
    String[] labels = mergePopulationDamage.getSortedKeyList();
    if(labels == null)
      return;

    int rowPointer = 0;
    Vector list;
    Vector data = new Vector();

    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        SortedTable table = (SortedTable)mergePopulationDamage.get(labels[z]);

        String[] tlabels = table.getSortedKeyList();
        if(tlabels != null)
        {
          for(int i = 0; i < tlabels.length; i++)
          {
            list = (Vector)table.get(tlabels[i]);
            if(list != null)
            {
              for(int s = 0; s < list.size(); s++)
              {
                Vector row = (Vector)list.elementAt(s);

                row.setElementAt("", 0);

                if((i == 0) && (s == 0))
                {
                  if(row != null)
                    row.setElementAt(boundaries[z], 0);
                }

                data.addElement(row);
              }
            }
          }
        }
      }
    }

    data.addElement(totalrow);
    populationTable = new RmaTableModel(byBoundaryColNames, data, editable);
  }

  /**
   * Builds the crop table grouped by boundary: one row per crop name plus a Sub-Total for each
   * impact area, crop damage scaled by moneyValue and formatted at precision 0, with no category
   * filter.
   */
  public void createAgByBoundary(String with, String without, String boundaryGroupName, String[] boundaries)
  {
    if((boundaries == null) || (with == null) || (without == null))
      return;

    mergeCropDamage = new SortedTable();
    boolean found = false;
    String[] dcLabels = globalData.getCropNames();
    int tableWidth = 6;
    double[] subtotal = new double[tableWidth];
    double[] total = new double[tableWidth];

    for(int i = 0; i < 2; i++)
    {
      FiaRun run = null;
      int z;
      for(z = 0; z < runList.size(); z++)
      {
        run = (FiaRun)runList.elementAt(z);
        if(((i == 0) && (run.getName().compareTo(with) == 0)) || ((i == 1) && (run.getName().compareTo(without) == 0)))
          break;
      }

      output = run.getOutput();
      os = output.getSystemOutput();

      Vector sortedOutput = os.sortByBoundary(boundaryGroupName, boundaries);

      for(int j = 0; j < boundaries.length; j++)
      {
        SortedTable listB;

        if((mergeCropDamage.get(boundaries[j])) == null)
          listB = new SortedTable();
        else
          listB = (SortedTable)mergeCropDamage.get(boundaries[j]);

        Vector impactList = (Vector)sortedOutput.elementAt(j);

        for(z = 0; z < impactList.size(); z++)
        {
          OutputIRData oird = (OutputIRData)impactList.elementAt(z);
          boolean useTotalDamage = oird.useTotalDamage();
          int rowPR = 0;
          Vector listR;

          if((listB.get(oird.getName())) == null)
            listR = new Vector();
          else
            listR = (Vector)listB.get(oird.getName());

          Vector row;

          if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
          {
            row = (Vector)listR.elementAt(rowPR);
            found = true;
          }
          else
          {
            row = new Vector(tableWidth);
            row.setSize(tableWidth);
          }

          if(z == 0)
            row.setElementAt(boundaries[j], 0);

          row.setElementAt(oird.getName(), 1);

          EventDamage ed = oird.getTotalDamage();

          // Missing total damage or missing crop names leave the area without rows in this pass.
          if((ed != null) && (dcLabels != null))
          {
            for(int k = 0; k < dcLabels.length; k++)
            {
              row.setElementAt(dcLabels[k], 2);

              if(i == 0)
              {
                // Pass 0 writes the scaled crop damage and adds it, before formatting, to
                // subtotal[3].
                double dbl = ed.getCropDamage(k)/moneyValue;
                row.setElementAt(RMAIO.setPrecision2(dbl,0), 3);
                subtotal[3] += dbl;
              }
              else
              {
                double tmp = RMAIO.parseDouble((String)row.elementAt(3));
                double dbl1 = RMAIO.parseDouble(RMAIO.setPrecision2(ed.getCropDamage(k)/moneyValue,0));

                  if(tmp == Double.NEGATIVE_INFINITY && dbl1 != Double.NEGATIVE_INFINITY)
                  {
                    subtotal[4] += dbl1;
                    row.setElementAt(" ", 5);
                    row.setElementAt(RMAIO.setPrecision2(dbl1,0), 4);
                  }
                  else if(dbl1 == 0 && tmp != 0)
                  {
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                    row.setElementAt(" ", 5);
                  }
                  else if(dbl1 == 0 && tmp == 0)
                  {
                    row.setElementAt("", 5);
                    row.setElementAt("0", 4);
                  }

                 else
                  {
                    subtotal[4] += dbl1-tmp;
                    row.setElementAt(RMAIO.setPrecision2(dbl1-tmp,0), 4);
                    row.setElementAt(RMAIO.setPrecision2(((dbl1-tmp)/dbl1)*100,1), 5);
                  }
              }


              if(found)
              {
                listR.setElementAt(row, rowPR);
              }
              else
              {
                listR.addElement(row);
              }

              found = false;
              rowPR++;

              if(rowPR < listR.size() && listR.elementAt(rowPR) != null)
              {
                row = (Vector)listR.elementAt(rowPR);
                found = true;
              }
              else
              {
                row = new Vector(tableWidth);
                row.setSize(tableWidth);
              }
            }

            if(i == 0)
            {
              row.setElementAt("Sub-Total", 2);
              row.setElementAt(RMAIO.setPrecision2(subtotal[3],0), 3);
              total[3] += subtotal[3];
              subtotal[3] = 0;
            }
            else
            {
              // base is the with subtotal written in pass 0, so subtotal[4] plus base is the
              // without subtotal used as the percent's denominator.
              double base = RMAIO.parseDouble((String)row.elementAt(3));

              if(base == Double.NEGATIVE_INFINITY)
              {
                  row.setElementAt(" ", 5);
                  row.setElementAt(" ", 4);
              }
              else if(subtotal[4]+base == 0 && base != 0)
              {
                row.setElementAt(" ", 5);
                row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
              }
              else if(subtotal[4] == 0 && base == 0)
              {
                row.setElementAt(" ", 5);
                row.setElementAt("0", 4);
              }
              else
              {
                row.setElementAt(RMAIO.setPrecision2(subtotal[4],0), 4);
                row.setElementAt(RMAIO.setPrecision2((subtotal[4]/(subtotal[4]+base))*100,1), 5);
              }

              total[4] += subtotal[4];
              // Only subtotal[4] needs clearing here; subtotal[3] was already cleared after each
              // area in pass 0.
              subtotal[4] = 0;
            }

            if(found)
            {
              listR.setElementAt(row, rowPR);
            }
            else
            {
              listR.addElement(row);
            }

            listB.put(oird.getName(), listR);
          }
        }

        mergeCropDamage.put(boundaries[j], listB);
      }
    }

    Vector totalrow = new Vector(tableWidth);
    totalrow.setSize(tableWidth);
    totalrow.setElementAt("Total", 2);
    totalrow.setElementAt(RMAIO.setPrecision2(total[3],0), 3);
    if(total[4]+total[3] == 0 && total[3] != 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
    }
    else if(total[4] == 0 && total[3] == 0)
    {
      totalrow.setElementAt(" ", 5);
      totalrow.setElementAt("0", 4);
    }
    else
    {
      totalrow.setElementAt(RMAIO.setPrecision2(total[4],0), 4);
      totalrow.setElementAt(RMAIO.setPrecision2((total[4]/(total[4]+total[3]))*100,1), 5);
    }
    // -- Print big long vector of all data into table
    String[] labels = mergeCropDamage.getSortedKeyList();
    if(labels == null)
      return;

    int rowPointer = 0;
    Vector list;
    Vector data = new Vector();

    for(int z = 0; z < labels.length; z++)
    {
      if(labels[z].compareTo("Total") != 0)
      {
        SortedTable table = (SortedTable)mergeCropDamage.get(labels[z]);

        String[] tlabels = table.getSortedKeyList();
        if(tlabels != null)
        {
          for(int i = 0; i < tlabels.length; i++)
          {
            list = (Vector)table.get(tlabels[i]);
            if(list != null)
            {
              for(int s = 0; s < list.size(); s++)
              {
                Vector row = (Vector)list.elementAt(s);

                row.setElementAt("", 0);

                if((i == 0) && (s == 0))
                {
                  if(row != null)
                    row.setElementAt(boundaries[z], 0);
                }

                data.addElement(row);
              }
            }
          }
        }
      }
    }

    data.addElement(totalrow);
    agTable = new RmaTableModel(byBoundaryColNames, data, editable);
  }


  /**
   * Getters return the model from the latest build; before any report they return the empty
   * impact-area tables from the constructor.
   */
  public RmaTableModel getUrbanReport()
  {
    return urbanTable;
  }

  public RmaTableModel getStructureReport()
  {
    return structureTable;
  }

  public RmaTableModel getPopulationReport()
  {
    return populationTable;
  }

  public RmaTableModel getAgReport()
  {
    return agTable;
  }

  /**
   * Returns the array itself, built once in the constructor from the boundary groups known then.
   */
  public String[] getReportTypes()
  {
    return reportTypes;
  }

  /**
   * Names in runList order; a null runList gives null and an empty one an empty array.
   */
  public String[] getRunNames()
  {
    if(runList == null)
      return null;

    String[] runNames = new String[runList.size()];
    for(int i = 0; i < runList.size(); i++)
    {
      FiaRun run = (FiaRun)runList.elementAt(i);
      runNames[i] = run.getName();
    }

    return runNames;
  }

  /**
   * Formats the stored fiscal year with HecTime.date().
   */
  public String getFiscalYear()
  {
    return fiscalYear.date();
  }

  /**
   * A null year is ignored and the current fiscal year stays.
   */
  public void setFiscalYear(HecTime year)
  {
    if(year != null)
      fiscalYear = year;
  }

  /**
   * Writes the current four tables as text to fileName in the workspace's fia folder. A null
   * fileName returns at once. The header uses the with, without and reportType of the last
   * createReport call, so they print as null when none has run.
   */
  public void saveProjectReport(String fileName, String description)
  {
    if(fileName == null)
      return;

    nl = ClientApp.app().Workspace().lnSeparator();

    String workspacePath = ClientApp.app().Workspace().getWorkspacePath();
    // An existing remote file ID for the path is reused; otherwise a new one is created from an
    // Identifier for that path.
    Identifier id = ClientApp.app().Workspace().getRemoteFileID(workspacePath + "/fia/" + fileName);

    if(id == null)
    {
      Identifier temp = new Identifier(workspacePath + "/fia/" + fileName);
      id = ClientApp.app().Workspace().newRemoteFileID(temp);
    }

    HecFile file = (HecFile)id.getFile();
    BufferedWriter out = file.getBufferedWriter();

    // Header lines come first: title, blank line, the two run names, the layout and an optional
    // description.
    RMAIO.fout(out,"Project Benefits Report");
    RMAIO.fout(out,"");
    RMAIO.fout(out,"With: " + with);
    RMAIO.fout(out,"Without: " + without);
    RMAIO.fout(out,"Flood Damage Report By " + reportType);

    if(description != null)
      RMAIO.fout(out,description);

    RMAIO.fout(out, "");
    // Sections are written in a fixed order: urban, structures, population, crops.
    writeUrbanData(out);
    writeStructureData(out);
    writePopulationData(out);
    writeAgData(out);

    // Failures while flushing or closing are caught and a message naming the file is printed to
    // standard output; the method returns normally either way.
    try
    {
      out.flush();
      out.close();
    }
    catch (Exception e)
    {
      System.out.println("Error in closing file " + fileName);
    }
  }

  /**
   * Writes the urban table as a title, a blank line, a header line and one line per row, each cell
   * formatted with RMAIO.sprintf at its column's width.
   */
  void writeUrbanData(BufferedWriter out)
  {
    if(out == null)
      return;

    // One width per column of the current model, so the same code serves the five-column and
    // six-column layouts.
    int[] colWidth = new int[urbanTable.getColumnCount()];
    String colHdr = new String();

    for(int i = 0; i < colWidth.length; i++)
    {
      if(urbanTable.getColumnName(i).compareTo("Damage Categories") == 0)
      {
        if(globalData.getMaxDamageCategoryLength() > 25)
          colWidth[i] = globalData.getMaxDamageCategoryLength() + 5;
        else
          colWidth[i] = 25;
      }

      colWidth[i] = 20;
      // The header and every data row use the same colWidth entries, so values line up under their
      // headings.
      colHdr = colHdr + RMAIO.sprintf(colWidth[i], urbanTable.getColumnName(i));
    }

    RMAIO.fout(out,"Project Benefits for Urban Areas");
    RMAIO.fout(out, "");
    RMAIO.fout(out, colHdr);

    for(int j = 0; j < urbanTable.getRowCount(); j++)
    {
      String row = new String();

      for(int x = 0; x < urbanTable.getColumnCount(); x++)
      {
        // Cells hold text or null; a null cell is written as an empty cell of the same width so
        // the columns stay aligned.
        String cell = (String)urbanTable.getValueAt(j, x);
        if(cell == null)
          row = row + RMAIO.sprintf(colWidth[x], "");
        else
          row = row + RMAIO.sprintf(colWidth[x], cell);
      }

      RMAIO.fout(out, row);
    }

  }

  /**
   * Writes the structures table in the same fixed-width layout as the urban section, under its own
   * title.
   */
  void writeStructureData(BufferedWriter out)
  {
    if(out == null)
      return;

    int[] colWidth = new int[structureTable.getColumnCount()];
    String colHdr = new String();

    for(int i = 0; i < colWidth.length; i++)
    {
      if(structureTable.getColumnName(i).compareTo("Damage Categories") == 0)
      {
        if(globalData.getMaxDamageCategoryLength() > 25)
          colWidth[i] = globalData.getMaxDamageCategoryLength() + 5;
        else
          colWidth[i] = 25;
      }

      colWidth[i] = 20;
      colHdr = colHdr + RMAIO.sprintf(colWidth[i], structureTable.getColumnName(i));
    }

    RMAIO.fout(out,"Project Benefits for Structures");
    RMAIO.fout(out, "");
    RMAIO.fout(out, colHdr);

    for(int j = 0; j < structureTable.getRowCount(); j++)
    {
      String row = new String();

      for(int x = 0; x < structureTable.getColumnCount(); x++)
      {
        String cell = (String)structureTable.getValueAt(j, x);
        if(cell == null)
          row = row + RMAIO.sprintf(colWidth[x], "");
        else
          row = row + RMAIO.sprintf(colWidth[x], cell);
      }

      RMAIO.fout(out, row);
    }

  }

  /**
   * Writes the population table in the same fixed-width layout as the urban section, under its own
   * title.
   */
  void writePopulationData(BufferedWriter out)
  {
    if(out == null)
      return;

    int[] colWidth = new int[populationTable.getColumnCount()];
    String colHdr = new String();

    for(int i = 0; i < colWidth.length; i++)
    {
      if(populationTable.getColumnName(i).compareTo("Damage Categories") == 0)
      {
        if(globalData.getMaxDamageCategoryLength() > 25)
          colWidth[i] = globalData.getMaxDamageCategoryLength() + 5;
        else
          colWidth[i] = 25;
      }

      colWidth[i] = 20;
      colHdr = colHdr + RMAIO.sprintf(colWidth[i], populationTable.getColumnName(i));
    }

    RMAIO.fout(out,"Project Benefits for Population");
    RMAIO.fout(out, "");
    RMAIO.fout(out, colHdr);

    for(int j = 0; j < populationTable.getRowCount(); j++)
    {
      String row = new String();

      for(int x = 0; x < populationTable.getColumnCount(); x++)
      {
        String cell = (String)populationTable.getValueAt(j, x);
        if(cell == null)
          row = row + RMAIO.sprintf(colWidth[x], "");
        else
          row = row + RMAIO.sprintf(colWidth[x], cell);
      }

      RMAIO.fout(out, row);
    }

  }

  /**
   * Writes the crop table in the same fixed-width layout as the urban section, under its own
   * title.
   */
  void writeAgData(BufferedWriter out)
  {
    if(out == null)
      return;

    int[] colWidth = new int[agTable.getColumnCount()];
    String colHdr = new String();

    for(int i = 0; i < colWidth.length; i++)
    {
      if(agTable.getColumnName(i).compareTo("Damage Categories") == 0)
      {
        if(globalData.getMaxDamageCategoryLength() > 25)
          colWidth[i] = globalData.getMaxDamageCategoryLength() + 5;
        else
          colWidth[i] = 25;
      }

      colWidth[i] = 20;
      colHdr = colHdr + RMAIO.sprintf(colWidth[i], agTable.getColumnName(i));
    }

    RMAIO.fout(out,"Project Benefits for Crops");
    RMAIO.fout(out, "");
    RMAIO.fout(out, colHdr);

    for(int j = 0; j < agTable.getRowCount(); j++)
    {
      String row = new String();

      for(int x = 0; x < agTable.getColumnCount(); x++)
      {
        String cell = (String)agTable.getValueAt(j, x);
        if(cell == null)
          row = row + RMAIO.sprintf(colWidth[x], "");
        else
          row = row + RMAIO.sprintf(colWidth[x], cell);
      }

      RMAIO.fout(out, row);
    }

  }

}
