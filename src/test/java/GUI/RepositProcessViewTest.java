/*
 * The process window, one test a job, driven as a user drives it:
 * buttons pressed, files chosen, messages answered, and the repository read after the ingest.
 * Help is left out: it opens the manual in a browser.
 */
package GUI;

import static org.junit.Assert.*;

import Combos.ComboItem;

import Forms.createNewEvent;
import Forms.createSoftware;
import Forms.selectInputDigitalObjects;
import Forms.selectInputDigitalObjectsTest;
import Forms.updateEvent;

import MultipleCombos.MCombo;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;

import UserSelections.ActiveEvent;

import forth.ri.client.RI;
import forth.ri.datatypes.Filestruct.Filestatus;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each test opens its own process window, but the window's fields are read through static members
 * of RepositProcessView, and the current event and process through static members of ActiveEvent.
 * The helpers below therefore act on whichever window those statics point to when they run.
 */
public class RepositProcessViewTest {

    /**
     * The ingestion handler that selectEvent holds after the shared launch. Every assertion reads
     * the repository back through it, and record() writes through it.
     */
    static SimpleIngestionHandler h;
    /**
     * The folder named by the ri.home property. Tests put named pipes, saved trees and blocking
     * folders here, and the store's contexts and transactions folders are reached under it.
     */
    static File home;
    /** The mandatory combos and the entry that fill() selects in each. */
    static String[][] combos;

    /**
     * Runs once before any test. Order matters: the other test class's launch must run before
     * selectEvent.ehand is read, and h must be set before record() builds the combo rows.
     */
    @BeforeClass
    public static void launch() throws Exception {
        selectInputDigitalObjectsTest.launch();
        h = selectEvent.ehand;
        home = new File(System.getProperty("ri.home"));
        // Each row holds a combo's component name, the value of the ComboItem to select and its
        // label. The type row uses a fixed value. The software, legal body and person rows use ids
        // of records created fresh here, so those ids come from the repository at launch.
        combos = new String[][] {{"ProcessEventType1", "type:process:meshing", "Meshing"}, {"SoftwareComboProcessEvent1", record("Software", "Mesher"), "Mesher"},
            {"LegalBodyComboProcessEvent1", record("LegalBody", "Lab"), "Lab"}, {"PersonComboProcessEvent1", record("Person", "Ann"), "Ann"}};
    }

    /**
     * Creates a record of the category with the given name and returns the "id" value at index 1
     * of the result. launch() and the operator check use it to get ids that the combos can select.
     */
    static String record(String category, String name) {
        return h.createRecord(category, "", name, "", false).getValue(1, "id");
    }

    /**
     * Delegates to the input-selection test's helper, which opens the process window, and returns
     * that window's frame for the name lookups in Dialogs.
     */
    static JFrame open() throws Exception {
        return selectInputDigitalObjectsTest.openProcessWindow().getFrame();
    }

    /** Fills the mandatory fields of the process shown, its other title and start date. */
    static void fill(JFrame f, String otherTitle, String start) throws Exception {
        // All edits run through Dialogs.onEDT, so Swing components are touched only on the event
        // dispatch thread. The lambda returns null only because onEDT takes a Callable.
        Dialogs.onEDT(() -> {
            for (String[] c : combos) {
                ((JComboBox) Dialogs.find(f, c[0])).setSelectedItem(new ComboItem(c[1], c[2]));
            }
            // The title and date fields are reached through RepositProcessView's statics rather
            // than by component name, so they are those of the process currently shown, main or
            // intermediate.
            RepositProcessView.ProcessEventOtherTitle.setText(otherTitle);
            RepositProcessView.ProcessEventStartDate.setText(start);
            return null;
        });
    }

