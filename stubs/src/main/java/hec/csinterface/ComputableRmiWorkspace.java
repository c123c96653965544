/*
 * Stand-in for the host framework class hec.csinterface.ComputableRmiWorkspace, written from the program's callers.
 */
package hec.csinterface;

public interface ComputableRmiWorkspace extends hec.csinterface.RmiWorkspace {
}
