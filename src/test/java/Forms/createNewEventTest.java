/*
 * The new-event form as a user drives it from the event selection: a new project with an
 * acquisition event, an existing project with a process event, and an empty project title.
 */
package Forms;

import static org.junit.Assert.*;

import GUI.Dialogs;
import GUI.RepositAcqView;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.SimpleIngestionHandler;

import UserSelections.ActiveEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * All tests share one launched application and the handler in selectEvent.ehand. Each test opens
 * its own form through openForm.
 */
public class createNewEventTest {

    @BeforeClass
    public static void launch() throws Exception {
        Dialogs.launch();
    }

    /** Opens the form with the New event button of the event selection, opening that first if needed. */
    private static createNewEvent openForm() throws Exception {
        // later only queues the check on the EDT without waiting, so the waitFor below is what
        // blocks until the selection window exists.
        Dialogs.later(() -> {
            if (Dialogs.find(selectEvent.class) == null) {
                new selectEvent().setVisible(true);
            }
        });
        Dialogs.waitFor(() -> Dialogs.find(selectEvent.class) != null);
        Dialogs.click(Dialogs.find(selectEvent.class), "newEventButton");
        Dialogs.waitFor(() -> Dialogs.find(createNewEvent.class) != null);
        return Dialogs.find(createNewEvent.class);
    }

    /**
     * Sets the field text directly, so no key listeners run; only the text the OK handler reads
     * changes.
     */
    private static void type(createNewEvent form, String field, String text) throws Exception {
        Dialogs.onEDT(() -> {
            ((JTextField) Dialogs.find(form, field)).setText(text);
            return null;
        });
    }

    @Test
    public void newProjectOpensAcquisitionWindowWithItsDates() throws Exception {
        createNewEvent form = openForm();
        Dialogs.click(form, "newProjectRadio");
        type(form, "projectTitle", "Survey 2026");
        // Dates are typed in the form format dd/MM/yyyy.
        type(form, "projectStartDate", "01/03/2026");
        type(form, "projectEndDate", "30/06/2026");
        Dialogs.click(form, "okButton");
        // On success the OK path closes both the form and the event selection, so the test waits
        // for both.
        Dialogs.waitFor(() -> !form.isDisplayable() && Dialogs.find(selectEvent.class) == null);

        assertEquals("Acquisition", ActiveEvent.eventType);
        assertEquals("Survey 2026", ActiveEvent.eventProjectTitle);
        // A new event starts as "Untitled" with a "uuid:" id, and for a top-level event
        // processingID equals eventID.
        assertEquals("Untitled", ActiveEvent.eventTitle);
        assertTrue(ActiveEvent.eventID.startsWith("uuid:"));
        assertEquals(ActiveEvent.eventID, ActiveEvent.processingID);
        assertArrayEquals(new String[] {"Survey 2026"}, selectEvent.ehand.getValues(ActiveEvent.eventProjectID, SimpleIngestionHandler.LABEL));
        // The end date "30/06/2026" is stored in the XML form "2026-06-30", as DateUtils converts
        // it.
        assertArrayEquals(new String[] {"2026-06-30"}, selectEvent.ehand.getValues(ActiveEvent.eventProjectID, SimpleIngestionHandler.END));
        // The acquisition window's date fields and status label are static, so they are read
        // without a window reference.
        assertEquals("01/03/2026", RepositAcqView.AckEventStartDate.getText());
        assertEquals("30/06/2026", RepositAcqView.AckEventEndDate.getText());
        assertEquals("Project: Survey 2026", RepositAcqView.statusProjectLabel.getText());
    }

    @Test
    public void existingProjectOpensProcessWindow() throws Exception {
        // The project is stored with the start date "2025-05-01" and an empty end date.
        selectEvent.ehand.createProjectEvent("uuid:harbour", "Harbour 2025", "2025-05-01", "");
        createNewEvent form = openForm();
        Dialogs.onEDT(() -> {
            // Typing the project's label picks it, as the combo's type-ahead does.
            ((JComboBox) Dialogs.find(form, "projectCombo")).setSelectedItem("Harbour 2025");
            return null;
        });
        Dialogs.click(form, "processRadio");
        Dialogs.click(form, "okButton");
        Dialogs.waitFor(() -> !form.isDisplayable());

        assertEquals("Process", ActiveEvent.eventType);
        assertEquals("uuid:harbour", ActiveEvent.eventProjectID);
        assertEquals(ActiveEvent.eventID, ActiveEvent.processingID);
        // The stored start date "2025-05-01" comes back in the form format "01/05/2025" in the
        // process window.
        assertEquals("01/05/2025", RepositProcessView.ProcessEventStartDate.getText());
        assertEquals("Project: Harbour 2025", RepositProcessView.statusProjectLabel.getText());
    }

    @Test
    public void emptyProjectTitleIsRefused() throws Exception {
        createNewEvent form = openForm();
        Dialogs.click(form, "newProjectRadio");
        type(form, "projectStartDate", "01/03/2026");
        Dialogs.click(form, "okButton");
        Dialogs.waitForMessage("Please fill in all the mandatory fields marked with *");
        // After the refusal the form stays open for correction.
        assertTrue(Dialogs.onEDT(form::isShowing));
        // The refused form is disposed so that a later openForm does not find it instead of a
        // fresh one.
        Dialogs.later(form::dispose);
    }
}
