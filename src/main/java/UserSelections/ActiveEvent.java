/*
 * The event that the user is working on, shared by every window: its id, title and type, its
 * project, and for a process event the snapshots of the main and intermediate processes.
 */
package UserSelections;

import java.util.Hashtable;
import java.util.Vector;

public class ActiveEvent {

    /** Set to false once the event has been ingested. */
    public static boolean exists = false;
    public static String eventID = "";
    public static String eventTitle = "";
    public static String eventType = null;
    public static String eventParentID = "";
    public static String eventProjectID = "";
    public static String eventProjectTitle = "";
    /** The id and title of the process shown in the process window: the main one or an intermediate one. */
    public static String processingID = "";
    public static String processingTitle = "";
    /** ProcessEvent snapshots by id. */
    public static Hashtable AllProcessingEventsHashtable = new Hashtable();
    /** The titles of the intermediate processes of each process, by its id. */
    public static Hashtable IntermediateChildEventHashtable = new Hashtable();
    /** The IntermediateProcessEvents of the process event. */
    public static Vector IntermediateProcessEvents = new Vector();

    public static String getActiveEventID() {
        return eventID;
    }

    public static String getActiveEventTitle() {
        return eventTitle;
    }

    /** The title without the "_" suffix that saving adds. */
    public static String getEventClearTitle() {
        return eventTitle.indexOf("_") == -1 ? eventTitle : eventTitle.substring(0, eventTitle.lastIndexOf("_"));
    }

    public static String getActiveEventProjectID() {
        return eventProjectID;
    }

    public static String getProcessingTitle() {
        return processingTitle;
    }

    public static void setActiveEventID(String id) {
        eventID = id;
    }

    public static void setActiveEventTitle(String title) {
        eventTitle = title;
    }

    public static void setActiveEventType(String type) {
        eventType = type;
    }

    public static void setActiveParentEventID(String id) {
        eventParentID = id;
    }

    public static void setActiveProjectID(String id) {
        eventProjectID = id;
    }

    public static void setProcessingTitle(String title) {
        processingTitle = title;
    }
}
