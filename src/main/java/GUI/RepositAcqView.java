/*
 * Implements the Swing view for editing a single acquisition event. The form spans four tabs:
 * output files, event details, setup devices and documentation. Its values can be serialized to an
 * ".ac" file, restored from one, or ingested through a SimpleIngestionHandler. Chosen files live
 * in public static Vectors of DigitalObjectDetails: the constructor clears them, the file choosers
 * fill them, restoreEvent replaces them, and saveEvent and ingestNOW read them. prepareDocEvent
 * folds the documentation tab into one DocumentationEvent. The ingest button starts a background
 * task that disables the buttons, runs ingestNOW (validate, ingest the acquisition, then the
 * documentation event) and re-enables them.
 */
package GUI;

import Combos.ArrayUtils;
import Combos.ComboItem;
import Combos.ComboListener;
import Combos.DateUtils;
import Combos.InitCombos;
import Combos.InvalidCharListener;

import Forms.createAcqLocation;
import Forms.createDigitalDevice;
import Forms.createDigitalObject;
import Forms.createLegalBody;
import Forms.createNewEvent;
import Forms.createPerson;
import Forms.createPhysicalObject;
import Forms.createSoftware;
import Forms.updateEvent;

import MultipleCombos.MCombo;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import UserSelections.AcquisitionEvent;
import UserSelections.ActiveEvent;
import UserSelections.DigitalObject;
import UserSelections.DocumentationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.Timer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;

/**
 * The frame, menu bar and status bar are handed to the FrameView at the end of initComponents.
 * Most form widgets are public static fields, so building a second view reassigns them, and static
 * readers such as getCurrentStartDate then see the newest view's widgets.
 */
public class RepositAcqView extends FrameView {

      /**
       * Filled by showOutputFileChooser, which skips any path already present. In update mode,
       * clearing marks entries for deletion rather than removing them. restoreEvent may replace
       * this reference with the vector read from a file, so a caller holding the old reference
       * keeps the old contents.
       */
      public static Vector SelectedOutputDigitalObjectsVector = new Vector();  //This holds all the output digital objects of the current acquisition, selected from the filechooser
      /**
       * Outside update mode this holds at most one entry, because the chooser drops index 0 before
       * adding. In update mode the previous entry stays. ingestNOW or ConfFileKeyReleased then
       * mark it for deletion and move it to the end.
       */
      public static Vector SelectedSetupConfFilesVector = new Vector();  //Vector to hold the selected conf files though the respective File Chooser  (only objects of type : DigitalObjectDetails)
      /**
       * Follows the same single-slot rule as the setup configuration vector. Outside update mode a
       * new choice replaces the old one. In update mode the old entry is kept and later marked to
       * be deleted and moved behind the new one.
       */
      public static Vector SelectedCalibrationFilesVector = new Vector();  //Vector to hold the selected calibration files though the respective File Chooser
      /**
       * Holds zero or one DocumentationEvent. prepareDocEvent empties it before adding, and
       * restoreEvent and prepareDocEvent read only its last element.
       */
      public static Vector DocumentationEventsVector = new Vector();  //Vector to hold the DocumentationEvent object plus the array of files belong to each Documentation Event
      /**
       * Entries are added by showDocFileChooser only for extensions with a known mimetype.
       * buildingDocFilesList hides entries flagged to be deleted, which is how clearing works in
       * update mode.
       */
      public static Vector DocumentationFilesVector = new Vector(); //Vector to hold the documentation files

    /**
     * prepareDocEvent declares a local variable with the same name, so the label it builds is
     * stored there and this field keeps its initial empty value.
     */
    private  String doctitle = "";  //This String holds the title of the Documentation Event for this acquisition event

    /**
     * Static, so the value outlives a single view. prepareDocEvent sets it to a fresh "uuid:" id
     * unless an update is editing a loaded DocumentationEvent, in which case it reuses that
     * event's id.
     */
    private static String docEventID = ""; //This String holds the uuid of the Documentation Event for this acquisition event
    /**
     * Rebuilt by ingestNOW from SelectedOutputDigitalObjectsVector on every ingest attempt, before
     * validation. The same array is then passed to zipChecking, settingMultiPartObject and
     * createAcquisitionEvent.
     */
    public static DigitalObjectDetails [] all_dig_obj_details;

    /**
     * Used by restoreEvent to turn a stored datafile path into a bare file name for the text
     * fields. For example, "/data/run1/cal.txt" is cut after the last separator to "cal.txt".
     */
    private String fs = System.getProperty("file.separator");

    private String currentMimeTypeDescription = ""; //This holds the current mimetype description

    /**
     * ingestNOW compares the summed file size against this value with a strict greater-than. A
     * total of 10.5 shows the notice as "10 MB" after the int cast, while exactly 10 shows
     * nothing.
     */
    private double largeFilesThresold = 10;

    /**
     * Left null when the view is opened with mainButtonAction "default". The constructor assigns
     * it only after initComponents has run, so createAckEventLabel returns an empty title during
     * construction, because it checks this for null.
     */
    SimpleIngestionHandler ehand = null;

    /**
     * Marks that the view edits an event already in the repository. In update mode Save is
     * disabled, clearing marks objects for deletion instead of removing them, ingestNOW converts
     * the vector directly, and ingestion runs only after zipChecking returns true.
     */
    private boolean update = false;
    /**
     * Stays null until startMeasuring first runs. The TaskMonitor listener ignores every task
     * event while it is null, and BackgroundTask re-enables the buttons only if it is null or
     * reports finished.
     */
    MeasuringThread tmth;
    /**
     * Wall-clock milliseconds at the start of ingestion, handed to MeasuringThread as its
     * reference point.
     */
    private long startTime=0;
    /**
     * Replaced by the repository's mimetype table in the constructor whenever the view is not
     * opened with "default".
     */
    private Hashtable mimetype_hash = new Hashtable();
    private retrieveRIEntities rie;

    /**
     * Set to true only by loadEvent, when a file opened through the Load button names an event id
     * that already exists. Nothing in this class sets it back. While true, restoreEvent drops
     * output and documentation files, and ingestNOW generates a new acquisition id.
     */
    private boolean inTemplateMode = false;

    /**
     * Takes the values "default", "load", "create", "update" or "". The constructor uses it to
     * decide whether to wire the handler. loadEvent and restoreEvent test for "load", and
     * restoreEvent clears it after a template load.
     */
    private String mainButtonAction = "";

    private InitCombos incom = new InitCombos();


    /**
     * Queried for the parent project dates in both initComponents and prepareDocEvent.
     */
    private retrieveRIEntities ret = null;

    private ArrayUtils arut = new ArrayUtils();

    private FrameHandling frhandler = new FrameHandling();
    private CommonViewUtils cvu = new CommonViewUtils();

    /**
     * Stays "" until ingestNOW assigns it, so a save made before any ingest passes an empty parent
     * id to prepareDocEvent.
     */
    private String acqID = "";


    /**
     * The constructor swaps this for a message about pending uploads when the handler does not
     * upload synchronously.
     */
    private String successful_ingest_msg = "All data and metadata were ingested succesfully! Do you want to continue?";


