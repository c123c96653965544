package hec.fia.model;

import hec.client.ClientApp;
import hec.csinterface.RmiWorkspace;
import hec.io.HecFile;
import hec.io.Identifier;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * Writes the DAMCAL.INP input file and a damcal.bat batch file into the workspace fia directory,
 * then runs the batch file through the remote workspace.
 */
public class DamcalRun {

  private DamcalData _data;
  private String _irDescription = new String();
  private String _inputFile;
  private boolean _writeOk = true;

  public DamcalRun() {
    _data = new DamcalData();
    // This name is relative to the workspace fia directory.
    _inputFile = new String("Damcal.inp");
  }

  public void setDamcalData(DamcalData data) {
    _data = data;
  }

  public void setDescription(String description) {
    _irDescription = description;
  }

  /*
    This creates the DAMCAL.INP file and the batch file, then runs the model.
  */
  public boolean runDamcal() {
    _writeOk = true;
    // generate the input file for damcal
    generateInputFile();
    // generate the batch file to run damcal
    generateBatchFile(_data._gridCellFile);

    // Both files must be written before the run starts. If either write fails, the run is not
    // started.
    if (!_writeOk) {
      return false;
    }
    return runDamcalModel();
  }

  /*
   Executes the damcal.bat file from the workspace fia directory.
  */
  public boolean runDamcalModel() {

    String sep = "/";
    try {
		  RmiWorkspace data = ClientApp.app().Workspace().getData();

      // The batch file is executed at the location where generateBatchFile writes it.
      String cmd = new StringBuilder().append(ClientApp.app().Workspace().getWorkspacePath()).append(sep).append("fia").append(sep).append("damcal.bat").toString();

 		  boolean result = data.exec(cmd);
      return(result);
    }
    catch(RemoteException e) {
      System.out.println("Exception: " + e.getMessage());
      e.printStackTrace();
      return(false);
    }
  } // public boolean runDamcalModel( ) {



  /*
   This procedure creates the damcal.bat file and puts it into the workspace. The bat filename is damcal.bat
  *  The grid cell file is passed to damcal on the command line.
  */

  public void generateBatchFile(String gridCellFile) {

    ClientApp.app();
    if(ClientApp.Workspace() == null) {
      System.out.println("No Workspace! Cannot run damcal without one.");
      return;
    }
    // A null grid cell file throws here, outside any try block.
    gridCellFile = gridCellFile.trim();

    String sep = "/";
    String wkPath = new String("fia");
    String cmdLine = new String();
    String I = new String(" I=DAMCAL.INP");
    String O = new String(" O=DAMCAL.OUT");
    String H = new String(" H=HECFIA.OUT");
    String D = new String(" D=" + gridCellFile);
    String damcalBat = "fia" + sep + "damcal.bat";

    // start the .bat file with this command
    String damcalPath = new StringBuilder().append(ClientApp.app().Workspace().getWorkspacePath()).append(sep).append("fia").toString();

    // The DAMCAL executable is four directories above fia, so this path only resolves after the
    // batch file changes into the fia directory.
    cmdLine = ".." + sep + ".." + sep + ".." + sep + ".." + sep + "bin" + sep + "DAMCAL" + I + O + H + D;

    String os = System.getProperty("os.name");
    try {
      // Backslashes are used whenever os.name names a Windows system. On every other system the
      // '/' separators are kept.
      if (os.startsWith("Windows")) {
        cmdLine = cmdLine.replace('/', File.separatorChar);
        damcalPath = damcalPath.replace('/', File.separatorChar);
      }
    }
    catch (Exception e) {
      System.out.println("Exception in DamcalRun line 114");
    }

    try {
      // reuse the existing remote file id if there is one, otherwise create it
      ClientApp.app();
      // An existing remote file id is reused, so each run replaces the previous damcal.bat.
      Identifier id = ClientApp.Workspace().getRemoteFileID(damcalBat);
      if( id == null ) {
        Identifier temp = new Identifier(damcalBat);
        ClientApp.app();
        id = ClientApp.Workspace().newRemoteFileID(temp);
      }
      HecFile file = id.getFile();
      BufferedWriter out = file.getBufferedWriter();
      // The cd line must come first, so that DAMCAL and the I=, O= and H= files resolve inside the
      // fia directory.
      RMAIO.fout(out,"cd " + damcalPath);
      RMAIO.fout(out,cmdLine);
      out.flush();
      out.close();
      file.save();
    }
    catch(Exception e) {
      _writeOk = false;
      System.out.println("Unable to create batch file");
    }

  } // public void generateBatchFile() {



