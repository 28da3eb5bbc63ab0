package com.torlania.java.common.utils;

import android.content.Context;
import android.net.Uri;

import com.torlania.java.PhApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Files behind content URIs, and files downloaded from the server.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The URI's content copied into the cache folder, under the URI's last path segment. */
    public static File getFile(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, file.getPath());
        }
        return file;
    }

    /**
     * Downloads the URL (absolute, or relative to the server's base URL) into the file at path;
     * the path, or null when it failed.
     */
    public static String download(String url, String path) {
        try {
            Response<ResponseBody> response = PhApplication.instance.getApiService().download(url).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            new File(path).getParentFile().mkdirs();
            try (ResponseBody body = response.body()) {
                copy(body.byteStream(), path);
            }
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
