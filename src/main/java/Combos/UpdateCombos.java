/*
 * Points an opener's combo at a record that a form has just saved.
 */
package Combos;

import GUI.selectEvent;

import RepositLib.SimpleIngestionResult;

import javax.swing.JComboBox;

public class UpdateCombos {

    /** Selects the record with the id in the combo, shown with its stored label. */
    public void setSelectedComboValue(JComboBox combo, String id) {
        if (combo != null) {
            SimpleIngestionResult res = selectEvent.ehand.getPrefLabel(id);
            combo.setSelectedItem(new ComboItem(id, res == null ? id : res.getValue(1, "label")));
        }
    }
}
