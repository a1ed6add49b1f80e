/*
 * AsyncTask that streams the file at the first URL argument into rfc.apk in the app's files
 * directory on a background thread. Then, on the main thread, it hands the file to the package
 * installer through a FileProvider content URI. Any exception is logged and yields null, and
 * onPostExecute then does nothing.
 */
package com.quarovan.rfc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * 下载新版本安装包到应用目录, 完成后打开系统安装器
 */
public class BackgroundDownloader extends AsyncTask<String, Void, File> {
    private final Context context;

    public BackgroundDownloader(Context context) {
        // Keeps the application context, so the task holds no Activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected File doInBackground(String... urls) {
        // Fixed file name, so each download overwrites the previous one.
        File apk = new File(context.getFilesDir(), "rfc.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // try-with-resources closes both streams, and finally then disconnects, even when
            // copying throws.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return apk;
        } catch (Exception e) {
            Timber.e("下载失败:" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            return;
        }
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for the app; a content URI is used because newer Android rejects sharing file
        // URIs.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required when starting from a non-Activity context; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
