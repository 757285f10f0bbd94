/*
 * Drives the window where a user describes a process event, and any nested intermediate process
 * events, for the active project, then saves it to disk, reloads it or ingests it. Form edits
 * become ProcessEvent snapshots through saveEvent, stored in
 * ActiveEvent.AllProcessingEventsHashtable under the ID being edited. Switching entries in the
 * left list saves the shown event first, then loadEvent and restoreEvent refill the form from the
 * stored snapshot. The Ingest button runs startCount, whose background task calls ingestNOW.
 * ingestNOW ingests the intermediate events in one open transaction, then the main event, then
 * commits that transaction and ingests a documentation event. State is shared through ActiveEvent
 * statics and this class's public static vectors and components, which other forms also read and
 * write.
 */
package GUI;

import Combos.ArrayUtils;
import Combos.ComboItem;
import Combos.ComboListener;
import Combos.DateUtils;
import Combos.InitCombos;
import Combos.InvalidCharListener;

import Forms.createDigitalObject;
import Forms.createLegalBody;
import Forms.createNewEvent;
import Forms.createPerson;
import Forms.createSoftware;
import Forms.selectInputDigitalObjects;
import Forms.updateEvent;

import MultipleCombos.MCombo;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import UserSelections.ActiveEvent;
import UserSelections.DigitalObject;
import UserSelections.DocumentationEvent;
import UserSelections.IntermediateProcessEvent;
import UserSelections.ProcessEvent;

import forth.ri.messages.RIException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;

/**
 * Owns the frame, status bar and tab components; the form components are declared public static
 * further down, so the most recently constructed view is the one every static reference reaches.
 */
public class RepositProcessView extends FrameView {

    /**
     * DigitalObjectDetails for the output files chosen on the first tab; static, so it outlives a
     * view, which is why the constructor empties it in create mode, and restoreEvent swaps in the
     * loaded event's own vector object.
     */
    public static Vector SelectedOutputDigitalObjectsVector = new Vector();
    /**
     * DigitalObjectDetails for software parameter files; in create mode showSoftParamFileChooser
     * keeps at most one entry, while in update mode older entries stay and are marked for deletion
     * before ingestion.
     */
    public static Vector SelectedSoftwareParamFilesVector = new Vector();
    /**
     * Holds at most one DocumentationEvent after prepareDocEvent, which always empties it before
     * adding, so the snapshot saved with a ProcessEvent never carries stale duplicates.
     */
    public static Vector DocumentationEventsVector = new Vector();
    /**
     * DigitalObjectDetails for documentation files added through showDocFileChooser;
     * prepareDocEvent turns it into the array stored in the DocumentationEvent, and clearDocFiles
     * either empties it or marks its entries deleted.
     */
    public static Vector DocumentationFilesVector = new Vector();
    String doctitle = "";
    /**
     * Empty until ingestNOW assigns the ID being ingested, so prepareDocEvent calls made from
     * saveEvent before any ingestion receive an empty parent event ID.
     */
    private String processID = "";
    /**
     * Shared with prepareDocEvent: a fresh "uuid:" value in create mode, or the ID of the last
     * stored documentation event when updating.
     */
    private static String docEventID = "";
    /**
     * Input digital object IDs; replaced by restoreEvent with the loaded event's vector and read
     * by ingestNOW when the main event is updated in place.
     */
    public static Vector SelectedInputDigitalObjectsVector = new Vector();
    /**
     * Separator used by restoreEvent to cut a parameter file path down to its file name for the
     * text field.
     */
    private String fs = System.getProperty("file.separator");
    /**
     * Output objects for the current ingestion, filled by ingestNOW before saveEvent runs and then
     * handed to the zip check, the startup-object marking and createProcessEvent.
     */
    private DigitalObjectDetails[] dig_obj_details;
    private String currentMimeTypeDescription = "";
    /**
     * Total size, in the megabytes the ingestion message reports, above which a "starting" dialog
     * is shown before the upload begins; for example 12.5 shows the dialog, 9 does not.
     */
    double largeFilesThresold = 10;
    /**
     * Field initializers run after the superclass constructor but before the constructor body, so
     * this handler is already set when initComponents calls createProcessEventLabel.
     */
    SimpleIngestionHandler ehand = selectEvent.ehand;
    /**
     * True when an already ingested event is being edited; it switches clear buttons from removing
     * entries to marking them deleted, keeps Save disabled and reuses documentation event IDs.
     */
    private boolean update;
    public static ProcessEvent loadevent;
    /**
     * Created only by startMeasuring; while it is null the TaskMonitor listener ignores every
     * status property, so the status bar shows progress only during an ingestion.
     */
    private MeasuringThread tmth;
    private long startTime = 0;
    private Hashtable mimetype_hash = new Hashtable();
    private retrieveRIEntities rie;
    /**
     * Reset to false at the start of every loadEvent and set again by restoreEvent when the event
     * is restored as intermediate; ingestNOW skips the output-file requirement and the left list
     * keeps tab 0 disabled while it is true.
     */
    private boolean isIntermediate = false;
    String parent_sdate = "";
    String parent_edate = "";
    /**
     * Set by loadEvent when a disk file holds an event whose main ID already exists in the
     * repository; ingestNOW then ingests under a fresh UUID instead of that event's ID.
     */
    private boolean inTemplateMode = false;
    /**
     * "load" must be set before loadEvent runs, because loadEvent and restoreEvent enter template
     * mode only for that value; restoreEvent clears it once the template is set up.
     */
    private String mainButtonAction = "";//create, update, load
    /**
     * Used by initComponents to prefill start and end dates from the parent event; it is
     * initialized before the constructor body, so the null checks there always pass.
     */
    private retrieveRIEntities ret = new retrieveRIEntities();
    private InitCombos incom = new InitCombos();
    /**
     * Set by saveEvent when an editable combo holds typed text rather than a ComboItem;
     * DescribeNewProcess and ingestNOW stop when it is true after their save.
     */
    private boolean error_typing = false;
    private FrameHandling frhandler = new FrameHandling();
    private ArrayUtils arut = new ArrayUtils();
    private CommonViewUtils cvu = new CommonViewUtils();
    private DateUtils dt = new DateUtils();
    /**
     * Asks whether to continue after a full ingestion; the constructor swaps in a text about
     * pending uploads when the handler uploads asynchronously.
     */
    private String successful_ingest_msg = "All data and metadata were ingested succesfully! Do you want to continue?";

