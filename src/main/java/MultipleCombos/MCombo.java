/*
 * SKELETON - to be completed: the add/remove dialog of a combo holding several values.
 */
package MultipleCombos;

import javax.swing.JComboBox;

public class MCombo {

    public MCombo(String category, JComboBox combo, String caption) {
    }
}
