/*
 * Table model that lists reservoirs with a checkbox column, so the user can mark which reservoirs
 * go with an impact area. resetModel loads and sorts the reservoirs into m_objects and fills the
 * parallel m_tempObjects with nulls. getValueAt turns a row into a BufferRecord on first read,
 * taking its checked state from the ids given to setSelectedReservoirs. Edits change only those
 * records, and getSelectedReservoirs and getSelectedReservoirNames read them back, building any
 * row not yet read.
 */
package hec.fia.client;

import hec.model.AbstractDataListTableModel;
import hec.model.CommonDataList;
import hec.model.DataListLoader;
import hec.model.DataObject;
import hec.watershed.model.Condition;
import hec.watershed.model.Reservoir;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.util.Arrays;
import java.util.Vector;

import rma.util.RMASort;

public class ReservoirTableModel
	extends AbstractDataListTableModel implements IReservoirTableModel
{
	/**
	 * Ids to show checked when a row is first built; an id with no matching row is ignored.
	 */
	private long[] m_selectedReservoirIds=new long[0];
    /**
     * Per-row copy of a reservoir's id, name and check state; edits land here, not on the
     * Reservoir.
     */
    private class BufferRecord
      {
        public long id;
        public Boolean selected;
        public String name;

        public BufferRecord(long id, Boolean selected, String name)
          {
            this.id= id;
            this.selected= selected;
            this.name= name;
          }
      }


	public ReservoirTableModel()
	{
		m_columnNames= new String[] {"Reservoir Name", "Assoc. With Impact Area"};
		resetModel(-1);
	} // end constructor

	/**
	 * Used to determine if a cell can be edited
	 */
	public boolean isCellEditable(int row, int col)
	{
		// Only the checkbox column is editable; names are read-only.
		if(col == 1)
			return true;
		else
			return false;
	} // isCellEditable

	/**
	 * Rows are fixed by resetModel, so adding rows does nothing.
	 */
	public void addRow()
	{
	} // addRow

	public void addRow(Vector row)
	{
	} // addRow

	/**
	 * Returning Boolean for column 1 lets JTable draw and edit it as a checkbox.
	 */
	public Class getColumnClass(int column)
	{
		switch(column)
		{
			case 0:
			{
				return String.class;
			}
			case 1:
			{
				return Boolean.class;
			}
			default:
			{
				return String.class;
			}
		} // end switch
	} // getColumnClass

	/**
	 * Sets the value at a particular cell
	 *
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
        if(rowIndex >= getRowCount())
            return;

		// Writes into the row's BufferRecord, which getValueAt creates on first read, so the row
		// must have been read before it is set.
		switch(columnIndex)
		{
			case 0:
			{
                ((BufferRecord)m_tempObjects.get(rowIndex)).name= (String) aValue;
				break;
			}
			case 1:
			{
                ((BufferRecord)m_tempObjects.get(rowIndex)).selected= (Boolean) aValue;
				break;
			}
			default:
			{
				break;
			}
		} // end switch
	} // setValueAt

	/**
	 * Returns the value at a particular cell
	 *
	 */
	public Object getValueAt(int row, int column)
	{
        if(row >= getRowCount())
            return null;

		BufferRecord bufRec= (BufferRecord)m_tempObjects.get(row);
        // A null slot means the row has not been read since the last reset. The record is built
        // once and cached, so later changes to the selected ids do not reach it until the buffer
        // is cleared.
        if(bufRec == null)
        {
            Reservoir r= (Reservoir)m_objects.get(row);
            boolean selected = false;
            long id = r.getId();
            for(int i=0; i < m_selectedReservoirIds.length; ++i)
                if(m_selectedReservoirIds[i] == id)
                {
                    selected= true;
                    break;
                }

            bufRec= new BufferRecord(r.getId(), selected, r.getName());
            m_tempObjects.set(row, bufRec);
        }



		switch(column)
		{
			case 0:
			{
				return bufRec.name;
			}
			case 1:
			{
				return bufRec.selected;
			}
			default:
			{
				break;
			}
		} // end switch

		return null;
	} // getValueAt

	/**
	 * Loads the reservoirs of the given condition, or every reservoir when the id is -1 or lower,
	 * then sorts them and discards all buffered rows and edits. If the study list is not a
	 * StudyDataList, the model is left unchanged.
	 */
	public void resetModel(long configurationID)
	{
		CommonDataList cdl = DataListLoader.getDataListLoader().getCommonDataList("hec.watershed.model.Study");
		if (!(cdl instanceof StudyDataList))
			return;

		StudyDataList sdl = (StudyDataList) cdl;
		Study stdy = (Study) (Object) sdl.getOpenStudy();

	if(configurationID > -1)
	{

		m_dataList = DataListLoader.getDataListLoader().getCommonDataList("hec.watershed.model.Condition");
		Condition cond = (Condition) m_dataList.getObject(configurationID);

		Vector res = cond.getProjects("hec.watershed.model.Reservoir");
		m_objects = new Vector(res.size());

	                                                      for(int i= 0; i < res.size(); ++i)
		{
			m_objects.add((DataObject)res.get(i));
		} // end for
	}
	else
	{
	    m_dataList = DataListLoader.getDataListLoader().getCommonDataList("hec.watershed.model.Reservoir");
        m_objects = new Vector(Arrays.asList(m_dataList.getObjectArray()));
	}

	RMASort.quickSort(m_objects);
        // One null slot per reservoir keeps m_tempObjects the same length as m_objects, which
        // getValueAt relies on.
        m_tempObjects= new Vector(m_objects.size());
        for(int i=0; i < m_objects.size(); ++i)
            m_tempObjects.add(null);

	fireTableDataChanged();
	} // end resetModel

    /**
	 * Sets the ids of the reservoirs that are initially selected
	 * in the table.
	 */
	public void setSelectedReservoirs(long[] reservoirIds)
	{
        if(reservoirIds == null)
            return;

		// Copies the ids and clears every buffered row, so any checkbox edits are dropped and each
		// row recomputes its state on the next read.
		m_selectedReservoirIds= new long[reservoirIds.length];
        System.arraycopy(reservoirIds, 0, m_selectedReservoirIds, 0, m_selectedReservoirIds.length);

        int size= (m_objects != null) ? m_objects.size(): 0;

        m_tempObjects= new Vector();
        for(int i=0; i < size; ++i)
            m_tempObjects.add(null);

		fireTableRowsUpdated(0, size);


	} // end setSelectedReservoirs

    /**
     * Returns the an array of id's of the selected items in the table.
     */
    public long[] getSelectedReservoirs()
      {
        // A row not yet read is built first, so its id given to setSelectedReservoirs counts.
        int count= 0;
        for(int i=0; i < m_tempObjects.size(); ++i)
        {
            getValueAt(i, 1);
            BufferRecord buffRec= (BufferRecord)m_tempObjects.get(i);
            if(buffRec != null && buffRec.selected)
                ++count;
        }

        // The second pass fills an array sized by the first. For example, with ids {7} given and
        // rows for ids 3, 7 and 9 left unedited, the result is {7}.
        long[] selectedReservoirIds= new long[count];

        count= 0;
        for(int i=0; i < m_tempObjects.size(); ++i)
        {
            BufferRecord buffRec= (BufferRecord)m_tempObjects.get(i);
            if(buffRec != null && buffRec.selected)
                selectedReservoirIds[count++]= buffRec.id;
        }

        return selectedReservoirIds;
      } // end getSelectedReservoirs

    /**
     * Same two-pass scan as getSelectedReservoirs, returning names in the table's sorted row
     * order.
     */
    public String[] getSelectedReservoirNames()
    {
        int count= 0;
        for(int i=0; i < m_tempObjects.size(); ++i)
        {
            getValueAt(i, 1);
            BufferRecord buffRec= (BufferRecord)m_tempObjects.get(i);
            if(buffRec != null && buffRec.selected)
                ++count;
        }

        String[] selectedReservoirNames= new String[count];

        count= 0;
        for(int i=0; i < m_tempObjects.size(); ++i)
        {
            BufferRecord buffRec= (BufferRecord)m_tempObjects.get(i);
            if(buffRec != null && buffRec.selected)
                selectedReservoirNames[count++]= buffRec.name;
        }

        return selectedReservoirNames;
    }
} // end class ReservoirTableModel
