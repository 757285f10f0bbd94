/*
 * The acquisition window, job by job, as a user drives it: an ingest with its files, setup and
 * documentation (and the progress shown while a file uploads), the checks of the ingest, choosing
 * and clearing files, the zip and the startup object, the live title, the new and edit buttons of
 * the records, saving and loading (back, as a template, and a process file), the New and Update
 * buttons, pending uploads, About and Help, and an upload failure that switches to update mode.
 * Its helpers also serve createPhysicalObjectTest.
 */
package GUI;

import static org.junit.Assert.*;

import Combos.ComboItem;

import RepositLib.DigitalObjectDetails;
import RepositLib.SimpleIngestionHandler;

import UserSelections.ActiveEvent;

import forth.ri.client.RI;
import forth.ri.datatypes.Filestruct.Filestatus;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.UUID;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every test here drives one program launched once for the class; openView gives each test a fresh
 * project and event id, so results stored by one test do not meet the checks of another.
 */
public class RepositAcqViewTest {

    static File home;
    static SimpleIngestionHandler h;
    /**
     * The acquisition window the helpers act on; openView sets it, and tests whose flow builds a
     * new window assign it again.
     */
    public static JFrame frame;

    @BeforeClass
    public static void launch() throws Exception {
        // Launch waits until the event selection shows, so h is read from a started program.
        home = Dialogs.launch();
        h = selectEvent.ehand;
    }

    static File file(String name) throws Exception {
        File f = new File(home, name);
        // The content is the file's name, which makes every file non-empty and distinct; an
        // existing file is overwritten.
        Files.write(f.toPath(), name.getBytes());
        return f;
    }

    /** A named pipe: its upload waits until the test writes to it. */
    static File fifo(String name) throws Exception {
        File f = new File(home, name);
        // A reader of a pipe blocks until something writes to it, so an ingest that uploads this
        // file stays busy until the test writes; this relies on the mkfifo command being present.
        new ProcessBuilder("mkfifo", f.getPath()).start().waitFor();
        return f;
    }

    /** Closes every window and opens a new acquisition event of a new project, as createNewEvent does; forgets the messages shown. */
    public static void openView() throws Exception {
        // Each call makes a new project, so titles and status labels never come from an earlier
        // test.
        String project = "uuid:" + UUID.randomUUID();
        h.createProjectEvent(project, "Survey", "2024-01-01", "2024-12-31");
        // The active event fields are set before the window is built on the event thread, so
        // ActiveEvent.eventID is the id the tests later look up in the store.
        ActiveEvent.eventID = "uuid:" + UUID.randomUUID();
        ActiveEvent.eventTitle = "Untitled";
        ActiveEvent.eventProjectID = project;
        ActiveEvent.eventProjectTitle = "Survey";
        // Cleared so that shown and waitForMessage only see what this test produces.
        Dialogs.messages.clear();
        frame = Dialogs.onEDT(() -> {
            // Every frame left by earlier tests is disposed, so no old window remains to answer a
            // later wait or lookup.
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
            RepositAcqView v = new RepositAcqView(Reposit.getApplication(), false, "create");
            Reposit.getApplication().show(v);
            return v.getFrame();
        });
    }

    static String record(String category, String name) {
        return h.createRecord(category, "", name, "", false).getValue(1, "id");
    }

    /** Sets the named field's text or selects the item in the named combo. */
    static void set(String name, Object value) throws Exception {
        // Combos take the value with setSelectedItem, usually a ComboItem; any other named
        // component must be a text component, or the cast fails.
        Dialogs.onEDT(() -> {
            Component c = Dialogs.find(frame, name);
            if (c instanceof JComboBox) {
                ((JComboBox) c).setSelectedItem(value);
            } else {
                ((JTextComponent) c).setText((String) value);
            }
            return null;
        });
    }

