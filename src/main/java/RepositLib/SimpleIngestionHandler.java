/*
 * Ingests what the forms describe into the repository: each record or event becomes statements in
 * a context of its own (named "ctx:" + its id), and the files of an event become digital objects
 * whose files are uploaded, before the call returns or in the background (the ri.syncUpload
 * setting). Lookups answer a SimpleIngestionResult whose rows hold named columns. The class and
 * property names that the statements use are kept below; the type vocabularies and the mimetype
 * table are data files of the program.
 */
package RepositLib;

import forth.ri.client.RI;
import forth.ri.datatypes.Filestruct;
import forth.ri.messages.RIException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds each record, event or file description as a list of subject, property and value triples
 * with add, then hands the list to the repository client as one named context through storeEvent,
 * storeRecord or storeFiles. The event methods store the event's own context first and touch its
 * files only when that succeeds. prepareOutputs may pack new outputs into a zip, and storeFiles
 * then stores, links or removes each object; afterFiles turns any file failure into a result that
 * still reports the event as ingested. Shared state: the client ri, the open transaction and the
 * connection failure message, which checkConnection sets and every store checks first. Calls that
 * pass withinTransaction true only join a transaction after startTransaction has opened one; until
 * then they store with none.
 */
public class SimpleIngestionHandler {

    /**
     * Property values placed second in each stored triple; statements read back through
     * retrieveStatements carry a fourth element, the context they were stored in, which several
     * methods compare.
     */
    public static final String TYPE = "rdf:type";
    public static final String LABEL = "rdfs:label";
    public static final String NOTE = "crm:P3_has_note";
    public static final String HAS_TYPE = "crm:P2_has_type";
    public static final String TITLE = "crm:P102_has_title";
    public static final String PROJECT = "crm:P9i_forms_part_of";
    public static final String START = "crm:P82a_begin_of_the_begin";
    public static final String END = "crm:P82b_end_of_the_end";
    public static final String ORGANISATION = "crm:P11_had_participant";
    public static final String OPERATOR = "crm:P14_carried_out_by";
    public static final String LOCATION = "crm:P7_took_place_at";
    public static final String DEVICE = "crmdig:L12_happened_on_device";
    public static final String OTHER_DEVICE = "ri:other_device";
    public static final String SOFTWARE = "crmdig:L23_used_software_or_firmware";
    public static final String DIGITIZED = "crmdig:L1_digitized";
    public static final String PERSON_DAYS = "ri:person_days";
    public static final String SETUP = "ri:setup_characteristics";
    public static final String TEXTURE = "ri:has_texture";
    public static final String SOFT_PARAMS = "ri:software_parameters";
    public static final String INPUT = "crmdig:L10_had_input";
    public static final String INTERMEDIATE = "ri:intermediate";
    public static final String DOCUMENTS = "ri:documents";
    public static final String OUTPUT_OF = "crmdig:L11i_was_output_of";
    public static final String CONFIGURATION_OF = "ri:configuration_file_of";
    public static final String CALIBRATION_OF = "ri:calibration_file_of";
    public static final String PARAMETER_FILE_OF = "ri:parameter_file_of";
    public static final String DOCUMENTATION_FILE_OF = "ri:documentation_file_of";
    public static final String GHOST_OF = "ri:ghost_file_of";
    public static final String ZIP_OF = "ri:zip_generated_by";
    public static final String FILENAME = "ri:filename";
    public static final String MIMETYPE = "ri:mimetype";
    public static final String TIMESTAMP = "ri:timestamp";
    public static final String THUMBNAIL = "ri:thumbnail";
    public static final String HAS_PART = "crm:P106_is_composed_of";
    public static final String INVENTORY_NUMBER = "ri:inventory_number";
    public static final String OTHER_ID = "ri:other_id";
    public static final String SIZE = "ri:size";
    public static final String KEEPER = "crm:P50_has_current_keeper";

    /**
     * Class values given with TYPE; getEvents and getItems find their subjects by looking these up
     * as TYPE values.
     */
    public static final String PROJECT_CLASS = "crm:E7_Activity";
    public static final String ACQUISITION_CLASS = "crmdig:D2_Digitization_Process";
    public static final String PROCESS_CLASS = "crmdig:D10_Software_Execution";
    public static final String DOCUMENTATION_CLASS = "crm:E65_Creation";
    public static final String DIGITAL_OBJECT_CLASS = "crmdig:D1_Digital_Object";
    public static final String PHYSICAL_OBJECT_CLASS = "crm:E22_Man-Made_Object";

