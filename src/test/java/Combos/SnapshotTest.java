/*
 * The saved snapshots of the event windows: an acquisition snapshot survives an object stream
 * round trip, and a process snapshot saved by the process window loads back through the window's
 * class filter with its combos as they were.
 */
package Combos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import GUI.Dialogs;
import GUI.Reposit;
import GUI.RepositProcessView;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;

import UserSelections.AcquisitionEvent;
import UserSelections.ActiveEvent;
import UserSelections.DigitalObject;
import UserSelections.DocumentationEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Both tests write under the home directory that launch returns. The second test also uses the
 * live application window and its shared static state.
 */
public class SnapshotTest {

    private static File home;

    @BeforeClass
    public static void start() throws Exception {
        home = Dialogs.launch();
    }

    /**
     * Builds file details whose id is "uuid:" plus the path and whose datafile is the path itself,
     * with one type, no dimensions and all flags false. For example, file("/data/scan.ply") has
     * the id "uuid:/data/scan.ply".
     */
    private static DigitalObjectDetails file(String path) {
        return new DigitalObjectDetails("uuid:" + path, path, new String[] {"type:a"}, "", new RepositLib.Dimension[0], "", "", "", false, false, false);
    }

    @Test
    public void acquisitionSnapshotRoundTrip() throws Exception {
        // combine merges the two items into one whose value joins theirs with "|", giving
        // "type:a|type:b" as asserted below.
        ComboItem types = InitCombos.combine(new ComboItem[] {new ComboItem("type:a", "A"), new ComboItem("type:b", "B")});
        Vector outputs = new Vector();
        outputs.add(file("/data/scan.ply"));
        Vector docs = new Vector();
        // A nested documentation event carries its own file array and a Swing combo model holding
        // a ComboItem, so the round trip must serialize nested events, arrays and models as well.
        docs.add(new DocumentationEvent("uuid:doc", new EventDetails(new String[] {"type:a"}, new String[0], new String[0], "2026-01-02", "", new String[] {""}),
                new DigitalObjectDetails[] {file("/data/notes.txt")}, "Notes", "uuid:project", "uuid:acq", new String[] {"type:a"}, new String[0],
                new String[0], new String[0], "set up", new DefaultComboBoxModel(new Object[] {new ComboItem("/data/notes.txt", "notes.txt")}), false));
        // Most arguments are null or empty, so only the title, object, type combo, organisation,
        // start date, outputs and documentation events carry data. The start date is in the form
        // format dd/MM/yyyy.
        AcquisitionEvent saved = new AcquisitionEvent(new Hashtable(), "Scan", "Vase", true, false, new DefaultComboBoxModel(), null, types,
                new ComboItem("uuid:org", "Museum"), null, "02/01/2026", "", "", null, null, "", null, null, "", null, outputs, new Vector(), new Vector(), docs, null);

        // The object is written and read back entirely in memory, with no class filter, unlike the
        // window load in the second test.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(saved);
        AcquisitionEvent loaded = (AcquisitionEvent) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("type:a|type:b", loaded.getAckEventType().getValue());
        assertEquals("/data/scan.ply", ((DigitalObjectDetails) loaded.getOutputDigitalObjectsVector().get(0)).getDatafile());
        DocumentationEvent doc = (DocumentationEvent) loaded.getDocumentationEventsVector().get(0);
        assertEquals("/data/notes.txt", doc.getDocFilesDetails()[0].getDatafile());
    }

    @Test
    public void processSnapshotLoadsThroughTheWindowFilter() throws Exception {
        // The static event state is set before the window is built. The chained assignment gives
        // eventID and processingID the same value.
        ActiveEvent.eventID = ActiveEvent.processingID = "uuid:process";
        ActiveEvent.eventTitle = "Meshing";
        // The window is built and shown on the EDT, and the callable hands it back to the test
        // thread.
        RepositProcessView view = Dialogs.onEDT(() -> {
            RepositProcessView v = new RepositProcessView(Reposit.getApplication(), false, "create");
            Reposit.getApplication().show(v);
            return v;
        });
        JFrame frame = view.getFrame();
        JComboBox type = Dialogs.find(frame, "ProcessEventType1");
        JList outputs = Dialogs.find(frame, "OutputDigitalObjectsList");
        JTextArea docNote = Dialogs.find(frame, "DocEventSetupDescription");
        Dialogs.onEDT(() -> {
            // Two items go into the multi combo, so its selected item carries both values joined
            // by "|". That value is what must survive the save and load.
            new InitCombos().setMultiComboItems(type, new ComboItem[] {new ComboItem("type:process:meshing", "Meshing"),
                    new ComboItem("type:process:cleaning", "Cleaning")});
            RepositProcessView.SelectedOutputDigitalObjectsVector.add(file("/data/mesh.ply"));
            // The output list shares the window's static vector; setDigitalObjectList refreshes
            // the JList from that vector.
            DigitalObject.setDigitalObjectList(RepositProcessView.SelectedOutputDigitalObjectsVector, outputs);
            docNote.setText("set up");
            return null;
        });
        File saved = new File(home, "meshing.pr");
        // The chooser answer must be queued before the click, because the save button opens a file
        // chooser that picks this file.
        Dialogs.choose(saved);
        Dialogs.click(frame, "SaveEventButton");
        Dialogs.waitForMessage("succesfully saved");

        Dialogs.onEDT(() -> {
            // The form and the note are cleared first, so the values asserted afterwards can only
            // come from the loaded file.
            view.clearProcessEventForm(false);
            docNote.setText("");
            view.loadEvent(saved.getPath(), true);
            return null;
        });
        // The collected dialog messages serve as the failure text, so a failed load shows what the
        // user was told.
        assertFalse(Dialogs.messages.toString(), Dialogs.shown("Could not load"));
        assertEquals("type:process:meshing|type:process:cleaning", ((ComboItem) type.getSelectedItem()).getValue());
        assertEquals("/data/mesh.ply", outputs.getModel().getElementAt(0).toString());
        assertEquals("set up", docNote.getText());
    }
}