    /** Types the text into the field: its key listeners get the release of the last key. */
    public static void typed(Component field, String text) throws Exception {
        // setText alone does not call key listeners, so one KEY_RELEASED event with no key code is
        // passed to each listener directly; listeners that react on release, such as the title
        // update, then run.
        Dialogs.onEDT(() -> {
            ((JTextComponent) field).setText(text);
            KeyEvent released = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : field.getKeyListeners()) {
                l.keyReleased(released);
            }
            return null;
        });
    }

    /** Fills the mandatory fields other than the outputs; returns the physical object's id. */
    static String fillMandatory() throws Exception {
        // The physical object is kept by its own new legal body record; each set below selects a
        // new record, so repeated calls never reuse ids.
        String obj = h.createPhysicalObject("", new String[] {""}, new String[] {"Head"}, "7", new String[] {"type:object:statue"}, "", "",
                record("LegalBody", "Keeper"), "", false).getValue(1, "id");
        set("AckEventType1", new ComboItem("type:acq:photography", "Photography"));
        set("LegalBodyComboAckEvent1", new ComboItem(record("LegalBody", "Museum"), "Museum"));
        set("PersonComboAcqEvent1", new ComboItem(record("Person", "Ann"), "Ann"));
        set("PlaceComboAcqLocation1", new ComboItem(record("Location", "Hall"), "Hall"));
        set("DeviceComboSetupTab", new ComboItem(record("DigitalDevice", "Camera"), "Camera"));
        set("PhysicalObjectComboAcqObject1", new ComboItem(obj, "Head Statue 7"));
        return obj;
    }

    /** Presses the button, whose file chooser takes the files. */
    static void choose(String button, File... files) throws Exception {
        // The files are queued before the click, so the watcher finds them when the chooser opens.
        Dialogs.choose(files);
        Dialogs.click(frame, button);
    }

    static void chooseOutputs(File... files) throws Exception {
        // Choosers are answered asynchronously, so the test waits until the vector has grown by
        // the number of files, e.g. from 0 to 2 for two files.
        int before = RepositAcqView.SelectedOutputDigitalObjectsVector.size();
        choose("browseOutputDigitalObjects", files);
        Dialogs.waitFor(() -> RepositAcqView.SelectedOutputDigitalObjectsVector.size() == before + files.length);
    }

    /** Ingests and answers Yes to "Do you want to continue?": the window closes and the event selection opens. */
    static void ingest() throws Exception {
        // The window is kept locally, because frame may be assigned again before the wait ends.
        JFrame window = frame;
        Dialogs.click(window, "ingestAckEventToRIButton");
        Dialogs.waitFor(() -> !window.isDisplayable() && Dialogs.find(selectEvent.class) != null);
    }

    /** Ingests, waits for the message and for the ingest task to end, which enables the buttons again. */
    static void ingestShows(String message) throws Exception {
        Dialogs.click(frame, "ingestAckEventToRIButton");
        Dialogs.waitForMessage(message);
        AbstractButton ingest = Dialogs.find(frame, "ingestAckEventToRIButton");
        // Both the button and its action must be enabled again, or the next ingest click could be
        // lost.
        Dialogs.waitFor(() -> ingest.isEnabled() && ingest.getAction().isEnabled());
    }

    static String[] values(String id, String property) {
        // Sorted, so that several values compare with assertArrayEquals whatever order the store
        // returns.
        String[] v = h.getValues(id, property);
        Arrays.sort(v);
        return v;
    }

    static String[] fileNames(DigitalObjectDetails[] files) {
        return Arrays.stream(files).map(d -> new File(d.getDatafile()).getName()).sorted().toArray(String[]::new);
    }

    /**
     * One ingest that stores outputs, configuration, calibration, setup fields and a documentation
     * event, then checks that a second event starts without the first one's documentation.
     */
    @Test
    public void ingestStoresEventFilesSetupAndDocumentation() throws Exception {
        openView();
        String obj = fillMandatory();
        // live.txt is a pipe, so the ingest stays busy until the write below and the progress
        // widgets can be checked meanwhile.
        File live = fifo("live.txt");
        chooseOutputs(file("scan.jpg"), live);
        choose("jButton1", file("conf.txt"));
        choose("jButton2", file("calib.txt"));
        choose("browseDocFiles", file("notes.pdf"));
        // The later choosers are also answered asynchronously; the wait makes sure the
        // documentation and calibration files are taken before the ingest.
        Dialogs.waitFor(() -> RepositAcqView.DocumentationFilesVector.size() == 1 && RepositAcqView.SelectedCalibrationFilesVector.size() == 1);
        String other = record("DigitalDevice", "Tripod");
        String soft = record("Software", "Capture");
        set("DeviceComboOtherSetupTab", new ComboItem(other, "Tripod"));
        set("SoftwareComboSetupTab", new ComboItem(soft, "Capture"));
        set("SetupChars", "ring light");
        set("DocEventSetupDescription", "Photos of the setup");
        String id = ActiveEvent.eventID;

        // While live.txt uploads, the status bar shows the progress, the elapsed time and the busy icon.
        JFrame window = frame;
        Dialogs.click(window, "ingestAckEventToRIButton");
        // The elapsed time must read as hh:mm:ss, e.g. 00:00:01, which proves the timer is
        // running.
        Dialogs.waitFor(() -> RepositAcqView.progressBar.isShowing() && RepositAcqView.time_slot.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(RepositAcqView.elapsed_label.isShowing() && RepositAcqView.busyIconTimer.isRunning());
        // Writing to the pipe lets the upload and the ingest finish.
        Files.write(live.toPath(), "data".getBytes());
        Dialogs.waitFor(() -> !window.isDisplayable() && Dialogs.find(selectEvent.class) != null);
        assertTrue(Dialogs.shown("All data and metadata were ingested succesfully! Do you want to continue?"));
        assertFalse(RepositAcqView.progressBar.isVisible() || RepositAcqView.busyIconTimer.isRunning());

        assertArrayEquals(new String[] {"live.txt", "scan.jpg"}, fileNames(h.getEventFiles(id, SimpleIngestionHandler.OUTPUT_OF)));
        assertArrayEquals(new String[] {"conf.txt"}, fileNames(h.getEventFiles(id, SimpleIngestionHandler.CONFIGURATION_OF)));
        assertArrayEquals(new String[] {"calib.txt"}, fileNames(h.getEventFiles(id, SimpleIngestionHandler.CALIBRATION_OF)));
        assertArrayEquals(new String[] {obj}, h.getValues(id, SimpleIngestionHandler.DIGITIZED));
        assertArrayEquals(new String[] {other}, h.getValues(id, SimpleIngestionHandler.OTHER_DEVICE));
        assertArrayEquals(new String[] {soft}, h.getValues(id, SimpleIngestionHandler.SOFTWARE));
        assertArrayEquals(new String[] {"ring light"}, h.getValues(id, SimpleIngestionHandler.SETUP));
        assertArrayEquals(new String[] {"2024-01-01"}, h.getValues(id, SimpleIngestionHandler.START));
        // The documentation is a separate subject that DOCUMENTS the event; the first such subject
        // is taken, its note and file are checked.
        String doc = h.getSubjects(SimpleIngestionHandler.DOCUMENTS, id)[0];
        assertArrayEquals(new String[] {"Photos of the setup"}, h.getValues(doc, SimpleIngestionHandler.NOTE));
        assertArrayEquals(new String[] {"notes.pdf"}, fileNames(h.getEventFiles(doc, SimpleIngestionHandler.DOCUMENTATION_FILE_OF)));

        // The next event starts without the documentation files of this one.
        openView();
        fillMandatory();
        chooseOutputs(file("next.jpg"));
        String next = ActiveEvent.eventID;
        ingest();
        // No documentation subject for the second event, so the documentation vector did not carry
        // over.
        assertEquals(0, h.getSubjects(SimpleIngestionHandler.DOCUMENTS, next).length);
    }

    /**
     * Each ingest attempt fails at one check, in order: missing outputs, missing start date, a
     * date in the wrong format, then a missing mandatory field; nothing is stored.
     */
    @Test
    public void ingestChecksOutputsDatesAndMandatoryFields() throws Exception {
        openView();
        fillMandatory();
        ingestShows("Please select file(s) to be ingested as output digital objects");
        chooseOutputs(file("a.jpg"));
        set("AckEventStartDate", "");
        ingestShows("Please insert the start date of the acqusition event");
        set("AckEventStartDate", "2024-03-02");
        ingestShows("Please insert a value for Start date at the valid format");
        set("AckEventStartDate", "02/03/2024");
        set("DeviceComboSetupTab", new ComboItem("", ""));
        ingestShows("Please fill in all the mandatory fields marked with *");
        // The event id was never stored, as every attempt stopped at a check.
        assertFalse(h.checkIfExistsID(ActiveEvent.eventID));
    }

    @Test
    public void chosenFilesAreListedAndCleared() throws Exception {
        openView();
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched to Tokyo only while the files are chosen, and restored in
        // finally, so the later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            chooseOutputs(file("c1.jpg"), file("c2.txt"));
        } finally {
            TimeZone.setDefault(zone);
        }
        DigitalObjectDetails first = (DigitalObjectDetails) RepositAcqView.SelectedOutputDigitalObjectsVector.get(0);
        // The type of c1.jpg is image/jpeg, from its extension.
        assertArrayEquals(new String[] {"image/jpeg"}, first.getTypes());
        // The file's time in UTC, whatever the machine's zone.
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:00'Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(new File(home, "c1.jpg").lastModified())),
                first.getTimestamp());
        // A file clicked before Cancel is not taken.
        Dialogs.chooseThenCancel(file("c3.jpg"));
        Dialogs.click(frame, "browseOutputDigitalObjects");
        // Waits until the chooser has closed, so the count below is read after the cancel took
        // effect.
        Dialogs.waitForChoosers();
        // Still the two files chosen before: the cancelled c3.jpg was not added.
        assertEquals(2, (int) Dialogs.onEDT(RepositAcqView.SelectedOutputDigitalObjectsVector::size));
        // The list shows each file by its path, in the order chosen, so c2.txt is the second
        // entry.
        assertEquals(new File(home, "c2.txt").getPath(), RepositAcqView.OutputDigitalObjectsList.getModel().getElementAt(1).toString());
        Dialogs.click(frame, "clearOutputDigitalObjects");
        // After clearing, the vector is empty while the list model still holds one entry.
        Dialogs.waitFor(() -> RepositAcqView.SelectedOutputDigitalObjectsVector.isEmpty() && RepositAcqView.OutputDigitalObjectsList.getModel().getSize() == 1);

        choose("browseDocFiles", file("d1.xyz"), file("d2.pdf"));
        // d1.xyz has an unsupported extension and is refused with a message, while d2.pdf is still
        // taken, so one documentation file remains.
        Dialogs.waitForMessage("Unsupported mimetype extension for: d1.xyz.Please choose another file");
        Dialogs.waitFor(() -> RepositAcqView.DocumentationFilesVector.size() == 1);
        Dialogs.click(frame, "clearDocFiles");
        Dialogs.waitFor(() -> RepositAcqView.DocumentationFilesVector.isEmpty());
    }

    @Test
    public void zipPacksTheOutputsIntoOneObject() throws Exception {
        openView();
        fillMandatory();
        chooseOutputs(file("z1.jpg"), file("z2.txt"));
        // Ticking zip disables the startup checkbox and combo, as a zip and a startup object
        // exclude each other.
        Dialogs.click(frame, "generateZipForFiles");
        Dialogs.waitFor(() -> !RepositAcqView.startupCheckbox.isEnabled() && !RepositAcqView.startupObjectCombo.isEnabled());
        String id = ActiveEvent.eventID;
        ingest();
        DigitalObjectDetails[] outputs = h.getEventFiles(id, SimpleIngestionHandler.OUTPUT_OF);
        // The two chosen files are stored as one output, which is ZIP_OF the event.
        assertEquals(1, outputs.length);
        assertArrayEquals(new String[] {id}, h.getValues(outputs[0].getID(), SimpleIngestionHandler.ZIP_OF));
    }

    @Test
    public void startupObjectIsComposedOfTheOtherOutputs() throws Exception {
        openView();
        fillMandatory();
        // Three outputs: the one chosen as the startup object below must be made of the other two.
        chooseOutputs(file("m.obj"), file("m.mtl"), file("m.png"));
        // The startup widgets at the foot of the tab are in sight.
        assertEquals(RepositAcqView.startupObjectCombo.getHeight(), RepositAcqView.startupObjectCombo.getVisibleRect().height);
        Dialogs.click(frame, "startupCheckbox");
        // The startup checkbox disables the zip box.
        Dialogs.waitFor(() -> !RepositAcqView.generateZipForFiles.isEnabled());
        String startup = Dialogs.onEDT(() -> {
            RepositAcqView.startupObjectCombo.showPopup();
            RepositAcqView.startupObjectCombo.setSelectedIndex(1);
            RepositAcqView.startupObjectCombo.hidePopup();
            // Opening the list again rebuilds it, keeping the choice.
            RepositAcqView.startupObjectCombo.showPopup();
            RepositAcqView.startupObjectCombo.hidePopup();
            return ((ComboItem) RepositAcqView.startupObjectCombo.getSelectedItem()).getValue();
        });
        // The expected parts are the first and third outputs, so the combo's index 1 is taken to
        // be the second chosen output, m.mtl.
        String[] others = {((DigitalObjectDetails) RepositAcqView.SelectedOutputDigitalObjectsVector.get(0)).getID(),
            ((DigitalObjectDetails) RepositAcqView.SelectedOutputDigitalObjectsVector.get(2)).getID()};
        // Sorted, to match values, which sorts the stored parts.
        Arrays.sort(others);
        ingest();
        assertArrayEquals(others, values(startup, SimpleIngestionHandler.HAS_PART));
    }

    @Test
    public void titleFollowsTheNewEventFormAndTheFields() throws Exception {
        // Goes through the new event form instead of openView, so the window's first title comes
        // from the form: the other title and the project start date give "Amphora - 01/03/2026".
        Dialogs.later(() -> new selectEvent().setVisible(true));
        Dialogs.waitFor(() -> Dialogs.find(selectEvent.class) != null);
        Dialogs.click(Dialogs.find(selectEvent.class), "newEventButton");
        Dialogs.waitFor(() -> Dialogs.find(Forms.createNewEvent.class) != null);
        Forms.createNewEvent form = Dialogs.find(Forms.createNewEvent.class);
        Dialogs.click(form, "newProjectRadio");
        Dialogs.onEDT(() -> {
            ((JTextComponent) Dialogs.find(form, "projectTitle")).setText("Harbour");
            ((JTextComponent) Dialogs.find(form, "projectStartDate")).setText("01/03/2026");
            ((JTextComponent) Dialogs.find(form, "eventOtherTitle")).setText("Amphora");
            return null;
        });
        Dialogs.click(form, "okButton");
        Dialogs.waitFor(() -> !form.isDisplayable());
        assertEquals("Amphora - 01/03/2026", RepositAcqView.AckEventTitle.getText());

        // This window was built by the form, so frame is pointed at it for set.
        frame = (JFrame) SwingUtilities.getWindowAncestor(RepositAcqView.AckEventTitle);
        set("PlaceComboAcqLocation1", new ComboItem(record("Location", "Quay"), "Quay"));
        // With a place set and the title typed, the title becomes "Anchor - Quay - 01/03/2026", in
        // the title field and the list; the status label and ActiveEvent get the bare title.
        typed(RepositAcqView.AckEventOtherTitle, "Anchor");
        assertEquals("Anchor - Quay - 01/03/2026", RepositAcqView.AckEventTitle.getText());
        assertEquals("Anchor - Quay - 01/03/2026", RepositAcqView.AckEventScrollList.getModel().getElementAt(0));
        assertEquals("Event: Anchor", ((javax.swing.JLabel) Dialogs.find(frame, "statusEventLabel")).getText());
        assertEquals("Anchor", ActiveEvent.eventTitle);
    }

    @Test
    public void newButtonsSelectTheSavedRecord() throws Exception {
        // Each pair holds a button and the combo it fills: the saved record must end up selected
        // in that combo and stored with the typed label.
        openView();
        String[][] buttons = {{"newOperator", "PersonComboAcqEvent1"}, {"newOrganization1", "LegalBodyComboAckEvent1"},
            {"newAcqLocation", "PlaceComboAcqLocation1"}, {"newDevice1", "DeviceComboSetupTab"}, {"newOtherDevice1", "DeviceComboOtherSetupTab"},
            {"newSoftware", "SoftwareComboSetupTab"}};
        for (String[] b : buttons) {
            Dialogs.click(frame, b[0]);
            // The record form opens asynchronously after the click, so the test waits for it
            // before filling it.
            Dialogs.waitFor(() -> Dialogs.find(Forms.createRecord.class) != null);
            Forms.createRecord form = Dialogs.find(Forms.createRecord.class);
            Dialogs.onEDT(() -> {
                ((JTextComponent) Dialogs.find(form, "recordName")).setText("New " + b[0]);
                return null;
            });
            Dialogs.click(form, "saveRecord");
            Dialogs.waitFor(() -> !form.isDisplayable());
            ComboItem selected = (ComboItem) ((JComboBox) Dialogs.find(frame, b[1])).getSelectedItem();
            assertEquals("New " + b[0], selected.getLabel());
            assertArrayEquals(new String[] {"New " + b[0]}, h.getValues(selected.getValue(), SimpleIngestionHandler.LABEL));
        }
    }

    @Test
    public void editButtonsChangeTheSelectedRecord() throws Exception {
        openView();
        // Each triple holds an edit button, its combo and the record category: a new record named
        // Old is selected, the form opens filled with Old, and after renaming the combo keeps the
        // same id with the new label.
        String[][] buttons = {{"editOperator1", "PersonComboAcqEvent1", "Person"}, {"editOrganization1", "LegalBodyComboAckEvent1", "LegalBody"},
            {"editAcqLocation", "PlaceComboAcqLocation1", "Location"}, {"editDevice", "DeviceComboSetupTab", "DigitalDevice"},
            {"editOtherDevice1", "DeviceComboOtherSetupTab", "DigitalDevice"}, {"editSoftware1", "SoftwareComboSetupTab", "Software"}};
        for (String[] b : buttons) {
            String id = record(b[2], "Old");
            set(b[1], new ComboItem(id, "Old"));
            Dialogs.click(frame, b[0]);
            Dialogs.waitFor(() -> Dialogs.find(Forms.createRecord.class) != null);
            Forms.createRecord form = Dialogs.find(Forms.createRecord.class);
            JTextComponent name = Dialogs.find(form, "recordName");
            assertEquals("Old", name.getText());
            Dialogs.onEDT(() -> {
                name.setText("Renamed");
                return null;
            });
            Dialogs.click(form, "saveRecord");
            Dialogs.waitFor(() -> !form.isDisplayable());
            ComboItem selected = (ComboItem) ((JComboBox) Dialogs.find(frame, b[1])).getSelectedItem();
            assertEquals(id + " Renamed", selected.getValue() + " " + selected.getLabel());
            assertArrayEquals(new String[] {"Renamed"}, h.getValues(id, SimpleIngestionHandler.LABEL));
        }
        set("PersonComboAcqEvent1", new ComboItem("a|b", "<html>A, B</html>"));
        Dialogs.click(frame, "editOperator1");
        Dialogs.waitForMessage("Edit is not supported on multiple combo");
    }

    @Test
    public void savedFormLoadsBackAndThenAsATemplate() throws Exception {
        // Saves a filled window to a file, loads it back into a new window and ingests it; after
        // that the same file loads only as a template for a new event.
        openView();
        fillMandatory();
        typed(RepositAcqView.AckEventOtherTitle, "Amphora");
        chooseOutputs(file("s1.jpg"), file("s0.obj"));
        choose("jButton1", file("sconf.txt"));
        choose("jButton2", file("scalib.txt"));
        Dialogs.waitFor(() -> RepositAcqView.SelectedSetupConfFilesVector.size() == 1 && RepositAcqView.SelectedCalibrationFilesVector.size() == 1);
        Dialogs.click(frame, "startupCheckbox");
        Dialogs.onEDT(() -> {
            // Fires the same event that showPopup fires, so the combo's list is built before index
            // 0 is selected.
            RepositAcqView.startupObjectCombo.firePopupMenuWillBecomeVisible();
            RepositAcqView.startupObjectCombo.setSelectedIndex(0);
            return null;
        });
        set("DocEventSetupDescription", "Doc text");
        String id = ActiveEvent.eventID;
        // A name typed without the extension is saved with it.
        Dialogs.choose(new File(home, "saved"));
        Dialogs.click(frame, "SaveEventButton");
        Dialogs.waitForMessage("The event succesfully saved to hard disk");
        // The .ac extension is added to the name typed without it.
        File saved = new File(home, "saved.ac");
        assertTrue(saved.isFile());

        openView();
        // A file clicked before Cancel is not loaded.
        Dialogs.chooseThenCancel(saved);
        Dialogs.click(frame, "LoadEventButton");
        Dialogs.waitForChoosers();
        assertTrue(Dialogs.onEDT(RepositAcqView.SelectedOutputDigitalObjectsVector::isEmpty));
        // This load asks for confirmation, answered Yes by default, then restores the saved
        // event's id, title, configuration and both outputs.
        Dialogs.choose(saved);
        Dialogs.click(frame, "LoadEventButton");
        Dialogs.waitFor(() -> RepositAcqView.SelectedOutputDigitalObjectsVector.size() == 2);
        assertTrue(Dialogs.shown("Your changes will not be ingested to the RI, do you want to continue?"));
        assertEquals(id, ActiveEvent.eventID);
        assertEquals("Amphora", RepositAcqView.AckEventOtherTitle.getText());
        assertEquals("sconf.txt", RepositAcqView.ConfFile.getText());
        ingest();
        assertArrayEquals(new String[] {"s0.obj", "s1.jpg"}, fileNames(h.getEventFiles(id, SimpleIngestionHandler.OUTPUT_OF)));
        assertArrayEquals(new String[] {"Doc text"}, h.getValues(h.getSubjects(SimpleIngestionHandler.DOCUMENTS, id)[0], SimpleIngestionHandler.NOTE));

        // The event is ingested now: the file serves as a template, ingested as a new event, loaded
        // into a window that shows files: it shows no output, startup object or documentation file.
        openView();
        // Outputs and a documentation file are chosen first, so the test can check that loading
        // the template clears them.
        chooseOutputs(file("stale.jpg"));
        choose("browseDocFiles", file("stale.pdf"));
        Dialogs.waitFor(() -> RepositAcqView.DocumentationFilesVector.size() == 1);
        Dialogs.choose(saved);
        Dialogs.click(frame, "LoadEventButton");
        Dialogs.waitForMessage("Loaded event has been ingested in the RI. Saved event can be used though as a template");
        // Loading finishes after the message, so the test waits for the title before checking the
        // cleared outputs, documentation and startup choice.
        Dialogs.waitFor(() -> RepositAcqView.AckEventOtherTitle.getText().equals("Amphora"));
        assertTrue(RepositAcqView.SelectedOutputDigitalObjectsVector.isEmpty());
        assertEquals(0, RepositAcqView.OutputDigitalObjectsList.getModel().getSize() + ((javax.swing.JList) Dialogs.find(frame, "DocumentationFilesList")).getModel().getSize());
        assertFalse(RepositAcqView.startupCheckbox.isSelected() || RepositAcqView.startupObjectCombo.getSelectedItem() != null);
        chooseOutputs(file("s2.jpg"), file("s3.jpg"));
        ingest();
        // Two events now have the title Amphora, the original and the new one; the copy is
        // whichever is not id.
        String[] copies = h.getSubjects(SimpleIngestionHandler.TITLE, "Amphora");
        assertEquals(2, copies.length);
        String copy = copies[0].equals(id) ? copies[1] : copies[0];
        DigitalObjectDetails[] outputs = h.getEventFiles(copy, SimpleIngestionHandler.OUTPUT_OF);
        assertArrayEquals(new String[] {"s2.jpg", "s3.jpg"}, fileNames(outputs));
        // Neither new output has parts, so the saved startup object was not carried into the
        // template.
        assertEquals(0, h.getValues(outputs[0].getID(), SimpleIngestionHandler.HAS_PART).length + h.getValues(outputs[1].getID(), SimpleIngestionHandler.HAS_PART).length);
        // Both events have the configuration and calibration files; the original keeps them, complete.
        for (String event : copies) {
            for (String[] role : new String[][] {{SimpleIngestionHandler.CONFIGURATION_OF, "sconf.txt"}, {SimpleIngestionHandler.CALIBRATION_OF, "scalib.txt"}}) {
                DigitalObjectDetails[] kept = h.getEventFiles(event, role[0]);
                assertArrayEquals(new String[] {role[1]}, fileNames(kept));
                // The configuration and calibration files of each event must be fully uploaded,
                // not only listed.
                assertEquals(Filestatus.COMPLETE, h.getRepositoryInfrastructure().retrieveFile(kept[0].getID()).getstatus());
            }
        }
    }

    @Test
    public void processFileOpensTheProcessWindow() throws Exception {
        openView();
        // The process window is built for this event, taken as the processing id.
        ActiveEvent.processingID = ActiveEvent.eventID;
        JFrame process = Dialogs.onEDT(() -> {
            RepositProcessView v = new RepositProcessView(Reposit.getApplication(), false, "create");
            Reposit.getApplication().show(v);
            return v.getFrame();
        });
        // The .pr file saved from the process window is loaded below from the acquisition window.
        File pr = new File(home, "mesh.pr");
        Dialogs.choose(pr);
        Dialogs.click(process, "SaveEventButton");
        Dialogs.waitForMessage("The event succesfully saved to hard disk");
        Dialogs.later(process::dispose);

        Dialogs.choose(pr);
        Dialogs.click(frame, "LoadEventButton");
        // Loading a process file disables the acquisition window and opens a process window whose
        // project label comes from openView's project.
        Dialogs.waitFor(() -> !frame.isEnabled() && RepositProcessView.statusProjectLabel.isShowing());
        assertEquals("Project: Survey", RepositProcessView.statusProjectLabel.getText());
    }

    @Test
    public void newAndUpdateButtonsAskThenOpenTheirForms() throws Exception {
        openView();
        // No is queued for the first confirmation, so that click leaves the window enabled; the
        // second click gets the default answer, and the form opens with the window disabled.
        Dialogs.answer("No");
        Dialogs.click(frame, "NewEventButton");
        Dialogs.waitForMessage("Your changes will not be ingested to the RI, do you want to continue?");
        assertTrue(Dialogs.onEDT(frame::isEnabled));
        Dialogs.click(frame, "NewEventButton");
        Dialogs.waitFor(() -> Dialogs.find(Forms.createNewEvent.class) != null && !frame.isEnabled());

        openView();
        // Update opens its form directly, with the window disabled, as the test answers no dialog
        // first.
        Dialogs.click(frame, "UpdateEventButton1");
        Dialogs.waitFor(() -> Dialogs.find(Forms.updateEvent.class) != null && !frame.isEnabled());
    }

    @Test
    public void pendingUploadsAreListedWhileUploadingInBackground() throws Exception {
        // With the property false, files upload in the background after the metadata are stored;
        // the property is cleared in finally so the other tests upload synchronously.
        System.setProperty("ri.syncUpload", "false");
        try {
            openView();
            Dialogs.click(frame, "pendingUploadsButton");
            Dialogs.waitForMessage("No any active uploads.");
            fillMandatory();
            File live = fifo("background.txt");
            chooseOutputs(live);
            String id = ActiveEvent.eventID;
            // No is queued for the dialog after the metadata ingest, which keeps the window open
            // while the pipe's upload is pending.
            Dialogs.answer("No");
            Dialogs.click(frame, "ingestAckEventToRIButton");
            Dialogs.waitForMessage("Metadata were ingested succesfully! Before closing please check the status bar for pending uploads.");
            Dialogs.click(frame, "pendingUploadsButton");
            // The upload is blocked on the pipe, so it shows as one pending file at 0%.
            Dialogs.waitForMessage("1 file(s) were found 'pending'. They currently uploaded during an active session of ingestion.\n"
                    + live.getPath() + " [Transferred:0%]");
            Dialogs.waitFor(() -> RepositAcqView.uploadsNumber.getText().equals("1 pending upload(s)"));
            assertTrue(frame.isDisplayable());
            // Writing to the pipe completes the upload; the pending list and the counter label
            // then empty.
            Files.write(live.toPath(), "data".getBytes());
            Dialogs.waitFor(() -> RI.retrievePendingFilesArray().length == 0 && RepositAcqView.uploadsNumber.getText().equals(""));
            // The window is usable again: New event, Load and the other buttons are enabled.
            for (String button : new String[] {"NewEventButton", "UpdateEventButton1", "LoadEventButton", "SaveEventButton", "browseOutputDigitalObjects"}) {
                assertTrue(button, Dialogs.find(frame, button).isEnabled());
            }
            String stored = h.getEventFiles(id, SimpleIngestionHandler.OUTPUT_OF)[0].getDatafile();
            // The stored file holds what was written to the pipe, so the background upload read
            // the whole stream.
            assertEquals("data", new String(Files.readAllBytes(new File(stored).toPath())));
        } finally {
            System.clearProperty("ri.syncUpload");
        }
    }

    @Test
    public void aboutShowsTheBoxAndHelpShowsNoMessage() throws Exception {
        openView();
        Dialogs.click(frame, "about");
        Dialogs.waitFor(() -> Dialogs.find(RepositAboutBox.class) != null);
        Dialogs.click(Dialogs.find(RepositAboutBox.class), "closeButton");
        Dialogs.waitFor(() -> Dialogs.find(RepositAboutBox.class) == null);
        // The message count before Help is kept, so that any dialog opened by Help would raise it.
        int shown = Dialogs.messages.size();
        Dialogs.click(frame, "help");
        // The empty task runs after the Help click queued on the event thread, so that click has
        // been handled before the count is compared.
        Dialogs.onEDT(() -> null);
        assertEquals(shown, Dialogs.messages.size());
    }

    @Test
    public void failedUploadSwitchesToUpdateMode() throws Exception {
        openView();
        fillMandatory();
        File gone = file("gone.jpg");
        chooseOutputs(gone);
        // The file is deleted after it was chosen, so its upload fails during the ingest.
        gone.delete();
        String id = ActiveEvent.eventID;
        JFrame window = frame;
        Dialogs.click(window, "ingestAckEventToRIButton");
        Dialogs.waitForMessage("Total ingestion failed...Reposit will be switched to update mode.\nupload of " + gone.getPath() + " failed");
        // The stored event opens in a new window in update mode, where Save is off.
        Dialogs.waitFor(() -> !window.isDisplayable() && SwingUtilities.getWindowAncestor(RepositAcqView.AckEventTitle).isShowing());
        frame = (JFrame) SwingUtilities.getWindowAncestor(RepositAcqView.AckEventTitle);
        assertFalse(((AbstractButton) Dialogs.find(frame, "SaveEventButton")).isEnabled());
        assertEquals(id, ActiveEvent.eventID);
        // The event was stored even though its upload failed, and keeps the same id.
        assertTrue(h.checkIfExistsID(id));
    }
}
