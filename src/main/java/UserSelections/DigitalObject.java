/*
 * Helpers over the vectors of DigitalObjectDetails that the windows keep for their files.
 */
package UserSelections;

import Combos.ComboItem;

import RepositLib.DigitalObjectDetails;

import java.io.File;
import java.util.Vector;

import javax.swing.JList;

public class DigitalObject {

    /** The objects that are not marked to be deleted. */
    public static DigitalObjectDetails[] getAllDigitalObjects(Vector v) {
        Vector kept = new Vector();
        for (Object o : v) {
            if (!((DigitalObjectDetails) o).isToBeDeleted()) {
                kept.add(o);
            }
        }
        return (DigitalObjectDetails[]) kept.toArray(new DigitalObjectDetails[0]);
    }

    /** The object kept for the file, or null; objects marked to be deleted don't count. */
    public static DigitalObjectDetails getDigitalObjectDetailsByFullFilename(String fullFilename, Vector v) {
        for (Object o : v) {
            DigitalObjectDetails d = (DigitalObjectDetails) o;
            if (!d.isToBeDeleted() && d.getDatafile().equals(fullFilename)) {
                return d;
            }
        }
        return null;
    }

    public static DigitalObjectDetails getDigitalObjectDetailsByID(String id, Vector v) {
        for (Object o : v) {
            if (((DigitalObjectDetails) o).getID().equals(id)) {
                return (DigitalObjectDetails) o;
            }
        }
        return null;
    }

    /** The size in MB of the files still to be uploaded. */
    public static double getTotalDigitalObjectsSize(Vector v) {
        long bytes = 0;
        for (Object o : v) {
            DigitalObjectDetails d = (DigitalObjectDetails) o;
            if (!d.isToBeDeleted() && !d.isRILocated()) {
                bytes += new File(d.getDatafile()).length();
            }
        }
        return bytes / (1024.0 * 1024.0);
    }

    /**
     * Lists the objects as ComboItems of their id and full path; "#" marks an object already in the
     * repository, and "DELETED" one that the next ingest removes.
     */
    public static void setDigitalObjectList(Vector v, JList list) {
        ComboItem[] items = new ComboItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            DigitalObjectDetails d = (DigitalObjectDetails) v.get(i);
            items[i] = new ComboItem(d.getID(), (d.isRILocated() ? "#" : "") + d.getDatafile() + (d.isToBeDeleted() ? " (DELETED)" : ""));
        }
        list.setListData(items);
    }

    public static void setToDeletedDigitalObjects(Vector v) {
        for (Object o : v) {
            ((DigitalObjectDetails) o).setToBeDeleted(true);
        }
    }
}
