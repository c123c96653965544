/*
 * Keeps the "shown" check box of a map layer entry in step with the FIA glyph's drawing attribute
 * set. The constructor registers this entry as a listener on the glyph's attribute set and takes
 * its name. If the current client mode has no drawing attribute set, the box is disabled and no
 * listener is added. attributeChanged reacts only to "shown" changes for model "FIA".
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.map.JLayerSelectionParent;
import hec.map.ManagerGlyphSelection;
import hec.map.MapGlyph;
import hec.map.MapPanel;
import hec.map.ModeDrawingAttributeSet;
import hec.map.ModelDrawingAttributeSet;

import java.awt.Color;

import javax.swing.JFrame;

public class FiaSystemGlyphSelection extends ManagerGlyphSelection
{
	protected Color _color = null;
	ModelDrawingAttributeSet _fiaDas;

public FiaSystemGlyphSelection(JLayerSelectionParent parent, 
															 JFrame parentFrame, MapPanel mapPanel, 
															 MapGlyph glyph)
{
	super(parent, parentFrame, mapPanel, glyph, null);

	ClientApp.app();
	ModeDrawingAttributeSet modeDas = ModeDrawingAttributeSet.getModeAttributeSet(ClientApp.frame().getCurrentMode().toString());
	if (modeDas == null)
	{
		System.out.println("FiaSystemGlyphSelection: Failed to find the module drawing attribute set");
		// Returning here leaves _fiaDas null and the name unset.
		_layerShown.setEnabled(false);
		return;
	}
	_fiaDas = glyph.getAttributeSet();
	_fiaDas.addAttributeChangedListener(this);
	setName(_fiaDas.getName());
}

public void attributeChanged(String model, String attrName, boolean shown)
{
	System.out.println("attributeChanged: " + model + " " + attrName + " " + shown);
	if (model.equals("FIA") && attrName.equals("shown"))
	{
		boolean somethingShown = _fiaDas.isShown();
		// Events that disagree with the attribute set's current isShown are ignored; for example,
		// shown true while isShown() is false returns here.
		if (!shown && somethingShown ||
				shown && !somethingShown) return;
		if (!shown && !somethingShown)
		{
			// When both agree, the box is clicked only if its state differs; doClick fires its
			// action as a user click would, not just its selected state.
			if (shown != _layerShown.isSelected())
				_layerShown.doClick();
		}
		else if (shown && somethingShown)
		{
			if (shown != _layerShown.isSelected())
				_layerShown.doClick();
		}
	}
}

@Override
public String toString()
{
  // Returns the name taken from the attribute set in the constructor.
  return getName();
}
}
