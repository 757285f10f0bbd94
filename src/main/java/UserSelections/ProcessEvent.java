/*
 * A snapshot of the process window for one process, main or intermediate, kept in
 * ActiveEvent.AllProcessingEventsHashtable and saved to a .pr file with the whole tree. The
 * getters return the stored objects themselves, so that the window's later edits reach it.
 */
package UserSelections;

import Combos.ComboItem;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

/**
 * Captures one process's window fields, plus the tables that link the processes, in a serializable
 * object. The constructor stores the vectors and hashtables as references and copies the three
 * list models through listCopy, so the lists hold only their entries while the vectors stay shared
 * with the caller. The two setters swap in new vectors for the input and output objects after
 * construction. Serializing one snapshot writes everything it reaches, including the
 * processing-events and child-event tables, so each value held there must itself be serializable.
 */
public class ProcessEvent implements Serializable {

    private Hashtable activeEvent;
    private String currentEventTitle;
    private String otherTitle;
    private String personDays;
    private boolean generateZipForFiles;
    private ListModel outputObjects;
    private ComboItem type;
    private ComboItem software;
    private String softParams;
    private ComboItem org;
    private ComboItem operator;
    private String startDate;
    private String endDate;
    private String description;
    private ListModel inputObjects;
    private ListModel inputIntermediateObjects;
    private boolean noInput;
    private Vector outputDigitalObjects;
    private Vector softwareParamFiles;
    private Vector inputDigitalObjects;
    private Vector intermediateProcessEvents;
    /**
     * If this table holds this snapshot itself, the object graph forms a cycle; Java serialization
     * writes each object once and refers back to it, so saving still ends.
     */
    private Hashtable allProcessingEvents;
    private Hashtable intermediateChildEvents;
    private Vector documentationEvents;
    private ComboItem startupObject;

    public ProcessEvent(Hashtable activeEvent, String currentEventTitle, String otherTitle, String personDays,
            boolean generateZipForFiles, ListModel outputObjects, ComboItem type, ComboItem software, String softParams, ComboItem org,
            ComboItem operator, String startDate, String endDate, String description, ListModel inputObjects,
            ListModel inputIntermediateObjects, boolean noInput, Vector outputDigitalObjects, Vector softwareParamFiles,
            Vector inputDigitalObjects, Vector intermediateProcessEvents, Hashtable allProcessingEvents,
            Hashtable intermediateChildEvents, Vector documentationEvents, ComboItem startupObject) {
        this.activeEvent = activeEvent;
        this.currentEventTitle = currentEventTitle;
        this.otherTitle = otherTitle;
        this.personDays = personDays;
        this.generateZipForFiles = generateZipForFiles;
        this.outputObjects = listCopy(outputObjects);
        this.type = type;
        this.software = software;
        this.softParams = softParams;
        this.org = org;
        this.operator = operator;
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
        // The input and intermediate-input lists are copied like the output list, so all three are
        // plain DefaultListModels in the snapshot.
        this.inputObjects = listCopy(inputObjects);
        this.inputIntermediateObjects = listCopy(inputIntermediateObjects);
        this.noInput = noInput;
        this.outputDigitalObjects = outputDigitalObjects;
        this.softwareParamFiles = softwareParamFiles;
        this.inputDigitalObjects = inputDigitalObjects;
        this.intermediateProcessEvents = intermediateProcessEvents;
        this.allProcessingEvents = allProcessingEvents;
        this.intermediateChildEvents = intermediateChildEvents;
        this.documentationEvents = documentationEvents;
        this.startupObject = startupObject;
    }

    /**
     * The entries of a list's model in a plain list model. A model set with JList.setListData
     * keeps its JList, which would take the whole window into a saved event file (and which the
     * process window's class filter refuses when it loads the file).
     */
    static ListModel listCopy(ListModel model) {
        // A null model gives null, so the getters for the three lists can return null and callers
        // reading a saved file have to allow for it.
        if (model == null) {
            return null;
        }
        // DefaultListModel is serializable; the entries are added as the same objects, not copies,
        // so each must be serializable for the file to be written.
        DefaultListModel copy = new DefaultListModel();
        // Entries keep their order: a model with two entries yields a copy whose elements 0 and 1
        // are those entries, and an empty model yields an empty copy.
        for (int i = 0; i < model.getSize(); i++) {
            copy.addElement(model.getElementAt(i));
        }
        return copy;
    }

    public Hashtable getActiveEvent() {
        return activeEvent;
    }

    public String getCurrentEventTitle() {
        return currentEventTitle;
    }

    public String getProcessEventOtherTitle() {
        return otherTitle;
    }

    public String getProcessEventPersonDays() {
        return personDays;
    }

    public boolean getGenerateZipForFiles() {
        return generateZipForFiles;
    }

    public ListModel getOutputObjects() {
        return outputObjects;
    }

    public ComboItem getProcessEventType() {
        return type;
    }

    public ComboItem getProcessEventSoftware() {
        return software;
    }

    public String getProcessEventSoftParams() {
        return softParams;
    }

    public ComboItem getProcessEventOrg() {
        return org;
    }

    public ComboItem getProcessEventOperator() {
        return operator;
    }

    public String getProcessEventStartDate() {
        return startDate;
    }

    public String getProcessEventEndDate() {
        return endDate;
    }

    public String getProcessEventDescription() {
        return description;
    }

    public ListModel getInputObjects() {
        return inputObjects;
    }

    public ListModel getInput_intermediate_objects() {
        return inputIntermediateObjects;
    }

    public boolean getNoInput() {
        return noInput;
    }

    public Vector getProcessOutputDigitalObjectsVector() {
        return outputDigitalObjects;
    }

    /**
     * Replaces the vector reference rather than its contents; the old vector is no longer part of
     * the snapshot, and the new one is kept without a copy.
     */
    public void setProcessOutputDigitalObjectsVector(Vector v) {
        outputDigitalObjects = v;
    }

    public Vector getProcessSoftwareParamFilesVector() {
        return softwareParamFiles;
    }

    public Vector getProcessInputDigitalObjectsVector() {
        return inputDigitalObjects;
    }

    /**
     * Works like the output setter: the given vector becomes the one held, shared with the caller.
     */
    public void setProcessInputDigitalObjectsVector(Vector v) {
        inputDigitalObjects = v;
    }

    public Vector getIntermediateProcessEvents() {
        return intermediateProcessEvents;
    }

    /**
     * Returns the stored table itself, so changes made through it reach the caller's table too.
     */
    public Hashtable getAllProcessingEventsHashtable() {
        return allProcessingEvents;
    }

    public Hashtable getIntermediateChildEventHashtable() {
        return intermediateChildEvents;
    }

    public Vector getDocumentationEventsVector() {
        return documentationEvents;
    }

    public ComboItem getStartupObject() {
        return startupObject;
    }
}
