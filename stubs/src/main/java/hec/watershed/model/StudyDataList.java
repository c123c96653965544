/*
 * Stand-in for the host framework class hec.watershed.model.StudyDataList, written from the program's callers.
 */
package hec.watershed.model;

/** The studies of the workspace's watershed file (one, the open study). */
public class StudyDataList extends StudyContainer {
    public StudyDataList(String className, hec.model.DataListContainer c) { super(className, c); }
}