    /** The class of the records of each category that the forms create. */
    public static final Map<String, String> RECORD_CLASSES = new LinkedHashMap<String, String>();
    static {
        // The keys are the category names that createRecord and getItems take, kept in insertion
        // order. A category missing here gives a null class, which add skips, so such a record is
        // stored without any type and getItems never lists it.
        RECORD_CLASSES.put("Person", "crm:E21_Person");
        RECORD_CLASSES.put("LegalBody", "crm:E40_Legal_Body");
        RECORD_CLASSES.put("Location", "crm:E53_Place");
        RECORD_CLASSES.put("DigitalDevice", "crmdig:D8_Digital_Device");
        RECORD_CLASSES.put("Software", "crmdig:D14_Software");
        RECORD_CLASSES.put("PhysicalObject", PHYSICAL_OBJECT_CLASS);
        RECORD_CLASSES.put("Project", PROJECT_CLASS);
    }

    public String unknown_mimetype = "application/octet-stream";
    /**
     * Kept informed of every transaction that startTransaction opens, so that rollbackTransaction
     * can undo it through the same client.
     */
    public TransactionHandler trh;

    private RI ri;
    /**
     * Base directory for the client and for the zips that prepareOutputs writes under home/zips.
     */
    private File home;
    /**
     * Passed with every upload as the uploading user.
     */
    private String user = System.getProperty("user.name");
    /**
     * Empty while the store answered the last checkConnection; storeEvent and storeRecord refuse
     * to store while it holds a message.
     */
    private String connectionfailure = "";
    /**
     * The open user transaction, null until startTransaction runs and again after
     * rollbackTransaction.
     */
    private URI transaction = null;
    /**
     * Extension to mimetype, filled from the first two columns of the data file; getMimetypeByExt
     * lowercases the extension it is asked about, so only lowercase keys can match.
     */
    private Hashtable mimetypes = new Hashtable();
    /** Rows of category, id and label. */
    private List<String[]> vocabularies = new ArrayList<String[]>();

    public SimpleIngestionHandler() {
        // The ri.home setting wins; without it the directory is .reposit under the user's home
        // directory.
        home = new File(System.getProperty("ri.home", System.getProperty("user.home") + File.separator + ".reposit"));
        ri = new RI(home);
        trh = new TransactionHandler(ri);
        for (String[] row : readData("/data/mimetypes.txt")) {
            mimetypes.put(row[0], row[1]);
        }
        // Rows of category, id and label; getItems lists them, and getLabel consults them before
        // the store.
        vocabularies = readData("/data/vocabularies.txt");
        // Runs once at construction; after a failure every store call is refused until
        // checkConnection is called again and succeeds.
        checkConnection();
    }

    public RI getRepositoryInfrastructure() {
        return ri;
    }

    /** Tries the store again; the failure message stays empty while it can be used. */
    public void checkConnection() {
        try {
            ri.checkAvailable();
            connectionfailure = "";
        } catch (RIException ex) {
            connectionfailure = ex.getMessage();
        }
    }

    public String getConnectionfailureMsg() {
        return connectionfailure;
    }

    /** True unless the ri.syncUpload setting is false, which uploads files in the background. */
    public boolean inSyncUpload() {
        // Only the exact value "false" switches to background uploads; an unset or any other value
        // keeps them synchronous. storeFiles passes the negation as the client's background flag.
        return !"false".equals(System.getProperty("ri.syncUpload"));
    }

    public URI getMimetypeByExt(String ext) {
        // "JPG" is looked up as "jpg"; an extension not in the table gives null, not
        // unknown_mimetype.
        String mimetype = (String) mimetypes.get(ext.toLowerCase());
        return mimetype == null ? null : URI.create(mimetype);
    }

    /** The mimetype table, extension to mimetype. */
    public Hashtable getAllMimetypes() {
        // Built from the table's mappings, so changes to the returned table do not reach this
        // handler.
        return new Hashtable(mimetypes);
    }

    public String createAckEventLabel(String startDate, String typeLabel, String otherTitle, String physObjTitle, String locationTitle) {
        // Order: title, type, physical object, location, start date, with empty parts skipped; for
        // example no title, type "Photogrammetry", object "Vase" and no location or date give
        // "Photogrammetry - Vase".
        return joinLabel(" - ", otherTitle, typeLabel, physObjTitle, locationTitle, startDate);
    }

    public String createProcessEventLabel(String startDate, String typeLabel, String otherTitle) {
        return joinLabel(" - ", otherTitle, typeLabel, startDate);
    }

    public String createDocEventLabel(String startDate, String physObjTitle, String locationTitle) {
        // "Documentation" always comes first, so the label is never empty.
        return joinLabel(" - ", "Documentation", physObjTitle, locationTitle, startDate);
    }

