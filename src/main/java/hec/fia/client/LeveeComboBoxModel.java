/*
 * Provides a combo box with a sorted array of levees, plus the current selection. The levees come
 * either from one configuration (a Condition) or from the full levee data list. The constructor
 * loads the full list. Selection changes are announced both as a property change and as a
 * list-model contents change.
 */
package hec.fia.client;

import hec.model.CommonDataList;
import hec.model.DataListLoader;
import hec.watershed.model.Condition;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import rma.util.RMASort;

public class LeveeComboBoxModel
	extends AbstractListModel
	implements ComboBoxModel, ILeveeComboBoxModel
{
	Object[] m_objects;
	Object m_selectedObject;

	/**
	 * Carries the "SelectedObject" property changes fired by setSelectedItem.
	 */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	
	public LeveeComboBoxModel()
	{
		resetModel(-1);
	}
	
	/**
	 * An ID of -1 or less loads every levee; an ID of 0 or more loads only the levee projects of
	 * that Condition. If the Study data list is not a StudyDataList, the array and its listeners
	 * are left untouched. In that case a freshly built model keeps a null array and reports size
	 * 0.
	 */
	public void resetModel(long configurationID)
	{
		CommonDataList cdl = DataListLoader.getDataListLoader().getCommonDataList(Study.class.getName(),"");

		if(cdl instanceof StudyDataList)
		{
			StudyDataList sdl = (StudyDataList)cdl;
			Study stdy = (Study)sdl.getOpenStudy();
			//need to grab the levees from the selected configuration not 
			//from the complete list of levees
			if(configurationID > -1)
			{
				CommonDataList dl = DataListLoader.getDataListLoader().getCommonDataList(Condition.class.getName(),"");
				Condition cond = (Condition)dl.getObject(configurationID);

				Vector levees = cond.getProjects("hec.watershed.model.Levee");
				m_objects = levees.toArray();
			}
			else
			{
				CommonDataList dl = DataListLoader.getDataListLoader().getCommonDataList("hec.watershed.model.Levee","");
				m_objects = dl.getObjectArray();
			}
			RMASort.quickSort( m_objects );

			fireContentsChanged(this,0,m_objects.length);
		}
	}

	public void setSelectedItem(Object anObject)
	{
		// Events fire only when the selection really changes: from null to non-null, or to an
		// object that is not equal to the current one. Setting null when already null does
		// nothing.
		if((m_selectedObject != null && !m_selectedObject.equals(anObject)) || (m_selectedObject == null && anObject != null))
		{
			Object oldObject = m_selectedObject;
			m_selectedObject = anObject;
			pcs.firePropertyChange("SelectedObject",oldObject,m_selectedObject);
			// The range -1,-1 tells Swing list listeners that the selection changed rather than
			// the items.
			fireContentsChanged(this,-1,-1);
		}

	}

	public Object getSelectedItem()
	{
		return m_selectedObject;
	}

	public int getSize()
	{
		return m_objects != null ? m_objects.length : 0;
	}	

	/**
	 * An out-of-range index, or a model with no array yet, yields null rather than an exception.
	 */
	public Object getElementAt(int index)
	{
		if(m_objects != null && index >= 0 && index < m_objects.length)
		{
			return m_objects[index];
		}
		else
		{
			return null;
		}
	}

}