  /*
     This procedure create the DAMCAL.INP file.
  */
  public void generateInputFile() {

    String newLine = System.getProperty("line.separator");

    Date date = new Date();
    String damcalFile = "fia/" + _inputFile;

    // try to open the file to write
    ClientApp.app();
    // Workspace lookup errors here are outside the try block and propagate to the caller.
    Identifier id = ClientApp.Workspace().getRemoteFileID(damcalFile);
    if( id == null ) {
      Identifier temp = new Identifier(damcalFile);
      ClientApp.app();
      id = ClientApp.Workspace().newRemoteFileID(temp);
    }
    HecFile file = id.getFile();
    System.out.println("opening " + file.getPath());

    try {
      BufferedWriter out = file.getBufferedWriter();

      RMAIO.fout(out,"T1     DAMAGE CALIBRATION RUN");
      RMAIO.fout(out,"T2     " + _irDescription);
      RMAIO.fout(out,"T3     " + date.toString());

      RMAIO.fout(out,"J1     0       0       0       0       0       0       0       1       0");

      // the first field is always 1
      StringBuffer s1 = RMAIO.sprintf(6, 1);
      StringBuffer s2 = RMAIO.sprintf(8, 0);			// Unit Cost Table
      StringBuffer s3 = RMAIO.sprintf(8, _data._numCoverages);
      StringBuffer s4 = RMAIO.sprintf(8, 0);			// triggers a Tailwater Flood History input file be opened
      StringBuffer s5 = RMAIO.sprintf(8, 0);			// Lake Levels
      StringBuffer s6 = RMAIO.sprintf(8, 0);			// Lake Outflows

      // Fields are fixed width: 6 columns after the two-letter tag, then 8 each, so J2 is 2 + 6 +
      // 5*8 = 48 columns.
      RMAIO.fout(out,"J2" + s1+s2+s3+s4+s5+s6);

      int count = 0;
      count = _data._dmgCatData.size();
      Integer LUCount = new Integer(count);

      s1 = RMAIO.sprintf(6, _data._reachNumber);		// reach number
      // This count must equal the number of DR records written in the flood analysis loop.
      s2 = RMAIO.sprintf(8, _data._floodIndex.size());							// Flood number index
      s3 = RMAIO.sprintf(8, _data._categoryNumber);				// 1 - Square Feet Damage Category, 2-Total Value category
      s4 = RMAIO.sprintf(8, 0);								// Calibration Summary
      // This count must equal the number of LU lines written in the land use loop.
      s5 = RMAIO.sprintf(8, LUCount);							// Number of Area Specific Categories
      s6 = RMAIO.sprintf(8, _data._topographyNumber);		// Damage Functions
      StringBuffer s7 = RMAIO.sprintf(8, _data._floodNumber);		// Flood Analysis
      StringBuffer s8 = RMAIO.sprintf(8, 30);						// Controlling Information
      StringBuffer s9 = RMAIO.sprintf(8, _data._gridCellSize);				// Grid Cell Size

      RMAIO.fout(out,"J3" + s1+s2+s3+s4+s5+s6+s7+s8+s9);

	  //_event is always 100yr
      String event = "ST 100YR";

      RMAIO.fout(out,event);


// Section 2 - Land Use Data (LU lines)

      for (int i = 0; i < _data._dmgCatData.size(); i++) {

        int LandUseCategoryNumber = i + 1;

        gisDmgCatData dmgCat = (gisDmgCatData) _data._dmgCatData.elementAt(i);

        // NEGATIVE_INFINITY marks an unset value and is written as 1. Otherwise the percent is
        // written as a fraction, so 75 becomes 0.75.
        Double developedLand;
        if ( dmgCat._developedLand.doubleValue() == Double.NEGATIVE_INFINITY) {
          developedLand = new Double(1);
        }
        else {
          developedLand = new Double(dmgCat._developedLand.doubleValue() / 100);
        }
        // LU data
        s1 = RMAIO.sprintf(6, new Integer(LandUseCategoryNumber));
        s2 = RMAIO.sprintf(8, new Integer(0));
        s3 = RMAIO.sprintf(8, dmgCat._damagableUnits);
        s4 = RMAIO.sprintf(8, dmgCat._avgStructValues);
// _structureValues holds a percentage, not a structure value
        s5 = RMAIO.sprintf(8, new Double(dmgCat._structureValues.doubleValue() / 100 * -1));
        s6 = RMAIO.sprintf(8, new Integer(0));
        s7 = RMAIO.sprintf(8, developedLand);
        // This tells DAMCAL how many values follow on the DF and DD cards.
        s8 = RMAIO.sprintf(8, new Integer(dmgCat._depthValues.size()));
        s9 = RMAIO.sprintf(8, new Integer(0));
        RMAIO.fout(out,"LU" + s1 + s2 + s3 + s4 + s5 + s6 + s7 + s8 + s9 );
        // LT data
        s1 = RMAIO.sprintf(6, new Integer(LandUseCategoryNumber));
        s2 = RMAIO.sprintf(8, dmgCat._zeroStage);
        RMAIO.fout(out,"LT" + s1 + s2 + dmgCat._damageCategory);

        // Section 2.1 - Depth vs. Percent function table  (DF, DD cards)
		  // a new DF/DD card is started every 10 values
        Vector depthValues = (Vector) dmgCat._depthValues.clone();

        StringBuffer DFCard = new StringBuffer();
        StringBuffer DDCard = new StringBuffer();

        // build the DF string
        for(int j = 0; j < depthValues.size(); j++) {
          // Each card starts with a 6-wide field followed by up to nine 8-wide fields, so a full
          // card is 2 + 6 + 9*8 = 80 columns. Value 11 starts a new DF line. With no depth values
          // an empty string is written.
          if((j % 10 == 0) && (j == 0))
          // write the DF value to char string which will be dumped after modulo 10 test
            DFCard.append("DF");
          if((j % 10 == 0) && (j != 0)) {
            // time for a new card
            DFCard.append(newLine + "DF");
          }

          fiaDepthValues dv = (fiaDepthValues) depthValues.elementAt(j);

          if (j % 10 == 0)
            DFCard.append(RMAIO.sprintf(6, dv._depth));
          else
            DFCard.append(RMAIO.sprintf(8, dv._depth));
        }

        RMAIO.fout(out,DFCard.toString());

        // DD mirrors the DF layout, so the n-th DD value pairs with the n-th DF depth.
        for(int z = 0; z < depthValues.size(); z++) {
          if((z % 10 == 0) && (z == 0))
            DDCard.append("DD");

          if((z % 10 == 0) && (z != 0)) {
            // time for a new card
            DDCard.append(newLine + "DD");
          }

          fiaDepthValues dv = (fiaDepthValues)depthValues.elementAt(z);

          if(z % 10 == 0)
            DDCard.append(RMAIO.sprintf(6, dv._pctStructures));
			 else
            DDCard.append(RMAIO.sprintf(8, dv._pctStructures));
        }
        RMAIO.fout(out,DDCard.toString());

      } // for LandUse categories

// Section 1 - Flood Analysis
      for(int k = 0; k < _data._floodIndex.size(); k++) {

        FloodIndex fi = (FloodIndex)_data._floodIndex.elementAt(k);
		  s1 = RMAIO.sprintf(6, fi._regionId);				// Reach number
        s2 = RMAIO.sprintf(8, fi._floodWSEL);    		// Stage node
        s3 = RMAIO.sprintf(8, 0);								// Reach Node number of tailwater station
        s4 = RMAIO.sprintf(8, 0);								// Flag Parameter
        s5 = RMAIO.sprintf(8, 0);								// Flag Area Specific Category
        s6 = RMAIO.sprintf(8, fi._wsElevation);			// Level 1 - Flood Index stage
        s7 = RMAIO.sprintf(8, fi._incwsElevation);			// Level Increment Flood Index
        s8 = RMAIO.sprintf(8, 0);								// # Level 2 - Flood Index count
        s9 = RMAIO.sprintf(8, 0);								// Time Constant
        RMAIO.fout(out,"DR" + s1 + s2 + s3 + s4 + s5 + s6 + s7 + s8 + s9 );
        RMAIO.fout(out,"DT " + fi._regionName);
        s1 = RMAIO.sprintf(6, fi._floodWSEL);
        // The SE card repeats the stage node written in the DR record.
        RMAIO.fout(out,"SE " + s1);
      }

      RMAIO.fout(out,"END");
      out.flush();
      out.close();
      // The file is saved only after the writer is closed, so the finished content is persisted.
      file.save();
    }
    catch(IOException e) {
      _writeOk = false;
      System.out.println("Exception: " + e.getMessage());
      e.printStackTrace();
    }

  } // public void generateInputFile() {
} // public class DamcalRun {
