/*
 * Builds one sync request from each listed language's local progress and sends it on the service's
 * worker thread. The language ids come from the intent, the user id from DownloadManager's current
 * user, and each language's progress from a CertificateStatusHelper over the default Realm
 * configuration. On success the server's updated time is stored in AppSession. Every failure is
 * only logged, so the stored time stays as it was.
 */
package com.torlania.java.modules.language;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.torlania.java.PhApplication;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.data.db.CertificateStatusHelper;
import com.torlania.java.feature.download.DownloadManager;
import com.torlania.java.models.progresssync.LanguageItem;
import com.torlania.java.models.progresssync.RequestSyncProgress;
import com.torlania.java.models.progresssync.SyncToServer;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Sends the stored progress of the languages in "language.ids" to the server for the signed-in
 * user, and keeps the time the server recorded.
 */
public class ProgressSyncService extends IntentService {

    public ProgressSyncService() {
        super("ProgressSyncService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<Integer> languageIds = intent.getIntegerArrayListExtra("language.ids");
        CertificateStatusHelper helper = new CertificateStatusHelper(Realm.getDefaultConfiguration());
        List<LanguageItem> languageItems = new ArrayList<>();
        // Even when no language qualifies, the request is still sent, with an empty language list.
        for (int languageId : languageIds) {
            LanguageItem languageItem = helper.getProgressData(languageId);
            // Only languages with stored progress are sent.
            if (!TextUtils.isEmpty(languageItem.getCurrentCourseUri())) {
                languageItems.add(languageItem);
            }
        }
        RequestSyncProgress requestSyncProgress = new RequestSyncProgress();
        requestSyncProgress.setUserId(DownloadManager.getInstance().getUser().getUserid());
        requestSyncProgress.setLanguage(languageItems);
        try {
            // execute() blocks this thread, which IntentService already runs off the main thread,
            // so the answer is handled inline.
            Response<SyncToServer> response = PhApplication.instance.getApiRepository()
                    .syncToServer(requestSyncProgress).execute();
            SyncToServer syncToServer = response.body();
            // All three must hold: a successful HTTP status, a parsed body, and the exact message
            // SUCCESS; anything else logs the HTTP code.
            if (response.isSuccessful() && syncToServer != null && "SUCCESS".equals(syncToServer.getMessage())) {
                AppSession.setUpdatedTime(syncToServer.getData().getUpdated_time());
            } else {
                Log.w("ProgressSyncService", "Progress not synced: HTTP " + response.code());
            }
        } catch (IOException e) {
            Log.w("ProgressSyncService", "Progress not synced", e);
        }
    }
}
