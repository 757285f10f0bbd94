/*
 * Fills, reads and edits the combos of the forms, each keyed by a category (a type vocabulary such
 * as AcqEventTypes, or a kind of record such as Person). A combo holding several values shows one
 * entry whose value joins their ids with "|" and whose label lists their labels in html.
 */
package Combos;

import Forms.createAcqLocation;
import Forms.createDigitalDevice;
import Forms.createLegalBody;
import Forms.createPerson;
import Forms.createPhysicalObject;
import Forms.createSoftware;

import GUI.retrieveRIEntities;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class InitCombos {

    public String disabled_edit_msg = "Edit is not supported on multiple combo";

    /** Reloads the combo with the category's items, an empty entry first, keeping its selection. */
    public void loadCombo(JComboBox combo, String category) {
        Object selected = combo.getSelectedItem();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement(new ComboItem("", ""));
        for (ComboItem item : new retrieveRIEntities().getItems(category)) {
            model.addElement(item);
        }
        combo.setModel(model);
        combo.setSelectedItem(selected);
    }

    public String[] getMultiComboValue(JComboBox combo, String category) {
        return getMultiComboValueP(combo, category, false);
    }

    /**
     * The ids selected in the combo. Typed text counts when it is the label of an item of the
     * category; other typed text gives null, with a message unless quiet.
     */
    public String[] getMultiComboValueP(JComboBox combo, String category, boolean quiet) {
        Object selected = combo.getSelectedItem();
        if (selected instanceof ComboItem) {
            return getMultiComboValue((ComboItem) selected, category);
        }
        String typed = selected == null ? "" : selected.toString().trim();
        if (typed.equals("")) {
            return new String[] {""};
        }
        for (ComboItem item : new retrieveRIEntities().getItems(category)) {
            if (item.getLabel().equalsIgnoreCase(typed)) {
                return new String[] {item.getValue()};
            }
        }
        if (!quiet) {
            JOptionPane.showMessageDialog(null, "The selected value " + typed + " for " + category
                    + " is not correct.\nPlease (re)select a value from the drop-down list.");
        }
        return null;
    }

    /** The ids held by a stored combo entry, or null for none. */
    public String[] getMultiComboValue(ComboItem item, String category) {
        return item == null ? null : item.getValue().split("\\|");
    }

    public boolean isMultiple(JComboBox combo) {
        Object selected = combo.getSelectedItem();
        return selected instanceof ComboItem && ((ComboItem) selected).getValue().contains("|");
    }

    public void setMultiComboItems(JComboBox combo, ComboItem[] items) {
        combo.setSelectedItem(combine(items));
    }

    /** One combo entry for the items: the empty entry for none, the item itself for one. */
    public static ComboItem combine(ComboItem[] items) {
        if (items.length == 0) {
            return new ComboItem("", "");
        }
        if (items.length == 1) {
            return items[0];
        }
        String values = items[0].getValue();
        String labels = items[0].getLabel();
        for (int i = 1; i < items.length; i++) {
            values += "|" + items[i].getValue();
            labels += ", " + items[i].getLabel();
        }
        return new ComboItem(values, "<html>" + labels + "</html>");
    }

    /** Opens the form of the category on the record selected in the combo, to change it. */
    public void editComboValues(JComboBox combo, String category) {
        Object selected = combo.getSelectedItem();
        if (!(selected instanceof ComboItem) || ((ComboItem) selected).getValue().equals("")) {
            return;
        }
        String id = ((ComboItem) selected).getValue();
        JFrame form = null;
        if (category.equals("Person")) {
            form = new createPerson(id, true, combo, "", false);
        } else if (category.equals("LegalBody")) {
            form = new createLegalBody(id, true, combo, "", false);
        } else if (category.equals("Location")) {
            form = new createAcqLocation(id, true, combo, "", false);
        } else if (category.equals("DigitalDevice")) {
            form = new createDigitalDevice(id, true, combo, "", false);
        } else if (category.equals("Software")) {
            form = new createSoftware(id, true, combo, "", false);
        } else if (category.equals("PhysicalObject")) {
            form = new createPhysicalObject(id, true, combo, "", false);
        }
        if (form != null) {
            form.setVisible(true);
        }
    }
}
