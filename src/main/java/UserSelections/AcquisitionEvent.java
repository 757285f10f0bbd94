/*
 * A snapshot of the acquisition window, saved to a .ac file and restored from it. The getters
 * return the stored objects themselves.
 */
package UserSelections;

import Combos.ComboItem;

import RepositLib.DigitalObjectDetails;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ListModel;

/**
 * Captures the acquisition window's fields in one serializable object, which the constructor fills
 * by storing each argument as it is, except the output list model, which it copies through
 * ProcessEvent.listCopy. Because the hashtable and the vectors are held by reference, changes the
 * caller makes to them after construction show up in the snapshot and in any file written from it
 * later. Writing an instance serializes every object it reaches, so each stored value and each
 * element of its vectors and list must be serializable, or writing throws
 * NotSerializableException.
 */
public class AcquisitionEvent implements Serializable {

    /**
     * Stored by reference, not copied, so entries the caller later adds to or removes from this
     * table are seen through getActiveEvent.
     */
    private Hashtable activeEvent;
    private String otherTitle;
    private boolean hasTexture;
    private boolean generateZipForFiles;
    /**
     * A DefaultListModel holding the same entry objects as the model given to the constructor;
     * later additions to or removals from the window's list don't reach it.
     */
    private ListModel outputObjects;
    private ComboItem type;
    private ComboItem org;
    private ComboItem operator;
    private String startDate;
    private String endDate;
    private String description;
    private ComboItem location;
    private ComboItem physicalObject;
    private String personDays;
    private ComboItem device;
    private ComboItem software;
    private String setupChars;
    private ComboItem otherDevice;
    private Vector outputDigitalObjects;
    private Vector setupConfFiles;
    private Vector calibrationFiles;
    private Vector documentationEvents;
    private ComboItem startupObject;

    public AcquisitionEvent(Hashtable activeEvent, String currentEventTitle, String otherTitle, boolean hasTexture,
            boolean generateZipForFiles, ListModel outputObjects, DigitalObjectDetails[] digObjDetails, ComboItem type, ComboItem org,
            ComboItem operator, String startDate, String endDate, String description, ComboItem location, ComboItem physicalObject,
            String personDays, ComboItem device, ComboItem software, String setupChars, ComboItem otherDevice,
            Vector outputDigitalObjects, Vector setupConfFiles, Vector calibrationFiles, Vector documentationEvents,
            ComboItem startupObject) {
        this.activeEvent = activeEvent;
        this.otherTitle = otherTitle;
        this.hasTexture = hasTexture;
        this.generateZipForFiles = generateZipForFiles;
        // A null model stays null here; any other model is copied entry by entry in order, so a
        // list of three entries gives a copy of size three with the same elements at indices 0 to
        // 2.
        this.outputObjects = ProcessEvent.listCopy(outputObjects);
        this.type = type;
        this.org = org;
        this.operator = operator;
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
        this.location = location;
        this.physicalObject = physicalObject;
        this.personDays = personDays;
        this.device = device;
        this.software = software;
        this.setupChars = setupChars;
        this.otherDevice = otherDevice;
        // These four vectors are kept as given, with no copy, so the snapshot and the window share
        // them.
        this.outputDigitalObjects = outputDigitalObjects;
        this.setupConfFiles = setupConfFiles;
        this.calibrationFiles = calibrationFiles;
        this.documentationEvents = documentationEvents;
        this.startupObject = startupObject;
    }

    public Hashtable getActiveEvent() {
        return activeEvent;
    }

    public String getAckEventOtherTitle() {
        return otherTitle;
    }

    public boolean getHasTexture() {
        return hasTexture;
    }

    public boolean getGenerateZipForFiles() {
        return generateZipForFiles;
    }

    /**
     * Returns the copy made at construction, not the model passed in.
     */
    public ListModel getOutputObjects() {
        return outputObjects;
    }

    public ComboItem getAckEventType() {
        return type;
    }

    public ComboItem getAckEventOrg() {
        return org;
    }

    public ComboItem getAckEventOperator() {
        return operator;
    }

    public String getAckEventStartDate() {
        return startDate;
    }

    public String getAckEventEndDate() {
        return endDate;
    }

    public String getAckEventDescription() {
        return description;
    }

    public ComboItem getAckLocation() {
        return location;
    }

    public ComboItem getAckEventPhObject() {
        return physicalObject;
    }

    public String getAckEventPersonDays() {
        return personDays;
    }

    public ComboItem getAckEventDevice() {
        return device;
    }

    public ComboItem getAckSoftware() {
        return software;
    }

    public String getAckEventSetupChars() {
        return setupChars;
    }

    public ComboItem getAckEventOtherDevice() {
        return otherDevice;
    }

    public Vector getOutputDigitalObjectsVector() {
        return outputDigitalObjects;
    }

    public Vector getSetupConfFilesVector() {
        return setupConfFiles;
    }

    public Vector getCalibrationFilesVector() {
        return calibrationFiles;
    }

    public Vector getDocumentationEventsVector() {
        return documentationEvents;
    }

    public ComboItem getStartupObject() {
        return startupObject;
    }
}