    public SimpleIngestionResult createAcquisitionEvent(String acqId, String projectId, EventDetails details, String description,
            String otherTitle, String[] devices, String[] otherDevices, String[] software, String physicalObjectId, String personDays,
            DigitalObjectDetails[] outputs, String setupChars, DigitalObjectDetails[] configFiles, DigitalObjectDetails[] calibFiles,
            boolean hasTexture, boolean generateZip, boolean withinTransaction, boolean update) {
        // Statements particular to acquisitions; add skips null and empty values, so optional
        // fields add nothing.
        List<String[]> st = new ArrayList<String[]>();
        add(st, acqId, DEVICE, devices);
        add(st, acqId, OTHER_DEVICE, otherDevices);
        add(st, acqId, SOFTWARE, software);
        add(st, acqId, DIGITIZED, physicalObjectId);
        add(st, acqId, PERSON_DAYS, personDays);
        add(st, acqId, SETUP, setupChars);
        // String.valueOf gives "true" or "false", so this statement is always stored.
        add(st, acqId, TEXTURE, String.valueOf(hasTexture));
        // The start date is turned into day/month/year, and each id is replaced by its label
        // before joining.
        String label = createAckEventLabel(fromXMLDate(details.getStartDate()), labelsOf(details.getTypes()), otherTitle,
                labelsOf(new String[] {physicalObjectId}), labelsOf(details.getLocations()));
        // The event context is stored first; on failure the files are never touched.
        SimpleIngestionResult res = storeEvent(ACQUISITION_CLASS, acqId, projectId, details, description, otherTitle, label, st, withinTransaction, update);
        if (res.Failed()) {
            return res;
        }
        // All three calls run even when an earlier one failed, since each is an operand of the
        // concatenation; the sum is "" only when all succeed.
        String failure = storeOutputs(acqId, outputs, generateZip, update, withinTransaction)
                + storeFiles(acqId, CONFIGURATION_OF, configFiles, withinTransaction)
                + storeFiles(acqId, CALIBRATION_OF, calibFiles, withinTransaction);
        return afterFiles(res, failure);
    }

    public SimpleIngestionResult createProcessEvent(String processId, String projectId, EventDetails details, String description,
            String otherTitle, String[] inputIds, String[] software, String softParams, DigitalObjectDetails[] softParamFiles,
            DigitalObjectDetails[] outputs, String personDays, boolean generateZip, boolean withinTransaction, boolean update) {
        List<String[]> st = new ArrayList<String[]>();
        add(st, processId, INPUT, inputIds);
        add(st, processId, SOFTWARE, software);
        add(st, processId, SOFT_PARAMS, softParams);
        add(st, processId, PERSON_DAYS, personDays);
        // Same label rule as acquisitions, minus physical object and location.
        String label = createProcessEventLabel(fromXMLDate(details.getStartDate()), labelsOf(details.getTypes()), otherTitle);
        SimpleIngestionResult res = storeEvent(PROCESS_CLASS, processId, projectId, details, description, otherTitle, label, st, withinTransaction, update);
        if (res.Failed()) {
            return res;
        }
        String failure = storeOutputs(processId, outputs, generateZip, update, withinTransaction)
                + storeFiles(processId, PARAMETER_FILE_OF, softParamFiles, withinTransaction);
        return afterFiles(res, failure);
    }

    /** Stores an intermediate process of a process event; it is stored anew each time. */
    public SimpleIngestionResult createIntermediateProcessEvent(String eventId, String projectId, EventDetails details, String description,
            String otherTitle, String[] inputIds, String[] software, String softParams, DigitalObjectDetails[] softParamFiles,
            boolean withinTransaction) {
        List<String[]> st = new ArrayList<String[]>();
        add(st, eventId, INPUT, inputIds);
        add(st, eventId, SOFTWARE, software);
        add(st, eventId, SOFT_PARAMS, softParams);
        // getEvents leaves out events carrying this statement, so intermediate processes never
        // appear in the event list.
        add(st, eventId, INTERMEDIATE, "true");
        String label = createProcessEventLabel(fromXMLDate(details.getStartDate()), labelsOf(details.getTypes()), otherTitle);
        // Passes update as true, so an existing id is stored again rather than refused.
        SimpleIngestionResult res = storeEvent(PROCESS_CLASS, eventId, projectId, details, description, otherTitle, label, st, withinTransaction, true);
        if (res.Failed()) {
            return res;
        }
        // Only parameter files are stored; the output of an intermediate process is represented by
        // createGhostFile instead.
        return afterFiles(res, storeFiles(eventId, PARAMETER_FILE_OF, softParamFiles, withinTransaction));
    }

    /**
     * Stores the file-less digital object that stands for the output of an intermediate process,
     * so that the next process can take it as input; a ghost file made before for it goes.
     */
    public SimpleIngestionResult createGhostFile(String ghostFileId, String eventId, boolean withinTransaction) {
        try {
            // Wipes the context of every ghost already made for this event; ghosts have no file,
            // so deleting the context is enough.
            for (String old : getSubjects(GHOST_OF, eventId)) {
                ri.wipeOut(context(old));
            }
            List<String[]> st = new ArrayList<String[]>();
            add(st, ghostFileId, TYPE, DIGITAL_OBJECT_CLASS);
            // With event label "Photogrammetry - Vase" the ghost is labelled "Output of
            // Photogrammetry - Vase".
            add(st, ghostFileId, LABEL, "Output of " + getLabel(eventId));
            add(st, ghostFileId, GHOST_OF, eventId);
            // The shared transaction is used only when asked for and only if one was started;
            // otherwise null.
            ri.storeContext(context(ghostFileId), st, withinTransaction ? transaction : null);
            return result(ghostFileId, getLabel(ghostFileId));
        } catch (RIException ex) {
            // No XML, only the failure flag and the client's message.
            return new SimpleIngestionResult(null, false, ex.getMessage());
        }
    }

