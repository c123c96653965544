/*
 * Edits which DSS records supply an alternative's time series. setSystem builds one table row per
 * non-null proxy from the impact area set, fillPanel fills those rows from the records stored in
 * the alternative's data set, and savePanel writes the rows back, creating a data set when the
 * alternative has none. Row i of the table always pairs with element i of _reqTSProxyVec, so rows
 * must be built by setSystem before fillPanel or savePanel read them. Selecting this panel's tab
 * refills it from the stored records.
 */
package hec.fia.client;

import hec.appInterface.AppDaddy;
import hec.client.AbstractTimeSeriesPanel;
import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.fia.model.IAlternative;
import hec.fia.model.IImpactAreaSet;
import hec.heclib.dss.DSSPathname;
import hec.io.Identifier;
import hec.lang.NamedType;
import hec.model.ITSDataSet;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.util.RMAIO;

public class AltTimeSeriesPanel extends AbstractTimeSeriesPanel
												implements ChangeListener
{
	/**
	 * Alternative being edited; set by fillPanel and by savePanel(IAlternative).
	 */
	protected IAlternative _alternative;
	/**
	 * System the rows were built from; savePanel writes nothing when the alternative now belongs
	 * to another system.
	 */
	IImpactAreaSet _system;

	public AltTimeSeriesPanel()
	{
	}

	/**
	 * Creates a default TSDataSet at the appropriate location and sets the
	 * TSDataSet path in the Alternative.
	 * @return the new data set, or null if it could not be saved
	 */
	public ITSDataSet createDefaultTSDataSet()
	{
		ClientWorkspace wksp = ClientApp.Workspace();
		Identifier id = wksp.getManagerIdentifier(AppDaddy.getApp().getAppType(), "hec.model.TSDataSet",
																							_alternative.getName(),"fits");
		TSDataSet tsDataSet = (TSDataSet)wksp.newManager(AppDaddy.getApp().getAppType(), "hec.model.TSDataSet");
		tsDataSet.setName(_alternative.getName());
		tsDataSet.setDescription(_alternative.getDescription() + " (TS Data Set)");
		// The alternative's data set path is set only after a successful save, so a failed
		// creation leaves the alternative unchanged.
		if(!wksp.saveManagerAs(AppDaddy.getApp().getAppType(), tsDataSet, id))
		{
			System.out.println("----------------------------------------------------------------------------------------");
			System.out.println("ERROR <AltTimSeriesPanel.savePanel()> : Unable to create a new Time Series Data Set");
			System.out.println("----------------------------------------------------------------------------------------");
			return null;
		}
		_alternative.setDataSetPath(tsDataSet.getIdentifier().getPath());
		return tsDataSet;


	}
	/**
	 * Returns true without writing when no alternative or system is set or the systems differ;
	 * returns false only when a default data set cannot be created.
	 */
	public boolean savePanel()
	{
		if(_alternative == null)
			return true;
		if(_system == null)
			return true;
		if(_alternative.getSystem() != _system)
			return true;
		ITSDataSet tsDataSet = _alternative.getInputITSDataSet();
		if(tsDataSet == null)
		{
			tsDataSet = createDefaultTSDataSet();
			if(tsDataSet == null)
				return false;
		}

		// Every record is cleared first, so a row with an empty name or parameter leaves no record
		// behind.
		tsDataSet.clearTSRecordList();

		// Commits any cell still being edited so its value is included in the save.
		timeSeriesTable.commitEdit(true);
		for(int row = 0; row < timeSeriesTable.getNumRows(); row++)
		{
			TSRecordProxy	proxy = (TSRecordProxy) _reqTSProxyVec.elementAt( row);

						String tsName = proxy.getName();
						String paramName = proxy.getParamName();

						if(tsName != null && tsName.length()!=0 &&
							paramName != null && paramName.length() != 0)
						{
							TSRecord record = tsDataSet.getTSRecord(tsName, paramName);
							if(record == null)
								record = tsDataSet.createTSRecord(tsName, paramName);
							String dssFileName = timeSeriesTable.getValueAt(row,
																							getDssFileCol()).toString();
							// Stores the DSS file name relative to the workspace path.
							dssFileName = RMAIO.getRelativePath(AppDaddy.getWorkspace().getWorkspacePath(),
																									dssFileName);
							if(isInputColVisible())
							{
								String obsStr = timeSeriesTable.getValueAt(row,getInputCol()).toString();
								record.setInputDataPos(getInputPos(obsStr));
							}
							else
								record.setInputDataPos(0);

							record.setDSSFilename(dssFileName);

							//set the DSS path
							String path = "/"+ timeSeriesTable.getValueAt(row,getAPartCol()).toString().trim()
															 +"/"+ timeSeriesTable.getValueAt(row,getBPartCol()).toString().trim()
															 +"/"+ timeSeriesTable.getValueAt(row,getCPartCol()).toString().trim()
															 +"/"
															 +"/"+ timeSeriesTable.getValueAt(row,getEPartCol()).toString().trim()
															 +"/"+ timeSeriesTable.getValueAt(row,getFPartCol()).toString().trim()
															 +"/";
							// The D part is always left empty; for example A "R", B "L", C "FLOW",
							// E "1HOUR", F "OBS" give /R/L/FLOW//1HOUR/OBS/.
							record.setDSSPathname(path);

						}

		}
		tsDataSet.setModified(true);
		tsDataSet.saveManager();

		// Clears the panel's modified flag only after the data set has been saved.
		setModified(false);
		return true;
	}



	public boolean savePanel(IAlternative alt)
	{
		_alternative = alt;
		return savePanel();
	}

 	/**
 	 * Anything other than an alternative is refused with false.
 	 */
 	public boolean savePanel(NamedType dobj)
 	{
	 if(!(dobj instanceof IAlternative))
		 return false;
	 return savePanel( (IAlternative)dobj);
 	}

	/**
	 * Rebuilds the rows through setSystem first; when the alternative has no data set it returns
	 * early, leaving the rows with proxy values and the modified flag untouched.
	 */
	public void fillPanel(NamedType dobj)
	{
		if(!(dobj instanceof IAlternative))
			return ;

		_alternative = (IAlternative) dobj;
		_system = _alternative.getSystem();
		if(_system == null)
			return;
		setSystem(_system);
		if(_alternative.getInputITSDataSet() == null)
		{
			setIgnoreModifiedEvents( false);
			return;
		}

		ITSDataSet tsDataSet = _alternative.getInputITSDataSet();
		for(int row = 0; row < timeSeriesTable.getNumRows(); row++)
		{
			TSRecordProxy	proxy = (TSRecordProxy) _reqTSProxyVec.elementAt( row);

						String tsName = proxy.getName();
						String paramName = proxy.getParamName();

						if(tsName != null && tsName.length()!=0 &&
							paramName != null && paramName.length() != 0)
						{
							TSRecord record = tsDataSet.getTSRecord(tsName, paramName);
							if(record == null)
							{
								// A missing record is only logged and its row keeps the values
								// from setSystem.
								System.out.println("NULL TSRecord for (NAME,PARAM) = ("+tsName+","+paramName);
							}
							else
							{
								timeSeriesTable.setValueAt(record.getDSSFilename(),row,getDssFileCol());
								int pos = record.getInputDataPos();
								setInputPos(pos, row);

								// Part indexes 0, 1, 2, 4 and 5 go to the A, B, C, E and F
								// columns; index 3 has no column.
								Vector partvec = DSSPathname.parseDssPath(record.getDSSPathname());
								if(partvec != null)
								{
									timeSeriesTable.setValueAt((String)partvec.elementAt(0),row,getAPartCol());
									timeSeriesTable.setValueAt((String)partvec.elementAt(1),row,getBPartCol());
									timeSeriesTable.setValueAt((String)partvec.elementAt(2),row,getCPartCol());
									timeSeriesTable.setValueAt((String)partvec.elementAt(4),row,getEPartCol());
									timeSeriesTable.setValueAt((String)partvec.elementAt(5),row,getFPartCol());
								}
							}
						}

		}
		setModified(false);
	}

	public void clearPanel()
	{
		timeSeriesTable.clearSelection();
		timeSeriesTable.deleteCells();
		timeSeriesTable.setNumRows( 0);
	}

	/**
	 * Refills only when this panel becomes the selected tab, replacing unsaved table edits with
	 * the stored values.
	 */
	public void stateChanged(ChangeEvent e)
	{
		if(e.getSource() instanceof JTabbedPane)
		{
			JTabbedPane tp = (JTabbedPane)e.getSource();
			if(tp.getSelectedComponent() == this)
				fillPanel((NamedType) _alternative);
		}
	}

	/**
	 * Empties the table before anything else; a null system keeps the previous _system, and a null
	 * proxy list leaves the table empty.
	 */
	public void setSystem(IImpactAreaSet	system)
	{
		//important so we don't store old system
		//that is no longer in treemodel
		timeSeriesTable.clearSelection();
		timeSeriesTable.deleteCells();
		timeSeriesTable.setNumRows( 0);

		if(system == null)
		{
				timeSeriesTable.setNumRows( 0);
			return;
		}

		_system = system;

		_reqTSProxyVec = system.getTSRecordProxies();

		 if(_reqTSProxyVec == null)
		 {
				return;
			}

		 // Null proxies get no row, so they are left out of this list too.
		 Vector proxies = new Vector();
		 for(int i = 0; i < _reqTSProxyVec.size(); i++)
		 {
			TSRecordProxy	tsr = (TSRecordProxy) _reqTSProxyVec.elementAt( i);
			if(tsr != null)
			{
				proxies.addElement(tsr);
				Vector row = new Vector();
				row.addElement(tsr.getName());
				row.addElement(tsr.getParamName());
				row.addElement(tsr.getDSSFilename());
				timeSeriesTable.appendRow(row);
			}
		}
		// Keep only the proxies that have rows so row i matches proxy i.
		_reqTSProxyVec = proxies;

	}



}
