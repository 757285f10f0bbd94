/*
 * The form of a person record (see createRecord).
 */
package Forms;

import javax.swing.JComboBox;

public class createPerson extends createRecord {

    public createPerson(String id, boolean updating, JComboBox parent_combo, String context_id, boolean hasDuplicates) {
        super("Person", id, updating, parent_combo, context_id, hasDuplicates);
    }
}
