/*
 * Declares what an alternative exposes: its name and description, its impact area set, an input
 * time-series data set, and reservoir benefit allocations, which can also be looked up per region.
 */
package hec.fia.model;

import hec.model.ITSDataSet;

/**
* Alternative 
*/

public interface IAlternative {
  
  public String getName();
  
  public String getDescription();

  public IImpactAreaSet getSystem();
  
  public ITSDataSet getInputITSDataSet();

  public void setDataSetPath(String path);

  public void setReservoirBenefitAllocation(resBenefitAlloc[] ResList);

  public resBenefitAlloc[] getReservoirBenefitAllocation();
  
  public double getReservoirAlloc(String regionName, String operationalRes);

}
