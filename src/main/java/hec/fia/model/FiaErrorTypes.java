package hec.fia.model;

import java.util.Hashtable;

/** Error codes used within Fia.
    It also supplies suitable error messages for the occurance
    of any of these errors*/
public class FiaErrorTypes
{
  /** no error was had */
  public static int NO_ERROR  = 0;

  /** A NULL value was entered */
  public static int NULL_VALUE  = 1;

  /** A duplicate name already exists */
  public static int DUPLICATE_NAME  = 10;
  
  /**
   * Maps Integer error codes to their messages. It is filled once in the static block, so a code
   * reassigned later has no message.
   */
  private static Hashtable errorTable;
  static
  {
    errorTable = new Hashtable();
    // populate the error table
    errorTable.put( new Integer( NO_ERROR ), "No Error" );
    errorTable.put( new Integer( NULL_VALUE ), "A NULL Value was entered" );
    errorTable.put( new Integer( DUPLICATE_NAME ), "An item already exists with that name" );
  }
  
  /** Get a String describing the specified error */
  public static String getError( int messageType )
  {
    // Codes with no entry return an empty string, never null.
    String error = (String)errorTable.get( new Integer( messageType ));
    if( error == null )
      return "";
    return error;
  }
}
