/*
 * Type-ahead on the acquisition window's type combo: typing narrows its open list to the matching
 * items, and text that is an item's label selects that item.
 */
package Combos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import GUI.Dialogs;
import GUI.Reposit;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tests share one combo and its editor, found once in the main frame. Each test sets the
 * editor text it needs before acting, so the order the tests run in does not matter for the typed
 * text.
 */
public class ComboListenerTest {

    private static JComboBox combo;
    private static JTextField editor;

    @BeforeClass
    public static void start() throws Exception {
        Dialogs.launch();
        JFrame frame = Reposit.getApplication().getMainFrame();
        // The combo is looked up by its component name, so renaming it in the window breaks this
        // lookup.
        combo = Dialogs.find(frame, "AckEventType1");
        // The editor must be a JTextField; type writes into it directly and calls its key
        // listeners.
        editor = (JTextField) combo.getEditor().getEditorComponent();
        // The tab holding the combo is brought to the front so the combo is showing when its popup
        // has to open.
        Dialogs.onEDT(() -> {
            ((JTabbedPane) Dialogs.find(frame, "AllTabs")).setSelectedComponent(Dialogs.find(frame, "AcqEventTab"));
            // The callable returns null only because onEDT needs a value back.
            return null;
        });
    }

    /**
     * The text is set first, then one synthetic KEY_RELEASED goes straight to every key listener
     * on the editor, all in one EDT task. The listeners run at once, with no trip through the
     * event queue.
     */
    private static void type(String text) throws Exception {
        Dialogs.onEDT(() -> {
            editor.setText(text);
            KeyEvent key = new KeyEvent(editor, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_N, 'n');
            for (KeyListener listener : editor.getKeyListeners()) {
                listener.keyReleased(key);
            }
            return null;
        });
    }

    @Test
    public void typingNarrowsTheOpenList() throws Exception {
        type("scan");
        // Typing "scan" should leave the popup open.
        assertTrue(Dialogs.onEDT(() -> combo.isPopupVisible()));
        // The popup should also hold only the two items whose labels contain "scan", in this
        // order.
        assertEquals(2, (int) Dialogs.onEDT(() -> combo.getItemCount()));
        assertEquals("Laser scanning", combo.getItemAt(0).toString());
        assertEquals("Structured light scanning", combo.getItemAt(1).toString());
        // The editor keeps the typed text as it was and is not replaced by the first match.
        assertEquals("scan", editor.getText());
    }

    @Test
    public void labelTextSelectsItsItem() throws Exception {
        type("photography");
        Dialogs.onEDT(() -> {
            // postActionEvent fires the editor's action listeners as Enter would, so the combo
            // resolves the label "photography" to its item.
            editor.postActionEvent();
            return null;
        });
        assertEquals("type:acq:photography", ((ComboItem) combo.getSelectedItem()).getValue());
    }
}
