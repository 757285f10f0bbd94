/*
 * Keeps out of a text field the characters that can't be stored: those that mark up a combo
 * entry holding several values (< and >) and the separator of their ids (|).
 */
package Combos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class InvalidCharListener extends KeyAdapter {

    public static final String INVALID_CHARS = "<>|";

    @Override
    public void keyTyped(KeyEvent e) {
        if (INVALID_CHARS.indexOf(e.getKeyChar()) != -1) {
            e.consume();
        }
    }
}
