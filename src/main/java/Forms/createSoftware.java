/*
 * The form of a software record (see createRecord).
 */
package Forms;

import javax.swing.JComboBox;

public class createSoftware extends createRecord {

    public createSoftware(String id, boolean updating, JComboBox parent_combo, String context_id, boolean hasDuplicates) {
        super("Software", id, updating, parent_combo, context_id, hasDuplicates);
    }
}
