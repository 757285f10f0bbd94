/*
 * The input selection of a process event, tried as a user does: after an acquisition with two
 * files is ingested, a new process event opens the selection, where OK with nothing selected
 * changes nothing; then it selects both files, "remove selected inputs" takes one off the list,
 * and the process ingest stores the link to the other. The window helpers also serve
 * createDigitalObjectTest and RepositProcessViewTest.
 */
package Forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import Combos.ComboItem;

import GUI.Dialogs;
import GUI.Reposit;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;

import UserSelections.ActiveEvent;
import UserSelections.ProcessEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class selectInputDigitalObjectsTest {

    static File home;

    @BeforeClass
    public static void launch() throws Exception {
        home = Dialogs.launch();
    }

    public static File file(String name) throws Exception {
        File f = new File(home, name);
        Files.write(f.toPath(), name.getBytes());
        return f;
    }

    /** Shows a new process event of a new project, as createNewEvent does; returns its window. */
    public static RepositProcessView openProcessWindow() throws Exception {
        SimpleIngestionHandler h = selectEvent.ehand;
        String project = "uuid:" + UUID.randomUUID();
        h.createProjectEvent(project, "Project", "2024-01-01", "2024-12-31");
        ActiveEvent.eventID = "uuid:" + UUID.randomUUID();
        ActiveEvent.eventProjectID = project;
        ActiveEvent.processingID = ActiveEvent.eventID;
        ActiveEvent.AllProcessingEventsHashtable = new java.util.Hashtable();
        ActiveEvent.IntermediateChildEventHashtable = new java.util.Hashtable();
        ActiveEvent.IntermediateProcessEvents = new java.util.Vector();
        return Dialogs.onEDT(() -> {
            RepositProcessView view = new RepositProcessView(Reposit.getApplication(), false, "create");
            Reposit.getApplication().show(view);
            return view;
        });
    }

    /** Adds the file to the outputs through the window's file chooser. */
    static void addOutput(RepositProcessView view, File output) throws Exception {
        Dialogs.choose(output);
        Dialogs.click(view.getFrame(), "browseOutputDigitalObjects");
        Dialogs.waitFor(() -> RepositProcessView.SelectedOutputDigitalObjectsVector.size() == 1);
    }

    /** Fills the mandatory fields and ingests; waits until the window closes on success. */
    static void ingest(RepositProcessView view) throws Exception {
        SimpleIngestionHandler h = selectEvent.ehand;
        String[][] combos = {{"ProcessEventType1", "type:process:meshing"}, {"SoftwareComboProcessEvent1", h.createRecord("Software", "", "Soft", "", false).getValue(1, "id")},
            {"LegalBodyComboProcessEvent1", h.createRecord("LegalBody", "", "Lab", "", false).getValue(1, "id")}, {"PersonComboProcessEvent1", h.createRecord("Person", "", "Ann", "", false).getValue(1, "id")}};
        Dialogs.onEDT(() -> {
            for (String[] c : combos) {
                ((JComboBox) Dialogs.find(view.getFrame(), c[0])).setSelectedItem(new ComboItem(c[1], "x"));
            }
            ((JTextField) Dialogs.find(view.getFrame(), "ProcessEventStartDate")).setText("01/03/2024");
            return null;
        });
        Dialogs.click(view.getFrame(), "IngestProcessEventButton");
        Dialogs.waitFor(() -> !view.getFrame().isDisplayable());
    }

    @Test
    public void selectedStoredObjectBecomesTheProcessInput() throws Exception {
        SimpleIngestionHandler h = selectEvent.ehand;
        DigitalObjectDetails[] files = new DigitalObjectDetails[2];
        for (int i = 0; i < 2; i++) {
            files[i] = new DigitalObjectDetails("uuid:" + UUID.randomUUID(), file("scan" + i + ".txt").getPath(), new String[] {"text/plain"}, "",
                    new RepositLib.Dimension[0], "", "", "", false, false, false);
        }
        h.createProjectEvent("uuid:p0", "P0", "2024-01-01", "2024-12-31");
        h.createAcquisitionEvent("uuid:" + UUID.randomUUID(), "uuid:p0", new EventDetails(null, null, null, "2024-02-01", "", null), "", "Scan", null, null, null, "", "",
                files, "", null, null, false, false, false, false);

        RepositProcessView view = openProcessWindow();
        JList inputs = RepositProcessView.InputDigitalObjectsList;
        for (int[] selection : new int[][] {{}, {0, 1}}) {
            javax.swing.ListModel before = inputs.getModel();
            Dialogs.click(view.getFrame(), "QueryEvents");
            Dialogs.waitFor(() -> Dialogs.find(selectInputDigitalObjects.class) != null);
            selectInputDigitalObjects dialog = Dialogs.find(selectInputDigitalObjects.class);
            JList stored = Dialogs.find(dialog, "storedDigitalObjectsList");
            Dialogs.onEDT(() -> {
                stored.setSelectedIndices(selection);
                return null;
            });
            Dialogs.click(dialog, "addInputObjects");
            Dialogs.waitFor(() -> !dialog.isDisplayable());
            ProcessEvent snapshot = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.processingID);
            assertEquals(selection.length, snapshot.getProcessInputDigitalObjectsVector().size());
            assertEquals(selection.length == 0, before == inputs.getModel());
        }
        assertEquals("#scan0.txt", inputs.getModel().getElementAt(0).toString());
        assertEquals("#scan1.txt", inputs.getModel().getElementAt(1).toString());

        // "remove selected inputs" takes scan1 off; the ingest stores scan0 as the input.
        Dialogs.onEDT(() -> {
            inputs.setSelectedIndex(1);
            return null;
        });
        Dialogs.click(view.getFrame(), "Clear_digitalobjects_fromRI");
        Dialogs.waitFor(() -> inputs.getModel().getSize() == 1);
        addOutput(view, file("mesh.txt"));
        ingest(view);
        assertArrayEquals(new String[] {files[0].getID()}, h.getValues(ActiveEvent.eventID, SimpleIngestionHandler.INPUT));
    }
}