    public SimpleIngestionResult createDocumentationEvent(String docId, String projectId, String parentEventId, String physObjId,
            EventDetails details, DigitalObjectDetails[] files, String[] devices, String description, boolean withinTransaction, boolean update) {
        List<String[]> st = new ArrayList<String[]>();
        // The parent link is what getDocumentationEventContext later looks up.
        add(st, docId, DOCUMENTS, parentEventId);
        add(st, docId, DEVICE, devices);
        // A parent labelled "Photogrammetry - Vase" gives "Documentation of Photogrammetry -
        // Vase"; a parent without label gives just "Documentation of".
        String label = joinLabel(" ", "Documentation of", getLabel(parentEventId));
        // An empty title means no TITLE statement.
        SimpleIngestionResult res = storeEvent(DOCUMENTATION_CLASS, docId, projectId, details, description, "", label, st, withinTransaction, update);
        if (res.Failed()) {
            return res;
        }
        return afterFiles(res, storeFiles(docId, DOCUMENTATION_FILE_OF, files, withinTransaction));
    }

    public SimpleIngestionResult createPhysicalObject(String id, String[] otherIds, String[] otherTitles, String invNum, String[] types,
            String size, String note, String keeperId, String contextId, boolean update) {
        if (id.equals("")) {
            // The caller learns the generated id from the result row.
            id = "uuid:" + UUID.randomUUID().toString();
        }
        List<String[]> st = new ArrayList<String[]>();
        add(st, id, TYPE, PHYSICAL_OBJECT_CLASS);
        // otherTitles must have at least one element. Title "Vase", type label "Amphora" and
        // inventory number "A12" give "Vase Amphora A12".
        add(st, id, LABEL, joinLabel(" ", otherTitles[0], labelsOf(types), invNum));
        add(st, id, OTHER_ID, otherIds);
        add(st, id, TITLE, otherTitles);
        add(st, id, INVENTORY_NUMBER, invNum);
        add(st, id, HAS_TYPE, types);
        add(st, id, SIZE, size);
        add(st, id, NOTE, note);
        add(st, id, KEEPER, keeperId);
        // An empty contextId stores the object in its own context; otherwise in the given one,
        // which getPhysicalObject(id, contextId) can filter on.
        return storeRecord(id, contextId.equals("") ? context(id) : contextId, st, update);
    }

    /** Stores a record of a category (Person, LegalBody, Location, DigitalDevice, Software) with its name and note. */
    public SimpleIngestionResult createRecord(String category, String id, String name, String note, boolean update) {
        if (id.equals("")) {
            id = "uuid:" + UUID.randomUUID().toString();
        }
        List<String[]> st = new ArrayList<String[]>();
        add(st, id, TYPE, RECORD_CLASSES.get(category));
        add(st, id, LABEL, name);
        add(st, id, NOTE, note);
        // Each record lives in its own context, "ctx:" plus its id.
        return storeRecord(id, context(id), st, update);
    }

    /** Stores a project event, the parent of the events that the user records; dates in XML form. */
    public SimpleIngestionResult createProjectEvent(String id, String title, String startDate, String endDate) {
        List<String[]> st = new ArrayList<String[]>();
        add(st, id, TYPE, PROJECT_CLASS);
        add(st, id, LABEL, title);
        add(st, id, START, startDate);
        add(st, id, END, endDate);
        // Never an update, so an existing project id is refused.
        return storeRecord(id, context(id), st, false);
    }

    public SimpleIngestionResult getPhysicalObject(String id) {
        // A null context accepts values from any context.
        return getPhysicalObject(id, null);
    }

    /** Row 1 holds the columns id, label, inv_num, title, otherID, keeper, size and note. */
    public SimpleIngestionResult getPhysicalObject(String id, String contextId) {
        // Column i + 1 of the row holds property i; column 0 is the id.
        String[] props = {LABEL, INVENTORY_NUMBER, TITLE, OTHER_ID, KEEPER, SIZE, NOTE};
        String[] row = new String[props.length + 1];
        row[0] = id;
        for (int i = 0; i < props.length; i++) {
            row[i + 1] = "";
            // When several statements match, the last one returned wins; a property with none
            // stays "".
            for (String[] st : ri.retrieveStatements(id, props[i], null)) {
                if (contextId == null || contextId.equals(st[3])) {
                    row[i + 1] = st[2];
                }
            }
        }
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(row);
        return new SimpleIngestionResult(SimpleIngestionResult.toXML(
                new String[] {"id", "label", "inv_num", "title", "otherID", "keeper", "size", "note"}, rows), true, "OK");
    }

