/*
 * Stand-in for the host framework class hec.watershed.model.ConditionDataList, written from the program's callers.
 */
package hec.watershed.model;

public class ConditionDataList extends hec.model.CommonDataList {
    public int getObjectCount() { return 0; }
}