    /**
     * The update flag and mainButtonAction are stored only after initComponents, so the widget
     * setup cannot depend on them. The static vectors are cleared before the form is reset, so
     * choices from an earlier view do not carry over.
     */
    public RepositAcqView(SingleFrameApplication app, boolean update,String mainButtonAction) {
        super(app);
        JFrame windowFrame = super.getFrame();

        // Sets a resizable frame with a preferred size of 1000 by 600. The layouts built in
        // initComponents stretch to fill it.
        windowFrame.setResizable(true);
        windowFrame.setPreferredSize(new java.awt.Dimension(1000, 600));

        // The field starts as null, so this branch always runs. It must come before
        // initComponents, which fills the date fields from the parent project through this object.
        if (ret == null) {
            ret = new retrieveRIEntities();
        }

       // Creates every widget. Any line below that touches a widget depends on this call having
       // run first.
       initComponents();
       this.AllTabs.setSelectedIndex(0);
       this.update = update;
       this.mainButtonAction = mainButtonAction;
       // initComponents leaves this combo editable. restoreEvent temporarily makes it editable
       // again, because a non-editable JComboBox ignores setSelectedItem for an object that is not
       // in its model.
       startupObjectCombo.setEditable(false);

       if (!mainButtonAction.equals("default")) {
            // Shares the handler owned by selectEvent instead of creating one. ingestNOW reads
            // selectEvent.ehand directly, so both refer to the same object.
            ehand = selectEvent.ehand;
            rie = new retrieveRIEntities();
            mimetype_hash = rie.getAllMimetypes();

            // When uploads are asynchronous, the success prompt warns about pending uploads.
            // ingestNOW then keeps the frame open after a "No" answer instead of exiting.
            if (!ehand.inSyncUpload())successful_ingest_msg = "Metadata were ingested succesfully! Before closing please check the status bar for pending uploads.\n Do you want to proceed to another action?";

       }


       // changeActionButtons keeps Save disabled in update mode as well, so re-enabling after
       // ingestion does not turn it back on.
       if(update)SaveEventButton.setEnabled(false);

       //Clear the static vectors before working with acq view
       SelectedOutputDigitalObjectsVector.clear();
       SelectedSetupConfFilesVector.removeAllElements();
       SelectedCalibrationFilesVector.removeAllElements();
       DocumentationEventsVector.removeAllElements();
       DocumentationFilesVector.removeAllElements();

       // Resets the combos, the setup text and the file labels. The date fields keep the parent
       // project dates that initComponents filled in.
       this.clearAckEventForm();

       // Shows the project and event titles held in ActiveEvent, which were set before this view
       // was opened.
       String project_label = ActiveEvent.eventProjectTitle;
       statusProjectLabel.setText("Project: "+project_label);
       statusEventLabel.setText("Event: " +ActiveEvent.getActiveEventTitle());

       // Replaces the list model built in initComponents with one holding the current
       // AckEventTitle text.
       this.initiateLeftCombo();


        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // The timeout comes from the resource map. The timer is one-shot and is restarted by each
        // "message" event, so the last message stays visible for one full timeout.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }

        });
        messageTimer.setRepeats(false);
        // Loads the icons named StatusBar.busyIcons[0] up to StatusBar.busyIcons[14], filling all
        // fifteen slots of busyIcons.
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                 // Cycles through the icons modulo the array length, so index 14 wraps back to 0.
                 busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                 statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }

        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Every branch requires tmth to be non-null, so task progress and messages appear in the
        // status bar only after startMeasuring has created a MeasuringThread.
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // The "started" branch resets the animation to frame 0 only if it is not already
                // running, then shows an empty progress bar.
                if ("started".equals(propertyName) && tmth!=null) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setValue(0);
                } else if ("done".equals(propertyName) && tmth!=null) {
                    // The "done" branch stops the animation and restores the idle icon. Hiding the
                    // progress bar is left to finishMeasuring.
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                } else if ("message".equals(propertyName) && tmth!=null) {
                    // A null message clears the label, and restarting the timer schedules it to be
                    // cleared again after the timeout.
                    String text = (String)(evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName) && tmth!=null) {
                    // The task's progress value is an Integer, and the bar is switched to
                    // determinate mode so that the value is drawn.
                    int value = (Integer)(evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }

            }

        });

    }

    /**
     * Bound to LoadEventButton through the action map. It asks for confirmation first, and a "No"
     * answer leaves everything unchanged.
     */
    @Action

    public void showGeneralFileChooser() throws IOException, ClassNotFoundException {
        // Set before the warning so that loadEvent recognises a Load-button load when deciding on
        // template mode.
        this.mainButtonAction = "load";
        String filename = "";
        boolean cont = showExitingWarningMessage(this.mainButtonAction);
        if (cont) {
            filename = cvu.showGeneralFileChooser();
            // Remembers the chosen folder for later choosers. For example, "/home/u/ev_1.ac"
            // leaves "/home/u". An empty name skips this step.
            if(!filename.equals(""))
                 selectEvent.global_user_dir = filename.substring(0,filename.lastIndexOf(File.separator));
            // Runs even for an empty name. In that case loadEvent matches neither extension and
            // only closes the default frame.
            loadEvent(filename);
        }
    }


    /**
     * Bound to jButton2. It picks one calibration file, shows its name in CalibFile, and records
     * it with a guessed mimetype.
     */
    @Action
    public void showCalibFileChooser() {

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setCurrentDirectory(new File(selectEvent.global_user_dir));
        JFrame mainFrame = Reposit.getApplication().getMainFrame();
        // Cancelling returns before the directory, the field or the vector changes.
        if(fc.showOpenDialog(mainFrame)!=JFileChooser.APPROVE_OPTION) return;
        File sfile;

        String curfilename = "", curextention="", filepath="";
        // This placeholder id is replaced when the object is ingested. Until then it only keeps
        // entries apart inside the vectors.
        String object_id = "uuid:"+UUID.randomUUID().toString();  //Temporarily set the object id to the DigitalObjectDetails structure
        RepositLib.Dimension[] dim_array = new RepositLib.Dimension[0];
        String[] type = new String[1];
        String mimetype_str = null;

        sfile = fc.getSelectedFile();

        if(sfile!=null){

        filepath = sfile.getAbsolutePath();
        selectEvent.global_user_dir = filepath.substring(0,filepath.lastIndexOf(File.separator));

        // Takes the text after the last dot, so "scan.tar.gz" gives "gz". A name without a dot
        // gives index 0, and the whole path is used as the extension.
        curextention = filepath.substring(filepath.lastIndexOf(".")+1);
        // An unrecognised extension is still accepted and stored with the handler's
        // unknown_mimetype, unlike documentation files, which are rejected.
        URI mimetype_uri = ehand.getMimetypeByExt(curextention);
                if(mimetype_uri==null){
                       mimetype_str = ehand.unknown_mimetype;
                }else{
                       mimetype_str = mimetype_uri.toString();
                 }
                type[0] = mimetype_str;

        CalibFile.setText(sfile.getName());
        // Outside update mode the single existing entry is removed first, so the vector keeps only
        // the newest choice. In update mode both are kept for ingestNOW to sort out.
        if(!this.update && SelectedCalibrationFilesVector.size()==1) {
            this.SelectedCalibrationFilesVector.remove(0);
        }
        // All three trailing flags start false, so the new entry is neither marked for deletion
        // nor treated as already stored.
        this.SelectedCalibrationFilesVector.addElement(new DigitalObjectDetails(object_id, filepath, type,"",dim_array, "","","",false,false,false));
        }
    }

    /**
     * Bound to browseDocFiles. Several files can be chosen at once, and each accepted file becomes
     * a DigitalObjectDetails in DocumentationFilesVector.
     */
    @Action
    public void showDocFileChooser() {

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);

        // Opens in the last folder used by any chooser in the application, because the folder is
        // kept in a static field of selectEvent.
        String global_user_dir = selectEvent.global_user_dir;
        fc.setCurrentDirectory(new File(global_user_dir));
        JFrame mainFrame = Reposit.getApplication().getMainFrame();
        if(fc.showOpenDialog(mainFrame)!=JFileChooser.APPROVE_OPTION) return;

        File curfile = null;
        String curfilename = "", curextention="";
        File [] sfiles = fc.getSelectedFiles();

        // A fresh id is drawn again for each file inside the loop, so this first value is never
        // stored.
        String object_id = "uuid:"+UUID.randomUUID().toString();  //Temporarily set the object id to the DigitalObjectDetails structure
        RepositLib.Dimension[] dim_array = new RepositLib.Dimension[0];
        String[] empty_array = new String[0];
        
        for(int cnt = 0; cnt < sfiles.length ; cnt++){

         object_id = "uuid:"+UUID.randomUUID().toString();  //Temporarily set the object id to the DigitalObjectDetails structure

        curfile = sfiles[cnt];
        curfilename = curfile.getAbsolutePath();
        // Uses the same last-dot rule as the other choosers, so "notes.v2.pdf" gives "pdf".
        curextention = curfilename.substring(curfilename.lastIndexOf(".")+1);

        if(curfile != null){
             // Updated for every accepted or rejected file, so the next chooser opens in the
             // folder of the last file in the selection.
             selectEvent.global_user_dir = curfilename.substring(0,curfilename.lastIndexOf(File.separator));

                // Only extensions that map to a mimetype are added. Their type array is left empty
                // here, while the other choosers store a type string.
                if(ehand.getMimetypeByExt(curextention)!=null){ //check mime type of file
                       //check if file is already in the list
                      if((DigitalObject.getDigitalObjectDetailsByFullFilename(curfilename, DocumentationFilesVector)==null)&&(DigitalObject.getDigitalObjectDetailsByID(object_id,DocumentationFilesVector )==null)) {
                      // The check above skips a file whose full path is already listed. The id
                      // test is against a freshly drawn uuid, so in practice only the path test
                      // removes duplicates.
                      DocumentationFilesVector.addElement(new DigitalObjectDetails(object_id, curfilename,empty_array,"",dim_array, "","","",false,false,false));
                      // Rebuilds the visible list after each added file, so a selection of three
                      // new files rebuilds the list three times.
                      buildingDocFilesList();
                      }

                }else{
                         // Only the bare name appears in the rejection dialog. Each unsupported
                         // file gets its own dialog, and the rest of the selection is still
                         // processed.
                         curfilename = curfile.getName();                    
                        JOptionPane.showMessageDialog(this.getFrame(), "Unsupported mimetype extension for: " + curfilename + ".Please choose another file");                
                    }
        
           }
        }

    }


 /**
  * Builds or drops the single DocumentationEvent for the parent event id. It returns true only
  * when an update is editing a documentation event whose id already exists in the repository,
  * which tells ingestDocumentationEvent to update rather than create.
  */
 private boolean prepareDocEvent(String parent_event_id, boolean update){

      DocumentationEvent docevent = null;
      boolean updateDoc = false;

      // Chooses the id three ways. A new event gets a fresh uuid. An update with a stored event
      // reuses that event's id. An update without a stored event gets a fresh uuid with updateDoc
      // false.
      if(!update)docEventID = "uuid:"+UUID.randomUUID().toString();
      else if ((update)&& (!this.DocumentationEventsVector.isEmpty())) {
        docevent = (DocumentationEvent) DocumentationEventsVector.lastElement();
        docEventID = docevent.getDocId();
                    // Even with a reused id, updateDoc becomes true only if the repository already
                    // holds that id. A documentation event that was saved but never ingested is
                    // therefore created.
                    if(ehand.checkIfExistsID(docEventID)) updateDoc = true;
       
      }else{
           docEventID = "uuid:"+UUID.randomUUID().toString();
           updateDoc = false;
      }

    // An event is built when at least one documentation file counts as a digital object or the
    // description is non-empty. A description alone is enough.
    if((arut.vectorContainsDigObjects(this.DocumentationFilesVector))||(!this.DocEventSetupDescription.getText().equals("")))
    {
              // The label comes from the form's start date and the displayed text of the physical
              // object and location combos, as formatted by the handler.
              String doctitle = this.ehand.createDocEventLabel(getCurrentStartDate(), this.PhysicalObjectComboAcqObject1.getSelectedItem().toString(), this.PlaceComboAcqLocation1.getSelectedItem().toString());
              // The device, types, organisations and operators come from the same combos as the
              // acquisition, so the documentation event mirrors them.
              String [] device_id_str = incom.getMultiComboValue(this.DeviceComboSetupTab, "DigitalDevice");
              String [] type_str = incom.getMultiComboValue(this.AckEventType1, "AcqEventTypes");
              String [] org_id_str = incom.getMultiComboValue(this.LegalBodyComboAckEvent1, "LegalBody");
              String [] operator_id_str = incom.getMultiComboValue(this.PersonComboAcqEvent1, "Person");

              retrieveRIEntities retri = new retrieveRIEntities();
              String project_id = ActiveEvent.getActiveEventProjectID();
              // The documentation event takes its dates from the parent project, not from the
              // acquisition's date fields.
              String start_date = retri.getParentEventStartDate(project_id);
              String end_date = retri.getParentEventEndDate(project_id);
              // Location is a one-element array holding an empty string, not an empty array.
              String [] location = new String[1];
              location[0] = "";
              
              EventDetails doc_event_details = new EventDetails(type_str, org_id_str, operator_id_str, start_date, end_date,location);

              String docEventDescription = this.DocEventSetupDescription.getText();
              // The array handed to the event is built from the vector as it stands, including
              // entries flagged to be deleted.
              DigitalObjectDetails[] doc_files_details = arut.fromVectorToDigitalObjectDetailsArray(this.DocumentationFilesVector);

              // The event also keeps the current list model of DocumentationFilesList, which
              // restoreEvent later puts back on the list.
              docevent = new DocumentationEvent(docEventID, doc_event_details, doc_files_details, doctitle, project_id, parent_event_id, type_str, org_id_str,operator_id_str,device_id_str,docEventDescription, this.DocumentationFilesList.getModel(),updateDoc);
              // Clearing first keeps the vector at exactly one event, because callers read only
              // its last element.
              DocumentationEventsVector.removeAllElements();
              DocumentationEventsVector.add(docevent);
    }else{
        
        // Nothing is left to document. If an update had a stored event, it is wiped from the
        // repository using the id chosen above before the vector is emptied.
        if(update && (!this.DocumentationEventsVector.isEmpty())){
            cvu.wipeOutDocumentationEvent(docEventID,parent_event_id);
        }

        this.DocumentationEventsVector.removeAllElements();

    } //finished with preparation of documentation event

// A caller saving to disk ignores this value. ingestNOW passes it on to ingestDocumentationEvent.
return updateDoc;
}



  /**
   * Rebuilds DocumentationFilesList from DocumentationFilesVector, skipping entries flagged to be
   * deleted, then lets DigitalObject.setDigitalObjectList pair the vector with the list.
   */
  private void buildingDocFilesList(){

         ArrayList outobjfilelist = new ArrayList();
         ArrayUtils arutils = new ArrayUtils();
         String fs = System.getProperty("file.separator");
         String filename = "";
         String clearfilename = "";

          for (int i=0; i<DocumentationFilesVector.size(); i++) {
           DigitalObjectDetails digobject = (DigitalObjectDetails)DocumentationFilesVector.get(i);

            //An xoum emfanistei tessera dediomenou gia diagrafh tote den to emfanizoyme sth list
            if((!digobject.isToBeDeleted())){
            filename = digobject.getDatafile();
            // Shows only the part after the last separator. On Windows, "C:\docs\a.pdf" gives
            // "a.pdf".
            clearfilename = filename.substring(filename.lastIndexOf(fs)+1);
            outobjfilelist.add(new ComboItem(filename, clearfilename));
            }
         }
         // The items are built through a combo box model, which the JList accepts because
         // DefaultComboBoxModel is also a ListModel.
         DocumentationFilesList.setModel(new javax.swing.DefaultComboBoxModel(arutils.fromArrayListToComboArray(outobjfilelist)));
          DigitalObject.setDigitalObjectList(DocumentationFilesVector,DocumentationFilesList);

         System.out.println("DocumentationFilesVector........."+DocumentationFilesVector.toString());
    }

    /**
     * Bound to the about button. Building and showing the dialog is left to CommonViewUtils, given
     * the aboutBox field.
     */
    @Action
    public void showAboutBox() {
        cvu.showAboutBox(aboutBox);
    }


    /**
     * Bound to jButton1. It mirrors showCalibFileChooser but fills ConfFile and
     * SelectedSetupConfFilesVector.
     */
    @Action
    public void showConfFileChooser() {

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setCurrentDirectory(new File(selectEvent.global_user_dir));

        String curfilename="", curextention="", filepath="";
        String object_id = "uuid:"+UUID.randomUUID().toString();  //Temporarily set the object id to the DigitalObjectDetails structure
        RepositLib.Dimension[] dim_array = new RepositLib.Dimension[0];
        String[] type = new String[1];
        String mimetype_str = null;

        JFrame mainFrame = Reposit.getApplication().getMainFrame();
        // Cancelling returns before anything changes. The placeholder id and arrays built above
        // are then simply dropped.
        if(fc.showOpenDialog(mainFrame)!=JFileChooser.APPROVE_OPTION) return;

        File sfile = fc.getSelectedFile();

        if(sfile!=null){
        curfilename = sfile.getAbsolutePath();
        // curfilename and filepath hold the same absolute path. The first gives the extension and
        // the second is stored in the object details.
        curextention = curfilename.substring(curfilename.lastIndexOf(".")+1);

        filepath = sfile.getAbsolutePath();
        // Keeps the folder for the next chooser. For example, "/cfg/scanner.xml" leaves "/cfg".
        selectEvent.global_user_dir = filepath.substring(0,filepath.lastIndexOf(File.separator));

       // An unknown extension falls back to the handler's unknown_mimetype instead of rejecting
       // the file.
       URI mimetype_uri = ehand.getMimetypeByExt(curextention);
                if(mimetype_uri==null){
                    mimetype_str = ehand.unknown_mimetype;
                }else{
                    mimetype_str =  mimetype_uri.toString();
                 }
        type[0] = mimetype_str;

        ConfFile.setText(sfile.getName());
        // Outside update mode the old configuration entry is dropped, keeping one entry. In update
        // mode ingestNOW later finds two entries and marks the older one for deletion.
        if(!this.update && SelectedSetupConfFilesVector.size()==1) {
            this.SelectedSetupConfFilesVector.remove(0);
        }
        this.SelectedSetupConfFilesVector.addElement(new DigitalObjectDetails(object_id, filepath, type,"",dim_array,"","","", false, false, false));
        }
    }

    /**
     * Bound to browseOutputDigitalObjects. Every chosen file is accepted, and an unknown extension
     * gets unknown_mimetype. Files already in the vector, matched by full path, are skipped.
     */
    @Action
    public void showOutputFileChooser() {

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fc.setMultiSelectionEnabled(true);
        fc.setCurrentDirectory(new File(selectEvent.global_user_dir));
        JFrame mainFrame = Reposit.getApplication().getMainFrame();
        // Cancelling leaves both the vector and the list unchanged.
        if(fc.showOpenDialog(mainFrame)!=JFileChooser.APPROVE_OPTION) return;

        File[] sfiles = fc.getSelectedFiles();
        File curfile = null;
        String curfilename = "", curextention="";
        String object_id = "";
        RepositLib.Dimension[] dim_array = new RepositLib.Dimension[0];
        String timestamp = "";

        // A single one-element array is reused for every file in the selection and passed to each
        // DigitalObjectDetails.
        String [] dataobj_types = new String[1];
           dataobj_types[0] = "";

        URI mimetypeID = null;


        for(int cnt = 0; cnt < sfiles.length ; cnt++){

        // Each file gets its own placeholder uuid, so two files chosen together never share an id.
        object_id = "uuid:"+UUID.randomUUID().toString();  //Temporarily set the object id to the DigitalObjectDetails structure

        curfile = sfiles[cnt];
        curfilename = curfile.getAbsolutePath();
        // Uses the last-dot rule, so "mesh.obj" gives "obj" and "README" gives the whole path.
        curextention = curfilename.substring(curfilename.lastIndexOf(".")+1);


        if(curfile != null){
             // Updated once per file, so the next chooser opens in the folder of the last file in
             // the selection.
             selectEvent.global_user_dir = curfilename.substring(0,curfilename.lastIndexOf(File.separator));

                       //check if file is already in the list 
                      if((DigitalObject.getDigitalObjectDetailsByFullFilename(curfilename, SelectedOutputDigitalObjectsVector)==null)&&(DigitalObject.getDigitalObjectDetailsByID(object_id, SelectedOutputDigitalObjectsVector )==null)) {

                        // The mimetype is looked up only for files not already listed.
                        mimetypeID = ehand.getMimetypeByExt(curextention);

                        // Known and unknown types are both added, with a timestamp from
                        // createFileTimeStamp. The only difference is the stored type string.
                        if(mimetypeID!=null){

                           dataobj_types[0] = mimetypeID.toString();
                     
                           timestamp = cvu.createFileTimeStamp(curfilename);
                           SelectedOutputDigitalObjectsVector.addElement(new DigitalObjectDetails(object_id, curfile.getAbsolutePath(),dataobj_types ,timestamp,dim_array, "","","",false,false,false));  
                                                     
                          }else{
                        
                            // Timestamps are computed from the full path before curfilename is
                            // reduced to the bare name, which the rest of this branch does not
                            // use.
                            timestamp = cvu.createFileTimeStamp(curfilename);
                            curfilename = curfile.getName();
                            dataobj_types[0] = ehand.unknown_mimetype;
                            SelectedOutputDigitalObjectsVector.addElement(new DigitalObjectDetails(object_id, curfile.getAbsolutePath(),dataobj_types ,timestamp,dim_array, "","","",false,false,false));                             
                        }
                       
                      }

           }
        }
        // Refreshes OutputDigitalObjectsList from the vector once the whole selection has been
        // processed.
        DigitalObject.setDigitalObjectList(SelectedOutputDigitalObjectsVector, OutputDigitalObjectsList);

    }
    


/**
 * Replaces the left list with a single entry copied from the AckEventTitle field.
 */
private void initiateLeftCombo(){
        DefaultListModel model = new DefaultListModel();
        model.add(0, this.AckEventTitle.getText());
        this.AckEventScrollList.setModel(model);
}

/**
 * Static so that prepareDocEvent and other classes can read the start date without a view
 * reference. It reads the static field, so it reflects whichever view was built last.
 */
public static String getCurrentStartDate(){

    String sdate = AckEventStartDate.getText();
    // JTextField.getText returns "" for an empty field. This branch only covers a document that
    // returns null.
    if(sdate==null) { sdate = ""; return sdate;}
    else return AckEventStartDate.getText();

}

/**
 * The end-date counterpart of getCurrentStartDate, with the same static-field and null rules.
 */
