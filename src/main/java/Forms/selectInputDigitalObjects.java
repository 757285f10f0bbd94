/*
 * Shows a Swing window listing the digital objects stored in the repository, each as its label
 * and the event that produced it, for choosing the inputs of a process. OK adds the ids of the
 * selected objects to the input vector of the process snapshot kept under the processing id,
 * shows the whole vector in the process window's input list and disposes the frame.
 */
package Forms;

import Combos.ArrayUtils;
import Combos.ComboItem;

import GUI.Reposit;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.SimpleIngestionResult;

import UserSelections.ActiveEvent;
import UserSelections.ProcessEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;

public class selectInputDigitalObjects extends javax.swing.JFrame {

    /** Key of the process snapshot in ActiveEvent.AllProcessingEventsHashtable whose inputs OK extends. */
    private String processingID = "";

    /** Creates new form selectInputDigitalObjects */
    public selectInputDigitalObjects(String processingID) {
        initComponents();
        this.setLocationRelativeTo(getRootPane());
        this.processingID = processingID;

        // Rows of id, label and producing event; the list shows "label (event)" and keeps the id.
        SimpleIngestionResult res = selectEvent.ehand.getDigitalObjects();
        ComboItem[] items = new ComboItem[res.getRowCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ComboItem(res.getValue(i + 1, "id"), res.getValue(i + 1, "label") + " (" + res.getValue(i + 1, "event") + ")");
        }
        storedDigitalObjectsList.setListData(items);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        storedDigitalObjectsList = new javax.swing.JList();
        addInputObjects = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(selectInputDigitalObjects.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // A JList selects several entries by default, with Ctrl and Shift.
        storedDigitalObjectsList.setName("storedDigitalObjectsList"); // NOI18N
        jScrollPane1.setViewportView(storedDigitalObjectsList);

        addInputObjects.setText(resourceMap.getString("addInputObjects.text")); // NOI18N
        addInputObjects.setName("addInputObjects"); // NOI18N
        addInputObjects.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addInputObjectsActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .addComponent(addInputObjects, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(6, 6, 6)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addGap(13, 13, 13)
                .addComponent(addInputObjects)
                .addContainerGap())
        );
        pack();
    }

    /**
     * Adds the selected ids that the snapshot's input vector lacks, then lists the whole vector in
     * the process window as removeInputObjectFromList does: each id by its repository label, "#"
     * first when it exists there, and ids without a label left out. With nothing selected it only
     * closes.
     */
    private void addInputObjectsActionPerformed(java.awt.event.ActionEvent evt) {
        List selected = storedDigitalObjectsList.getSelectedValuesList();
        if (!selected.isEmpty()) {
            ProcessEvent current_event = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(processingID);
            Vector input_vector = current_event.getProcessInputDigitalObjectsVector();
            for (Object item : selected) {
                String id = ((ComboItem) item).getValue();
                if (!input_vector.contains(id)) input_vector.add(id);
            }
            ArrayList inputobjfilelist = new ArrayList();
            for (Object o : input_vector) {
                String current_obj = (String) o;
                SimpleIngestionResult retlabel = selectEvent.ehand.getPrefLabel(current_obj);
                if (retlabel != null) {
                    String obj_label = retlabel.getValue(1, "label");
                    if (selectEvent.ehand.checkIfExistsID(current_obj)) obj_label = "#" + obj_label;
                    inputobjfilelist.add(new ComboItem(current_obj, obj_label));
                }
            }
            RepositProcessView.InputDigitalObjectsList.setModel(
                    new javax.swing.DefaultComboBoxModel(new ArrayUtils().fromArrayListToComboArray(inputobjfilelist)));
        }
        this.dispose();
    }

    private javax.swing.JButton addInputObjects;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JList storedDigitalObjectsList;
}
