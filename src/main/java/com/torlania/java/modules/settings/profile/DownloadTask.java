package com.torlania.java.modules.settings.profile;

import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.torlania.java.common.utils.FileUtils;

import c.programming.R;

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
        return FileUtils.download(activity.certificateUrl, activity.getCertificateFile(false));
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
