/*
 * Runs FIA alternatives for remote clients and keeps the workspace configuration on disk.
 * computeAlternative opens the alternative through the shared manager proxies, skips it when
 * nothing has changed, and otherwise builds an FiaRun from the ComputeInfo and the alternative. It
 * then computes the run and writes a .fiaout output plus the .fiarun file into the same folder. It
 * returns 0 for success, 1 for skipped and 2 for failure. load and saveWorkspace read and write a
 * line-based key=value configuration through the identifier's file, with MapBegin and
 * ManagerProxyBegin blocks, and closeWorkspace saves before it removes the user.
 */
package hec.fia.server;

import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiProgress;
import hec.fia.FiaRmiWorkspace;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaRun;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.Logger;
import hec.lang.ModelReference;
import hec.map.GlyphDataRecord;
import hec.map.MapIdentifier;
import hec.map.WorldRect;
import hec.model.ComputeInfo;
import hec.model.ManagerProxy;
import hec.server.RemoteWrapper;
import hec.server.RmiWorkspaceImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

import rma.lang.NestingException;
import rma.util.RMAIO;

public class FiaRmiWorkspaceImpl extends RmiWorkspaceImpl implements FiaRmiWorkspace {
    /**
     * True only when the system property DEBUG is set to "true", ignoring case; it gates the
     * run-file found and not-found banners but not the opening banner.
     */
    private static final boolean DEBUG = Boolean.getBoolean("DEBUG");

    /**
     * The type string "fia" appears in the save and close log messages.
     */
    public FiaRmiWorkspaceImpl(int port) throws RemoteException {
        super(port);
        _typeOfWorkspace = "fia";
    }

    /**
     * A null port throws NullPointerException when unboxed, before any workspace is built.
     */
    public FiaRmiWorkspaceImpl(Integer port) throws RemoteException {
        this(port.intValue());
    }

