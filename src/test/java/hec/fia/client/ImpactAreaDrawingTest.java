/*
 * Two drawing checks on an impact area. The first writes a watershed whose one area has over 6000
 * vertices, makes a system from it and draws the system glyph from the map into an image. The
 * second builds output data with a 12,000-point stage series that has a missing value past the
 * first 10,000 points, and draws the stage glyph of its plot dialog. Each test passes when drawing
 * completes without throwing.
 */
package hec.fia.client;

import static org.junit.Assert.*;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.LoginInfo;
import hec.fia.model.FiaSystem;
import hec.fia.model.FiaSystemWatershedTest;
import hec.fia.model.OutputIRData;
import hec.gfx2d.G2dGlyph;
import hec.gfx2d.Viewport;
import hec.heclib.util.HecTime;
import hec.map.MapPanel;
import hec.model.RunTimeWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import rma.util.RMAConst;

/**
 * An impact area drawn: its shape on the Impact Area Setup map (FiaSystemGlyph) and its stage
 * hydrograph in the plot of its output (IRPlotDialog, drawn by OutputIRDataGlyph).
 */
public class ImpactAreaDrawingTest
{
	/** An area outlined by more vertices than the glyph's 5000-slot buffers is drawn. */
	@Test
	public void areaWithManyVerticesIsDrawnOnTheMap() throws Exception
	{
		StringBuilder region = new StringBuilder();
		// 6000 points along y=0 from x=0 to 5999, plus two corners, make 6002 vertices.
		for (int i = 0; i < 6000; i++)
			region.append(i).append(",0 ");
		region.append("6000,400 0,400");
		System.setProperty("login.user", "tester");
		File dir = Files.createTempDirectory("fiadraw").toFile();
		SwingUtilities.invokeAndWait(() -> {
			ClientApp.setWorkspace(null);
			LoginInfo login = FIA.getLoginInfo("HEC-FIA", FIA.ABOUT_IMAGE_FILE, FIA.class);
			FIA.setFiaApp(new FIA(login));
			FIA.setFiaFrame(new FiaFrame());
			FIA.fiaFrame().setFiaApp(FIA.fiaApp());
			FIA.fiaFrame().setVisible(true);
			assertTrue(FIA.fiaApp().newWorkspace(dir.getPath(), "Draw", ""));
			FiaWorkspace ws = FIA.fiaWorkspace();
			try {
				FiaSystemWatershedTest.writeWatershed(ws.getWorkspacePath(), "[Study]\nname=S\n"
					+ "[ImpactArea]\nid=1\nname=Long\nregion=" + region + "\n[Condition]\nid=1\nname=C\n");
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			FiaSystemConfigMode mode = null;
			for (ClientMode m : FIA.fiaFrame().getModes())
				if (m instanceof FiaSystemConfigMode) mode = (FiaSystemConfigMode) m;
			FIA.fiaFrame().setCurrentMode(mode);
			FiaSystem system = FiaSystemWatershedTest.newSystem(ws, "Draw", 1);
			mode._system = system;
			// Updating the manager maps puts the system's glyph on the map panel, where the next
			// lines find it.
			mode.updateManagerMaps();

			MapPanel map = FIA.fiaFrame().getMapPanel();
			FiaSystemGlyph glyph = (FiaSystemGlyph) map.findGlyphOfClass(FiaSystemGlyph.class.getName());
			BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
			Graphics g = img.getGraphics();
			// Any failure in drawing throws out of invokeAndWait and fails the test.
			glyph.draw(g, map.scale()); // as the map canvas draws it
			g.dispose();
			FIA.fiaApp().closeWorkspace();
			FIA.fiaFrame().dispose();
		});
	}

	/**
	 * A stage hydrograph longer than the plot's 10,000-point chunks, with a missing stage in the
	 * second chunk, is drawn to its end.
	 */
	@Test(timeout = 20000)
	public void stagePlotWithMissingValueAfterFirstChunkIsDrawn() throws Exception
	{
		RunTimeWindow rtw = new RunTimeWindow();
		rtw.setLookbackTime("01Jan2000 0000");
		rtw.setStartTime("01Jan2000 0000");
		rtw.setEndTime("31Jan2000 0000");
		int[] times = new int[12000];
		double[] stages = new double[times.length];
		int start = new HecTime("01Jan2000 0000").value();
		// Points are one HecTime unit apart, with stages cycling 100 to 106.
		for (int i = 0; i < times.length; i++) {
			times[i] = start + i;
			stages[i] = 100 + i % 7;
		}
		// Index 10500 lies in the second 10,000-point chunk (indices 10000 to 11999).
		stages[10500] = RMAConst.UNDEF_DOUBLE;
		OutputIRData area = new OutputIRData();
		area.setName("Area A");
		area.setRunTimeWindow(rtw);
		area.setStageTimeSeries(times, stages);
		area.setZoneEventList(new Vector[] {new Vector()});
		// The stage limits of 100 and 107 cover the cycling stages.
		area.setMinStage(100);
		area.setMaxStage(107);
		Vector vec = new Vector();
		vec.addElement(area);

		Vector<G2dGlyph> glyphs = new Vector<G2dGlyph>();
		SwingUtilities.invokeAndWait(() -> {
			IRPlotDialog dlg = new IRPlotDialog(null, area.getName(), false, vec);
			// The plot panel gets a size before its glyphs are collected.
			dlg.getPlotpanel().setSize(400, 300);
			collect(dlg.getPlotpanel(), glyphs);
			dlg.dispose();
		});
		Graphics g = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).getGraphics();
		int drawn = 0;
		for (G2dGlyph glyph : glyphs)
			if (glyph instanceof OutputIRDataGlyph && glyph._scale.getName().indexOf("damage") < 0) {
				glyph.draw(g);
				drawn++;
			}
		// Exactly one stage glyph must be drawn; the 20-second timeout fails the test if drawing
		// does not finish.
		assertEquals(1, drawn);
	}

	private static void collect(Container c, Vector<G2dGlyph> glyphs)
	{
		for (Component k : c.getComponents()) {
			// Glyphs are collected from every Viewport in the component tree, at any depth.
			if (k instanceof Viewport) glyphs.addAll(((Viewport) k).getGlyphs());
			if (k instanceof Container) collect((Container) k, glyphs);
		}
	}
}
