/*
 * The form of a location record (see createRecord). Its no-argument form, which selects the saved
 * location in no combo, is built hidden by createPhysicalObject.
 */
package Forms;

import javax.swing.JComboBox;

public class createAcqLocation extends createRecord {

    public createAcqLocation() {
        this("", false, null, "", false);
    }

    public createAcqLocation(String id, boolean updating, JComboBox parent_combo, String context_id, boolean hasDuplicates) {
        super("Location", id, updating, parent_combo, context_id, hasDuplicates);
    }
}
