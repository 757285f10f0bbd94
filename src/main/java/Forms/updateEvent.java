/*
 * The update-event form: it lists the acquisition and process events stored in the repository
 * (title, kind, project) and, on OK, reopens the chosen one in its event window in update mode,
 * filled with what the repository holds for it. The event windows also build it without showing
 * it, to reopen an event whose ingest failed half way, and write their zip choice to its two
 * static flags.
 */
package Forms;

import Combos.ArrayUtils;
import Combos.ComboItem;
import Combos.DateUtils;
import Combos.InitCombos;

import GUI.FrameHandling;
import GUI.Reposit;
import GUI.RepositAcqView;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import UserSelections.AcquisitionEvent;
import UserSelections.ActiveEvent;
import UserSelections.DigitalObject;
import UserSelections.DocumentationEvent;
import UserSelections.IntermediateProcessEvent;
import UserSelections.ProcessEvent;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;

public class updateEvent extends javax.swing.JFrame {

    /** The zip choice of the acquisition window. */
    public static boolean generateAcqZip = false;
    /** The zip choice of the process window. */
    public static boolean generateProcessZip = false;

    private SimpleIngestionHandler ehand = selectEvent.ehand;
    private ArrayUtils arut = new ArrayUtils();
    private DateUtils dt = new DateUtils();
    /** The id and the kind of the event in each row of the table. */
    private String[] eventIDs;
    private String[] eventKinds;

