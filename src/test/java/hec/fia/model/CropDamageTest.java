/*
 * Computes crop damage for the one-area workspace of FiaRunComputeTest after adding three crops to
 * its global data and a crop mix to IA1. The crop mix is given in two forms, as planted
 * percentages with Corn double cropped by Wheat or as a cumulative elevation table. compute builds
 * the workspace, reloads and edits the global data and the system, and saves each one back. The
 * system is then unloaded so that computed runs against the saved files. The test reads per-crop
 * slots and the total from the returned EventDamage.
 */
package hec.fia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hec.io.Identifier;
import hec.model.ManagerProxyList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Crop damage of FiaRunComputeTest's area IA1 (the peak at 13 floods zone 10-12, 100 acres,
 * fully and zone 12-14, 200 acres, half) with the global crops Corn, Soybeans and Wheat and
 * Corn double cropped with Wheat. Each crop has FiaCropLossTest's loss function: a flood on
 * 01Jan, before its first record, shorter than a day, loses 50 % * 20 % = 0.1 of the value.
 * Corn 40 %: 80 acres * (100 * 3 - 50) * 1.1 * 0.1 = 2200; Wheat on Corn's 80 acres:
 * 80 * (50 * 4 - 40) * 0.1 = 1280; Soybeans 25 %: 50 acres * (40 * 8 - 70) * 0.1 = 1250.
 */
public class CropDamageTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Every crop starts from FiaCropLossTest.crop(), so all three share one set of dates and one
    * loss table, and only the name and money values differ. The additional losses of 10 appear in
    * the class reckoning as Corn's factor 1.1.
    */
   static fiaCropData crop(String name, double yield, double price, double harvestCost, double additional) {
      fiaCropData c = FiaCropLossTest.crop();
      c._name = name;
      c._yieldPerAcre = yield;
      c._unitPrice = price;
      c._harvestCost = harvestCost;
      c._additionalLosses = additional;
      return c;
   }

   /** Computes IA1 with the crops, by common percentages or (unique) by an elevation table. */
   EventDamage compute(boolean unique) throws Exception {
      // Each call takes a fresh folder because the test computes twice, and the second workspace
      // must not see the first one's files. Backslashes are swapped so that paths joined with "/"
      // stay uniform.
      String dir = tmp.newFolder().getPath().replace('\\', '/');
      ManagerProxyList pl = new ManagerProxyList("fia", dir, null);
      // A levee top of negative infinity leaves the area unprotected, as in FiaRunComputeTest's
      // first test.
      FiaRunComputeTest.build(pl, dir, Double.NEGATIVE_INFINITY, "input.dss");
      fiaGlobalData global = (fiaGlobalData) pl.loadManager(fiaGlobalData.class.getName(), new Identifier(dir + "/fia/global.fgd"));
      global.addCrop(crop("Corn", 100, 3, 50, 10));
      global.addCrop(crop("Soybeans", 40, 8, 70, 0));
      global.addCrop(crop("Wheat", 50, 4, 40, 0));
      FiaRunComputeTest.save(pl, global, dir + "/fia/global.fgd", "global");
      FiaSystem sys = (FiaSystem) pl.loadManager(FiaSystem.class.getName(), new Identifier(dir + "/fia/Sys.fsys"));
      fiaIRData ia = (fiaIRData) sys.findImpactRegion("IA1");
      ia._useDoubleCropping = true;
      ia._useElevationPercent = unique;
      String[] crops = {"Corn", "Soybeans", "Wheat"};
      // Wheat's 40 is used only for the elevation table's third column. The percentage loop below
      // stops at i < 2, so in percentage mode Wheat enters only as Corn's double crop.
      double[] percent = {40, 25, 40};
      for (int i = 0; i < 2; i++) {
         fiaCropPercent cp = new fiaCropPercent();
         cp._cropName = crops[i];
         cp._percentPlanted = percent[i];
         // Wheat shares Corn's acres, which is 40 % of the 200 flooded acres, or 80 acres.
         cp._doubleCrop = i == 0 ? "Wheat" : null;
         ia._cropList.add(cp);
      }
      // the same crop acres as an elevation table (cumulative acres at 10, 12 and 14), its columns
      // labelled as the impact area dialog labels them with double cropping
      String[] columns = {"Corn\\Wheat", "Soybeans", "Wheat"};
      for (int e = 0; e < 3; e++) {
         // The elevations are 10, 12 and 14 with cumulative acres 0, 100 and 300, the same points
         // as FiaRunComputeTest.curves' area function.
         ElevationCropPercent ecp = new ElevationCropPercent(10 + 2 * e, new double[] {0, 100, 300}[e]);
         for (int i = 0; i < crops.length; i++) {
            // Each column gets its percentage of the row's area. At 14 that is Corn\Wheat 120,
            // Soybeans 75 and Wheat 120; at 12 it is 40, 25 and 40.
            ecp.addCrop(columns[i], ecp.area() * percent[i] / 100);
         }
         ia._elevationCropList.put(new Double(ecp.elevation()), ecp);
      }
      FiaRunComputeTest.save(pl, sys, dir + "/fia/Sys.fsys", "Sys");
      pl.unloadManager(sys.getIdentifier());

      FiaRun run = FiaRunComputeTest.computed(pl, dir);
      return FiaRunComputeTest.damage(run);
   }

   @Test
   public void doubleCropTakesItsOwnSlotAndCountsOnce() throws Exception {
      EventDamage d = compute(false);
      // Index 2 is Wheat's place in the global crop order Corn, Soybeans, Wheat, even though the
      // area lists Wheat only as a double crop.
      int wheat = d.getCropIndex("Wheat");
      assertEquals(2, wheat);
      assertEquals(2200, d.getCropDamage(0), 1e-6);
      assertEquals(1280, d.getCropDamage(wheat), 1e-6);
      // 80 acres is Corn's share of the flooded area, and the 40 % below is Corn's percentage
      // carried over to its double crop.
      assertEquals(80, d.getCropDamageArea(wheat), 1e-6);
      assertEquals(40, d.getCropPercentArea(wheat), 0);
      // The expected total is 4730, each crop counted once, with Wheat's 1280 not added a second
      // time through Corn.
      assertEquals(2200 + 1250 + 1280, d.getTotalCropDamage(), 1e-6);

      // by the elevation table every crop is computed in its own slot and summed once
      assertEquals(2200 + 1250 + 1280, compute(true).getTotalCropDamage(), 1e-6);
   }
}
