package hec.fia.model;

import static org.junit.Assert.assertEquals;

import hec.heclib.util.HecTime;

import org.junit.Test;

/**
 * fiaCropData.getPlantLoss: loss by flood date (linear between loss records by day of year) and
 * duration (linear between the duration columns), and the replant rule after an earlier flood.
 * 2000 is a leap year: 01Apr = day 92, 01May = 122, 15May = 136, 16May = 137, 18May = 139,
 * 01Jun = 153, 18Jun = 170, 01Jul = 183. A 2-day flood lies half way between the 1- and 3-day
 * columns: record 01Apr gives 20 + 0.5 * (60 - 20) = 40 %, record 01Jul 40 + 0.5 * 40 = 60 %.
 * Floods start at noon (half a day into their day of year); a date given without a time is 2400,
 * the end of its day.
 */
public class FiaCropLossTest {
   static final int TWO_DAYS = 2 * 1440;

   static fiaCropData crop() {
      fiaCropData c = new fiaCropData();
      c._firstPlantDate = "01Apr2000";
      c._fullYieldDate = "01May2000";
      c._lastPlantingDate = "01Jun2000";
      c._endHarvestDate = "01Oct2000";
      c._dryingPeriod = 5;
      c._duration[0] = 1;
      c._duration[1] = 3;
      c._cropLossList.add(loss("01Apr2000", 50, 30, 20, 60));
      c._cropLossList.add(loss("01Jul2000", 100, 80, 40, 80));
      return c;
   }

   static fiaCropLossData loss(String date, int initial, int last, int pct1day, int pct3days) {
      fiaCropLossData l = new fiaCropLossData();
      l._date = date;
      l._initialPlantLoss = initial;
      l._lastPlantLoss = last;
      l._percentLoss[0] = pct1day;
      l._percentLoss[1] = pct3days;
      return l;
   }

   /** Initial loss on a day: 01Apr 50 % * 40 % = 0.2, 01Jul 100 % * 60 % = 0.6, linear between. */
   static double initial(double day) {
      return 0.2 + (0.6 - 0.2) * (day - 92) / 91.0;
   }

   @Test
   public void firstFloodTakesTheInitialLossAndResetsThePlanting() {
      HecTime plant = new HecTime("20Apr2000", "1200");
      double[] yield = {0.3};
      double loss = crop().getPlantLoss(null, new HecTime("16May2000", "1200"), TWO_DAYS, plant, yield);
      assertEquals(initial(137.5), loss, 1e-9);
      assertEquals(new HecTime("01Apr2000").value(), plant.value());
      assertEquals(1.0, yield[0], 0);
   }

   @Test
   public void aLaterFloodAfterTheDryingPeriodFindsTheCropReplanted() {
      // last flood ended 10May, dried out by 15May; replanting then expects
      // 1.0 + (0.8 - 1.0) * (136 - 122) / (153 - 122) of the yield, more than 0.5 * 1.0 left
      HecTime plant = new HecTime("01Apr2000", "1200");
      double[] yield = {0.5};
      double loss = crop().getPlantLoss(new HecTime("10May2000", "1200"), new HecTime("01Jun2000", "1200"),
            TWO_DAYS, plant, yield);
      assertEquals(new HecTime("15May2000", "1200").value(), plant.value());
      assertEquals(1.0, yield[0], 0);
      // grown 17 days: initial loss at 01May (2400) + 17 days = day 139 + 1, reduced loss (30 %/80 %
      // of the duration shares) at 01Jun + 17 days = day 170, blended by the replant's place
      // between full yield and last planting
      double ipc = initial(140);
      double rpc = 0.12 + (0.48 - 0.12) * (170 - 92) / 91.0;
      assertEquals(ipc + (rpc - ipc) * (136 - 122) / 31.0, loss, 1e-9);
   }

   @Test
   public void aCropWithOneLossRecordIsReplantedAfterTheDryingPeriod() {
      // only the 01Apr record (initial 50 %, last 30 %): the first planting expects 0.5 * 0.5 of
      // the yield, a replant on 15May 0.5 + (0.3 - 0.5) * (136 - 122) / 31, more
      fiaCropData c = crop();
      c._cropLossList.remove(1);
      HecTime plant = new HecTime("01Apr2000", "1200");
      double[] yield = {0.5};
      c.getPlantLoss(new HecTime("10May2000", "1200"), new HecTime("01Jun2000", "1200"), TWO_DAYS, plant, yield);
      assertEquals("replanted 15May", new HecTime("15May2000", "1200").dateAndTime(4), plant.dateAndTime(4));
      assertEquals(1.0, yield[0], 0);
   }

   @Test
   public void aFloodBeforeTheFieldDriedOutKeepsTheFirstPlanting() {
      HecTime plant = new HecTime("01Apr2000", "1200");
      double[] yield = {0.5};
      double loss = crop().getPlantLoss(new HecTime("28May2000", "1200"), new HecTime("01Jun2000", "1200"),
            TWO_DAYS, plant, yield);
      assertEquals(new HecTime("01Apr2000", "1200").value(), plant.value());
      assertEquals(0.5, yield[0], 0);
      assertEquals(initial(153.5), loss, 1e-9);
   }
}
