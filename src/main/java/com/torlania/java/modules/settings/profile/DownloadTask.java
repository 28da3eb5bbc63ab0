package com.torlania.java.modules.settings.profile;

import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.torlania.java.PhApplication;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import c.programming.R;
import okhttp3.ResponseBody;

/**
 * Downloads the certificate's PDF to getCertificateFile(false), then notifies on the "Download"
 * channel. The result is the file's path, or null when it failed.
 */
public class DownloadTask extends AsyncTask<Void, Void, String> {

    private final ProfileActivity activity;

    public DownloadTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String path = activity.getCertificateFile(false);
        try (ResponseBody body = PhApplication.instance.getApiService().download(activity.certificateUrl).execute().body();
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
        activity.notificationManager.notify(504, new NotificationCompat.Builder(activity, "Download")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(activity.getString(path != null ? R.string.msg_certificate_downloaded : R.string.error_download))
                .setContentText(path)
                .build());
    }
}
