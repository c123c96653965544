/*
 * Stand-in for the host framework class hec.model.ReturnStatusConstants, written from the program's callers.
 */
package hec.model;

public interface ReturnStatusConstants {
}