    /**
     * Compute all the elements underneath this FIA Alternative.
     * @param ci The ComputeInformation parameters used for computation.
     */
    public int computeAlternative( ComputeInfo ci )
        throws RemoteException, NestingException
    {
        // Declared outside the try so the finally block can unload the alternative's manager and
        // release the run on every return path, including early failures and exceptions.
        FiaRun run = null;
        FiaAlt  alt = null;
        try{        
            //Get ModelReference from ComputeInfo
            ModelReference ref = ci.modelRef;
        
            // Without a ModelReference nothing is opened, so the finally block finds both
            // variables null and does nothing.
            if( ref == null ){
                printErrorMessage(ci.uiWrapper, "Failed to find ModelReference for " + ci.modelAltname);
                System.out.println( "fia.computeAlternative: no ModelReference in ComputeInfo");
                return 2;
            }

            // Load failures are caught here and reported as code 2 instead of being wrapped in a
            // NestingException by the outer catch.
            try{
                alt = (FiaAlt) _managerProxys.openManager(ref.wkspName, ref.className, ref.newId);
            } catch( Exception e ){
                ((RmiProgress)ci.uiWrapper.getRemote()).printMessage("Error loading FIA alternative " + e);
                e.printStackTrace( System.out );
                return 2;
            }

            getFileManager();

            if( alt == null){
                ((RmiProgress)ci.uiWrapper.getRemote()).printMessage("Failed to find fia alternative " + ci.modelAltname);
                System.out.println("FiaComputeAlternative(): alt " + ci.modelAltname + " is null");
                return 2;
            }

            //Skip computing if a compute isn't forced and the FIA Alternative
            //hasn't changed since the last computation...
            long fiaAltUpdateTime = alt.getLastModifiedTime();
            // A compute is skipped only if it is not forced and the last compute is no older than
            // the last edit. For example, a compute time of 500 against a modification time of 400
            // returns 1, but a modification time of 600 recomputes.
            if(  (ci.doCompute == false) && (ci.modelAltComputeTime >= fiaAltUpdateTime)){
                String msg = "*** Skipping FIA alternative " + ci.modelAltname + " ***";

                ((RmiProgress)ci.uiWrapper.getRemote()).printMessage( msg );
                return 1;
            } else{
                run = new FiaRun();
            }

            // This name is replaced by the truncated run id name once the run file has been read.
            run.setName( ci.altname );

            Identifier runId = null;
            // Keeps the first modelPosition*nameMultiplier characters of altname; with position 2
            // and multiplier 8 that is 16 characters. A shorter altname throws
            // StringIndexOutOfBoundsException, which the outer catch rethrows as a
            // NestingException.
            String runIdName = ci.altname.substring( 0, (ci.modelPosition*ci.nameMultiplier));
            
            // The run file path is forecastpath/<workspace type>/<runIdName>.fiarun.
            Identifier rId = new Identifier(ci.forecastpath + "/" + getWorkspaceType() + "/" + runIdName + "." + "fiarun" );
                        

            // The file manager is bound lazily so the remote openFile call below has a target.
            if(_fileManager == null || _fileManager.getRemote() == null)
            	this.setFileManager();
                                
            System.out.println("=====================================================================================================");
            System.out.println("Opening Run File " + rId.getPath()); 
            System.out.println("=====================================================================================================");

            // A null result means no run file exists yet; it is created only after a successful
            // compute.
            runId = ((RmiFileManager) _fileManager.getRemote()).openFile(ci.user, rId);

            // Reading the existing run file first means the setters below are applied afterwards
            // and take precedence over whatever readFile loaded.
            if(runId != null){
            	if(DEBUG)
            	{
            		System.out.println("=====================================================================================================");
            		System.out.println("Run File Found, Reading in information");
            		System.out.println("=====================================================================================================");
            	}
            	run.setIdentifier(runId);
                run.readFile(runId);
            }
            else{	
            	if(DEBUG)
            	{
            		System.out.println("=====================================================================================================");
            		System.out.println(" Run File Not Found, Creating new Run ");
            		System.out.println("=====================================================================================================");
            	}
            }


            run.setComputeProjBenefits(alt.getComputeProjBenefits());
            run.setReservoirBenefitAllocation(alt.getReservoirBenefitAllocation());
            run.setForecastDir(ci.forecastpath);
            // Both F-part positions are given in characters, so each position is scaled by the
            // multiplier, matching the runIdName truncation.
            run.setFpartPos(ci.inputPosition*ci.nameMultiplier, ci.modelPosition*ci.nameMultiplier);
            run.setFpartMultiplier(ci.nameMultiplier);
            run.setName(runIdName);
            // The wrapper gives the run a remote handle back to this workspace, and the proxy list
            // lets it reach the same managers already opened here.
            RemoteWrapper wrap = new RemoteWrapper();
            wrap.setRemote(this);
            run.setWorkspace(wrap);
            run.setProxyList(_managerProxys);
            run.setAltPath(alt.getIdentifier().getPath());
            run.setTimeWindow(ci.runTimeWindow);
            run.setDSSOutputFile(ci.forecastpath + "/" + ci.outputDSSFileName);
            run.setRunId(ci.modelAltname);
            run.setUserInterface(ci.uiWrapper);
            
            // A failed compute returns 2 without writing output and without creating a run file.
            if( run.compute() == false )
                return 2; 
            else{
                try{
                    int error = 0;
                    //Write the output next to the run file, named after the run
                    
                    if( runId == null){
                    	runId = ((RmiFileManager)_fileManager.getRemote()).newFile(ci.user, rId);
                    }

                    // The output sits beside the run file and is named after the run; for example,
                    // /f/fia/ABC.fiarun gives /f/fia/ABC.fiaout.
                    String path = runId.getPath().substring(0, runId.getPath().lastIndexOf("/"));
                    String outname = path + "/" + runIdName  + ".fiaout";
                    Identifier outputId = new Identifier(outname);
                    // Reuses an existing output file if one exists, otherwise creates it.
                    Identifier idtmp = openFile(ci.user, outputId);
                    if(idtmp==null)
                        idtmp = newFile(ci.user, outputId);
                    outputId = idtmp;
                    
                    // Problems are counted rather than returned at once, so the run file is still
                    // written even when the output step fails; any count above zero gives 2.
                    if( outputId == null || outputId.getFile() == null )
                        error++;
                    
                    if(run.writeOutput( outputId ) == false)
                        error++;    
                    
                    //Finally, write out the run file
                    run.setIdentifier(runId);
                    run.writeFile(runId);
                    
                    if( error == 0)
                        return 0;
                    else
                        return 2;
                } catch(Exception e){
                    System.out.println("Exception writing FIA output: " + e);
                    ((RmiProgress)ci.uiWrapper.getRemote()).printMessage("Exception writing FIA output: " + e);
                    return 2;
                }
            }

        }
        catch(Exception ex){
            System.out.println("FiaRmiWorkspaceImpl.computeAlternative: " + ex);
            ex.printStackTrace(System.out);
            // Any other failure is logged and wrapped, and the finally block still unloads the
            // alternative and the run.
            throw new NestingException( ex );
            
        } finally{
            if( alt != null)
                _managerProxys.unloadManager(alt.getIdentifier());
            if( run != null)
                run.unloading();
        }
    }


