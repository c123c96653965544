/*
 * Stand-in for the host framework class hec.watershed.client.StudyImpactAreaDPData, written from the program's callers.
 */
package hec.watershed.client;

public class StudyImpactAreaDPData {
    public boolean drawName;
    public Object nameFont;
    public static hec.watershed.client.StudyImpactAreaDPData getData() { return null; }
}
