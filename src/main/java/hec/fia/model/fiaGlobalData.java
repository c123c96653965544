/*
 * Holds the program-wide data set (crops, damage categories, price indexes, units, reservoirs and
 * boundary groups) behind a Manager, and hands nearly every query and change to one BaseGlobalData
 * instance. The wrapper observes that instance and passes its notifications on. Its own mutators
 * mark the data modified, which also sets the Observable changed flag. Loading scans the file for
 * a ModifiedTime entry, then gives the base data a fresh reader over the whole file. Saving writes
 * the modification time first and then the base data, with reloads blocked for the duration.
 */
package hec.fia.model;

import hec.csinterface.RmiWorkspace;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.model.Manager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * A class to store the global vector data in the FIA program. This data is always available
 * throughout the program and is stored in a .fgd file.
 *
 */
public class fiaGlobalData extends Manager implements Serializable, Cloneable,IGlobalData
{
    public final static String NAME = "global";

    // filename is no longer used pass through
    
    BaseGlobalData m_baseGlobalData = new BaseGlobalData();
    
    /**
     * The file name is ignored; this builds the same object as the no-argument constructor.
     */
    @SuppressWarnings("unused")
	public fiaGlobalData(String filename)
    {      
        this();
    }
    
    /**
     * Registers this object as an observer of the base data, then seeds nine boundary groups, each
     * with a new empty list, so these group names exist from construction on.
     */
    public fiaGlobalData() 
	{				
    	m_baseGlobalData.addObserver( this );
    	m_baseGlobalData.setBoundaryGroup("Corps District", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("State", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("Township", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("Watershed", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("Subbasin", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("Congressional District", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("County", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("Community", new ArrayList<> ());
    	m_baseGlobalData.setBoundaryGroup("Flood District", new ArrayList<> ());
	}
    
    /**
     * Relays each base-data notification to this object's observers; under java.util.Observable
     * rules they are reached only while the changed flag is set, which setModified(true) does.
     */
    @Override
    public void update(Observable o, Object arg) {
        notifyObservers(arg);
    }
    
    public fiaPriceIndex getPriceIndex() { return m_baseGlobalData.getPriceIndex();}

    /**
     * Returns clone of the current object.
     */
    @Override
	public synchronized Object clone()
    {
        try
        {
            fiaGlobalData gd = (fiaGlobalData)super.clone();
            // super.clone copies only the reference to the delegate, so it is replaced by a clone
            // of the base data; otherwise the copy and the original would share and edit the same
            // crops, categories and boundaries.
            gd.m_baseGlobalData = (BaseGlobalData) m_baseGlobalData.clone();
            return gd;
        }
        catch(Exception e)
        {
            // Any failure, including one in the base-data clone, yields null rather than an
            // exception, so callers must check the result.
            return null;
        }
    }

	public void init()
    {
    }
    
    public fiaCropData getCrop(String name) {return m_baseGlobalData.getCrop( name );}
    
    public int getNumCrops() { return m_baseGlobalData.getNumCrops();}
    
    public String[] getReservoirNames() { return m_baseGlobalData.getReservoirNames();}

    public boolean[] getCorpsReservoirFlags() { return m_baseGlobalData.getCorpsReservoirFlags();}   
    
    public Vector getCropsList()
    {
        return m_baseGlobalData.getCropsList();
    }
    
    /**
     * Passes -1 instead of either crop-type constant used by the primary and secondary variants
     * below.
     */
    public String[] getCropNames() { return getCropNames(-1);}
    
    private String[] getCropNames(int filterType) { return m_baseGlobalData.getCropNames( filterType );}

    public String[] getSecondaryCropNames() {return getCropNames(fiaCropData.SECONDARY_CROP);}
    public String[] getPrimaryCropNames() {return getCropNames(fiaCropData.PRIMARY_CROP);}
    
    public int addCrop(fiaCropData crop)
    {
        int error = m_baseGlobalData.addCrop( crop );
        // The data is marked modified whatever code the base data returned, and before the
        // notification, so a message such as CropAddition:Corn for a crop named Corn gets past the
        // changed flag.
        setModified(true);
        notifyObservers("CropAddition:" + crop._name);
        return error;
    }

    public void deleteCrop(String cropName)
    {
        if(cropName == null)
            return;
        // Only a NO_ERROR result marks the data modified and sends CropDeletion:<name>; any other
        // result leaves both the modified flag and the observers untouched.
        if ( m_baseGlobalData.deleteCrop( cropName ) == FiaErrorTypes.NO_ERROR)
		{
        	setModified(true);
            notifyObservers("CropDeletion:" + cropName);
		}
    }
    
    /**
     * Called if the reservoir list was changed or modified in any way to update all the
     * dependent schematics.
     *
     * @param resList
     *            List of reservoirNames to update (or add).
     */
    public void updateReservoirList(List resList)
    {
    	// A null or empty list returns before the base data sees it.
    	if ( resList == null || resList.isEmpty() )
    		return;
    	
        m_baseGlobalData.updateReservoirList(resList);
    	
        for(@SuppressWarnings("unused") int i=0; i<resList.size(); i++)
        {
            // need to add the dailyReservoirs()
        }
    }
    
    public void setDamageCategoryPriceIndex( String name, double value )
    { m_baseGlobalData.setDamageCategoryPriceIndex( name, value);};
    
    public Vector getDamageCategoryList() {return m_baseGlobalData.getDamageCategoryList();}
   
    public int getNumDamageCategories() { return m_baseGlobalData.getNumDamageCategories();}
    
    public int getNumUserDefinedCategories() {return m_baseGlobalData.getNumUserDefinedCategories();}
    
    public String[] getUserDefinedCategories() {return m_baseGlobalData.getUserDefinedCategories();};

    public String[] getAllDamageCategoryNames() {return m_baseGlobalData.getAllDamageCategoryNames();}

    public List getAllDamageCategories(boolean clone) { return m_baseGlobalData.getAllDamageCategories( clone );}

    public String[] getDamageCategoryNames() { return m_baseGlobalData.getDamageCategoryNames();}
    
    public boolean reLoadFile()
    {
        // Reloads from the identifier held by the Manager, and only while reloading is allowed;
        // writeFile turns that off during a save.
        if(getReloadOk())
            return reLoadFile(_identifier);
        return false;
    }
    
    /**
     * Refresh the global data.
     */
	@Override
	public boolean refreshData(Manager origMgr)
    {
        if (origMgr == null)
        {
            return false;
        }
        // Only another global data manager is accepted; any other type is logged and refused
        // before anything is cleared.
        if (! (origMgr instanceof fiaGlobalData) )
        {
            System.out.println("refreshData: can't refresh from type " + origMgr.getClass().getName() + " when I'm a " + this.getClass().getName());
            return false;
        }

        System.out.println("=======================================================================================");
        System.out.println("Refreshing Global Data");
        System.out.println("=======================================================================================");       

        // Vector data is emptied first, so the Manager's refresh starts from empty lists.
        clearVectorData();
    	return super.refreshData(origMgr);
    }

    public boolean reLoadFile(Identifier id)
    {
        if(getReloadOk())
        {      
            // The current vector data is emptied before the read, and the whole reload is skipped
            // when reloading is off.
            clearVectorData();
            return readFile(id);
        }
        return false;
    }
    
    private void clearVectorData() { m_baseGlobalData.clearVectorData();}


    @Override
    public boolean readFile(Identifier id)
    {
        HecFile file = id.getFile();
        BufferedReader in = file.getBufferedReader();
        
        boolean value = true;

        try
        {
            // Scan for the modified time entry
            String line, param, type;
            line = in.readLine();
            // Each line is split at '=' into a type and a parameter; the scan looks only for the
            // ModifiedTime entry, whose parameter is parsed as a long.
            while(line != null)
            {
                param = RMAIO.getParam(line, "=");
                type = RMAIO.getType(line, "=");

                if(type.compareTo("ModifiedTime") == 0)
                {
                    setLastModifiedTime(RMAIO.parseLong(param));
                    // The scanning reader is closed and a new one opened, so the base data parses
                    // the file from its first line rather than from where the scan stopped.
                    in.close();

                    // Reopen the file and let the base data read it
                    in = file.getBufferedReader();
                    
                    value = m_baseGlobalData.readFile( in );

                    // Setting line to null ends the loop after the single hand-off. If the file
                    // has no ModifiedTime entry, the loop runs to end of file, the base data reads
                    // nothing and value stays true.
                    line = null;
                    continue;
                }
                line = in.readLine();
            }
        }
        catch(Exception e)
        {
            // a read error fails the load
            e.printStackTrace();
            // Any exception during the scan or the base-data read returns false before the
            // modified flag is cleared.
            return false;
        }

        setModified(false);
        return value;
    }

	@Override
    public boolean writeFile(Identifier id)
    {
        // Reloads are blocked so reLoadFile refuses to run while this save is in progress; every
        // return path below turns them back on.
        setReloadOk(false);
        
        // The Manager's own write runs before this file's writer is opened.
        super.writeFile(id);

        try
        {
            HecFile file = id.getFile();
            BufferedWriter out = file.getBufferedWriter();
            if (out == null) { setReloadOk(true); return false; }
            
            // The modification time is written ahead of the base data; readFile finds it by
            // scanning, then rereads the whole file for the base data.
            writeLastModTime(out);

            if (!m_baseGlobalData.writeFile( out )) { setReloadOk(true); return false; }
            out.flush();
            out.close();
            // The file is saved only after the writer is flushed and closed; a null writer or a
            // failed base-data write returns false without saving or clearing the modified flag.
            file.save();
        }
        catch(IOException e)
        {
            System.out.println("Exception: "+e.getMessage());
            setReloadOk(true);
            e.printStackTrace();
            return false;
        }
        
        setModified(false);
        setReloadOk(true);
        return true;
    }
    
    public String[] getCorpBoundaries() { return m_baseGlobalData.getCorpBoundaries();}
    public String[] getStateBoundaries() { return m_baseGlobalData.getStateBoundaries();}
    public String[] getCountyBoundaries() { return m_baseGlobalData.getCountyBoundaries();}
    public String[] getTownshipBoundaries() { return m_baseGlobalData.getTownshipBoundaries();}
    public String[] getWatershedBoundaries() { return m_baseGlobalData.getWatershedBoundaries();}
    public String[] getSubbasinBoundaries() { return m_baseGlobalData.getSubbasinBoundaries();}
    public String[] getCongressionalBoundaries() { return m_baseGlobalData.getCongressionalBoundaries();}
    public String[] getCommunityBoundaries() { return m_baseGlobalData.getCommunityBoundaries();}
    public String[] getFloodBoundaries() {return m_baseGlobalData.getFloodBoundaries();}
    // units
    public String getMonetaryUnits() { return m_baseGlobalData.getMonetaryUnits();}
    public String getSystemUnits() { return m_baseGlobalData.getSystemUnits();}
    public double getMonetaryUnitsValue() { return m_baseGlobalData.getMonetaryUnitsValue();}
    
    /**
     * Unlike the date, price-index and reconstruction setters, changing units marks the data
     * modified.
     */
    public void setUnits(String monunits, String mesunits)
    {
        m_baseGlobalData.setUnits( monunits, mesunits );
        setModified(true);
    }

    /**
     * Keeps the Observable changed flag in step with the modified flag. Notifications sent while
     * modified reach observers, and those sent after a save or load are held back.
     */
    @Override
    public void setModified(boolean modified)
    {
        super.setModified(modified);
        if(modified)               
            setChanged();
        else
            clearChanged();
    }

    public void setReconstructionValue(String name, double value) {
    
        m_baseGlobalData.setReconstructionValue( name, value );
    }
    
    public int addDamageCategory(String name, double value)
    {   
        // The data is marked modified before the base data is asked, so it stays marked whatever
        // code the addition returns.
        setModified(true);
        return m_baseGlobalData.addDamageCategory( name, value );
    }

    public void removeDamageCategory(String name)
    {
        setModified(true);
        m_baseGlobalData.removeDamageCategory( name );
    }

    public void renameDamageCategory(String oldName, String newName)
    {
        setModified(true);
        m_baseGlobalData.renameDamageCategory( oldName, newName );
    }
    
    public boolean containsDCKey(int key) { return m_baseGlobalData.containsDCKey( key );}
    
    public int[] getDCKeys() {return m_baseGlobalData.getDCKeys();}
    
    public int getMaxDamageCategoryLength() { return m_baseGlobalData.getMaxDamageCategoryLength();}
    
    public void setAgDate( String date )
    {
        m_baseGlobalData.setAgDate( date );
    }

    public String getAgDate()
    {
        return m_baseGlobalData.getAgDate();
    }

    public void setUrbanDate( String date )
    {
        m_baseGlobalData.setUrbanDate( date );
    }

    public String getUrbanDate()
    {
        return m_baseGlobalData.getUrbanDate();
    }

    public void setAgPriceIndex( double d )
    {
        m_baseGlobalData.setAgPriceIndex( d );
    }

    public double getAgPriceIndex()
    {
        return m_baseGlobalData.getAgPriceIndex();
    }

    public void setUrbanPriceIndex( double d )
    {
        m_baseGlobalData.setUrbanPriceIndex( d );
    }

    public double getUrbanPriceIndex()
    {
        return m_baseGlobalData.getUrbanPriceIndex();
    }
    
    /*
     * Loads the crop functions from the given DSS file and path;
     * throws if they cannot be read.
     */
    
    public void importCropFunctions(String filename, String path) throws Exception
    {
            // Both arguments are required; a null file name or DSS path throws before any DSS
            // access.
            if (filename == null || path == null)
            {
                    throw new Exception("Invalid file name or Dss path");
            }
            
            DSSIdentifier dssId = new DSSIdentifier();
            dssId.setFileName( filename );
            dssId.setDSSPath( path );
    
            
            DSSPairedDataContainer cropFunc =  null;
            try
            {
                // A read exception is swallowed and treated like a null result, so every read
                // failure surfaces as the same Unable to load exception naming the file.
                cropFunc = getDSSFileManager().readPDContainer( dssId );
            }
            catch (Exception e) {}

            if (cropFunc == null)
                    throw new Exception("Unable to load Crop Functions from Dss File - " + filename);
                         
            /*
             * TODO !!
             * Need to copy locations in DSS to FC Agriculture Crops.
             */

                    System.out.println("Successful");
    }
     
	protected Identifier getSaveAsId(String directory, String filePrefix, int index, Identifier srcId) 
    {
        // The save-as file name is fixed, so the destination is always global.fgd inside the
        // chosen directory.
        String fileName = "global.fgd";
                
        if (directory != null)
        {
            // A relative directory is made absolute through the remote workspace; if that RMI call
            // fails, the error is logged and the relative directory is used as it is.
            if (!RMAIO.isFullPath(directory))
            {
                RmiWorkspace wksp = (RmiWorkspace) _Workspace.getRemote();
                try {
                    directory = wksp.makeAbsolutePath(directory);
                } catch (RemoteException re)
                {
                    System.out.println("getSaveAsId: RMI error making absolute path " + re);
                }
            }            
        }
        else
        {
            // With no directory given, the file goes into the directory of the source identifier's
            // path.
            directory = RMAIO.getDirectoryFromPath(srcId.getPath());
        }
        
        // For a directory of /proj/study the destination path is /proj/study/global.fgd, and the
        // identifier carries this manager's name and description.
        String newPath = directory + "/" + fileName;
        Identifier destId = new Identifier(newPath);
        destId.setName(getName());
        destId.setDescription(getDescription());
        return destId;
    }
    
    public String[] getBoundaryNames(String boundaryGroupName)
    {
        return m_baseGlobalData.getBoundaryNames( boundaryGroupName );
    }

    public List<Boundary> getBoundaryGroup(String boundaryGroupName)
    {
        return m_baseGlobalData.getBoundaryGroup( boundaryGroupName );
        
    }

    public List<String> getBoundaryGroups()
    {
        return m_baseGlobalData.getBoundaryGroups(); 
    }

    /**
     * Boundary changes go straight to the base data without marking this manager modified.
     */
    public void setBoundaryGroup( String boundaryGroupName,
        List<Boundary> boundaryList )
    {
        m_baseGlobalData.setBoundaryGroup( boundaryGroupName, boundaryList );
    }
    
    public void addBoundary( String boundaryGroupName, Boundary boundary )
    {
        m_baseGlobalData.addBoundary( boundaryGroupName, boundary );
    }
    
     //TODO Is this ever used?
     public List<Boundary> removeBoundaryGroup( String boundaryGroupName )
     {
        return m_baseGlobalData.removeBoundaryGroup( boundaryGroupName );
     }    
}
