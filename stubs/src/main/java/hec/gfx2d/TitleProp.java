/*
 * Stand-in for the host framework class hec.gfx2d.TitleProp (the type of G2dPanelProp.titleProp), written from the program's callers.
 */
package hec.gfx2d;

/** The plot title; lines are separated by "\n". */
public class TitleProp {
    public String text = "";
    public int fontSize = PlotDefaultsManager.getDefaults().titleFontSize;
}