    /**
     * Always returns 0 and touches no state.
     */
    public int dumbCall() throws RemoteException {
        return 0;
    }

    /**
     * Returns false only when the identifier has no file. An unreadable file still returns true,
     * because readConfiguration quietly does nothing in that case.
     */
    public boolean load() {
        HecFile file = (HecFile)identifier.getFile();
        if(file != null) {
            readConfiguration( file);
            return(true);
        }
        return(false);
    }

    /**
     * Save configuration only.
     */
    public void saveWorkspace(String user)
        throws RemoteException
    {
        // Writes the configuration only; users and RMI binding are left untouched.
        HecFile file = (HecFile) identifier.getFile();

        if(file != null) {
            System.out.println("Save the Workspace " + _typeOfWorkspace);
            writeConfiguration( file);
        } else {
            System.out.println("Workspace " + getName() + " not Saved.");
        }
    }

    /**
     * Save configuration for this workspace and closes
     * things down if there no other users.
     */
    public void closeWorkspace( String user ) throws RemoteException {
        // The order matters: the configuration is saved first, then the user is removed. The RMI
        // name is unbound only when no users remain and the workspace is not local. Unbind errors
        // are only logged.
        System.out.println("Save and Close the Workspace " + _typeOfWorkspace);

        saveWorkspace(user);

        // Try to unbind and close the workspace on the server
        removeUser(user);

        if( _listOfUsers.size() < 1 ) {
            if( _local == false ) {
                try {
                    Naming.unbind(stringUrl + getName() );
                } catch( Throwable e ) {
                    System.out.println("Exception trying to Close the Workspace");
                    System.out.println(e.getMessage() + "...." + e.toString());
                    e.printStackTrace(System.out);
                }
            }

            System.gc();
        }
    }

    /**
     * Reads configuration for this workspace.
     * @param file the file to read from
     */
    synchronized protected void readConfiguration( HecFile file) {
        // A null or unreadable file leaves the current configuration unchanged.
        if(file==null)
        	return;

        if( file.canRead() == false)
        	return;

        BufferedReader input = (BufferedReader)file.getBufferedReader();

        // With rmiworkspace debugging on, each trimmed line is echoed before it is parsed.
        boolean debug = Logger.canDebug("rmiworkspace" );
        try{
            String line = input.readLine();
            while( line != null ) {
                line = line.trim();
                if( debug == true )
                    System.out.println( line );
                if( line.length() == 0 ) {
                    line = input.readLine();
                    continue;
                }
                // Block markers are matched as substrings. readMap and readManagerProxy read from
                // the same reader, so they consume their block's lines before this loop continues.
                if( line.indexOf("MapBegin") > -1 ){
                    readMap( input );
                } else if( line.indexOf("ManagerProxyBegin") > -1 ){
                    readManagerProxy( input );
                } else{
                    String type = RMAIO.getType( line, "=");
                    String param = RMAIO.getParam( line, "=");
                    if( type.compareTo("WorkspaceName") == 0 ){
                        setName( param );
                        identifier.setName( param );
                    } else if( type.compareTo("WorkspaceDescription") == 0 ){
                        identifier.setDescription( param );
                    } else if( type.compareTo("Extents") == 0){
                        // Extents are stored as west,east,south,north, but WorldRect receives them
                        // as w, n, e, s. For example, Extents=-10,10,-5,5 gives w=-10, n=5, e=10,
                        // s=-5. Fewer than four values throw, and the catch below abandons the
                        // rest of the file.
                        StringTokenizer st = new StringTokenizer( param, ",");
                        String west = st.nextToken();
                        String east = st.nextToken();
                        String south = st.nextToken();
                        String north = st.nextToken();

                        double w = (new Double(west)).doubleValue();
                        double e = (new Double(east)).doubleValue();
                        double s = (new Double(south)).doubleValue();
                        double n = (new Double(north)).doubleValue();

                        _extents = new WorldRect(w, n, e, s);
                        
                    } 
                }
                line = input.readLine();
            }
            // The reader is closed only when the whole file parses without an exception.
            input.close();
        } catch( Exception e ) {
            System.out.println( "Error reading in FIA data file  " + file.getPath() + " Error:"+e);
            e.printStackTrace(System.out);
        }
    }

