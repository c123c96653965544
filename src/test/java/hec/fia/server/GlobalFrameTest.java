/*
 * Edits global data in GlobalFrame and fiaCropLossDlg, saves it and reads it back, and checks
 * fiaGlobalData's damage category rules and their observer notices. It also checks the two
 * refusals that show a modal message. A client workspace is set for the whole class, and each
 * test's data file points into a temporary folder. Frames are built, edited and disposed on the
 * event thread, while modal messages are opened with invokeLater and polled from the test thread.
 */
package hec.fia.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.fia.model.Boundary;
import hec.fia.model.FiaErrorTypes;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaCropLossData;
import hec.fia.model.fiaGlobalData;
import hec.fia.ui.global.BoundaryGlobalDataPanel;
import hec.io.Identifier;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.swing.RmaMessageBox;

/** The global data editor (GlobalFrame) and the damage category rules it works through. */
public class GlobalFrameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sets a client workspace named "Test" before any test runs; it is cleared after the class so
     * later test classes start without one.
     */
    @BeforeClass
    public static void workspace() {
        hec.client.ClientApp.setWorkspace(new hec.client.ClientWorkspace() { { _name = "Test"; } });
    }

    @AfterClass
    public static void noWorkspace() {
        hec.client.ClientApp.setWorkspace(null);
    }

    /**
     * The identifier is the path validateAndSet saves to and readFile reads from.
     */
    private fiaGlobalData newData(File file) {
        fiaGlobalData gd = new fiaGlobalData();
        gd.setIdentifier(new Identifier(file.getPath()));
        return gd;
    }

    private static GlobalFrame open(fiaGlobalData gd) throws Exception {
        GlobalFrame[] f = new GlobalFrame[1];
        SwingUtilities.invokeAndWait(() -> { f[0] = new GlobalFrame(null, false); f[0].setGlobalData(gd); });
        return f[0];
    }

    /**
     * Reads a private field by reflection; getDeclaredField finds only fields declared on the
     * object's own class, not inherited ones.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void editsMadeInTheFrameAreSavedAndShownOnReopen() throws Exception {
        File file = new File(tmp.getRoot(), "fia/global.fgd");
        fiaGlobalData gd = newData(file);
        gd.addDamageCategory("Residential", 180);
        fiaCropData corn = new fiaCropData();
        corn._name = "Corn";
        gd.addCrop(corn);
        GlobalFrame f = open(gd);
        BoundaryGlobalDataPanel bp = f._boundaryDataPanel;
        SwingUtilities.invokeAndWait(() -> {
            try {
                f._monetaryUnitsCmb.setSelectedItem("$1");
                f._urbanDate.setText("2019");
                f._agPriceIndex.setText("1.25");
                f._dmgCatTable.setCell("45", 0, 1);
                f._yieldTxt.setText("140");
                f._unitCmb.setSelectedItem("Ton");
                f._firstPlantTxt.setText("15Apr");
                f._secondaryCropRadio.setSelected(true);
                ((JList) field(bp, "_districtListBox")).setSelectedValue("County", false);
                ((RmaJTable) field(bp, "_boundariesTable")).setValueAt("Polk", 0, 0);
                // Stores the form into gd and writes the file, which the readFile below depends
                // on.
                f.validateAndSet();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Choosing "$1" leaves the currency display scale at 1.0.
        assertEquals(1.0, RmaJDialog.getDisplayScale(hec.data.Parameter.PARAMID_CURENCY), 0);

        fiaGlobalData back = newData(file);
        assertTrue(back.readFile(back.getIdentifier()));
        assertEquals("$1", back.getMonetaryUnits());
        // The system units were not edited, so English is the value the file holds.
        assertEquals("English", back.getSystemUnits());
        assertEquals("2019", back.getUrbanDate());
        assertEquals(1.25, back.getAgPriceIndex(), 0);
        assertEquals(45.0, ((hec.fia.model.fiaDamageCategoryData) back.getDamageCategoryList().get(0))._period, 0);
        fiaCropData c = back.getCrop("Corn");
        assertEquals(140.0, c._yieldPerAcre, 0);
        assertEquals("Ton", c._unit);
        assertEquals("15Apr", c._firstPlantDate);
        // Selecting the secondary crop radio gives crop type 1.
        assertEquals(1, c.getCropType());
        assertArrayEquals(new String[] { "Polk" }, back.getBoundaryNames("County"));

        // A second frame on the data read back shows that reopening fills the form from the saved
        // values.
        GlobalFrame again = open(back);
        assertEquals("$1", again._monetaryUnitsCmb.getSelectedItem());
        assertEquals("45", again._dmgCatTable.getCell(0, 1));
        assertEquals(140.0, again._yieldTxt.getValue(), 0);
        assertEquals("1.25", again._agPriceIndex.getText());
        SwingUtilities.invokeAndWait(() -> { f.dispose(); again.dispose(); });
    }

    /**
     * The dialog receives corn's own loss list and duration array, so validateAndSet writes into
     * the crop directly with no copy back.
     */
    @Test
    public void cropLossTableEditedInItsDialogIsKeptWithTheCrop() throws Exception {
        fiaCropData corn = new fiaCropData();
        corn._name = "Corn";
        fiaGlobalData gd = newData(new File(tmp.getRoot(), "g.fgd"));
        gd.addCrop(corn);
        SwingUtilities.invokeAndWait(() -> {
            fiaCropLossDlg d = new fiaCropLossDlg(new JDialog(), false);
            d.setData(corn._cropLossList);
            d.setGlobalData(gd);
            d.setDurationValues(corn._duration);
            d.fillForm();
            d._cropLossTable.setCell("3", 0, 3);
            d._cropLossTable.setCell("01May", 1, 0);
            d._cropLossTable.setCell("20", 1, 1);
            d._cropLossTable.setCell("60", 1, 3);
            d.validateAndSet();
            d.dispose();
        });
        // Row 0, column 3 of the table is duration 0, and row 1 is the first loss entry.
        assertEquals(3, corn._duration[0].intValue());
        fiaCropLossData loss = (fiaCropLossData) corn._cropLossList.get(0);
        assertEquals("01May", loss._date);
        assertEquals(20, loss._initialPlantLoss.intValue());
        assertEquals(60, loss._percentLoss[0].intValue());
    }

    /**
     * Names clash without regard to case, and "Total Damage" is taken by the built-in total. The
     * number after the colon in a notice is the category's key: Commercial had key 1 when renamed
     * and Residential key 0 when deleted.
     */
    @Test
    public void damageCategoryAddRenameDeleteRules() {
        fiaGlobalData gd = newData(new File(tmp.getRoot(), "g.fgd"));
        List<Object> notices = new ArrayList<>();
        gd.addObserver((o, arg) -> notices.add(arg));
        assertEquals(FiaErrorTypes.NO_ERROR, gd.addDamageCategory("Residential", 180));
        assertEquals(FiaErrorTypes.NO_ERROR, gd.addDamageCategory("Commercial", 90));
        assertEquals(FiaErrorTypes.DUPLICATE_NAME, gd.addDamageCategory("residential", 10));
        assertEquals(FiaErrorTypes.DUPLICATE_NAME, gd.addDamageCategory("Total Damage", 10));
        gd.renameDamageCategory("Commercial", "Retail");
        gd.removeDamageCategory("Residential");
        assertArrayEquals(new String[] { "Retail" }, gd.getDamageCategoryNames());
        assertEquals(FiaErrorTypes.NO_ERROR, gd.addDamageCategory("Public", 30));
        // keys are never handed out twice: Retail keeps 1, Public gets 2, Total Damage stays last
        assertArrayEquals(new int[] { 1, 2, 2000000000 }, gd.getDCKeys());
        // every change reaches the observers (the open system and its impact areas)
        assertEquals(java.util.Arrays.asList("AddCategory", "AddCategory", "RenameCategory:1", "DeleteCategory:0", "AddCategory"), notices);
    }

    /** Shows a modal message by running r on the event thread; answers the message and closes it. */
    private static String messageOf(Runnable r) throws Exception {
        SwingUtilities.invokeLater(r);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) continue;
                String text = null;
                if (w instanceof RmaMessageBox) text = ((RmaMessageBox) w).getMessage();
                else if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    text = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                if (text != null) {
                    SwingUtilities.invokeAndWait(w::dispose);
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void periodOutOfRangeAndSixteenthCategoryAreRefusedWithAMessage() throws Exception {
        AddDmgCategoryDlg add = new AddDmgCategoryDlg(null, true);
        add.jTxtCategory.setText("Industrial");
        add.jTxtReconstruction.setText("400");
        // 400 is above the allowed range, so OK shows the message and the entry is not taken.
        assertEquals("Reconstruction Period must be in the Range of 0-366", messageOf(() -> add.jButtonOk_Action(null)));
        add.jTxtReconstruction.setText("366");
        // 366 is the top of the range and is accepted, so the dialog is not cancelled and keeps
        // the period.
        SwingUtilities.invokeAndWait(() -> add.jButtonOk_Action(null));
        assertFalse(add.isCanceled());
        assertEquals(366, add.getPeriod());

        fiaGlobalData gd = newData(new File(tmp.getRoot(), "g.fgd"));
        // Fifteen categories fill the limit, so adding one more through the frame is refused and
        // the count stays at 15.
        for (int i = 0; i < 15; i++) gd.addDamageCategory("C" + i, 10);
        GlobalFrame f = open(gd);
        assertEquals("You are only allowed to enter 15 damage categories", messageOf(f::addDamageCategory));
        assertEquals(15, gd.getNumUserDefinedCategories());
        SwingUtilities.invokeAndWait(() -> { f.dispose(); add.dispose(); });
    }
}
