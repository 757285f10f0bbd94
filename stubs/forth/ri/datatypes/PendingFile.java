/*
 * Stand-in for the repository client library's record of an upload in progress (see README):
 * the source being copied, its size and the bytes transferred so far.
 */
package forth.ri.datatypes;

public class PendingFile {

    private final String source;
    private final long filesize;
    private volatile long transferred = 0;

    public PendingFile(String source, long filesize) {
        this.source = source;
        this.filesize = filesize;
    }

    public String getsource() {
        return source;
    }

    public long getfilesize() {
        return filesize;
    }

    public long gettransferredsize() {
        return transferred;
    }

    public void settransferredsize(long transferred) {
        this.transferred = transferred;
    }
}