    /** Chooses new files of these names with the button and waits until the window took them. */
    static void browse(JFrame f, String button, Callable<Boolean> done, String... names) throws Exception {
        // Each name is turned into a file by the input-selection test's helper before anything is
        // clicked.
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = selectInputDigitalObjectsTest.file(names[i]);
        }
        // The files are handed to Dialogs.choose before the button is clicked, so they are ready
        // as the answer when the button's file chooser opens.
        Dialogs.choose(files);
        Dialogs.click(f, button);
        // The click alone does not mean the window has taken the files. Polling done makes later
        // steps see the updated state.
        Dialogs.waitFor(done);
    }

    static void outputs(JFrame f, String... names) throws Exception {
        // Done means the output vector holds exactly as many entries as names were given. For
        // example, outputs(f, "z1.txt", "z2.txt") waits for size 2, so calling it again after a
        // clear waits for the fresh count.
        browse(f, "browseOutputDigitalObjects", () -> RepositProcessView.SelectedOutputDigitalObjectsVector.size() == names.length, names);
    }

    /** Describes a new intermediate process of the process shown; returns its id. */
    static String describe(JFrame f) throws Exception {
        // The id shown before the click is kept, because the new intermediate becomes the shown
        // process. The change of ActiveEvent.processingID is the sign it exists, and fill() calls
        // after describe() fill the intermediate, not the main event.
        String parent = ActiveEvent.processingID;
        Dialogs.click(f, "DescribeNewProcess");
        Dialogs.waitFor(() -> !ActiveEvent.processingID.equals(parent));
        return ActiveEvent.processingID;
    }

    /** Clicks the process at the index of the left list. */
    static void pick(int index) throws Exception {
        // Setting the selection alone does not reach the list's mouse listener. A synthetic single
        // click at (5,5) is dispatched after it, so the window switches to the process at that
        // index (0 is the main event).
        JList list = RepositProcessView.ProcessEventsScrollList;
        Dialogs.onEDT(() -> {
            list.setSelectedIndex(index);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            return null;
        });
    }

    /** Types the text into the field, as the key release that ends typing tells the window. */
    static void type(JTextField field, String text) throws Exception {
        // setText does not fire key events. Every key listener is called directly with a
        // KEY_RELEASED event of undefined key and char, which is what makes the window react, such
        // as recomposing the title.
        Dialogs.onEDT(() -> {
            field.setText(text);
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED));
            }
            return null;
        });
    }

    /** Ingests; on success the window closes (the final question is answered Yes). */
    static void ingest(JFrame f) throws Exception {
        // Success is read from the frame stopping being displayable, which happens once the window
        // is disposed after the final question.
        Dialogs.click(f, "IngestProcessEventButton");
        Dialogs.waitFor(() -> !f.isDisplayable());
    }

    /** Ingests, waits for the message and for the end of the ingest task, which enables the buttons again. */
    static void refused(JFrame f, String message) throws Exception {
        // Earlier messages are cleared, so waitForMessage matches only this attempt.
        Dialogs.messages.clear();
        JButton ingest = Dialogs.find(f, "IngestProcessEventButton");
        // The click is passed to Dialogs.later instead of Dialogs.click, and the test thread then
        // waits for the message.
        Dialogs.later(ingest::doClick);
        Dialogs.waitForMessage(message);
        // A refused ingest is over only when both NewEventButton and the ingest button's action
        // are enabled again. Acting before then would race the ingest task.
        Dialogs.waitFor(() -> Dialogs.find(f, "NewEventButton").isEnabled() && ingest.getAction().isEnabled());
    }

    @Test
    public void mainEventWithInputIntermediateProcessOutputAndDocumentation() throws Exception {
        // The source event and its scan object are created straight through the handler, so the
        // scan is already stored and can be picked as an input in the query dialog.
        String source = "uuid:" + UUID.randomUUID();
        DigitalObjectDetails scan = new DigitalObjectDetails("uuid:" + UUID.randomUUID(), selectInputDigitalObjectsTest.file("scan.txt").getPath(),
                new String[] {"text/plain"}, "", new RepositLib.Dimension[0], "", "", "", false, false, false);
        h.createProcessEvent(source, "", new EventDetails(null, null, null, "2024-01-02", "", null), "", "Source", null, null, "", null,
                new DigitalObjectDetails[] {scan}, "", false, false, false);
        JFrame f = open();
        fill(f, "Mesh", "01/03/2024");
        // QueryEvents opens the selectInputDigitalObjects dialog, and the test waits for it to
        // exist before searching its list.
        Dialogs.click(f, "QueryEvents");
        Dialogs.waitFor(() -> Dialogs.find(selectInputDigitalObjects.class) != null);
        selectInputDigitalObjects dialog = Dialogs.find(selectInputDigitalObjects.class);
        Dialogs.onEDT(() -> {
            JList stored = Dialogs.find(dialog, "storedDigitalObjectsList");
            // Scans every stored entry and selects the one whose ComboItem value equals the scan's
            // id. If it is missing, nothing is selected and the input count below fails.
            for (int i = 0; i < stored.getModel().getSize(); i++) {
                if (((ComboItem) stored.getModel().getElementAt(i)).getValue().equals(scan.getID())) {
                    stored.setSelectedIndex(i);
                }
            }
            return null;
        });
        Dialogs.click(dialog, "addInputObjects");
        outputs(f, "mesh.txt");
        Dialogs.onEDT(() -> {
            RepositProcessView.DocEventSetupDescription.setText("How the mesh was made");
            return null;
        });
        // Describing an intermediate gives the main event a second input, a ghost object standing
        // for the intermediate, which is checked at inputs[1].
        String im = describe(f);
        fill(f, "Clean", "02/03/2024");
        ingest(f);

        String main = ActiveEvent.eventID;
        String[] inputs = h.getValues(main, SimpleIngestionHandler.INPUT);
        // Two inputs in this order: the chosen scan first, then the ghost whose GHOST_OF is the
        // intermediate's id.
        assertEquals(2, inputs.length);
        assertEquals(scan.getID(), inputs[0]);
        assertArrayEquals(new String[] {im}, h.getValues(inputs[1], SimpleIngestionHandler.GHOST_OF));
        // Labels are other title, type label and start date joined by " - ". For example, "Mesh",
        // "Meshing" and "01/03/2024" give "Mesh - Meshing - 01/03/2024".
        assertArrayEquals(new String[] {"Mesh - Meshing - 01/03/2024"}, h.getValues(main, SimpleIngestionHandler.LABEL));
        assertArrayEquals(new String[] {"Clean - Meshing - 02/03/2024"}, h.getValues(im, SimpleIngestionHandler.LABEL));
        assertEquals(1, h.getSubjects(SimpleIngestionHandler.OUTPUT_OF, main).length);
        String[] docs = h.getSubjects(SimpleIngestionHandler.DOCUMENTS, main);
        assertArrayEquals(new String[] {"How the mesh was made"}, h.getValues(docs[0], SimpleIngestionHandler.NOTE));
        // A full success leaves no open user transaction in the repository infrastructure.
        assertEquals(0, h.getRepositoryInfrastructure().retrieveOpenUserTransactions().length);
        // The message text must match the window's wording exactly, character for character.
        assertTrue(Dialogs.shown("All data and metadata were ingested succesfully!"));
    }

    @Test
    public void failuresRollTheIntermediateProcessesBack() throws Exception {
        JFrame f = open();
        fill(f, "Blocked", "01/03/2024");
        outputs(f, "blocked.txt");
        String a = describe(f);
        fill(f, "A", "02/03/2024");
        String b = describe(f);
        fill(f, "B", "03/03/2024");
        String main = ActiveEvent.eventID;
        // A folder where the store writes a process's statements makes that write fail: first A's, after B was stored.
        File block = new File(home, "contexts/" + URLEncoder.encode("ctx:" + a, "UTF-8") + ".tsv.tmp");
        assertTrue(block.mkdirs());
        refused(f, "cannot write");
        // B was stored before A's write failed, yet it must be gone: a failure rolls back
        // intermediates already written.
        assertFalse(h.checkIfExistsID(b));
        // The folder is removed so the next attempt fails only on the main event's block.
        assertTrue(block.delete());

        // Then the main event's: the intermediate transaction is left open, and rolled back.
        block = new File(home, "contexts/" + URLEncoder.encode("ctx:" + main, "UTF-8") + ".tsv.tmp");
        assertTrue(block.mkdirs());
        refused(f, "During this session transaction(s) failed and did not rollbacked correctly!");
        assertTrue(Dialogs.shown("cannot write"));
        assertFalse(h.checkIfExistsID(main) || h.checkIfExistsID(a) || h.checkIfExistsID(b));
        assertEquals(0, h.getSubjects(SimpleIngestionHandler.GHOST_OF, a).length);

        // Once the store works the same window ingests all; the main event has one ghost file as input.
        assertTrue(block.delete());
        // The same window, after two refused ingests, still holds all fields and succeeds. The
        // main event gets exactly one input, the ghost of A.
        ingest(f);
        assertEquals(1, h.getValues(main, SimpleIngestionHandler.INPUT).length);
        assertTrue(h.checkIfExistsID(a) && h.checkIfExistsID(b));
    }

    @Test
    public void aFailedCommitOfTheIntermediateProcessIsNoSuccess() throws Exception {
        JFrame f = open();
        fill(f, "Held", "01/03/2024");
        // The main event's output uploads from a named pipe: the ingest waits there until the test writes to it.
        File pipe = new File(home, "held.txt");
        // waitFor makes the pipe exist before it is chosen. Reading a FIFO blocks until something
        // writes to it, which holds the ingest at the upload.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        Dialogs.choose(pipe);
        Dialogs.click(f, "browseOutputDigitalObjects");
        Dialogs.waitFor(() -> RepositProcessView.SelectedOutputDigitalObjectsVector.size() == 1);
        String im = describe(f);
        fill(f, "Inner", "02/03/2024");
        Dialogs.messages.clear();
        // A plain click is used, not refused(), because the test must act while the ingest is
        // still waiting on the pipe.
        Dialogs.click(f, "IngestProcessEventButton");
        // Meanwhile a folder where the store writes the intermediate transaction makes its commit fail.
        File[] tx = new File[1];
        // The folder is created first so listFiles, which the poll calls, has a directory to list.
        new File(home, "transactions").mkdirs();
        // Polls the .tx files for one still marked "status OPEN" whose text has the line "context
        // ctx:<im>", meaning the intermediate's transaction. The one-element array carries the
        // match out of the lambda, which cannot assign a local.
        Dialogs.waitFor(() -> {
            for (File t : new File(home, "transactions").listFiles((dir, name) -> name.endsWith(".tx"))) {
                String text = new String(Files.readAllBytes(t.toPath()));
                if (text.startsWith("status OPEN") && text.contains("\ncontext ctx:" + im + "\n")) {
                    tx[0] = t;
                }
            }
            return tx[0] != null;
        });
        File block = new File(tx[0].getPath() + ".tmp");
        assertTrue(block.mkdirs());
        // Writing to the pipe ends the held upload, so the ingest moves on to commit the
        // intermediate and meets the block.
        Files.write(pipe.toPath(), "held".getBytes());
        Dialogs.waitForMessage("The intermediate process(es) could not be committed! cannot write");
        JButton ingest = Dialogs.find(f, "IngestProcessEventButton");
        Dialogs.waitFor(() -> Dialogs.find(f, "NewEventButton").isEnabled() && ingest.getAction().isEnabled());
        // Unlike a success, no "ingested succesfully" message may have been shown.
        assertFalse(Dialogs.shown("ingested succesfully"));
        assertTrue(block.delete());
        // The transaction's URI is its file name without ".tx". It is rolled back so no open
        // transaction is left behind for other tests.
        h.getRepositoryInfrastructure().rollbackUserTransaction(URI.create(tx[0].getName().replace(".tx", "")));
    }

    @Test
    public void mainEventStoredWithAFailedFileReopensInUpdateMode() throws Exception {
        JFrame f = open();
        fill(f, "Partly", "01/03/2024");
        outputs(f, "gone.txt");
        browse(f, "browseParamFile", () -> RepositProcessView.softwareSetupFiles.getText().equals("partly.cfg"), "partly.cfg");
        String im = describe(f);
        fill(f, "Inner", "02/03/2024");
        String main = ActiveEvent.eventID;
        // The output is deleted after it was chosen, so its upload fails once the metadata are
        // stored.
        new File(home, "gone.txt").delete();
        Dialogs.click(f, "IngestProcessEventButton");
        Dialogs.waitForMessage("Total ingestion failed...ReposIt Tool will be switched to update mode.\nupload of");
        // The process window closes, and the update window opens on the stored event.
        Dialogs.waitFor(() -> !f.isDisplayable());

        // The update window shows the stored event and its intermediate process, whose transaction was committed.
        assertEquals(main, ActiveEvent.eventID);
        assertEquals(2, RepositProcessView.ProcessEventsScrollList.getModel().getSize());
        // The ghost input still points at the intermediate, and no transaction is left open.
        assertArrayEquals(new String[] {im}, h.getValues(h.getValues(main, SimpleIngestionHandler.INPUT)[0], SimpleIngestionHandler.GHOST_OF));
        assertEquals(0, h.getRepositoryInfrastructure().retrieveOpenUserTransactions().length);

        // There the parameter file, emptied, goes at the next ingest.
        assertEquals(1, h.getSubjects(SimpleIngestionHandler.PARAMETER_FILE_OF, main).length);
        // The parameter field is emptied by typing, so the window's key listener sees the change.
        type(RepositProcessView.softwareSetupFiles, "");
        // The update window is not f, so it is found as the window holding the parameter field.
        ingest((JFrame) SwingUtilities.getWindowAncestor(RepositProcessView.softwareSetupFiles));
        assertEquals(0, h.getSubjects(SimpleIngestionHandler.PARAMETER_FILE_OF, main).length);
    }

    @Test
    public void nestedIntermediateProcessesKeepTheirOwnFields() throws Exception {
        JFrame f = open();
        fill(f, "Main", "01/03/2024");
        outputs(f, "nested.txt");
        String a = describe(f);
        fill(f, "A", "02/03/2024");
        String b = describe(f);
        fill(f, "B", "03/03/2024");
        JTabbedPane tabs = Dialogs.find(f, "AllTabs");
        // Collects, for the process shown: its other title, its start date, whether the first tab
        // is enabled and the first entry of its intermediate-input list. One string compares all
        // four at once.
        Callable<String> shown = () -> RepositProcessView.ProcessEventOtherTitle.getText() + " " + RepositProcessView.ProcessEventStartDate.getText() + " "
                + tabs.isEnabledAt(0) + " " + RepositProcessView.IntermediateInputObjFromProcessesList.getModel().getElementAt(0);
        // The list holds main, A and B at indexes 0, 1 and 2, each described from the one before.
        assertEquals(3, RepositProcessView.ProcessEventsScrollList.getModel().getSize());
        pick(1);
        assertEquals("A 02/03/2024 false IMProcess_" + b, Dialogs.onEDT(shown));
        pick(0);
        assertEquals("Main 01/03/2024 true IMProcess_" + a, Dialogs.onEDT(shown));
        pick(2);
        assertEquals("B", RepositProcessView.ProcessEventOtherTitle.getText());
        ingest(f);

        String main = ActiveEvent.eventID;
        // The chain is stored as described: main's input is a ghost of A, and A's input is a ghost
        // of B.
        assertArrayEquals(new String[] {a}, h.getValues(h.getValues(main, SimpleIngestionHandler.INPUT)[0], SimpleIngestionHandler.GHOST_OF));
        assertArrayEquals(new String[] {b}, h.getValues(h.getValues(a, SimpleIngestionHandler.INPUT)[0], SimpleIngestionHandler.GHOST_OF));
        assertArrayEquals(new String[] {"B - Meshing - 03/03/2024"}, h.getValues(b, SimpleIngestionHandler.LABEL));
    }

    @Test
    public void clearedOutputsAreRefusedAndAStartupFileMakesOneObject() throws Exception {
        JFrame f = open();
        fill(f, "Parts", "01/03/2024");
        outputs(f, "part.txt", "start.txt");
        Dialogs.click(f, "clearOutputDigitalObjects");
        // After the clear the window has no outputs, and the ingest is refused with this message.
        refused(f, "Please select file(s) to be ingested as output digital objects for process event");
        outputs(f, "part.txt", "start.txt");
        Dialogs.click(f, "startupCheckbox");
        String[] ids = Dialogs.onEDT(() -> {
            JComboBox startup = RepositProcessView.startupObjectCombo;
            // The popup-will-show event is fired, as opening the combo would, before index 1 is
            // selected. Both items' values are then read back.
            startup.firePopupMenuWillBecomeVisible();
            startup.setSelectedIndex(1);
            return new String[] {((ComboItem) startup.getItemAt(0)).getValue(), ((ComboItem) startup.getItemAt(1)).getValue()};
        });
        // With a startup object chosen, the zip option is disabled.
        assertFalse(RepositProcessView.generateZipForFiles.isEnabled());
        ingest(f);
        // The selected startup object (index 1) has the other output (index 0) as its part, and
        // both are outputs of the event.
        assertArrayEquals(new String[] {ids[0]}, h.getValues(ids[1], SimpleIngestionHandler.HAS_PART));
        assertEquals(2, h.getSubjects(SimpleIngestionHandler.OUTPUT_OF, ActiveEvent.eventID).length);
    }

    @Test
    public void zipParameterFileAndDocumentationIngestedWhileAnIntermediateProcessIsShown() throws Exception {
        JFrame f = open();
        fill(f, "Zipped", "01/03/2024");
        outputs(f, "z1.txt", "z2.txt");
        Dialogs.click(f, "generateZipForFiles");
        browse(f, "browseParamFile", () -> RepositProcessView.softwareSetupFiles.getText().equals("params.cfg"), "params.cfg");
        // old.txt is chosen and then cleared, so it must not appear among the stored documentation
        // files.
        browse(f, "browseDocFiles", () -> RepositProcessView.DocumentationFilesVector.size() == 1, "old.txt");
        Dialogs.click(f, "clearDocFiles");
        Dialogs.messages.clear();
        // Here done is the mimetype message for photo.zzz, so browse returns once notes.txt is
        // taken and the unknown extension is refused.
        browse(f, "browseDocFiles", () -> Dialogs.shown("Unsupported mimetype extension for: photo.zzz.Please choose another file"), "notes.txt", "photo.zzz");
        // With the zip option on, the startup checkbox is disabled.
        assertFalse(RepositProcessView.startupCheckbox.isEnabled());
        // The ingest runs while the intermediate is the process shown. The zip, parameter and
        // documentation still belong to the main event.
        describe(f);
        fill(f, "Inner", "02/03/2024");
        ingest(f);

        String main = ActiveEvent.eventID;
        String[] outputs = h.getSubjects(SimpleIngestionHandler.OUTPUT_OF, main);
        // Two files zipped give a single output, and that output is also the zip of the event.
        assertEquals(1, outputs.length);
        assertArrayEquals(outputs, h.getSubjects(SimpleIngestionHandler.ZIP_OF, main));
        assertArrayEquals(new String[] {"params.cfg"}, h.getValues(h.getSubjects(SimpleIngestionHandler.PARAMETER_FILE_OF, main)[0], SimpleIngestionHandler.FILENAME));
        String doc = h.getSubjects(SimpleIngestionHandler.DOCUMENTS, main)[0];
        String[] docFiles = h.getSubjects(SimpleIngestionHandler.DOCUMENTATION_FILE_OF, doc);
        assertEquals(1, docFiles.length);
        assertArrayEquals(new String[] {"notes.txt"}, h.getValues(docFiles[0], SimpleIngestionHandler.FILENAME));

        // The next new event starts without those documentation files.
        JFrame g = open();
        fill(g, "Next", "01/03/2024");
        outputs(g, "next.txt");
        ingest(g);
        assertEquals(0, h.getSubjects(SimpleIngestionHandler.DOCUMENTS, ActiveEvent.eventID).length);
        assertArrayEquals(docFiles, h.getSubjects(SimpleIngestionHandler.DOCUMENTATION_FILE_OF, doc));
    }

    @Test
    public void noInputRequiredStoresTheMainEventWithoutInputs() throws Exception {
        JFrame f = open();
        fill(f, "Alone", "01/03/2024");
        outputs(f, "alone.txt");
        String im = describe(f);
        fill(f, "Inner", "02/03/2024");
        // The main event is picked before noInputRequired is clicked, so the option applies to it.
        pick(0);
        Dialogs.click(f, "noInputRequired");
        // The option disables both the input query and the describe button, which the test waits
        // for before ingesting.
        Dialogs.waitFor(() -> !Dialogs.find(f, "QueryEvents").isEnabled() && !Dialogs.find(f, "DescribeNewProcess").isEnabled());
        ingest(f);
        assertEquals(0, h.getValues(ActiveEvent.eventID, SimpleIngestionHandler.INPUT).length);
        // The main event is stored with no inputs, yet the intermediate described earlier is still
        // stored.
        assertTrue(h.checkIfExistsID(im));
    }

    @Test
    public void titleFollowsTheDetailsAndTheRecordButtonsFillTheCombos() throws Exception {
        JFrame f = open();
        // Empty title and date are filled first, so the typed values below are what compose the
        // title.
        fill(f, "", "");
        type(RepositProcessView.ProcessEventStartDate, "05/06/2024");
        type(RepositProcessView.ProcessEventOtherTitle, "Scan");
        // The composed title and the list entry both follow the typed fields: "Scan", "Meshing"
        // and "05/06/2024".
        assertEquals("Scan - Meshing - 05/06/2024", RepositProcessView.ProcessEventTitle.getText());
        assertEquals("Scan - Meshing - 05/06/2024", RepositProcessView.ProcessEventsScrollList.getModel().getElementAt(0).toString());

        // New, then Edit, of the software: the saved record is what the combo holds.
        for (String name : new String[] {"Blender", "Blender 4"}) {
            // The first pass uses New, whose form starts empty. The second uses Edit, whose form
            // shows "Blender" saved in the first pass. After each save the combo holds the saved
            // name.
            Dialogs.click(f, name.equals("Blender") ? "newSoftware1" : "editSoftware1");
            Dialogs.waitFor(() -> Dialogs.find(createSoftware.class) != null);
            createSoftware form = Dialogs.find(createSoftware.class);
            JTextField field = Dialogs.find(form, "recordName");
            assertEquals(name.equals("Blender") ? "" : "Blender", field.getText());
            Dialogs.onEDT(() -> {
                field.setText(name);
                return null;
            });
            Dialogs.click(form, "saveRecord");
            Dialogs.waitFor(() -> !form.isDisplayable());
            assertEquals(name, RepositProcessView.SoftwareComboProcessEvent1.getSelectedItem().toString());
        }

        // "+/-" of the operator adds a second person; Edit is then refused.
        String bob = record("Person", "Bob");
        Dialogs.click(f, "addRemoveOperator1");
        Dialogs.waitFor(() -> Dialogs.find(MCombo.class) != null);
        MCombo dialog = Dialogs.find(MCombo.class);
        Dialogs.onEDT(() -> {
            JList items = Dialogs.find(dialog, "itemsList");
            // Every entry of the operator dialog is selected, then added and confirmed, so the
            // operator combo gets more than one person.
            items.setSelectionInterval(0, items.getModel().getSize() - 1);
            return null;
        });
        Dialogs.click(dialog, "addButton");
        Dialogs.click(dialog, "okButton");
        Dialogs.waitFor(() -> !dialog.isShowing());
        Dialogs.click(f, "editOperator1");
        // With several operators the combo is a multiple one, and Edit is refused.
        Dialogs.waitForMessage("Edit is not supported on multiple combo");
        outputs(f, "titled.txt");
        ingest(f);

        String main = ActiveEvent.eventID;
        assertArrayEquals(new String[] {"Scan - Meshing - 05/06/2024"}, h.getValues(main, SimpleIngestionHandler.LABEL));
        assertArrayEquals(new String[] {"Blender 4"}, h.getValues(h.getValues(main, SimpleIngestionHandler.SOFTWARE)[0], SimpleIngestionHandler.LABEL));
        // Operators are stored in order: Ann's id from launch first, then Bob's.
        assertArrayEquals(new String[] {combos[3][1], bob}, h.getValues(main, SimpleIngestionHandler.OPERATOR));
    }

    @Test
    public void savedTreeLoadsIntoAnotherWindowAndThenAsATemplate() throws Exception {
        JFrame f = open();
        fill(f, "Saved", "01/03/2024");
        outputs(f, "saved.txt", "saved.obj");
        Dialogs.click(f, "startupCheckbox");
        Dialogs.onEDT(() -> {
            RepositProcessView.startupObjectCombo.firePopupMenuWillBecomeVisible();
            RepositProcessView.startupObjectCombo.setSelectedIndex(1);
            return null;
        });
        browse(f, "browseParamFile", () -> RepositProcessView.softwareSetupFiles.getText().equals("saved.cfg"), "saved.cfg");
        browse(f, "browseDocFiles", () -> RepositProcessView.DocumentationFilesVector.size() == 2, "saved1.txt", "saved2.txt");
        String im = describe(f);
        fill(f, "Inner", "02/03/2024");
        // Saving into a folder that does not exist must fail with this message before a real path
        // is tried.
        Dialogs.choose(new File(home, "no/such/folder.pr"));
        Dialogs.click(f, "SaveEventButton");
        Dialogs.waitForMessage("Could not save event! ");
        File pr = new File(home, "tree.pr");
        Dialogs.choose(pr);
        Dialogs.click(f, "SaveEventButton");
        Dialogs.waitForMessage("The event succesfully saved to hard disk");
        String main = ActiveEvent.eventID;

        // Another window loads the tree, showing the main event; an edit made after loading reaches the ingest.
        JFrame g = open();
        Dialogs.choose(pr);
        Dialogs.click(g, "LoadEventButton");
        // The window has loaded the tree once ActiveEvent holds the saved main event's id.
        Dialogs.waitFor(() -> ActiveEvent.eventID.equals(main));
        assertEquals(2, RepositProcessView.ProcessEventsScrollList.getModel().getSize());
        assertEquals("Saved", RepositProcessView.ProcessEventOtherTitle.getText());
        Dialogs.onEDT(() -> {
            // The title is changed after loading, and the ingest stores "Loaded", not the saved
            // "Saved".
            RepositProcessView.ProcessEventOtherTitle.setText("Loaded");
            return null;
        });
        ingest(g);
        assertArrayEquals(new String[] {"Loaded - Meshing - 01/03/2024"}, h.getValues(main, SimpleIngestionHandler.LABEL));
        assertArrayEquals(new String[] {im}, h.getValues(h.getValues(main, SimpleIngestionHandler.INPUT)[0], SimpleIngestionHandler.GHOST_OF));
        assertArrayEquals(new String[] {"Inner - Meshing - 02/03/2024"}, h.getValues(im, SimpleIngestionHandler.LABEL));

        // Now that it is ingested the file is a template: new outputs make a new event, without intermediates.
        JFrame t = open();
        Dialogs.choose(pr);
        Dialogs.click(t, "LoadEventButton");
        // Loading an ingested tree only offers it as a template. The list then holds just the main
        // event, without intermediates.
        Dialogs.waitForMessage("Loaded event has been ingested in the RI. Saved event can be used though as a template");
        assertEquals(1, RepositProcessView.ProcessEventsScrollList.getModel().getSize());
        // It shows no startup object or documentation file that its ingest would not store.
        assertEquals(0, RepositProcessView.DocumentationFilesList.getModel().getSize());
        assertFalse(RepositProcessView.startupCheckbox.isSelected() || RepositProcessView.startupObjectCombo.getSelectedItem() != null);
        outputs(t, "again.txt", "again.obj");
        ingest(t);
        // The loaded window stored main as "Loaded", so the one event with title "Saved" is the
        // template's new event. It has a new id and no inputs.
        String[] copies = h.getSubjects(SimpleIngestionHandler.TITLE, "Saved");
        assertEquals(1, copies.length);
        assertNotEquals(main, copies[0]);
        assertEquals(0, h.getValues(copies[0], SimpleIngestionHandler.INPUT).length);
        String[] outputs = h.getSubjects(SimpleIngestionHandler.OUTPUT_OF, copies[0]);
        assertEquals(2, outputs.length);
        // Neither new output is a part of the other, since no startup object was carried over.
        assertEquals(0, h.getValues(outputs[0], SimpleIngestionHandler.HAS_PART).length + h.getValues(outputs[1], SimpleIngestionHandler.HAS_PART).length);
        // Both events have the parameter file; the original keeps it, complete.
        String[] param = h.getSubjects(SimpleIngestionHandler.PARAMETER_FILE_OF, main);
        assertArrayEquals(param, h.getSubjects(SimpleIngestionHandler.PARAMETER_FILE_OF, copies[0]));
        assertArrayEquals(new String[] {"saved.cfg"}, h.getValues(param[0], SimpleIngestionHandler.FILENAME));
        // The parameter file is shared by both events and stays complete in the store.
        assertEquals(Filestatus.COMPLETE, h.getRepositoryInfrastructure().retrieveFile(param[0]).getstatus());
    }

    @Test
    public void aBrokenFileIsReportedAndTheSelectionCloses() throws Exception {
        // A selectEvent window is built and shown on the event dispatch thread, and the load is
        // tried from it.
        selectEvent selection = Dialogs.onEDT(() -> {
            selectEvent s = new selectEvent();
            s.setVisible(true);
            return s;
        });
        Dialogs.messages.clear();
        Dialogs.choose(selectInputDigitalObjectsTest.file("broken.pr"));
        Dialogs.click(selection, "loadEventButton");
        // A file that is not a serialized object makes Java's object stream report "invalid stream
        // header". That message is shown, and the generic load failure is not.
        Dialogs.waitForMessage("Could not load eventfrom disk! invalid stream header");
        Dialogs.waitFor(() -> !selection.isDisplayable());
        assertFalse(Dialogs.shown("Could not load event! "));
    }

    @Test
    public void anAcquisitionFileOpensInTheAcquisitionWindow() throws Exception {
        JFrame f = open();
        File ac = new File(home, "scan.ac");
        RepositAcqView acq = Dialogs.onEDT(() -> {
            RepositAcqView v = new RepositAcqView(Reposit.getApplication(), false, "create");
            Reposit.getApplication().show(v);
            return v;
        });
        Dialogs.choose(ac);
        Dialogs.click(acq.getFrame(), "SaveEventButton");
        // Saving the acquisition is done once the .ac file has content, and only then is its
        // window disposed.
        Dialogs.waitFor(() -> ac.length() > 0);
        Dialogs.onEDT(() -> {
            acq.getFrame().dispose();
            return null;
        });
        Dialogs.choose(ac);
        Dialogs.click(f, "LoadEventButton");
        // Loading the .ac file disables the process window and shows the window that holds the
        // acquisition start date.
        Dialogs.waitFor(() -> !f.isEnabled() && SwingUtilities.getWindowAncestor(RepositAcqView.AckEventStartDate).isShowing());
    }

    @Test
    public void newAndUpdateAskFirstThenOpenTheirForms() throws Exception {
        JFrame f = open();
        Dialogs.messages.clear();
        // "No" answers the warning, so the process window stays enabled and no new-event form
        // opens.
        Dialogs.answer("No");
        Dialogs.click(f, "NewEventButton");
        Dialogs.waitForMessage("Your changes will not be ingested to the RI, do you want to continue?");
        assertTrue(Dialogs.onEDT(() -> f.isEnabled() && Dialogs.find(createNewEvent.class) == null));
        Dialogs.click(f, "NewEventButton");
        Dialogs.waitFor(() -> Dialogs.find(createNewEvent.class) != null && !f.isEnabled());
        Dialogs.onEDT(() -> {
            Dialogs.find(createNewEvent.class).dispose();
            // The form is disposed and the window enabled again by hand, so the Update check
            // starts from an enabled window.
            f.setEnabled(true);
            return null;
        });
        Dialogs.click(f, "UpdateEventButton");
        Dialogs.waitFor(() -> Dialogs.find(updateEvent.class) != null && !f.isEnabled());
        Dialogs.onEDT(() -> {
            Dialogs.find(updateEvent.class).dispose();
            return null;
        });
    }

    @Test
    public void pendingUploadsAreListedUntilTheyEnd() throws Exception {
        // Uploads run in the background here, so the metadata succeed while the pipe's upload is
        // still pending. The property is cleared in finally.
        System.setProperty("ri.syncUpload", "false");
        File pipe = new File(home, "pipe.txt");
        try {
            JFrame f = open();
            fill(f, "Background", "01/03/2024");
            // The upload from a named pipe stays pending until the test writes to it.
            new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
            File big = selectInputDigitalObjectsTest.file("big.txt");
            try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
                // 11 << 20 is 11 × 1,048,576 = 11,534,336 bytes, which the start message reports
                // as "11 MB".
                r.setLength(11 << 20);
            }
            Dialogs.choose(big, pipe);
            Dialogs.click(f, "browseOutputDigitalObjects");
            Dialogs.waitFor(() -> RepositProcessView.SelectedOutputDigitalObjectsVector.size() == 2);
            Dialogs.answer("OK", "No");
            Dialogs.click(f, "IngestProcessEventButton");
            Dialogs.waitForMessage("Metadata were ingested succesfully! Before closing please check the status bar for pending uploads.");
            assertTrue(Dialogs.shown("Ingestion starting...\nTotal file size is 11 MB."));
            Dialogs.click(f, "pendingUploadsButton");
            Dialogs.waitForMessage("1 file(s) were found 'pending'.");
            // Only the pipe is pending, at 0%. Writing to it ends that upload, after which no
            // upload is listed.
            assertTrue(Dialogs.shown(pipe.getPath() + " [Transferred:0%]"));
            Files.write(pipe.toPath(), "mesh".getBytes());
            Dialogs.waitFor(() -> RI.retrievePendingFilesArray().length == 0);
            Dialogs.click(f, "pendingUploadsButton");
            Dialogs.waitForMessage("No any active uploads");
            assertTrue(f.isDisplayable());
        } finally {
            System.clearProperty("ri.syncUpload");
            // Ends an upload left waiting on the pipe, should the test have failed.
            Thread release = new Thread(() -> {
                try {
                    Files.write(pipe.toPath(), new byte[0]);
                } catch (Exception ex) {
                }
            });
            release.setDaemon(true);
            release.start();
        }
    }

    @Test
    public void aboutShowsTheAboutBox() throws Exception {
        JFrame f = open();
        Dialogs.click(f, "about");
        Dialogs.waitFor(() -> Dialogs.find(RepositAboutBox.class) != null);
        Dialogs.onEDT(() -> {
            Dialogs.find(RepositAboutBox.class).dispose();
            return null;
        });
    }

    @Test
    public void checksRefuseMistakesAndNameTheProcessAtFault() throws Exception {
        JFrame f = open();
        fill(f, "Checked", "01/03/2024");
        outputs(f, "checked.txt");
        String im = describe(f);
        // The intermediate has no other title, so the messages name it by its id. Once "Inner" is
        // set, they name it by that title.
        fill(f, "", "02/03/2024");
        Dialogs.onEDT(() -> {
            RepositProcessView.SoftwareComboProcessEvent1.setSelectedItem(new ComboItem("", ""));
            return null;
        });
        refused(f, "Please fill in all the mandatory fields marked with * at event: " + im);
        // 31/02/2024 is not a real date and is refused as a bad format. A date such as
        // "2024-03-05", not written as the other dates are, is refused for the end date.
        fill(f, "", "31/02/2024");
        refused(f, "Please insert value for start date at the valid format at event: " + im);
        fill(f, "Inner", "");
        refused(f, "Please insert value for start date of the process event at event: Inner");
        fill(f, "Inner", "02/03/2024");
        Dialogs.onEDT(() -> {
            RepositProcessView.ProcessEventEndDate.setText("2024-03-05");
            return null;
        });
        refused(f, "Please insert value for end date at the valid format at event: Inner");
        Dialogs.onEDT(() -> {
            RepositProcessView.ProcessEventEndDate.setText("");
            // The type is set to a plain string that matches no entry, and the check names the
            // wrong value.
            RepositProcessView.ProcessEventType1.setSelectedItem("Meshx");
            return null;
        });
        refused(f, "The selected value Meshx for Type is not correct.");
        // After five refusals, neither the main event nor the intermediate has been stored.
        assertFalse(h.checkIfExistsID(ActiveEvent.eventID));
        assertFalse(h.checkIfExistsID(im));
    }
}
