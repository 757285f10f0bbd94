/*
 * Type-ahead for an editable combo: typing narrows its list to the items of the category whose
 * labels contain the text, and text that is an item's label selects that item.
 */
package Combos;

import GUI.retrieveRIEntities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.MutableComboBoxModel;

public class ComboListener {

    /** Goes on the combo: picks the item whose label was typed. */
    public ActionListener Type_ahead_ActionListener;
    /** Goes on the combo's editor: narrows the list as the user types. */
    public KeyListener Type_ahead_keylistener;
    private boolean adjusting = false;

    public ComboListener(final JComboBox combo, final String category) {
        Type_ahead_ActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object selected = combo.getSelectedItem();
                if (adjusting || !(selected instanceof String) || ((String) selected).trim().equals("")) {
                    return;
                }
                for (ComboItem item : new retrieveRIEntities().getItems(category)) {
                    if (item.getLabel().equalsIgnoreCase(((String) selected).trim())) {
                        adjusting = true;
                        combo.setSelectedItem(item);
                        adjusting = false;
                        return;
                    }
                }
            }
        };
        Type_ahead_keylistener = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.isActionKey() || e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    return;
                }
                String text = ((JTextField) combo.getEditor().getEditorComponent()).getText();
                adjusting = true;
                if (combo.isShowing() && !combo.isPopupVisible()) {
                    combo.showPopup();
                }
                // The open list is narrowed in place: a new model would close the popup.
                MutableComboBoxModel model = (MutableComboBoxModel) combo.getModel();
                model.setSelectedItem(text);
                while (model.getSize() > 0) {
                    model.removeElementAt(0);
                }
                for (ComboItem item : new retrieveRIEntities().getItems(category)) {
                    if (item.getLabel().toLowerCase().contains(text.toLowerCase())) {
                        model.addElement(item);
                    }
                }
                adjusting = false;
            }
        };
    }
}
