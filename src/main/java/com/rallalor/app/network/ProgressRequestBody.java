/*
 * Builds an OkHttp request body that streams a file to the sink in 2 KB chunks and posts the
 * upload percentage to a callback on the main thread. create returns an anonymous RequestBody, not
 * a ProgressRequestBody. One ProgressUpdater is shared by every post from a write, so a queued
 * runnable reports the uploaded count current when it runs, not when it was posted. The callback
 * may be null, in which case the upload still runs but reports nothing.
 */
package com.rallalor.app.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Прослойка между приложением и okHttp для получения прогресса отдачи
 */
public abstract class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048; // 2kb

    /**
     * A null file throws at once, before any body exists; a null callbacks only turns off
     * reporting.
     */
    public static RequestBody create(final MediaType contentType, final File file, final UploadCallbacks callbacks) {

        if (file == null) {
            throw new NullPointerException("content == null");
        }

        return new RequestBody() {

            final UploadCallbacks listener = callbacks;

            final ProgressUpdater progressUpdater = new ProgressUpdater() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Multiplication comes before division in long arithmetic, e.g. 1024 of
                        // 4096 bytes gives 100*1024/4096 = 25.
                        listener.onProgressUpdate((int) (100 * mUploaded / mTotal));
                    }
                }
            };

            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Read from the file on every call, and writeTo uses the same call for the total.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

                // A fresh stream is opened on each writeTo, so the body can be written more than
                // once.
                FileInputStream in = new FileInputStream(file);
                try {

                    final Handler handler = new Handler(
                            Looper.getMainLooper());
                    long uploaded = 0;

                    // Set before the loop so no posted update divides by an unset total; an empty
                    // file exits the loop at once and posts nothing.
                    progressUpdater.setTotal(contentLength());
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        uploaded += read;
                        sink.write(buffer, 0, read);
                        // update progress on UI thread
                        progressUpdater.setUploaded(uploaded);

                        // One post per chunk, e.g. a 10 KB file queues five runnables on the main
                        // looper.
                        handler.post(progressUpdater);
                    }
                } finally {
                    // Closing in finally releases the file even when a sink write throws.
                    in.close();
                }
            }
        };
    }


    /**
     * Holds the counts that the upload thread writes and the main thread reads when the runnable
     * runs.
     */
    private static abstract class ProgressUpdater implements Runnable {
        long mUploaded;
        long mTotal;

        public void setUploaded(long uploaded) {
            mUploaded = uploaded;
        }

        public void setTotal(long total) {
            mTotal = total;
        }
    }

    /**
     * The value is a whole percentage computed from bytes written so far over the file length.
     */
    public interface UploadCallbacks {
        void onProgressUpdate(int progress);
    }
}
