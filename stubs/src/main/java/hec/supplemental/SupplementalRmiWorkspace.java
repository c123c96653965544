/*
 * Stand-in for the host framework class hec.supplemental.SupplementalRmiWorkspace, written from the program's callers.
 */
package hec.supplemental;

public class SupplementalRmiWorkspace {
    public java.util.Vector getOrderedModels(String a0) { return null; }
}
