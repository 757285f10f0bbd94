/*
 * The form of a record that an event refers to (a person, a legal body, a location, a digital
 * device, a software), holding its name and a note. It creates a record or, when updating, loads
 * the stored one and saves over it; then it selects the saved record in the combo that opened it
 * and closes. Its texts come from the resource map of the form's own class, then of this one.
 */
package Forms;

import Combos.InvalidCharListener;
import Combos.UpdateCombos;

import GUI.Reposit;
import GUI.retrieveRIEntities;
import GUI.selectEvent;

import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;

/**
 * Base form for every record kind; a subclass only fixes the category string, such as "Person" in
 * createPerson or "Software" in createSoftware, and passes the rest through.
 */
public class createRecord extends javax.swing.JFrame {

    /**
     * Record kind handed to the handler's createRecord on save, so one form class serves every
     * kind.
     */
    private String category = "";
    /**
     * Chooses on save between creating a record and overwriting the stored one, and which id the
     * opener's combo selects afterwards.
     */
    private boolean update = false;
    /**
     * Id of the stored record when updating; otherwise whatever the caller passed, handed
     * unchanged to the handler.
     */
    private String id = "";
    /**
     * Combo that opened the form; after a successful save its selection moves to the saved record.
     */
    private javax.swing.JComboBox parentCombo = null;

    public createRecord(String category, String recordID, boolean updating, JComboBox parent_combo, String context_id, boolean hasDuplicates) {
        // Must run before the fields are filled below, because recordName and recordNote are only
        // created inside initComponents.
        initComponents();
        // Placed after initComponents, whose pack gives the frame its size.
        this.setLocationRelativeTo(getRootPane());
        this.category = category;
        parentCombo = parent_combo;
        update = updating;
        id = recordID;
        // Kept only for its connectionfailure message, checked below; an empty string means no
        // failure.
        retrieveRIEntities ret = new retrieveRIEntities();
        if (updating) {
            SimpleIngestionHandler handler = selectEvent.ehand;
            // The name shown is the label in row 1 of the preferred-label result for the stored
            // id.
            recordName.setText(handler.getPrefLabel(id).getValue(1, "label"));
            String[] note = handler.getValues(id, SimpleIngestionHandler.NOTE);
            // Only the first stored note is shown, and a record without a note gets an empty area,
            // so the save that follows keeps at most that one note.
            recordNote.setText(note.length == 0 ? "" : note[0]);
        }
        // The error dialog has an empty options array, so it shows no buttons; the form itself
        // stays open behind it.
        if(!ret.connectionfailure.equals(""))javax.swing.JOptionPane.showOptionDialog(this,
                    "["+"ERROR: "+ret.connectionfailure+"]. \nPlease close all forms, save event data and retry when connection is back on",
                    "Connection error",
                    javax.swing.JOptionPane.DEFAULT_OPTION,
                    javax.swing.JOptionPane.ERROR_MESSAGE,
                    null,
                    new Object[] {},
                    null);
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        recordName = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        recordNote = new javax.swing.JTextArea();
        saveRecord = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(getClass(), createRecord.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        recordName.setName("recordName"); // NOI18N
        // Both text inputs get the same key listener, so name and note are filtered alike.
        recordName.addKeyListener(new InvalidCharListener());

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        recordNote.setColumns(20);
        recordNote.setRows(5);
        recordNote.setName("recordNote"); // NOI18N
        recordNote.addKeyListener(new InvalidCharListener());
        jScrollPane1.setViewportView(recordNote);

        saveRecord.setText(resourceMap.getString("saveRecord.text")); // NOI18N
        saveRecord.setName("saveRecord"); // NOI18N
        saveRecord.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveRecordActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit right-aligned in one column, 18 pixels from a second column whose name field
        // and note pane start 400 wide and stretch with the frame.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(recordName, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(saveRecord, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Name field and its label share a baseline; the note pane keeps a fixed height of 120.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(recordName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addComponent(saveRecord)
                .addContainerGap(16, Short.MAX_VALUE))
        );
        // Sizes the frame to the preferred sizes set by the layout above.
        pack();
    }

    /** Checks the name and the connection, saves, selects the saved record in the opener's combo and closes. */
    private void saveRecordActionPerformed(java.awt.event.ActionEvent evt) {
        // Uses the handler shared through selectEvent, the same one the constructor read from.
        SimpleIngestionHandler ehand = selectEvent.ehand;
        // The name is trimmed first, so a name of only spaces counts as empty; the note may be
        // empty.
        if (recordName.getText().trim().equals("")) {
            javax.swing.JOptionPane.showMessageDialog(this, "Please fill in all the mandatory fields marked with *");
        } else if (!ehand.getConnectionfailureMsg().equals("")) {
            javax.swing.JOptionPane.showOptionDialog(this,
                    "[" + "ERROR: " + ehand.getConnectionfailureMsg() + "]. \n" + "Please close all forms, save event data and retry when connection is back on",
                    "Connection error", javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE,
                    null, new Object[]{}, null);
        } else {
            // The name goes in trimmed, the note as typed.
            SimpleIngestionResult res = ehand.createRecord(category, id, recordName.getText().trim(), recordNote.getText(), update);
            // On failure the form stays open with the typed values, so the user can retry.
            if (res.Failed()) {
                javax.swing.JOptionPane.showMessageDialog(this, res.getFailureReason());
            } else {
                // A new record's id is read from row 1, column "id", of the result; an update
                // selects the id it already has.
                new UpdateCombos().setSelectedComboValue(parentCombo, update ? id : res.getValue(1, "id"));
                // The frame is disposed only after the combo selection, so it happens on success
                // alone.
                this.dispose();
            }
        }
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Created in initComponents and read both when loading a stored record and on save.
     */
    private javax.swing.JTextField recordName;
    private javax.swing.JTextArea recordNote;
    private javax.swing.JButton saveRecord;
}