public static String getCurrentEndDate(){

    String edate = AckEventEndDate.getText();
    if(edate==null) {edate = ""; return edate;}
    else return AckEventEndDate.getText();

}


    /**
     * Serializes the whole form as one AcquisitionEvent to a ".ac" file chosen in a save dialog.
     * Any exception is reported in a dialog instead of being passed to the caller.
     */
    public void saveEvent(String eventID) throws FileNotFoundException, IOException{

    String saved_file = "";
    String file_destination = "";
    try{

    Hashtable activeevent_hashtable = new Hashtable();

    String clearTitle = "";
        
        // Strips the text after the last underscore. "Scan_3" becomes "Scan", "A_B_C" becomes
        // "A_B", and a title without an underscore is kept whole.
        if(ActiveEvent.eventTitle.indexOf("_")!=-1){
            clearTitle = ActiveEvent.eventTitle.substring(0, ActiveEvent.eventTitle.lastIndexOf("_"));
        }else{
            clearTitle = ActiveEvent.eventTitle;
        }
    // loadEvent and restoreEvent read these keys back to restore ActiveEvent and the project
    // label.
    activeevent_hashtable.put("ID", ActiveEvent.eventID);
    activeevent_hashtable.put("Title", clearTitle);
    activeevent_hashtable.put("projectID", ActiveEvent.eventProjectID);
    activeevent_hashtable.put("projectTitle", ActiveEvent.eventProjectTitle);

     boolean generateZipForFiles = this.generateZipForFiles.isSelected();
     boolean hasTexture = this.hasTextureCheckBox.isSelected();

    ListModel output_objects_listmodel = this.OutputDigitalObjectsList.getModel();

    ComboItem ackEventType = null;
    ComboItem ackEventOrg = null;
    ComboItem ackEventOperator = null;
    ComboItem acqLocation = null;
    ComboItem acqObject = null;
    ComboItem device = null;
    ComboItem software = null;
    ComboItem otherdevice = null;
    ComboItem startup_object = null;

    // The editable combos may hold typed text instead of a ComboItem. The first failed cast ends
    // the block, so that field and every later one stay null. If AckEventType1 holds typed text,
    // all nine stay null.
    try{    
            ackEventType = (ComboItem) AckEventType1.getSelectedItem();
            ackEventOrg = (ComboItem) LegalBodyComboAckEvent1.getSelectedItem();
            ackEventOperator = (ComboItem) PersonComboAcqEvent1.getSelectedItem();
            acqLocation = (ComboItem) PlaceComboAcqLocation1.getSelectedItem();
            acqObject = (ComboItem) this.PhysicalObjectComboAcqObject1.getSelectedItem();
            device = (ComboItem) DeviceComboSetupTab.getSelectedItem();
            software = (ComboItem) SoftwareComboSetupTab.getSelectedItem();
            otherdevice = (ComboItem) DeviceComboOtherSetupTab.getSelectedItem();
            startup_object = (ComboItem) startupObjectCombo.getSelectedItem();
       
        }catch(ClassCastException cce){}
    
     // Plain text fields are read directly. None of them is checked here, so incomplete forms can
     // be saved and reloaded later.
     String ackEventStartDate = this.AckEventStartDate.getText();
     String ackEventEndDate = this.AckEventEndDate.getText();
     String ackEventDescription = this.AckEventDescription.getText();
     String otherTitle = this.AckEventOtherTitle.getText();
     String setupChars = this.SetupChars.getText();
     String currentEventTitle = this.AckEventTitle.getText();
     String personDays = this.personDays.getText();

     // Converts the output vector into the array stored with the event. The vector itself is
     // stored as well.
     DigitalObjectDetails[] dig_obj_details = DigitalObject.getAllDigitalObjects(this.SelectedOutputDigitalObjectsVector);

     // Refreshes DocumentationEventsVector from the documentation tab so the file holds its
     // current state. The parent id is acqID, which is "" if nothing has been ingested yet.
     prepareDocEvent(this.acqID, this.update);

     // The static vectors are passed by reference into the event, and restoreEvent later installs
     // the deserialized copies as the new static vectors.
     AcquisitionEvent ackevent_instance = new AcquisitionEvent(activeevent_hashtable, currentEventTitle, otherTitle, hasTexture, generateZipForFiles, output_objects_listmodel, dig_obj_details, ackEventType, ackEventOrg,ackEventOperator, ackEventStartDate, ackEventEndDate, ackEventDescription, acqLocation, acqObject,personDays, device, software, setupChars, otherdevice, this.SelectedOutputDigitalObjectsVector, SelectedSetupConfFilesVector, SelectedCalibrationFilesVector,DocumentationEventsVector,startup_object);
     FileOutputStream fos = null;
     ObjectOutputStream oos;
     
     String clear_event_id = eventID;
         // Drops everything up to the last colon because the id becomes part of a file name.
         // "uuid:1a2b" becomes "1a2b".
         if(eventID.indexOf("uuid:")!=-1){
          clear_event_id = eventID.substring(eventID.lastIndexOf(":")+1);  //becoz this id is written inside a file with : not allowed char
         }
     // The suggested name is the active title, an underscore, the cleaned id and ".ac", for
     // example "Scan_1a2b.ac".
     String saving_title = ActiveEvent.getActiveEventTitle()+"_"+clear_event_id+".ac";
     
     JFileChooser saveDialog = this.cvu.openSaveDialog(saving_title,"Acquisition Event","ac");

        // A null dialog means the user cancelled. Nothing is written and no message is shown.
        if (saveDialog != null) {
        saved_file = saveDialog.getSelectedFile().getName();
        file_destination = saveDialog.getSelectedFile().getAbsolutePath();
        // Appends the extension when it is missing. "event1" becomes "event1.ac", while
        // "event1.ac" is left as it is.
        if(!saved_file.endsWith(".ac")){
            saved_file = saved_file + ".ac";
            file_destination = file_destination + ".ac";
        }

        fos = new FileOutputStream(file_destination);
        oos = new ObjectOutputStream(fos);
        System.out.println("............SAVING:"+saved_file);

        // Remembers the save folder for the next file chooser in the application.
        if(file_destination!=null)selectEvent.global_user_dir = file_destination.substring(0,file_destination.lastIndexOf(File.separator));

        // The write needs every object reachable from the event to be Serializable. A failure
        // surfaces as an exception caught below.
        oos.writeObject(ackevent_instance);

        // The success dialog is shown after writeObject but before the stream is flushed and
        // closed.
        JOptionPane.showMessageDialog(this.currentFrame, "The event succesfully saved to hard disk");
        oos.flush();
        oos.close();
        }

    } catch(Exception general){

      // saved_file starts as "" and is never set to null, so this dialog appears for every caught
      // exception.
      if (saved_file != null ){
        if (general.getMessage() != null)
            JOptionPane.showMessageDialog(this.currentFrame, "Could not save event! " + general.getMessage());
        else
            JOptionPane.showMessageDialog(this.currentFrame, "Could not save event! " + general);
      }

    }

}

/**
 * Opens a saved event by extension. Names containing ".pr" but not ".ac" are handed to a new
 * RepositProcessView, and names containing ".ac" are deserialized and restored here.
 */
public void loadEvent(String filename) throws IOException, ClassNotFoundException {

        AcquisitionEvent loadevent = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;     
        // Matches ".ac" anywhere in the path, so "my.acme.pr" also takes the acquisition branch.
        if(filename.indexOf(".ac")==-1) {
           System.out.println("Trying to open process file while opening an ack view");
           if(filename.indexOf(".pr")!=-1) {
                // Opens the process view in load mode, lets it load the file, makes closing it
                // exit the application, and disables this frame.
                RepositProcessView frv = new RepositProcessView(Reposit.getApplication(),this.update,"load");
                Reposit.getApplication().show(frv);
                frv.loadEvent(filename,true);
                frv.currentFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                this.currentFrame.setEnabled(false);    
            }      
        
        }else if(filename.indexOf(".ac")!=-1){
            // A missing file shows a dialog and leaves fis null, which skips the remaining steps.
            try {
                fis = new FileInputStream(filename);

            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this.currentFrame, "Could not load event from disk! " + ex.getMessage());
            }

            ois = null;
            // An unreadable stream header closes the file and leaves ois null, so no object is
            // read.
            if (fis != null) try {
                ois = new ObjectInputStream(fis);
            } catch (IOException ex) {
                fis.close();
                JOptionPane.showMessageDialog(this.currentFrame, "Could not load event from disk! " + ex.getMessage());
            }
            
            if (ois != null) try {
                // The cast needs an AcquisitionEvent. A file holding another class throws
                // ClassCastException, which neither catch below handles.
                loadevent = (AcquisitionEvent) ois.readObject();
            } catch (IOException ex) { 
                JOptionPane.showMessageDialog(this.currentFrame, "Could not load event! " + ex.getMessage());
            } catch (ClassNotFoundException ex) {
                JOptionPane.showMessageDialog(this.currentFrame, "Could not load event! " + ex.getMessage());
            } finally {
                ois.close();
            }
            
            // Nothing is restored when reading failed, but the default frame is still closed
            // below.
            if(loadevent!=null) {
                Hashtable htable_active = loadevent.getActiveEvent();

                // Ids stored without the prefix get one before the lookup. "1234" becomes
                // "uuid:1234".
                String main_event_id = (String) htable_active.get("ID");
                System.out.println("::::: main_event_id :::::::" +main_event_id );
                if(main_event_id!=null){
                     if(!main_event_id.startsWith("uuid:"))main_event_id = "uuid:" + main_event_id;
                }

                //if 'load' is pressed, check if an event has been ingested, if not do not show info msg and do not load event as a new one.
                if(this.mainButtonAction.equals("load")  && (selectEvent.ehand.checkIfExistsID(main_event_id)) && (!inTemplateMode)){
                        // A Load-button load of an event that already exists in the repository
                        // switches the view to template mode. The saved file then only pre-fills a
                        // new event.
                        JOptionPane.showMessageDialog(this.currentFrame, "Loaded event has been ingested in the RI. Saved event can be used though as a template");
                        this.inTemplateMode = true;
                 }

                // Template mode is passed in as it stands after the check above, so an earlier
                // template load keeps later loads in template mode.
                restoreEvent(loadevent, this.inTemplateMode);
              
            }
          }
          // Closes the default frame on every path through this method, including an empty file
          // name and the process-file branch.
          frhandler.closeDefaultFrame();
}


 /**
  * Copies a deserialized event into ActiveEvent, the widgets and the static vectors. In template
  * mode after a Load-button load, output files, the startup object and documentation files are
  * dropped, and only the documentation description is kept.
  */
 public void restoreEvent(AcquisitionEvent loadevent, boolean inTemplateMode) throws IOException, ClassNotFoundException{

     if(loadevent!=null) {

        Hashtable htable_active = loadevent.getActiveEvent();
        // Copies the id, title, type, parent id and project id from the stored table into the
        // shared ActiveEvent state.
        ActiveEvent.setActiveEventID((String) htable_active.get("ID"));
        ActiveEvent.setActiveEventTitle((String) htable_active.get("Title"));
        ActiveEvent.setActiveEventType((String)htable_active.get("Type"));
        ActiveEvent.setActiveParentEventID((String) htable_active.get("parentID"));
        ActiveEvent.setActiveProjectID((String) htable_active.get("projectID"));

        // This single-entry model is replaced again by initiateLeftCombo near the end of the
        // method.
        DefaultListModel leftmodel = new DefaultListModel();
        leftmodel.add(0, (String) htable_active.get("Title"));
        this.AckEventScrollList.setModel(leftmodel);

        // Each setSelectedItem receives the ComboItem stored at save time. Item listeners on the
        // type, location and object combos may recompute the title while these lines run.
        this.generateZipForFiles.setSelected(loadevent.getGenerateZipForFiles());
        this.hasTextureCheckBox.setSelected(loadevent.getHasTexture());
        this.AckEventType1.setSelectedItem(loadevent.getAckEventType());
        this.LegalBodyComboAckEvent1.setSelectedItem(loadevent.getAckEventOrg());
        this.PersonComboAcqEvent1.setSelectedItem(loadevent.getAckEventOperator());
        this.AckEventStartDate.setText(loadevent.getAckEventStartDate());
        this.AckEventEndDate.setText(loadevent.getAckEventEndDate());
        this.AckEventDescription.setText(loadevent.getAckEventDescription());
        this.AckEventOtherTitle.setText(loadevent.getAckEventOtherTitle());
        this.PlaceComboAcqLocation1.setSelectedItem(loadevent.getAckLocation());
        this.PhysicalObjectComboAcqObject1.setSelectedItem(loadevent.getAckEventPhObject());
        this.DeviceComboOtherSetupTab.setSelectedItem(loadevent.getAckEventOtherDevice());
        
        this.DeviceComboSetupTab.setSelectedItem(loadevent.getAckEventDevice());
        this.SoftwareComboSetupTab.setSelectedItem(loadevent.getAckSoftware());

        if(loadevent.getStartupObject()!=null){
            // The combo is editable only for the assignment, so a loaded item can be selected even
            // though it is not yet in the model, then made non-editable again.
            startupObjectCombo.setEditable(true);
            this.startupObjectCombo.setSelectedItem(loadevent.getStartupObject());
            startupCheckbox.setSelected(true);
             startupObjectCombo.setEditable(false);
        }

        this.SetupChars.setText(loadevent.getAckEventSetupChars());
        this.personDays.setText(loadevent.getAckEventPersonDays());
        String filelabel = "";
        DocumentationEvent docevent = null;

            // The text fields show only the file name of the last stored entry. In update mode
            // that is the newest choice, after older entries were moved behind it.
            if(!loadevent.getSetupConfFilesVector().isEmpty()) {
                DigitalObjectDetails current_dig_obj = (DigitalObjectDetails) loadevent.getSetupConfFilesVector().lastElement();
                filelabel = current_dig_obj.getDatafile().substring(current_dig_obj.getDatafile().lastIndexOf(fs)+1);
                this.ConfFile.setText(filelabel);
            }


            if(!loadevent.getCalibrationFilesVector().isEmpty()) {
                DigitalObjectDetails current_dig_obj = (DigitalObjectDetails) loadevent.getCalibrationFilesVector().lastElement();
                filelabel = current_dig_obj.getDatafile().substring(current_dig_obj.getDatafile().lastIndexOf(fs)+1);
                this.CalibFile.setText(filelabel);
            }

          // The static vector is replaced by the loaded one. Its last element, if any, is the
          // documentation event used below.
          DocumentationEventsVector = loadevent.getDocumentationEventsVector();
          if(!DocumentationEventsVector.isEmpty()){
               docevent = (DocumentationEvent) DocumentationEventsVector.lastElement();   
          }
          
          // Setup and calibration vectors are restored in both modes, so a template keeps its
          // configuration and calibration files.
          SelectedSetupConfFilesVector = loadevent.getSetupConfFilesVector();
          SelectedCalibrationFilesVector = loadevent.getCalibrationFilesVector();

          if(!inTemplateMode){
              // Outside template mode, the saved list model and vector become live, so the output
              // files can be ingested again without re-browsing.
              this.OutputDigitalObjectsList.setModel(loadevent.getOutputObjects());
              SelectedOutputDigitalObjectsVector =  loadevent.getOutputDigitalObjectsVector();

              DocumentationEventsVector = loadevent.getDocumentationEventsVector();
              if(docevent!=null){
                 this.DocEventSetupDescription.setText(docevent.getDocEventDescription());
                 this.DocumentationFilesList.setModel(docevent.getDocfilenames());
                 // Rebuilds DocumentationFilesVector from the files stored inside the
                 // documentation event.
                 DocumentationFilesVector = arut.fromDigitalObjectDetailsArraytoVector(docevent.getDocFilesDetails());
              }

           }else if((inTemplateMode) && (this.mainButtonAction.equals("load"))) {
              // Template mode after a Load-button load drops outputs, the startup choice and
              // documentation files, but keeps the description text.
              SelectedOutputDigitalObjectsVector = new Vector();
              this.OutputDigitalObjectsList.setModel(new javax.swing.DefaultComboBoxModel());
              startupCheckbox.setSelected(false);
              startupObjectCombo.setSelectedItem(null);
              DocumentationEventsVector = new Vector();
              DocumentationFilesVector = new Vector();
              this.DocumentationFilesList.setModel(new javax.swing.DefaultComboBoxModel());
              // Clearing the action means later code no longer sees a Load-button load.
              this.mainButtonAction = "";

              if(docevent!=null){
                 this.DocEventSetupDescription.setText(docevent.getDocEventDescription());
              }
            }

        // Copies the recomputed AckEventTitle text into the left list, replacing the title set
        // earlier in this method.
        initiateLeftCombo();
        String project_label = (String) htable_active.get("projectTitle");
        statusProjectLabel.setText("Project: "+project_label);

        // The status line shows the other title unless it is still the default "Untitled", in
        // which case it shows the ActiveEvent title.
        if(!loadevent.getAckEventOtherTitle().equals("Untitled")){
            statusEventLabel.setText("Event: "+loadevent.getAckEventOtherTitle());
         }else{
            statusEventLabel.setText("Event: " +ActiveEvent.getActiveEventTitle());
        }
    }
}



/**
 * Resets the output list, the combos and the setup fields. It leaves the dates, description, other
 * title, documentation tab and all static vectors as they are.
 */
