/*
 * Runs beside an ingest: shows the elapsed time in the named window's time_slot, moves its
 * progressBar with the bytes of the uploads in progress and shows their number in uploadsNumber.
 * It is finished at finish(); with uploads in the background, it goes on showing them until they
 * have all ended.
 */
package GUI;

import forth.ri.client.RI;
import forth.ri.datatypes.PendingFile;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class MeasuringThread extends Thread {

    private long startTime;
    private String viewName;
    private boolean syncUpload;
    private volatile boolean finishCalled = false;

    public MeasuringThread(long startTime, double totalSize, String viewName, boolean syncUpload) {
        this.startTime = startTime;
        this.viewName = viewName;
        this.syncUpload = syncUpload;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isFinished() || (!syncUpload && RI.retrievePendingFilesArray().length > 0)) {
            showProgress();
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                return;
            }
        }
        showProgress();
    }

    public void finish() {
        finishCalled = true;
    }

    public boolean isFinished() {
        return finishCalled;
    }

    private void showProgress() {
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        final String elapsed = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        final PendingFile[] pending = RI.retrievePendingFilesArray();
        long size = 0;
        long done = 0;
        for (PendingFile p : pending) {
            size += p.getfilesize();
            done += p.gettransferredsize();
        }
        final int percent = size == 0 ? 0 : (int) (done * 100 / size);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                boolean acq = viewName.equals("RepositAcqView");
                JLabel time = acq ? RepositAcqView.time_slot : RepositProcessView.time_slot;
                JLabel uploads = acq ? RepositAcqView.uploadsNumber : RepositProcessView.uploadsNumber;
                JProgressBar bar = acq ? RepositAcqView.progressBar : RepositProcessView.progressBar;
                time.setText(elapsed);
                uploads.setText(pending.length == 0 ? "" : pending.length + " pending upload(s)");
                bar.setIndeterminate(pending.length == 0);
                bar.setValue(percent);
            }
        });
    }
}
