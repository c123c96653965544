/*
 * Stand-in for the host framework class hec.watershed.model.StudyContainer, written from the program's callers.
 */
package hec.watershed.model;

public class StudyContainer extends hec.model.CommonDataList {
    public void getOpenStudy() { }
}