    /** Row 1 holds the id and label of the record or vocabulary term, or null when there is none. */
    public SimpleIngestionResult getPrefLabel(String id) {
        String label = getLabel(id);
        // A vocabulary term or labelled record gives a row; an unlabelled id that still has
        // statements gives a row with an empty label; null only when neither holds.
        return label.equals("") && !checkIfExistsID(id) ? null : result(id, label);
    }

    public boolean checkIfExistsID(String id) {
        return !ri.retrieveStatements(id, null, null).isEmpty();
    }

    /** The items of a category, rows of id and label: the type vocabularies or the stored records. */
    public SimpleIngestionResult getItems(String category) {
        List<String[]> rows = new ArrayList<String[]>();
        // Vocabulary terms come first, in file order.
        for (String[] term : vocabularies) {
            if (term[0].equals(category)) {
                rows.add(new String[] {term[1], term[2]});
            }
        }
        if (RECORD_CLASSES.containsKey(category)) {
            for (String id : getSubjects(TYPE, RECORD_CLASSES.get(category))) {
                rows.add(new String[] {id, getLabel(id)});
            }
            // The sort covers the whole list, so vocabulary rows are sorted in with the records,
            // ignoring case; categories without records keep file order.
            rows.sort((a, b) -> a[1].compareToIgnoreCase(b[1]));
        }
        return new SimpleIngestionResult(SimpleIngestionResult.toXML(new String[] {"id", "label"}, rows), true, "OK");
    }

    /** The ingested acquisition and process events, rows of id, label, kind and project. */
    public SimpleIngestionResult getEvents() {
        List<String[]> rows = new ArrayList<String[]>();
        // Acquisitions are listed before processes.
        for (String[] kind : new String[][] {{ACQUISITION_CLASS, "Acquisition"}, {PROCESS_CLASS, "Process"}}) {
            for (String id : getSubjects(TYPE, kind[0])) {
                if (getValues(id, INTERMEDIATE).length == 0) {
                    // The project column holds the project labels joined with ", ".
                    rows.add(new String[] {id, getLabel(id), kind[1], labelsOf(getValues(id, PROJECT))});
                }
            }
        }
        return new SimpleIngestionResult(SimpleIngestionResult.toXML(new String[] {"id", "label", "kind", "project"}, rows), true, "OK");
    }

    /** The stored output objects of the events, rows of id, label and the event that produced them. */
    public SimpleIngestionResult getDigitalObjects() {
        List<String[]> rows = new ArrayList<String[]>();
        // One row per OUTPUT_OF statement, so an object linked as output of two events appears
        // twice.
        for (String[] st : ri.retrieveStatements(null, OUTPUT_OF, null)) {
            rows.add(new String[] {st[0], getLabel(st[0]), getLabel(st[2])});
        }
        return new SimpleIngestionResult(SimpleIngestionResult.toXML(new String[] {"id", "label", "event"}, rows), true, "OK");
    }

    /** The values of a property of the subject. */
    public String[] getValues(String id, String property) {
        // The set drops a value stored in several contexts, keeping first-seen order.
        Set<String> values = new LinkedHashSet<String>();
        for (String[] st : ri.retrieveStatements(id, property, null)) {
            values.add(st[2]);
        }
        return values.toArray(new String[0]);
    }

    /** The subjects that have the value for the property. */
    public String[] getSubjects(String property, String value) {
        Set<String> subjects = new LinkedHashSet<String>();
        // Null subject: any subject that has this value for the property.
        for (String[] st : ri.retrieveStatements(null, property, value)) {
            subjects.add(st[0]);
        }
        return subjects.toArray(new String[0]);
    }

    /** The stored files of an event in a role (OUTPUT_OF, CONFIGURATION_OF, ...), marked RI_located. */
    public DigitalObjectDetails[] getEventFiles(String eventId, String role) {
        List<DigitalObjectDetails> files = new ArrayList<DigitalObjectDetails>();
        for (String id : getSubjects(role, eventId)) {
            Filestruct fs = ri.retrieveFile(id);
            // The datafile is the stored file's location, or the label when the store holds no
            // file, as for a ghost. Only the first timestamp, note and thumbnail are kept, and the
            // object is marked as stored and not deleted.
            DigitalObjectDetails dod = new DigitalObjectDetails(id, fs == null ? getLabel(id) : fs.getlocation(), getValues(id, MIMETYPE),
                    first(getValues(id, TIMESTAMP)), new Dimension[0], first(getValues(id, NOTE)), first(getValues(id, THUMBNAIL)),
                    getLabel(id), true, false, false);
            String[] parts = getValues(id, HAS_PART);
            if (parts.length > 0) {
                // Parts present make the object a multipart startup object again.
                dod.setMultiPartChildrenObjects(new java.util.Vector(Arrays.asList(parts)));
            }
            files.add(dod);
        }
        return files.toArray(new DigitalObjectDetails[0]);
    }

