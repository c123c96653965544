/*
 * Stand-in for the host framework class hec.client.SimulationRunGlyph, written from the program's callers.
 */
package hec.client;

public class SimulationRunGlyph {
    public java.util.Vector _modelGlyphs;
    public SimulationRunGlyph() { }
    public SimulationRunGlyph(hec.map.MapPanel a0, hec.model.SimulationRun a1) { }
}
