/*
 * Tests of updating an ingested event: an acquisition event and a process event are reopened
 * through the update form, changed in their window and ingested again; and the zip warnings that
 * guard such an ingest.
 */
package Forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Combos.ComboItem;

import GUI.CommonViewUtils;
import GUI.Dialogs;
import GUI.RepositAcqView;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.DigitalObjectDetails;
import RepositLib.Dimension;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against one program launched once for the class; each test makes its own event ids from
 * random UUIDs, so the tests share one store without clashing, while all of them rely on the
 * project and records that start creates.
 */
public class updateEventTest {

    /**
     * The handler the running program uses, read from selectEvent.ehand after launch; every event
     * is created and every stored value is checked through it.
     */
    private static SimpleIngestionHandler h;
    /**
     * The temporary folder returned by Dialogs.launch; files() and file() write here, so a file
     * later chosen by name, such as a1.txt, is the one written when the event was created.
     */
    private static File dir;
    private static String project = "uuid:" + UUID.randomUUID();
    private static String anna, bob, org, place, device, software, statue;

    /**
     * Launch must come first: it waits until the event selection shows, and only then is
     * selectEvent.ehand read.
     */
    @BeforeClass
    public static void start() throws Exception {
        dir = Dialogs.launch();
        h = selectEvent.ehand;
        h.createProjectEvent(project, "Excavation", "2024-01-01", "2024-12-31");
        anna = record("Person", "Anna");
        bob = record("Person", "Bob");
        org = record("LegalBody", "Museum");
        place = record("Location", "Lab");
        device = record("DigitalDevice", "Camera");
        software = record("Software", "Mesher");
        // The id is read with getValue(1, "id"), as record does for records; the object is kept by
        // the museum record created just above.
        statue = h.createPhysicalObject("", new String[] {""}, new String[] {"Head"}, "7", new String[] {"type:object:statue"}, "", "", org, "", false).getValue(1, "id");
    }

    /**
     * Reopens a stored acquisition event through the update form, checks that the window is filled
     * from the store, then changes the description, the operator and the outputs, and checks the
     * stored result.
     */
    @Test
    public void updateAcquisitionEvent() throws Exception {
        String id = "uuid:" + UUID.randomUUID();
        // The event is stored with three outputs, a1 to a3, and with anna as person through
        // details, which the window must show once it is reopened.
        h.createAcquisitionEvent(id, project, details("type:acq:photography"), "old description", "Scan", new String[] {device}, null, null, statue,
                "", files("a1.txt", "a2.txt", "a3.txt"), "", null, null, false, false, false, false);
        Window form = openUpdateForm();
        // OK with no row selected only warns, and the form stays open for pick to use.
        Dialogs.click(form, "okButton");
        Dialogs.waitForMessage("Please choose the event to update");
        // The static field is given as a lambda, because a new window replaces it and pick must
        // read its current value.
        Window view = pick(form, id, () -> RepositAcqView.AckEventDescription);
        assertEquals("Anna", RepositAcqView.PersonComboAcqEvent1.getSelectedItem().toString());
        assertEquals("old description", RepositAcqView.AckEventDescription.getText());

        // the zip box ticked with no new file: the warning stops the ingest
        Dialogs.click(view, "generateZipForFiles");
        ingest(view, "ingestAckEventToRIButton", "Zip files cannot be generated");
        // The second click unticks the box, so the ingest below does not meet the zip warning
        // again.
        Dialogs.click(view, "generateZipForFiles");

        // in update mode "clear" marks every file deleted: the user browses the two kept and a new one
        Dialogs.onEDT(() -> {
            RepositAcqView.AckEventDescription.setText("new description");
            RepositAcqView.PersonComboAcqEvent1.setSelectedItem(new ComboItem(bob, "Bob"));
            return null;
        });
        Dialogs.click(view, "clearOutputDigitalObjects");
        // The chooser is queued before the browse click, so the watcher has the files when the
        // chooser opens.
        Dialogs.choose(new File(dir, "a1.txt"), new File(dir, "a2.txt"), file("a4.txt"));
        Dialogs.click(view, "browseOutputDigitalObjects");
        // Six entries: the three old files, kept in the list as deleted, plus the three chosen.
        Dialogs.waitFor(() -> RepositAcqView.OutputDigitalObjectsList.getModel().getSize() == 6);
        ingest(view, "ingestAckEventToRIButton", "ingested succesfully");

        assertArrayEquals(new String[] {"new description"}, h.getValues(id, SimpleIngestionHandler.NOTE));
        assertArrayEquals(new String[] {bob}, h.getValues(id, SimpleIngestionHandler.OPERATOR));
        // a3 was not chosen again, so it is gone, and a4 is new; fileNames sorts, so the order of
        // storage does not matter.
        assertArrayEquals(new String[] {"a1.txt", "a2.txt", "a4.txt"}, fileNames(id));
    }

