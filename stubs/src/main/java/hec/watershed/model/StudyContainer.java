/*
 * Stand-in for the host framework class hec.watershed.model.StudyContainer, written from the program's callers.
 */
package hec.watershed.model;

/** The list of studies of the workspace; the open study is the first one. */
public class StudyContainer extends hec.model.CommonDataList {
    public StudyContainer(String className, hec.model.DataListContainer c) { super(className, c); }
    public Object getOpenStudy() {
        hec.model.DataObject[] studies = getObjects();
        return studies.length == 0 ? null : studies[0];
    }
}