    public boolean checkIFNewSelectedDigitalObjects(DigitalObjectDetails[] objs) {
        for (DigitalObjectDetails d : objs) {
            // One new, unmarked object is enough; an empty array gives false.
            if (!d.RI_located && !d.to_be_deleted) {
                return true;
            }
        }
        return false;
    }

    public int getActiveDigitalObjectsCardinality(DigitalObjectDetails[] objs) {
        int count = 0;
        for (DigitalObjectDetails d : objs) {
            // Stored and new objects both count; only those marked for deletion are left out.
            if (!d.to_be_deleted) {
                count++;
            }
        }
        return count;
    }

    public boolean checkIfZipfileGeneratedByEvent(String objectId, String parentEventId) {
        return !ri.retrieveStatements(objectId, ZIP_OF, parentEventId).isEmpty();
    }

    /** The context of the documentation event of the parent event, or "" when there is none. */
    public String getDocumentationEventContext(String documentationId, String parentEventId) {
        List<String[]> found = ri.retrieveStatements(documentationId, DOCUMENTS, parentEventId);
        // The context of the first matching statement.
        return found.isEmpty() ? "" : found.get(0)[3];
    }

    /** Removes the context, and the files that belong to what it describes. */
    public void wipeOut(String contextId) throws RIException, IOException {
        // Scans every typed statement to find subjects described in this context, then removes
        // their documentation files with their own contexts, before the context itself goes.
        for (String[] st : ri.retrieveStatements(null, TYPE, null)) {
            if (st[3].equals(contextId)) {
                for (String file : getSubjects(DOCUMENTATION_FILE_OF, st[0])) {
                    removeObject(file);
                }
            }
        }
        ri.wipeOut(contextId);
    }

    /** Starts a transaction, unless one is already open and the call is within it; returns its id. */
    public String startTransaction(boolean withinTransaction) throws RIException {
        // Without withinTransaction a new transaction always replaces the field; with it the open
        // one is reused, so two such calls return the same id.
        if (!withinTransaction || transaction == null) {
            transaction = ri.startUserTransaction();
            trh.started(transaction);
        }
        return transaction.toString();
    }

    public void rollbackTransaction(String transactionId, boolean withinTransaction) {
        trh.rollback(URI.create(transactionId));
        // Cleared so the next startTransaction opens a fresh transaction.
        transaction = null;
    }

    private SimpleIngestionResult storeEvent(String eventClass, String id, String projectId, EventDetails details, String description,
            String otherTitle, String label, List<String[]> extra, boolean withinTransaction, boolean update) {
        List<String[]> st = new ArrayList<String[]>();
        add(st, id, TYPE, eventClass);
        add(st, id, LABEL, label);
        add(st, id, PROJECT, projectId);
        add(st, id, HAS_TYPE, details.getTypes());
        add(st, id, ORGANISATION, details.getOrgs());
        add(st, id, OPERATOR, details.getOperators());
        add(st, id, LOCATION, details.getLocations());
        add(st, id, START, details.getStartDate());
        add(st, id, END, details.getEndDate());
        add(st, id, NOTE, description);
        add(st, id, TITLE, otherTitle);
        // The event-specific statements follow the common ones in the same context.
        st.addAll(extra);
        // Checked before anything is stored, using the message from the last checkConnection.
        if (!connectionfailure.equals("")) {
            return new SimpleIngestionResult(null, false, connectionfailure);
        }
        // With update the existence check is skipped and the context is stored anyway.
        if (!update && checkIfExistsID(id)) {
            return new SimpleIngestionResult(null, false, "The event " + id + " is already stored in the repository");
        }
        try {
            ri.storeContext(context(id), st, withinTransaction ? transaction : null);
        } catch (RIException ex) {
            return new SimpleIngestionResult(null, false, ex.getMessage());
        }
        return result(id, label);
    }

    private SimpleIngestionResult storeRecord(String id, String contextId, List<String[]> st, boolean update) {
        if (!connectionfailure.equals("")) {
            return new SimpleIngestionResult(null, false, connectionfailure);
        }
        if (!update && checkIfExistsID(id)) {
            return new SimpleIngestionResult(null, false, "The ID " + id + " is already stored in the repository");
        }
        try {
            // Records are never stored within the shared transaction.
            ri.storeContext(contextId, st, null);
        } catch (RIException ex) {
            return new SimpleIngestionResult(null, false, ex.getMessage());
        }
        // The label is read back from the store, so it reflects what was stored.
        return result(id, getLabel(id));
    }

    /** A failure after the event itself was stored leaves it stored: the result then says so. */
    private SimpleIngestionResult afterFiles(SimpleIngestionResult res, String failure) {
        // "mainEventIngested" in place of the XML tells the caller the event itself is stored
        // although the call failed.
        return failure.equals("") ? res : new SimpleIngestionResult("mainEventIngested", false, failure);
    }