    /**
     * Same flow for a process event, whose inputs include a ghost file of an intermediate process;
     * the update must store that process anew.
     */
    @Test
    public void updateProcessEvent() throws Exception {
        String id = "uuid:" + UUID.randomUUID();
        String im = "uuid:" + UUID.randomUUID();
        String source = "uuid:" + UUID.randomUUID();
        // A source acquisition with one output, s1.txt, whose stored file id becomes the process's
        // real input.
        h.createAcquisitionEvent(source, project, details("type:acq:photography"), "", "Source", new String[] {device}, null, null, statue,
                "", files("s1.txt"), "", null, null, false, false, false, false);
        String input = h.getEventFiles(source, SimpleIngestionHandler.OUTPUT_OF)[0].getID();
        h.createIntermediateProcessEvent(im, project, details("type:process:cleaning"), "cleaning", "Clean", new String[] {""},
                new String[] {software}, "", null, false);
        // A ghost file of the intermediate process im, given to the process below as its second
        // input.
        String ghost = h.createGhostFile("uuid:" + UUID.randomUUID(), im, false).getValue(1, "id");
        h.createProcessEvent(id, project, details("type:process:meshing"), "old description", "Mesh", new String[] {input, ghost},
                new String[] {software}, "", null, files("p1.txt", "p2.txt", "p3.txt"), "", false, false, false);
        Window view = pick(openUpdateForm(), id, () -> RepositProcessView.ProcessEventDescription);
        assertEquals("old description", RepositProcessView.ProcessEventDescription.getText());
        // The input list shows both inputs: the real file and the ghost.
        assertEquals(2, (int) Dialogs.onEDT(() -> RepositProcessView.ProcessEventsScrollList.getModel().getSize()));

        Dialogs.onEDT(() -> {
            RepositProcessView.ProcessEventDescription.setText("new description");
            RepositProcessView.PersonComboProcessEvent1.setSelectedItem(new ComboItem(bob, "Bob"));
            return null;
        });
        Dialogs.click(view, "clearOutputDigitalObjects");
        Dialogs.choose(new File(dir, "p1.txt"), new File(dir, "p3.txt"), file("p4.txt"));
        Dialogs.click(view, "browseOutputDigitalObjects");
        // Again six: three old outputs marked deleted plus the three chosen.
        Dialogs.waitFor(() -> RepositProcessView.OutputDigitalObjectsList.getModel().getSize() == 6);
        ingest(view, "IngestProcessEventButton", "ingested succesfully");

        assertArrayEquals(new String[] {"new description"}, h.getValues(id, SimpleIngestionHandler.NOTE));
        assertArrayEquals(new String[] {bob}, h.getValues(id, SimpleIngestionHandler.OPERATOR));
        assertArrayEquals(new String[] {"p1.txt", "p3.txt", "p4.txt"}, fileNames(id));
        // the intermediate process is stored anew, with a new ghost file as the process's input
        String[] inputs = h.getValues(id, SimpleIngestionHandler.INPUT);
        // Still two inputs after the update: the real input stays first, and the second is a new
        // ghost of im, so the old ghost id no longer exists.
        assertEquals(2, inputs.length);
        assertEquals(input, inputs[0]);
        assertArrayEquals(new String[] {im}, h.getValues(inputs[1], SimpleIngestionHandler.GHOST_OF));
        assertFalse(h.checkIfExistsID(ghost));
    }

