package hec.fia.model;

import hec.heclib.util.HecTime;
import hec.model.Manager;
import hec.model.RunInfo;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.TableModel;

import rma.swing.table.RmaTableModel;
import rma.util.RMAIO;

/**
 * Generates an annual report containing totals from each of the run evetns.
 */
public class AnnualProjectBenefitsReport extends Manager
  implements IProjectBenefitsRpt
{
  /** Holds all of the individual runs to be analyzed.
   */
  Vector m_individualProjectReports  = new Vector( );

  /** The run name for every individual project report run. */
  Vector m_individualProjectReportNames = new Vector();
  
  /** The various report types to choose from. */
  String[] m_reportTypes;

  HecTime m_fiscalYear;

  /** The current report type.  See getReportType for details. */
  String m_reportType;

  /** This flag determines what type of report type to show. */
  boolean m_reportLeveeBenefits = true;
  
  /** This is the name for the current report.  I.E The name of the Runset to which the report belongs. */
  String m_reportName = "";
  
  /** Used to designate data for levee reports. */
  public static final int LEVEE = 0;

  /** Used to designate data for reservoir reports. */
  public static final int RESERVOIR = 1;
  
  AnnualTableModel m_structureTableModel;

  AnnualTableModel m_agTableModel;

  AnnualTableModel m_urbanTableModel;

  AnnualTableModel m_populationTableModel;

  private int NUM_FIXED_COLUMNS = 0;
  
  /**
   * Each entry of rl becomes its own event: it is wrapped in a one-element Vector and given its
   * own ProjectBenefits2Rpt. An entry must be a RunInfo or an FiaRun, or getFiaRun throws.
   * runNames may be shorter than rl.
   */
  public AnnualProjectBenefitsReport( fiaGlobalData gd, FiaSystem fs, Vector rl,  Vector runNames)
  {
    for( int i = 0; i < rl.size( ); i++ )
    {
      FiaRun run = getFiaRun( rl.elementAt( i ) );
      Vector v = new Vector();
      v.addElement( run );
      
      ProjectBenefits2Rpt report =
        new ProjectBenefits2Rpt( gd, (FiaSystem)null, v, new HecTime( ) );
      
      // Names are kept parallel to m_individualProjectReports. A missing or null name is stored as
      // "", so event index i always finds its own entry in getEventName.
      if( i < runNames.size() && runNames.elementAt(i) != null )
        m_individualProjectReportNames.addElement(runNames.elementAt(i));
      else
        m_individualProjectReportNames.addElement("");
      
      m_individualProjectReports.addElement( report );
    }

    // Index 0, "Impact Area", is special. EventTableModel and ProjectTableModel compare
    // m_reportType with m_reportTypes[0] to pick 4 instead of 5 fixed columns and a column offset
    // of 1 instead of 2.
    m_reportTypes = new String[10];

    m_reportTypes[0] = "Impact Area";
    m_reportTypes[1] = "Corps District";
    m_reportTypes[2] = "State";
    m_reportTypes[3] = "County";
    m_reportTypes[4] = "Township";
    m_reportTypes[5] = "Watershed";
    m_reportTypes[6] = "Subbasin";
    m_reportTypes[7] = "Congressional District";
    m_reportTypes[8] = "Community";
    m_reportTypes[9] = "Flood Control District";
    
    buildDataModels();
  }

  /**
   * Sets the name of the report.  If null is passed, the current name is kept.
   * @param name
   */
  public void setReportName( String name )
  {
    if( name == null )
      return;
    m_reportName = name;
  }

  /**
   * Returns the report name that has been set.
   * 
   * @return
   */
  public String getReportName()
  {
    return m_reportName;
  }

  /**
   * Initialize any applicable variables.
   */
  public void init( )
  {

  }

  public RmaTableModel getStructureReport( )
  {
    return m_structureTableModel;
  }

  public RmaTableModel getPopulationReport( )
  {
    return m_populationTableModel;
  }

  public RmaTableModel getAgReport( )
  {
    return m_agTableModel;
  }

  public RmaTableModel getUrbanReport( )
  {
    return m_urbanTableModel;
  }

  /**
   * Returns a list of Strings describing all of the various
   * report types.
   */
  public String[] getReportTypes( )
  {
    return m_reportTypes;
  }

  public TableModel getAnnualTableModel( )
  {
    Vector v = new Vector( );

    // getEventTableModel returns null only for an index outside 0..getEventCount()-1, so here
    // every event is included.
    for( int i = 0; i < getEventCount( ); i++ )
    {
      TableModel tm = getEventTableModel( i );

      if( tm != null )
        v.addElement( tm );
    }

    TableModel[] tmArray = new TableModel[v.size( )];

    v.copyInto( tmArray );

    return new AnnualTableModel( tmArray );
  }

  /**
   * Returns the report type currently being viewed.
   */
  public String getReportType( )
  {
    return m_reportType;
  }

  /**
   * Returns a list of Strings naming the runs in the report.
   */
  public String[] getRunNames( )
  {
    return new String[] { "Annual Project Benefits Report" };
  }

  /**
   * Currently does nothing; the levee/reservoir flag cannot be changed.
   * 
   * @param report Ignored.
   */
  public void setReportLeveeBenefits( boolean report )
  {
  }

  /**
   * Returns true if the report currently being viewed is a levee report.
   */
  public boolean getReportLeveeBenefits( )
  {
    return m_reportLeveeBenefits;
  }

  /**
   * Sets the current report type.
   */
  public void createReport( String reportType, String with )
  {
    // Every event report is switched to the new type before m_reportType is stored.
    // EventTableModel reads m_reportType when it is built, so this must run before
    // getEventTableModel and the project tables that use it.
    for( int i = 0; i < m_individualProjectReports.size( ); i++ )
    {
      ( (ProjectBenefits2Rpt)m_individualProjectReports.elementAt( i ) ).createReport( reportType, with );
    }

    m_reportType = reportType;
    buildDataModels( );
  }
  
  /**
   * Hook for building the table models; currently does nothing.
   */
  private void buildDataModels( )
  {
  }

  /**
   * Returns the number of events in the report.  Note: the Total column in the EventTableModel is not
   * included by this count.
   */
  public int getEventCount( )
  {
    return m_individualProjectReports.size();
  }

  /**
   * Returns the name of the specified event.
   */
  public String getEventName(int i)
  {
    if(i < 0 || i >= m_individualProjectReportNames.size())
      return "";
    return (String)m_individualProjectReportNames.elementAt(i);
  }
  
  /**
   * Returns a TableModel that wraps each of the Urban and Ag models together in
   * a table with "With/Without Project" and "Total" columns included.
   * These tables are the tables that are used by the Event Report Tabs found in
   * the Annual report.
   * 
   * @param i The index of the event.
   * 
   * @return
   */
  public TableModel getEventTableModel( int i )
  {
    if( i >= 0 && i < getEventCount( ) )
    {
      ProjectBenefits2Rpt projBennefits =
        ( (ProjectBenefits2Rpt)m_individualProjectReports.elementAt( i ) );

      TableModel urbanModel = projBennefits.getUrbanReport( );

      TableModel agModel = projBennefits.getAgReport( );

      return new EventTableModel( urbanModel, agModel );
    }

    return null;
  }

  /**
   * Returns the Project section of the Reservoir Benefits report. Data is organized as follows: Rows: Name of reservoir from name table + all of the
   * benefit categories in ProjectBenefits2Rpt Columns: The names of Events + "Total" column
   */
  public TableModel getReservoirProjectTableModel( )
  {
    // The cast holds because every index in this loop is in range, and there getEventTableModel
    // always returns an EventTableModel.
    EventTableModel[] models = new EventTableModel[getEventCount( )];

    for( int i = 0; i < models.length; i++ )
      models[i] = (EventTableModel)getEventTableModel( i );

    return new ProjectTableModel( models, AnnualProjectBenefitsReport.RESERVOIR );
  }

  /**
   * Returns the Project section of the Levee Benefits report. Data is organized as follows: Rows: Name of reservoir from name table + all of the
   * benefit categories in ProjectBenefits2Rpt Columns: The names of Events + "Total" column
   */
  public TableModel getLeveeProjectTableModel( )
  {
    EventTableModel[] models = new EventTableModel[getEventCount( )];

    for( int i = 0; i < models.length; i++ )
      models[i] = (EventTableModel)getEventTableModel( i );

    return new ProjectTableModel( models, AnnualProjectBenefitsReport.LEVEE );
  }

  /**
   * Returns the name of the fiscal year of the run; currently always empty.
   *
   * @return String  The fiscal year name
   */
  public String getFiscalYear( )
  {
    return "";
  }

  /**
   * Returns the column groupings for a given column name.
   *
   * @param id int  The column to use when calculating the groups.
   *
   * @return int[]  An integer array that corresponds to the number of columns in each group.
   */
  public int[] getColumnGroup( int id, String reportType )
  {
    //Since the event tables and otherwise can all have different groups, we'll
    //just default to these ones.
    if( m_individualProjectReports.size( ) > 0 )
      return ( (ProjectBenefits2Rpt)m_individualProjectReports.elementAt( 0 ) ).getColumnGroup( id, reportType );
    else
      return new int[0];
  }

  /**
   * Like getColumnGroup, this defers to the first event report, since all events are taken to
   * share one layout. With no events the result is an empty array.
   */
  public int[] getTotalRows(int type)
  {
    //Since the event tables and otherwise can all have different groups, we'll
    //just default to these ones.
    if( m_individualProjectReports.size( ) > 0 )
      return ( (ProjectBenefits2Rpt)m_individualProjectReports.elementAt( 0 ) ).getTotalRows(type);
    else
      return new int[0];
  }

  /**
   * Given an hec.model.RunInfo Object or an FiaRun Object, returns the
   * underlying FiaRun
   *
   * @param obj Object  a RunInfo or FiaRun
   */
  FiaRun getFiaRun( Object obj )
  {
    FiaRun run;

    // A RunInfo is unwrapped through its run field, which must hold an FiaRun or the cast fails.
    if( obj instanceof RunInfo )
    {
      run = (FiaRun)( (RunInfo)obj ).run;
    }
    else if( obj instanceof FiaRun )
    {
      run = (FiaRun)obj;
    }
    else
    {
      throw new RuntimeException( "Invalid Run Object found in getFiaRun().  "
                                  + "Input must either be of type hec.fia.model.FiaRun or hec.model.RunInfo" );
    }
    return run;
  }
  
  /**
   * A TableModel that contains the Urban and Ag tables for a specific Event inside of an Annual Benefits report.
   */
  private class EventTableModel extends RmaTableModel
 {
    /**
     * The urban and ag models are read with the same row and column indices, so they must share
     * one layout. Either may be null; the other is then used alone.
     */
    TableModel m_urbanModel = null;

    TableModel m_agModel = null;

    int m_rowCount = 0;

    Hashtable m_rowIndex = new Hashtable( );

    int NUM_FIXED_COLUMNS;

    int WITHOUT_PROJ_COL;

    int NUM_UNFIXED_COLUMNS;

    public EventTableModel( TableModel urbanModel, TableModel agTableModel )
    {
      m_urbanModel = urbanModel;

      m_agModel = agTableModel;

      //Calculate the number of rows that this table will have.  Will be either equal to the number
      //of rows in the urban or ag models.
      TableModel tm = getValidModel( );

      // The urban model sets the layout when present, otherwise the ag model. A source row is kept
      // when column 1 or column 0 reads "Total". m_rowIndex maps output row to source row, e.g.
      // Totals at source rows 4 and 9 give {0 to 4, 1 to 9}.
      for( int i = 0; tm != null && i < tm.getRowCount( ); i++ )
      {
        Object obj = tm.getValueAt( i, 1 );

        Object obj2 = tm.getValueAt( i, 0 );

        if( ( obj != null && obj.toString( ).equals( "Total" ) )
            || ( obj2 != null && obj2.toString( ).equals( "Total" ) ) )
        {
          //So, m_rowIndex will contain the index of the row that contains
          //the value "Total."
          m_rowIndex.put( new Integer( m_rowCount ), new Integer( i ) );
          //The new table will only store the rows corresponding to a "Total."
          m_rowCount++;
        }
      }

      //If it's an impact area report type, then 4, else 5.
      NUM_FIXED_COLUMNS = ( AnnualProjectBenefitsReport.this.m_reportType.equals( AnnualProjectBenefitsReport.this.m_reportTypes[0] ) ) ? 4 : 5;

      WITHOUT_PROJ_COL = NUM_FIXED_COLUMNS - 1;

      // Example: a source of 11 columns with 5 fixed columns leaves 6 unfixed.
      NUM_UNFIXED_COLUMNS = tm.getColumnCount( ) - NUM_FIXED_COLUMNS;
    }

    /**
     * Continuing the example: 3 + 6/2 - 1 = 5 columns. Those are name, With, Without, one category
     * column and Total.
     */
    public int getColumnCount( )
    {
      //Fixed Columns + (num unfixed cols).
      //The number of unfixed columns has to be divided by two since there will be one
      //for the Urban Model and the other for the Ag Model.  But, these columns will be merged
      //together to save space and increase the readibility.  Also, the - 1 is subtracted away
      //as to not include the last "Total" column in the Ag and Urban tables.  The table created by this
      //method will have a single column with the name "Total" that will be the Ag + Urban totals.
      return 3 + ( NUM_UNFIXED_COLUMNS / 2 ) - 1;
    }

    public int getRowCount( )
    {
      return m_rowCount;
    }

    /**
     * Dis-enable editing.
     * 
     * @param row
     * @param col
     * @return
     */
    public boolean isCellEditable( int row, int col )
    {
      return false;
    }

    public String getColumnName( int column )
    {
      switch( column )
      {
      case 0:
        return m_reportType;
      case 1:
        return "With\nProject";
      case 2:
        return "Without\nProject";
      default:
      {
        if( column == getColumnCount( ) - 1 )
          return "Total";

        TableModel tm = getValidModel( );

        if( tm == null )
          return "";

        return tm.getColumnName( translateToProjectBenefitsProjectColumns( column ) );
      }
      }
    }

    /**
     * Output column c reads source column NUM_FIXED_COLUMNS + 1 + (c - 3), and the Total column
     * reads source column NUM_FIXED_COLUMNS. With 5 fixed columns, column 3 reads source 6 and
     * Total reads source 5.
     */
    private int translateToProjectBenefitsProjectColumns( int col )
    {
      if( col == getColumnCount( ) - 1 )
        return NUM_FIXED_COLUMNS;

      return NUM_FIXED_COLUMNS + 1 + ( col - 3 );
    }

    /**
     * If the desired cell is in the first column, then return only the first column value; otherwise return the other two colunn values for the
     * appropriate row, either Total or otherwise.
     * 
     * @param row
     * @param col
     * @return
     */
    public Object getValueAt( int row, int col )
    {
      if( row >= 0 && row < getRowCount( ) )
      {
        TableModel model = getValidModel( );

        if( model == null )
          return null;

        // Row r takes the (r+1)-th non-blank entry of source column 0, so the nth Total row is
        // labelled with the nth non-blank name.
        if( col == 0 )
        {
          //Return the same #/col cell in model.
          int counter = 0;

          for( int i = 0; i < model.getRowCount( ); i++ )
          {
            Object obj = model.getValueAt( i, 0 );

            if( obj != null && !obj.toString( ).equals( "" ) )
              counter++;

            if( counter == row + 1 )
              return obj;
          }
        }

        //short int to bump up the index of the table to look at due to
        //non Impact Area report types having an extra column.
        int bumper = ( !m_reportType.equals( m_reportTypes[0] ) ) ? 2 : 1;

        // With and Without (columns 1 and 2) read source columns col + bumper. For Impact Area
        // those are columns 2 and 3; for every other type, 3 and 4.
        Integer map = (Integer)m_rowIndex.get( new Integer( row ) );

        if( map == null )
          return "NULL MAP";

        int mappedRow = map.intValue( );

        //The With/Without Project columns: sum the urban and ag values.
        if( col == 1 || col == 2 )
        {
          Object obj1 = ( m_urbanModel != null ) ? m_urbanModel.getValueAt( mappedRow, col + bumper ) : null;

          Object obj2 = ( m_agModel != null ) ? m_agModel.getValueAt( mappedRow, col + bumper ) : null;

          return sumValues( obj1, obj2 );
        }
        //If we get in this else, it's one of the other columns.
        else
        {
          //So, we don't want the column corresponding to the "Total" part of each report.
          //So, lets instead get that total from the urban + ag.
          int mappedCol = translateToProjectBenefitsProjectColumns( col );
          Object obj1 = ( m_urbanModel != null ) ? m_urbanModel.getValueAt( mappedRow, mappedCol ) : null;

          Object obj2 = ( m_agModel != null ) ? m_agModel.getValueAt( mappedRow, mappedCol ) : null;

          return sumValues( obj1, obj2 );
        }
      }
      else
        return null;
    }

    /**
     * A NEGATIVE_INFINITY result from RMAIO.parseDouble counts as zero, so a value missing on one
     * side leaves the other side as the sum. The total is passed through RMAIO.setPrecision2 with
     * 0.
     */
    private Object sumValues( Object obj1, Object obj2 )
    {
      double value1 = RMAIO.parseDouble( obj1 );

      double value2 = RMAIO.parseDouble( obj2 );

      double tempValue = ( ( value1 == Double.NEGATIVE_INFINITY ) ? 0 : value1 ) + ( ( value2 == Double.NEGATIVE_INFINITY ) ? 0 : value2 );

      return RMAIO.setPrecision2( tempValue, 0 );
    }

    private TableModel getValidModel( )
    {
      if( m_urbanModel != null )
        return m_urbanModel;
      return m_agModel;
    }
  }

  /**
   * The model for a certain report (like Urban Assets Report, for example).  This
   * enables all of the individual Runs to be added together in a somewhat transparent way.
   *
   * Each of the tables will need to all have the same columns in order to be able to add them
   * together.
   */
  private class AnnualTableModel extends RmaTableModel
  {
    /**
     * Row count, column count and headings all come from the first report. The other reports are
     * read with the same indices, so they must have at least as many rows and columns.
     */
    TableModel[] m_individualReports = null;

    public AnnualTableModel( TableModel[] individualReport )
    {
      m_individualReports = individualReport;
    }

    public boolean isCellEditable( int row, int col )
    {
      return false;
    }

    public String getColumnName( int col )
    {
      return ( m_individualReports == null || m_individualReports.length <= 0 ) ? ""
          : m_individualReports[0].getColumnName( col );
    }

    public int getColumnCount( )
    {
      return ( m_individualReports == null || m_individualReports.length <= 0 ) ? 0
          : m_individualReports[0].getColumnCount( );
    }

    public int getRowCount( )
    {
      return ( m_individualReports == null || m_individualReports.length <= 0 ) ? 0
          : m_individualReports[0].getRowCount( );
    }

    public Object getValueAt( int row, int col )
    {
      if( m_individualReports == null || m_individualReports.length == 0 )
        return null;

      //Just get the column.
      if( col == 0 )
      {
        return m_individualReports[0].getValueAt( row, col );
      }
      else
      {
        // The first report's value starts the sum. Each later report adds its value unless
        // RMAIO.parseDouble gives NEGATIVE_INFINITY for it. Column 0 is returned from the first
        // report without summing.
        Object obj = m_individualReports[0].getValueAt( row, col );

        double value = RMAIO.parseDouble( obj );

        for( int i = 1; i < m_individualReports.length; i++ )
        {
          double tempValue =
            RMAIO.parseDouble( m_individualReports[i].getValueAt( row, col ) );

          if( tempValue != Double.NEGATIVE_INFINITY )
            value += tempValue;
        }

        return RMAIO.setPrecision2( value, 0 );
      }
    }
  }

  /**
   * Makes a table model that accepts a variable number of event TableModels.
   * The first column of the table is the name of the project, followed by one
   * column per event and a final column with the total of all events.  The data
   * shown depends on whether a Levee or Reservoir report is requested.
   */
  private class ProjectTableModel extends RmaTableModel
  {
    /**
     * Column 0 is the name, columns 1..n show m_events[0..n-1], and the last column is the total.
     * With 3 events there are 5 columns, and column 2 reads m_events[1].
     */
    TableModel[] m_events;

    int m_rowCount = 0;

    Hashtable m_rowIndex = new Hashtable( );

    int NUM_FIXED_COLUMNS;

    int WITHOUT_PROJ_COL;

    int NUM_UNFIXED_COLUMNS;

    int m_projectReportType;

    /**
     * Assumes that all of the events have the same number of rows.
     * 
     * @param events
     * @param reportType
     */
    public ProjectTableModel( TableModel[] events, int reportType )
    {
      m_events = events;

      // The row count comes from the first non-null event, and the other events are read with the
      // same row index.
      TableModel tm = getValidModel( );

      //All of the tables should have the same number of rows.
      m_rowCount = ( tm != null ) ? tm.getRowCount( ) : 0;

      m_projectReportType = reportType;
    }

    public int getColumnCount( )
    {
      //Name column + one column per event + the total column.
      return 2 + ( ( m_events != null ) ? m_events.length : 0 );
    }

    public int getRowCount( )
    {
      return m_rowCount;
    }

    /**
     * Dis-enable editing.
     * 
     * @param row
     * @param col
     * @return
     */
    public boolean isCellEditable( int row, int col )
    {
      return false;
    }

    public String getColumnName( int column )
    {
      //Name of the project.
      if( column == 0 )
        return "Name";
      else if( column == ( getColumnCount( ) - 1 ) )
        return "Total\nAll Events";

      // Event column c is titled with the name of event c-1, or "" when no name was given for that
      // run.
      return AnnualProjectBenefitsReport.this.getEventName( column - 1 );
    }

    private int translateToProjectBenefitsProjectColumns( int col )
    {
      return col - 1;
    }

    /**
     * If the desired cell is in the first column, then return the project name; otherwise return the
     * value of the appropriate event, or the total of all events for the last column.
     * 
     * @param row
     * @param col
     * @return
     */
    public Object getValueAt( int row, int col )
    {
      if( row >= 0 && row < getRowCount( ) )
      {
        TableModel model = getValidModel( );

        if( model == null )
          return null;

        if( col == 0 )
        {
          //Return the same #/col cell in model.
          int counter = 0;

          // This uses the same rule as EventTableModel: row r takes the (r+1)-th non-blank entry
          // in column 0 of the first non-null event.
          for( int i = 0; i < model.getRowCount( ); i++ )
          {
            Object obj = model.getValueAt( i, 0 );

            if( obj != null && !obj.toString( ).equals( "" ) )
              counter++;

            if( counter == row + 1 )
              return obj;
          }
        }

        //short int to bump up the index of the table to look at due to
        //non Impact Area report types having an extra column.
        int bumper = ( !m_reportType.equals( m_reportTypes[0] ) ) ? 2 : 1;

        //The last column is the total of all events.
        if( col == ( getColumnCount( ) - 1 ) )
        {
          return sumRow( row );
        }
        //If we get in this else, it's one of the event columns.
        else
        {
          //So, the column to query is the project column.
          TableModel event = m_events[col - 1];

          //Fatal error since we have an invalid col here.
          if( event == null )
            return null;

          //Levee reports use a single column of the event.
          if( m_projectReportType == LEVEE )
            return event.getValueAt( row, 3 );

          //Reservoir reports sum the event's project columns, excluding its last "Total" column.
          else if( event.getColumnCount( ) > 5 )
          {
           // A reservoir report sums event columns 4 up to, but not including, the last one; a
           // 7-column event gives columns 4 and 5. A levee report reads only event column 3. For a
           // reservoir report, an event with 5 or fewer columns gives null.
           Object sum = event.getValueAt( row, 4 );

            for( int z = 5; z < event.getColumnCount() - 1; z++ )
              sum = sumValues( sum, event.getValueAt( row, z ) );

            return sum;
          }

          return null;
        }
      }
      else
        return null;
    }

    /**
     * returns a sum of psasted row.
     * 
     * @param row
     */
    private Object sumRow( int row )
    {
      // Only columns 0 through count-2 are summed. Including the last column would call getValueAt
      // on it, and that calls sumRow again without end.
      int numColumns = getColumnCount( );

      //Subtract one to take care of the total column.
      numColumns--;

      Object sum = getValueAt( row, 0 );

      for( int i = 1; i < numColumns; i++ )
        sum = sumValues( sum, getValueAt( row, i ) );

      return sum;
    }

    /**
     * This follows the same rule as EventTableModel.sumValues: a NEGATIVE_INFINITY parse counts as
     * zero, and the result goes through RMAIO.setPrecision2 with 0.
     */
    private Object sumValues( Object obj1, Object obj2 )
    {
      double value1 = RMAIO.parseDouble( obj1 );

      double value2 = RMAIO.parseDouble( obj2 );

      double tempValue = ( ( value1 == Double.NEGATIVE_INFINITY ) ? 0 : value1 ) + ( ( value2 == Double.NEGATIVE_INFINITY ) ? 0 : value2 );

      return RMAIO.setPrecision2( tempValue, 0 );
    }

    private TableModel getValidModel( )
    {
      //Returns the first non-null event model.
      for( int i = 0; m_events != null && i < m_events.length; i++ )
      {
        if( m_events[i] != null )
          return m_events[i];
      }

      return null;
    }
  }
}
