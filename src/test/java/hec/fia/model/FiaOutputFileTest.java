/*
 * Builds an OutputRun by hand with one system holding one impact area, writes it with
 * FiaRun.writeOutput, and reads it into a second FiaRun with readOutput. The area carries a time
 * window, a peak stage, a levee flag, a holdout and a boundary. It also has a total damage that is
 * itself the first event, a zone event in the second zone list, and a receding-impact row whose
 * text holds quotes and a newline. The two runs are compared as whole ASCII serializations, then
 * selected fields and object identity are checked.
 */
package hec.fia.model;

import static org.junit.Assert.*;

import hec.heclib.util.HecTime;
import hec.io.HecAsciiSerializer;
import hec.io.Identifier;
import hec.model.RunTimeWindow;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The run's output file (.fiaout): FiaRun.writeOutput serializes its OutputRun and readOutput
 * reads it back.
 */
public class FiaOutputFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void outputRunReadsBackEqual() throws Exception
	{
		RunTimeWindow rtw = new RunTimeWindow();
		rtw.setLookbackTime("01Jan2000 2400");
		rtw.setStartTime("02Jan2000 2400");
		rtw.setEndTime("04Jan2000 2400");
		rtw.setTimeStep(6, 2);

		// The damage is sized for the two damage categories and the one crop that are set below.
		EventDamage total = new EventDamage(2, 1);
		total.setDamageCategory("Residential", 0);
		total.setDamageCategory("Commercial", 1);
		total.setCropName("Corn", 0);
		total.setDamage(0, 1500.25);
		total.setDamage(1, 20.5);
		total.setStrucImpacted(0, 3);
		total.setPopImpacted(0, 7);
		// The total is also the first event, so reading back must give one shared object (checked
		// at 349).
		Vector events = new Vector();
		events.addElement(total);

		ZoneEvent zone = new ZoneEvent(2, 1);
		// Only the limits are set. The zone's maximum value and time stay unset and must read back
		// as negative infinity and an undefined time.
		zone.setLimits(100.0, 102.0);
		// The first zone list stays empty, so an empty list must also survive the round trip.
		Vector[] zones = {new Vector(), new Vector()};
		zones[1].addElement(zone);

		Vector receding = new Vector();
		// The quotes and the newline in the action check that the writer escapes text the reader
		// can undo.
		receding.addElement(new ImpactTime(101.5, "Roads closed", "Detour \"Main St\"\nand 2nd", new HecTime("03Jan2000 0600")));

		OutputIRData area = new OutputIRData();
		area.setName("Area A");
		area.setDescription("north bank");
		area.setRunTimeWindow(rtw);
		area.setMaxFloodStage(105.5, new HecTime("03Jan2000 0600"));
		area.setHasLevee(true);
		area.setPeakHoldout("Res 1", 1200.0);
		area.setBoundary("County", "North");
		area.setTotalDamage(total);
		area.setEventDamageList(events);
		area.setZoneEventList(zones);
		area.setReceedingTimeTable(receding);

		OutputSystem sys = new OutputSystem();
		sys.setName("System");
		sys.addIROutput(area);

		FiaRun run = new FiaRun("run1");
		run._output.setName("run1");
		run._output.setSystemOutput(sys);

		File file = new File(tmp.getRoot(), "run1.fiaout");
		assertTrue(run.writeOutput(new Identifier(file.getPath())));
		FiaRun back = new FiaRun("run1");
		assertTrue(back.readOutput(new Identifier(file.getPath())));

		OutputRun out = back.getOutput();
		// Serializing both runs with the same serializer turns any lost or altered field into a
		// text difference.
		assertEquals(text(run.getOutput()), text(out));
		assertNull(out.getWithoutProjOutput());
		OutputIRData a = out.getSystemOutput().getIROutput("Area A");
		assertEquals("north bank", a.getDescription());
		assertEquals(1500.25, a.getTotalDamage().getDamage(0), 0);
		// The total is the sum of the category damages: 1500.25 + 20.5 = 1520.75.
		assertEquals(1520.75, a.getTotalDamage().getTotalDamage(), 0);
		ZoneEvent z = (ZoneEvent) a.getZoneEventList()[1].elementAt(0);
		assertEquals(102.0, z.getMaxLimit(), 0);
		assertEquals(Double.NEGATIVE_INFINITY, z.getMaxValue(), 0);
		assertFalse(z.getMaxTime().isDefined());
		assertEquals(1200.0, a.getPeakHoldout("Res 1"), 0);
		// the total is also the first event of the list: one object again
		assertSame(a.getTotalDamage(), a.getEventDamageList().elementAt(0));
		ImpactTime it = a.getReceedingEvents()[0];
		assertEquals("Detour \"Main St\"\nand 2nd", it.getAction());
		assertEquals(new HecTime("03Jan2000 0600").value(), it.getTime().value());
	}

	static String text(OutputRun o) throws Exception
	{
		StringWriter sw = new StringWriter();
		BufferedWriter w = new BufferedWriter(sw);
		new HecAsciiSerializer(w).serializeObject(o);
		// The BufferedWriter holds its text until flushed, so without this the string could come
		// back short.
		w.flush();
		return sw.toString();
	}
}
