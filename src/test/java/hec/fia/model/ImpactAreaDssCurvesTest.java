/*
 * Writes an impact area's elevation-damage, elevation-area, with-levee rating and transfer curves
 * into Fia.dss beside the system file, then reads them into new fiaIRData objects and checks the
 * values come back. The system identifier's path decides the directory, so every record lands in
 * the test's own temporary folder. A reader must have its name, system and apart set before the
 * three read calls in reopened. Records are found under the area name, so an area of another name
 * reads back empty curves.
 */
package hec.fia.model;

import static org.junit.Assert.*;

import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.server.DSSManagerImpl;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The impact area curves kept in the system's Fia.dss: fiaIRData writes them through
 * DSSManager.writePD and a reopened area reads them back through readPD.
 */
public class ImpactAreaDssCurvesTest
{
	/** The F part ImpactArea gives its with-levee rating curve. */
	static final String RCURVE_FPART = "Discharge Hydrograph";

	/**
	 * Each test gets a fresh directory, so Fia.dss starts absent and nothing carries over from
	 * another test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void curvesWrittenToFiaDssReadBackIntoAReopenedArea() throws Exception
	{
		File dir = tmp.getRoot();
		FiaSystem sys = new FiaSystem("Test System");
		// The .fsys path puts Fia.dss in dir, as the isFile check below confirms.
		sys.setIdentifier(new Identifier(dir.getPath() + "/Test_System.fsys"));

		fiaIRData area = new fiaIRData();
		area.setName("Area A");
		area.setSystem(sys);
		// two damage categories over four elevations, one value missing
		area.getElevationDamageFuntion().addPair(100.0, new double[] {0, 0});
		area.getElevationDamageFuntion().addPair(101.0, new double[] {1000, 50});
		area.getElevationDamageFuntion().addPair(102.0, new double[] {5000, Double.NEGATIVE_INFINITY});
		area.getElevationDamageFuntion().addPair(103.0, new double[] {9000, 700});
		area.getElevationAreaFunction().addPair(100.0, 0.0);
		area.getElevationAreaFunction().addPair(103.0, 42.5);
		area._wLeveeRatingCurve.addElement(new fiaStageFlow(100.0, 0.0));
		area._wLeveeRatingCurve.addElement(new fiaStageFlow(104.0, 2500.0));
		area._wspTransferList.addElement(new fiaStageStage(10.0, 100.5));

		// All three writes are given the system name as their first path part; reopened sets apart
		// to the same name so the reads look in the same place.
		area.writeDamageFunctionsToDSS("Test System");
		area.writeRatingCurveToDSS(area._wLeveeRatingCurve, "Test System", RCURVE_FPART);
		area.writeTransferListToDSS("Test System");
		assertTrue(new File(dir, "Fia.dss").isFile());

		fiaIRData back = reopened(sys, "Area A");
		// Each damage category comes back as its own y array: index 0 is the first category of
		// every pair, index 1 the second.
		assertArrayEquals(new double[] {100, 101, 102, 103}, back.getElevationDamageFuntion().getXArray(), 0);
		assertArrayEquals(new double[] {0, 1000, 5000, 9000}, back.getElevationDamageFuntion().getYArray(0), 0);
		// -9999 in the file is missing again
		assertArrayEquals(new double[] {0, 50, Double.NEGATIVE_INFINITY, 700},
			back.getElevationDamageFuntion().getYArray(1), 0);
		assertArrayEquals(new double[] {0, 42.5}, back.getElevationAreaFunction().getYArray(), 0);
		assertEquals(2, back._wLeveeRatingCurve.size());
		assertEquals(2500.0, ((fiaStageFlow) back._wLeveeRatingCurve.elementAt(1))._flow, 0);
		assertEquals(1, back._wspTransferList.size());
		assertEquals(100.5, ((fiaStageStage) back._wspTransferList.elementAt(0))._indexStage, 0);

		// one label per damage category curve, also with fewer elevations than categories
		fiaIRData c = new fiaIRData();
		c.setName("Area C");
		c.setSystem(sys);
		c.getElevationDamageFuntion().addPair(100.0, new double[] {0, 10, 20});
		c.writeDamageFunctionsToDSS("Test System");
		// One elevation but three categories: the three labels "0" to "2" show the label count
		// follows the categories, not the elevations.
		assertArrayEquals(new String[] {"0", "1", "2"}, new DSSManagerImpl().readPDContainer(new DSSIdentifier(
			dir.getPath() + "/Fia.dss", "/Test System/Area C/elevation-damage///Damage Functions/")).labels);

		// another area of the same system finds nothing of A's
		fiaIRData other = reopened(sys, "Area B");
		assertEquals(0, other.getElevationDamageFuntion().size());
		assertEquals(0, other._wLeveeRatingCurve.size());
	}

	/** An area with elevations but no damage categories (its last category deleted) reads back. */
	@Test
	public void damageFunctionWithElevationsButNoCategoriesReadsBackEmpty() throws Exception
	{
		FiaSystem sys = new FiaSystem("Test System");
		sys.setIdentifier(new Identifier(tmp.getRoot().getPath() + "/Test_System.fsys"));
		fiaIRData area = new fiaIRData();
		area.setName("Area D");
		area.setSystem(sys);
		// Empty y arrays make pairs with no categories; the damage function then reads back with
		// size 0, while the elevation-area function still returns both values.
		area.getElevationDamageFuntion().addPair(100.0, new double[0]);
		area.getElevationDamageFuntion().addPair(101.0, new double[0]);
		area.getElevationAreaFunction().addPair(100.0, 0.0);
		area.getElevationAreaFunction().addPair(101.0, 5.0);
		area.writeDamageFunctionsToDSS("Test System");

		fiaIRData back = reopened(sys, "Area D");
		assertEquals(0, back.getElevationDamageFuntion().size());
		assertArrayEquals(new double[] {0, 5}, back.getElevationAreaFunction().getYArray(), 0);
	}

	/**
	 * Builds a new area that gets its curves only from the DSS file, never from the written
	 * object.
	 */
	static fiaIRData reopened(FiaSystem sys, String name)
	{
		fiaIRData a = new fiaIRData();
		a.setName(name);
		a.setSystem(sys);
		// Set to the name the writes used, since the reads look up their records under it.
		a.apart = "Test System";
		a.readDamageFunctionsFromDss();
		a.readRatingCurveFromDSS(a._wLeveeRatingCurve, RCURVE_FPART);
		a.readTrasferListFromDSS();
		return a;
	}
}
