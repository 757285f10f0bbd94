/*
 * The add/remove dialog of a combo that may hold several values. It is modal and does all its work
 * in the constructor: it lists the values the combo holds now (one ComboItem, several ids joined
 * with "|") and the items of the combo's category. Add copies the selected items into the values,
 * Remove drops the selected values, OK leaves the values in the combo through
 * InitCombos.setMultiComboItems and closes; Cancel closes and leaves the combo as it was.
 */
package MultipleCombos;

import Combos.ComboItem;
import Combos.InitCombos;

import GUI.Reposit;
import GUI.retrieveRIEntities;
import GUI.selectEvent;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class MCombo extends javax.swing.JDialog {

    /** The combo whose values are edited; OK writes the values back into it. */
    private JComboBox combo;
    /** The values, as ComboItems of id and label. */
    private DefaultListModel values = new DefaultListModel();

    public MCombo(String category, JComboBox combo, String caption) {
        super(SwingUtilities.getWindowAncestor(combo), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        this.combo = combo;
        initComponents();
        captionLabel.setText(caption);
        Object selected = combo.getSelectedItem();
        if (selected instanceof ComboItem) {
            for (String id : ((ComboItem) selected).getValue().split("\\|")) {
                if (!id.equals("")) {
                    // A value that the store doesn't hold (as in an event loaded from disk) keeps the entry's label.
                    RepositLib.SimpleIngestionResult stored = selectEvent.ehand.getPrefLabel(id);
                    values.addElement(new ComboItem(id, stored != null ? stored.getValue(1, "label") : ((ComboItem) selected).getLabel()));
                }
            }
        }
        itemsList.setListData(new retrieveRIEntities().getItems(category));
        this.setLocationRelativeTo(combo);
        setVisible(true);
    }

    private void initComponents() {
        captionLabel = new javax.swing.JLabel();
        valuesLabel = new javax.swing.JLabel();
        itemsLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        valuesList = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(MCombo.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        captionLabel.setName("captionLabel"); // NOI18N
        valuesLabel.setText(resourceMap.getString("valuesLabel.text")); // NOI18N
        valuesLabel.setName("valuesLabel"); // NOI18N
        itemsLabel.setText(resourceMap.getString("itemsLabel.text")); // NOI18N
        itemsLabel.setName("itemsLabel"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        valuesList.setModel(values);
        valuesList.setName("valuesList"); // NOI18N
        jScrollPane1.setViewportView(valuesList);

        jScrollPane2.setName("jScrollPane2"); // NOI18N
        itemsList.setName("itemsList"); // NOI18N
        jScrollPane2.setViewportView(itemsList);

        addButton.setText(resourceMap.getString("addButton.text")); // NOI18N
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        removeButton.setText(resourceMap.getString("removeButton.text")); // NOI18N
        removeButton.setName("removeButton"); // NOI18N
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        okButton.setText(resourceMap.getString("okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Two lists side by side, the values on the left and the category's items on the right, with
        // Add and Remove between them and OK and Cancel below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(captionLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(valuesLabel)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(addButton)
                            .addComponent(removeButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(itemsLabel)
                            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {addButton, removeButton});
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {okButton, cancelButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(captionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(valuesLabel)
                    .addComponent(itemsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
        pack();
    }

    /** Adds the selected items of the category that are not among the values yet. */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        for (Object o : itemsList.getSelectedValuesList()) {
            boolean present = false;
            for (int i = 0; i < values.size(); i++) {
                present = present || ((ComboItem) values.get(i)).getValue().equals(((ComboItem) o).getValue());
            }
            if (!present) {
                values.addElement(o);
            }
        }
    }

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        for (Object o : valuesList.getSelectedValuesList()) {
            values.removeElement(o);
        }
    }

    /** Leaves the values in the combo: none as the empty entry, one as itself, more as one combined entry. */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ComboItem[] items = new ComboItem[values.size()];
        values.copyInto(items);
        new InitCombos().setMultiComboItems(combo, items);
        dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private javax.swing.JButton addButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel captionLabel;
    private javax.swing.JLabel itemsLabel;
    private javax.swing.JList itemsList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton okButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JLabel valuesLabel;
    private javax.swing.JList valuesList;
}
