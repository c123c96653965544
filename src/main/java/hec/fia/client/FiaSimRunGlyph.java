/*
 * Builds the map glyphs for an FIA simulation run. It takes the run's FIA system, creates a glyph
 * for it through the map glyph factory and adds that glyph to the inherited list of model glyphs.
 */
package hec.fia.client;

import hec.client.SimulationRunGlyph;
import hec.fia.model.FiaSimulationRun;
import hec.fia.model.FiaSystem;
import hec.map.MapGlyphFactory;
import hec.map.MapPanel;
import hec.model.SimulationRun;

/**
	A SimulationRunGlyph that draws FIA networks
*/
public class FiaSimRunGlyph extends SimulationRunGlyph
{
	FiaSystem _fiaSystem = null;
	FiaSystemGlyph _fiaGlyph = null;

public FiaSimRunGlyph(MapPanel panel, FiaSimulationRun run)
{
	super(panel, (SimulationRun)run);
	initializeGlyph(panel, run);
}

protected void initializeGlyph(MapPanel panel, FiaSimulationRun alt)
{
	_fiaSystem = alt.getFiaSystem();

	// A run without an FIA system gets no model glyph.
	if (_fiaSystem != null)
	{
		System.out.println("Simulation Run Glyph: using FIA Network:" + _fiaSystem.getIdentifier().getPath());
		_fiaGlyph = (FiaSystemGlyph)MapGlyphFactory.newMapGlyph(panel, _fiaSystem);
		_modelGlyphs.addElement(_fiaGlyph);
	}


}

}
