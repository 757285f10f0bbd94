/*
 * Collects Swing helpers shared by the ingestion views: file choosers, the about box and manual, a
 * combo of non-deleted digital objects, warnings before ingesting when zip files would be
 * replaced, network and transaction checks, pending and incomplete upload reports, and the
 * ingestion or removal of documentation events. Repository work goes to the SimpleIngestionHandler
 * in ehand and to static RI calls, so every helper shares that handler's connection and
 * transaction state. File dialogs open in selectEvent.global_user_dir over the application's main
 * frame. Where a helper reports text, an empty string means there is nothing to report.
 */
package GUI;

import Combos.ArrayUtils;
import Combos.ComboItem;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;
import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import UserSelections.DocumentationEvent;

import forth.ri.client.RI;
import forth.ri.datatypes.Filestruct;
import forth.ri.datatypes.PendingFile;
import forth.ri.messages.RIException;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class CommonViewUtils {
    
    private ArrayUtils arut = new ArrayUtils();
    private String fs = System.getProperty("file.separator");
    private String zip_to_files_warning = "The previously ingested zip file (denoted by #) will be detached from the event.\nOnly newly selected digital object(s) will be attached to it.";
    private String filesORzip_to_zip_warning = "The previously ingested digital objects(s) or zip file (denoted by #) will be detached from this event.\n A new zip file will be attached to it containing only the newly selected digital objects.";
    private String nofilesORzip_to_zip_warning = "Zip files cannot be generated in files that already ingested in the past.\n You can clear and select new digital objects in order to create a new zip file.";
    /**
     * The initializer copies the reference held in selectEvent.ehand when this object is built, so
     * a handler assigned there later is not seen by an existing instance.
     */
    SimpleIngestionHandler ehand = selectEvent.ehand;
    private String manualURI = "http://docs.example/Manual.pdf";
    private String fail_wipeout_docevent = "Wipe Out Documentation Event failed"; 
        
    public CommonViewUtils(){   
        
    }

    /**
     * Turns the file's last-modified time into a minute-precision stamp; a null name returns an
     * empty string.
     */
    public String createFileTimeStamp(String fullfilename)  {
        
        if (fullfilename != null) {
             File selectedFile = new File(fullfilename);
             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
             sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
             if (selectedFile != null){
                 /*replace seconds and zone offset with "00Z"*/
                 String timestamp = sdf.format(selectedFile.lastModified());
                 // The time is written in UTC and the Z pattern writes its offset without a colon
                 // ("14:37:52+0000"), so the last colon comes before the seconds and the result
                 // keeps "14:37:" and appends "00Z", giving "14:37:00Z".
                 timestamp = timestamp.substring(0,timestamp.lastIndexOf(":")+1) +"00Z";
                 return timestamp;
             }
        }  
        return "";
    }
    
    /** General File Chooser 
     * This chooser allows only files 
     */
    public String showGeneralFileChooser(){
            String filename = "";
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setCurrentDirectory(new File(selectEvent.global_user_dir));
            JFrame mainFrame = Reposit.getApplication().getMainFrame();           
            // An empty string comes back when the dialog is cancelled or no file is selected.
            int returnVal = fc.showOpenDialog(mainFrame);                                              
            File sfile = fc.getSelectedFile();
            if(returnVal==JFileChooser.APPROVE_OPTION && sfile!=null){
                filename = sfile.getAbsolutePath();
            }      
            return filename;
    }  
    
    /**
     * aboutBox is a parameter, so a box created here is not visible to the caller, and a caller
     * that passes null each time gets a new box each time.
     */
    public void showAboutBox(JDialog aboutBox) {
            if (aboutBox == null) {
                JFrame mainFrame = Reposit.getApplication().getMainFrame();
                aboutBox = new RepositAboutBox(mainFrame);
                aboutBox.setLocationRelativeTo(mainFrame);        
            }
            Reposit.getApplication().show(aboutBox);
    } 
    
    
    /**
     * Returns the chooser itself on approval so the caller can read the chosen file; returns null
     * on cancel or when the preselected path cannot be resolved.
     */
    public JFileChooser openSaveDialog(String selected_fullfilename, String accepted_ext_title, String accepted_extension){        
        try{
            JFileChooser fc = new JFileChooser();
            FileFilter filter_ext = new ExtensionFileFilter(accepted_ext_title, new String[] { accepted_extension });       
            JFrame mainFrame = Reposit.getApplication().getMainFrame();
            // The canonical path makes a relative or ".." name show as a full path in the dialog;
            // resolving it can throw the IOException handled below.
            File f = new File(new File(selected_fullfilename).getCanonicalPath());
            fc.setSelectedFile(f);
            fc.setFileFilter(filter_ext); 
            // Removing the accept-all filter leaves the single given extension as the only filter
            // offered.
            fc.setAcceptAllFileFilterUsed(false);
            fc.setCurrentDirectory(new File(selectEvent.global_user_dir));
            int returnVal = fc.showSaveDialog(mainFrame);                                             
            if(returnVal==JFileChooser.APPROVE_OPTION){                 
                return fc;
            }
            else{
               return null;             
            } 
        }
        catch(IOException ex){
            System.out.println("IOException:"  + ex.getMessage());
            return null;
        }
    }

    
    public void openManual(){
        URI uri = null;
        try {
            uri = new URI(manualURI);
        } catch (URISyntaxException ex) {
        }
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            // Errors from the browser launch are swallowed, so the user sees no message when it
            // fails.
            try {
                desktop.browse(uri);
            } catch (Exception ex) {
            }
        }
    }

    private void openPDFfile(JFrame currentFrame, String fullfilename){
        // The name is resolved against the working directory, so callers pass a path relative to
        // where the application was started.
        fullfilename = System.getProperty("user.dir")+fs+fullfilename;        
        try {
            File pdfFile = new File(fullfilename);
            if (pdfFile.exists()) {
                if (Desktop.isDesktopSupported()) {
                    Desktop.getDesktop().open(pdfFile);
                } else {
                    JOptionPane.showMessageDialog(currentFrame, "Cannot open" +fullfilename +"......Awt Desktop is not supported!");
                    System.out.println("Cannot open pdf file...Awt Desktop is not supported!");
                }
            } else {
                JOptionPane.showMessageDialog(currentFrame, "Cannot open" +fullfilename+"... file does not exist!");
                System.out.println("Cannot open pdf file...file does not exist");
            }
        
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
    /**
     * Rebuilds the startup combo from the list's items, leaving out any whose label contains
     * "DELETED"; items must be ComboItem instances.
     */
    public void buildDigObjectsCombo(JList DigitalObjectsList , JComboBox startupObjectCombo){
        int list_size = DigitalObjectsList.getModel().getSize();
        ComboItem[] all_items = new ComboItem[list_size];
        ArrayList suit_items_list = new ArrayList();
        String obj_label="";
        try{
            for(int i=0;i<list_size;i++){
                all_items[i] = (ComboItem)DigitalObjectsList.getModel().getElementAt(i);
                obj_label = all_items[i].getLabel();
                if(!obj_label.contains("DELETED")){ // keep only non-deleted from being shown in the main view combo
                    suit_items_list.add(all_items[i]);
                }    
            }
            ComboItem selectedStartupItem = (ComboItem)startupObjectCombo.getSelectedItem(); // keep selected object startup
            // The filtered list is converted into the array that backs the new model, replacing
            // all previous combo entries.
            startupObjectCombo.setModel(new DefaultComboBoxModel<Object>(arut.fromArrayListToComboArray(suit_items_list)));  
            // The new DefaultComboBoxModel selects its first item when it is not empty; the item
            // chosen before is reapplied only when there are at least two candidates.
            int startupcandidate_count = startupObjectCombo.getModel().getSize();  
            if((selectedStartupItem != null) && (startupcandidate_count > 1)) {  
                startupObjectCombo.setSelectedItem(selectedStartupItem);
            }
        }
        catch(ClassCastException cce){
        }
    } 
    
     /*Function decides if the operation of ingestion should be completed or not (e.g., zip replacements)*/
    public boolean zipChecking(boolean generateZip, String parent_event_id, DigitalObjectDetails[]dig_obj_details, JFrame currentFrame){
        // Staying at OK_OPTION with no dialog means the ingestion goes ahead; showOptionDialog
        // returns CLOSED_OPTION when the dialog is closed, so closing it counts as cancel.
        int choice=JOptionPane.OK_OPTION;
        // With no zip requested, a warning is shown only when an existing zip made by the parent
        // event would be detached and new objects were selected; && stops at the first false
        // check.
        if(!generateZip && this.checkIfExistingZipShouldBeWipedOut(dig_obj_details, parent_event_id) && ehand.checkIFNewSelectedDigitalObjects(dig_obj_details)){
            choice  =  JOptionPane.showOptionDialog(currentFrame,   
                  zip_to_files_warning     
                  , "Warning",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE,null, null,null);
        }
        else if(generateZip && ehand.checkIFNewSelectedDigitalObjects(dig_obj_details)){
            choice  =  JOptionPane.showOptionDialog(currentFrame, 
                  filesORzip_to_zip_warning     
                  , "Warning",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE,null, null,null);
        }
        else if(generateZip && !ehand.checkIFNewSelectedDigitalObjects(dig_obj_details)){
            choice  =  JOptionPane.showOptionDialog(currentFrame,  
                     nofilesORzip_to_zip_warning     
                  , "Warning",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE,null, null,null);
            // Asking for a zip with no newly selected objects always blocks ingestion, whatever
            // button the user presses.
            return false;    
        }
        if(choice==JOptionPane.OK_OPTION) return true;
        else          return false;
    }
    
   /*Auxiliary function that checks if any of the digital objects is located in the RI*/ 
    private boolean checkIfExistsRILocatedObjectDigitalObjectDetails(DigitalObjectDetails[] dig_obj_arr){
        // Returns at the first object stored in the RI; an empty array gives false.
        for(int i=0;i<dig_obj_arr.length;i++){
            if(dig_obj_arr[i].RI_located) return true;
        }     
        return false;
    }
            
    /*Function checks if any RI located, not deleted digital object is a zip file generated by the parent event*/
    private boolean  checkIfExistingZipShouldBeWipedOut(DigitalObjectDetails[] dig_obj_arr, String parent_event_id){
       String datafile="";
       
       // Needs more than one active object and more than one entry, so an event with a single
       // object never has its zip wiped out.
       if((ehand.getActiveDigitalObjectsCardinality(dig_obj_arr) >1) && (dig_obj_arr!=null && dig_obj_arr.length>1)){
            for(int i=0;i<dig_obj_arr.length;i++){
                  if( (dig_obj_arr[i].RI_located) && (!dig_obj_arr[i].to_be_deleted) ){                   
                     datafile  = dig_obj_arr[i].getDatafile();
                     // Only a zip that is still kept and that the handler says the parent event
                     // generated counts; the first such object ends the scan.
                     if(datafile.endsWith(".zip") && (ehand.checkIfZipfileGeneratedByEvent(dig_obj_arr[i].getID(), parent_event_id))){
                            return true;
                     }
                }
           }    
       }
       return false;    
    }
    
     /* Function (re)sets an object to be multipart. 
       The multipart object is defined by the first string parameter; every other object becomes its child*/
    public void settingMultiPartObject(String startup_uuid, DigitalObjectDetails[]all_dig_obj_details){
        Vector children_of_multipart_object_vector = new Vector();
        int multipart_obj_index =0;

        for(int i=0;i<all_dig_obj_details.length;i++){
            if(!startup_uuid.equals(all_dig_obj_details[i].getID()))
                 children_of_multipart_object_vector.addElement(all_dig_obj_details[i].getID()); // always add as a child every other object
            else{
                multipart_obj_index = i;
            }
        }
        all_dig_obj_details[multipart_obj_index].setMultiPartChildrenObjects(children_of_multipart_object_vector);  
    }
    
    /**
     * Refreshes the handler's connection state and treats an empty failure message as connected;
     * on failure it shows an error dialog and returns false.
     */
    public boolean checkNetwork(SimpleIngestionHandler thishandler,boolean inSelectEvent){ 
        thishandler.checkConnection();
        String failure_msg = thishandler.getConnectionfailureMsg();
        String alert_msg = "]. \nPlease close all forms, save event data and retry when connection is back on";
        String lim_msg = "]. \nPlease close all forms and retry when connection is back on";
        String reason1 = "";
        // Inside the event selection the advice to save event data is left out.
        if (inSelectEvent) 
            reason1 = lim_msg;
        else
            reason1 = alert_msg;
        if(!failure_msg.equals("")){
            // Produces text such as "[ERROR: <failure>]. \nPlease close all forms..." using the
            // closing bracket that begins each suffix.
            String reason = "[ERROR: " + thishandler.getConnectionfailureMsg() + reason1;     
            new SimpleIngestionResult(null, Boolean.FALSE, reason);
            JOptionPane.showMessageDialog(null, reason, "Connection error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else{
            return true;
        }
    }
    
    /*Function checks for any left over transactions regarding proccessed objects*/ 
    public void checkAndHandleLeftOverTransactionsInGUI(boolean checkAlltransactions){  
        // A non-empty message means the transaction handler found transactions left unfinished;
        // null or empty means nothing needs doing.
        String message = ehand.trh.checkForSuspiciousTransactions(checkAlltransactions);
        if(message!=null && (!message.equals(""))){
            // Session-only leftovers are rolled back again without asking after an informational
            // dialog; with all transactions checked, the rollback runs only if the user answers
            // Yes, and No leaves them as they are.
            if(!checkAlltransactions){ // only session transactions are found
                   message = "During this session transaction(s) failed and did not rollbacked correctly! \nThe system will try to re-apply the rollback. This may take sometime...";
                    JOptionPane.showMessageDialog(null, message); // no user choice - re-apply rollback
                   ehand.trh.rollbackSuspiciousTransactions();
            }    
            else if(JOptionPane.showConfirmDialog(null,message,"Info", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
                   ehand.trh.rollbackSuspiciousTransactions();
            }       
        }                 
    }

   public void getPendingFiles(){
       RI.retrievePendingFilesArray();
   }
   
   /**
    * Returns a report of uploads still in progress, one line per file with its percentage, or an
    * empty string when none are found.
    */
   public String checkPendingUploads(){
        ehand.getRepositoryInfrastructure();  
       PendingFile[] pfiles = RI.retrievePendingFilesArray();
       String message ="";
       String pending_info_str ="";
       int rate=0;
       if(pfiles!=null){
          for(int i=0;i<pfiles.length;i++){
            // The percentage is truncated, not rounded: 1023 of 2048 bytes gives 49.95 and so 49,
            // while 512 of 2048 gives 25.
            rate = (int)(((double)pfiles[i].gettransferredsize()/(double)pfiles[i].getfilesize())*100); 
            pending_info_str+= pfiles[i].getsource() +" [Transferred:" + rate + "%]"+ "\n"; 
          }  
          if(pfiles.length >0){
            message = pfiles.length + " file(s) were found 'pending'. They currently uploaded during an active session of ingestion.\n" + pending_info_str;
          }
       }
       return message;
   }
   
   public int countPendingUploads(){
         ehand.getRepositoryInfrastructure();  
         PendingFile[] pfiles = RI.retrievePendingFilesArray();
         int numberOfuploads = pfiles.length;
         System.out.println("numberOfuploads...."+numberOfuploads);
         return numberOfuploads;       
   }
   
      /*Function checks for any incomplete uploads (from a previous session)*/ 
   public String checkIncompleteFiles(String username) throws URISyntaxException, RIException{
      Filestruct[] incomplete_dfstructs = ehand.getRepositoryInfrastructure().retrieveFilesByStatus(forth.ri.datatypes.Filestruct.Filestatus.INCOMPLETE,new URI[] { new URI(username)});
      String message ="";
      String incomplete_files_info_str ="";
      for(int i=0;i<incomplete_dfstructs.length;i++){
           incomplete_files_info_str += incomplete_dfstructs[i].getfilename() +" (" + incomplete_dfstructs[i].getsource() +") "+ "\n";
           ehand.getRepositoryInfrastructure().reUpload(incomplete_dfstructs[i], false, null, false,true);
      }
      if(incomplete_dfstructs.length > 0){
          // The message is built only when something was found, so an empty string means no
          // re-uploads were started.
          message = "File(s) were found 'incomplete' from previous ingestion(s). Auto reuploading method has been just started for file(s):\n"+incomplete_files_info_str;
      }
      return message;
   }
   
    /**
     * Flags every element as to be deleted; each one must be a DigitalObjectDetails, and an empty
     * vector changes nothing.
     */
    public void setToDeletedDigitalObjects(Vector objectsVector){
        DigitalObjectDetails digobj1 =null;
         for(int i=0;i<objectsVector.size();i++){
             digobj1 = (DigitalObjectDetails)objectsVector.get(i);
             digobj1.setToBeDeleted(true);
         }    
    }
   
   /**
    * Only the first documentation event in the vector is ingested; an empty vector returns null
    * and no handler call is made.
    */
   public SimpleIngestionResult ingestDocumentationEvent(Vector DocumentationEventsVector,Vector DocumentationFilesVector, boolean update, String project_id, String physical_obj_id, String parent_event_id){
        SimpleIngestionResult ret4 = null;    
        if (!DocumentationEventsVector.isEmpty()) {
            DocumentationEvent docevent = (DocumentationEvent) DocumentationEventsVector.elementAt(0);
            String docEventDescription = docevent.getDocEventDescription();
            String[] docevent_deviceID = docevent.getDevices();
            EventDetails docevent_details = docevent.getDocEventDetails();
            String doc_id = docevent.getDocId();
            DigitalObjectDetails[] doc_files_details = arut.fromVectorToDigitalObjectDetailsArray(DocumentationFilesVector);
            if (update && docevent.isToBeUpdated()) {
                // On an update of an event marked for update, the files stored in the event
                // replace those built from DocumentationFilesVector, and the last handler flag is
                // true only on this path.
                doc_files_details = docevent.getDocFilesDetails();
                ret4 = ehand.createDocumentationEvent(doc_id, project_id, parent_event_id, "", docevent_details, doc_files_details, docevent_deviceID, docEventDescription, false, true);
            } else {
                ret4 = ehand.createDocumentationEvent(doc_id, project_id, parent_event_id, "", docevent_details, doc_files_details, docevent_deviceID, docEventDescription, false, false);
            }
        }
        return ret4;
    }
   
    /*Documentation Event*/    
    public void wipeOutDocumentationEvent(String documentation_id, String parent_event_id){
        String context_uuid = ehand.getDocumentationEventContext(documentation_id, parent_event_id);
        String message = "Wipe Out Documentation Event failed: cannot find context for "+documentation_id;
        if(context_uuid.equals(""))
            JOptionPane.showMessageDialog(null,message);
        else{
             try {
                ehand.wipeOut(context_uuid);
            } catch (RIException ex1) {
                JOptionPane.showMessageDialog(null, fail_wipeout_docevent + ":" + ex1.getMessage());
            } catch (IOException ex2) {
                JOptionPane.showMessageDialog(null, fail_wipeout_docevent + ":" + ex2.getMessage());
            }
         }
    }

    
}
