/*
 * Tests of the ingestion handler and the repository stand-in behind it, each on a store folder
 * of its own, through the calls that the views and CommonViewUtils make.
 */
package RepositLib;

import static RepositLib.SimpleIngestionHandler.*;
import static org.junit.Assert.*;

import GUI.CommonViewUtils;
import GUI.Dialogs;
import GUI.selectEvent;
import UserSelections.DocumentationEvent;

import forth.ri.datatypes.Filestruct.Filestatus;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test gets fresh folders from the rule, and handler() points the program at one of them, so
 * no test sees another test's events or files.
 */
public class SimpleIngestionHandlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * All acquisition ingests below use this id, which is why a second plain ingest in one store
     * is rejected as a duplicate.
     */
    private static final String ACQ = "uuid:acq";
    /**
     * One type and one operator, "uuid:op", which ingestedEventIsFoundAgain reads back as
     * OPERATOR.
     */
    private static final EventDetails DETAILS = new EventDetails(new String[] {"uuid:type"}, new String[0], new String[] {"uuid:op"},
            "2024-01-01", "2024-01-02", new String[0]);

    /** A new handler on the store folder, made the program's handler as selectEvent does. */
    private static SimpleIngestionHandler handler(File home) {
        // Set before the handler is built so that the new handler works on this folder; a second
        // handler on the same folder sees what the first one stored.
        System.setProperty("ri.home", home.getPath());
        // The views reach the handler through this static field, so CommonViewUtils calls in the
        // tests act on the handler returned here.
        selectEvent.ehand = new SimpleIngestionHandler();
        return selectEvent.ehand;
    }

    /**
     * Each file gets a new folder of its own, so two files may share a name, as
     * zipThatCannotBeMadeFailsTheIngest needs.
     */
    private File text(String name, String content) throws Exception {
        File f = new File(tmp.newFolder(), name);
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    private static DigitalObjectDetails file(String id, File f) {
        return new DigitalObjectDetails(id, f.getPath(), new String[] {"text/plain"}, "2024-01-01T10:00:00Z", new Dimension[0], "", "", "",
                false, false, false);
    }

    /**
     * Of the four trailing flags, the second is zip and the fourth is update; every other argument
     * is fixed, including the note "described".
     */
    private static SimpleIngestionResult ingest(SimpleIngestionHandler h, boolean zip, boolean update, DigitalObjectDetails... outputs) {
        return h.createAcquisitionEvent(ACQ, "uuid:project", DETAILS, "described", "", new String[0], new String[0], new String[0], "", "",
                outputs, "", new DigitalObjectDetails[0], new DigitalObjectDetails[0], false, zip, false, update);
    }

    private static String content(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    /** An intermediate process "uuid:im"+n and its ghost file "uuid:ghost"+n, within the open transaction. */
    private static void intermediate(SimpleIngestionHandler h, int n) {
        // Each step asserts success, so a broken setup stops the test here instead of showing up
        // later as an id that is unexpectedly missing.
        assertFalse(h.createIntermediateProcessEvent("uuid:im" + n, "uuid:project", DETAILS, "", "", new String[] {""}, new String[0], "",
                new DigitalObjectDetails[0], true).Failed());
        assertFalse(h.createGhostFile("uuid:ghost" + n, "uuid:im" + n, true).Failed());
    }

    @Test
    public void ingestedEventIsFoundAgain() throws Exception {
        File home = tmp.newFolder();
        assertFalse(ingest(handler(home), false, false, file("uuid:f1", text("a.txt", "A")), file("uuid:f2", text("b.txt", "B"))).Failed());
        // A second handler on the same folder proves the event was persisted rather than only held
        // in memory.
        SimpleIngestionHandler again = handler(home);
        assertTrue(again.checkIfExistsID(ACQ));
        assertArrayEquals(new String[] {"uuid:op"}, again.getValues(ACQ, OPERATOR));
        assertArrayEquals(new String[] {"described"}, again.getValues(ACQ, NOTE));
        assertEquals(ACQ, again.getEvents().getValue(1, "id"));
        DigitalObjectDetails[] files = again.getEventFiles(ACQ, OUTPUT_OF);
        assertEquals(2, files.length);
        for (DigitalObjectDetails d : files) {
            // RI_located together with a path under the store folder shows each file was copied
            // into the store; its content is matched by its label, "a.txt" to "A".
            assertTrue(d.RI_located && d.getDatafile().startsWith(home.getPath()));
            assertEquals(d.getLabel().equals("a.txt") ? "A" : "B", content(d.getDatafile()));
        }
    }

    @Test
    public void updateRemovesTheFileMarkedToBeDeleted() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        ingest(h, false, false, file("uuid:f1", text("a.txt", "A")), file("uuid:f2", text("b.txt", "B")));
        DigitalObjectDetails[] files = h.getEventFiles(ACQ, OUTPUT_OF);
        // The order of the returned files is not relied on, so the one to drop is picked by id.
        DigitalObjectDetails gone = files[0].getID().equals("uuid:f1") ? files[0] : files[1];
        gone.setToBeDeleted(true);
        // Re-ingesting with update set and the marked file still in the list removes that file's
        // record and its stored copy, while "b.txt" stays.
        assertFalse(ingest(h, false, true, files).Failed());
        assertFalse(h.checkIfExistsID("uuid:f1"));
        assertFalse(new File(gone.getDatafile()).exists());
        files = h.getEventFiles(ACQ, OUTPUT_OF);
        assertEquals(1, files.length);
        assertEquals("B", content(files[0].getDatafile()));
    }

    @Test
    public void zipPacksTheFilesAndGoesWhenNewFilesCome() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        // With zip set, the two outputs are stored as one zip object, linked back to the event
        // through ZIP_OF.
        assertFalse(ingest(h, true, false, file("uuid:f1", text("a.txt", "A")), file("uuid:f2", text("b.txt", "B"))).Failed());
        DigitalObjectDetails[] files = h.getEventFiles(ACQ, OUTPUT_OF);
        assertEquals(1, files.length);
        DigitalObjectDetails zip = files[0];
        assertArrayEquals(new String[] {ACQ}, h.getValues(zip.getID(), ZIP_OF));
        try (ZipFile z = new ZipFile(zip.getDatafile())) {
            assertEquals(2, z.size());
            assertNotNull(z.getEntry("a.txt"));
            assertNotNull(z.getEntry("b.txt"));
        }
        // Adding a file without a zip: the view warns that the zip will be detached, and it goes.
        Dialogs.start();
        // The existing zip plus a new file that is not zipped, the case the view warns about.
        DigitalObjectDetails[] next = {zip, file("uuid:f3", text("c.txt", "C"))};
        // zipChecking returns true, letting the ingest go on, after showing the warning.
        assertTrue(Dialogs.onEDT(() -> new CommonViewUtils().zipChecking(false, ACQ, next, null)));
        assertTrue(Dialogs.shown("zip file (denoted by #) will be detached"));
        // After the update ingest the zip's id is gone and the new file is listed first.
        assertFalse(ingest(h, false, true, next).Failed());
        assertFalse(h.checkIfExistsID(zip.getID()));
        assertEquals("uuid:f3", h.getEventFiles(ACQ, OUTPUT_OF)[0].getID());
    }

    @Test
    public void zipThatCannotBeMadeFailsTheIngest() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        // Both files are named a.txt, so the zip would need two entries of one name; the ingest
        // fails, but the result text shows the main event was already stored.
        SimpleIngestionResult res = ingest(h, true, false, file("uuid:f1", text("a.txt", "A")), file("uuid:f2", text("a.txt", "other")));
        assertTrue(res.Failed());
        assertEquals("mainEventIngested", res.getResultXML());
    }

    @Test
    public void rollbackWipesTheTransactionsContexts() throws Exception {
        File home = tmp.newFolder();
        SimpleIngestionHandler h = handler(home);
        // Three transactions follow: one rolled back at once, one committed, and one left open as
        // if the program had stopped.
        String tx = h.startTransaction(false);
        intermediate(h, 1);
        h.rollbackTransaction(tx, false);
        assertFalse(h.checkIfExistsID("uuid:im1") || h.checkIfExistsID("uuid:ghost1"));
        String committed = h.startTransaction(false);
        intermediate(h, 2);
        // Committing goes through the repository infrastructure by the transaction's URI, not
        // through the handler.
        h.getRepositoryInfrastructure().commitUserTransaction(new URI(committed));
        String open = h.startTransaction(false);
        intermediate(h, 3);
        // The next run finds the transaction that this one left open and rolls it back.
        SimpleIngestionHandler next = handler(home);
        // The new handler's report names only the transaction left open, so the committed one is
        // not undone by the rollback that follows.
        String message = next.trh.checkForSuspiciousTransactions(true);
        assertTrue(message.contains(open));
        assertFalse(message.contains(committed));
        next.trh.rollbackSuspiciousTransactions();
        assertTrue(next.checkIfExistsID("uuid:im2") && next.checkIfExistsID("uuid:ghost2"));
        assertFalse(next.checkIfExistsID("uuid:im3") || next.checkIfExistsID("uuid:ghost3"));
    }

    @Test
    public void transactionLeftOpenByAFailedIngestIsRolledBack() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        // The transaction id is not kept, so the GUI check has to find the open transaction by
        // itself.
        h.startTransaction(false);
        intermediate(h, 1);
        // The main process event failed, so the intermediate transaction was neither committed nor rolled back.
        Dialogs.start();
        Dialogs.onEDT(() -> {
            new CommonViewUtils().checkAndHandleLeftOverTransactionsInGUI(false);
            return null;
        });
        // The user is told that a transaction failed, and its intermediate event and ghost file
        // are removed.
        assertTrue(Dialogs.shown("During this session transaction(s) failed"));
        assertFalse(h.checkIfExistsID("uuid:im1") || h.checkIfExistsID("uuid:ghost1"));
    }

    @Test
    public void incompleteUploadIsFoundAndUploadedAgain() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        // The file does not exist yet when ingested, so its upload cannot finish: the ingest fails
        // after the main event and the file stays INCOMPLETE.
        File late = new File(tmp.newFolder(), "late.txt");
        SimpleIngestionResult res = ingest(h, false, false, file("uuid:f1", late));
        assertTrue(res.Failed());
        assertEquals("mainEventIngested", res.getResultXML());
        assertEquals(Filestatus.INCOMPLETE, h.getRepositoryInfrastructure().retrieveFile("uuid:f1").getstatus());
        // Once the file exists, checkIncompleteFiles for the current user lists it and uploads it
        // again; the test waits until it turns COMPLETE.
        Files.write(late.toPath(), "L".getBytes());
        assertTrue(new CommonViewUtils().checkIncompleteFiles(System.getProperty("user.name")).contains("late.txt"));
        Dialogs.waitFor(() -> h.getRepositoryInfrastructure().retrieveFile("uuid:f1").getstatus() == Filestatus.COMPLETE);
        assertEquals("L", content(h.getRepositoryInfrastructure().retrieveFile("uuid:f1").getlocation()));
    }

    @Test
    public void pendingUploadsAreListedWithTheirPercentage() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        File fifo = new File(tmp.newFolder(), "fifo.dat");
        // mkfifo needs a Unix-like system; reading the FIFO blocks until data is written, which
        // holds the first upload open.
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        File second = text("b.txt", "B");
        // Background uploads run one at a time: the first waits for data in the FIFO, the second behind it.
        System.setProperty("ri.syncUpload", "false");
        SimpleIngestionResult res = ingest(h, false, false, file("uuid:f1", fifo), file("uuid:f2", second));
        System.clearProperty("ri.syncUpload");
        assertFalse(res.Failed());
        CommonViewUtils cvu = new CommonViewUtils();
        String message = cvu.checkPendingUploads();
        // The blocked FIFO upload shows some percentage, while the file queued behind it still
        // shows 0%.
        assertTrue(message, message.contains(fifo.getPath() + " [Transferred:"));
        assertTrue(message, message.contains(second.getPath() + " [Transferred:0%]"));
        assertEquals(2, cvu.countPendingUploads());
        // Writing into the FIFO lets the first upload finish and the second run, after which no
        // uploads are pending.
        Files.write(fifo.toPath(), "F".getBytes());
        Dialogs.waitFor(() -> cvu.countPendingUploads() == 0);
        assertEquals("F", content(h.getRepositoryInfrastructure().retrieveFile("uuid:f1").getlocation()));
        assertEquals(Filestatus.COMPLETE, h.getRepositoryInfrastructure().retrieveFile("uuid:f2").getstatus());
    }

    @Test
    public void storeThatCannotBeWrittenIsAConnectionError() throws Exception {
        // newFile makes a regular file, so "store" beneath it can never be a folder, and the
        // handler has a connection failure from the start.
        SimpleIngestionHandler h = handler(new File(tmp.newFile(), "store"));
        String why = h.getConnectionfailureMsg();
        assertNotEquals("", why);
        // The same reason comes back from an ingest with no outputs and from createRecord.
        assertEquals(why, ingest(h, false, false).getFailureReason());
        assertEquals(why, h.createRecord("Person", "", "Ann", "", false).getFailureReason());
        Dialogs.start();
        // checkNetwork returns false and shows the reason inside a connection error message.
        assertFalse(Dialogs.onEDT(() -> new CommonViewUtils().checkNetwork(h, true)));
        assertTrue(Dialogs.shown("Connection error: [ERROR: " + why));
    }

    @Test
    public void storedIdCannotBeCreatedAgainAndUnknownIdHasNoLabel() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        assertFalse(ingest(h, false, false).Failed());
        // The second ingest reuses ACQ in the same store and is rejected.
        assertTrue(ingest(h, false, false).Failed());
        assertNull(h.getPrefLabel("uuid:unknown"));
    }

    @Test
    public void documentationEventIsIngestedAndWipedOut() throws Exception {
        SimpleIngestionHandler h = handler(tmp.newFolder());
        ingest(h, false, false);
        // An empty context means no documentation event "uuid:doc" is stored for ACQ yet.
        assertEquals("", h.getDocumentationEventContext("uuid:doc", ACQ));
        CommonViewUtils cvu = new CommonViewUtils();
        DocumentationEvent doc = new DocumentationEvent("uuid:doc", DETAILS, null, "", "uuid:project", ACQ, null, null, null,
                new String[0], "notes", null, false);
        Vector files = new Vector(Arrays.asList(file("uuid:docfile", text("d.txt", "D"))));
        // Events and files are passed as Vectors, as the views hold them.
        assertFalse(cvu.ingestDocumentationEvent(new Vector(Arrays.asList(doc)), files, false, "uuid:project", "", ACQ).Failed());
        assertNotEquals("", h.getDocumentationEventContext("uuid:doc", ACQ));
        assertNotNull(h.getRepositoryInfrastructure().retrieveFile("uuid:docfile"));
        // Wiping out removes the event, the record of its file and the stored file.
        cvu.wipeOutDocumentationEvent("uuid:doc", ACQ);
        assertFalse(h.checkIfExistsID("uuid:doc") || h.checkIfExistsID("uuid:docfile"));
        assertNull(h.getRepositoryInfrastructure().retrieveFile("uuid:docfile"));
    }
}
