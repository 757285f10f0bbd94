/*
 * Text typed into a combo instead of picking an item: the label of an item counts as that item;
 * other text gives no values and tells the user to pick from the list.
 */
package Combos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GUI.Dialogs;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class InitCombosTest {

    @BeforeClass
    public static void start() throws Exception {
        Dialogs.launch();
    }

    private static String[] typed(String text) throws Exception {
        return Dialogs.onEDT(() -> {
            JComboBox combo = new JComboBox();
            combo.setEditable(true);
            combo.setSelectedItem(text);
            return new InitCombos().getMultiComboValue(combo, "AcqEventTypes");
        });
    }

    @Test
    public void typedLabelGivesItsId() throws Exception {
        assertArrayEquals(new String[] {"type:acq:photography"}, typed("photography"));
    }

    @Test
    public void typedOtherTextGivesNullAndAMessage() throws Exception {
        assertNull(typed("Painting"));
        assertTrue(Dialogs.shown("The selected value Painting for AcqEventTypes is not correct"));
    }
}
