/*
 * Stand-in for the host framework class hec.watershed.model.StudyDataList, written from the program's callers.
 */
package hec.watershed.model;

public class StudyDataList extends hec.model.CommonDataList {
    public Object getOpenStudy() { return null; }
}
