/*
 * Stand-in for the host framework class hec.watershed.client.StudyImpactAreaDPData, written from the program's callers.
 */
package hec.watershed.client;

/** How impact-area names are drawn on the map (shared by all glyphs that draw impact areas). */
public class StudyImpactAreaDPData {
    static final StudyImpactAreaDPData DATA = new StudyImpactAreaDPData();
    public boolean drawName = true;
    public java.awt.Font nameFont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 11);
    public static hec.watershed.client.StudyImpactAreaDPData getData() { return DATA; }
}
