/*
 * The add/remove dialog, as the "+/-" button of the acquisition window's type opens it: two types
 * added and confirmed are held by the combo, read back as both ids and stored by the ingest.
 */
package MultipleCombos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import Combos.InitCombos;

import GUI.Dialogs;
import GUI.Reposit;
import GUI.selectEvent;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every test here works on the one application window launched once for the class, and reaches its
 * widgets by their component names rather than by holding references to them.
 */
public class MComboTest {

    /**
     * Runs once before any test, so the main frame and the combo are shared; a type added by one
     * test is still in the combo when the next test reads it.
     */
    @BeforeClass
    public static void start() throws Exception {
        Dialogs.launch();
    }

    @Test
    public void addedValuesAreKeptAndIngested() throws Exception {
        JFrame frame = Reposit.getApplication().getMainFrame();
        JComboBox combo = Dialogs.find(frame, "AckEventType1");
        // Clicking "+/-" opens the dialog without the test holding it, so the test polls until an
        // MCombo window can be found before using it.
        Dialogs.click(frame, "addremoveType1");
        Dialogs.waitFor(() -> Dialogs.find(MCombo.class) != null);
        MCombo dialog = Dialogs.find(MCombo.class);
        // Swing components are changed on the event dispatch thread; indices 0 and 2 select the
        // first and third entries of the available list.
        Dialogs.onEDT(() -> {
            JList items = Dialogs.find(dialog, "itemsList");
            items.setSelectedIndices(new int[] {0, 2});
            return null;
        });
        // The add button moves the selected entries over and ok confirms them; waiting until the
        // dialog is hidden ensures the combo holds the new values before it is read.
        Dialogs.click(dialog, "addButton");
        Dialogs.click(dialog, "okButton");
        Dialogs.waitFor(() -> !dialog.isShowing());

        InitCombos incom = new InitCombos();
        // The expected order, photography then laser-scanning, follows the order of list indices 0
        // and 2.
        String[] types = Dialogs.onEDT(() -> incom.getMultiComboValue(combo, "AcqEventTypes"));
        assertTrue(incom.isMultiple(combo));
        assertArrayEquals(new String[] {"type:acq:photography", "type:acq:laser-scanning"}, types);

        SimpleIngestionHandler ehand = selectEvent.ehand;
        ehand.createAcquisitionEvent("uuid:acq", "", new EventDetails(types, new String[0], new String[0], "2026-01-02", "", new String[0]),
                "", "", new String[0], new String[0], new String[0], "", "", new DigitalObjectDetails[0], "",
                new DigitalObjectDetails[0], new DigitalObjectDetails[0], false, false, false, false);
        // The types reach the store only through the EventDetails passed to createAcquisitionEvent
        // above.
        String[] stored = ehand.getValues("uuid:acq", SimpleIngestionHandler.HAS_TYPE);
        // Sorting makes the check independent of the order the store returns values in; sorted,
        // laser-scanning comes before photography.
        Arrays.sort(stored);
        assertArrayEquals(new String[] {"type:acq:laser-scanning", "type:acq:photography"}, stored);
    }
}
