package hec.fia.model;

import hec.model.Node;
import hec.model.TsRecordContainer;
import hec.watershed.model.ComputationPoint;

import java.io.BufferedWriter;

import rma.util.RMAIO;

/**
 * Central point used to perform our shared time series computations.
 */
public class FiaNode extends Node
{
  /** The identifier of the shared ComputationPoint */
  long m_computationPtID = Long.MIN_VALUE;
	
  /** A reference to the shared ComputationPoint */
  transient ComputationPoint m_computationPt;


  /**
   * No-argument constructor; the node has no computation point until one is set or read from a
   * file.
   */
  public FiaNode()
  {
  }

  /** Construct a node as a member of the specified tsrecord container. */
  public FiaNode(IImpactAreaSet tsRecordContainer, int index)
  {
    super( (TsRecordContainer)tsRecordContainer, index);
  }

  /** Set reference to the shared ComputationPoint */
  public void setComputationPoint( ComputationPoint comput )
  {
    m_computationPt = comput;
    if( comput == null )
    {
      // Long.MIN_VALUE marks "no computation point". The node's name and stream data are left as
      // they were.
      m_computationPtID = Long.MIN_VALUE;
      return;
    }
    // The name, stream index and stream station are copied from the computation point.
    m_computationPtID = comput.getId();
    // set the nodes name and stream identifiers
    setName( comput.getName() );
    setStreamIndex( comput.getStreamId() );
    setStreamStation( comput.getStreamStation() );
  }

  /** Read node data from a file */
  protected void assignParameter( String type, String param )
  {
    // Only the ID is stored in files; m_computationPt is transient and stays null after reading
    // until setComputationPoint is called.
    if( type.equals( "Node ComputationPointID" ))
      m_computationPtID = RMAIO.parseLong( param );
    else
      super.assignParameter( type, param );
  }

  /** write node data to a file */
  public boolean writeData( BufferedWriter bw )
  {
    // The ID line is written before the base node data.
    RMAIO.fout(bw,  "Node ComputationPointID="+m_computationPtID );
    return super.writeData( bw );
  }

  /** Get the unique identifier for the shared computation point.  */
  public long getComputationPtId()
  {
    return m_computationPtID;
  }
}
