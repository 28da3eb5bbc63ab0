package app.certificate;

import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.torlania.java.PhApplication;
import com.torlania.java.common.utils.FileUtils;

import c.programming.R;

/**
 * Downloads the certificate's PDF into the certificate folder, then tells the learner through a
 * notification on the "Download" channel. The result is the file's path, or null when it failed.
 */
public class PdfDownloadTask extends AsyncTask<Void, Void, String> {

    private final CertificateFragment fragment;

    public PdfDownloadTask(CertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return FileUtils.download(fragment.pdfUrl, fragment.buildCertificateFilePath(false));
    }

    @Override
    protected void onPostExecute(String path) {
        if (fragment.notificationManager != null) {
            fragment.notificationManager.notify(504, new NotificationCompat.Builder(PhApplication.instance, "Download")
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(PhApplication.instance.getString(path != null ? R.string.msg_certificate_downloaded : R.string.msg_error))
                    .setContentText(path)
                    .build());
        }
    }
}
