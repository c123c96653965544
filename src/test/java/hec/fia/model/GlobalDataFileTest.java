/*
 * Builds a fiaGlobalData with two damage categories, a primary crop with one loss entry and a
 * secondary crop. It writes the data to fia/global.fgd under a temporary directory and compares a
 * fresh instance read from that file. Writing clears the modified flag, and the read copy carries
 * the same last-modified time.
 */
package hec.fia.model;

import static org.junit.Assert.*;

import hec.io.Identifier;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The global data file (fia/global.fgd): fiaGlobalData.writeFile writes it and a new fiaGlobalData
 * reads it back through readFile, damage categories and crops included.
 */
public class GlobalDataFileTest
{
	@Test
	public void globalDataWrittenAndReadBack() throws Exception
	{
		// A plain temporary directory rather than a JUnit rule, so it is not removed after the
		// test.
		File dir = Files.createTempDirectory("fiaglobal").toFile();
		Identifier id = new Identifier(dir.getPath() + "/fia/global.fgd");

		fiaGlobalData gd = new fiaGlobalData();
		// The first category added gets index 0.
		assertEquals(0, gd.addDamageCategory("Residential", 0.0));
		gd.addDamageCategory("Commercial", 0.0);
		fiaCropData corn = new fiaCropData();
		corn._name = "Corn";
		corn._description = "field corn";
		corn._yieldPerAcre = 150.0;
		corn._unit = "bu";
		corn._unitPrice = 3.5;
		corn._firstPlantDate = "15Apr";
		// Durations and loss percents come back as Integer elements, so the assertions below
		// compare against Integer.valueOf.
		corn._duration[0] = 3;
		fiaCropLossData loss = new fiaCropLossData();
		loss._date = "01Jun";
		loss._percentLoss[0] = 40;
		corn._cropLossList.add(loss);
		gd.addCrop(corn);
		fiaCropData wheat = new fiaCropData();
		wheat._name = "Wheat";
		// Marked as a secondary crop, so getSecondaryCropNames lists only Wheat while getCropNames
		// lists both crops.
		wheat.setCropType(fiaCropData.SECONDARY_CROP);
		gd.addCrop(wheat);
		// Sets the monetary units to "$1" and keeps the system units, so the value read back is
		// 1.0.
		gd.setUnits("$1", gd.getSystemUnits());

		assertTrue(gd.writeFile(id));
		assertFalse(gd.isModified());

		fiaGlobalData back = new fiaGlobalData();
		assertTrue(back.readFile(id));
		assertEquals(gd.getLastModifiedTime(), back.getLastModifiedTime());
		// The category names read back match both in content and in order.
		assertEquals(Arrays.asList(gd.getAllDamageCategoryNames()), Arrays.asList(back.getAllDamageCategoryNames()));
		assertTrue(Arrays.asList(back.getAllDamageCategoryNames()).containsAll(Arrays.asList("Residential", "Commercial")));
		assertEquals(Arrays.asList("Corn", "Wheat"), Arrays.asList(back.getCropNames()));
		assertEquals(Arrays.asList("Wheat"), Arrays.asList(back.getSecondaryCropNames()));
		fiaCropData c = back.getCrop("Corn");
		assertEquals("field corn", c._description);
		assertEquals(150.0, c._yieldPerAcre, 0);
		assertEquals(3.5, c._unitPrice, 0);
		assertEquals("15Apr", c._firstPlantDate);
		assertEquals(Integer.valueOf(3), c._duration[0]);
		assertEquals(1, c._cropLossList.size());
		assertEquals(Integer.valueOf(40), ((fiaCropLossData) c._cropLossList.get(0))._percentLoss[0]);
		assertEquals(gd.getMonetaryUnitsValue(), back.getMonetaryUnitsValue(), 0);
		assertEquals(1.0, back.getMonetaryUnitsValue(), 0);
	}
}
