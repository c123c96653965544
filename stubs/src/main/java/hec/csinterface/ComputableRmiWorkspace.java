/*
 * Stand-in for the host framework class hec.csinterface.ComputableRmiWorkspace, written from the program's callers.
 */
package hec.csinterface;

public interface ComputableRmiWorkspace extends hec.csinterface.RmiWorkspace {
    /** Computes one model alternative of a simulation run: 0 computed, 1 up to date (skipped), 2 failed. */
    int computeAlternative(hec.model.ComputeInfo ci) throws java.rmi.RemoteException, rma.lang.NestingException;
}
