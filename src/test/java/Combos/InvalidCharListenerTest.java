/*
 * The characters that mark up or separate several values in one combo entry are kept out of text
 * fields; others pass.
 */
package Combos;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class InvalidCharListenerTest {

    @Test
    public void consumesOnlyTheReservedCharacters() {
        JTextField field = new JTextField();
        String consumed = "";
        for (char c : "a<b>c|d".toCharArray()) {
            KeyEvent typed = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
            new InvalidCharListener().keyTyped(typed);
            consumed += typed.isConsumed() ? c : "";
        }
        assertEquals("<>|", consumed);
    }
}
