/*
 * Stand-in for the host framework class hec.supplemental.model.ProgramOrderItem, written from the program's callers.
 */
package hec.supplemental.model;

public class ProgramOrderItem {
    public static final hec.supplemental.model.ProgramOrderItem FIA_MODEL = new ProgramOrderItem();
    public void setIndex(int a0) { }
}
