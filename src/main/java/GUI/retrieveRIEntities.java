/*
 * Lookups in the repository for the windows: the items of a category, the mimetype table, the
 * dates of the project event, the types of a record and the records that overlap one.
 */
package GUI;

import Combos.ComboItem;

import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JCheckBox;

public class retrieveRIEntities {

    /** Empty while the repository can be used, else why it can't. */
    public String connectionfailure = "";
    private SimpleIngestionHandler ehand = selectEvent.ehand;

    public retrieveRIEntities() {
        ehand.checkConnection();
        connectionfailure = ehand.getConnectionfailureMsg();
    }

    /** The items of the category, as the combos list them. */
    public ComboItem[] getItems(String category) {
        SimpleIngestionResult res = ehand.getItems(category);
        ComboItem[] items = new ComboItem[res.getRowCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ComboItem(res.getValue(i + 1, "id"), res.getValue(i + 1, "label"));
        }
        return items;
    }

    public Hashtable getAllMimetypes() {
        return ehand.getAllMimetypes();
    }

    /** The start date of the project event, in XML form, or "". */
    public String getParentEventStartDate(String projectID) {
        String[] dates = ehand.getValues(projectID, SimpleIngestionHandler.START);
        return dates.length == 0 ? "" : dates[0];
    }

    public String getParentEventEndDate(String projectID) {
        String[] dates = ehand.getValues(projectID, SimpleIngestionHandler.END);
        return dates.length == 0 ? "" : dates[0];
    }

    /** The values of the record's type property, labelled; with a context, as stored in that context. */
    public ComboItem[] getMultiValTypeItems(String id, String contextId, String classUri, String propertyUri, String extra) {
        List<ComboItem> items = new ArrayList<ComboItem>();
        for (String[] st : ehand.getRepositoryInfrastructure().retrieveStatements(id, propertyUri, null)) {
            if (contextId.equals("") || contextId.equals(st[3])) {
                SimpleIngestionResult label = ehand.getPrefLabel(st[2]);
                items.add(new ComboItem(st[2], label == null ? st[2] : label.getValue(1, "label")));
            }
        }
        return items.toArray(new ComboItem[0]);
    }

    /** Ticks the checkbox when other stored records of the kind have the record's label, and names them in its tip. */
    public void checkOverlapping(String id, String contextId, String entityKind, JCheckBox overlapBox, Frame[] frames) {
        SimpleIngestionResult own = ehand.getPrefLabel(id);
        String others = "";
        for (ComboItem item : getItems(entityKind)) {
            if (own != null && !item.getValue().equals(id) && item.getLabel().equalsIgnoreCase(own.getValue(1, "label"))) {
                others += " " + item.getValue();
            }
        }
        overlapBox.setSelected(!others.equals(""));
        overlapBox.setToolTipText(others.equals("") ? null : "Overlaps with:" + others);
    }
}
