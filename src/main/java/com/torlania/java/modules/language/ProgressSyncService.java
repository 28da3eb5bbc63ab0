package com.torlania.java.modules.language;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// placeholder: the server branch writes this
/** Sends the progress of the languages in "language.ids" to the server. */
public class ProgressSyncService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
