package com.torlania.java.modules.course;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// placeholder: the server branch writes this
/** Downloads the speech files of a course ("languageId", "courseUriKey"). */
public class AudioDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
