package com.torlania.java.common.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files behind content URIs.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The URI's content copied into the cache folder, under the URI's last path segment. */
    public static File getFile(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
