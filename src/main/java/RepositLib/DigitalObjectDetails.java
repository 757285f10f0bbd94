/*
 * Describes one file of an event as a digital object: its id, the file, its mimetypes and
 * timestamp, the note and thumbnail the user gave it, whether it is already stored in the
 * repository (RI_located) and whether it is to be removed from the event at the next ingest
 * (to_be_deleted). A startup object of a multipart object lists its children.
 */
package RepositLib;

import java.io.Serializable;
import java.util.Vector;

public class DigitalObjectDetails implements Serializable {

    private String id;
    private String datafile;
    private String[] types;
    private String timestamp;
    private Dimension[] dimensions;
    private String note;
    private String thumbnail;
    private String label;
    public boolean RI_located;
    public boolean to_be_deleted;
    private Vector multiPartChildrenObjects = new Vector();

    public DigitalObjectDetails(String id, String datafile, String[] types, String timestamp, Dimension[] dimensions,
            String note, String thumbnail, String label, boolean RI_located, boolean to_be_deleted, boolean multipart) {
        this.id = id;
        this.datafile = datafile;
        this.types = types.clone();
        this.timestamp = timestamp;
        this.dimensions = dimensions;
        this.note = note;
        this.thumbnail = thumbnail;
        this.label = label;
        this.RI_located = RI_located;
        this.to_be_deleted = to_be_deleted;
    }

    public String getID() {
        return id;
    }

    public String getDatafile() {
        return datafile;
    }

    public String[] getTypes() {
        return types;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** The label stored in the repository; empty for a file not yet ingested. */
    public String getLabel() {
        return label;
    }

    public boolean isRILocated() {
        return RI_located;
    }

    public boolean isToBeDeleted() {
        return to_be_deleted;
    }

    public void setToBeDeleted(boolean flag) {
        to_be_deleted = flag;
    }

    public Vector getMultiPartChildrenObjects() {
        return multiPartChildrenObjects;
    }

    /** Makes this the startup object of a multipart object whose other parts have these ids. */
    public void setMultiPartChildrenObjects(Vector childIds) {
        multiPartChildrenObjects = childIds;
    }
}
