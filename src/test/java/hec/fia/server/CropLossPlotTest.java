/*
 * Fills fiaCropLossDlg's table directly and checks the curves plot_cropLoss returns for the
 * initial-plant view and the loss-by-duration view. It also checks which columns each view shows,
 * by reading column widths.
 */
package hec.fia.server;

import static org.junit.Assert.assertEquals;

import hec.gfx2d.SimpleJTableData;
import hec.heclib.util.HecTime;

import java.util.Vector;

import javax.swing.JDialog;

import org.junit.Test;

/** The crop loss plot curves fiaCropLossDlg builds from its table. */
public class CropLossPlotTest {

    /**
     * The HecTime value of a date, in the same units as the curve x values it is compared with.
     */
    static double minutes(String date) {
        return new HecTime(date).value();
    }

    @Test
    public void curvesKeepDatesIncreasingAcrossTheYearEndAndSkipBlankDurations() {
        // Row 0 holds durations, with 3 in column 3 and 7 in column 5 and the other duration cells
        // left blank. Rows 1 to 3 hold dates and values 10 * (r + 1) + c, so row 3, column 2 holds
        // 32.
        fiaCropLossDlg d = new fiaCropLossDlg(new JDialog(), false);
        d._cropLossTable.setNumRows(4);
        d._cropLossTable.setCell("3", 0, 3);
        d._cropLossTable.setCell("7", 0, 5);
        String[] dates = { "15Nov", "15Dec", "10Jan" };
        for (int r = 0; r < dates.length; r++) {
            d._cropLossTable.setCell(dates[r], r + 1, 0);
            for (int c = 1; c < 9; c++) d._cropLossTable.setCell(String.valueOf(10 * (r + 1) + c), r + 1, c);
        }

        Vector initial = d.plot_cropLoss();
        assertEquals(2, initial.size());
        SimpleJTableData lastPlant = (SimpleJTableData) initial.elementAt(1);
        double[] x = lastPlant.getXValues();
        // 10Jan follows 15Dec, so it is placed in 1901 rather than 1900, which keeps the x values
        // rising.
        assertEquals(minutes("15Nov1900"), x[0], 0);
        assertEquals(minutes("10Jan1901"), x[2], 0);
        assertEquals(32, lastPlant.getYValues(0)[2], 0);
        // The curve bounds end at 31Dec1901, the end of the year the last date falls in.
        assertEquals(minutes("31Dec1901"), lastPlant.getBounds().e, 0);

        d.jRadio_Loss.setSelected(true);
        Vector byDuration = d.plot_cropLoss();
        // Only the two filled durations make curves; the blank duration cells are skipped.
        assertEquals(2, byDuration.size());
        SimpleJTableData seven = (SimpleJTableData) byDuration.elementAt(1);
        assertEquals("Duration\nDays (7)", seven.getName());
        // Duration 7 sits in column 5, so its value for row 3 is 30 + 5 = 35.
        assertEquals(35, seven.getYValues(0)[2], 0);
    }

    /** "0" for each hidden column of the table, "1" for each shown one. */
    static String shown(fiaCropLossDlg d) {
        // A column counts as shown only when its width is above 0.
        String s = "";
        for (int c = 0; c < d._cropLossTable.getColumnCount(); c++)
            s += d._cropLossTable.getColumnModel().getColumn(c).getWidth() > 0 ? "1" : "0";
        return s;
    }

    @Test
    public void eachViewShowsTheDateAndOnlyItsOwnColumns() {
        fiaCropLossDlg d = new fiaCropLossDlg(new JDialog(), false);
        // Column 0 holds the dates and stays shown in both views.
        assertEquals("111000000", shown(d));
        d.jRadio_Loss.setSelected(true);
        assertEquals("100111111", shown(d));
        d.jRadio_Initial.setSelected(true);
        assertEquals("111000000", shown(d));
    }
}
