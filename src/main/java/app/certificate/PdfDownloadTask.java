package app.certificate;

import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.torlania.java.PhApplication;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import c.programming.R;
import okhttp3.ResponseBody;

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
        String path = fragment.buildCertificateFilePath(false);
        try (ResponseBody body = PhApplication.instance.getApiService().download(fragment.pdfUrl).execute().body();
             InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
