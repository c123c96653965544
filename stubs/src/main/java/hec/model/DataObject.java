/*
 * Stand-in for the host framework class hec.model.DataObject, written from the program's callers.
 */
package hec.model;

public class DataObject {
    public String getName() { return null; }
}