public void clearAckEventForm() {

    String[] emptyarray = new String[1];
    emptyarray[0] = "";
    this.generateZipForFiles.setSelected(false);
    // The list keeps one blank row rather than none. Clicking that row selects a String, not a
    // ComboItem.
    this.OutputDigitalObjectsList.setListData(emptyarray);
    // A blank ComboItem is set instead of null, so code reading getSelectedItem().toString() gets
    // "" rather than a null item.
    this.AckEventType1.setSelectedItem(new ComboItem("",""));
    this.LegalBodyComboAckEvent1.setSelectedItem(new ComboItem("",""));
    this.PersonComboAcqEvent1.setSelectedItem(new ComboItem("",""));
    this.PlaceComboAcqLocation1.setSelectedItem(new ComboItem("",""));
    this.PhysicalObjectComboAcqObject1.setSelectedItem(new ComboItem("",""));
    this.DeviceComboOtherSetupTab.setSelectedItem(new ComboItem("",""));
    this.DeviceComboSetupTab.setSelectedItem(new ComboItem("",""));
    this.SoftwareComboSetupTab.setSelectedItem(new ComboItem("",""));
    this.SetupChars.setText("");
    this.ConfFile.setText("");
    this.CalibFile.setText("");

}
    /**
     * Builds every widget, binds listeners and lays out the four tabs, the left button column and
     * the status bar. The ret field must already be set, because the date fields are pre-filled
     * through it.
     */
    private void initComponents()

    {
        mainPanel = new javax.swing.JPanel();
        SaveEventButton = new javax.swing.JButton();
        LoadEventButton = new javax.swing.JButton();
        LeftScroll = new javax.swing.JScrollPane();
       
        DefaultListModel model = new DefaultListModel();
        // The first left-list entry is the ActiveEvent clear title. The constructor replaces it
        // soon after through initiateLeftCombo.
        model.add(0, ActiveEvent.getEventClearTitle());
        AckEventScrollList = new  javax.swing.JList(model);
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
        AckEventTitle = new javax.swing.JTextField();
        AckEventType1 = new javax.swing.JComboBox();
        LegalBodyComboAckEvent1 = new javax.swing.JComboBox();
        addremoveOrganization1 = new javax.swing.JButton();
        newOrganization1 = new javax.swing.JButton();
        PersonComboAcqEvent1 = new javax.swing.JComboBox();
        editOperator1 = new javax.swing.JButton();
        AckEventStartDate = new javax.swing.JTextField();
        AckEventEndDate = new javax.swing.JTextField();
        PlaceComboAcqLocation1 = new javax.swing.JComboBox();
        addremoveOperator1 = new javax.swing.JButton();
        PhysicalObjectComboAcqObject1 = new javax.swing.JComboBox();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        newPhysicalObject = new javax.swing.JButton();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        dateformatlabel = new javax.swing.JLabel();
        dateformatlabel1 = new javax.swing.JLabel();
        acq_event_descr_scroll_pane = new javax.swing.JScrollPane();
        AckEventDescription = new javax.swing.JTextArea();
        jLabel10 = new javax.swing.JLabel();
        AckEventOtherTitle = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        newOperator = new javax.swing.JButton();
        editOrganization1 = new javax.swing.JButton();
        editAcqLocation = new javax.swing.JButton();
        addremoveLocation1 = new javax.swing.JButton();
        addremoveType1 = new javax.swing.JButton();
        editPhysicalObject = new javax.swing.JButton();
        newAcqLocation = new javax.swing.JButton();
        personDays = new javax.swing.JTextField();
        personDaysLabel = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        hasTextureCheckBox = new javax.swing.JCheckBox();
        SetupDevicesTab = new javax.swing.JPanel();
        setup_chars_scroll_pane = new javax.swing.JScrollPane();
        SetupChars = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        ConfFile = new javax.swing.JTextField();
        CalibFile = new javax.swing.JTextField();
        SoftwareComboSetupTab = new javax.swing.JComboBox();
        DeviceComboOtherSetupTab = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        newOtherDevice1 = new javax.swing.JButton();
        DeviceComboSetupTab = new javax.swing.JComboBox();
        newDevice1 = new javax.swing.JButton();
        editSoftware1 = new javax.swing.JButton();
        editOtherDevice1 = new javax.swing.JButton();
        addRemoveSoftware1 = new javax.swing.JButton();
        addRemoveOtherDevice1 = new javax.swing.JButton();
        editDevice = new javax.swing.JButton();
        newSoftware = new javax.swing.JButton();
        addRemoveDevice = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        DocumentationTab = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        DocEventSetupDescription = new javax.swing.JTextArea();
        jLabel22 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        DocumentationFilesList = new javax.swing.JList();
        clearDocFiles = new javax.swing.JButton();
        browseDocFiles = new javax.swing.JButton();
        jScrollBar1 = new javax.swing.JScrollBar();
        ingestAckEventToRIButton = new javax.swing.JButton();
        LOGO = new javax.swing.JLabel();
        about = new javax.swing.JButton();
        help = new javax.swing.JButton();
        NewEventButton = new javax.swing.JButton();
        UpdateEventButton1 = new javax.swing.JButton();
        menuBar = new javax.swing.JMenuBar();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        statusProjectLabel = new javax.swing.JLabel();
        statusEventLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        elapsed_label = new javax.swing.JLabel();
        time_slot = new javax.swing.JLabel();
        pendingUploadsButton = new javax.swing.JButton();
        uploadsNumber = new javax.swing.JLabel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jTextField1 = new javax.swing.JTextField();

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new java.awt.Dimension(640, 500));

        // Labels, fonts and colours come from the resource map for this class, keyed by widget
        // name, for example "SaveEventButton.text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(RepositAcqView.class);
        SaveEventButton.setText(resourceMap.getString("SaveEventButton.text")); // NOI18N
        SaveEventButton.setName("SaveEventButton"); // NOI18N
        SaveEventButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveEventButtonActionPerformed(evt);
            }
        });

        // The action map ties buttons to @Action methods by name, for example LoadEventButton to
        // showGeneralFileChooser and the ingest button to startCount.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getActionMap(RepositAcqView.class, this);
        LoadEventButton.setAction(actionMap.get("showGeneralFileChooser")); // NOI18N
        LoadEventButton.setText(resourceMap.getString("LoadEventButton.text")); // NOI18N
        LoadEventButton.setName("LoadEventButton"); // NOI18N

        LeftScroll.setName("LeftScroll"); // NOI18N

        AckEventScrollList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        AckEventScrollList.setName("AckEventScrollList"); // NOI18N
        LeftScroll.setViewportView(AckEventScrollList);

        AllTabs.setName("AllTabs"); // NOI18N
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

        // Left editable here but made non-editable by the constructor once initComponents returns.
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

        // GroupLayout for the output tab places the label, the clear and browse buttons, the file
        // list, the zip checkbox and the startup controls.
        javax.swing.GroupLayout OutputDigitalObjectTabLayout = new javax.swing.GroupLayout(OutputDigitalObjectTab);
        OutputDigitalObjectTab.setLayout(OutputDigitalObjectTabLayout);
        OutputDigitalObjectTabLayout.setHorizontalGroup(
            OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                .addGap(45, 45, 45)
                .addGroup(OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                        .addComponent(startupCheckbox)
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, OutputDigitalObjectTabLayout.createSequentialGroup()
                        .addGroup(OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(generateZipForFiles, javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(OutputDigitalObjectTabLayout.createSequentialGroup()
                                .addComponent(jLabel9)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 330, Short.MAX_VALUE)
                                .addComponent(clearOutputDigitalObjects)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseOutputDigitalObjects))
                            .addComponent(OutputDigitalObjects, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, OutputDigitalObjectTabLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addComponent(startupObjectCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 282, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(71, 71, 71))))
        );

        // Gives the browse and clear buttons the same width.
        OutputDigitalObjectTabLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {browseOutputDigitalObjects, clearOutputDigitalObjects});

        OutputDigitalObjectTabLayout.setVerticalGroup(
            OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, OutputDigitalObjectTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(OutputDigitalObjectTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
                    .addComponent(jLabel9)
                    .addComponent(browseOutputDigitalObjects)
                    .addComponent(clearOutputDigitalObjects))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OutputDigitalObjects, javax.swing.GroupLayout.PREFERRED_SIZE, 308, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(generateZipForFiles)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startupCheckbox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startupObjectCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(31, 31, 31))
        );

        OutputDigitalObjectTabLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {browseOutputDigitalObjects, clearOutputDigitalObjects});

        AllTabs.addTab(resourceMap.getString("OutputDigitalObjectTab.TabConstraints.tabTitle"), OutputDigitalObjectTab); // NOI18N

        AcqEventTab.setName("AcqEventTab"); // NOI18N

        // The title field is read-only. Its text is computed by createAckEventLabel whenever a
        // field it depends on changes.
        AckEventTitle.setEditable(false);
        AckEventTitle.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        AckEventTitle.setName("AckEventTitle"); // NOI18N
            // The handler is still null while initComponents runs, so this sets an empty title.
            AckEventTitle.setText(createAckEventLabel());
        AckEventTitle.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                 AckEventTitleInputMethodTextChanged(evt);
            }
        });

        AckEventType1.setEditable(true);
        AckEventType1.setName("AckEventType1"); // NOI18N
        // Each editable entity combo gets a ComboListener for type-ahead, keyed by entity name
        // ("AcqEventTypes", "LegalBody", "Person", and so on). Its key listener goes on the editor
        // component, where typing happens.
        ComboListener clis1 = new ComboListener(AckEventType1,"AcqEventTypes");
        AckEventType1.addActionListener(clis1.Type_ahead_ActionListener);
        AckEventType1.getEditor().getEditorComponent().addKeyListener(clis1.Type_ahead_keylistener);
        // Each entity combo reloads its entries through loadCombo every time its popup opens, so
        // entities created in other dialogs appear without reopening the view.
        AckEventType1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                AckEventType1PopupMenuWillBecomeVisible(evt);
            }
        });

        // Changing the type recomputes the event title. The location and physical object combos do
        // the same.
        AckEventType1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                AckEventType1ItemStateChanged(evt);
            }
        });

        LegalBodyComboAckEvent1.setEditable(true);
        LegalBodyComboAckEvent1.setName("LegalBodyComboAckEvent1"); // NOI18N
        ComboListener clis3 = new ComboListener(LegalBodyComboAckEvent1,"LegalBody");
        LegalBodyComboAckEvent1.addActionListener(clis3.Type_ahead_ActionListener);
        LegalBodyComboAckEvent1.getEditor().getEditorComponent().addKeyListener(clis3.Type_ahead_keylistener);
        LegalBodyComboAckEvent1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                LegalBodyComboAckEvent1PopupMenuWillBecomeVisible(evt);
            }
        });
        LegalBodyComboAckEvent1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LegalBodyComboAckEvent1ActionPerformed(evt);
            }
        });

        addremoveOrganization1.setText(resourceMap.getString("addremoveOrganization1.text")); // NOI18N
        addremoveOrganization1.setName("addremoveOrganization1"); // NOI18N
        addremoveOrganization1.setPreferredSize(new java.awt.Dimension(50, 25));
        addremoveOrganization1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addremoveOrganization1ActionPerformed(evt);
            }
        });

        newOrganization1.setText(resourceMap.getString("newOrganization1.text")); // NOI18N
        newOrganization1.setName("newOrganization1"); // NOI18N
        newOrganization1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newOrganization1ActionPerformed(evt);
            }
        });

        PersonComboAcqEvent1.setEditable(true);
        PersonComboAcqEvent1.setName("PersonComboAcqEvent1"); // NOI18N
        ComboListener clis4 = new ComboListener(PersonComboAcqEvent1,"Person");
        PersonComboAcqEvent1.addActionListener(clis4.Type_ahead_ActionListener);
        PersonComboAcqEvent1.getEditor().getEditorComponent().addKeyListener(clis4.Type_ahead_keylistener);
        PersonComboAcqEvent1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                PersonComboAcqEvent1PopupMenuWillBecomeVisible(evt);
            }
        });
        PersonComboAcqEvent1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PersonComboAcqEvent1ActionPerformed(evt);
            }
        });

        editOperator1.setText(resourceMap.getString("editOperator1.text")); // NOI18N
        editOperator1.setName("editOperator1"); // NOI18N
        editOperator1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editOperator1ActionPerformed(evt);
            }
        });

        AckEventStartDate.setName("AckEventStartDate"); // NOI18N
        // Date fields get an InvalidCharListener plus a key-release handler that recomputes the
        // title after each keystroke.
        AckEventStartDate.addKeyListener(new InvalidCharListener());
        String projectID = ActiveEvent.getActiveEventProjectID();
        String parent_sdate;
        String parent_edate;
         DateUtils dut = new DateUtils();
        if(ret!=null){
         // Start and end dates default to the parent project's dates, converted from the XML form
         // by DateUtils.
         parent_sdate = ret.getParentEventStartDate(projectID);
         parent_sdate = dut.fromXMLtoStringDate(parent_sdate);
       
        AckEventStartDate.setText(parent_sdate);
        }

        AckEventStartDate.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                AckEventStartDateKeyReleased(evt);
            }
        });

        AckEventEndDate.setName("AckEventEndDate"); // NOI18N
        AckEventEndDate.addKeyListener(new InvalidCharListener());
        if(ret!=null){
        parent_edate = ret.getParentEventEndDate(projectID);
        parent_edate = dut.fromXMLtoStringDate(parent_edate);
        AckEventEndDate.setText(parent_edate);
        }
        AckEventEndDate.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                AckEventEndDateKeyReleased(evt);
            }
        });

        PlaceComboAcqLocation1.setEditable(true);
        PlaceComboAcqLocation1.setName("PlaceComboAcqLocation1"); // NOI18N
        ComboListener clis5 = new ComboListener(PlaceComboAcqLocation1, "Location");
        PlaceComboAcqLocation1.addActionListener(clis5.Type_ahead_ActionListener);
        PlaceComboAcqLocation1.getEditor().getEditorComponent().addKeyListener(clis5.Type_ahead_keylistener);
        PlaceComboAcqLocation1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                PlaceComboAcqLocation1PopupMenuWillBecomeVisible(evt);
            }
        });
        PlaceComboAcqLocation1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                PlaceComboAcqLocation1ItemStateChanged(evt);
            }
        });

        addremoveOperator1.setText(resourceMap.getString("addremoveOperator1.text")); // NOI18N
        addremoveOperator1.setName("addremoveOperator1"); // NOI18N
        addremoveOperator1.setPreferredSize(new java.awt.Dimension(50, 25));
        addremoveOperator1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addremoveOperator1ActionPerformed(evt);
            }
        });

        PhysicalObjectComboAcqObject1.setEditable(true);
        PhysicalObjectComboAcqObject1.setName("PhysicalObjectComboAcqObject1"); // NOI18N
        ComboListener clis9 = new ComboListener(PhysicalObjectComboAcqObject1,"PhysicalObject");
        PhysicalObjectComboAcqObject1.addActionListener(clis9.Type_ahead_ActionListener);
        PhysicalObjectComboAcqObject1.getEditor().getEditorComponent().addKeyListener(clis9.Type_ahead_keylistener);
        PhysicalObjectComboAcqObject1.setSelectedItem(new ComboItem("",""));
        PhysicalObjectComboAcqObject1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                PhysicalObjectComboAcqObject1PopupMenuWillBecomeVisible(evt);
            }
        });
        PhysicalObjectComboAcqObject1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                PhysicalObjectComboAcqObject1ItemStateChanged(evt);
            }
        });

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N

        newPhysicalObject.setText(resourceMap.getString("newPhysicalObject.text")); // NOI18N
        newPhysicalObject.setName("newPhysicalObject"); // NOI18N
        newPhysicalObject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newPhysicalObjectActionPerformed(evt);
            }
        });

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N

        dateformatlabel.setText(resourceMap.getString("dateformatlabel.text")); // NOI18N
        dateformatlabel.setName("dateformatlabel"); // NOI18N

        dateformatlabel1.setText(resourceMap.getString("dateformatlabel1.text")); // NOI18N
        dateformatlabel1.setName("dateformatlabel1"); // NOI18N

        acq_event_descr_scroll_pane.setName("acq_event_descr_scroll_pane"); // NOI18N

        AckEventDescription.setColumns(20);
        AckEventDescription.setFont(resourceMap.getFont("AckEventDescription.font")); // NOI18N
        AckEventDescription.setRows(5);
        AckEventDescription.setName("AckEventDescription"); // NOI18N
        AckEventDescription.addKeyListener(new InvalidCharListener());
        acq_event_descr_scroll_pane.setViewportView(AckEventDescription);

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        AckEventOtherTitle.setName("AckEventOtherTitle"); // NOI18N
        // "Untitled" is the default other title. AckEventOtherTitleKeyReleased and restoreEvent
        // treat it as a marker for using the ActiveEvent title instead.
        AckEventOtherTitle.setText("Untitled");
        AckEventOtherTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                AckEventOtherTitleKeyReleased(evt);
            }
        });

        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N

        newOperator.setText(resourceMap.getString("newOperator.text")); // NOI18N
        newOperator.setName("newOperator"); // NOI18N
        newOperator.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newOperatorActionPerformed(evt);
            }
        });

        editOrganization1.setText(resourceMap.getString("editOrganization1.text")); // NOI18N
        editOrganization1.setName("editOrganization1"); // NOI18N
        editOrganization1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editOrganization1ActionPerformed(evt);
            }
        });

        // Edit is disabled when the organisation combo already holds several values, matching the
        // check in editOrganization1ActionPerformed.
        if(incom.isMultiple(this.LegalBodyComboAckEvent1)){
            editOrganization1.setEnabled(false);
            editOrganization1.setToolTipText("Edit is not supported on multiple combo");
        }

        editAcqLocation.setText(resourceMap.getString("editAcqLocation.text")); // NOI18N
        editAcqLocation.setName("editAcqLocation"); // NOI18N
        editAcqLocation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editAcqLocationActionPerformed(evt);
            }
        });

        addremoveLocation1.setText(resourceMap.getString("addremoveLocation1.text")); // NOI18N
        addremoveLocation1.setName("addremoveLocation1"); // NOI18N
        addremoveLocation1.setPreferredSize(new java.awt.Dimension(50, 25));
        addremoveLocation1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addremoveLocation1ActionPerformed(evt);
            }
        });

        addremoveType1.setText(resourceMap.getString("addremoveType1.text")); // NOI18N
        addremoveType1.setName("addremoveType1"); // NOI18N
        addremoveType1.setPreferredSize(new java.awt.Dimension(50, 25));
        addremoveType1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addremoveType1ActionPerformed(evt);
            }
        });

        editPhysicalObject.setText(resourceMap.getString("editPhysicalObject.text")); // NOI18N
        editPhysicalObject.setName("editPhysicalObject"); // NOI18N
        editPhysicalObject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editPhysicalObjectActionPerformed(evt);
            }
        });

        newAcqLocation.setText(resourceMap.getString("newAcqLocation.text")); // NOI18N
        newAcqLocation.setName("newAcqLocation"); // NOI18N
        newAcqLocation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newAcqLocationActionPerformed(evt);
            }
        });

        personDays.setText(resourceMap.getString("personDays.text")); // NOI18N
        personDays.setName("personDays"); // NOI18N
        // Person-days is free text filtered only by InvalidCharListener. It is stored and sent as
        // a String without any number check.
        personDays.addKeyListener(new InvalidCharListener());

        personDaysLabel.setText(resourceMap.getString("personDaysLabel.text")); // NOI18N
        personDaysLabel.setName("personDaysLabel"); // NOI18N

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        hasTextureCheckBox.setText(resourceMap.getString("hasTextureCheckBox.text")); // NOI18N
        hasTextureCheckBox.setName("hasTextureCheckBox"); // NOI18N

        // GroupLayout for the event tab: labels in trailing-aligned columns, fields 247 wide, and
        // a button group beside each entity combo.
        javax.swing.GroupLayout AcqEventTabLayout = new javax.swing.GroupLayout(AcqEventTab);
        AcqEventTab.setLayout(AcqEventTabLayout);
        AcqEventTabLayout.setHorizontalGroup(
            AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(AcqEventTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(AcqEventTabLayout.createSequentialGroup()
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(personDaysLabel)
                            .addComponent(jLabel12)
                            .addComponent(jLabel13)
                            .addComponent(jLabel14)
                            .addComponent(jLabel15)
                            .addComponent(jLabel20))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(LegalBodyComboAckEvent1, 0, 247, Short.MAX_VALUE)
                            .addComponent(PersonComboAcqEvent1, 0, 247, Short.MAX_VALUE)
                            .addComponent(AckEventOtherTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                            .addComponent(AckEventType1, 0, 247, Short.MAX_VALUE)
                            .addComponent(AckEventTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                            .addComponent(personDays, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(addremoveType1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(AcqEventTabLayout.createSequentialGroup()
                                .addComponent(addremoveOrganization1, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editOrganization1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(newOrganization1))
                            .addGroup(AcqEventTabLayout.createSequentialGroup()
                                .addComponent(addremoveOperator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editOperator1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(newOperator))))
                    .addGroup(AcqEventTabLayout.createSequentialGroup()
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel16)
                            .addComponent(jLabel17)
                            .addComponent(jLabel18)
                            .addComponent(jLabel19)
                            .addComponent(jLabel10))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(acq_event_descr_scroll_pane, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                            .addComponent(PhysicalObjectComboAcqObject1, 0, 247, Short.MAX_VALUE)
                            .addComponent(AckEventEndDate, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                            .addComponent(PlaceComboAcqLocation1, 0, 247, Short.MAX_VALUE)
                            .addComponent(AckEventStartDate, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(dateformatlabel)
                            .addComponent(dateformatlabel1)
                            .addGroup(AcqEventTabLayout.createSequentialGroup()
                                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(addremoveLocation1, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(AcqEventTabLayout.createSequentialGroup()
                                        .addComponent(hasTextureCheckBox)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel11)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addGroup(AcqEventTabLayout.createSequentialGroup()
                                        .addComponent(editAcqLocation)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(newAcqLocation))
                                    .addGroup(AcqEventTabLayout.createSequentialGroup()
                                        .addComponent(editPhysicalObject, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(newPhysicalObject)))))))
                .addGap(87, 87, 87))
        );

        // Makes all twelve entity buttons the same width. A matching call after the vertical group
        // gives them the same height.
        AcqEventTabLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {addremoveLocation1, addremoveOperator1, addremoveOrganization1, addremoveType1, editAcqLocation, editOperator1, editOrganization1, editPhysicalObject, newAcqLocation, newOperator, newOrganization1, newPhysicalObject});

        AcqEventTabLayout.setVerticalGroup(
            AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(AcqEventTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(AcqEventTabLayout.createSequentialGroup()
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel12)
                            .addComponent(AckEventTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel20)
                            .addComponent(AckEventOtherTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel13)
                            .addComponent(AckEventType1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(addremoveType1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(LegalBodyComboAckEvent1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newOrganization1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editOrganization1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addremoveOrganization1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(PersonComboAcqEvent1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addremoveOperator1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editOperator1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newOperator, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(personDays, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(personDaysLabel))
                .addGap(16, 16, 16)
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16)
                    .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(AckEventStartDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(dateformatlabel)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, AcqEventTabLayout.createSequentialGroup()
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel17)
                            .addComponent(AckEventEndDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(dateformatlabel1))
                        .addGap(11, 11, 11)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(PlaceComboAcqLocation1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18)
                            .addComponent(newAcqLocation, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(editAcqLocation, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(addremoveLocation1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(PhysicalObjectComboAcqObject1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel19))
                            .addComponent(hasTextureCheckBox)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(newPhysicalObject, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editPhysicalObject, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(AcqEventTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(acq_event_descr_scroll_pane, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addGap(22, 22, 22))
        );

        AcqEventTabLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {addremoveLocation1, addremoveOperator1, addremoveOrganization1, addremoveType1, editAcqLocation, editOperator1, editOrganization1, editPhysicalObject, newAcqLocation, newOperator, newOrganization1, newPhysicalObject});

        AllTabs.addTab(resourceMap.getString("AcqEventTab.TabConstraints.tabTitle"), AcqEventTab); // NOI18N

        SetupDevicesTab.setName("SetupDevicesTab"); // NOI18N

        setup_chars_scroll_pane.setName("setup_chars_scroll_pane"); // NOI18N

        SetupChars.setColumns(20);
        SetupChars.setFont(resourceMap.getFont("SetupChars.font")); // NOI18N
        SetupChars.setRows(5);
        SetupChars.setName("SetupChars"); // NOI18N
        SetupChars.addKeyListener(new InvalidCharListener());
        setup_chars_scroll_pane.setViewportView(SetupChars);

        jLabel6.setFont(resourceMap.getFont("jLabel6.font")); // NOI18N
        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        // The file fields are normally filled by the choosers. Key handlers let the user blank
        // them, which in update mode marks the stored file for deletion.
        ConfFile.setBackground(resourceMap.getColor("ConfFile.background")); // NOI18N
        ConfFile.setName("ConfFile"); // NOI18N
        ConfFile.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                ConfFileKeyReleased(evt);
            }
        });

        CalibFile.setBackground(resourceMap.getColor("CalibFile.background")); // NOI18N
        CalibFile.setName("CalibFile"); // NOI18N
        CalibFile.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                CalibFileKeyReleased(evt);
            }
        });

        SoftwareComboSetupTab.setEditable(true);
        SoftwareComboSetupTab.setName("SoftwareComboSetupTab"); // NOI18N
        ComboListener clis2 = new ComboListener(SoftwareComboSetupTab,"Software");
        SoftwareComboSetupTab.addActionListener(clis2.Type_ahead_ActionListener);
        SoftwareComboSetupTab.getEditor().getEditorComponent().addKeyListener(clis2.Type_ahead_keylistener);
        SoftwareComboSetupTab.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                SoftwareComboSetupTabPopupMenuWillBecomeVisible(evt);
            }
        });
        SoftwareComboSetupTab.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SoftwareComboSetupTabActionPerformed(evt);
            }
        });

        DeviceComboOtherSetupTab.setEditable(true);
        DeviceComboOtherSetupTab.setName("DeviceComboOtherSetupTab"); // NOI18N
        // The other-devices combo uses the same "DigitalDevice" entity as the main device combo,
        // so both list the same entries.
        ComboListener clis7 = new ComboListener(DeviceComboOtherSetupTab,"DigitalDevice");
        DeviceComboOtherSetupTab.addActionListener(clis7.Type_ahead_ActionListener);
        DeviceComboOtherSetupTab.getEditor().getEditorComponent().addKeyListener(clis7.Type_ahead_keylistener);
        // The mouse, item, action, property and key handlers attached to this combo have empty
        // bodies. Only the type-ahead and popup listeners do work.
        DeviceComboOtherSetupTab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                DeviceComboOtherSetupTabMouseClicked(evt);
            }
        });
        DeviceComboOtherSetupTab.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                DeviceComboOtherSetupTabPopupMenuWillBecomeVisible(evt);
            }
        });
        DeviceComboOtherSetupTab.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                DeviceComboOtherSetupTabItemStateChanged(evt);
            }
        });
        DeviceComboOtherSetupTab.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeviceComboOtherSetupTabActionPerformed(evt);
            }
        });
        DeviceComboOtherSetupTab.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                DeviceComboOtherSetupTabPropertyChange(evt);
            }
        });
        DeviceComboOtherSetupTab.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                DeviceComboOtherSetupTabKeyPressed(evt);
            }
        });

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        newOtherDevice1.setText(resourceMap.getString("newOtherDevice1.text")); // NOI18N
        newOtherDevice1.setMaximumSize(new java.awt.Dimension(53, 25));
        newOtherDevice1.setName("newOtherDevice1"); // NOI18N
        newOtherDevice1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newOtherDevice1ActionPerformed(evt);
            }
        });

        DeviceComboSetupTab.setEditable(true);
        DeviceComboSetupTab.setName("DeviceComboSetupTab"); // NOI18N
        ComboListener clis6 = new ComboListener(DeviceComboSetupTab,"DigitalDevice");
        DeviceComboSetupTab.addActionListener(clis6.Type_ahead_ActionListener);
        DeviceComboSetupTab.getEditor().getEditorComponent().addKeyListener(clis6.Type_ahead_keylistener);
        DeviceComboSetupTab.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                DeviceComboSetupTabPopupMenuWillBecomeVisible(evt);
            }
        });

        newDevice1.setText(resourceMap.getString("newDevice1.text")); // NOI18N
        newDevice1.setMaximumSize(new java.awt.Dimension(49, 23));
        newDevice1.setName("newDevice1"); // NOI18N
        newDevice1.setPreferredSize(new java.awt.Dimension(53, 26));
        newDevice1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newDevice1ActionPerformed(evt);
            }
        });

        editSoftware1.setText(resourceMap.getString("editSoftware1.text")); // NOI18N
        editSoftware1.setName("editSoftware1"); // NOI18N
        editSoftware1.setPreferredSize(new java.awt.Dimension(51, 25));
        editSoftware1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editSoftware1ActionPerformed(evt);
            }
        });

        editOtherDevice1.setText(resourceMap.getString("editOtherDevice1.text")); // NOI18N
        editOtherDevice1.setName("editOtherDevice1"); // NOI18N
        editOtherDevice1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editOtherDevice1ActionPerformed(evt);
            }
        });

        addRemoveSoftware1.setText(resourceMap.getString("addRemoveSoftware1.text")); // NOI18N
        addRemoveSoftware1.setName("addRemoveSoftware1"); // NOI18N
        addRemoveSoftware1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRemoveSoftware1ActionPerformed(evt);
            }
        });

        addRemoveOtherDevice1.setText(resourceMap.getString("addRemoveOtherDevice1.text")); // NOI18N
        addRemoveOtherDevice1.setName("addRemoveOtherDevice1"); // NOI18N
        addRemoveOtherDevice1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRemoveOtherDevice1ActionPerformed(evt);
            }
        });

        editDevice.setText(resourceMap.getString("editDevice.text")); // NOI18N
        editDevice.setName("editDevice"); // NOI18N
        editDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editDeviceActionPerformed(evt);
            }
        });

        newSoftware.setText(resourceMap.getString("newSoftware.text")); // NOI18N
        newSoftware.setMaximumSize(new java.awt.Dimension(53, 25));
        newSoftware.setName("newSoftware"); // NOI18N
        newSoftware.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newSoftwareActionPerformed(evt);
            }
        });

        addRemoveDevice.setText(resourceMap.getString("addRemoveDevice.text")); // NOI18N
        addRemoveDevice.setName("addRemoveDevice"); // NOI18N
        addRemoveDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRemoveDeviceActionPerformed(evt);
            }
        });

        // The conf and calibration browse buttons are bound through the action map to
        // showConfFileChooser and showCalibFileChooser.
        jButton1.setAction(actionMap.get("showConfFileChooser")); // NOI18N
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N

        jButton2.setAction(actionMap.get("showCalibFileChooser")); // NOI18N
        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N

        javax.swing.GroupLayout SetupDevicesTabLayout = new javax.swing.GroupLayout(SetupDevicesTab);
        SetupDevicesTab.setLayout(SetupDevicesTabLayout);
        SetupDevicesTabLayout.setHorizontalGroup(
            SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, SetupDevicesTabLayout.createSequentialGroup()
                .addGap(270, 270, 270)
                .addComponent(jLabel6)
                .addGap(415, 415, 415))
            .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)))
                    .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7)
                            .addComponent(jLabel5)
                            .addComponent(jLabel8))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(DeviceComboOtherSetupTab, javax.swing.GroupLayout.Alignment.LEADING, 0, 282, Short.MAX_VALUE)
                    .addComponent(CalibFile, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                    .addComponent(ConfFile, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                    .addComponent(setup_chars_scroll_pane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                    .addComponent(SoftwareComboSetupTab, javax.swing.GroupLayout.Alignment.LEADING, 0, 282, Short.MAX_VALUE)
                    .addComponent(DeviceComboSetupTab, javax.swing.GroupLayout.Alignment.LEADING, 0, 282, Short.MAX_VALUE))
                .addGap(6, 6, 6)
                .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                            .addComponent(addRemoveSoftware1)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(editSoftware1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(newSoftware, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                            .addComponent(addRemoveDevice, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(editDevice, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(newDevice1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                            .addComponent(addRemoveOtherDevice1)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(editOtherDevice1)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(newOtherDevice1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jButton2)
                    .addComponent(jButton1))
                .addGap(89, 89, 89))
        );

        // Two width groups: one for the device and software buttons with the conf button, one for
        // the other-device buttons with the calibration button.
        SetupDevicesTabLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {addRemoveDevice, addRemoveSoftware1, editDevice, editSoftware1, jButton1, newSoftware});

        SetupDevicesTabLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {addRemoveOtherDevice1, editOtherDevice1, jButton2, newOtherDevice1});

        SetupDevicesTabLayout.setVerticalGroup(
            SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(DeviceComboSetupTab, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editDevice, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addRemoveDevice, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newDevice1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(SoftwareComboSetupTab, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(addRemoveSoftware1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editSoftware1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newSoftware, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
                .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, SetupDevicesTabLayout.createSequentialGroup()
                        .addComponent(setup_chars_scroll_pane, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(ConfFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5)
                            .addComponent(jButton1))
                        .addGap(7, 7, 7)
                        .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(CalibFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7)
                            .addComponent(jButton2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(SetupDevicesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(addRemoveOtherDevice1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(DeviceComboOtherSetupTab, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8)
                            .addComponent(editOtherDevice1)
                            .addComponent(newOtherDevice1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(9, 9, 9))
                    .addGroup(SetupDevicesTabLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)))
                .addGap(77, 77, 77)
                .addComponent(jLabel6)
                .addGap(1196, 1196, 1196))
        );

        SetupDevicesTabLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {addRemoveOtherDevice1, addRemoveSoftware1});

        AllTabs.addTab(resourceMap.getString("SetupDevicesTab.TabConstraints.tabTitle"), SetupDevicesTab); // NOI18N

        DocumentationTab.setName("DocumentationTab"); // NOI18N

        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        DocEventSetupDescription.setColumns(20);
        DocEventSetupDescription.setFont(resourceMap.getFont("DocEventSetupDescription.font")); // NOI18N
        DocEventSetupDescription.setRows(5);
        DocEventSetupDescription.setName("DocEventSetupDescription"); // NOI18N
        jScrollPane1.setViewportView(DocEventSetupDescription);

        DocEventSetupDescription.addKeyListener(new InvalidCharListener());

        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // A placeholder model with one empty string, replaced by buildingDocFilesList or
        // restoreEvent.
        DocumentationFilesList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = {""};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        DocumentationFilesList.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        DocumentationFilesList.setMinimumSize(new java.awt.Dimension(4, 40));
        DocumentationFilesList.setName("DocumentationFilesList"); // NOI18N
        // A fixed preferred size of 4 by 40 keeps the list small inside its scroll pane.
        DocumentationFilesList.setPreferredSize(new java.awt.Dimension(4, 40));
        DocumentationFilesList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                DocumentationFilesListMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(DocumentationFilesList);

        clearDocFiles.setText(resourceMap.getString("clearDocFiles.text")); // NOI18N
        clearDocFiles.setMaximumSize(new java.awt.Dimension(67, 23));
        clearDocFiles.setMinimumSize(new java.awt.Dimension(67, 23));
        clearDocFiles.setName("clearDocFiles"); // NOI18N
        clearDocFiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearDocFilesActionPerformed(evt);
            }
        });

        // Browsing documentation files goes through the action map to showDocFileChooser.
        browseDocFiles.setAction(actionMap.get("showDocFileChooser")); // NOI18N
        browseDocFiles.setText(resourceMap.getString("browseDocFiles.text")); // NOI18N
        browseDocFiles.setName("browseDocFiles"); // NOI18N

        javax.swing.GroupLayout DocumentationTabLayout = new javax.swing.GroupLayout(DocumentationTab);
        DocumentationTab.setLayout(DocumentationTabLayout);
        DocumentationTabLayout.setHorizontalGroup(
            DocumentationTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, DocumentationTabLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(DocumentationTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel21)
                    .addComponent(jLabel22))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(DocumentationTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clearDocFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(browseDocFiles)
                .addGap(83, 83, 83))
        );
        DocumentationTabLayout.setVerticalGroup(
            DocumentationTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(DocumentationTabLayout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(DocumentationTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel21)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(DocumentationTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel22)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(DocumentationTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(clearDocFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(browseDocFiles)))
                .addContainerGap(205, Short.MAX_VALUE))
        );

        AllTabs.addTab(resourceMap.getString("DocumentationTab.TabConstraints.tabTitle"), DocumentationTab); // NOI18N

        // The output-files tab is shown first. The constructor also selects index 0, which is the
        // same tab.
        AllTabs.setSelectedComponent(OutputDigitalObjectTab);

        jScrollBar1.setName("jScrollBar1"); // NOI18N

        // The ingest button runs startCount, which returns a background Task rather than ingesting
        // on the event thread.
        ingestAckEventToRIButton.setAction(actionMap.get("startCount")); // NOI18N
        ingestAckEventToRIButton.setText(resourceMap.getString("ingestAckEventToRIButton.text")); // NOI18N
        ingestAckEventToRIButton.setName("ingestAckEventToRIButton"); // NOI18N

        // The logo is read from the classpath at "/images/logo_new.png". A missing resource makes
        // getResource return null.
        LOGO.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/logo_new.png"))); // NOI18N
        LOGO.setText(resourceMap.getString("LOGO.text")); // NOI18N
        LOGO.setName("LOGO"); // NOI18N

        about.setAction(actionMap.get("showAboutBox")); // NOI18N
        about.setForeground(resourceMap.getColor("about.foreground")); // NOI18N
        about.setText(resourceMap.getString("about.text")); // NOI18N
        about.setToolTipText(resourceMap.getString("about.toolTipText")); // NOI18N
        about.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        about.setBorderPainted(false);
        about.setContentAreaFilled(false);
        about.setName("about"); // NOI18N

        help.setForeground(resourceMap.getColor("help.foreground")); // NOI18N
        help.setText(resourceMap.getString("help.text")); // NOI18N
        help.setToolTipText(resourceMap.getString("help.toolTipText")); // NOI18N
        help.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        help.setBorderPainted(false);
        help.setContentAreaFilled(false);
        help.setName("help"); // NOI18N
        help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpActionPerformed(evt);
            }
        });

        NewEventButton.setText(resourceMap.getString("NewEventButton.text")); // NOI18N
        NewEventButton.setName("NewEventButton"); // NOI18N
        NewEventButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NewEventButtonActionPerformed(evt);
            }
        });

        UpdateEventButton1.setText(resourceMap.getString("UpdateEventButton1.text")); // NOI18N
        UpdateEventButton1.setName("UpdateEventButton1"); // NOI18N
        UpdateEventButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UpdateEventButton1ActionPerformed(evt);
            }
        });

        // GroupLayout for the main panel: help and about at the top right, the logo, left list and
        // five stacked action buttons on the left, and the tabs filling the rest.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 692, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(help, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(about, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addComponent(ingestAckEventToRIButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(SaveEventButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 127, Short.MAX_VALUE)
                                .addComponent(LoadEventButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 127, Short.MAX_VALUE)
                                .addComponent(UpdateEventButton1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                                .addComponent(NewEventButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(mainPanelLayout.createSequentialGroup()
                                    .addComponent(LeftScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jScrollBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(LOGO, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(AllTabs, javax.swing.GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE)))
                .addGap(33, 33, 33))
        );

        // The five action buttons share one width. A matching call after the vertical group gives
        // them one height.
        mainPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {LoadEventButton, NewEventButton, SaveEventButton, UpdateEventButton1, ingestAckEventToRIButton});

        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(about)
                    .addComponent(help))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(AllTabs, javax.swing.GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                        .addComponent(LOGO)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                            .addComponent(LeftScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 172, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(NewEventButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(UpdateEventButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(LoadEventButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(SaveEventButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ingestAckEventToRIButton)
                        .addGap(25, 25, 25)))
                .addGap(1339, 1339, 1339))
        );

        mainPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {LoadEventButton, NewEventButton, SaveEventButton, UpdateEventButton1, ingestAckEventToRIButton});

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

        elapsed_label.setText(resourceMap.getString("elapsed_label.text")); // NOI18N
        // The elapsed-time label and time slot stay hidden except between startMeasuring and
        // finishMeasuring.
        elapsed_label.setVisible(false);
        elapsed_label.setName("elapsed_label"); // NOI18N

        time_slot.setText(resourceMap.getString("time_slot.text")); // NOI18N
        time_slot.setVisible(false);
        time_slot.setName("time_slot"); // NOI18N

        // A borderless, flat button that reads like a link. Clicking it reports pending uploads.
        pendingUploadsButton.setForeground(resourceMap.getColor("pendingUploadsButton.foreground")); // NOI18N
        pendingUploadsButton.setText(resourceMap.getString("pendingUploadsButton.text")); // NOI18N
        pendingUploadsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(statusProjectLabel)
                            .addComponent(statusEventLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusMessageLabel)
                        .addGap(95, 95, 95)
                        .addComponent(pendingUploadsButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(uploadsNumber)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 115, Short.MAX_VALUE)
                        .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                                .addComponent(statusAnimationLabel)
                                .addContainerGap())
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                                .addComponent(elapsed_label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(time_slot, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(49, 49, 49))))
                    .addComponent(statusPanelSeparator, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 831, Short.MAX_VALUE))
                )
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                        .addComponent(statusProjectLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusEventLabel)
                        .addGap(13, 13, 13))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                        .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(statusMessageLabel)
                                .addComponent(statusAnimationLabel))
                            .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(elapsed_label)
                                .addComponent(time_slot)
                                .addComponent(pendingUploadsButton)
                                .addComponent(uploadsNumber)))
                        .addGap(20, 20, 20)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTextField1.setText(resourceMap.getString("jTextField1.text")); // NOI18N
        jTextField1.setName("jTextField1"); // NOI18N

        // Hands the panel, menu bar and status panel to FrameView, which places them in the frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }

    /**
     * An empty handler kept alongside the ComboListener action listener on the same combo.
     */
    private void PersonComboAcqEvent1ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Editing is refused for a combo holding several values. Otherwise incom opens the edit dialog
     * for the selected Person.
     */
    private void editOperator1ActionPerformed(java.awt.event.ActionEvent evt) {
              if(incom.isMultiple(PersonComboAcqEvent1))
                  JOptionPane.showMessageDialog(this.currentFrame, incom.disabled_edit_msg);
              else incom.editComboValues(PersonComboAcqEvent1,"Person");
    }

    /**
     * Opens the physical-object form in create mode with the combo passed in, so the new entity
     * can be placed into it.
     */
    private void newPhysicalObjectActionPerformed(java.awt.event.ActionEvent evt) {
        boolean thumbnail = false;
        boolean update = false;
        new createPhysicalObject("",thumbnail, this.PhysicalObjectComboAcqObject1,"", update).setVisible(true);
    }

    /**
     * Opens the selected output file's detail form. It is in update mode if the repository already
     * holds the item's id, and in create mode if not.
     */
    private void OutputDigitalObjectsListMouseClicked(java.awt.event.MouseEvent evt) {
            try{
               if(this.OutputDigitalObjectsList.getSelectedValue()!=null){
                   // After a clear the list holds a plain "" String. Selecting it throws
                   // ClassCastException here, which is caught and ignored, so no form opens.
                   ComboItem citem = (ComboItem) this.OutputDigitalObjectsList.getSelectedValue();
                   String fullfilepath = citem.getLabel();
                   String object_id = citem.getValue();

                   // The id checked is the item's value, so placeholder uuids from the choosers
                   // open in create mode.
                   if(selectEvent.ehand.checkIfExistsID(object_id))
                       new createDigitalObject(object_id, fullfilepath,"Acquisition",true).setVisible(true);
                   else new createDigitalObject(object_id, fullfilepath,"Acquisition",false).setVisible(true);
               }
            }catch(ClassCastException cce){
                
            }
    }

    /**
     * Clears the output files. Update mode marks them for deletion, and other modes remove them.
     */
    private void clearOutputDigitalObjectsActionPerformed(java.awt.event.ActionEvent evt) {
        
        clearFileBrowserSelections(this.update);

    }

