package hec.fia.server;

import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.model.IGlobalData;
import hec.fia.model.fiaDamageCategoryData;
import hec.model.PairedValues;
import hec.model.PairedValuesExt;
import hec.model.ParamDoubleTableModel;

import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * Each row stores every column. Column 0 is elevation and column 1 is area, for the elevation-area
 * data. Column 2 is elevation for the damage data, followed by a damage block, a structure-count
 * block and a population block, each one column per damage category. The category type and view
 * pick which stored columns are shown.
 */
public class DamageFunctionTableModel extends ParamDoubleTableModel
{
public static final int ELEV_AREA = 0;
public static final int ELEV_POPULATION = 1;
public static final int ELEV_STRUCTURE = 2;
public static final int ELEV_URBAN = 3;	
public static final int TOTAL_DAMAGE = 4;
public static final int DAMAGE_CAT = 5;


int _categoryType = ELEV_AREA;
int _view = DAMAGE_CAT;  //final view of matrix.
int _numDC = 0;   //number of damage categories.
int OFFSET = 3; //damage cat models start at column 3. 0 based
String[] _columnNames = null;
PairedValues _elevationArea = null;
PairedValuesExt _elevationDamage = null;
IGlobalData _globalData = null;


/**
 * Sets the view of this matrix. 
 * @param view 
 */
public void setViewType(int view)
{
	_view = view;
	// Fires a structure change because the column count, names and mapping all depend on the view.
	fireTableStructureChanged();
}

/**
 * Sets the category type, the columns in the matrix depend on this.
 * @param type 
 */
public void setCategoryType(int type)
{
	_categoryType = type;
	fireTableStructureChanged();
}

private int computeNumberColumns()
{

	// With 2 damage categories a row is 3 + 3 * 2 = 9 wide, matching the 9 columns setData names.
	return 3+ 3 * _numDC;
}

/**
 * The model keeps track of the data separated by elevationArea and 
 * elevationDamage.  The changes made to the matrix are posted directly
 * to the table.  This method updates the 2 separate tables that contain 
 * the data.
 */
@SuppressWarnings("rawtypes")
public void commitData()
{
	// Both stores are cleared first, so after a commit they hold only what the table rows contain.
	_elevationArea.clearValues();
	_elevationDamage.clearValues();
	for(int i = 0; i < rows.size(); i++)
	{
		List rowList = (List)rows.get(i);
		if(rowList.size() >= 2)
		{
			double elev = RMAIO.parseDouble(rowList.get(0));
			double area = RMAIO.parseDouble(rowList.get(1));
			if(RMAConst.isValidValue(elev))
			{
				_elevationArea.addPair(elev, area);
			}
		}
		
		// Everything from column 2 onward is one damage entry: the first value is x and the rest
		// are y. For example, a 9-wide row gives x from column 2 and 6 y values from columns 3 to
		// 8.
		int size = rowList.size() - 2;
		if(size > 0)
		{
			double xval = -1.0;
			int numYVals = size - 1;
			if(numYVals >= 0)
			{
				double[] yval = new double[numYVals];
				for(int z = 0; z < size; z++)
				{
					if(z == 0)
						xval = RMAIO.parseDouble(rowList.get(z+2));
					else
						yval[z-1] = RMAIO.parseDouble(rowList.get(z+2));
				}
				// Rows whose x fails RMAConst.isValidValue, and rows with an invalid elevation
				// above, are left out of the stores.
				if(RMAConst.isValidValue(xval))
				{
					_elevationDamage.addPair(xval, yval);
				}
			}	
		}
	}		
		
}
/**
 * Sets the data to operate on.
 * @param elevationArea values that contain elevation vs. area pairs.
 * @param elevationDamage values that contain lots of elevation vs. damage
 * category pairs.
 * @param globalData data that contains current units and damage
 * categories.
 *
 */
@SuppressWarnings("rawtypes")
public void setData(PairedValues elevationArea, PairedValuesExt elevationDamage,
	IGlobalData globalData)
{
	_elevationArea = elevationArea;
	_elevationDamage = elevationDamage;
	_globalData = globalData;
	
	List dcList = _globalData.getDamageCategoryList();
	
	int size = dcList != null?dcList.size():0;
	_numDC  = size; 
	_columnNames = new String[size * 3 + 3];  //names for last view
	colParamId = new int[size * 3 + 3];
	_columnNames[ELEV_AREA] = new String("Elevation\n(%S)");  
	_columnNames[ELEV_POPULATION] = new String("Area\n(%S)");  
	_columnNames[2] = new String("Elevation\n(%S)");
	colParamId[ELEV_AREA] = Parameter.PARAMID_ELEV;
	colParamId[ELEV_POPULATION] = Parameter.PARAMID_AREAIMPACTED;
	colParamId[2] = Parameter.PARAMID_ELEV;
	
	for(int d = 0; d < size; d++)
	{
		 fiaDamageCategoryData dc = (fiaDamageCategoryData)dcList.get(d);

		if(dc._category.compareTo("Total Damage") == 0)
		{
			_columnNames[d+OFFSET] = new String("Total Damage\n(%S)");
			colParamId[d + OFFSET] = Parameter.PARAMID_CURENCY;
			_columnNames[OFFSET + size + d] = new String("Total Number of Structures Impacted");  //number of structures damaged 
			colParamId[OFFSET + size + d] = -1;
			_columnNames[OFFSET + (2 * size) + d] = new String("Total Population Impacted"); 
			colParamId[OFFSET + (2 * size) + d] = -1;
		}
		else
		{
			_columnNames[d+OFFSET] = new String(dc._category + "\n(" + "%S" + ")");
			colParamId[d + OFFSET] = Parameter.PARAMID_CURENCY;
			_columnNames[OFFSET + size + d] = new String(dc._category + "\nNumber of Structures");  //number of structures damaged 
			colParamId[OFFSET + size + d] = -1;
			_columnNames[OFFSET + 2 * size + d] = new String("Population \n" + dc._category);

			colParamId[OFFSET + (2 * size) + d] = -1;
		}
	}  // end of elevation header set up.....

	// Now set up the rows.
	rows.clear();  //1st remove existing values.

	double[] xarray = _elevationArea.getXArray();
	double[] yarray = _elevationArea.getYArray();
	
	// The row count follows whichever series is longer. Rows are created on demand by either loop.
	for (int i=0; (xarray != null && i < xarray.length); ++i)
	{
		if((i >= rows.size() || rows.get(i) == null))
			rows.add(createDefaultRow());

		List row = (List)rows.get(i);
		row.set(ELEV_AREA, new ParamDouble(xarray[i], Parameter.PARAMID_ELEV, 
			_globalData.getUnitSystem()));
		row.set(ELEV_POPULATION, new ParamDouble(yarray[i], 
			Parameter.PARAMID_AREAIMPACTED, _globalData.getUnitSystem()));
	}
	xarray = _elevationDamage.getXArray();
	int numSets = _elevationDamage.getNumberCurves();
	yarray = _elevationDamage.getYArray();
	for(int i = 0; (xarray != null && i < xarray.length); ++i)
	{
		if((i >= rows.size() || rows.get(i) == null))
			rows.add(createDefaultRow());

		List row = (List)rows.get(i);
		row.set(ELEV_STRUCTURE, new ParamDouble(xarray[i], Parameter.PARAMID_ELEV, 
			_globalData.getUnitSystem()));
		/**
		 * Note, i'm not going to bother checking the y values since the xvalues 
		 * should dictate the largest size.  this is dependent on the the 
		 * code generating the elevationDamage values acutally doing things right.
		 */
		for(int z = 0; z < numSets; z++)
		{
			// Curves that would fall past the end of the row are skipped.
			if(OFFSET+z < row.size())
			{
				yarray = _elevationDamage.getYArray(z);
				// A curve shorter than the x array is padded with negative infinity for the
				// missing rows.
				if(i < yarray.length)
					row.set(OFFSET + z, new ParamDouble(yarray[i], 
						Parameter.PARAMID_AREAIMPACTED,_globalData.getUnitSystem()));
				else 
					row.set(OFFSET + z,  new ParamDouble(Double.NEGATIVE_INFINITY, 
						Parameter.PARAMID_AREAIMPACTED,_globalData.getUnitSystem()));
			}
		}
	}
	/**
	 * Go ahead and add a few new rows - 
	 */
	
	for(int i = 0; i < 10; i++)
		 rows.add(createDefaultRow());
		 
	fireTableDataChanged();
}

@SuppressWarnings("rawtypes")
private List createDefaultRow()
{
	int numColumns = computeNumberColumns();
	List row = new Vector();
	for(int i = 0; i < numColumns; i++)
		row.add(null);
	
	return row;
}

/**
 * add a row
 */
protected void addRow()
{
	rows.add(createDefaultRow());
	int index = rows.size() - 1;
	fireTableRowsInserted(index, index);
}

/**
 * Added for pasting
 * @param newRow
 */
@SuppressWarnings("rawtypes")
public void addRow(Vector newRow)
{
	for(int i = 0; i < computeNumberColumns(); i++)
		newRow.addElement(new String());
	rows.addElement(newRow);
	fireTableRowsInserted(rows.size()-1, rows.size()-1);

}

/**
 * Inserts a row at index row. If rowData is null, it creates a default row,
 * otherwise it sizes rowData to the number of columns and inserts it.
 * @param row the row to insert the new rowData.
 * @param rowData data for the row
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public void insertRow(int row, Vector rowData)
{
	if (rowData == null)
	{
		rowData = (Vector)createDefaultRow();
	}
	else
	{
		// The row is padded with nulls or truncated to the full stored row width.
		rowData.setSize(computeNumberColumns());
		List newRow = rowData;
	}
	rows.insertElementAt(rowData, row);

	newRowsAdded(new TableModelEvent(this, row, row,
		TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
}

/**
 * Inserts cnt copies of rowData starting at startRow.
 * @param startRow the row to start inserting the rowData.
 * @param cnt the number of rows to insert
 * @param rowData data that will be used to fill the row with.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public void insertRows(int startRow, int cnt, Vector rowData)
{
	List newRow;
	if (rowData == null)
		newRow = createDefaultRow();
	else
	{	
		rowData.setSize(computeNumberColumns());
		newRow = rowData;
	}
	int row;
	for ( row = 0; row < cnt; row++)
	{
	     // Each inserted row is its own copy, so rows never share a list.
	     Vector arrayList = new Vector();
	     arrayList.addAll(newRow);
	     rows.insertElementAt(arrayList, startRow);
	 
	}
	newRowsAdded(new TableModelEvent(this, startRow, startRow + row,
		TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	
}

/**
 * This maps a shown column to a stored column. Column 0 of any category view maps to the damage
 * elevation in column 2. The examples below assume 2 categories. Urban damage-category view: shown
 * column 1 maps to column 3. Urban total view: column 4, the last damage column. Structure
 * damage-category view: column 5. Structure total view: column 6. Population total view: column 8.
 */
private int translateColumn(int column)
{
	//elevation vs. area
	if(_categoryType == ELEV_AREA)
		return column;
	if(_categoryType == ELEV_URBAN && _view == DAMAGE_CAT)
		return column+2;
	if(_categoryType == ELEV_URBAN && _view == TOTAL_DAMAGE)
	{
		if(column == 0)
			return column+2;
		return 2 + _numDC;
	}
	if(_categoryType == ELEV_STRUCTURE && _view == DAMAGE_CAT)
	{
		if(column == 0)
			return column+2;
		return _numDC + 2 + column; 
	}
	if(_categoryType == ELEV_STRUCTURE && _view == TOTAL_DAMAGE)
	{
		if(column == 0)
			return column+2;
		return 2 + 2 * _numDC;		
	}
	if(_categoryType == ELEV_POPULATION && _view == TOTAL_DAMAGE)
	{
		if(column == 0)
			return column+2;
		return 2 + 3 * _numDC;		
	}
	if(_categoryType == ELEV_POPULATION && _view == DAMAGE_CAT)
	{
		if(column == 0)
			return column+2;
		return 2 * _numDC + 2 + column;
	}
	return column;
}

public boolean isCellEditable(int r, int c)
{
	return true;
}

public Object getValueAt(int row, int col)
{
	if(row < 0 || row >= getRowCount())
		return null;
	if(col < 0 || col >= getColumnCount())
		return null;
	
	List rowList = (List)rows.get(row);
	Object obj = rowList.get(translateColumn(col));

	// Plain values in a unit-bearing column are wrapped in a new ParamDouble on every read, and
	// that wrapper is not stored. Stored ParamDoubles are changed in place to carry this column's
	// parameter and a precision of 2.
	if((!(obj instanceof ParamDouble)) && getColumnParameter(col) != -1)
	{
		ParamDouble pd = new ParamDouble(RMAIO.parseDouble(obj), getColumnParameter(col));
		pd.setUnitSystem(getUnitSystem());
		pd.setPrecision(2);
		return pd;
	}
	
	//display with two decimals.
	if(obj instanceof ParamDouble)
	{
		((ParamDouble)obj).setParameterId(getColumnParameter(col));
		((ParamDouble)obj).setPrecision(2);
	}
	return obj;
}
public void setValueAt(Object value, int row, int col)
{
	if(row < 0 || row >= getRowCount())
		return;
	if(col < 0 || col >= getColumnCount())
		return;

	super.setValueAt(value, row, translateColumn(col));
}
public String getColumnName(int col)
{
	if(_columnNames == null)
		return "";
	int tColumn = translateColumn(col);
	if(tColumn < 0 || tColumn >= _columnNames.length)
		return "";
	return _columnNames[tColumn];
}

public int getRowCount()
{

	return rows.size();
}

public int getColumnCount()
{
	// The total view always shows elevation plus one value. Category views show elevation plus one
	// column per category name. This reads _globalData, so setData must run first.
	if(_view == TOTAL_DAMAGE)
		return 2;
	
	switch(_categoryType)
	{
	case ELEV_AREA:
		{
			return 2;
		}
	case ELEV_POPULATION:
	case ELEV_STRUCTURE:
	case ELEV_URBAN:
		{
			String[] dcNames = _globalData.getDamageCategoryNames();
			int numCategoryNames = dcNames != null?dcNames.length:0;
			return numCategoryNames + 1;
	
		}
	default:
	{
		return 2;
	}
		
	}
}
public int getColumnParameter(int col)
{
	if(col == 0)
		return Parameter.PARAMID_ELEV;
	
	switch(_categoryType)
	{
	case ELEV_AREA:
		{
			return Parameter.PARAMID_AREAIMPACTED;
		}
	case ELEV_STRUCTURE:
	case ELEV_POPULATION:
		{
			return -1;
		}
	case ELEV_URBAN:
		{
			return Parameter.PARAMID_CURENCY;
		}
	default:
	{
		return -1;
	}
		
	}
}
public Class getColumnClass(int col)
{
	return ParamDouble.class;
}
}
