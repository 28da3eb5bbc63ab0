package com.torlania.java.modules.language;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.torlania.java.common.utils.FileUtils;
import com.torlania.java.feature.download.LanguageDownloader;
import com.torlania.java.models.language.ModelReference;

import java.io.File;
import java.util.List;

/**
 * Downloads the data of newly added languages: the courses of the "language" ids into the local
 * store, and the reference material of each "courses.ref" entry that names one into
 * <external files>/<languageId>/. Either extra may be missing.
 */
public class LanguageDataDownloadService extends IntentService {

    public LanguageDataDownloadService() {
        super("LanguageDataDownloadService");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(@Nullable Intent intent) {
        List<Integer> languageIds = intent.getIntegerArrayListExtra("language");
        if (languageIds != null) {
            for (int languageId : languageIds) {
                LanguageDownloader.getInstance().fetch(languageId);
            }
        }
        List<ModelReference> references = (List<ModelReference>) intent.getSerializableExtra("courses.ref");
        if (references == null) {
            return;
        }
        for (ModelReference reference : references) {
            if (TextUtils.isEmpty(reference.getReference())) {
                continue;
            }
            File file = new File(getExternalFilesDir(null) + File.separator + reference.getLanguageId(),
                    reference.getReference());
            if (FileUtils.download("files/" + reference.getReference(), file.getPath()) == null) {
                Log.w("LanguageDataDownload", "Reference of " + reference.getName() + " not downloaded");
            }
        }
    }
}
