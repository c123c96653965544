/*
 * Holds the settings of one run as strings and writes them to a text file as "label= value" lines.
 * init gives each field its default and runs in both constructors. saveFile then writes the
 * labelled values in a fixed order to the file named by setPath. An empty path makes saveFile
 * write nothing and return false.
 */
package hec.fia.server;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import rma.util.RMAFile;

//this class handles the writing of the fia run information to a file

public class fiaRun{
	
	//file writing variables
	private String _path;

	//run setup variables
	private String _name;
	private String _description;
	private String _fiapath;
	private	String _start_date,_end_date,_start_time,_end_time,_lookback_date;
	private String _timeInterval;
	private String _systemName,_systemFileName;
	private String _datasetName,_datasetFileName;
	private String _operationFileName,_operationName;
	private String _resultName,_resultFileName;
	

	//fia variables
	private String _fiaOutputPath;
	private Vector _benefitAllocationList;


	//default constructor
	public fiaRun()
	{
		init();
	}
		
	public fiaRun(String path)
	{
		init();
		setPath(path);
	}
	
	
/**
 * Sets the defaults: dates "0/0/0", times "0000", a one-hour interval, the result name "NoResult"
 * and a note that no input file exists. It also empties _path, so setPath must follow any later
 * call.
 */
public void init()
	{
		_name = new String("");
		_description = new String("");
		_path = new String("");
		_start_date = new String("0/0/0");
		_end_date = new String("0/0/0");
		_lookback_date = new String("0/0/0");
		_start_time = new String("0000");
		_end_time = new String("0000");
		_lookback_date = new String("0000");
        _timeInterval = new String("1 hour");
		_fiapath = new String("No Input File Generated");
		_systemName = new String("");
		_systemFileName = new String("");
		_operationName = new String("");
		_operationFileName = new String("");
		_datasetName = new String("");
		_datasetFileName = new String("");
		_resultName = new String("NoResult");
		_resultFileName = new String("");

		_fiaOutputPath = new String("fia.out");

		_benefitAllocationList = new Vector();	
	}



/**
 * Returns false when no path is set or the file cannot be opened. Once the file is open, a write
 * error is only printed and the method still returns true. The file is opened through RMAFile's
 * relative path rather than _path directly, and FileWriter without append overwrites any existing
 * file.
 */
public boolean saveFile()
{


	// An empty path is the init default, so a run built without a path is never written.
	if(_path.length() == 0)
	    return false;

	RMAFile file = new RMAFile(_path);
	
    BufferedWriter out;
	  try  
	  {
	  	 // open the file
         out = new BufferedWriter( new FileWriter(file.getRelativePath()));
      }
    catch (Exception e) 
	  {
	     System.out.println("Exception: " + e.getMessage());
	     return false;
      }
    
	try 
	{
	
      //write the information
	   String s = new String("HEC-FIA Run Title= " + _name);
	   // Each entry is written followed by a line separator.
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-FIA Description= " + _description);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Starting Date= " + _start_date);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Ending Date= " + _end_date);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Lookback Date= " + _lookback_date);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Starting Time= " + _start_time);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Ending Time= " + _end_time);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Lookback Time= " + _lookback_date);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Time Interval= " + _timeInterval);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES System= " + _systemName);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES System File= " + _systemFileName);
	   out.write(s, 0, s.length());
	   out.newLine();


	   s = new String("HEC-RES Data Set= " + _datasetName);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Data Set File= " + _datasetFileName);
	   out.write(s, 0, s.length());
	   out.newLine();


	   s = new String("HEC-RES Operation= " + _operationName);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Operation File= " + _operationFileName);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Result= " + _resultName);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES Result File= " + _resultFileName);
	   out.write(s, 0, s.length());
	   out.newLine();

	   s = new String("HEC-RES FIA Input File= " + _fiapath);
	   out.write(s, 0, s.length());
	   out.newLine();

           for(int loop=0; loop < _benefitAllocationList.size() ; ++loop)
      	{
		}	   

	   // Closing flushes the buffered lines to the file.
	   out.close();
	       
		} catch (IOException e) 
		{
	        System.out.println("Exception: " + e.getMessage());
	      }
		return true;
    
}

public void setPath(String path)
{
	_path = path;
}

/**
 * Writes the default settings of a new run to /classes/hec/fia/fiaRun.000.
 */
public static void main(String[] argv)
{
    String sep = "/" ;
	fiaRun run = new fiaRun(sep+"classes"+sep+"hec"+sep+"fia"+sep+"fiaRun.000");
    run.saveFile();

}

}
