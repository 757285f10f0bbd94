/*
 * Stand-in for the repository server's client library (see README). The server can't be had, so
 * this small replacement keeps everything in one local folder (the ri.home setting):
 * - metadata as statements (subject, property, value) grouped in named contexts, one text file a
 *   context under contexts/;
 * - files, copied into files/ with a record of their upload status: pending while the copy runs,
 *   complete after it, incomplete when it was interrupted (or the program stopped before its end);
 * - user transactions under transactions/: contexts and files stored under an open transaction
 *   stay on commit and are wiped out on rollback.
 */
package forth.ri.client;

import forth.ri.datatypes.Filestruct;
import forth.ri.datatypes.Filestruct.Filestatus;
import forth.ri.datatypes.PendingFile;
import forth.ri.messages.RIException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RI {

    /** Uploads of this program run that have not ended yet, by object id. */
    private static final Map<String, PendingFile> pending = new LinkedHashMap<String, PendingFile>();
    /** Background uploads run one after the other; the thread ends when it has been idle a while. */
    private static final ThreadPoolExecutor uploader = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    static {
        uploader.allowCoreThreadTimeOut(true);
    }

    private final File home;
    private final Map<String, List<String[]>> contexts = new LinkedHashMap<String, List<String[]>>();

    public RI(File home) {
        this.home = home;
        File[] files = new File(home, "contexts").listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().endsWith(".tsv")) {
                    continue;
                }
                try {
                    List<String[]> statements = new ArrayList<String[]>();
                    for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                        String[] parts = line.split("\t", -1);
                        if (parts.length == 3) {
                            statements.add(new String[] {unescape(parts[0]), unescape(parts[1]), unescape(parts[2])});
                        }
                    }
                    contexts.put(decode(f.getName().substring(0, f.getName().length() - 4)), statements);
                } catch (IOException ex) {
                    System.out.println("RI: cannot read " + f + ": " + ex.getMessage());
                }
            }
        }
    }

    /** Fails when the store folder can't be created or written. */
    public void checkAvailable() throws RIException {
        try {
            for (String dir : new String[] {"contexts", "transactions", "files"}) {
                Files.createDirectories(new File(home, dir).toPath());
            }
            Files.delete(Files.createTempFile(home.toPath(), "probe", ".tmp"));
        } catch (IOException ex) {
            throw new RIException("the repository store " + home + " can't be written (" + ex.getMessage() + ")", ex);
        }
    }

    /** Stores the statements as the whole content of the context, replacing what it held. */
    public synchronized void storeContext(String context, List<String[]> statements, URI transaction) throws RIException {
        StringBuilder text = new StringBuilder();
        for (String[] st : statements) {
            text.append(escape(st[0])).append('\t').append(escape(st[1])).append('\t').append(escape(st[2])).append('\n');
        }
        write(contextFile(context), text.toString());
        contexts.put(context, new ArrayList<String[]>(statements));
        if (transaction != null) {
            addToTransaction(transaction, "context " + context);
        }
    }

    /** Statements matching the given parts (null matches any), each as subject, property, value, context. */
    public synchronized List<String[]> retrieveStatements(String subject, String property, String value) {
        List<String[]> found = new ArrayList<String[]>();
        for (Map.Entry<String, List<String[]>> e : contexts.entrySet()) {
            for (String[] st : e.getValue()) {
                if ((subject == null || subject.equals(st[0])) && (property == null || property.equals(st[1]))
                        && (value == null || value.equals(st[2]))) {
                    found.add(new String[] {st[0], st[1], st[2], e.getKey()});
                }
            }
        }
        return found;
    }

    public synchronized void wipeOut(String context) throws RIException {
        File f = contextFile(context);
        try {
            Files.deleteIfExists(f.toPath());
        } catch (IOException ex) {
            throw new RIException("cannot wipe out context " + context + ": " + ex.getMessage(), ex);
        }
        contexts.remove(context);
    }

    public synchronized URI startUserTransaction() throws RIException {
        URI transaction = URI.create(UUID.randomUUID().toString());
        write(transactionFile(transaction), "status OPEN\n");
        return transaction;
    }

    public synchronized void commitUserTransaction(URI transaction) throws RIException {
        List<String> lines = readTransaction(transaction);
        lines.set(0, "status COMMITTED");
        write(transactionFile(transaction), String.join("\n", lines) + "\n");
    }

    /** Wipes out the contexts and files stored under the transaction. */
    public synchronized void rollbackUserTransaction(URI transaction) throws RIException {
        List<String> lines = readTransaction(transaction);
        for (String line : lines) {
            if (line.startsWith("context ")) {
                wipeOut(line.substring(8));
            } else if (line.startsWith("file ")) {
                deleteFile(line.substring(5));
            }
        }
        lines.set(0, "status ROLLEDBACK");
        write(transactionFile(transaction), String.join("\n", lines) + "\n");
    }

    /** Transactions that were started and neither committed nor rolled back. */
    public synchronized URI[] retrieveOpenUserTransactions() {
        List<URI> open = new ArrayList<URI>();
        File[] files = new File(home, "transactions").listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().endsWith(".tx")) {
                    continue;
                }
                URI transaction = URI.create(decode(f.getName().substring(0, f.getName().length() - 3)));
                try {
                    if (readTransaction(transaction).get(0).equals("status OPEN")) {
                        open.add(transaction);
                    }
                } catch (RIException ex) {
                    System.out.println("RI: " + ex.getMessage());
                }
            }
        }
        return open.toArray(new URI[0]);
    }

    /**
     * Copies the source into the store as the object's file. With background the copy runs after
     * this returns and the file stays pending until it ends; otherwise a failed copy throws.
     */
    public Filestruct upload(String objectId, String source, String user, boolean background, URI transaction) throws RIException {
        final File src = new File(source);
        final File dir = new File(new File(home, "files"), encode(objectId));
        final File target = new File(dir, src.getName());
        final Properties record = new Properties();
        record.setProperty("id", objectId);
        record.setProperty("filename", src.getName());
        record.setProperty("source", src.getAbsolutePath());
        record.setProperty("user", user);
        record.setProperty("location", target.getAbsolutePath());
        deleteFile(objectId);
        writeRecord(dir, record, Filestatus.PENDING);
        if (transaction != null) {
            addToTransaction(transaction, "file " + objectId);
        }
        final PendingFile pf = new PendingFile(src.getAbsolutePath(), src.length());
        synchronized (pending) {
            pending.put(objectId, pf);
        }
        final String[] failure = new String[1];
        Runnable copy = new Runnable() {
            public void run() {
                try {
                    copyFile(src, target, pf);
                    writeRecord(dir, record, Filestatus.COMPLETE);
                } catch (Exception ex) {
                    failure[0] = "upload of " + src + " failed: " + ex.getMessage();
                    System.out.println("RI: " + failure[0]);
                    try {
                        writeRecord(dir, record, Filestatus.INCOMPLETE);
                    } catch (RIException ex1) {
                        System.out.println("RI: " + ex1.getMessage());
                    }
                } finally {
                    synchronized (pending) {
                        pending.remove(record.getProperty("id"));
                    }
                }
            }
        };
        if (background) {
            uploader.execute(copy);
        } else {
            copy.run();
            if (failure[0] != null) {
                throw new RIException(failure[0]);
            }
        }
        return toFilestruct(record, background ? Filestatus.PENDING : Filestatus.COMPLETE);
    }

    /** The stored file of the object, or null. An interrupted upload shows as incomplete. */
    public Filestruct retrieveFile(String objectId) {
        File f = new File(new File(new File(home, "files"), encode(objectId)), "record.properties");
        if (!f.exists()) {
            return null;
        }
        Properties record = new Properties();
        try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            record.load(in);
        } catch (IOException ex) {
            return null;
        }
        Filestatus status = Filestatus.valueOf(record.getProperty("status"));
        synchronized (pending) {
            if (status == Filestatus.PENDING && !pending.containsKey(objectId)) {
                status = Filestatus.INCOMPLETE;
            }
        }
        return toFilestruct(record, status);
    }

    public synchronized void deleteFile(String objectId) throws RIException {
        File dir = new File(new File(home, "files"), encode(objectId));
        File[] files = dir.listFiles();
        try {
            if (files != null) {
                for (File f : files) {
                    Files.deleteIfExists(f.toPath());
                }
            }
            Files.deleteIfExists(dir.toPath());
        } catch (IOException ex) {
            throw new RIException("cannot delete the file of " + objectId + ": " + ex.getMessage(), ex);
        }
    }

    public static PendingFile[] retrievePendingFilesArray() {
        synchronized (pending) {
            return pending.values().toArray(new PendingFile[0]);
        }
    }

    public Filestruct[] retrieveFilesByStatus(Filestatus status, URI[] users) throws RIException {
        List<Filestruct> found = new ArrayList<Filestruct>();
        File[] dirs = new File(home, "files").listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                Filestruct fs = retrieveFile(decode(dir.getName()));
                if (fs != null && fs.getstatus() == status) {
                    for (URI user : users) {
                        if (user.toString().equals(fs.getuser())) {
                            found.add(fs);
                        }
                    }
                }
            }
        }
        return found.toArray(new Filestruct[0]);
    }

    /** Uploads the file again from its source; the last flag runs the copy in the background. */
    public void reUpload(Filestruct file, boolean overwrite, Object listener, boolean verify, boolean background) throws RIException {
        upload(file.getobjectid(), file.getsource(), file.getuser(), background, null);
    }

    private static void copyFile(File src, File target, PendingFile pf) throws IOException {
        File part = new File(target.getPath() + ".part");
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[65536];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                pf.settransferredsize(done);
            }
        }
        Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private Filestruct toFilestruct(Properties record, Filestatus status) {
        return new Filestruct(record.getProperty("id"), record.getProperty("filename"), record.getProperty("source"),
                record.getProperty("user"), status, record.getProperty("location"));
    }

    private void writeRecord(File dir, Properties record, Filestatus status) throws RIException {
        record.setProperty("status", status.name());
        StringWriter text = new StringWriter();
        try {
            record.store(text, null);
        } catch (IOException ex) {
            throw new RIException("cannot record the file of " + record.getProperty("id") + ": " + ex.getMessage(), ex);
        }
        write(new File(dir, "record.properties"), text.toString());
    }

    private void addToTransaction(URI transaction, String line) throws RIException {
        List<String> lines = readTransaction(transaction);
        lines.add(line);
        write(transactionFile(transaction), String.join("\n", lines) + "\n");
    }

    private List<String> readTransaction(URI transaction) throws RIException {
        try {
            return new ArrayList<String>(Files.readAllLines(transactionFile(transaction).toPath(), StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new RIException("unknown transaction " + transaction + ": " + ex.getMessage(), ex);
        }
    }

    private void write(File f, String text) throws RIException {
        try {
            Files.createDirectories(f.getParentFile().toPath());
            File tmp = new File(f.getPath() + ".tmp");
            Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new RIException("cannot write " + f + ": " + ex.getMessage(), ex);
        }
    }

    private File contextFile(String context) {
        return new File(new File(home, "contexts"), encode(context) + ".tsv");
    }

    private File transactionFile(URI transaction) {
        return new File(new File(home, "transactions"), encode(transaction.toString()) + ".tx");
    }

    private static String encode(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8);
    }

    private static String decode(String name) {
        return URLDecoder.decode(name, StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return (s == null ? "" : s).replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                out.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
