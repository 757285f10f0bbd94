/*
 * The documentation event of an acquisition or process event: its description and files, as the
 * documentation tab holds them until the ingest.
 */
package UserSelections;

import RepositLib.DigitalObjectDetails;
import RepositLib.EventDetails;

import java.io.Serializable;

import javax.swing.ListModel;

public class DocumentationEvent implements Serializable {

    private String docId;
    private EventDetails details;
    private DigitalObjectDetails[] files;
    private String[] devices;
    private String description;
    private ListModel docFileNames;
    private boolean toBeUpdated;

    public DocumentationEvent(String docId, EventDetails details, DigitalObjectDetails[] files, String title, String projectId,
            String parentEventId, String[] types, String[] orgs, String[] operators, String[] devices, String description,
            ListModel docFileNames, boolean toBeUpdated) {
        this.docId = docId;
        this.details = details;
        this.files = files;
        this.devices = devices;
        this.description = description;
        this.docFileNames = ProcessEvent.listCopy(docFileNames);
        this.toBeUpdated = toBeUpdated;
    }

    public String getDocId() {
        return docId;
    }

    public EventDetails getDocEventDetails() {
        return details;
    }

    public DigitalObjectDetails[] getDocFilesDetails() {
        return files;
    }

    public String[] getDevices() {
        return devices;
    }

    public String getDocEventDescription() {
        return description;
    }

    public ListModel getDocfilenames() {
        return docFileNames;
    }

    /** Whether the documentation event is already stored, so that the ingest replaces it. */
    public boolean isToBeUpdated() {
        return toBeUpdated;
    }
}