    /**
     * update selects edit-in-place behaviour and mainButtonAction records which button opened the
     * view; the form is built and cleared before the static vectors are reset and the status bar
     * is wired.
     */
    public RepositProcessView(SingleFrameApplication app, boolean update, String mainButtonAction) {
        super(app);
        JFrame windowFrame = super.getFrame();
        windowFrame.setResizable(true);
        windowFrame.setPreferredSize(new Dimension(1000, 600));
        initComponents();
        this.update = update;
        this.mainButtonAction = mainButtonAction;
        // initComponents leaves this combo editable; it is locked here and made editable only
        // briefly when restoreEvent selects a stored startup object.
        startupObjectCombo.setEditable(false);

        // Resets combos, text areas and lists but keeps the start and end dates that
        // initComponents prefilled from the parent event, because the flag is false.
        clearProcessEventForm(false);
        if (!update) {
            // Static vectors may still hold files chosen in an earlier view; create mode starts
            // empty, while update mode keeps what the update form placed there.
            SelectedOutputDigitalObjectsVector.removeAllElements();
            SelectedSoftwareParamFilesVector.removeAllElements();
            DocumentationFilesVector.removeAllElements();
        } else {
            // Saving to disk is not offered when editing an ingested event; changeActionButtons
            // keeps it disabled in update mode too.
            SaveEventButton.setEnabled(false);

        }
        rie = new retrieveRIEntities();
        // Mimetype table fetched once per view through retrieveRIEntities.
        mimetype_hash = rie.getAllMimetypes();
        String project_label = ActiveEvent.eventProjectTitle;

        statusProjectLabel.setText("Project: " + project_label);
        statusEventLabel.setText("Event: " + ActiveEvent.getActiveEventTitle());

        // Replaces the list model seeded by initComponents with a single entry whose label is
        // built from the current form values.
        initiateLeftCombo();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // Status messages are cleared after this many milliseconds; the timer below fires once per
        // restart, not repeatedly.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Fifteen busy icons are loaded by index name, matching the size of busyIcons, so the
        // resource map must define indexes 0 to 14.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Steps through the icons cyclically; from index 14, (14 + 1) % 15 gives 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Every branch also requires tmth, so task events from actions other than an ingestion
        // leave the status bar untouched.
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName) && tmth != null) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setValue(0);
                } else if ("done".equals(propertyName) && tmth != null) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                } else if ("message".equals(propertyName) && tmth != null) {
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName) && tmth != null) {
                    // The progress property carries an Integer, unboxed here and shown with a
                    // determinate bar.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
        // With asynchronous uploads the files may still be transferring after metadata succeeds,
        // so the success prompt tells the user to watch the status bar.
        if (!ehand.inSyncUpload()) {
            successful_ingest_msg = "Metadata were ingested succesfully! Before closing please check the status bar for pending uploads.\n Do you want to proceed to another action?";
        }
    }

    /**
     * Static so prepareDocEvent and other classes can read the start date from the static date
     * field without a view reference; a null text becomes "".
     */
    public static String getCurrentStartDate() {
        String sdate = ProcessEventStartDate.getText();
        if (sdate == null) {
            sdate = "";
        } else {
            sdate = ProcessEventStartDate.getText();
        }
        return sdate;
    }

    /**
     * Builds a ProcessEvent snapshot from the form and stores it under eventID; with disksaving it
     * also serializes the snapshot to a user-chosen ".pr" file. Input objects and parameter files
     * are not read from the form but carried over from the snapshot already stored under
     * ActiveEvent.processingID. Typing errors in the combos are reported but the snapshot is still
     * built and stored.
     */
    public void saveEvent(String eventID, boolean disksaving) {
        error_typing = false;
        // The previous snapshot of the shown event supplies the input object and parameter file
        // vectors, which other dialogs maintain outside the form fields.
        ProcessEvent loadevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.processingID);
        // The top-level event's snapshot; in update mode it provides the active-event table, and
        // for disk saves its other title forms the default file name.
        ProcessEvent mainevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.eventID);
        boolean generateZipForFiles = RepositProcessView.generateZipForFiles.isSelected();
        String clear_event_id = "";
        java.util.Hashtable activeevent_hashtable = new java.util.Hashtable();
        String clearTitle = "";
        String current_event_title = "";
        String saved_file = "";

        // In create mode the active-event table is rebuilt from ActiveEvent; for example a title
        // "Scan_2" gives clearTitle "Scan", and a title with no underscore is kept whole.
        if (!update) {
            if (ActiveEvent.eventTitle.indexOf("_") != -1) {
                clearTitle = ActiveEvent.eventTitle.substring(0, ActiveEvent.eventTitle.lastIndexOf("_"));
            } else {
                clearTitle = ActiveEvent.eventTitle;
            }
            activeevent_hashtable.put("ID", ActiveEvent.eventID);
            if (ActiveEvent.eventType != null) {
                activeevent_hashtable.put("Type", ActiveEvent.eventType);
            }
            activeevent_hashtable.put("Title", ActiveEvent.getActiveEventTitle());
            activeevent_hashtable.put("ProcessingTitle", ActiveEvent.getProcessingTitle());
            activeevent_hashtable.put("projectID", ActiveEvent.getActiveEventProjectID());
            activeevent_hashtable.put("projectTitle", ActiveEvent.eventProjectTitle);
        } else if (mainevent != null) {
            activeevent_hashtable = mainevent.getActiveEvent();
        }
        ListModel output_objects = OutputDigitalObjectsList.getModel();
        ComboItem processEventType = null;
        ComboItem processEventSoftware = null;
        ComboItem processEventOrg = null;
        ComboItem processEventOperator = null;
        ComboItem startup_object = null;
        String type_text = "";
        String software_text = "";
        String operator_text = "";
        String org_text = "";
        // An editable combo yields a String when the user typed text without choosing an entry,
        // and the cast to ComboItem then throws; the field stays null, error_typing is set and a
        // dialog names the field.
        try {
            type_text = ((JTextField) ProcessEventType1.getEditor().getEditorComponent()).getText();
            processEventType = (ComboItem) ProcessEventType1.getSelectedItem();
            startup_object = (ComboItem) startupObjectCombo.getSelectedItem();
        } catch (ClassCastException cce) {
            error_typing = true;
            JOptionPane.showMessageDialog(currentFrame, "Event: [" + ProcessEventTitle.getText() + "]"
                    + "\nThe selected value " + type_text + " for Type is not correct.\nPlease (re)select a value from the drop-down list.");
        }

        // Each combo is checked in its own try block, so up to four separate dialogs can appear
        // for one save.
        try {
            software_text = ((JTextField) SoftwareComboProcessEvent1.getEditor().getEditorComponent()).getText();
            processEventSoftware = (ComboItem) SoftwareComboProcessEvent1.getSelectedItem();
        } catch (ClassCastException cce) {
            error_typing = true;
            JOptionPane.showMessageDialog(currentFrame, "Event: [" + ProcessEventTitle.getText() + "]"
                    + "\nThe selected value " + software_text + " for Software is not correct.\nPlease (re)select a value from the drop-down list.");
        }
        try {
            org_text = ((JTextField) LegalBodyComboProcessEvent1.getEditor().getEditorComponent()).getText();
            processEventOrg = (ComboItem) LegalBodyComboProcessEvent1.getSelectedItem();
        } catch (ClassCastException cce) {
            error_typing = true;
            JOptionPane.showMessageDialog(currentFrame, "Event: [" + ProcessEventTitle.getText() + "]"
                    + "\nThe selected value " + org_text + " for Organization is not correct.\nPlease (re)select a value from the drop-down list.");
        }
        try {
            operator_text = ((JTextField) PersonComboProcessEvent1.getEditor().getEditorComponent()).getText();
            processEventOperator = (ComboItem) PersonComboProcessEvent1.getSelectedItem();
        } catch (ClassCastException cce) {
            error_typing = true;
            JOptionPane.showMessageDialog(currentFrame, "Event: [" + ProcessEventTitle.getText() + "]"
                    + "\nThe selected value " + operator_text + " for Operator is not correct.\nPlease (re)select a value from the drop-down list.");
        }

        String processEventSoftParams = SoftwareParametersProcessEvent.getText();
        String other_title = ProcessEventOtherTitle.getText();
        String person_days = personDays.getText();
        String processEventStartDate = ProcessEventStartDate.getText();
        String processEventEndDate = ProcessEventEndDate.getText();
        String processEventDescription = ProcessEventDescription.getText();
        ListModel input_objects = InputDigitalObjectsList.getModel();
        ListModel input_intermediate_objects = IntermediateInputObjFromProcessesList.getModel();
        // The no-input flag is saved so ingestion later sends a single empty input ID instead of
        // the input list.
        boolean noinput = noInputRequired.isSelected();
        current_event_title = ProcessEventTitle.getText();
        java.util.Vector input_obj_vector = new java.util.Vector();
        java.util.Vector soft_param_vector = new java.util.Vector();
        if (loadevent != null) {
            input_obj_vector = loadevent.getProcessInputDigitalObjectsVector();
            soft_param_vector = loadevent.getProcessSoftwareParamFilesVector();
        }
        // Rebuilds DocumentationEventsVector from the documentation tab before the snapshot is
        // made, so the saved event carries the current documentation description and files.
        prepareDocEvent(processID, update);
        // The snapshot keeps the live list models, the static vectors and the whole ActiveEvent
        // tables, so one saved file restores the full tree of main and intermediate events.
        ProcessEvent forsaving = new ProcessEvent(activeevent_hashtable, current_event_title, other_title, person_days, generateZipForFiles, output_objects, processEventType,
                processEventSoftware, processEventSoftParams, processEventOrg, processEventOperator, processEventStartDate, processEventEndDate, processEventDescription,
                input_objects, input_intermediate_objects, noinput, SelectedOutputDigitalObjectsVector, soft_param_vector, input_obj_vector,
                ActiveEvent.IntermediateProcessEvents, ActiveEvent.AllProcessingEventsHashtable, ActiveEvent.IntermediateChildEventHashtable, DocumentationEventsVector, startup_object);
        // SaveEventButton calls this twice, first with processingID and then with
        // "<title>_<eventID>", so the second call also leaves an entry under that composite key,
        // which checkMandatoryFields maps back by the text after the last underscore.
        ActiveEvent.AllProcessingEventsHashtable.put(eventID, forsaving);
        if (disksaving) {
            clear_event_id = eventID;
            // For example "uuid:1234" becomes "1234"; an ID without the prefix is kept as given.
            if (eventID.indexOf("uuid:") != -1) {
                clear_event_id = eventID.substring(eventID.lastIndexOf(":") + 1);
            }
            try {
                // Default name is "<other title>_<active event ID>.pr"; any exception here or
                // during writing falls to the catch below.
                String saving_title = mainevent.getProcessEventOtherTitle().trim() + "_" + ActiveEvent.getActiveEventID()+".pr";
                JFileChooser saveDialog = cvu.openSaveDialog(saving_title, "Process Event", "pr");

                // A null chooser result means the save was not confirmed, and nothing is written.
                if (saveDialog != null) {
                    saved_file = saveDialog.getSelectedFile().getName();
                    String file_destination = saveDialog.getSelectedFile().getAbsolutePath();
                    // A name chosen without the ".pr" suffix gets it, so that loading recognises
                    // the file.
                    if (!saved_file.endsWith(".pr")) {
                        saved_file = saved_file + ".pr";
                        file_destination = file_destination + ".pr";
                    }
                    FileOutputStream fos = new FileOutputStream(file_destination);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    if (file_destination != null) {
                        // Remembers the chosen directory so later file choosers open there.
                        selectEvent.global_user_dir = file_destination.substring(0, file_destination.lastIndexOf(File.separator));
                    }
                    // Writes the whole ProcessEvent graph; openEventInputStream accepts only
                    // classes from the listed packages when reading it back.
                    oos.writeObject(forsaving);
                    System.out.println("......SAVING File:" + saved_file);
                    JOptionPane.showMessageDialog(currentFrame, "The event succesfully saved to hard disk");
                    oos.flush();
                    oos.close();
                }
            } catch (Exception general) {
                // Failures are reported with the exception's message, or the exception itself when
                // it carries none.
                if (saved_file != null) {
                    if (general.getMessage() != null) {
                        JOptionPane.showMessageDialog(currentFrame, "Could not save event! " + general.getMessage());
                    } else {
                        JOptionPane.showMessageDialog(currentFrame, "Could not save event! " + general);
                    }
                }
            }
        }

        if (error_typing) {
            return;
        }
    }

    /**
     * Restores an event either from a ".pr" file or from the in-memory table by ID, then hands it
     * to restoreEvent. A disk path without ".pr" that contains "ac" is passed to a new acquisition
     * view instead, and this frame is disabled. Loading a disk file replaces the three ActiveEvent
     * tables with those stored in the file.
     */
    public void loadEvent(String event_clear_uuid, boolean fromDisk) throws IOException, ClassNotFoundException {
        ProcessEvent loadevent = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        isIntermediate = false;
        if (fromDisk) {
            // Any non-".pr" path ends with loadevent still null, so nothing is restored here apart
            // from the default frame being closed below.
            if (event_clear_uuid.indexOf(".pr") == -1) {
                 System.out.println("Trying to open ack event from process view!");
                 if (event_clear_uuid.indexOf("ac") != -1) {
                    RepositAcqView frv = new RepositAcqView(Reposit.getApplication(), false, "load");
                    Reposit.getApplication().show(frv);
                    frv.setSelectedTab(0);
                    frv.loadEvent(event_clear_uuid);
                    frv.currentFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    this.currentFrame.setEnabled(false);
                }
            }
            if (event_clear_uuid.indexOf(".pr") != -1) {
                try {
                    fis = new FileInputStream(event_clear_uuid);
                } catch (FileNotFoundException ex) {
                    JOptionPane.showMessageDialog(currentFrame, "Could not load event from disk! " + ex.getMessage());
                }
                ois = null;
                if (fis != null) try {
                    // Reads through the filtering stream so that only classes from the allowed
                    // packages can be resolved while deserializing.
                    ois = openEventInputStream(fis);
                } catch (IOException ex) {
                    fis.close();
                    JOptionPane.showMessageDialog(currentFrame, "Could not load eventfrom disk! " + ex.getMessage());
                }
                if (ois != null) try {
                    // The file's event carries the full tables, so after this the left list and
                    // intermediate children match the state at save time.
                    loadevent = (ProcessEvent) ois.readObject();
                    ActiveEvent.AllProcessingEventsHashtable = loadevent.getAllProcessingEventsHashtable();
                    ActiveEvent.IntermediateProcessEvents = loadevent.getIntermediateProcessEvents();
                    ActiveEvent.IntermediateChildEventHashtable = loadevent.getIntermediateChildEventHashtable();
                    // The main event is shown; the file's own event is the form as saved, maybe an intermediate's.
                    ActiveEvent.processingID = (String) loadevent.getActiveEvent().get("ID");
                    loadevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.processingID);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(currentFrame, "Could not load event! " + ex.getMessage());
                } catch (ClassNotFoundException ex) {
                    JOptionPane.showMessageDialog(currentFrame, "Could not load event! " + ex.getMessage());
                } finally {
                    ois.close();
                }
            }
            // Runs for every disk load attempt, including failed reads and acquisition files.
            frhandler.closeDefaultFrame();
        } else {
            // In-memory switching looks the event up by the ID taken from the left list.
            loadevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(event_clear_uuid);
        }
        if (loadevent != null) {
            java.util.Hashtable htable_active = loadevent.getActiveEvent();
            String main_event_id = (String) htable_active.get("ID");
            // The stored main ID gets a "uuid:" prefix if missing, matching how IDs are checked in
            // the repository.
            main_event_id = fixingMainEventID(main_event_id);
            // A loaded event that already exists in the repository can only serve as a template;
            // processingID is cleared so restoreEvent can re-key the snapshot.
            if (mainButtonAction.equals("load") && selectEvent.ehand.checkIfExistsID(main_event_id) && !inTemplateMode) {
                inTemplateMode = true;
                ActiveEvent.processingID = "";
            }

            restoreEvent(loadevent, fromDisk, isIntermediate, inTemplateMode);
        }
        // The object stream is closed only on the disk path; errors while closing are shown, not
        // thrown.
        if (fromDisk) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(currentFrame, "Error during loading event!" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Package names accepted only on an exact match, so "java.util.Vector" passes but a class in
     * "java.util.concurrent" does not.
     */
    private static final String[] EVENT_FILE_JDK_PACKAGES = {"java.lang", "java.util", "java.net"};
    /**
     * Package roots accepted with all their subpackages, so "javax.swing.text.PlainDocument"
     * passes under "javax.swing".
     */
    private static final String[] EVENT_FILE_PACKAGE_ROOTS = {"javax.swing", "GUI", "UserSelections", "RepositLib", "Combos", "MultipleCombos", "Forms"};

    /**
     * Java serialization calls resolveClass for each class descriptor in the stream, so any class
     * outside the lists fails with InvalidClassException before it is loaded or instantiated.
     */
    private ObjectInputStream openEventInputStream(FileInputStream fis) throws IOException {
        return new ObjectInputStream(fis) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isEventFileClass(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in event file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Array names are unwrapped first: "[I" and other primitive arrays are accepted at once, and
     * "[[LGUI.Foo;" becomes "GUI.Foo" by starting after the last '[' plus the 'L' and dropping the
     * ';'. A class with no package, such as "Foo", is rejected; otherwise the package must match a
     * JDK entry exactly or sit under one of the roots.
     */
    private static boolean isEventFileClass(String name) {
        int start = name.lastIndexOf('[') + 1;
        if (start > 0) {
            if (name.charAt(start) != 'L') {
                return true;
            }
            name = name.substring(start + 1, name.endsWith(";") ? name.length() - 1 : name.length());
        }
        int dot = name.lastIndexOf('.');
        if (dot == -1) {
            return false;
        }
        String pkg = name.substring(0, dot);
        for (String p : EVENT_FILE_JDK_PACKAGES) {
            if (pkg.equals(p)) {
                return true;
            }
        }
        for (String p : EVENT_FILE_PACKAGE_ROOTS) {
            if (pkg.equals(p) || pkg.startsWith(p + ".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies a snapshot into the form and ActiveEvent, in this order: scalar fields, event
     * identity, startup object, intermediate lock, list models, static vectors and tables,
     * documentation, the template reset, status labels, the parameter file label, and the left
     * list. The static vectors are set to the snapshot's own objects, so later edits change the
     * stored event directly.
     */
    public void restoreEvent(ProcessEvent loadevent, boolean fromDisk, boolean isIntermediateProcessEvent, boolean inTemplateMode) {
        ProcessEventStartDate.setText(loadevent.getProcessEventStartDate());
        ProcessEventEndDate.setText(loadevent.getProcessEventEndDate());
        ProcessEventDescription.setText(loadevent.getProcessEventDescription());
        ProcessEventOtherTitle.setText(loadevent.getProcessEventOtherTitle());
        personDays.setText(loadevent.getProcessEventPersonDays());
        SoftwareParametersProcessEvent.setText(loadevent.getProcessEventSoftParams());
        // Editable combos accept the stored ComboItem even when their model has not been loaded
        // yet.
        ProcessEventType1.setSelectedItem(loadevent.getProcessEventType());
        SoftwareComboProcessEvent1.setSelectedItem(loadevent.getProcessEventSoftware());
        LegalBodyComboProcessEvent1.setSelectedItem(loadevent.getProcessEventOrg());
        PersonComboProcessEvent1.setSelectedItem(loadevent.getProcessEventOperator());
        noInputRequired.setSelected(loadevent.getNoInput());
        generateZipForFiles.setSelected(loadevent.getGenerateZipForFiles());

        java.util.Hashtable htable_active = loadevent.getActiveEvent();

        // Resetting ActiveEvent identity from the snapshot makes later saves key and label the
        // same event.
        ActiveEvent.setActiveEventID((String) htable_active.get("ID"));
        ActiveEvent.setActiveEventTitle((String) htable_active.get("Title"));
        ActiveEvent.setActiveEventType((String) htable_active.get("Type"));
        ActiveEvent.setProcessingTitle((String) htable_active.get("ProcessingTitle"));
        ActiveEvent.setActiveParentEventID((String) htable_active.get("parentID"));
        ActiveEvent.setActiveProjectID((String) htable_active.get("projectID"));

        if (loadevent.getStartupObject() != null) {
            // A non-editable JComboBox ignores a selected item that is not in its model, so the
            // combo is made editable just long enough to show the stored startup object.
            startupObjectCombo.setEditable(true);
            startupObjectCombo.setSelectedItem(loadevent.getStartupObject());
            startupCheckbox.setSelected(true);
            startupObjectCombo.setEditable(false);
        }
        // Intermediate events are ingested without output files in ingestIMProcessAndGhostFile, so
        // their output controls are locked.
        if (isIntermediateProcessEvent) {
            disableIntermediateComps();
            isIntermediate = true;
        }
        // Lists are replaced only when the snapshot holds a model; otherwise the previous contents
        // stay visible.
        if (loadevent.getOutputObjects() != null) {
            OutputDigitalObjectsList.setModel(loadevent.getOutputObjects());
        }
        if (loadevent.getInputObjects() != null) {
            InputDigitalObjectsList.setModel(loadevent.getInputObjects());
        }
        if (loadevent.getInput_intermediate_objects() != null) {
            IntermediateInputObjFromProcessesList.setModel(loadevent.getInput_intermediate_objects());
        }
        // From here on the static vectors are the snapshot's own objects, so adding files changes
        // the stored event without another save.
        SelectedOutputDigitalObjectsVector = loadevent.getProcessOutputDigitalObjectsVector();
        SelectedInputDigitalObjectsVector = loadevent.getProcessInputDigitalObjectsVector();

        ActiveEvent.IntermediateProcessEvents = loadevent.getIntermediateProcessEvents();
        ActiveEvent.AllProcessingEventsHashtable = loadevent.getAllProcessingEventsHashtable();
        String main_event_id = (String) htable_active.get("ID");
        String clearevent_id = main_event_id;
        main_event_id = fixingMainEventID(main_event_id);

        DocumentationEvent docevent = null;
        DocumentationEventsVector = loadevent.getDocumentationEventsVector();
        // Only the last documentation event is shown, since prepareDocEvent keeps at most one.
        if (!DocumentationEventsVector.isEmpty()) {
            docevent = (DocumentationEvent) DocumentationEventsVector.lastElement();
            DocEventSetupDescription.setText(docevent.getDocEventDescription());
            DocumentationFilesVector = arut.fromDigitalObjectDetailsArraytoVector(docevent.getDocFilesDetails());
            DocumentationFilesList.setModel(docevent.getDocfilenames());
        }
        // Template setup: outputs, inputs and intermediate tables are emptied, and only this
        // snapshot is kept, under its original processing ID, so ingesting creates a new event
        // that reuses the descriptive fields.
        if (inTemplateMode && mainButtonAction.equals("load") && selectEvent.ehand.checkIfExistsID(main_event_id)) {
            JOptionPane.showMessageDialog(currentFrame, "Loaded event has been ingested in the RI. Saved event can be used though as a template");
            //the event is inTemplate mode by now
            ActiveEvent.processingID = clearevent_id;
            //clear all buffers - do not inherits the input/output digital objects and all ingestion relevant info except for Description,Documentation and administrative metatadata
            SelectedOutputDigitalObjectsVector = new Vector();
            SelectedInputDigitalObjectsVector = new Vector();
            ActiveEvent.IntermediateProcessEvents = new Vector();
            ActiveEvent.AllProcessingEventsHashtable = new Hashtable();
            ActiveEvent.IntermediateChildEventHashtable = new Hashtable();
            loadevent.setProcessInputDigitalObjectsVector(new Vector());
            loadevent.setProcessOutputDigitalObjectsVector(new Vector());
            OutputDigitalObjectsList.setModel(new javax.swing.DefaultComboBoxModel());
            startupCheckbox.setSelected(false);
            startupObjectCombo.setSelectedItem(null);
            InputDigitalObjectsList.setModel(new javax.swing.DefaultComboBoxModel());
            IntermediateInputObjFromProcessesList.setModel(new javax.swing.DefaultComboBoxModel());
            // The snapshot is keyed by the ID as stored in the file, not the "uuid:"-prefixed form
            // used for the repository check.
            ActiveEvent.AllProcessingEventsHashtable.put(ActiveEvent.processingID, loadevent);
            // The output tab is enabled so the user can choose new output files for the new event.
            AllTabs.setEnabledAt(0, true);
            // Cleared so a later loadEvent on this view does not repeat the template setup.
            mainButtonAction="";
            DocumentationEventsVector = new Vector();
            DocumentationFilesVector = new Vector();
            DocumentationFilesList.setModel(new javax.swing.DefaultComboBoxModel());
            // The documentation vectors were emptied above, but its description is kept;
            // prepareDocEvent will then build a new documentation event from it.
            if (docevent!=null)
                DocEventSetupDescription.setText(docevent.getDocEventDescription());
        }

        String active_event_title = (String) htable_active.get("Title");
        String project_label = (String) htable_active.get("projectTitle");
        ProcessEventTitle.setText(loadevent.getCurrentEventTitle());
        statusProjectLabel.setText("Project: " + project_label);
        statusEventLabel.setText("Event: " + active_event_title);
        String filelabel = "";
        // Shows the last parameter file by name only; for example "/data/run/params.xml" shows
        // "params.xml" on a system whose separator is "/".
        if (!loadevent.getProcessSoftwareParamFilesVector().isEmpty()) {
            DigitalObjectDetails current_dig_obj = (DigitalObjectDetails) loadevent.getProcessSoftwareParamFilesVector().lastElement();
            filelabel = current_dig_obj.getDatafile().substring(current_dig_obj.getDatafile().lastIndexOf(fs) + 1);
            softwareSetupFiles.setText(filelabel);
        } else {
            softwareSetupFiles.setText("");
        }
        if (loadevent.getNoInput()) {
            noInputRequired.setSelected(true);
        }
        // After an in-memory switch the left list already holds every event; only a disk load
        // needs it rebuilt from the restored tables.
        if (fromDisk) {
            buildLeftCombo((String) htable_active.get("ID"), (String) htable_active.get("Title"));
        }
        SelectedSoftwareParamFilesVector = loadevent.getProcessSoftwareParamFilesVector();
    }

    /**
     * Empties every selection and list; for an intermediate event it also refills the dates from
     * the parent event and clears the other title. The main form keeps its dates and other title
     * when the flag is false.
     */
    public void clearProcessEventForm(boolean intermediateprocess) {
        String projectID = ActiveEvent.getActiveEventProjectID();
        if (intermediateprocess) {
            if (ret != null) {
                // Dates arrive in XML form and are converted to the form's string format before
                // display.
                parent_sdate = ret.getParentEventStartDate(projectID);
                parent_sdate = dt.fromXMLtoStringDate(parent_sdate);
                parent_edate = ret.getParentEventEndDate(projectID);
                parent_edate = dt.fromXMLtoStringDate(parent_edate);
            }
            ProcessEventStartDate.setText(parent_sdate);
            ProcessEventEndDate.setText(parent_edate);
            ProcessEventOtherTitle.setText("");
        }
        // Blank ComboItems are used instead of null so checkMandatoryFields sees an empty label
        // and reports the field as missing.
        ProcessEventType1.setSelectedItem(new ComboItem("", ""));
        SoftwareComboProcessEvent1.setSelectedItem(new ComboItem("", ""));
        LegalBodyComboProcessEvent1.setSelectedItem(new ComboItem("", ""));
        PersonComboProcessEvent1.setSelectedItem(new ComboItem("", ""));
        SoftwareParametersProcessEvent.setText("");
        softwareSetupFiles.setText("");
        personDays.setText("");
        ProcessEventDescription.setText("");
        String[] emptyarray = new String[1];
        emptyarray[0] = "";
        // Lists get a single empty row rather than no rows; list click handlers swallow the cast
        // error this String row causes.
        OutputDigitalObjectsList.setListData(emptyarray);
        InputDigitalObjectsList.setListData(emptyarray);
        IntermediateInputObjFromProcessesList.setListData(emptyarray);

        noInputRequired.setSelected(false);
    }

    /**
     * Locks the output-file controls and the zip and startup options for an intermediate event.
     */
    private void disableIntermediateComps() {
        OutputDigitalObjectsList.setEnabled(false);
        clearOutputDigitalObjects.setEnabled(false);
        browseOutputDigitalObjects.setEnabled(false);
        generateZipForFiles.setEnabled(false);
        startupCheckbox.setEnabled(false);
        startupObjectCombo.setEnabled(false);
    }

    /**
     * Shows the titles of the child intermediate events of parentID; the list is left as it was
     * when the event has no children.
     */
    private void buildIntermediateProcessList(String parentID) {
        Vector imvector = (Vector) ActiveEvent.IntermediateChildEventHashtable.get(parentID);
        String[] child_im_processes = null;
        if (imvector != null) {
            child_im_processes = new String[imvector.size()];
            for (int i = 0; i < imvector.size(); i++) {
                child_im_processes[i] = (String) imvector.elementAt(i);
            }
            IntermediateInputObjFromProcessesList.setModel(new DefaultComboBoxModel(child_im_processes));
        }
    }

    /**
     * Gives the left list a single entry for the active event, labelled from the current form
     * values.
     */
    private void initiateLeftCombo() {
        ComboItem[] maincombo = new ComboItem[1];
        maincombo[0] = new ComboItem(ActiveEvent.getActiveEventID(), createProcessEventLabel());
        ProcessEventsScrollList.setListData(maincombo);
    }

    /**
     * Index 0 is the main event and the intermediate events follow in insertion order; with two
     * intermediates the array has three entries.
     */
    public void buildLeftCombo(String activeEventID, String activeEventTitle) {
        Object[] allevents = new Object[ActiveEvent.IntermediateProcessEvents.size() + 1];
        allevents[0] = new ComboItem(activeEventID, activeEventTitle);
        String imID = "";
        for (int i = 0; i < ActiveEvent.IntermediateProcessEvents.size(); i++) {
            imID = ((IntermediateProcessEvent) ActiveEvent.IntermediateProcessEvents.get(i)).getID();
            String imtitle = ((IntermediateProcessEvent) ActiveEvent.IntermediateProcessEvents.get(i)).getTitle();
            allevents[i + 1] = new ComboItem(imID, imtitle);
        }
        ProcessEventsScrollList.setListData(allevents);
    }

    //creating the DocEvent object and inserting it to DocumentationEventsVector
    private boolean prepareDocEvent(String parent_event_id, boolean update) {
        // The result tells ingestion whether the documentation event already exists in the
        // repository and should be updated rather than created.
        boolean updateDoc = false;
        if (!update) {
            // In create mode each call makes a new ID, so every saveEvent builds the documentation
            // event afresh.
            docEventID = "uuid:" + UUID.randomUUID().toString();
        } else {
            if (!DocumentationEventsVector.isEmpty()) {
                DocumentationEvent docevent = (DocumentationEvent) DocumentationEventsVector.lastElement();
                docEventID = docevent.getDocId();
                // Only an ID that the repository already knows counts as an update.
                if (ehand.checkIfExistsID(docEventID)) {
                    updateDoc = true;
                }
            } else {
                docEventID = "uuid:" + UUID.randomUUID().toString();
                updateDoc = false;
            }
        }
        // With no documentation files and no description there is nothing to ingest; in update
        // mode an existing documentation event is wiped through CommonViewUtils before the vector
        // is emptied.
        if (!arut.vectorContainsDigObjects(DocumentationFilesVector) && DocEventSetupDescription.getText().equals("")) {
            if (update && !DocumentationEventsVector.isEmpty()) {
                cvu.wipeOutDocumentationEvent(docEventID, parent_event_id);
            }
            DocumentationEventsVector.removeAllElements();

        } else {
            // Type, organization and operator come from the live combos, but the dates come from
            // the parent project event, not from the form.
            String doctitle = ehand.createDocEventLabel(getCurrentStartDate(), "", "");
            // No device and a single empty location are sent with the documentation event.
            String[] device_id_str = null;
            String[] type_str = incom.getMultiComboValue(ProcessEventType1, "ProcessEventTypes");
            String[] org_id_str = incom.getMultiComboValue(LegalBodyComboProcessEvent1, "LegalBody");
            String[] operator_id_str = incom.getMultiComboValue(PersonComboProcessEvent1, "Person");
            retrieveRIEntities retri = new retrieveRIEntities();
            String project_id = ActiveEvent.getActiveEventProjectID();
            String start_date = retri.getParentEventStartDate(project_id);
            String end_date = retri.getParentEventEndDate(project_id);
            String location[] = new String[1];
            location[0] = "";


            EventDetails doc_event_details = new EventDetails(type_str, org_id_str, operator_id_str, start_date, end_date, location);
            String docEventDescription = DocEventSetupDescription.getText();
            DigitalObjectDetails[] doc_files_details = arut.fromVectorToDigitalObjectDetailsArray(DocumentationFilesVector);
            DocumentationEvent docevent = new DocumentationEvent(docEventID, doc_event_details, doc_files_details, doctitle,
                    project_id, parent_event_id, type_str, org_id_str, operator_id_str, device_id_str, docEventDescription, DocumentationFilesList.getModel(), updateDoc);
            //to prevent documentation events duplicates
            DocumentationEventsVector.removeAllElements();
            DocumentationEventsVector.add(docevent);
        }
        return updateDoc;
    }

    @Action
    public void showAboutBox() {
        // The about box is created and shown through CommonViewUtils.
        cvu.showAboutBox(aboutBox);
    }

    @Action
    public void showSoftParamFileChooser() {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setCurrentDirectory(new File(selectEvent.global_user_dir));
        saveEvent(ActiveEvent.processingID, false);
        ProcessEvent loadevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.processingID);
        if (loadevent != null) {
            // Taking the snapshot's vector object means files added below land in the stored event
            // too.
            SelectedSoftwareParamFilesVector = loadevent.getProcessSoftwareParamFilesVector();
        } else {
            SelectedSoftwareParamFilesVector = new Vector();
        }
        JFrame mainFrame = Reposit.getApplication().getMainFrame();
        int returnVal = fc.showOpenDialog(mainFrame);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }

        String curfilename = "";
        String curextention = "";
        String filepath = "";
        String object_id = "uuid:" + UUID.randomUUID().toString();
        RepositLib.Dimension[] dim_array = new RepositLib.Dimension[0];
        File sfile = fc.getSelectedFile();
        String[] type = new String[1];
        String mimetype_str = null;
        if (sfile != null) {
            curfilename = sfile.getAbsolutePath();
            // The extension is whatever follows the last dot; for "run.cfg" it is "cfg", and a
            // path with no dot yields the whole path.
            curextention = curfilename.substring(curfilename.lastIndexOf(".") + 1);
            filepath = sfile.getAbsolutePath();
            // Remembers the file's directory for the next chooser.
            selectEvent.global_user_dir = filepath.substring(0, filepath.lastIndexOf(File.separator));
            URI mimetype_uri = ehand.getMimetypeByExt(curextention);
            if (mimetype_uri == null) {
                mimetype_str = ehand.unknown_mimetype;
            } else {
                mimetype_str = mimetype_uri.toString();
            }
            type[0] = mimetype_str;
            softwareSetupFiles.setText(sfile.getName());
            // Create mode keeps one parameter file: if one is already present it is removed before
            // the new one is added.
            if (!update) {
                if (SelectedSoftwareParamFilesVector.size() == 1) {
                    SelectedSoftwareParamFilesVector.remove(0);
                }
            }
            SelectedSoftwareParamFilesVector.addElement(new DigitalObjectDetails(object_id, filepath, type, "", dim_array, "", "", "", false, false, false));

        }

    }

    @Action
    public void showGeneralFileChooser() throws IOException, ClassNotFoundException {
        mainButtonAction = "load";
        String filename = "";
        if (showExitingWarningMessage(mainButtonAction)) {
            filename = cvu.showGeneralFileChooser();
            if (!filename.equals("")) {
                // The directory of the chosen file becomes the default for later choosers.
                selectEvent.global_user_dir = filename.substring(0, filename.lastIndexOf(File.separator));
            }
            loadEvent(filename, true);

        }
    }

    @Action
    public void showOutputFileChooser() {

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);
        fc.setCurrentDirectory(new File(selectEvent.global_user_dir));
        JFrame mainFrame = Reposit.getApplication().getMainFrame();
        int returnVal = fc.showOpenDialog(mainFrame);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File[] sfiles = fc.getSelectedFiles();
        File curfile = null;
        String curfilename = "";
        String curextention = "";
        String object_id = "";
        RepositLib.Dimension[] dim_array = new RepositLib.Dimension[0];
        String timestamp = "";
        String[] dataobj_types = new String[1];
        dataobj_types[0] = "";
        URI mimetypeID = null;
        for (int cnt = 0; cnt < sfiles.length; cnt++) {
            object_id = "uuid:" + UUID.randomUUID().toString();
            curfile = sfiles[cnt];
            curfilename = curfile.getAbsolutePath();
            curextention = curfilename.substring(curfilename.lastIndexOf(".") + 1);
            if (curfile != null) {
                selectEvent.global_user_dir = curfilename.substring(0, curfilename.lastIndexOf(File.separator));
                // The ID check uses a freshly generated UUID, so in practice only the full-path
                // check filters out duplicates.
                if (DigitalObject.getDigitalObjectDetailsByFullFilename(curfilename, SelectedOutputDigitalObjectsVector) == null && DigitalObject.getDigitalObjectDetailsByID(object_id, SelectedOutputDigitalObjectsVector) == null) {
                    mimetypeID = ehand.getMimetypeByExt(curextention);
                    if (mimetypeID != null) {
                        dataobj_types[0] = mimetypeID.toString();
                    } else {
                        dataobj_types[0] = ehand.unknown_mimetype;
                    }
                    timestamp = cvu.createFileTimeStamp(curfilename);
                    SelectedOutputDigitalObjectsVector.addElement(new DigitalObjectDetails(object_id, curfile.getAbsolutePath(), dataobj_types, timestamp, dim_array, "", "", "", false, false, false));
                }
            }
        }
        DigitalObject.setDigitalObjectList(SelectedOutputDigitalObjectsVector, OutputDigitalObjectsList);
    }

    @Action
    public void showDocFileChooser() {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);
        String global_user_dir = selectEvent.global_user_dir;
        fc.setCurrentDirectory(new File(global_user_dir));
        JFrame mainFrame = Reposit.getApplication().getMainFrame();
        int returnVal = fc.showOpenDialog(mainFrame);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File curfile = null;
        String curfilename = "";
        String curextention = "";
        File[] sfiles = fc.getSelectedFiles();
        String object_id = "uuid:" + UUID.randomUUID().toString();
        RepositLib.Dimension[] dim_array = new RepositLib.Dimension[0];
        String[] empty_array = new String[0];
        for (int cnt = 0; cnt < sfiles.length; cnt++) {
            object_id = "uuid:" + UUID.randomUUID().toString();
            curfile = sfiles[cnt];
            curfilename = curfile.getAbsolutePath();
            curextention = curfilename.substring(curfilename.lastIndexOf(".") + 1);
            if (curfile != null) {
                selectEvent.global_user_dir = curfilename.substring(0, curfilename.lastIndexOf(File.separator));
                if (ehand.getMimetypeByExt(curextention) != null) {
                    // A file already listed by full path is not added twice.
                    if (DigitalObject.getDigitalObjectDetailsByFullFilename(curfilename, DocumentationFilesVector) == null && DigitalObject.getDigitalObjectDetailsByID(object_id, DocumentationFilesVector) == null) {
                        DocumentationFilesVector.addElement(new DigitalObjectDetails(object_id, curfilename, empty_array, "", dim_array, "", "", "", false, false, false));

                        buildingDocFilesList();
                    }
                } else {
                    curfilename = curfile.getName();
                    JOptionPane.showMessageDialog(getFrame(), "Unsupported mimetype extension for: " + curfilename + ".Please choose another file");
                }
            }
        }
    }

    /**
     * Lists the documentation files not marked for deletion, each as a ComboItem whose value is
     * the full path and whose label is the file name, then passes the vector to
     * DigitalObject.setDigitalObjectList for the same list.
     */
    private void buildingDocFilesList() {
        ArrayList outobjfilelist = new ArrayList();
        ArrayUtils arutils = new ArrayUtils();
        String fs = System.getProperty("file.separator");
        String filename = "";
        String clearfilename = "";
        for (int i = 0; i < DocumentationFilesVector.size(); i++) {
            DigitalObjectDetails digobject = (DigitalObjectDetails) DocumentationFilesVector.get(i);
            if (!digobject.isToBeDeleted()) {
                filename = digobject.getDatafile();
                clearfilename = filename.substring(filename.lastIndexOf(fs) + 1);
                outobjfilelist.add(new ComboItem(filename, clearfilename));
            }
        }
        DocumentationFilesList.setModel(new javax.swing.DefaultComboBoxModel(arutils.fromArrayListToComboArray(outobjfilelist)));
        DigitalObject.setDigitalObjectList(DocumentationFilesVector, DocumentationFilesList);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                mainPanel = new JPanel();
                NewEventButton = new JButton();
                LoadEventButton = new JButton();
                LeftScroll = new JScrollPane();
                // The model is kept in a local so the active event can be inserted into it further
                // down, before the view replaces it.
                DefaultListModel model= new DefaultListModel();
                ProcessEventsScrollList = new javax.swing.JList(model);
                AllTabs = new javax.swing.JTabbedPane();
                OutputDigitalObjectTab = new javax.swing.JPanel();
                generateZipForFiles = new javax.swing.JCheckBox();
                jLabel9 = new javax.swing.JLabel();
                browseOutputDigitalObjects = new javax.swing.JButton();
                OutputDigitalObjects = new javax.swing.JScrollPane();
                OutputDigitalObjectsList = new javax.swing.JList();
                clearOutputDigitalObjects = new javax.swing.JButton();
                startupCheckbox = new javax.swing.JCheckBox();
                startupObjectCombo = new javax.swing.JComboBox();
                AcqEventTab = new javax.swing.JPanel();
                ProcessEventTab = new javax.swing.JPanel();
                ProcessEventTitle = new javax.swing.JTextField();
                ProcessEventType1 = new javax.swing.JComboBox();
                LegalBodyComboProcessEvent1 = new javax.swing.JComboBox();
                SoftwareComboProcessEvent1 = new javax.swing.JComboBox();
                newSoftware1 = new javax.swing.JButton();
                softParamsProcessEvent = new javax.swing.JScrollPane();
                SoftwareParametersProcessEvent = new javax.swing.JTextArea();
                jLabel1 = new javax.swing.JLabel();
                jLabel2 = new javax.swing.JLabel();
                newOrganization1 = new javax.swing.JButton();
                newOperator1 = new javax.swing.JButton();
                PersonComboProcessEvent1 = new javax.swing.JComboBox();
                jLabel3 = new javax.swing.JLabel();
                jLabel4 = new javax.swing.JLabel();
                jLabel5 = new javax.swing.JLabel();
                ProcessEventStartDate = new javax.swing.JTextField();
                ProcessEventEndDate = new javax.swing.JTextField();
                jLabel7 = new javax.swing.JLabel();
                jLabel8 = new javax.swing.JLabel();
                jLabel10 = new javax.swing.JLabel();
                jLabel11 = new javax.swing.JLabel();
                jLabel12 = new javax.swing.JLabel();
                softwareSetupFiles = new javax.swing.JTextField();
                DateFormatLabel = new javax.swing.JLabel();
                DateFormatLabel1 = new javax.swing.JLabel();
                jScrollPane3 = new javax.swing.JScrollPane();
                ProcessEventDescription = new javax.swing.JTextArea();
                jLabel14 = new javax.swing.JLabel();
                ProcessEventOtherTitle = new javax.swing.JTextField();
                jLabel16 = new javax.swing.JLabel();
                editSoftware1 = new javax.swing.JButton();
                editOrganization1 = new javax.swing.JButton();
                addRemoveOperator1 = new javax.swing.JButton();
                editOperator1 = new javax.swing.JButton();
                addremoveType1 = new javax.swing.JButton();
                addremoveSoftware1 = new javax.swing.JButton();
                addRemoveOrganization = new javax.swing.JButton();
                browseParamFile = new javax.swing.JButton();
                personDays = new javax.swing.JTextField();
                jLabel17 = new javax.swing.JLabel();
                InputDigitalObjectsTab = new javax.swing.JPanel();
                jLabel6 = new javax.swing.JLabel();
                jLabel13 = new javax.swing.JLabel();
                jLabel15 = new javax.swing.JLabel();
                DescribeNewProcess = new javax.swing.JButton();
                QueryEvents = new javax.swing.JButton();
                jScrollPane1 = new javax.swing.JScrollPane();
                InputDigitalObjectsList = new javax.swing.JList();
                jScrollPane2 = new javax.swing.JScrollPane();
                IntermediateInputObjFromProcessesList = new javax.swing.JList();
                noInputRequired = new javax.swing.JCheckBox();
                Clear_digitalobjects_fromRI = new javax.swing.JButton();
                DocumentaionTab = new javax.swing.JPanel();
                jLabel21 = new javax.swing.JLabel();
                jScrollPane4 = new javax.swing.JScrollPane();
                DocEventSetupDescription = new javax.swing.JTextArea();
                jLabel22 = new javax.swing.JLabel();
                jScrollPane5 = new javax.swing.JScrollPane();
                DocumentationFilesList = new javax.swing.JList();
                clearDocFiles = new javax.swing.JButton();
                browseDocFiles = new javax.swing.JButton();
                LOGO = new javax.swing.JLabel();
                jScrollBar1 = new javax.swing.JScrollBar();
                about = new javax.swing.JButton();
                help = new javax.swing.JButton();
                UpdateEventButton = new javax.swing.JButton();
                SaveEventButton = new javax.swing.JButton();
                IngestProcessEventButton = new javax.swing.JButton();
                menuBar = new javax.swing.JMenuBar();
                statusPanel = new javax.swing.JPanel();
                javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
                statusMessageLabel = new javax.swing.JLabel();
                statusAnimationLabel = new javax.swing.JLabel();
                statusProjectLabel = new javax.swing.JLabel();
                statusEventLabel = new javax.swing.JLabel();
                progressBar = new javax.swing.JProgressBar();
                time_slot = new javax.swing.JLabel();
                elapsed_label = new javax.swing.JLabel();
                pendingUploadsButton = new javax.swing.JButton();
                uploadsNumber = new javax.swing.JLabel();
                buttonGroup1 = new javax.swing.ButtonGroup();
                buttonGroup2 = new javax.swing.ButtonGroup();

                mainPanel.setName("mainPanel"); // NOI18N
                mainPanel.setPreferredSize(new java.awt.Dimension(640, 500));

                org.jdesktop.application.ResourceMap resourceMap = Application.getInstance(Reposit.class).getContext().getResourceMap(RepositProcessView.class);
                NewEventButton.setText(resourceMap.getString("NewEventButton.text")); // NOI18N
                NewEventButton.setName("NewEventButton"); // NOI18N
                NewEventButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        NewEventButtonActionPerformed(evt);
                    }
                });

                ActionMap actionMap = Application.getInstance(Reposit.class).getContext().getActionMap(RepositProcessView.class, this);
                LoadEventButton.setAction(actionMap.get("showGeneralFileChooser")); // NOI18N
                LoadEventButton.setText(resourceMap.getString("LoadEventButton.text")); // NOI18N
                LoadEventButton.setName("LoadEventButton"); // NOI18N

                LeftScroll.setName("LeftScroll"); // NOI18N

                // Seeds the left list with the active event's short title; the constructor
                // replaces this through initiateLeftCombo.
                model.add(0, new ComboItem(ActiveEvent.getActiveEventID(), ActiveEvent.getEventClearTitle()));
                ProcessEventsScrollList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                ProcessEventsScrollList.setName("ProcessEventsScrollList"); // NOI18N
                ProcessEventsScrollList.setSelectionForeground(resourceMap.getColor("ProcessEventsScrollList.selectionForeground")); // NOI18N
                ProcessEventsScrollList.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        ProcessEventsScrollListMouseClicked(evt);
                    }
                });
                LeftScroll.setViewportView(ProcessEventsScrollList);

                AllTabs.setName("AllTabs"); // NOI18N
                AllTabs.setPreferredSize(new java.awt.Dimension(690, 1584));
                AllTabs.setRequestFocusEnabled(false);

                OutputDigitalObjectTab.setName("OutputDigitalObjectTab"); // NOI18N

                generateZipForFiles.setText(resourceMap.getString("generateZipForFiles.text")); // NOI18N
                generateZipForFiles.setName("generateZipForFiles"); // NOI18N
                generateZipForFiles.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        generateZipForFilesActionPerformed(evt);
                    }
                });

                jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
                jLabel9.setName("jLabel9"); // NOI18N

                browseOutputDigitalObjects.setAction(actionMap.get("showOutputFileChooser")); // NOI18N
                browseOutputDigitalObjects.setText(resourceMap.getString("browseOutputDigitalObjects.text")); // NOI18N
                browseOutputDigitalObjects.setName("browseOutputDigitalObjects"); // NOI18N

                OutputDigitalObjects.setName("OutputDigitalObjects"); // NOI18N

                OutputDigitalObjectsList.setName("OutputDigitalObjectsList"); // NOI18N
                OutputDigitalObjectsList.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        OutputDigitalObjectsListMouseClicked(evt);
                    }
                });
                OutputDigitalObjects.setViewportView(OutputDigitalObjectsList);

                clearOutputDigitalObjects.setText(resourceMap.getString("clearOutputDigitalObjects.text")); // NOI18N
                clearOutputDigitalObjects.setName("clearOutputDigitalObjects"); // NOI18N
                clearOutputDigitalObjects.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        clearOutputDigitalObjectsActionPerformed(evt);
                    }
                });

                startupCheckbox.setText(resourceMap.getString("startupCheckbox.text")); // NOI18N
                startupCheckbox.setName("startupCheckbox"); // NOI18N
                startupCheckbox.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        startupCheckboxActionPerformed(evt);
                    }
                });

                // Left editable here; the constructor turns editing off right after initComponents
                // returns.
                startupObjectCombo.setEditable(true);
                startupObjectCombo.setName("startupObjectCombo"); // NOI18N
                startupObjectCombo.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                    public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                        startupObjectComboPopupMenuWillBecomeVisible(evt);
                    }
                });

                javax.swing.GroupLayout OutputDigitalObjectTabLayout = new javax.swing.GroupLayout(OutputDigitalObjectTab);
                OutputDigitalObjectTab.setLayout(OutputDigitalObjectTabLayout);
                OutputDigitalObjectTabLayout.setHorizontalGroup(
                        OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, OutputDigitalObjectTabLayout.createSequentialGroup()
                                                .addComponent(jLabel9)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 321, Short.MAX_VALUE)
                                                .addComponent(clearOutputDigitalObjects)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(browseOutputDigitalObjects)
                                                .addGap(61, 61, 61))
                                        .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                                                .addGroup(OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                                                                .addGap(21, 21, 21)
                                                                .addComponent(startupObjectCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 281, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(startupCheckbox)
                                                        .addComponent(generateZipForFiles))
                                                .addContainerGap())
                                        .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                                                .addComponent(OutputDigitalObjects, javax.swing.GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)
                                                .addGap(64, 64, 64))))
                );

                OutputDigitalObjectTabLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {browseOutputDigitalObjects, clearOutputDigitalObjects});

                OutputDigitalObjectTabLayout.setVerticalGroup(
                        OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(browseOutputDigitalObjects)
                                        .addComponent(clearOutputDigitalObjects, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel9))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(OutputDigitalObjects, javax.swing.GroupLayout.PREFERRED_SIZE, 308, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(generateZipForFiles)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(startupCheckbox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(startupObjectCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1375, 1375, 1375))
                );

                AllTabs.addTab(resourceMap.getString("OutputDigitalObjectTab.TabConstraints.tabTitle"), OutputDigitalObjectTab); // NOI18N

                AcqEventTab.setName("AcqEventTab"); // NOI18N

                ProcessEventTab.setName("ProcessEventTab"); // NOI18N

                // The title is derived by createProcessEventLabel from the date, type and other
                // title, so it is not typed in directly.
                ProcessEventTitle.setEditable(false);
                ProcessEventTitle.setName("ProcessEventTitle"); // NOI18N
                // Runs while the date and other-title fields are still empty; if the main event is
                // being edited it also rebuilds the left list, which already exists at this point.
                ProcessEventTitle.setText(createProcessEventLabel());
                ProcessEventTitle.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        ProcessEventTitleActionPerformed(evt);
                    }
                });
                ProcessEventTitle.addInputMethodListener(new java.awt.event.InputMethodListener() {
                    public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
                    }
                    public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                        ProcessEventTitleInputMethodTextChanged(evt);
                    }
                });
                ProcessEventTitle.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
                    public void propertyChange(java.beans.PropertyChangeEvent evt) {
                        ProcessEventTitlePropertyChange(evt);
                    }
                });

                ProcessEventType1.setEditable(true);
                ProcessEventType1.setName("ProcessEventType1"); // NOI18N
                // Each editable combo gets a type-ahead listener keyed by the same category name
                // that loadCombo and getMultiComboValue use.
                ComboListener clis1=new ComboListener(ProcessEventType1,"ProcessEventTypes");
                ProcessEventType1.addActionListener(clis1.Type_ahead_ActionListener);
                ProcessEventType1.getEditor().getEditorComponent().addKeyListener(clis1.Type_ahead_keylistener);
                ProcessEventType1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                    public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                        ProcessEventType1PopupMenuWillBecomeVisible(evt);
                    }
                });
                ProcessEventType1.addItemListener(new java.awt.event.ItemListener() {
                    public void itemStateChanged(java.awt.event.ItemEvent evt) {
                        ProcessEventType1ItemStateChanged(evt);
                    }
                });

                LegalBodyComboProcessEvent1.setEditable(true);
                LegalBodyComboProcessEvent1.setName("LegalBodyComboProcessEvent1"); // NOI18N
                ComboListener clis3=new ComboListener(LegalBodyComboProcessEvent1,"LegalBody");
                LegalBodyComboProcessEvent1.addActionListener(clis3.Type_ahead_ActionListener);
                LegalBodyComboProcessEvent1.getEditor().getEditorComponent().addKeyListener(clis3.Type_ahead_keylistener);
                LegalBodyComboProcessEvent1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                    public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                        LegalBodyComboProcessEvent1PopupMenuWillBecomeVisible(evt);
                    }
                });
                LegalBodyComboProcessEvent1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        LegalBodyComboProcessEvent1ActionPerformed(evt);
                    }
                });

                SoftwareComboProcessEvent1.setEditable(true);
                SoftwareComboProcessEvent1.setName("SoftwareComboProcessEvent1"); // NOI18N
                ComboListener clis2=new ComboListener(SoftwareComboProcessEvent1,"Software");
                SoftwareComboProcessEvent1.addActionListener(clis2.Type_ahead_ActionListener);
                SoftwareComboProcessEvent1.getEditor().getEditorComponent().addKeyListener(clis2.Type_ahead_keylistener);
                SoftwareComboProcessEvent1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                    public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                        SoftwareComboProcessEvent1PopupMenuWillBecomeVisible(evt);
                    }
                });
                SoftwareComboProcessEvent1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        SoftwareComboProcessEvent1ActionPerformed(evt);
                    }
                });

                newSoftware1.setText(resourceMap.getString("newSoftware1.text")); // NOI18N
                newSoftware1.setName("newSoftware1"); // NOI18N
                newSoftware1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        newSoftware1ActionPerformed(evt);
                    }
                });

                softParamsProcessEvent.setName("softParamsProcessEvent"); // NOI18N

                SoftwareParametersProcessEvent.setColumns(20);
                SoftwareParametersProcessEvent.setFont(resourceMap.getFont("SoftwareParametersProcessEvent.font")); // NOI18N
                SoftwareParametersProcessEvent.setRows(2);
                SoftwareParametersProcessEvent.setName("SoftwareParametersProcessEvent"); // NOI18N
                SoftwareParametersProcessEvent.addKeyListener(new InvalidCharListener());
                softParamsProcessEvent.setViewportView(SoftwareParametersProcessEvent);

                jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
                jLabel1.setName("jLabel1"); // NOI18N

                jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
                jLabel2.setName("jLabel2"); // NOI18N

                newOrganization1.setText(resourceMap.getString("newOrganization1.text")); // NOI18N
                newOrganization1.setName("newOrganization1"); // NOI18N
                newOrganization1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        newOrganization1ActionPerformed(evt);
                    }
                });

                newOperator1.setText(resourceMap.getString("newOperator1.text")); // NOI18N
                newOperator1.setName("newOperator1"); // NOI18N
                newOperator1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        newOperator1ActionPerformed(evt);
                    }
                });

                PersonComboProcessEvent1.setEditable(true);
                PersonComboProcessEvent1.setName("PersonComboProcessEvent1"); // NOI18N
                ComboListener clis4=new ComboListener(PersonComboProcessEvent1,"Person");
                PersonComboProcessEvent1.addActionListener(clis4.Type_ahead_ActionListener);
                PersonComboProcessEvent1.getEditor().getEditorComponent().addKeyListener(clis4.Type_ahead_keylistener);
                PersonComboProcessEvent1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                    public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                    }
                    public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                        PersonComboProcessEvent1PopupMenuWillBecomeVisible(evt);
                    }
                });
                PersonComboProcessEvent1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        PersonComboProcessEvent1ActionPerformed(evt);
                    }
                });

                jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
                jLabel3.setName("jLabel3"); // NOI18N

                jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
                jLabel4.setName("jLabel4"); // NOI18N

                jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
                jLabel5.setName("jLabel5"); // NOI18N

                ProcessEventStartDate.setName("ProcessEventStartDate"); // NOI18N
                ProcessEventStartDate.addKeyListener(new InvalidCharListener());
                DateUtils dut=new DateUtils();
                String projectID=ActiveEvent.getActiveEventProjectID();
                // Start and end dates are prefilled from the parent event, converted from XML
                // form; clearProcessEventForm(false) keeps them.
                if(ret!=null){
                    parent_sdate=ret.getParentEventStartDate(projectID);
                    parent_sdate=dut.fromXMLtoStringDate(parent_sdate);
                    ProcessEventStartDate.setText(parent_sdate);
                }
                ProcessEventStartDate.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyReleased(java.awt.event.KeyEvent evt) {
                        ProcessEventStartDateKeyReleased(evt);
                    }
                });

                ProcessEventEndDate.setName("ProcessEventEndDate"); // NOI18N
                ProcessEventEndDate.addKeyListener(new InvalidCharListener());
                if(ret!=null){
                    parent_edate=ret.getParentEventEndDate(projectID);
                    parent_edate=dut.fromXMLtoStringDate(parent_edate);
                    ProcessEventEndDate.setText(parent_edate);
                }
                ProcessEventEndDate.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyReleased(java.awt.event.KeyEvent evt) {
                        ProcessEventEndDateKeyReleased(evt);
                    }
                });

                jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
                jLabel7.setName("jLabel7"); // NOI18N

                jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
                jLabel8.setName("jLabel8"); // NOI18N

                jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
                jLabel10.setName("jLabel10"); // NOI18N

                jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
                jLabel11.setName("jLabel11"); // NOI18N

                jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
                jLabel12.setName("jLabel12"); // NOI18N

                softwareSetupFiles.setText(resourceMap.getString("softwareSetupFiles.text")); // NOI18N
                softwareSetupFiles.setName("softwareSetupFiles"); // NOI18N
                softwareSetupFiles.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyReleased(java.awt.event.KeyEvent evt) {
                        softwareSetupFilesKeyReleased(evt);
                    }
                });

                DateFormatLabel.setText(resourceMap.getString("DateFormatLabel.text")); // NOI18N
                DateFormatLabel.setName("DateFormatLabel"); // NOI18N

                DateFormatLabel1.setText(resourceMap.getString("DateFormatLabel1.text")); // NOI18N
                DateFormatLabel1.setName("DateFormatLabel1"); // NOI18N

                jScrollPane3.setMaximumSize(new java.awt.Dimension(32767, 20000));
                jScrollPane3.setName("jScrollPane3"); // NOI18N
                jScrollPane3.setPreferredSize(new java.awt.Dimension(106, 60));

                ProcessEventDescription.setColumns(20);
                ProcessEventDescription.setFont(resourceMap.getFont("ProcessEventDescription.font")); // NOI18N
                ProcessEventDescription.setRows(2);
                ProcessEventDescription.setMinimumSize(new java.awt.Dimension(4, 10));
                ProcessEventDescription.addKeyListener(new InvalidCharListener());
                ProcessEventDescription.setName("ProcessEventDescription"); // NOI18N
                jScrollPane3.setViewportView(ProcessEventDescription);

                jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
                jLabel14.setName("jLabel14"); // NOI18N

                ProcessEventOtherTitle.setName("ProcessEventOtherTitle"); // NOI18N
                // "Untitled" is the default other title; checkMandatoryFields reports such events
                // by ID instead.
                ProcessEventOtherTitle.setText("Untitled");
                ProcessEventOtherTitle.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyReleased(java.awt.event.KeyEvent evt) {
                        ProcessEventOtherTitleKeyReleased(evt);
                    }
                });

                jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
                jLabel16.setName("jLabel16"); // NOI18N

                editSoftware1.setText(resourceMap.getString("editSoftware1.text")); // NOI18N
                editSoftware1.setName("editSoftware1"); // NOI18N
                editSoftware1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        editSoftware1ActionPerformed(evt);
                    }
                });

                editOrganization1.setText(resourceMap.getString("editOrganization1.text")); // NOI18N
                editOrganization1.setName("editOrganization1"); // NOI18N
                editOrganization1.setPreferredSize(new java.awt.Dimension(50, 23));
                editOrganization1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        editOrganization1ActionPerformed(evt);
                    }
                });

                addRemoveOperator1.setText(resourceMap.getString("addRemoveOperator1.text")); // NOI18N
                addRemoveOperator1.setName("addRemoveOperator1"); // NOI18N
                addRemoveOperator1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        addRemoveOperator1ActionPerformed(evt);
                    }
                });

                editOperator1.setText(resourceMap.getString("editOperator1.text")); // NOI18N
                editOperator1.setName("editOperator1"); // NOI18N
                editOperator1.setPreferredSize(new java.awt.Dimension(50, 23));
                editOperator1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        editOperator1ActionPerformed(evt);
                    }
                });

                addremoveType1.setText(resourceMap.getString("addremoveType1.text")); // NOI18N
                addremoveType1.setName("addremoveType1"); // NOI18N
                addremoveType1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        addremoveType1ActionPerformed(evt);
                    }
                });

                addremoveSoftware1.setText(resourceMap.getString("addremoveSoftware1.text")); // NOI18N
                addremoveSoftware1.setName("addremoveSoftware1"); // NOI18N
                addremoveSoftware1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        addremoveSoftware1ActionPerformed(evt);
                    }
                });

                addRemoveOrganization.setText(resourceMap.getString("addRemoveOrganization.text")); // NOI18N
                addRemoveOrganization.setName("addRemoveOrganization"); // NOI18N
                addRemoveOrganization.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        addRemoveOrganizationActionPerformed(evt);
                    }
                });

                browseParamFile.setAction(actionMap.get("showSoftParamFileChooser")); // NOI18N
                browseParamFile.setText(resourceMap.getString("browseParamFile.text")); // NOI18N
                browseParamFile.setName("browseParamFile"); // NOI18N

                personDays.setText(resourceMap.getString("personDays.text")); // NOI18N
                personDays.setName("personDays"); // NOI18N
                personDays.addKeyListener(new InvalidCharListener());

                jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
                jLabel17.setName("jLabel17"); // NOI18N

                javax.swing.GroupLayout ProcessEventTabLayout = new javax.swing.GroupLayout(ProcessEventTab);
                ProcessEventTab.setLayout(ProcessEventTabLayout);
                ProcessEventTabLayout.setHorizontalGroup(
                        ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel5)
                                        .addComponent(jLabel10)
                                        .addComponent(jLabel11)
                                        .addComponent(jLabel12)
                                        .addComponent(jLabel4)
                                        .addComponent(jLabel14)
                                        .addComponent(jLabel16)
                                        .addComponent(jLabel8)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel17)
                                        .addComponent(jLabel7))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                                .addGap(1, 1, 1)
                                                                .addComponent(ProcessEventEndDate, javax.swing.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE))
                                                        .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                                        .addComponent(PersonComboProcessEvent1, 0, 255, Short.MAX_VALUE)
                                                        .addComponent(LegalBodyComboProcessEvent1, 0, 255, Short.MAX_VALUE)
                                                        .addComponent(softwareSetupFiles, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                                        .addComponent(softParamsProcessEvent, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                                        .addComponent(SoftwareComboProcessEvent1, 0, 255, Short.MAX_VALUE)
                                                        .addComponent(ProcessEventOtherTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                                        .addComponent(ProcessEventTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                                        .addComponent(ProcessEventType1, 0, 255, Short.MAX_VALUE)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, ProcessEventTabLayout.createSequentialGroup()
                                                                .addComponent(personDays, javax.swing.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                                                                .addGap(1, 1, 1)))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(addremoveType1)
                                                                        .addComponent(addremoveSoftware1)
                                                                        .addComponent(addRemoveOrganization)
                                                                        .addComponent(addRemoveOperator1))
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, ProcessEventTabLayout.createSequentialGroup()
                                                                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(editOperator1, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(editOrganization1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(newOperator1, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(newOrganization1)))
                                                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                                                .addComponent(editSoftware1)
                                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(newSoftware1))))
                                                        .addComponent(DateFormatLabel1)
                                                        .addComponent(browseParamFile)))
                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                .addComponent(ProcessEventStartDate)
                                                .addGap(7, 7, 7)
                                                .addComponent(DateFormatLabel)
                                                .addGap(102, 102, 102)))
                                .addContainerGap())
                );

                ProcessEventTabLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {addRemoveOperator1, addRemoveOrganization, addremoveSoftware1, addremoveType1, browseParamFile, editOperator1, editOrganization1, editSoftware1, newOperator1, newOrganization1, newSoftware1});

                ProcessEventTabLayout.setVerticalGroup(
                        ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(ProcessEventTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel12))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel16)
                                        .addComponent(ProcessEventOtherTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(8, 8, 8)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(ProcessEventType1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11)
                                        .addComponent(addremoveType1))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(SoftwareComboProcessEvent1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel10)
                                        .addComponent(addremoveSoftware1)
                                        .addComponent(editSoftware1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(newSoftware1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                .addComponent(jLabel2)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel3))
                                        .addComponent(softParamsProcessEvent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(10, 10, 10)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(softwareSetupFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1)
                                        .addComponent(browseParamFile))
                                .addGap(8, 8, 8)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(LegalBodyComboProcessEvent1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(addRemoveOrganization)
                                        .addComponent(editOrganization1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(newOrganization1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jLabel5))
                                        .addGroup(ProcessEventTabLayout.createSequentialGroup()
                                                .addGap(9, 9, 9)
                                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(PersonComboProcessEvent1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(addRemoveOperator1)
                                                        .addComponent(editOperator1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(newOperator1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGap(12, 12, 12)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel17)
                                        .addComponent(personDays, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel7)
                                        .addComponent(ProcessEventStartDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(DateFormatLabel))
                                .addGap(8, 8, 8)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(ProcessEventEndDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8)
                                        .addComponent(DateFormatLabel1))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(ProcessEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel14)
                                        .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(204, Short.MAX_VALUE))
                );

                ProcessEventTabLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {addremoveSoftware1, addremoveType1, editSoftware1, newSoftware1});

                ProcessEventTabLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {addRemoveOperator1, editOperator1, editOrganization1, newOperator1, newOrganization1});

                javax.swing.GroupLayout AcqEventTabLayout = new javax.swing.GroupLayout(AcqEventTab);
                AcqEventTab.setLayout(AcqEventTabLayout);
                AcqEventTabLayout.setHorizontalGroup(
                        AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(ProcessEventTab, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
                AcqEventTabLayout.setVerticalGroup(
                        AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(AcqEventTabLayout.createSequentialGroup()
                                .addComponent(ProcessEventTab, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(1083, Short.MAX_VALUE))
                );

                AllTabs.addTab(resourceMap.getString("AcqEventTab.TabConstraints.tabTitle"), AcqEventTab); // NOI18N

                InputDigitalObjectsTab.setName("InputDigitalObjectsTab"); // NOI18N

                jLabel6.setFont(resourceMap.getFont("jLabel6.font")); // NOI18N
                jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
                jLabel6.setName("jLabel6"); // NOI18N

                jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
                jLabel13.setName("jLabel13"); // NOI18N

                jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
                jLabel15.setName("jLabel15"); // NOI18N

                DescribeNewProcess.setText(resourceMap.getString("DescribeNewProcess.text")); // NOI18N
                DescribeNewProcess.setName("DescribeNewProcess"); // NOI18N
                DescribeNewProcess.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        DescribeNewProcessActionPerformed(evt);
                    }
                });

                QueryEvents.setText(resourceMap.getString("QueryEvents.text")); // NOI18N
                QueryEvents.setName("QueryEvents"); // NOI18N
                QueryEvents.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        QueryEventsActionPerformed(evt);
                    }
                });

                jScrollPane1.setName("jScrollPane1"); // NOI18N

                InputDigitalObjectsList.setName("InputDigitalObjectsList"); // NOI18N
                jScrollPane1.setViewportView(InputDigitalObjectsList);

                jScrollPane2.setName("jScrollPane2"); // NOI18N

                IntermediateInputObjFromProcessesList.setName("IntermediateInputObjFromProcessesList"); // NOI18N
                jScrollPane2.setViewportView(IntermediateInputObjFromProcessesList);

                noInputRequired.setText(resourceMap.getString("noInputRequired.text")); // NOI18N
                noInputRequired.setName("noInputRequired"); // NOI18N
                noInputRequired.addItemListener(new java.awt.event.ItemListener() {
                    public void itemStateChanged(java.awt.event.ItemEvent evt) {
                        noInputRequiredItemStateChanged(evt);
                    }
                });
                noInputRequired.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        noInputRequiredActionPerformed(evt);
                    }
                });

                Clear_digitalobjects_fromRI.setText(resourceMap.getString("Clear_digitalobjects_fromRI.text")); // NOI18N
                Clear_digitalobjects_fromRI.setName("Clear_digitalobjects_fromRI"); // NOI18N
                Clear_digitalobjects_fromRI.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        Clear_digitalobjects_fromRIActionPerformed(evt);
                    }
                });

                javax.swing.GroupLayout InputDigitalObjectsTabLayout = new javax.swing.GroupLayout(InputDigitalObjectsTab);
                InputDigitalObjectsTab.setLayout(InputDigitalObjectsTabLayout);
                InputDigitalObjectsTabLayout.setHorizontalGroup(
                        InputDigitalObjectsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(InputDigitalObjectsTabLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(InputDigitalObjectsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(noInputRequired)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, InputDigitalObjectsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, InputDigitalObjectsTabLayout.createSequentialGroup()
                                                        .addComponent(jLabel15)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(DescribeNewProcess, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGroup(InputDigitalObjectsTabLayout.createSequentialGroup()
                                                        .addComponent(jLabel13)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(Clear_digitalobjects_fromRI)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(QueryEvents))
                                                .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING)))
                                .addGap(157, 157, 157))
                );

                InputDigitalObjectsTabLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {Clear_digitalobjects_fromRI, QueryEvents});

                InputDigitalObjectsTabLayout.setVerticalGroup(
                        InputDigitalObjectsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(InputDigitalObjectsTabLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addGroup(InputDigitalObjectsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel13)
                                        .addComponent(Clear_digitalobjects_fromRI)
                                        .addComponent(QueryEvents))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(25, 25, 25)
                                .addGroup(InputDigitalObjectsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel15)
                                        .addComponent(DescribeNewProcess))
                                .addGap(16, 16, 16)
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7)
                                .addComponent(noInputRequired))
                );

                AllTabs.addTab(resourceMap.getString("InputDigitalObjectsTab.TabConstraints.tabTitle"), InputDigitalObjectsTab); // NOI18N

                DocumentaionTab.setName("DocumentaionTab"); // NOI18N

                jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
                jLabel21.setName("jLabel21"); // NOI18N

                jScrollPane4.setName("jScrollPane4"); // NOI18N

                DocEventSetupDescription.setColumns(20);
                DocEventSetupDescription.setFont(resourceMap.getFont("DocEventSetupDescription.font")); // NOI18N
                DocEventSetupDescription.setRows(5);
                DocEventSetupDescription.setName("DocEventSetupDescription"); // NOI18N
                jScrollPane4.setViewportView(DocEventSetupDescription);
                DocEventSetupDescription.addKeyListener(new InvalidCharListener());

                jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
                jLabel22.setName("jLabel22"); // NOI18N

                jScrollPane5.setName("jScrollPane5"); // NOI18N

                // A one-row placeholder model, replaced by buildingDocFilesList or restoreEvent.
                DocumentationFilesList.setModel(new javax.swing.AbstractListModel() {
                    String[] strings = { "" };
                    public int getSize() { return strings.length; }
                    public Object getElementAt(int i) { return strings[i]; }
                });
                DocumentationFilesList.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                DocumentationFilesList.setMinimumSize(new java.awt.Dimension(4, 40));
                DocumentationFilesList.setName("DocumentationFilesList"); // NOI18N
                DocumentationFilesList.setPreferredSize(new java.awt.Dimension(4, 40));
                DocumentationFilesList.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        DocumentationFilesListMouseClicked(evt);
                    }
                });
                jScrollPane5.setViewportView(DocumentationFilesList);

                clearDocFiles.setText(resourceMap.getString("clearDocFiles.text")); // NOI18N
                clearDocFiles.setMaximumSize(new java.awt.Dimension(67, 23));
                clearDocFiles.setMinimumSize(new java.awt.Dimension(67, 23));
                clearDocFiles.setName("clearDocFiles"); // NOI18N
                clearDocFiles.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        clearDocFilesActionPerformed(evt);
                    }
                });

                browseDocFiles.setAction(actionMap.get("showDocFileChooser")); // NOI18N
                browseDocFiles.setText(resourceMap.getString("browseDocFiles.text")); // NOI18N
                browseDocFiles.setName("browseDocFiles"); // NOI18N

                javax.swing.GroupLayout DocumentaionTabLayout = new javax.swing.GroupLayout(DocumentaionTab);
                DocumentaionTab.setLayout(DocumentaionTabLayout);
                DocumentaionTabLayout.setHorizontalGroup(
                        DocumentaionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(DocumentaionTabLayout.createSequentialGroup()
                                .addGap(37, 37, 37)
                                .addComponent(jLabel21)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(DocumentaionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(clearDocFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseDocFiles)
                                .addGap(27, 27, 27))
                        .addGroup(DocumentaionTabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel22)
                                .addContainerGap(466, Short.MAX_VALUE))
                );
                DocumentaionTabLayout.setVerticalGroup(
                        DocumentaionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(DocumentaionTabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(DocumentaionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel21)
                                        .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(DocumentaionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(DocumentaionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(clearDocFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(browseDocFiles))
                                        .addComponent(jLabel22)
                                        .addComponent(jScrollPane5, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(1468, Short.MAX_VALUE))
                );

                AllTabs.addTab(resourceMap.getString("DocumentaionTab.TabConstraints.tabTitle"), DocumentaionTab); // NOI18N

                AllTabs.setSelectedComponent(OutputDigitalObjectTab);

                LOGO.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/logo_new.png"))); // NOI18N
                LOGO.setText(resourceMap.getString("LOGO.text")); // NOI18N
                LOGO.setName("LOGO"); // NOI18N

                jScrollBar1.setName("jScrollBar1"); // NOI18N

                about.setAction(actionMap.get("showAboutBox")); // NOI18N
                about.setForeground(resourceMap.getColor("about.foreground")); // NOI18N
                about.setText(resourceMap.getString("about.text")); // NOI18N
                about.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                about.setBorderPainted(false);
                about.setContentAreaFilled(false);
                about.setName("about"); // NOI18N

                help.setForeground(resourceMap.getColor("help.foreground")); // NOI18N
                help.setText(resourceMap.getString("help.text")); // NOI18N
                help.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                help.setBorderPainted(false);
                help.setContentAreaFilled(false);
                help.setName("help"); // NOI18N
                help.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        helpActionPerformed(evt);
                    }
                });

                UpdateEventButton.setText(resourceMap.getString("UpdateEventButton.text")); // NOI18N
                UpdateEventButton.setName("UpdateEventButton"); // NOI18N
                UpdateEventButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        UpdateEventButtonActionPerformed(evt);
                    }
                });

                SaveEventButton.setText(resourceMap.getString("SaveEventButton.text")); // NOI18N
                SaveEventButton.setName("SaveEventButton"); // NOI18N
                SaveEventButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        SaveEventButtonActionPerformed(evt);
                    }
                });

                // Ingestion runs through the startCount task bound here; the extra listener below
                // calls an empty handler.
                IngestProcessEventButton.setAction(actionMap.get("startCount")); // NOI18N
                IngestProcessEventButton.setText(resourceMap.getString("IngestProcessEventButton.text")); // NOI18N
                IngestProcessEventButton.setName("IngestProcessEventButton"); // NOI18N
                IngestProcessEventButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        IngestProcessEventButtonActionPerformed(evt);
                    }
                });

                javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
                mainPanel.setLayout(mainPanelLayout);
                mainPanelLayout.setHorizontalGroup(
                        mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(help)
                                                .addGap(30, 30, 30)
                                                .addComponent(about))
                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                .addGap(38, 38, 38)
                                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                                        .addComponent(LOGO, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                                        .addComponent(LeftScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jScrollBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(IngestProcessEventButton, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(SaveEventButton, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(LoadEventButton, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(UpdateEventButton, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(NewEventButton, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addGap(18, 18, 18)
                                                .addComponent(AllTabs, javax.swing.GroupLayout.PREFERRED_SIZE, 583, Short.MAX_VALUE)))
                                .addGap(35, 35, 35))
                );

                mainPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {IngestProcessEventButton, LoadEventButton, NewEventButton, SaveEventButton, UpdateEventButton});

                mainPanelLayout.setVerticalGroup(
                        mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(help)
                                        .addComponent(about))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                .addComponent(LOGO)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jScrollBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(LeftScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(NewEventButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(UpdateEventButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(LoadEventButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(SaveEventButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(IngestProcessEventButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(AllTabs, javax.swing.GroupLayout.PREFERRED_SIZE, 1734, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(-1, Short.MAX_VALUE))
                );

                mainPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {IngestProcessEventButton, LoadEventButton, NewEventButton, SaveEventButton, UpdateEventButton});

                menuBar.setName("menuBar"); // NOI18N

                statusPanel.setName("statusPanel"); // NOI18N
                statusPanel.setPreferredSize(new java.awt.Dimension(813, 55));

                statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

                statusMessageLabel.setName("statusMessageLabel"); // NOI18N

                statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

                statusProjectLabel.setText(resourceMap.getString("statusProjectLabel.text")); // NOI18N
                statusProjectLabel.setName("statusProjectLabel"); // NOI18N

                statusEventLabel.setText(resourceMap.getString("statusEventLabel.text")); // NOI18N
                statusEventLabel.setName("statusEventLabel"); // NOI18N

                progressBar.setName("progressBar"); // NOI18N

                time_slot.setVisible(false);
                time_slot.setName("time_slot"); // NOI18N

                elapsed_label.setVisible(false);
                elapsed_label.setName("elapsed_label"); // NOI18N

                pendingUploadsButton.setForeground(resourceMap.getColor("pendingUploadsButton.foreground")); // NOI18N
                pendingUploadsButton.setText(resourceMap.getString("pendingUploadsButton.text")); // NOI18N
                pendingUploadsButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                pendingUploadsButton.setBorderPainted(false);
                pendingUploadsButton.setContentAreaFilled(false);
                pendingUploadsButton.setName("pendingUploadsButton"); // NOI18N
                pendingUploadsButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        pendingUploadsButtonActionPerformed(evt);
                    }
                });

                uploadsNumber.setText(resourceMap.getString("uploadsNumber.text")); // NOI18N
                uploadsNumber.setName("uploadsNumber"); // NOI18N

                javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
                statusPanel.setLayout(statusPanelLayout);
                statusPanelLayout.setHorizontalGroup(
                        statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(statusPanelSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 813, Short.MAX_VALUE)
                        .addGroup(statusPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(statusMessageLabel)
                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(statusProjectLabel)
                                                        .addComponent(statusEventLabel))
                                                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(elapsed_label)
                                                                .addGap(18, 18, 18))
                                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                                .addGap(118, 118, 118)
                                                                .addComponent(pendingUploadsButton)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(uploadsNumber)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                .addComponent(time_slot, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(statusAnimationLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(22, 22, 22))
                );
                statusPanelLayout.setVerticalGroup(
                        statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(statusPanelLayout.createSequentialGroup()
                                .addComponent(statusPanelSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                .addGap(18, 18, 18)
                                                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(statusMessageLabel))
                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                                .addComponent(statusProjectLabel)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(statusEventLabel))
                                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(elapsed_label)
                                                                                .addComponent(time_slot, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                        .addComponent(statusAnimationLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addGap(20, 20, 20))))
                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                                .addGap(17, 17, 17)
                                                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(pendingUploadsButton)
                                                        .addComponent(uploadsNumber))))
                                .addGap(18, 18, 18))
                );

                // Installs the panel, menu bar and status bar on the FrameView.
                setComponent(mainPanel);
                setMenuBar(menuBar);
                setStatusBar(statusPanel);
            }// </editor-fold>//GEN-END:initComponents

    /**
     * The warning dialog, if confirmed, opens the new-event form and disables this frame.
     */
    private void NewEventButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NewEventButtonActionPerformed
        mainButtonAction = "create";
        showExitingWarningMessage(mainButtonAction);

    }//GEN-LAST:event_NewEventButtonActionPerformed

    /**
     * Opens the digital-object form for the clicked output, passing true when the object ID
     * already exists in the repository. The label carries the full path and the value the ID; a
     * click on the blank placeholder row throws a ClassCastException that is swallowed, so nothing
     * opens.
     */
    private void OutputDigitalObjectsListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_OutputDigitalObjectsListMouseClicked
        try {
            if (OutputDigitalObjectsList.getSelectedValue() != null) {
                ComboItem citem = (ComboItem) OutputDigitalObjectsList.getSelectedValue();
                String fullfilepath = citem.getLabel();
                String object_id = citem.getValue();
                if (selectEvent.ehand.checkIfExistsID(object_id)) {
                    new createDigitalObject(object_id, fullfilepath, "Process", true).setVisible(true);
                } else {
                    new createDigitalObject(object_id, fullfilepath, "Process", false).setVisible(true);
                }
            }
        } catch (ClassCastException cce) {
        }

    }//GEN-LAST:event_OutputDigitalObjectsListMouseClicked


    /**
     * Ingests every intermediate event under the main event inside one transaction and adds each
     * one's ghost-file ID to the main event's inputs. On any failure the transaction is rolled
     * back and the input vector is restored from the clone taken first. On success the transaction
     * is left open, and its ID is returned inside the result text so ingestNOW can commit it after
     * the main event succeeds. With no intermediate events the result text is empty and nothing is
     * committed later.
     */
    public SimpleIngestionResult ingestIMProcessesAndGhostFiles_in_SingleTransaction() {
        ProcessEvent mainevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.eventID);
        Vector prev_im_processes = null;
        String prev_im_process_id = null;
        String prev_im_process_ghost_id = null;
        Vector original_ProcessInputDigitalObjectsVector = (Vector) mainevent.getProcessInputDigitalObjectsVector().clone();
        prev_im_processes = (Vector) ActiveEvent.IntermediateChildEventHashtable.get(ActiveEvent.eventID);
        SimpleIngestionResult ret = null;
        String resultstring = "";
        String transaction_id = "";
        if (prev_im_processes != null){
            try {
                boolean within_transaction = false;
                // The flag tells the handler this is not within an outer transaction, so a new one
                // is started.
                transaction_id = ehand.startTransaction(within_transaction);
                System.out.println("ingestIMProcessesAndGhostFiles_in_SingleTransaction#######################" + transaction_id);
                for (int i = 0; i < prev_im_processes.size(); i++) {

                    prev_im_process_id = (String) prev_im_processes.elementAt(i);
                    // Child entries are stored as titles such as "IMProcess_uuid:..."; they are
                    // turned into IDs before being looked up.
                    prev_im_process_id = fixingIntermediateID(prev_im_process_id);
                    ret = ingestIMProcessAndGhostFile(prev_im_process_id);

                    if (ret.Failed()) {
                        ehand.rollbackTransaction(transaction_id, false);
                        mainevent.getProcessInputDigitalObjectsVector().clear();
                        mainevent.getProcessInputDigitalObjectsVector().addAll(original_ProcessInputDigitalObjectsVector);
                        return ret;
                    }
                    // The ghost file's ID from row 1 of the result becomes an input of the main
                    // event, linking it to the intermediate output.
                    prev_im_process_ghost_id = ret.getValue(1, "id");
                    mainevent.getProcessInputDigitalObjectsVector().add(prev_im_process_ghost_id);
                }
                // The open transaction's ID travels in the result text, prefixed with a marker
                // that commit_intermediate_transaction looks for.
                resultstring = mark_uncommited_intermediate_transaction(transaction_id);
            } catch (RIException e) {
                ehand.rollbackTransaction(transaction_id, false);
                mainevent.getProcessInputDigitalObjectsVector().clear();
                mainevent.getProcessInputDigitalObjectsVector().addAll(original_ProcessInputDigitalObjectsVector);
                // No result text is carried, so nothing is committed later for this failure.
                return new SimpleIngestionResult(null, false, e.getMessage());
            }
        }
         return new SimpleIngestionResult(resultstring, true, "OK");
    }

    /**
     * Ingests one intermediate event and then a ghost file for it, returning the ghost file's
     * result so the caller can use its ID as an input. Child intermediate events are handled
     * first, depth first: with main M, child A and grandchild B, B and its ghost gB are created,
     * gB joins A's inputs, then A and gA, and gA joins M's inputs. All calls run inside the
     * caller's open transaction.
     */
    public SimpleIngestionResult ingestIMProcessAndGhostFile(String ev_id) {
        SimpleIngestionHandler ehand = selectEvent.ehand;
        String location_id = "";
        String[] location_id_str = new String[1];
        location_id_str[0] = location_id;
        boolean within_transaction = true;
        String[] in_obj_id = null;
        String project_id = ActiveEvent.getActiveEventProjectID();
        Vector prev_im_processes = (Vector) ActiveEvent.IntermediateChildEventHashtable.get(ev_id);
        String prev_im_process_id = null;
        String prev_im_process_ghost_id = null;
        SimpleIngestionResult ret = null;
        ProcessEvent curr_loadevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ev_id);
        // The inputs are cloned so adding child ghost IDs does not change the stored snapshot.
        Vector curr_InputDigitalObjectsVector = (Vector) curr_loadevent.getProcessInputDigitalObjectsVector().clone();

        if (prev_im_processes != null) {
            for (int i = 0; i < prev_im_processes.size(); i++) {

                prev_im_process_id = (String) prev_im_processes.elementAt(i);
                prev_im_process_id = fixingIntermediateID(prev_im_process_id);
                ret = ingestIMProcessAndGhostFile(prev_im_process_id); //recursion
                if (ret.Failed()) {
                    return ret;
                }
                prev_im_process_ghost_id = ret.getValue(1, "id");
                curr_InputDigitalObjectsVector.add(prev_im_process_ghost_id);
            }
        }
        ComboItem selected_event_type = curr_loadevent.getProcessEventType();
        String type_str[] = incom.getMultiComboValue(selected_event_type, "ProcessEventTypes");
        ComboItem selected_organization = curr_loadevent.getProcessEventOrg();
        String org_id_str[] = incom.getMultiComboValue(selected_organization, "LegalBody");
        ComboItem selected_person = curr_loadevent.getProcessEventOperator();
        String operator_id_str[] = incom.getMultiComboValue(selected_person, "Person");
        DateUtils datutls = new DateUtils();
        String start_date = "";
        String end_date = "";
        String event_description = curr_loadevent.getProcessEventDescription();

        // A date is sent only when it matches the expected string format; otherwise it stays
        // empty.
        if (datutls.checkValidStringFormat(curr_loadevent.getProcessEventStartDate())) {
            start_date = datutls.fromStringtoXMLDate(curr_loadevent.getProcessEventStartDate());
        }
        if (datutls.checkValidStringFormat(curr_loadevent.getProcessEventEndDate())) {
            end_date = datutls.fromStringtoXMLDate(curr_loadevent.getProcessEventEndDate());
        }
        EventDetails event_details = new EventDetails(type_str, org_id_str, operator_id_str, start_date, end_date, location_id_str);

        ComboItem selected_software = curr_loadevent.getProcessEventSoftware();
        String software_id_str[] = incom.getMultiComboValue(selected_software, "Software");
        String software_params = curr_loadevent.getProcessEventSoftParams();
        Vector soft_param_vector = curr_loadevent.getProcessSoftwareParamFilesVector();
        DigitalObjectDetails soft_param_details[] = arut.fromVectorToDigitalObjectDetailsArray(soft_param_vector);
        String other_title = curr_loadevent.getProcessEventOtherTitle();

        // With no input required, a single empty ID is sent instead of the input list.
        if (curr_loadevent.getNoInput()) {
            in_obj_id = new String[1];
            in_obj_id[0] = "";
        } else {
            in_obj_id = arut.fromVectorToStringArray(curr_InputDigitalObjectsVector);
        }

        SimpleIngestionResult ret1 = null;
        SimpleIngestionResult ret2 = null;
        // Each ghost file gets a new UUID and is linked to ev_id.
        String ghost_file_id = "uuid:" + UUID.randomUUID().toString();

        ret1 = ehand.createIntermediateProcessEvent(ev_id, project_id, event_details, event_description, other_title, in_obj_id, software_id_str, software_params, soft_param_details, within_transaction);
        // A null result counts as success for that step; only an explicit failure stops here.
        if (ret1 != null) {
            if (ret1.Failed()) {
                return ret1;
            }
        }
        ret2 = ehand.createGhostFile(ghost_file_id, ev_id, within_transaction);
        if (ret2 != null) {
            if (ret2.Failed()) {
                return ret2;
            }
        }
        return ret2;
    }

    /**
     * Makes a repository ID from a stored child title: "IMProcess_uuid:abc" already contains
     * "uuid", so only the prefix is removed, giving "uuid:abc"; "IMProcess_abc" first becomes
     * "uuid:IMProcess_abc" and then "uuid:abc".
     */
    private String fixingIntermediateID(String intermediate_id) {
        if (intermediate_id.indexOf("uuid") == -1) {
            intermediate_id = "uuid:" + intermediate_id;
        }
        intermediate_id = intermediate_id.replaceAll("IMProcess_", "").trim();
        return intermediate_id;
    }

    /**
     * Adds the "uuid:" prefix when missing, so "1234" becomes "uuid:1234"; null passes through.
     */
    private String fixingMainEventID(String main_event_id) {
        if (main_event_id != null) {
            if (!main_event_id.startsWith("uuid:")) {
                main_event_id = "uuid:" + main_event_id;
            }

        }
        return main_event_id;
    }

    private void SoftwareComboProcessEvent1ActionPerformed(ActionEvent evt) {
        //currently not used
    }

    private void PersonComboProcessEvent1ActionPerformed(ActionEvent evt) {
        //currently not used
    }

    private void LegalBodyComboProcessEvent1ActionPerformed(ActionEvent evt) {
        //currently not used
    }

    private void newOrganization1ActionPerformed(ActionEvent evt) {
        // Opens the organization form with this combo so a new entry can be placed in it.
        new createLegalBody("", false, LegalBodyComboProcessEvent1, "", false).setVisible(true);
    }

    private void newOperator1ActionPerformed(ActionEvent evt) {
        new createPerson("", false, PersonComboProcessEvent1, "", false).setVisible(true);
    }

    private void newSoftware1ActionPerformed(ActionEvent evt) {
        new createSoftware("", false, SoftwareComboProcessEvent1, "", false).setVisible(true);
    }

    /**
     * Saves first so the selection dialog works on the current snapshot under processingID.
     */
    private void QueryEventsActionPerformed(ActionEvent evt) {
        saveEvent(ActiveEvent.processingID, false);
        new selectInputDigitalObjects(ActiveEvent.processingID).setVisible(true);
    }

    /**
     * Enables or disables every other component on the input tab; components are matched by name,
     * so each one there must have a name set, as initComponents does.
     */
    private void noInputRequiredItemStateChanged(ItemEvent evt) {
        Component[] components = InputDigitalObjectsTab.getComponents();
        String comp_name = "";
        boolean enabled = true;
        if (!noInputRequired.isSelected()) {
            enabled = true;
        } else {
            enabled = false;
        }
        for (int i = 0; i < components.length; i++) {
            comp_name = components[i].getName();
            if (!comp_name.equals("noInputRequired")) {
                components[i].setEnabled(enabled);
            }
        }
        IntermediateInputObjFromProcessesList.setEnabled(enabled);
        InputDigitalObjectsList.setEnabled(enabled);
    }

    /**
     * Create mode simply drops the chosen outputs; update mode marks them deleted so ingestion can
     * act on them in the repository. The list then shows one empty row.
     */
    private void clearOutputDigitalObjectsActionPerformed(ActionEvent evt) {
        if (!update) {
            SelectedOutputDigitalObjectsVector.removeAllElements();
        }else{
            DigitalObject.setToDeletedDigitalObjects(SelectedOutputDigitalObjectsVector);
        }
        OutputDigitalObjectsList.removeAll();
        String[] emptyarray = new String[1];
        emptyarray[0] = "";
        OutputDigitalObjectsList.setListData(emptyarray);
    }

    /**
     * Collects the IDs of the selected input objects and removes them from the current event.
     */
    private void Clear_digitalobjects_fromRIActionPerformed(ActionEvent evt) {
        Vector to_clear_input_objects = new Vector();
        for (int i = 0; i < InputDigitalObjectsList.getSelectedValues().length; i++) {
            ComboItem cur_combo = (ComboItem) InputDigitalObjectsList.getSelectedValues()[i];
            to_clear_input_objects.addElement(cur_combo.getValue());
        }
        removeInputObjectFromList(to_clear_input_objects);
    }

    /**
     * Saves the shown event, then creates an intermediate event with a new UUID and the title
     * "IMProcess_<id>", registers it as a child of the event being edited and switches the form to
     * it. Because the parent is the current processingID, intermediate events can be nested. The
     * new event has no snapshot until the next saveEvent, which happens on the next switch or
     * ingestion.
     */
    private void DescribeNewProcessActionPerformed(ActionEvent evt) {
        saveEvent(ActiveEvent.processingID, false);
        if (!error_typing) {

            String intermediateID = "uuid:" + UUID.randomUUID().toString();
            String eventtitle = "IMProcess_" + intermediateID;
            IntermediateProcessEvent ipev = new IntermediateProcessEvent(intermediateID, eventtitle);
            ActiveEvent.IntermediateProcessEvents.add(ipev);

            statusEventLabel.setText("Event:" + eventtitle);
            ActiveEvent.setProcessingTitle(eventtitle);

            // Children are kept as titles in a vector per parent ID; the first child creates the
            // vector.
            if (!ActiveEvent.IntermediateChildEventHashtable.containsKey(ActiveEvent.processingID)) {
                Vector imvector = new Vector();
                imvector.add(ipev.getTitle());
                ActiveEvent.IntermediateChildEventHashtable.put(ActiveEvent.processingID, imvector);
            } else {
                Vector current_vec_ids = (Vector) ActiveEvent.IntermediateChildEventHashtable.get(ActiveEvent.processingID);
                current_vec_ids.add(ipev.getTitle());
                ActiveEvent.IntermediateChildEventHashtable.put(ActiveEvent.processingID, current_vec_ids);
            }
            // Tab 0 holds output files, which only the main event has.
            AllTabs.setEnabledAt(0, false);//for the main event
            AllTabs.setSelectedIndex(1);
            // The form is cleared with the parent's dates before processingID changes, so the next
            // save is keyed to the new event.
            clearProcessEventForm(true);
            SelectedSoftwareParamFilesVector = new Vector();
            ActiveEvent.processingID = intermediateID;
            String main_event_title = "";
            ProcessEvent mainevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.eventID);
            main_event_title = (String) mainevent.getActiveEvent().get("Title");
            // The left list keeps the main event's title from its stored snapshot as entry 0.
            buildLeftCombo(ActiveEvent.getActiveEventID(), main_event_title);
        }
    }

    /**
     * Saves the shown event before switching so edits are not lost, then loads the selected event
     * from memory and lists its children. Tab 0 is enabled only for the main event, and only when
     * the view was not opened on an intermediate event.
     */
    private void ProcessEventsScrollListMouseClicked(MouseEvent evt) {
        saveEvent(ActiveEvent.processingID, false);
        if (ProcessEventsScrollList.getSelectedValue() != null) {
            ComboItem lcombo = (ComboItem) ProcessEventsScrollList.getSelectedValue();
            String selected_eventID = lcombo.getValue();
            ActiveEvent.processingID = selected_eventID;
            if (ActiveEvent.processingID.equals(ActiveEvent.eventID) && !isIntermediate) {
                AllTabs.setEnabledAt(0, true);
                ActiveEvent.setProcessingTitle(ProcessEventsScrollList.getSelectedValue().toString());
                statusEventLabel.setText("Event:" + ActiveEvent.eventTitle);

            } else {
                AllTabs.setEnabledAt(0, false);
                ActiveEvent.setProcessingTitle(ProcessEventsScrollList.getSelectedValue().toString());
                statusEventLabel.setText("Event:" + ActiveEvent.processingTitle);
            }

            try {
                loadEvent(selected_eventID, false);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(currentFrame, "Error during loading event!" + ex.getMessage());
            } catch (ClassNotFoundException ex) {
                JOptionPane.showMessageDialog(currentFrame, "Error during loading event!" + ex.getMessage());
            }
            buildIntermediateProcessList(selected_eventID);
        }
    }

    private void Clear_intermediate_digitalobjects_fromProcessActionPerformed(ActionEvent evt) {
        String[] emptyarray = new String[1];
        emptyarray[0] = "";
        IntermediateInputObjFromProcessesList.setListData(emptyarray);
        ActiveEvent.AllProcessingEventsHashtable.clear();
        ActiveEvent.IntermediateChildEventHashtable.clear();
        ActiveEvent.IntermediateProcessEvents.removeAllElements();
        initiateLeftCombo();
    }

    /**
     * While the main event is shown, the typed other title becomes the active event and processing
     * title; if the active title ends up empty it falls back to "Untitled". The derived title is
     * refreshed either way.
     */
    private void ProcessEventOtherTitleKeyReleased(KeyEvent evt) {
        String other_title = ProcessEventOtherTitle.getText();


        if (ActiveEvent.processingID.equals(ActiveEvent.eventID) && ActiveEvent.processingTitle.indexOf("IMProcess") == -1) {
            statusEventLabel.setText("Event: " + ProcessEventOtherTitle.getText());
            ActiveEvent.setActiveEventTitle(other_title);
            ActiveEvent.setProcessingTitle(other_title);
            if (ProcessEventTitle.equals("") || ActiveEvent.eventTitle.equals("")) {
                ActiveEvent.setActiveEventTitle("Untitled");
                ProcessEventOtherTitle.setText("Untitled");
                statusEventLabel.setText("Untitled");
            }
        }
        ProcessEventTitle.setText(createProcessEventLabel());
    }

    /**
     * Date and type changes alter the derived title, which is regenerated on every key release or
     * selection change.
     */
    private void ProcessEventStartDateKeyReleased(java.awt.event.KeyEvent evt) {
        ProcessEventTitle.setText(createProcessEventLabel());
    }

    private void ProcessEventEndDateKeyReleased(java.awt.event.KeyEvent evt) {
        ProcessEventTitle.setText(createProcessEventLabel());
    }

    private void helpActionPerformed(ActionEvent evt) {
        cvu.openManual();
    }

    /**
     * Editing is offered only when the combo holds a single value; multiple values are changed
     * through the add/remove dialog.
     */
    private void editSoftware1ActionPerformed(ActionEvent evt) {
        if (incom.isMultiple(SoftwareComboProcessEvent1)){
            JOptionPane.showMessageDialog(currentFrame,incom.disabled_edit_msg);
        }else{
            incom.editComboValues(SoftwareComboProcessEvent1,"Software");
        }

    }

    private void editOrganization1ActionPerformed(ActionEvent evt) {
        if (incom.isMultiple(LegalBodyComboProcessEvent1)){
            JOptionPane.showMessageDialog(currentFrame,incom.disabled_edit_msg);
        }else{
            incom.editComboValues(LegalBodyComboProcessEvent1,"LegalBody");
        }

    }

    private void editOperator1ActionPerformed(ActionEvent evt) {
        if (incom.isMultiple(PersonComboProcessEvent1)){
            JOptionPane.showMessageDialog(currentFrame, incom.disabled_edit_msg);
        }else{
            incom.editComboValues(PersonComboProcessEvent1,"Person");
        }

    }

    private void ProcessEventType1ItemStateChanged(ItemEvent evt) {
        ProcessEventTitle.setText(createProcessEventLabel());
    }

    /**
     * Opens the update form if the warning is confirmed, disabling this frame.
     */
    private void UpdateEventButtonActionPerformed(ActionEvent evt) {
        mainButtonAction = "update";
        showExitingWarningMessage(mainButtonAction);
    }

    /**
     * The first save refreshes the in-memory snapshot of the shown event; the second uses the
     * "<title>_<eventID>" key and writes the file.
     */
    private void SaveEventButtonActionPerformed(ActionEvent evt) {
        saveEvent(ActiveEvent.processingID, false);
        String eventIDforFile = ActiveEvent.eventTitle + "_" + ActiveEvent.eventID;
        saveEvent(eventIDforFile, true);
    }

    /**
     * In update mode, emptying the parameter file field marks the first stored file deleted and
     * moves it to the end, so it is removed from the repository at ingestion.
     */
    private void softwareSetupFilesKeyReleased(KeyEvent evt) {
        ProcessEvent loadevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.processingID);
        if (loadevent != null) {
            SelectedSoftwareParamFilesVector = loadevent.getProcessSoftwareParamFilesVector();
        } else {
            SelectedSoftwareParamFilesVector = new Vector();
        }
        if (update) {
            if (softwareSetupFiles.getText().equals("") && !SelectedSoftwareParamFilesVector.isEmpty()) {
                DigitalObjectDetails digobj = (DigitalObjectDetails) SelectedSoftwareParamFilesVector.get(0);
                digobj.setToBeDeleted(true);
                SelectedSoftwareParamFilesVector.remove(0);
                SelectedSoftwareParamFilesVector.add(digobj);
            }
        }
    }

    private void noInputRequiredActionPerformed(ActionEvent evt) {
        //currently not used
    }

    private void ProcessEventTitleActionPerformed(ActionEvent evt) {
       //currently not used
    }

    private void ProcessEventTitleInputMethodTextChanged(InputMethodEvent evt) {
        //currently not used
    }

    private void ProcessEventTitlePropertyChange(PropertyChangeEvent evt) {
        //currently not used
    }

    /**
     * Combo contents are reloaded every time the popup opens, so entries created through the new
     * and edit forms appear at once.
     */
    private void ProcessEventType1PopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        incom.loadCombo(ProcessEventType1, "ProcessEventTypes");
    }

    private void SoftwareComboProcessEvent1PopupMenuWillBecomeVisible(PopupMenuEvent evt) {
         incom.loadCombo(SoftwareComboProcessEvent1, "Software");
    }

    private void LegalBodyComboProcessEvent1PopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        incom.loadCombo(LegalBodyComboProcessEvent1, "LegalBody");
    }

    private void PersonComboProcessEvent1PopupMenuWillBecomeVisible(PopupMenuEvent evt) {
       incom.loadCombo(PersonComboProcessEvent1, "Person");
    }

    /**
     * The multi-value dialog works on this combo; the label ends with "*" like the mandatory form
     * fields.
     */
    private void addRemoveOrganizationActionPerformed(ActionEvent evt) {
        new MCombo("LegalBody",LegalBodyComboProcessEvent1,"Organization*");

    }

    private void addRemoveOperator1ActionPerformed(ActionEvent evt) {
        new MCombo("Person",PersonComboProcessEvent1,"Operator*");
    }

    private void addremoveSoftware1ActionPerformed(ActionEvent evt) {
        new MCombo("Software",SoftwareComboProcessEvent1,"Software*");
    }

    private void addremoveType1ActionPerformed(ActionEvent evt) {
        new MCombo("ProcessEventTypes",ProcessEventType1,"Type*");
    }

    /**
     * The startup choices are rebuilt from the current output list each time the popup opens.
     */
    private void startupObjectComboPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        cvu.buildDigObjectsCombo(OutputDigitalObjectsList,startupObjectCombo);
    }

    /**
     * Zipping and a startup object exclude each other; the choice is also copied to the update
     * form's static flag.
     */
    private void generateZipForFilesActionPerformed(ActionEvent evt) {
        updateEvent.generateProcessZip = generateZipForFiles.isSelected();
        if (generateZipForFiles.isSelected()){
            startupCheckbox.setEnabled(false);
            startupObjectCombo.setEnabled(false);
        }else{
            startupCheckbox.setEnabled(true);
            startupObjectCombo.setEnabled(true);
        }
    }

    private void startupCheckboxActionPerformed(ActionEvent evt) {
        if (startupCheckbox.isSelected()){
             generateZipForFiles.setEnabled(false);
        }else{
             generateZipForFiles.setEnabled(true);
        }
    }

    private void DocumentationFilesListMouseClicked(MouseEvent evt) {
        //Nothing for the time
    }

    /**
     * Create mode drops documentation files; update mode marks them deleted, then the list shows
     * one empty row.
     */
    private void clearDocFilesActionPerformed(ActionEvent evt) {
        if (!update) {
            DocumentationFilesVector.removeAllElements();
        } else {
            cvu.setToDeletedDigitalObjects(DocumentationFilesVector);
        }
        DocumentationFilesList.removeAll();
        String[] emptyarray = new String[1];
        emptyarray[0] = "";
        DocumentationFilesList.setListData(emptyarray);
    }

    private void pendingUploadsButtonActionPerformed(ActionEvent evt) {
        // An empty report is replaced with a fixed "no uploads" message before it is shown.
        String msg=cvu.checkPendingUploads();
         if (!msg.equals("")){
            msg = cvu.checkPendingUploads();
        }else{
            msg="No any active uploads";
        }
        JOptionPane.showMessageDialog(null, msg);
    }

        /**
         * Rebuilds the current event's input vector and list without the given IDs, labelling each
         * kept object by its repository label and prefixing "#" when it already exists in the
         * repository. Objects with no label result are dropped too. The vector and model are
         * assigned inside the loop, so an event with no inputs is left untouched.
         */
        private void removeInputObjectFromList(java.util.Vector marked_to_deleted_input_objects) {
        ProcessEvent current_event = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.processingID);
        SimpleIngestionResult retlabel = null;
        if (current_event != null) {
            Vector input_vector = current_event.getProcessInputDigitalObjectsVector();
            Vector new_input_vector = new Vector();
            ArrayList inputobjfilelist = new ArrayList();
            String obj_label = "";
            String current_obj = "";
            if (marked_to_deleted_input_objects != null) {
                for (int i = 0; i < input_vector.size(); i++) {
                    current_obj = (String) input_vector.elementAt(i);
                    retlabel = selectEvent.ehand.getPrefLabel(current_obj);
                    if (!marked_to_deleted_input_objects.contains(current_obj)) {
                        if (retlabel != null) {
                            obj_label = retlabel.getValue(1, "label");
                            if (selectEvent.ehand.checkIfExistsID(current_obj)) {
                                obj_label = "#" + obj_label;
                            }
                            inputobjfilelist.add(new ComboItem(current_obj, obj_label));
                            new_input_vector.add(current_obj);
                        }
                    }
                    current_event.setProcessInputDigitalObjectsVector(new_input_vector);
                    InputDigitalObjectsList.setModel(new javax.swing.DefaultComboBoxModel(arut.fromArrayListToComboArray(inputobjfilelist)));

                }
            }
        }
    }

    private void IngestProcessEventButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Runs the full ingestion from the background task: it picks the process ID, builds the output
     * list, saves the form and chooses field values from the form or the stored main event. It
     * then validates, ingests intermediate events, the main event and documentation in that order,
     * and ends with the continue-or-exit prompt. Every failure path stops the measuring and shows
     * a message; handlingFailures switches to update mode when the main event was partly ingested.
     */
    private void ingestNOW() throws URISyntaxException {
        boolean generateZip=generateZipForFiles.isSelected();
        SimpleIngestionHandler ehand = selectEvent.ehand;
        String project_id = ActiveEvent.getActiveEventProjectID();
        String location_id = "";

        DateUtils datutls = new DateUtils();
        String start_date_check = "";
        String start_date = "";
        String end_date = "";
        String end_date_check = "";
        // Starting values come from the combos on the form; they are replaced by the main event's
        // stored values unless the main event itself is being updated.
        String[] types=incom.getMultiComboValueP(ProcessEventType1,"ProcessEventTypes",true);
        String[] orgs=incom.getMultiComboValueP(LegalBodyComboProcessEvent1,"LegalBody",true);
        String[] operators=incom.getMultiComboValueP(PersonComboProcessEvent1,"Person",true);
        String[] software=incom.getMultiComboValueP(SoftwareComboProcessEvent1,"Software",true);

        String[] location_id_str = new String[1];
        boolean has_no_input = false;
        String description = "";
        String other_title = "";
        String soft_params = "";
        String person_days="";
        String in_obj_id[] = null;
        boolean zipcheck = false;
        boolean updateDoc=false;
        String cur_projectID = ActiveEvent.getActiveEventProjectID();
        boolean totalIngestSuccess = false;
        String patient_msg = "This may take several minutes, please be patient.\nClose this window and on completion a new window will notify you on the ingestion status.";
        // Normally the active event's ID is used, given a "uuid:" prefix in create mode; in
        // template mode a fresh UUID avoids reusing the ID of the event already in the repository.
        if (!inTemplateMode) {
            processID = ActiveEvent.getActiveEventID();
            if (!update) {
                if (!processID.startsWith("uuid:")) {
                    processID = "uuid:" + processID;
                }
            }
        }else{
           processID="uuid:" + UUID.randomUUID().toString();
        }
        // Create mode gathers the output objects through DigitalObject; update mode converts every
        // entry and runs the zip check, whose result decides at the branch below whether an update
        // may go ahead.
        if (!update) {
            dig_obj_details = DigitalObject.getAllDigitalObjects(SelectedOutputDigitalObjectsVector);
        }else if (update) {
            dig_obj_details = arut.fromVectorToDigitalObjectDetailsArray(SelectedOutputDigitalObjectsVector);
            zipcheck = cvu.zipChecking(generateZip, processID, dig_obj_details,currentFrame);
        }
        // Saving first makes the stored main snapshot reflect the form before its values are read.
        saveEvent(ActiveEvent.processingID, false);
        ProcessEvent mainevent = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(ActiveEvent.eventID);
        if(!error_typing){
            // Values come from the form only when updating while the main event is shown;
            // otherwise, for example while an intermediate event is shown, the stored main
            // snapshot supplies them.
            if (update && ActiveEvent.eventID.equals(ActiveEvent.processingID)) {
                location_id = "";
                location_id_str[0] = location_id;
                start_date_check = ProcessEventStartDate.getText();
                end_date_check = ProcessEventEndDate.getText();
                description = ProcessEventDescription.getText();
                soft_params = SoftwareParametersProcessEvent.getText();
                other_title = ProcessEventOtherTitle.getText();
                person_days = personDays.getText();
                has_no_input = noInputRequired.isSelected();
                if (has_no_input) {
                    in_obj_id = new String[1];
                    in_obj_id[0] = "";
                } else {
                    in_obj_id = arut.fromVectorToStringArray(SelectedInputDigitalObjectsVector);
                }
            } else {
                // taking the values stored for the main event
                if (mainevent.getProcessEventType() != null) {
                    types = incom.getMultiComboValue(mainevent.getProcessEventType(),"ProcessEventTypes");
                }
                if (mainevent.getProcessEventOrg() != null) {
                    orgs = incom.getMultiComboValue(mainevent.getProcessEventOrg(),"LegalBody");
                }
                if (mainevent.getProcessEventOperator() != null) {
                    operators = incom.getMultiComboValue(mainevent.getProcessEventOperator(),"Person");
                }
                if (mainevent.getProcessEventSoftware() != null) {
                    software = incom.getMultiComboValue(mainevent.getProcessEventSoftware(),"Software");
                }
                location_id_str[0] = location_id;
                start_date_check = mainevent.getProcessEventStartDate();
                end_date_check = mainevent.getProcessEventEndDate();
                has_no_input = mainevent.getNoInput();
                description = mainevent.getProcessEventDescription();
                other_title = mainevent.getProcessEventOtherTitle();
                soft_params = mainevent.getProcessEventSoftParams();
                person_days = mainevent.getProcessEventPersonDays();
            }
            // A date that fails the format check is sent as an empty string.
            if (datutls.checkValidStringFormat(start_date_check)) {
                start_date = datutls.fromStringtoXMLDate(start_date_check);
            }
            if (datutls.checkValidStringFormat(end_date_check)) {
                end_date = datutls.fromStringtoXMLDate(end_date_check);
            }
            EventDetails event_details2 = new EventDetails(types, orgs, operators, start_date, end_date, location_id_str);
            // All four value arrays must exist before any check; otherwise nothing happens and no
            // message is shown.
            if ((types != null) && (orgs != null) && ((operators != null) && (software != null))) {
                if (ActiveEvent.getActiveEventProjectID().equals("")) {
                    JOptionPane.showMessageDialog(currentFrame, "Please create a project event before!!!!");
                    System.out.println("Please create a project event before!!!!");
                } else if (!isIntermediate && !arut.vectorContainsDigObjects(mainevent.getProcessOutputDigitalObjectsVector())) {
                    JOptionPane.showMessageDialog(currentFrame, "Please select file(s) to be ingested as output digital objects for process event");

                } else if (checkMandatoryFields(ActiveEvent.AllProcessingEventsHashtable)) {
                    boolean haveNetwork = cvu.checkNetwork(ehand, false);
                    if (haveNetwork) {
                        // Drops an outdated parameter file: with the field empty and any file
                        // stored, or with a name shown and more than one stored, the first entry
                        // is marked deleted and moved to the end; for example [old, new] becomes
                        // [new, old marked deleted].
                        if (softwareSetupFiles.getText().equals("") && SelectedSoftwareParamFilesVector.size() > 0
                                || !softwareSetupFiles.getText().equals("") && SelectedSoftwareParamFilesVector.size() > 1) {
                            DigitalObjectDetails software_param_file = (DigitalObjectDetails) SelectedSoftwareParamFilesVector.get(0);
                            SelectedSoftwareParamFilesVector.remove(0);
                            software_param_file.setToBeDeleted(true);
                            SelectedSoftwareParamFilesVector.add(software_param_file);
                        }
                        // Create mode always proceeds; update mode only when the zip check allowed
                        // it.
                        if (!update || update && zipcheck) {
                            System.out.println("/////////// PROCESS ID is \\\\\\\\\\\\" + processID);
                            // Output files plus the parameter files of every stored event, in
                            // megabytes; starting the measurement also makes tmth non-null for the
                            // status bar listener.
                            double total_size = DigitalObject.getTotalDigitalObjectsSize(SelectedOutputDigitalObjectsVector) + getTotalSizeOfParamFiles();
                            startMeasuring(total_size);
                             if (total_size > largeFilesThresold) {
                                 JOptionPane.showMessageDialog(currentFrame, "Ingestion starting...\nTotal file size is " + (int) total_size + " MB.");
                             }
                            // The intermediate step appends ghost IDs to the main inputs, so a
                            // copy is kept to restore them if the main event fails.
                            java.util.Vector original_ProcessInputDigitalObjectsVector = (Vector) mainevent.getProcessInputDigitalObjectsVector().clone();
                            SimpleIngestionResult res1 = ingestIMProcessesAndGhostFiles_in_SingleTransaction();
                            // The intermediate transaction was already rolled back, so no
                            // intermediate result is passed on.
                            if (res1.Failed()) {
                                finishMeasuring();
                                handlingFailures(res1, processID,null);
                                totalIngestSuccess = false;
                            } else {
                                // After a successful intermediate step the main inputs also
                                // include the ghost-file IDs of the intermediate events.
                                if (mainevent.getNoInput()) {
                                    in_obj_id = new String[1];
                                    in_obj_id[0] = "";
                                } else {
                                    in_obj_id = arut.fromVectorToStringArray(mainevent.getProcessInputDigitalObjectsVector());
                                }
                                DigitalObjectDetails softparam_files_dtls[] = arut.fromVectorToDigitalObjectDetailsArray(mainevent.getProcessSoftwareParamFilesVector());
                                // A chosen startup object marks the output set as multipart before
                                // ingestion.
                                if (startupCheckbox.isSelected()){
                                ComboItem combo_startup= (ComboItem) startupObjectCombo.getSelectedItem();
                                if (combo_startup!=null){
                                        String startup_id = combo_startup.getValue();
                                        cvu.settingMultiPartObject(startup_id,dig_obj_details);
                                  }
                                }
                                 SimpleIngestionResult res2 = ehand.createProcessEvent(processID, project_id, event_details2, description,
                                        other_title, in_obj_id, software, soft_params, softparam_files_dtls, dig_obj_details,person_days, generateZip,  false, update);
                                // The intermediate result is passed so its transaction can be
                                // committed if the main event turns out to exist; the main inputs
                                // are restored.
                                if (res2.Failed()) {
                                    finishMeasuring();
                                    handlingFailures(res2, processID,res1);
                                    mainevent.getProcessInputDigitalObjectsVector().clear();
                                    mainevent.getProcessInputDigitalObjectsVector().addAll(original_ProcessInputDigitalObjectsVector);
                                    totalIngestSuccess = false;
                                } else {
                                  // The intermediate transaction is committed only now that the
                                  // main event has succeeded.
                                  boolean committed = commit_intermediate_transaction(res1);
                                  ActiveEvent.exists = false;
                                  System.out.println("Process Event with id:" + processID + " ingested \n linked to project:" + cur_projectID);
                                  totalIngestSuccess = committed;
                                  // The documentation event is rebuilt with the real process ID as
                                  // its parent before it is ingested.
                                  updateDoc = prepareDocEvent(processID, update);

                                  SimpleIngestionResult ret4 = cvu.ingestDocumentationEvent(DocumentationEventsVector, DocumentationFilesVector, updateDoc, cur_projectID, location_id,processID);

                                    if (ret4 != null) {
                                        if (ret4.Failed()) {
                                            finishMeasuring();
                                            JOptionPane.showMessageDialog(currentFrame, ret4.getFailureReason());
                                            System.out.println("FAILURE::::" + ret4.getFailureReason());
                                            totalIngestSuccess = false;
                                        } else {
                                            System.out.println("Documentation event with id: " + ret4.getValue(1, "id") + " Ingested!");
                                            totalIngestSuccess = committed;
                                        }
                                    }
                                    finishMeasuring();
                                    if (totalIngestSuccess) {
                                        // Yes returns to event selection; No exits only when
                                        // uploads were synchronous, so pending asynchronous
                                        // uploads are not cut off.
                                        if (JOptionPane.showConfirmDialog(null,
                                                successful_ingest_msg, "Info",
                                                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                            currentFrame.dispose();
                                            new selectEvent().setVisible(true);
                                        } else {
                                            if (ehand.inSyncUpload()){
                                                System.exit(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * When the result says the main event was ingested, or the repository already has its ID, the
     * event is partly ingested: the user is told, any intermediate transaction is committed,
     * leftovers are handled and the update form loads the event. Otherwise only the failure reason
     * is shown and leftover transactions are handled.
     */
    private void handlingFailures(SimpleIngestionResult res, String mainEventID,SimpleIngestionResult res_interm_process) throws URISyntaxException {
        String result_str = res.getResultXML();
        if ((result_str != null && result_str.equals("mainEventIngested")) || ( ehand.checkIfExistsID(mainEventID))) {
            String turningMsg_create = "Total ingestion failed...ReposIt Tool will be switched to update mode.\n" + res.getFailureReason();
            String turningMsg_update = "Total ingestion failed...ReposIt Tool will be switched to a new update try.\n" + res.getFailureReason();

            if (update) {
                JOptionPane.showMessageDialog(currentFrame, turningMsg_update);
                System.out.println(turningMsg_update);
            } else {
                JOptionPane.showMessageDialog(currentFrame, turningMsg_create);
                System.out.println(turningMsg_create);
            }
            if (res_interm_process!=null)
               commit_intermediate_transaction(res_interm_process);
            cvu.checkAndHandleLeftOverTransactionsInGUI(false);
            getFrame().setEnabled(false);
            updateEvent upd = new updateEvent();
            upd.prepareForLoadProcessEvent(mainEventID);


        } else {
            JOptionPane.showMessageDialog(currentFrame, res.getFailureReason());
            System.out.println("^^FAILURE:" + res.getFailureReason());
            cvu.checkAndHandleLeftOverTransactionsInGUI(false);
        }
    }

    /**
     * Adds up the sizes of the parameter files across every stored event, main and intermediate.
     */
    private double getTotalSizeOfParamFiles() {
        Enumeration en1 = ActiveEvent.AllProcessingEventsHashtable.keys();
        double size = 0;
        String event_id = "";
        ProcessEvent cur_event = null;
        while (en1.hasMoreElements()) {
            event_id = (String) en1.nextElement();
            cur_event = (ProcessEvent) ActiveEvent.AllProcessingEventsHashtable.get(event_id);
            size += DigitalObject.getTotalDigitalObjectsSize(cur_event.getProcessSoftwareParamFilesVector());
        }
        return size;
    }

    /**
     * Shows the time and progress widgets and starts a MeasuringThread with the start time, total
     * size, this view's name and the upload mode.
     */
    private void startMeasuring(double total_size) {
        progressBar.setVisible(true);
        time_slot.setVisible(true);
        elapsed_label.setVisible(true);
        startTime = System.currentTimeMillis();
        tmth = new MeasuringThread(startTime, total_size, "RepositProcessView", ehand.inSyncUpload());
        tmth.start();
        busyIconIndex = 0;
        busyIconTimer.start();
    }

    /**
     * Stops the measuring thread and resets the status widgets; it is only reached after
     * startMeasuring in ingestNOW, so tmth is set.
     */
    private void finishMeasuring() {
        tmth.finish();
        busyIconTimer.stop();
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);
        time_slot.setVisible(false);
        elapsed_label.setVisible(false);
    }

    /**
     * Selects a tab by index: 0 outputs, 1 process details, 2 inputs, 3 documentation, following
     * the order of addTab calls.
     */
    public void setSelectedTab(Integer tabIndex) {
        AllTabs.setSelectedIndex(tabIndex.intValue());
    }

    /**
     * Builds the display title from the trimmed start date, type label and other title through the
     * handler. While the main event is shown it also becomes the active event title and the left
     * list is rebuilt. The type label uses toString, so typed text works as well as a ComboItem.
     */
    private String createProcessEventLabel() {
        String startdate = ProcessEventStartDate.getText();
        String othertitle = ProcessEventOtherTitle.getText();
        String proctypelabel = "";
        try {
            if (ProcessEventType1.getSelectedItem() != null) {
                proctypelabel = ProcessEventType1.getSelectedItem().toString();


            }
        } catch (ClassCastException cce) {
        }
        String eventlabel = ehand.createProcessEventLabel(startdate.trim(), proctypelabel.trim(), othertitle.trim());
        if (ActiveEvent.processingID.equals(ActiveEvent.eventID)) {
            ActiveEvent.setActiveEventTitle(eventlabel);
            buildLeftCombo(ActiveEvent.eventID, eventlabel);
        }
        return eventlabel.trim();
    }

    /**
     * Checks each stored event in turn and reports only the first failure: blank type, software,
     * operator or organization labels, a missing or badly formatted start date, or a badly
     * formatted end date. Null combos skip the label check. Hashtable order is unspecified, so
     * which event is reported first is not fixed.
     */
    private boolean checkMandatoryFields(Hashtable process_events_hashtable) {

        DateUtils datutls = new DateUtils();
        ProcessEvent event = null;
        Enumeration en1 = process_events_hashtable.keys();
        String event_id = "";
        while (en1.hasMoreElements()) {
            event_id = (String) en1.nextElement();
            // Keys written by disk saves look like "<title>_<eventID>"; "Scan_uuid:abc" becomes
            // "uuid:abc" before the lookup.
            if (event_id.indexOf("_") != -1) {
                event_id = event_id.substring(event_id.lastIndexOf("_") + 1);
            }
            event = (ProcessEvent) process_events_hashtable.get(event_id);
            String processEventDisplayTitle = event.getProcessEventOtherTitle();
            // Events left blank or "Untitled" are named by their ID in the message.
            if (processEventDisplayTitle.equals("") || processEventDisplayTitle.equals("Untitled")) {
                processEventDisplayTitle = event_id;
            }

            if (((event.getProcessEventType() != null) && event.getProcessEventType().getLabel().equals(""))
                    || ((event.getProcessEventSoftware() != null) && event.getProcessEventSoftware().getLabel().equals(""))
                    || ((event.getProcessEventOperator() != null) && event.getProcessEventOperator().getLabel().equals(""))
                    || ((event.getProcessEventOrg() != null) && event.getProcessEventOrg().getLabel().equals(""))) {
                JOptionPane.showMessageDialog(currentFrame, "Please fill in all the mandatory fields marked with * at event: " + processEventDisplayTitle);
                return false;
            } else if (event.getProcessEventStartDate().equals("")) {
                JOptionPane.showMessageDialog(currentFrame, "Please insert value for start date of the process event at event: " + processEventDisplayTitle);
                return false;
            } else if (!datutls.checkValidStringFormat(event.getProcessEventStartDate())) {
                JOptionPane.showMessageDialog(currentFrame, "Please insert value for start date at the valid format at event: " + processEventDisplayTitle);
                return false;
            } else if ((!event.getProcessEventEndDate().equals("")) && (!datutls.checkValidStringFormat(event.getProcessEventEndDate()))) {
                JOptionPane.showMessageDialog(currentFrame, "Please insert value for end date at the valid format at event: " + processEventDisplayTitle);
                return false;
            }
        }
        return true;
    }

    private void printDigObjectsVector(java.util.Vector vec) {
        DigitalObjectDetails cur_obj = null;
        for (int i = 0; i < vec.size(); i++) {
            cur_obj = (DigitalObjectDetails) vec.elementAt(i);
        }
    }

    /**
     * Asks before discarding unsaved changes and returns false if the user declines. On confirm it
     * closes other frames, and for "create" or "update" opens the matching form and disables this
     * frame; "load" returns true so the caller continues with its file chooser.
     */
    private boolean showExitingWarningMessage(String action) {
        String message = "Your changes will not be ingested to the RI, do you want to continue?";

        if (JOptionPane.showConfirmDialog(null, message, "Warning",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            frhandler.closeOtherOpenedFrames();
            if (action.equals("create")) {
                new createNewEvent().setVisible(true);
                getFrame().setEnabled(false);

            } else if (action.equals("update")) {
                new updateEvent().setVisible(true);
                getFrame().setEnabled(false);

            } else if (action.equals("load")) {
            }
        } else {
            return false;
        }
        return true;
    }


      private boolean checkIfExistingZipShouldBeWipedOut(DigitalObjectDetails[] dig_obj_arr) {
            String datafile = "";
            if ((ehand.getActiveDigitalObjectsCardinality(dig_obj_arr) > 1) && dig_obj_arr != null && dig_obj_arr.length > 1) {
            for (int i = 0; i < dig_obj_arr.length; i++) {
                if (dig_obj_arr[i].RI_located && !dig_obj_arr[i].to_be_deleted) {
                    datafile = dig_obj_arr[i].getDatafile();
                    if (datafile.endsWith(".zip")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Turns the main buttons and output controls on or off around an ingestion and selects tab 0.
     * In update mode Save stays disabled, and an intermediate event has its output controls locked
     * again after they were re-enabled.
     */
    private void changeActionButtons(boolean enabled) {
        NewEventButton.setEnabled(enabled);
        UpdateEventButton.setEnabled(enabled);
        LoadEventButton.setEnabled(enabled);
        AllTabs.setSelectedIndex(0);
        clearOutputDigitalObjects.setEnabled(enabled);
        browseOutputDigitalObjects.setEnabled(enabled);
        AllTabs.setEnabled(enabled);
        IngestProcessEventButton.setEnabled(enabled);
        OutputDigitalObjectsList.setEnabled(enabled);
        startupCheckbox.setEnabled(enabled);
        startupObjectCombo.setEnabled(enabled);
        if (update) {
            SaveEventButton.setEnabled(false);
            if (isIntermediate){
                 disableIntermediateComps();
            }
        } else {
            SaveEventButton.setEnabled(enabled);
        }

    }

    // start of Intermediate Process ingestion handling
    static String uncommited_trans_msg = "ingestIMProcessesAndGhostFiles_in_SingleTransaction_ID:";

    /**
     * Wraps a transaction ID in the marker text; for example ID "tx1" yields the marker followed
     * by "tx1".
     */
    private String mark_uncommited_intermediate_transaction(String transaction_ID) {
        return uncommited_trans_msg + transaction_ID;
    }

    /**
     * Commits the open intermediate transaction when the result text starts with the marker. The
     * ID is taken as everything after the last colon, which is the colon ending the marker. A
     * commit failure is shown and returns false.
     */
    private boolean commit_intermediate_transaction(SimpleIngestionResult res) throws URISyntaxException {
        String message = res.getResultXML();
        String uncommited_transaction_str = "";
        if (message.startsWith(uncommited_trans_msg)) {
            URI uncommited_transaction = null;
            try {
                uncommited_transaction_str = message.substring(message.lastIndexOf(":") + 1);
                uncommited_transaction = new URI(uncommited_transaction_str);
                System.out.println("RI-REP--Uncommited Transaction:" + uncommited_transaction_str);
                ehand.getRepositoryInfrastructure().commitUserTransaction(uncommited_transaction);
            } catch (RIException ex) {
                System.out.println("commit_intermediate_transaction, ID not commited : " + uncommited_transaction.toString());
                JOptionPane.showMessageDialog(currentFrame, "The intermediate process(es) could not be committed! " + ex.getMessage());
                return false;
            }
        }
        return true;
    }
        // end of Intermediate Process ingestion handling

    @Action(block = Task.BlockingScope.ACTION)
    public Task startCount() {
        Task mytask = new BackgroundTask(getApplication());
        return mytask;
    }

    /**
     * Background task that disables the controls, closes other frames and calls ingestNOW. The
     * controls are enabled again only if no measurement was started or it has already finished;
     * otherwise they are left disabled here.
     */
    @SuppressWarnings("all")
    private class BackgroundTask extends org.jdesktop.application.Task<Object, Void> {

        BackgroundTask(org.jdesktop.application.Application app) {
            super(app);
        }

        @Override
        protected Object doInBackground() throws URISyntaxException {
            changeActionButtons(false);
            frhandler.closeOtherOpenedFrames();
            ingestNOW();
            if (tmth==null||tmth.isFinished())
                changeActionButtons(true);
            return null;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel AcqEventTab;
    /**
     * Tabs in order: output files, process details, input objects, documentation.
     */
    private JTabbedPane AllTabs;
    private JButton Clear_digitalobjects_fromRI;
    private JLabel DateFormatLabel;
    private JLabel DateFormatLabel1;
    private JButton DescribeNewProcess;
    /**
     * The documentation description and list are static so CommonViewUtils and other forms can
     * reach them without a view reference.
     */
    public  static JTextArea DocEventSetupDescription;
    private JPanel DocumentaionTab;
    public static JList DocumentationFilesList;
    private JButton IngestProcessEventButton;
    public static JList InputDigitalObjectsList;
    private JPanel InputDigitalObjectsTab;
    public static JList IntermediateInputObjFromProcessesList;
    private JLabel LOGO;
    private JScrollPane LeftScroll;
    public static JComboBox LegalBodyComboProcessEvent1;
    private JButton LoadEventButton;
    private JButton NewEventButton;
    private JPanel OutputDigitalObjectTab;
    private JScrollPane OutputDigitalObjects;
    public static JList OutputDigitalObjectsList;
    public static JComboBox PersonComboProcessEvent1;
    public static JTextArea ProcessEventDescription;
    public static JTextField ProcessEventEndDate;
    public static JTextField ProcessEventOtherTitle;
    public static JTextField ProcessEventStartDate;
    private JPanel ProcessEventTab;
    public static JTextField ProcessEventTitle;
    public static JComboBox ProcessEventType1;
    public  static JList ProcessEventsScrollList;
    private JButton QueryEvents;
    private JButton SaveEventButton;
    public static JComboBox SoftwareComboProcessEvent1;
    public static JTextArea SoftwareParametersProcessEvent;
    private JButton UpdateEventButton;
    private JButton about;
    private JButton addRemoveOperator1;
    private JButton addRemoveOrganization;
    private JButton addremoveSoftware1;
    private JButton addremoveType1;
    private JButton browseDocFiles;
    private JButton browseOutputDigitalObjects;
    private JButton browseParamFile;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JButton clearDocFiles;
    private JButton clearOutputDigitalObjects;
    private JButton editOperator1;
    private JButton editOrganization1;
    private JButton editSoftware1;
    public static JLabel elapsed_label;
    public static JCheckBox generateZipForFiles;
    private JButton help;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollBar jScrollBar1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JButton newOperator1;
    private JButton newOrganization1;
    private JButton newSoftware1;
    public static JCheckBox noInputRequired;
    public static JButton pendingUploadsButton;
    public static JTextField personDays;
    public static JProgressBar progressBar;
    private JScrollPane softParamsProcessEvent;
    public static JTextField softwareSetupFiles;
    public static JCheckBox startupCheckbox;
    public static JComboBox startupObjectCombo;
    public static JLabel statusAnimationLabel;
    private JLabel statusEventLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    public static JLabel statusProjectLabel;
    public static JLabel time_slot;
    public static JLabel uploadsNumber;
    // End of variables declaration//GEN-END:variables

    private final Timer messageTimer;
    /**
     * Static so code outside this view can stop or start the busy animation.
     */
    public  static Timer busyIconTimer;
    private Icon idleIcon;
    /**
     * Sized to the fifteen icon resources the constructor loads by index.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    private JDialog aboutBox;
    /**
     * Initialized during field setup, after the superclass constructor has run, so it is the frame
     * the constructor sizes; it serves as the parent of this view's dialogs.
     */
    public JFrame currentFrame = this.getFrame();
}