/**
 * Validates the form, ingests the acquisition event and then its documentation event. It reports
 * each failure in a dialog and offers to go back to event selection after success. It is run from
 * BackgroundTask, off the event thread.
 */
private void ingestNOW(){

      // Passed as within_transaction to createAcquisitionEvent and always false here.
      boolean within_transaction = false;
      boolean hasTexture = false;
      boolean updateDoc = false;
      
      // A local copy of the shared handler that shadows the field of the same name in this method.
      SimpleIngestionHandler ehand = selectEvent.ehand;
      SimpleIngestionResult res;
      boolean totalIngestSuccess = false;
      // This text is declared here but never displayed anywhere in this method.
      String patient_msg = "This may take several minutes, please be patient.\nClose this window and on completion a new window will notify you on the ingestion status.";

      // Multi-combos can hold several ids. A null array from any of the mandatory ones makes the
      // validation chain below do nothing.
      String [] devices = incom.getMultiComboValue(this.DeviceComboSetupTab, "DigitalDevice");
      String [] other_devices = incom.getMultiComboValue(this.DeviceComboOtherSetupTab, "DigitalDevice");
      String [] software = incom.getMultiComboValue(this.SoftwareComboSetupTab, "Software");
      String physical_obj_id = "";

      try {
            // A typed, unmatched physical object is a String rather than a ComboItem. It aborts
            // ingestion with a request to pick from the drop-down.
            ComboItem phobject_item = (ComboItem) this.PhysicalObjectComboAcqObject1.getSelectedItem();
            if(phobject_item!=null) {
              physical_obj_id = phobject_item.getValue();
            }   

      }catch(ClassCastException cce){ JOptionPane.showMessageDialog(this.currentFrame, "The selected value for Acq Object is not correct.\nPlease (re)select a value from the drop-down list."); return;}
      
      // The setup characteristics text is sent as it is, with no check.
      String setup_characterestics = this.SetupChars.getText();

      String [] types = incom.getMultiComboValue(this.AckEventType1, "AcqEventTypes");
      String [] orgs = incom.getMultiComboValue(this.LegalBodyComboAckEvent1, "LegalBody");
      String [] operators = incom.getMultiComboValue(this.PersonComboAcqEvent1, "Person");
      String [] locations = incom.getMultiComboValue(this.PlaceComboAcqLocation1, "Location");

      DateUtils datutls = new DateUtils();

      String start_date_check = this.AckEventStartDate.getText();
      String end_date_check = this.AckEventEndDate.getText();
      String start_date = "";
      String end_date = "";

      // Dates are converted to XML form only when valid. An invalid start date is rejected below,
      // and an empty end date is sent as "".
      if(datutls.checkValidStringFormat(start_date_check)) start_date = datutls.fromStringtoXMLDate(start_date_check);
      if(datutls.checkValidStringFormat(end_date_check)) end_date = datutls.fromStringtoXMLDate(end_date_check);

      String eventDescription = this.AckEventDescription.getText();
      String othertitle = this.AckEventOtherTitle.getText();
      String persondays = this.personDays.getText();

      // Carries types, organisations, operators, the XML dates and locations. Descriptions and
      // titles are sent as separate arguments.
      EventDetails event_details = new EventDetails(types, orgs, operators, start_date, end_date, locations);

        // Built before validation, so a rejected attempt still refreshes all_dig_obj_details.
        // Update mode converts the vector directly instead of using getAllDigitalObjects.
        if(!update) {
           this.all_dig_obj_details = DigitalObject.getAllDigitalObjects(this.SelectedOutputDigitalObjectsVector);
        }else if(update) {
            this.all_dig_obj_details = arut.fromVectorToDigitalObjectDetailsArray(this.SelectedOutputDigitalObjectsVector);
        } // end of else if update =true

      // Checks run in order: null arrays, no project, no output files, missing start date, invalid
      // start date, invalid non-empty end date, then six required combos. With a blank start and
      // blank combos, only the start-date message appears.
      if((types == null) || (orgs == null) || (operators == null) || (locations == null) || (devices == null)) {  }
      else if (ActiveEvent.getActiveEventProjectID().equals("")){
          JOptionPane.showMessageDialog(this.currentFrame, "Please first create a project event!!!!");
          System.out.println("Please first create a project event!!!!");
       }else if(!arut.vectorContainsDigObjects(this.SelectedOutputDigitalObjectsVector)) {
          JOptionPane.showMessageDialog(this.currentFrame, "Please select file(s) to be ingested as output digital objects");
          System.out.println("Please select file(s) to be ingested as output digital objects");
      }else if(start_date_check.equals("")){
         JOptionPane.showMessageDialog(this.currentFrame, "Please insert the start date of the acqusition event");
          System.out.println("Please insert the start date of the acqusition event");

      }else if(!datutls.checkValidStringFormat(start_date_check)){
             JOptionPane.showMessageDialog(this.currentFrame, "Please insert a value for Start date at the valid format");
             System.out.println("Please insert a value for start date at the valid format");
      } else if(!end_date_check.equals("") && !datutls.checkValidStringFormat(end_date_check)){
                JOptionPane.showMessageDialog(this.currentFrame, "Please insert a value for End date at the valid format");
                System.out.println("Please insert a value for end date at the valid format");
      }else if(!this.AckEventType1.getSelectedItem().toString().equals("") && !this.LegalBodyComboAckEvent1.getSelectedItem().toString().equals("") && !this.PersonComboAcqEvent1.getSelectedItem().toString().equals("") && !this.PlaceComboAcqLocation1.getSelectedItem().toString().equals("") && !this.PhysicalObjectComboAcqObject1.getSelectedItem().toString().equals("") && !this.DeviceComboSetupTab.getSelectedItem().toString().equals("")) {


                    // Nothing happens when the network check fails. The false argument is passed
                    // through to checkNetwork unchanged.
                    boolean haveNetwork = this.cvu.checkNetwork(ehand, false);

                    if(haveNetwork){
                    // Sums the sizes of output, documentation, calibration and configuration
                    // files, and compares the sum with largeFilesThresold.
                    double total_size = DigitalObject.getTotalDigitalObjectsSize(this.SelectedOutputDigitalObjectsVector)+ DigitalObject.getTotalDigitalObjectsSize(this.DocumentationFilesVector) + DigitalObject.getTotalDigitalObjectsSize(this.SelectedCalibrationFilesVector)+ DigitalObject.getTotalDigitalObjectsSize(this.SelectedSetupConfFilesVector);
                    

                    if(total_size > this.largeFilesThresold) JOptionPane.showMessageDialog(this.currentFrame, "Ingestion starting...\nTotal file size is " + (int)total_size + " MB.");

                    String cur_projectID = ActiveEvent.getActiveEventProjectID();

                    boolean generateZip = this.generateZipForFiles.isSelected();

                    boolean zipcheck = false;


                       // Chooses the acquisition id. Template mode always gets a fresh uuid. A new
                       // event uses the active id with "uuid:" added if missing. An update keeps
                       // the active id as it is.
                       if(!this.inTemplateMode){

                        this.acqID = ActiveEvent.getActiveEventID();
                            if(!update) {
                                if(!acqID.startsWith("uuid:")) this.acqID = "uuid:"+acqID;
                            } else {
                                
                                // In update mode zipChecking decides whether ingestion may go
                                // ahead. A false result skips the whole ingest block below without
                                // any message from this method.
                                zipcheck = cvu.zipChecking(generateZip,this.acqID,this.all_dig_obj_details,currentFrame);

                                    // The old configuration file is replaced when the field was
                                    // blanked with one stored entry, or a new file was chosen with
                                    // two or more. Element 0 is flagged and moved to the end, so
                                    // [old, new] becomes [new, old(deleted)].
                                    if(((this.ConfFile.getText().equals(""))&&(this.SelectedSetupConfFilesVector.size()>0)) || ((!this.ConfFile.getText().equals("")) && (this.SelectedSetupConfFilesVector.size()>1))){

                                        //mark the previous configuration file to be deleted
                                          RepositLib.DigitalObjectDetails conf_details_file = (DigitalObjectDetails) this.SelectedSetupConfFilesVector.get(0);
                                          this.SelectedSetupConfFilesVector.remove(0);
                                          conf_details_file.setToBeDeleted(true);                                         
                                          this.SelectedSetupConfFilesVector.add(conf_details_file);
                                    }

                                    // Applies the same rotation to the calibration vector. [old,
                                    // new] with CalibFile "new.txt" becomes [new, old(deleted)].
                                    if(((this.CalibFile.getText().equals(""))&&(this.SelectedCalibrationFilesVector.size()>0)) || ((!this.CalibFile.getText().equals("")) && (this.SelectedCalibrationFilesVector.size()>1))){
                                          RepositLib.DigitalObjectDetails calib_details_file = (DigitalObjectDetails) this.SelectedCalibrationFilesVector.get(0) ;
                                          this.SelectedCalibrationFilesVector.remove(0);
                                          calib_details_file.setToBeDeleted(true);
                                          this.SelectedCalibrationFilesVector.add(calib_details_file);
                                    }
                               }
                      } else {
                           this.acqID = "uuid:"+UUID.randomUUID().toString();
                      }

                    System.out.println("/////////// ACK ID is \\\\\\\\\\\\"+this.acqID);
                    // Arrays are built after the deletion marks are set, so the handler receives
                    // the flagged entries too.
                    RepositLib.DigitalObjectDetails[] calib_files_details = arut.fromVectorToDigitalObjectDetailsArray(SelectedCalibrationFilesVector);
                    RepositLib.DigitalObjectDetails[] config_files_details = arut.fromVectorToDigitalObjectDetailsArray(SelectedSetupConfFilesVector);                            

                     // When the startup box is ticked, the chosen object's id and the full object
                     // array go to settingMultiPartObject before ingestion.
                     if(this.startupCheckbox.isSelected()){
                           ComboItem combo_startup = ((ComboItem) this.startupObjectCombo.getSelectedItem());
                         
                           if(combo_startup!=null){
                               String startup_id = combo_startup.getValue();                             
                               cvu.settingMultiPartObject(startup_id,this.all_dig_obj_details);
                           }

                     }
 
                     // The flag is read here, just before ingestion; saveEvent reads the same
                     // checkbox separately.
                     if(this.hasTextureCheckBox.isSelected())hasTexture = true;
                    
                   // New events always ingest. Updates ingest only if zipChecking returned true.
                   if((!update)||(update && zipcheck)){

                    // Starts the timer thread and animation before the blocking create call, so
                    // the status bar shows progress while it runs.
                    startMeasuring(total_size);

                    //acquisition data ingestion calling
                    res = ehand.createAcquisitionEvent(this.acqID,cur_projectID, event_details,eventDescription, othertitle, devices, other_devices, software, physical_obj_id,persondays, all_dig_obj_details, setup_characterestics, config_files_details, calib_files_details, hasTexture, generateZip, within_transaction,this.update);
                    totalIngestSuccess = false;

                    // A failed acquisition stops measuring and leaves the documentation event
                    // untouched. handlingFailures decides whether to switch to update mode.
                    if(res.Failed()){
                        finishMeasuring();
                        totalIngestSuccess = false;
                        handlingFailures(res,this.acqID);

                    }else{
                        // After success, the new acquisition id becomes the parent for later
                        // events, and ActiveEvent.exists is reset to false.
                        ActiveEvent.setActiveParentEventID(this.acqID);
                        ActiveEvent.exists = false; 
                       System.out.println("Acquisition Event with id:" + acqID + " ingested \n linked to project:" + cur_projectID);
                       totalIngestSuccess = true;

                       //then ingest documentation event only if no fails for main acquisition event
                       updateDoc = prepareDocEvent(this.acqID, this.update);
                       // The documentation event is built only now, with the final acquisition id
                       // as its parent. A null result leaves the success flag true.
                       res = cvu.ingestDocumentationEvent(this.DocumentationEventsVector, this.DocumentationFilesVector, updateDoc, cur_projectID, physical_obj_id,this.acqID);
                       if(res!=null){
                             if(res.Failed()){
                                  finishMeasuring();
                                  JOptionPane.showMessageDialog(this.currentFrame, res.getFailureReason());
                                  System.out.println("FAILURE::::" + res.getFailureReason());
                                  totalIngestSuccess = false;
                                }else{
                                  System.out.println("Documentation event with id:"+res.getValue(1,"id")+ " Ingested!");
                                  totalIngestSuccess = true;
                                }
                       }

                    }

                    // Runs on every path through the ingest block, including after a failure
                    // branch has already called it.
                    finishMeasuring();

                   if(totalIngestSuccess) {

                       // "Yes" closes this frame and opens event selection. "No" exits the
                       // application only when uploads are synchronous. Otherwise the frame stays
                       // open, matching the pending-uploads wording set in the constructor.
                       if(JOptionPane.showConfirmDialog(null, successful_ingest_msg, "Info",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
                            this.currentFrame.dispose();
                            new selectEvent().setVisible(true);

                        } else if(ehand.inSyncUpload()) {
                             System.exit(0);
                        }
                     
                  }
               } // end of !udate
                
                }

            } else {
              // Shown when a mandatory combo displays empty text, after the date and file checks
              // above have passed.
              JOptionPane.showMessageDialog(this.currentFrame, "Please fill in all the mandatory fields marked with *");
            }
}


/**
 * The result text "mainEventIngested" means the acquisition was stored but a later step failed.
 * The view then rolls back leftover transactions and opens updateEvent on that id. Any other
 * failure only shows the reason and rolls back.
 */
private void handlingFailures(SimpleIngestionResult res,String mainEventID){
    String result_str = res.getResultXML();

    if(result_str!=null && result_str.equals("mainEventIngested")){

        String turningMsg_create = "Total ingestion failed...Reposit will be switched to update mode.\n" + res.getFailureReason();
        String turningMsg_update = "Total ingestion failed...Reposit will be switched to a new update try.\n" + res.getFailureReason();

       if(this.update){
           JOptionPane.showMessageDialog(this.currentFrame, turningMsg_update);
           System.out.println(turningMsg_update);

       } else {
           JOptionPane.showMessageDialog(this.currentFrame, turningMsg_create);
           System.out.println(turningMsg_create);

       }      
      // The false argument is passed through unchanged to checkAndHandleLeftOverTransactionsInGUI.
      cvu.checkAndHandleLeftOverTransactionsInGUI(false); // we have to roll back cases of further transactions during this event ingestion.. for a smooth update, as main event has been ingested

 //Switch GUI to update mode  to continue the update transaction
      getFrame().setEnabled(false);
      // This frame is disabled first, so the user continues in the updateEvent flow prepared for
      // the stored id.
      updateEvent upd = new updateEvent();
      upd.prepareForLoadAcquisisitionEvent(mainEventID);

    }else{
      // Ordinary failures leave the view in its current mode, so the user can change the form and
      // try again.
      JOptionPane.showMessageDialog(this.currentFrame, res.getFailureReason());
      System.out.println("FAILURE:" + res.getFailureReason());
      cvu.checkAndHandleLeftOverTransactionsInGUI(false);
    }

}


/**
 * Shows the progress widgets, records the start time and starts a MeasuringThread. Its creation
 * also activates the TaskMonitor listener, which ignores events while tmth is null.
 */
private void startMeasuring(double total_size){

    this.progressBar.setVisible(true);
    this.elapsed_label.setVisible(true);
    this.time_slot.setVisible(true);
    startTime=System.currentTimeMillis();
    // The thread gets the start time, the total size, this view's name and whether uploads are
    // synchronous.
    tmth = new MeasuringThread(startTime, total_size, "RepositAcqView",ehand.inSyncUpload());
    tmth.start();

    // Starts the animation from frame 0 even if the timer is already running.
    busyIconIndex = 0;   
    busyIconTimer.start();

}


/**
 * Requires startMeasuring to have run first, because it calls finish on tmth. It stops the
 * animation and hides the progress widgets.
 */
public void finishMeasuring(){

    tmth.finish();
    busyIconTimer.stop();
    statusAnimationLabel.setIcon(idleIcon);
    progressBar.setVisible(false);
    this.elapsed_label.setVisible(false);
    this.time_slot.setVisible(false);
}



/**
 * Update mode keeps entries flagged for deletion so the handler can remove them. Other modes empty
 * the vector. Either way the list shows one blank row.
 */
private void clearFileBrowserSelections(boolean update){
    if(update)  DigitalObject.setToDeletedDigitalObjects(this.SelectedOutputDigitalObjectsVector);
    else this.SelectedOutputDigitalObjectsVector.removeAllElements();
    // JList.removeAll removes child components, not list items. The items are replaced by
    // setListData below.
    this.OutputDigitalObjectsList.removeAll();
    String[] emptyarray = new String[1];
    emptyarray[0] = "";
    this.OutputDigitalObjectsList.setListData(emptyarray);
}

/**
 * Saves under the active event id. saveEvent already catches every exception, so this catch only
 * sees one thrown before its try block starts.
 */
private void SaveEventButtonActionPerformed(java.awt.event.ActionEvent evt) {

     try{   
     saveEvent(ActiveEvent.eventID);
     }catch(Exception general){
        JOptionPane.showMessageDialog(this.currentFrame, "Could not save event! " + general.getMessage());
     }
}


    /**
     * Each key release in the end date recomputes the title, even though createAckEventLabel takes
     * only the start date.
     */
    private void AckEventEndDateKeyReleased(java.awt.event.KeyEvent evt) {
 
     this.AckEventTitle.setText(createAckEventLabel());
    }

    /**
     * Updates the status labels for a real title, recomputes the event title, and copies the text
     * into ActiveEvent, even when it is the "Untitled" default.
     */
    private void AckEventOtherTitleKeyReleased(java.awt.event.KeyEvent evt) {

    String project_label = ActiveEvent.eventProjectTitle;
    String other_title = this.AckEventOtherTitle.getText();
    // The default "Untitled" leaves the status labels as they are.
    if(!other_title.equals("Untitled")){
      statusProjectLabel.setText("Project: "+project_label);
      statusEventLabel.setText("Event: " +this.AckEventOtherTitle.getText());
    }
      this.AckEventTitle.setText(createAckEventLabel());
      ActiveEvent.setActiveEventTitle(other_title);
                        

    }


    /**
     * Each key release in the start date rebuilds the title, so a partly typed date appears in it
     * immediately.
     */
    private void AckEventStartDateKeyReleased(java.awt.event.KeyEvent evt) {
       this.AckEventTitle.setText(createAckEventLabel());
    }

    private void PlaceComboAcqLocation1ItemStateChanged(java.awt.event.ItemEvent evt) {

        this.AckEventTitle.setText(createAckEventLabel());

    }

    /**
     * Help opens the manual through CommonViewUtils.
     */
    private void helpActionPerformed(java.awt.event.ActionEvent evt) {

         this.cvu.openManual();

    }

    /**
     * The create-person, create-legal-body and create-device forms each receive the combo they
     * should fill, with thumbnail and update set to false.
     */
    private void newOperatorActionPerformed(java.awt.event.ActionEvent evt) {

        boolean thumbnail = false;
        boolean update = false;
        new createPerson("",thumbnail, this.PersonComboAcqEvent1,"", update).setVisible(true);
        
    }

    private void newOrganization1ActionPerformed(java.awt.event.ActionEvent evt) {

        boolean thumbnail = false;
        boolean update = false;
        new createLegalBody("",thumbnail, this.LegalBodyComboAckEvent1,"", update).setVisible(true);

    }

    /**
     * Refused for multiple values, like the edit-organisation button, which initComponents may
     * already have disabled.
     */
    private void editOrganization1ActionPerformed(java.awt.event.ActionEvent evt) {
          if(incom.isMultiple(this.LegalBodyComboAckEvent1)){
              JOptionPane.showMessageDialog(this.currentFrame, incom.disabled_edit_msg);
            }else incom.editComboValues(this.LegalBodyComboAckEvent1,"LegalBody");
    }

    /**
     * An empty handler kept alongside the ComboListener action listener on the organisation combo.
     */
    private void LegalBodyComboAckEvent1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Location editing follows the same multiple-value rule as the other entity edits.
     */
    private void editAcqLocationActionPerformed(java.awt.event.ActionEvent evt) {
        if(incom.isMultiple(this.PlaceComboAcqLocation1))
           JOptionPane.showMessageDialog(this.currentFrame, incom.disabled_edit_msg);
        else incom.editComboValues(this.PlaceComboAcqLocation1,"Location");
        
        
    }

    private void newOtherDevice1ActionPerformed(java.awt.event.ActionEvent evt) {

        boolean thumbnail = false;
        boolean update = false;
        new createDigitalDevice("",thumbnail, this.DeviceComboOtherSetupTab,"", update).setVisible(true);
    }

    private void SoftwareComboSetupTabActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void editOtherDevice1ActionPerformed(java.awt.event.ActionEvent evt) {
        if(incom.isMultiple(this.DeviceComboOtherSetupTab))
           JOptionPane.showMessageDialog(this.currentFrame, incom.disabled_edit_msg);
        else incom.editComboValues(this.DeviceComboOtherSetupTab,"DigitalDevice");
        
    }

    /**
     * Unlike the other edit buttons, this one does not check for multiple values before editing.
     */
    private void editPhysicalObjectActionPerformed(java.awt.event.ActionEvent evt) {

         incom.editComboValues(this.PhysicalObjectComboAcqObject1,"PhysicalObject");

    }

    private void editDeviceActionPerformed(java.awt.event.ActionEvent evt) {
              if(incom.isMultiple(this.DeviceComboSetupTab))
                  JOptionPane.showMessageDialog(this.currentFrame, incom.disabled_edit_msg);
              else incom.editComboValues(this.DeviceComboSetupTab,"DigitalDevice");
    }

    private void newDevice1ActionPerformed(java.awt.event.ActionEvent evt) {
        boolean thumbnail = false;
        boolean update = false;
        new createDigitalDevice("",thumbnail, this.DeviceComboSetupTab, "", update).setVisible(true);
    }

    private void newSoftwareActionPerformed(java.awt.event.ActionEvent evt) {
        boolean thumbnail = false;
        boolean update = false;
        new createSoftware("",thumbnail, this.SoftwareComboSetupTab,"", update).setVisible(true);

    }

    /**
     * A new physical object choice changes the generated title, so it is recomputed here.
     */
    private void PhysicalObjectComboAcqObject1ItemStateChanged(java.awt.event.ItemEvent evt) {
        
        this.AckEventTitle.setText(createAckEventLabel());


    }

    private void AckEventType1ItemStateChanged(java.awt.event.ItemEvent evt) {
        this.AckEventTitle.setText(createAckEventLabel());
    }


    private void editSoftware1ActionPerformed(java.awt.event.ActionEvent evt) {
          if(incom.isMultiple(this.SoftwareComboSetupTab))
             JOptionPane.showMessageDialog(this.currentFrame, incom.disabled_edit_msg);
          else incom.editComboValues(this.SoftwareComboSetupTab,"Software");
    }

    /**
     * Sets the action before the warning. showExitingWarningMessage opens the create dialog and
     * disables this frame when confirmed.
     */
    private void NewEventButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.mainButtonAction = "create";
        showExitingWarningMessage(mainButtonAction);
    }

    /**
     * Like the new-event button, but it opens updateEvent instead.
     */
    private void UpdateEventButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.mainButtonAction = "update";
        showExitingWarningMessage(mainButtonAction);
    }

    /**
     * In update mode, blanking CalibFile flags element 0 and moves it to the end on each key
     * release. [a] stays as [a(deleted)], and [a, b] becomes [b, a(deleted)], then [a(deleted),
     * b(deleted)].
     */
    private void CalibFileKeyReleased(java.awt.event.KeyEvent evt) {
     if(update && this.CalibFile.getText().equals("") && !this.SelectedCalibrationFilesVector.isEmpty()){
         RepositLib.DigitalObjectDetails digobj = (DigitalObjectDetails) this.SelectedCalibrationFilesVector.get(0);
         digobj.setToBeDeleted(true);
         this.SelectedCalibrationFilesVector.remove(0);
         this.SelectedCalibrationFilesVector.add(digobj);
      }
    }

    /**
     * The same rotation for ConfFile. Each key release while the field is blank flags and moves
     * the current first entry.
     */
    private void ConfFileKeyReleased(java.awt.event.KeyEvent evt) {
       if(update && this.ConfFile.getText().equals("") && !this.SelectedSetupConfFilesVector.isEmpty()){
          RepositLib.DigitalObjectDetails digobj = (DigitalObjectDetails)this.SelectedSetupConfFilesVector.get(0);
          digobj.setToBeDeleted(true);
          this.SelectedSetupConfFilesVector.remove(0);
          this.SelectedSetupConfFilesVector.add(digobj);
      }
    }

    /**
     * Empty handlers. Only the type-ahead and popup listeners on this combo change anything.
     */
    private void DeviceComboOtherSetupTabMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void DeviceComboOtherSetupTabActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void DeviceComboOtherSetupTabItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void DeviceComboOtherSetupTabKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void DeviceComboOtherSetupTabPropertyChange(java.beans.PropertyChangeEvent evt) {
    }

     /**
      * Only logs to standard output. Title changes are driven by the other fields' listeners.
      */
     private void AckEventTitleInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
         System.out.println("InputMethodTextChanged");
    }

    /**
     * Opens the location form in create mode with the location combo as its target.
     */
    private void newAcqLocationActionPerformed(java.awt.event.ActionEvent evt) {
         new createAcqLocation("",false, this.PlaceComboAcqLocation1,"",false).setVisible(true);
    }

    /**
     * Each popup reload queries the named entity type again, so list contents always follow the
     * latest stored entities.
     */
    private void AckEventType1PopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        incom.loadCombo(AckEventType1,"AcqEventTypes");
    }

    private void PersonComboAcqEvent1PopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        incom.loadCombo(this.PersonComboAcqEvent1,"Person");
    }

    private void LegalBodyComboAckEvent1PopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        incom.loadCombo(this.LegalBodyComboAckEvent1,"LegalBody");
    }



    private void PlaceComboAcqLocation1PopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        incom.loadCombo(this.PlaceComboAcqLocation1,"Location");
    }

    private void PhysicalObjectComboAcqObject1PopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        incom.loadCombo(this.PhysicalObjectComboAcqObject1,"PhysicalObject");
    }



    private void DeviceComboSetupTabPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        incom.loadCombo(this.DeviceComboSetupTab,"DigitalDevice");
    }

    private void DeviceComboOtherSetupTabPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {

        incom.loadCombo(this.DeviceComboOtherSetupTab,"DigitalDevice");
    }

    private void SoftwareComboSetupTabPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {

        incom.loadCombo(this.SoftwareComboSetupTab,"Software");
    }

      /**
       * Each add/remove button builds an MCombo from the entity name, the target combo and a
       * display label. A "*" in the label marks the mandatory fields.
       */
      private void addremoveType1ActionPerformed(java.awt.event.ActionEvent evt) {

          MCombo mc = new MCombo("AcqEventTypes", AckEventType1,"Type*");
    }

    private void addremoveOrganization1ActionPerformed(java.awt.event.ActionEvent evt) {
          MCombo mc = new MCombo("LegalBody", LegalBodyComboAckEvent1,"Organization*");
    }

    private void addremoveOperator1ActionPerformed(java.awt.event.ActionEvent evt) {

          MCombo mc = new MCombo("Person", PersonComboAcqEvent1,"Operator*");
    }

    private void addremoveLocation1ActionPerformed(java.awt.event.ActionEvent evt) {

         MCombo mc = new MCombo("Location", PlaceComboAcqLocation1,"Acq Location*");
    }

    private void addRemoveDeviceActionPerformed(java.awt.event.ActionEvent evt) {

         MCombo mc = new MCombo("DigitalDevice", DeviceComboSetupTab,"Device*");
    }

    private void addRemoveOtherDevice1ActionPerformed(java.awt.event.ActionEvent evt) {

         MCombo mc = new MCombo("DigitalDevice", DeviceComboOtherSetupTab,"Other device");
    }

    private void addRemoveSoftware1ActionPerformed(java.awt.event.ActionEvent evt) {

         MCombo mc = new MCombo("Software", SoftwareComboSetupTab,"Software");
    }

    /**
     * Rebuilds the startup choices from the current output list each time the popup opens.
     */
    private void startupObjectComboPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        cvu.buildDigObjectsCombo(this.OutputDigitalObjectsList, this.startupObjectCombo);
    }

    /**
     * Zip generation and a startup object exclude each other. Ticking zip disables the startup
     * controls, and the startup checkbox disables zip in turn.
     */
    private void generateZipForFilesActionPerformed(java.awt.event.ActionEvent evt) {

        // Also copies the choice to the static updateEvent.generateAcqZip so the update flow sees
        // it.
        updateEvent.generateAcqZip = this.generateZipForFiles.isSelected();

        if(this.generateZipForFiles.isSelected()){
               this.startupCheckbox.setEnabled(false);
               this.startupObjectCombo.setEnabled(false);
           }else{
               this.startupCheckbox.setEnabled(true);
               this.startupObjectCombo.setEnabled(true);
         }

    }

    /**
     * Ticking the startup checkbox disables the zip checkbox. Unticking enables it again.
     */
    private void startupCheckboxActionPerformed(java.awt.event.ActionEvent evt) {

        if(this.startupCheckbox.isSelected()){
           this.generateZipForFiles.setEnabled(false);
        }else this.generateZipForFiles.setEnabled(true);
    }

    private void DocumentationFilesListMouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Clears documentation files the same way as output files. Update mode flags them through cvu,
     * and other modes remove them. The list is reset to one blank row.
     */
    private void clearDocFilesActionPerformed(java.awt.event.ActionEvent evt) {

            if(update) cvu.setToDeletedDigitalObjects(this.DocumentationFilesVector);
            else this.DocumentationFilesVector.removeAllElements();
            this.DocumentationFilesList.removeAll();
            String[] emptyarray = new String[1];
            emptyarray[0] = "";
            this.DocumentationFilesList.setListData(emptyarray);

    }

    /**
     * Shows the pending-uploads text from CommonViewUtils, or a fixed "No any active uploads."
     * when that text is empty.
     */
    private void pendingUploadsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String msg = cvu.checkPendingUploads();
         if(!msg.equals("")) {
             msg = cvu.checkPendingUploads();
         }else{
             msg = "No any active uploads.";
         }

        JOptionPane.showMessageDialog(null,msg);
    }

    /**
     * Lets other classes open a given tab. Index 0 is the output-files tab.
     */
    public void setSelectedTab(Integer tabIndex){
        this.AllTabs.setSelectedIndex(tabIndex);
    }

    /**
     * Returns "" while ehand is null. Otherwise the handler builds the label from the start date,
     * type, other title, physical object and location, and the left list is set to that label as a
     * side effect.
     */
    private String createAckEventLabel() {

        if(ehand!=null){
        String startdate = this.AckEventStartDate.getText();
        String acklocationtitle = "";
        String physicalobjecttitle = "";
        String acktypelabel = "" ;

        // Null selections leave empty strings. toString never casts, so the catch block cannot be
        // reached from these calls.
        try{
           if(this.PlaceComboAcqLocation1.getSelectedItem()!=null)acklocationtitle = this.PlaceComboAcqLocation1.getSelectedItem().toString();
           if(this.PhysicalObjectComboAcqObject1.getSelectedItem()!=null) physicalobjecttitle = this.PhysicalObjectComboAcqObject1.getSelectedItem().toString();
           if(this.AckEventType1.getSelectedItem()!= null) acktypelabel = this.AckEventType1.getSelectedItem().toString();
        }catch(ClassCastException cce){
          
        }
        String othertitle = this.AckEventOtherTitle.getText();

        // Other title and physical object are trimmed, and location and type are passed untrimmed.
        String eventlabel = this.ehand.createAckEventLabel(startdate,acktypelabel, othertitle.trim(), physicalobjecttitle.trim(), acklocationtitle);

        String[] event_title = new String[1];
        event_title[0] = eventlabel;
        this.AckEventScrollList.setListData(event_title);
        return eventlabel;
        }
        return "";
    }

    /**
     * Prints one line per entry with id, datafile, note, thumbnail and the stored and deletion
     * flags. Every element must be a DigitalObjectDetails.
     */
    private void printDigObjectsVector(Vector vec){

        DigitalObjectDetails cur_obj = null;

        for(int i=0; i<vec.size(); i++) {
            cur_obj =(DigitalObjectDetails)vec.elementAt(i);
            System.out.println("ID----------DATAFILE--------NOTE------THUMBNAIL-------"+cur_obj.getID()+"--------"+cur_obj.getDatafile()+"--------"+cur_obj.getNote()+"-----"+cur_obj.getThumbnail()+"RILOCATED/TOBEDELETED"+cur_obj.isRILocated()+"/"+ cur_obj.isToBeDeleted());
        }

    }


    /**
     * Confirms discarding changes. On "Yes" it closes the other frames and opens the create or
     * update dialog (or nothing, for "load"), returning true. On "No" nothing changes and it
     * returns false.
     */
    private boolean showExitingWarningMessage(String action){

    String message = "Your changes will not be ingested to the RI, do you want to continue?";

       if(JOptionPane.showConfirmDialog(null, message, "Warning",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
            return false;                                                  
       }

       frhandler.closeOtherOpenedFrames();

       // Create and update open their dialogs and disable this frame. Load only closes the other
       // frames, and the caller then opens the file chooser.
       if(action.equals("create")){
            new createNewEvent().setVisible(true);
            getFrame().setEnabled(false);
       }else if(action.equals("update")){     
            new updateEvent().setVisible(true);
            getFrame().setEnabled(false);
       }else if(action.equals("load")){
            //just close the update frames,beneath it just loadEvent by selecting  AcqEventFileChooser
       }
 return true;
    }


    /**
     * Enables or disables the action buttons, the tabs and the output controls together, and
     * returns to the first tab. Save stays disabled in update mode whatever is passed.
     */
    private void changeActionButtons(boolean enabled) {

           this.NewEventButton.setEnabled(enabled);
           this.UpdateEventButton1.setEnabled(enabled);
           this.LoadEventButton.setEnabled(enabled);

           if(this.update) SaveEventButton.setEnabled(false);
           else SaveEventButton.setEnabled(enabled);

           this.AllTabs.setSelectedIndex(0);
           this.clearOutputDigitalObjects.setEnabled(enabled);
           this.browseOutputDigitalObjects.setEnabled(enabled);
           this.AllTabs.setEnabled(enabled);
           this.ingestAckEventToRIButton.setEnabled(enabled);
           this.OutputDigitalObjectsList.setEnabled(enabled);
           this.startupCheckbox.setEnabled(enabled);
           this.startupObjectCombo.setEnabled(enabled);
    }


    /**
     * BlockingScope.ACTION makes the framework disable this action while the returned task runs,
     * so ingestion cannot be started twice.
     */
    @Action(block=Task.BlockingScope.ACTION)
    public Task startCount() {
        Task mytask = new BackgroundTask(getApplication());    
        return mytask;  
    }

    /**
     * Runs ingestion on the framework's worker thread, so the event thread stays free to update
     * the status bar while the handler works.
     */
    private class BackgroundTask extends Task<Object, Void> {
        BackgroundTask(Application app) {
            super(app);
        }
        @Override
        protected Object doInBackground() {
                // Buttons are disabled and other frames closed before ingestNOW, so nothing else
                // can change the form during the ingest.
                changeActionButtons(false);
                frhandler.closeOtherOpenedFrames();
                ingestNOW();
                // Buttons come back only if no measuring thread exists or it has finished.
                // Otherwise they stay disabled when this task ends.
                if((tmth==null) || (tmth.isFinished()))changeActionButtons(true);

                return null;
        }

    }


    private JButton NewEventButton;
    private JButton UpdateEventButton1;
    private javax.swing.JButton LoadEventButton;
    private javax.swing.JButton SaveEventButton;
    /**
     * Public static widgets let other classes and static helpers read this form, for example
     * getCurrentStartDate. Each new view reassigns them.
     */
    public static javax.swing.JTextArea AckEventDescription;
    public static javax.swing.JTextField AckEventEndDate;
    public static javax.swing.JList AckEventScrollList;
    public static javax.swing.JTextField AckEventStartDate;
    public static javax.swing.JTextField AckEventTitle;
    public static javax.swing.JComboBox AckEventType1;
    private javax.swing.JPanel AcqEventTab;
    private javax.swing.JScrollPane OutputDigitalObjects;
    public static javax.swing.JTextField AckEventOtherTitle;

    private javax.swing.JTabbedPane AllTabs;
    public static javax.swing.JTextField CalibFile;
    public static javax.swing.JTextField ConfFile;
    public static javax.swing.JComboBox DeviceComboOtherSetupTab;
    public static javax.swing.JComboBox DeviceComboSetupTab;
    /**
     * Private but static, so prepareDocEvent and restoreEvent reach the same documentation widgets
     * that the newest view created.
     */
    private static javax.swing.JTextArea DocEventSetupDescription;
    private static javax.swing.JList DocumentationFilesList;
    private javax.swing.JPanel DocumentationTab;
    private javax.swing.JLabel LOGO;
    private javax.swing.JScrollPane LeftScroll;
    public static javax.swing.JComboBox LegalBodyComboAckEvent1;
    private javax.swing.JPanel OutputDigitalObjectTab;
    /**
     * Read through the static field by other classes. restoreEvent may swap its model for one
     * loaded from a file.
     */
    public static javax.swing.JList OutputDigitalObjectsList;
    public static javax.swing.JComboBox PersonComboAcqEvent1;
    public static javax.swing.JComboBox PhysicalObjectComboAcqObject1;
    public static javax.swing.JComboBox PlaceComboAcqLocation1;
    public static javax.swing.JTextArea SetupChars;
    private javax.swing.JPanel SetupDevicesTab;
    public static javax.swing.JComboBox SoftwareComboSetupTab;
    private javax.swing.JButton about;
    private javax.swing.JScrollPane acq_event_descr_scroll_pane;
    private javax.swing.JButton addRemoveDevice;
    private javax.swing.JButton addRemoveOtherDevice1;
    private javax.swing.JButton addRemoveSoftware1;
    private javax.swing.JButton addremoveLocation1;
    private javax.swing.JButton addremoveOperator1;
    private javax.swing.JButton addremoveOrganization1;
    private javax.swing.JButton addremoveType1;
    private javax.swing.JButton browseDocFiles;
    private javax.swing.JButton browseOutputDigitalObjects;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton clearDocFiles;
    private javax.swing.JButton clearOutputDigitalObjects;
    private javax.swing.JLabel dateformatlabel;
    private javax.swing.JLabel dateformatlabel1;
    private javax.swing.JButton editAcqLocation;
    private javax.swing.JButton editDevice;
    private javax.swing.JButton editOperator1;
    private javax.swing.JButton editOrganization1;
    private javax.swing.JButton editOtherDevice1;
    private javax.swing.JButton editPhysicalObject;
    private javax.swing.JButton editSoftware1;
    public static javax.swing.JLabel elapsed_label;
    public static javax.swing.JCheckBox generateZipForFiles;
    public static javax.swing.JCheckBox hasTextureCheckBox;
    private javax.swing.JButton help;
    private javax.swing.JButton ingestAckEventToRIButton;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollBar jScrollBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JButton newAcqLocation;
    private javax.swing.JButton newDevice1;
    private javax.swing.JButton newOperator;
    private javax.swing.JButton newOrganization1;
    private javax.swing.JButton newOtherDevice1;
    private javax.swing.JButton newPhysicalObject;
    private javax.swing.JButton newSoftware;
    public static javax.swing.JButton pendingUploadsButton;
    public static javax.swing.JTextField personDays;
    private javax.swing.JLabel personDaysLabel;
    public static javax.swing.JProgressBar progressBar;
    private javax.swing.JScrollPane setup_chars_scroll_pane;        
    public static javax.swing.JCheckBox startupCheckbox;
    public static javax.swing.JComboBox startupObjectCombo;
    private static javax.swing.JLabel statusAnimationLabel;
    private javax.swing.JLabel statusEventLabel;
    private javax.swing.JLabel statusMessageLabel;
    private javax.swing.JPanel statusPanel;
    public static javax.swing.JLabel statusProjectLabel;
    public static javax.swing.JLabel time_slot;
    public static javax.swing.JLabel uploadsNumber;
    /**
     * Created once in the constructor. It clears the status message after the configured timeout.
     */
    private final Timer messageTimer;
    /**
     * Public static, so other classes can stop or start the busy animation. startMeasuring and
     * finishMeasuring drive it here.
     */
    public static Timer busyIconTimer;
    private static Icon idleIcon;


    /**
     * Fifteen frames, filled from the resource map in the constructor and cycled by busyIconTimer.
     */
    private static final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;

    private JDialog aboutBox;
    /**
     * Set while field initialisers run, right after super(app), so every dialog in this class uses
     * the view's frame as its parent.
     */
    public JFrame currentFrame = this.getFrame();

}
