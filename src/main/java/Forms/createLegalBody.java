/*
 * The form of a legal body record (see createRecord).
 */
package Forms;

import javax.swing.JComboBox;

public class createLegalBody extends createRecord {

    public createLegalBody(String id, boolean updating, JComboBox parent_combo, String context_id, boolean hasDuplicates) {
        super("LegalBody", id, updating, parent_combo, context_id, hasDuplicates);
    }
}