    /** Stores the outputs of an event; returns the failures, or "". */
    private String storeOutputs(String eventId, DigitalObjectDetails[] outputs, boolean generateZip, boolean update, boolean withinTransaction) {
        try {
            // If packing the zip fails, no output is stored at all, and the message comes back as
            // the failure.
            return storeFiles(eventId, OUTPUT_OF, prepareOutputs(eventId, outputs, generateZip, update), withinTransaction);
        } catch (IOException ex) {
            return "The zip file could not be made: " + ex.getMessage() + "\n";
        }
    }

    /**
     * With a zip asked for, the new outputs are packed into one zip object that replaces every
     * other output; without, a zip that the event made before goes when new outputs come.
     */
    private DigitalObjectDetails[] prepareOutputs(String eventId, DigitalObjectDetails[] outputs, boolean generateZip, boolean update) throws IOException {
        // True when at least one output is new and unmarked.
        boolean fresh = checkIFNewSelectedDigitalObjects(outputs);
        List<DigitalObjectDetails> result = new ArrayList<DigitalObjectDetails>();
        List<DigitalObjectDetails> packed = new ArrayList<DigitalObjectDetails>();
        for (DigitalObjectDetails d : outputs) {
            // A stored output is marked for deletion only when new outputs arrive and either a zip
            // is asked for or it is this event's earlier zip. With a stored zip, one new file and
            // no zip asked, the zip is marked and the new file is stored on its own.
            if (d.RI_located && !d.to_be_deleted && fresh && (generateZip || checkIfZipfileGeneratedByEvent(d.getID(), eventId))) {
                d.setToBeDeleted(true);
            }
            // New outputs go into the zip instead of being stored one by one; all others, marked
            // ones included, pass on so storeFiles can remove them.
            if (generateZip && !d.RI_located && !d.to_be_deleted) {
                packed.add(d);
            } else {
                result.add(d);
            }
        }
        if (!packed.isEmpty()) {
            // Named after the part of the event id after its last colon, so "uuid:ab12" gives
            // zips/ab12.zip; packing the same event again overwrites it.
            File zip = new File(new File(home, "zips"), eventId.substring(eventId.lastIndexOf(':') + 1) + ".zip");
            Files.createDirectories(zip.getParentFile().toPath());
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (DigitalObjectDetails d : packed) {
                    // Entries take the file's base name, so two files with the same name raise a
                    // ZipException, which storeOutputs reports.
                    out.putNextEntry(new ZipEntry(new File(d.getDatafile()).getName()));
                    Files.copy(new File(d.getDatafile()).toPath(), out);
                    out.closeEntry();
                }
            }
            // Seconds are always written as 00.
            String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00'Z'").format(new Date());
            // The label "zip" together with RI_located false is what storeFiles recognises as this
            // event's new zip.
            result.add(new DigitalObjectDetails("uuid:" + UUID.randomUUID().toString(), zip.getPath(), new String[] {"application/zip"},
                    ts, new Dimension[0], "", "", "zip", false, false, false));
        }
        return result.toArray(new DigitalObjectDetails[0]);
    }

    /**
     * Stores the objects of an event in a role: new ones with their files, stored ones with their
     * changed details, and removes those marked to be deleted; a stored object of another event is
     * linked to this one and left as it is. Returns the failures, or "".
     */
    private String storeFiles(String eventId, String role, DigitalObjectDetails[] objs, boolean withinTransaction) {
        String failures = "";
        URI tx = withinTransaction ? transaction : null;
        // A null array counts as empty.
        for (DigitalObjectDetails d : objs == null ? new DigitalObjectDetails[0] : objs) {
            String id = d.getID();
            try {
                // A stored object of another event (taken over by a template) is only linked to this
                // one, in a context of the link.
                if (checkIfExistsID(id) && ri.retrieveStatements(id, role, eventId).stream().noneMatch(s -> s[3].equals(context(id)))) {
                    // The link context is the event context plus "#" and the object id.
                    String link = context(eventId) + "#" + id;
                    if (d.to_be_deleted) {
                        // Deleting removes only this link; the object and its file stay.
                        ri.wipeOut(link);
                    } else {
                        ri.storeContext(link, Arrays.asList(new String[][] {{id, role, eventId}}), tx);
                    }
                    continue;
                }
                if (d.to_be_deleted) {
                    // A stored object loses its context, file and thumbnail; one never stored is
                    // just dropped.
                    if (d.RI_located) {
                        removeObject(id);
                    }
                    continue;
                }
                // && binds before ||: a new object labelled "zip", or one already recorded as this
                // event's zip.
                boolean zipOfEvent = "zip".equals(d.getLabel()) && !d.RI_located || checkIfZipfileGeneratedByEvent(id, eventId);
                // A stored object keeps its recorded filename; a new one takes the base name of
                // its datafile.
                String filename = d.RI_located ? first(getValues(id, FILENAME)) : new File(d.getDatafile()).getName();
                List<String[]> st = new ArrayList<String[]>();
                add(st, id, TYPE, DIGITAL_OBJECT_CLASS);
                add(st, id, LABEL, filename);
                add(st, id, FILENAME, filename);
                add(st, id, MIMETYPE, d.getTypes());
                add(st, id, TIMESTAMP, d.getTimestamp());
                add(st, id, NOTE, d.getNote());
                // Only the thumbnail's base name is recorded.
                add(st, id, THUMBNAIL, d.getThumbnail() == null ? "" : new File(d.getThumbnail()).getName());
                add(st, id, role, eventId);
                // The children ids become HAS_PART statements; an empty vector adds none.
                add(st, id, HAS_PART, (String[]) d.getMultiPartChildrenObjects().toArray(new String[0]));
                if (zipOfEvent) {
                    add(st, id, ZIP_OF, eventId);
                }
                // The statements go in before the upload, so a failed upload leaves them stored
                // without a file, reported among the failures.
                ri.storeContext(context(id), st, tx);
                if (!d.RI_located) {
                    ri.upload(id, d.getDatafile(), user, !inSyncUpload(), tx);
                    // Set after the upload, so a later call with the same object will not upload
                    // it again.
                    d.RI_located = true;
                }
                // The thumbnail is uploaded whenever its file exists, for stored objects as well
                // as new ones.
                if (d.getThumbnail() != null && new File(d.getThumbnail()).isFile()) {
                    ri.upload(id + "#thumbnail", d.getThumbnail(), user, !inSyncUpload(), tx);
                }
            } catch (RIException ex) {
                // A failing object does not stop the rest; each message ends with a line break.
                failures += ex.getMessage() + "\n";
            }
        }
        return failures;
    }

    private void removeObject(String id) throws RIException {
        ri.wipeOut(context(id));
        ri.deleteFile(id);
        // The thumbnail is stored under the object id plus "#thumbnail", as storeFiles uploads it.
        ri.deleteFile(id + "#thumbnail");
    }

    private String getLabel(String id) {
        // A vocabulary label wins over the store; otherwise the first stored label, or "".
        for (String[] term : vocabularies) {
            if (term[1].equals(id)) {
                return term[2];
            }
        }
        return first(getValues(id, LABEL));
    }

    /** The labels of the ids, joined with ", ". */
    private String labelsOf(String[] ids) {
        List<String> labels = new ArrayList<String>();
        // Null arrays and null or empty ids are skipped, so no stray separators appear.
        for (String id : ids == null ? new String[0] : ids) {
            if (id != null && !id.equals("")) {
                labels.add(getLabel(id));
            }
        }
        return String.join(", ", labels);
    }

    private String fromXMLDate(String xmlDate) {
        String[] parts = xmlDate == null ? new String[0] : xmlDate.split("-");
        // A value of the form YYYY-MM-DD becomes DD/MM/YYYY; anything not split into exactly three
        // parts by "-" gives "".
        return parts.length == 3 ? parts[2] + "/" + parts[1] + "/" + parts[0] : "";
    }

    private SimpleIngestionResult result(String id, String label) {
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] {id, label});
        return new SimpleIngestionResult(SimpleIngestionResult.toXML(new String[] {"id", "label"}, rows), true, "OK");
    }

    private static String context(String id) {
        // "uuid:ab12" is stored in context "ctx:uuid:ab12".
        return "ctx:" + id;
    }

    private static String first(String[] values) {
        // "" for no values, so callers never get null.
        return values.length == 0 ? "" : values[0];
    }

    /** Adds a statement for each non-empty value. */
    private static void add(List<String[]> st, String subject, String property, String... values) {
        // A single null String argument arrives wrapped in a one-element array, so it is skipped
        // like any null element.
        for (String v : values == null ? new String[0] : values) {
            if (v != null && !v.equals("")) {
                st.add(new String[] {subject, property, v});
            }
        }
    }

    /** Joins the non-empty parts, leaving out the html that shows several values in one combo entry. */
    private static String joinLabel(String separator, String... parts) {
        List<String> kept = new ArrayList<String>();
        for (String p : parts) {
            // Tags are stripped and the rest trimmed: "<html>Vase<br>Jar</html>" becomes
            // "VaseJar", and an all-markup part is dropped.
            String plain = p == null ? "" : p.replaceAll("<[^>]*>", "").trim();
            if (!plain.equals("")) {
                kept.add(plain);
            }
        }
        return String.join(separator, kept);
    }

    /** Reads a tab-separated data file of the program. */
    private static List<String[]> readData(String resource) {
        List<String[]> rows = new ArrayList<String[]>();
        try (InputStream in = SimpleIngestionHandler.class.getResourceAsStream(resource);
                BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                // Lines starting with "#" and lines without a tab are skipped; each kept line is
                // split on tabs.
                if (!line.startsWith("#") && line.contains("\t")) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException ex) {
            // A read failure keeps the rows read so far, and construction goes on with them.
            System.out.println("Cannot read " + resource + ": " + ex.getMessage());
        }
        return rows;
    }
}