    public updateEvent() {
        initComponents();
        this.setLocationRelativeTo(getRootPane());
        SimpleIngestionResult res = ehand.getEvents();
        eventIDs = new String[res.getRowCount()];
        eventKinds = new String[res.getRowCount()];
        DefaultTableModel model = (DefaultTableModel) eventsTable.getModel();
        for (int i = 0; i < eventIDs.length; i++) {
            eventIDs[i] = res.getValue(i + 1, "id");
            eventKinds[i] = res.getValue(i + 1, "kind");
            model.addRow(new Object[] {res.getValue(i + 1, "label"), eventKinds[i], res.getValue(i + 1, "project")});
        }
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        eventsTable = new javax.swing.JTable();
        okButton = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(updateEvent.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        eventsTable.setModel(new DefaultTableModel(new Object[0][], new String[] {
                resourceMap.getString("eventsTable.columnModel.title0"), resourceMap.getString("eventsTable.columnModel.title1"),
                resourceMap.getString("eventsTable.columnModel.title2")}) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        eventsTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        eventsTable.setName("eventsTable"); // NOI18N
        jScrollPane1.setViewportView(eventsTable);

        okButton.setText(resourceMap.getString("okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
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
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(okButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(okButton)
                .addContainerGap())
        );
        pack();
    }

    /** Reopens the chosen event in the window of its kind. */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int row = eventsTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(this, "Please choose the event to update");
        } else if (eventKinds[row].equals("Acquisition")) {
            prepareForLoadAcquisisitionEvent(eventIDs[row]);
        } else {
            prepareForLoadProcessEvent(eventIDs[row]);
        }
    }

    /** Opens the acquisition window in update mode on the stored acquisition event. */
    public void prepareForLoadAcquisisitionEvent(String id) {
        Hashtable active = setActiveEvent(id, "Acquisition");
        Vector outputs = files(id, SimpleIngestionHandler.OUTPUT_OF);
        generateAcqZip = ehand.getSubjects(SimpleIngestionHandler.ZIP_OF, id).length > 0;
        AcquisitionEvent stored = new AcquisitionEvent(active, ActiveEvent.eventTitle, value(id, SimpleIngestionHandler.TITLE),
                value(id, SimpleIngestionHandler.TEXTURE).equals("true"), generateAcqZip, listModel(outputs),
                arut.fromVectorToDigitalObjectDetailsArray(outputs), item(id, SimpleIngestionHandler.HAS_TYPE),
                item(id, SimpleIngestionHandler.ORGANISATION), item(id, SimpleIngestionHandler.OPERATOR), date(id, SimpleIngestionHandler.START),
                date(id, SimpleIngestionHandler.END), value(id, SimpleIngestionHandler.NOTE), item(id, SimpleIngestionHandler.LOCATION),
                item(id, SimpleIngestionHandler.DIGITIZED), value(id, SimpleIngestionHandler.PERSON_DAYS), item(id, SimpleIngestionHandler.DEVICE),
                item(id, SimpleIngestionHandler.SOFTWARE), value(id, SimpleIngestionHandler.SETUP), item(id, SimpleIngestionHandler.OTHER_DEVICE),
                outputs, files(id, SimpleIngestionHandler.CONFIGURATION_OF), files(id, SimpleIngestionHandler.CALIBRATION_OF),
                documentationEvents(id), null);
        RepositAcqView v = new RepositAcqView(Reposit.getApplication(), true, "update");
        Reposit.getApplication().show(v);
        RepositAcqView.DocumentationFilesVector = new Vector();
        try {
            v.restoreEvent(stored, false);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(v.getFrame(), "Could not load event! " + ex.getMessage());
        }
        closeLeadingFrames(v.getFrame());
    }

    /** Opens the process window in update mode on the stored process event and its intermediate processes. */
    public void prepareForLoadProcessEvent(String id) {
        Hashtable active = setActiveEvent(id, "Process");
        active.put("ProcessingTitle", ActiveEvent.eventTitle);
        ActiveEvent.processingID = id;
        ActiveEvent.processingTitle = ActiveEvent.eventTitle;
        ActiveEvent.AllProcessingEventsHashtable = new Hashtable();
        ActiveEvent.IntermediateChildEventHashtable = new Hashtable();
        ActiveEvent.IntermediateProcessEvents = new Vector();
        Vector outputs = files(id, SimpleIngestionHandler.OUTPUT_OF);
        generateProcessZip = ehand.getSubjects(SimpleIngestionHandler.ZIP_OF, id).length > 0;
        ProcessEvent stored = processEvent(id, active, outputs, listModel(outputs), documentationEvents(id));
        RepositProcessView v = new RepositProcessView(Reposit.getApplication(), true, "update");
        Reposit.getApplication().show(v);
        RepositProcessView.DocumentationFilesVector = new Vector();
        v.restoreEvent(stored, true, false, false);
        closeLeadingFrames(v.getFrame());
    }

    /**
     * The snapshot of a stored process, kept in ActiveEvent. Its inputs that are ghost files stand
     * for intermediate processes: these get snapshots of their own, registered as its children, and
     * stay out of its inputs, since the ingest makes them and their ghost files anew. Like the
     * window's own snapshots, all share the outputs and the documentation event of the main process.
     */
    private ProcessEvent processEvent(String id, Hashtable active, Vector outputs, ListModel outputList, Vector docEvents) {
        Vector inputs = new Vector();
        Vector inputItems = new Vector();
        Vector children = new Vector();
        for (String input : ehand.getValues(id, SimpleIngestionHandler.INPUT)) {
            String[] ghostOf = ehand.getValues(input, SimpleIngestionHandler.GHOST_OF);
            if (ghostOf.length > 0) {
                children.add("IMProcess_" + ghostOf[0]);
                ActiveEvent.IntermediateProcessEvents.add(new IntermediateProcessEvent(ghostOf[0], "IMProcess_" + ghostOf[0]));
                processEvent(ghostOf[0], active, outputs, outputList, docEvents);
            } else {
                inputs.add(input);
                inputItems.add(new ComboItem(input, "#" + label(input)));
            }
        }
        if (!children.isEmpty()) {
            ActiveEvent.IntermediateChildEventHashtable.put(id, children);
        }
        ProcessEvent stored = new ProcessEvent(active, label(id), value(id, SimpleIngestionHandler.TITLE),
                value(id, SimpleIngestionHandler.PERSON_DAYS), id.equals(ActiveEvent.eventID) && generateProcessZip, outputList,
                item(id, SimpleIngestionHandler.HAS_TYPE), item(id, SimpleIngestionHandler.SOFTWARE), value(id, SimpleIngestionHandler.SOFT_PARAMS),
                item(id, SimpleIngestionHandler.ORGANISATION), item(id, SimpleIngestionHandler.OPERATOR), date(id, SimpleIngestionHandler.START),
                date(id, SimpleIngestionHandler.END), value(id, SimpleIngestionHandler.NOTE), new DefaultComboBoxModel(inputItems),
                new DefaultComboBoxModel(children), ehand.getValues(id, SimpleIngestionHandler.INPUT).length == 0, outputs,
                files(id, SimpleIngestionHandler.PARAMETER_FILE_OF), inputs, ActiveEvent.IntermediateProcessEvents,
                ActiveEvent.AllProcessingEventsHashtable, ActiveEvent.IntermediateChildEventHashtable, docEvents, null);
        ActiveEvent.AllProcessingEventsHashtable.put(id, stored);
        return stored;
    }

    /** Makes the stored event the active one; returns the table of it that the snapshots hold. */
    private Hashtable setActiveEvent(String id, String kind) {
        ActiveEvent.eventID = id;
        ActiveEvent.eventTitle = label(id);
        ActiveEvent.eventType = kind;
        ActiveEvent.eventProjectID = value(id, SimpleIngestionHandler.PROJECT);
        ActiveEvent.eventProjectTitle = label(ActiveEvent.eventProjectID);
        Hashtable active = new Hashtable();
        active.put("ID", id);
        active.put("Title", ActiveEvent.eventTitle);
        active.put("Type", kind);
        active.put("projectID", ActiveEvent.eventProjectID);
        active.put("projectTitle", ActiveEvent.eventProjectTitle);
        return active;
    }

    /** The documentation event of the stored event, with its description and files, as a vector of 0 or 1. */
    private Vector documentationEvents(String parentID) {
        Vector docEvents = new Vector();
        for (String docID : ehand.getSubjects(SimpleIngestionHandler.DOCUMENTS, parentID)) {
            DigitalObjectDetails[] docFiles = ehand.getEventFiles(docID, SimpleIngestionHandler.DOCUMENTATION_FILE_OF);
            EventDetails details = new EventDetails(ehand.getValues(docID, SimpleIngestionHandler.HAS_TYPE),
                    ehand.getValues(docID, SimpleIngestionHandler.ORGANISATION), ehand.getValues(docID, SimpleIngestionHandler.OPERATOR),
                    value(docID, SimpleIngestionHandler.START), value(docID, SimpleIngestionHandler.END),
                    ehand.getValues(docID, SimpleIngestionHandler.LOCATION));
            docEvents.add(new DocumentationEvent(docID, details, docFiles, label(docID), ActiveEvent.eventProjectID, parentID,
                    details.getTypes(), details.getOrgs(), details.getOperators(), ehand.getValues(docID, SimpleIngestionHandler.DEVICE),
                    value(docID, SimpleIngestionHandler.NOTE), listModel(arut.fromDigitalObjectDetailsArraytoVector(docFiles)), true));
        }
        return docEvents;
    }

    /** Closes the windows that led to the event window, which then ends the program when closed. */
    private void closeLeadingFrames(JFrame eventFrame) {
        FrameHandling frhandler = new FrameHandling();
        frhandler.closeDefaultFrame();
        frhandler.closeLeadingFrames(eventFrame);
        eventFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        dispose();
    }

    /** The stored values of the property, as one combo entry with their labels. */
    private ComboItem item(String id, String property) {
        String[] values = ehand.getValues(id, property);
        ComboItem[] items = new ComboItem[values.length];
        for (int i = 0; i < values.length; i++) {
            items[i] = new ComboItem(values[i], label(values[i]));
        }
        return InitCombos.combine(items);
    }

    private String value(String id, String property) {
        String[] values = ehand.getValues(id, property);
        return values.length == 0 ? "" : values[0];
    }

    private String date(String id, String property) {
        return dt.fromXMLtoStringDate(value(id, property));
    }

    private String label(String id) {
        SimpleIngestionResult res = ehand.getPrefLabel(id);
        return res == null ? "" : res.getValue(1, "label");
    }

    /** The stored files of the event in the role, marked RI_located. */
    private Vector files(String id, String role) {
        return arut.fromDigitalObjectDetailsArraytoVector(ehand.getEventFiles(id, role));
    }

    /** The list of the files as the windows show it. */
    private ListModel listModel(Vector files) {
        JList list = new JList();
        DigitalObject.setDigitalObjectList(files, list);
        return list.getModel();
    }

    private javax.swing.JTable eventsTable;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton okButton;
}
