/*
 * Stand-in for the repository client library's stored-file record (see README): the object it
 * belongs to, the file's name, where it was uploaded from, its owner and its upload status.
 */
package forth.ri.datatypes;

public class Filestruct {

    /** Pending while the copy runs, complete after it, incomplete when it was interrupted. */
    public enum Filestatus { PENDING, COMPLETE, INCOMPLETE }

    private final String objectId;
    private final String filename;
    private final String source;
    private final String user;
    private final Filestatus status;
    private final String location;

    public Filestruct(String objectId, String filename, String source, String user, Filestatus status, String location) {
        this.objectId = objectId;
        this.filename = filename;
        this.source = source;
        this.user = user;
        this.status = status;
        this.location = location;
    }

    public String getobjectid() {
        return objectId;
    }

    public String getfilename() {
        return filename;
    }

    public String getsource() {
        return source;
    }

    public String getuser() {
        return user;
    }

    public Filestatus getstatus() {
        return status;
    }

    /** Full path of the stored copy. */
    public String getlocation() {
        return location;
    }
}
