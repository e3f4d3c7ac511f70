/*
 * Runs on a worker thread, fetching the update with a GET request and streaming it into the
 * external-storage file named by the updater's apkName, replacing any earlier copy. Progress goes
 * to the updater's dialog in whole megabytes as bytes arrive. Completion, or any protocol or I/O
 * failure, is passed back through onDownloadFinished or onDownloadFailed, which switch to the
 * updater's Handler.
 */
package com.selsarix.app.widget;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask implements Runnable {

    final AppUpdater updater;

    final String url;

    DownloadTask(AppUpdater updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = client.execute(get);
            // Any status of 300 or more, redirects included, becomes an HttpResponseException, a
            // ClientProtocolException subtype, so it takes the failure path below.
            if (response.getStatusLine().getStatusCode() >= 300) {
                throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
            }
            HttpEntity entity = response.getEntity();
            long length = entity.getContentLength();
            // Max and progress are whole megabytes, so 5,242,880 bytes gives a max of 5. A length
            // under 1 MB gives a max of 0, and an unknown length of -1 also gives 0 and skips the
            // progress updates in the loop.
            updater.progressDialog.setMax((int) length / 1024 / 1024);
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            if (is != null) {
                File file = new File(Environment.getExternalStorageDirectory(), updater.apkName);
                if (file.exists()) {
                    file.delete();
                }
                fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch;
                int process = 0;
                while ((ch = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, ch);
                    process += ch;
                    if (length > 0) {
                        updater.progressDialog.setProgress(process / 1024 / 1024);
                    }
                }
            }
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            updater.onDownloadFinished();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            updater.onDownloadFailed();
        } catch (IOException e) {
            e.printStackTrace();
            updater.onDownloadFailed();
        }
    }

}
