/*
 * Stand-in for the host framework class hec.watershed.model.ConditionDataList, written from the program's callers.
 */
package hec.watershed.model;

/** The study's conditions (configurations). */
public class ConditionDataList extends hec.model.CommonDataList {
    public ConditionDataList(String className, hec.model.DataListContainer c) { super(className, c); }
}
