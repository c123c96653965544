/*
 * Renders a table cell holding a fiaCropPercent as its crop name, or as "primary/double" when
 * double crops are switched on and one is set. Other values keep whatever text the base renderer
 * gave them.
 */
package hec.fia.client;

import hec.fia.model.fiaCropPercent;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import rma.swing.table.RmaCellRenderer;

public class DoubleCropRenderer
	extends RmaCellRenderer 
{
	/**
	 * Off by default; only the boolean constructor or setShowDoubleCrop turns it on.
	 */
	boolean m_showDoubleCrop = false;
	
	/**
	 * Constructor
	 */
	public DoubleCropRenderer()
	{}

	/**
	 * Constructor
	 */
	public DoubleCropRenderer(boolean showDoubleCrop)
	{
		m_showDoubleCrop = showDoubleCrop;
	}
	
	/**
	 * Sets the UI Component for rendering this cell object.
	 */
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column) {
		JLabel c = (JLabel)super.getTableCellRendererComponent(
			table,value,isSelected,hasFocus,row,column);

		if( (value instanceof fiaCropPercent) ) {
			// For example, _cropName "Corn" with _doubleCrop "Soy" shows "Corn/Soy" when the flag
			// is on, and "Corn" when it is off.
			if( m_showDoubleCrop && (((fiaCropPercent)value)._doubleCrop != null) )
				c.setText(((fiaCropPercent)value)._cropName + "/" 
					+ ((fiaCropPercent)value)._doubleCrop);
			else
				c.setText(((fiaCropPercent)value)._cropName);
		}

		return c;
	}

	/**
	 * Takes effect the next time a cell is rendered.
	 */
	public void setShowDoubleCrop(boolean b) 
	{ m_showDoubleCrop = b; }
}
