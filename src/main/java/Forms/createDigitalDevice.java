/*
 * The form of a digital device record (see createRecord).
 */
package Forms;

import javax.swing.JComboBox;

public class createDigitalDevice extends createRecord {

    public createDigitalDevice(String id, boolean updating, JComboBox parent_combo, String context_id, boolean hasDuplicates) {
        super("DigitalDevice", id, updating, parent_combo, context_id, hasDuplicates);
    }
}