    /** Writes configuration for this workspace.
     * @param file the file to write to.
     */
    synchronized protected void writeConfiguration( HecFile file) {
        try{
        	// Writes the same layout readConfiguration parses: name, description, optional
        	// extents, map blocks, then manager proxy blocks.
        	BufferedWriter out = (BufferedWriter)file.getBufferedWriter();
           
            lineWrite( out, "WorkspaceName=" + identifier.getName());
            lineWrite( out, "WorkspaceDescription=" + identifier.getDescription());
            String west = Double.toString(_extents.w);
            String east = Double.toString(_extents.e);
            String south = Double.toString(_extents.s);
            String north = Double.toString(_extents.n);

            // When all four bounds print as -Infinity, the extents are treated as never set and
            // the Extents line is left out, so a later read keeps the default extents.
            if( west.equalsIgnoreCase("-infinity") &&
                east.equalsIgnoreCase("-infinity") &&
                south.equalsIgnoreCase("-infinity") &&
                north.equalsIgnoreCase("-infinity")) {
            } else {
                String extents = "Extents=" + west + "," + east + "," + south + "," + north;
                lineWrite( out, extents );
            }

            // Each map becomes a block opened by a blank line and MapBegin and closed by MapEnd,
            // with an optional glyph record nested between its own begin and end markers.
            for(int ii = 0; ii < _mapIdentifiers.size(); ii++) {
                MapIdentifier mapId = (MapIdentifier)_mapIdentifiers.elementAt(ii);
                lineWrite( out, "");
                lineWrite( out, "MapBegin");
                lineWrite( out, "Name=" + mapId.getName());
                lineWrite( out, "Description=" + mapId.getDescription());
                writePath( out, mapId.getFile().getPath() , "Path=");
                lineWrite( out, "Shown=" + mapId.getMapShown());
                lineWrite( out, "Class=" + mapId.getClassName());

                GlyphDataRecord rec = mapId.getGlyphDataRecord();
                if( rec != null ) {
                    lineWrite( out, "GlyphDataRecordBegin" );
                    rec.write( out );
                    lineWrite( out, "GlyphDataRecordEnd" );
                }
                lineWrite( out, "MapEnd");
            }

            boolean foundGlobal = false;


            // Each proxy writes its own block, in the same order as the proxy list.
            for(int ii = 0; ii < _managerProxys.size(); ii++) {
                ManagerProxy proxy = (ManagerProxy)_managerProxys.elementAt(ii);
                proxy.write(out);           
              }

            // The writer is flushed and closed before file.save so the saved file holds every
            // line.
            out.flush();
            out.close();
            file.save();

        } catch( Exception e ) {
            System.out.println("Exception trying to write configuration");
            System.out.println(e.getMessage() + "...." + e.toString());
            e.printStackTrace(System.out);
        }
    }
    
	public static void main(String[] args){}
}
