/*
 * Stand-in for the host framework class hec.model.ModelAlt, written from the program's callers.
 */
package hec.model;

public class ModelAlt extends hec.model.Manager {
    public void addConfiguration(hec.watershed.model.Condition a0) { }
    public String getAltId() { return null; }
    public rma.util.LongVector getConfigurationIds() { return null; }
    public hec.lang.ModelReference getModelRef() { return null; }
    public void setAltId(String a0) { }
    public void setModelRef(hec.lang.ModelReference a0) { }
    public void setProgramIndex(hec.supplemental.model.ProgramOrderItem a0) { }
}
