/*
 * Starting the program shows its main window, with its texts and tabs, and the event selection.
 */
package GUI;

import static org.junit.Assert.*;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class RepositTest {

    @Test
    public void startShowsTheMainWindowAndTheEventSelection() throws Exception {
        Dialogs.launch();
        JFrame main = Reposit.getApplication().getMainFrame();
        assertTrue(main.isShowing());
        JTabbedPane tabs = Dialogs.find(main.getContentPane(), "AllTabs");
        assertEquals("Output objects", tabs.getTitleAt(0));
        assertEquals("New event", Dialogs.<javax.swing.JButton>find(main.getContentPane(), "NewEventButton").getText());
        assertNotNull(Dialogs.find(selectEvent.class));
    }
}
