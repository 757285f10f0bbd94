/*
 * The form of an output file, tried as a user does in a new process event: a click on the chosen
 * file opens it showing the file's name and mimetype; a note and a thumbnail picked with Browse
 * are kept by OK, and after the ingest the repository holds both and the thumbnail image.
 */
package Forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import GUI.Dialogs;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.DigitalObjectDetails;
import RepositLib.SimpleIngestionHandler;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class createDigitalObjectTest {

    @BeforeClass
    public static void launch() throws Exception {
        selectInputDigitalObjectsTest.launch();
    }

    @Test
    public void noteAndThumbnailGivenBeforeIngestAreStored() throws Exception {
        RepositProcessView view = selectInputDigitalObjectsTest.openProcessWindow();
        selectInputDigitalObjectsTest.addOutput(view, selectInputDigitalObjectsTest.file("model.txt"));
        JList outputs = Dialogs.find(view.getFrame(), "OutputDigitalObjectsList");
        Dialogs.later(() -> {
            outputs.setSelectedIndex(0);
            outputs.dispatchEvent(new MouseEvent(outputs, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        Dialogs.waitFor(() -> Dialogs.find(createDigitalObject.class) != null);
        createDigitalObject form = Dialogs.find(createDigitalObject.class);
        assertEquals("model.txt", ((JTextField) Dialogs.find(form, "fileName")).getText());
        assertEquals("text/plain", ((JTextField) Dialogs.find(form, "mimetype")).getText());

        Dialogs.choose(selectInputDigitalObjectsTest.file("thumb.png"));
        Dialogs.click(form, "browseThumbnail");
        Dialogs.waitFor(() -> ((JTextField) Dialogs.find(form, "thumbnailFile")).getText().endsWith("thumb.png"));
        Dialogs.onEDT(() -> {
            ((JTextArea) Dialogs.find(form, "digitalObjectNote")).setText("Decimated mesh");
            return null;
        });
        Dialogs.click(form, "saveDigitalObject");
        Dialogs.waitFor(() -> !form.isDisplayable());

        String id = ((DigitalObjectDetails) RepositProcessView.SelectedOutputDigitalObjectsVector.get(0)).getID();
        selectInputDigitalObjectsTest.ingest(view);
        SimpleIngestionHandler h = selectEvent.ehand;
        assertArrayEquals(new String[] {"Decimated mesh"}, h.getValues(id, SimpleIngestionHandler.NOTE));
        assertArrayEquals(new String[] {"thumb.png"}, h.getValues(id, SimpleIngestionHandler.THUMBNAIL));
        assertNotNull(h.getRepositoryInfrastructure().retrieveFile(id + "#thumbnail"));
    }
}