    /**
     * Calls zipChecking directly on an event stored with its zip option on, the second of the four
     * final flags, where the other tests pass false.
     */
    @Test
    public void zipWarnings() throws Exception {
        String id = "uuid:" + UUID.randomUUID();
        h.createAcquisitionEvent(id, project, details("type:acq:photography"), "", "Zipped", new String[] {device}, null, null, statue,
                "", files("z1.txt", "z2.txt"), "", null, null, false, true, false, false);
        // The stored output of that event (its zip) together with a new, not yet stored file.
        DigitalObjectDetails[] zipAndNew = {h.getEventFiles(id, SimpleIngestionHandler.OUTPUT_OF)[0], files("z3.txt")[0]};
        CommonViewUtils cvu = new CommonViewUtils();
        JFrame frame = new JFrame();
        // With false, zipChecking shows the detach warning, answered with OK by default, and
        // returns true.
        assertTrue(cvu.zipChecking(false, id, zipAndNew, frame));
        assertTrue(Dialogs.shown("The previously ingested zip file (denoted by #) will be detached"));
        // Cancel is queued for the next dialog, the attach warning, so zipChecking returns false.
        Dialogs.answer("Cancel");
        assertFalse(cvu.zipChecking(true, id, zipAndNew, frame));
        assertTrue(Dialogs.shown("A new zip file will be attached to it"));
    }

    /**
     * Creates a record of the category with only a name and returns its id.
     */
    private static String record(String category, String name) {
        return h.createRecord(category, "", name, "", false).getValue(1, "id");
    }

    private static EventDetails details(String type) {
        // Every event here has the given type, the museum, anna as person, the same date and the
        // lab as place.
        return new EventDetails(new String[] {type}, new String[] {org}, new String[] {anna}, "2024-02-01", "", new String[] {place});
    }

    private static File file(String name) throws Exception {
        File f = new File(dir, name);
        // The content is the file's own name, so each file is non-empty and an existing file is
        // overwritten.
        Files.writeString(f.toPath(), name);
        return f;
    }

    /** New files in the test folder, as the windows describe a chosen file. */
    private static DigitalObjectDetails[] files(String... names) throws Exception {
        DigitalObjectDetails[] d = new DigitalObjectDetails[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each file gets a new random id and the type text/plain, with no dimensions.
            d[i] = new DigitalObjectDetails("uuid:" + UUID.randomUUID(), file(names[i]).getPath(), new String[] {"text/plain"}, "",
                    new Dimension[0], "", "", "", false, false, false);
        }
        return d;
    }

    private static String[] fileNames(String id) {
        // Names only, sorted, so assertions compare names without regard to storage order or
        // folder.
        return Arrays.stream(h.getEventFiles(id, SimpleIngestionHandler.OUTPUT_OF)).map(d -> new File(d.getDatafile()).getName())
                .sorted().toArray(String[]::new);
    }

    /** Opens the update form from the event selection, as a user does. */
    private static Window openUpdateForm() throws Exception {
        // The selection window may still be opening after an earlier ingest, so the test waits for
        // it to show.
        Dialogs.waitFor(() -> Dialogs.find(selectEvent.class) != null);
        Dialogs.click(Dialogs.find(selectEvent.class), "updateEventButton");
        Dialogs.waitFor(() -> Dialogs.find(updateEvent.class) != null);
        return Dialogs.find(updateEvent.class);
    }

    /** Selects the event's row, presses OK and waits for the new event window that holds the component. */
    private static Window pick(Window form, String id, Callable<Component> component) throws Exception {
        // The current component is kept so that the wait below can tell when a new window has
        // replaced it.
        Component old = component.call();
        // Rows are matched by the event's preferred label in column 0; if several rows match, the
        // last one stays selected, since each setRowSelectionInterval replaces the selection.
        String label = h.getPrefLabel(id).getValue(1, "label");
        Dialogs.onEDT(() -> {
            JTable table = Dialogs.find(form, "eventsTable");
            for (int row = 0; row < table.getRowCount(); row++) {
                if (table.getValueAt(row, 0).equals(label)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            return null;
        });
        Dialogs.click(form, "okButton");
        // Done once the static field holds a different component and that component's window
        // shows.
        Dialogs.waitFor(() -> component.call() != old && SwingUtilities.getWindowAncestor(component.call()).isShowing());
        return SwingUtilities.getWindowAncestor(component.call());
    }

    /** Presses the ingest button, waits for the message and for the end of the ingest, which enables the button again. */
    private static void ingest(Window view, String button, String message) throws Exception {
        // Old messages are dropped so that an earlier identical message cannot satisfy the wait.
        Dialogs.messages.clear();
        Dialogs.click(view, button);
        Dialogs.waitForMessage(message);
        // The button turns enabled again at the end of the ingest, so the next step does not run
        // while the ingest is still working.
        Dialogs.waitFor(() -> ((AbstractButton) Dialogs.find(view, button)).isEnabled());
    }
}
