// A stand-in for the PRDownloader library, written for this app: fetches a URL into dirPath/fileName
// with OkHttp on a background thread and reports progress, completion or failure on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PRDownloader {
    private static final OkHttpClient client = new OkHttpClient();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    /** Downloads that have not finished, failed or been paused. */
    private static final Map<Integer, Call> running = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static Request download(String url, String dirPath, String fileName) {
        return new Request(url, dirPath, fileName);
    }

    /** Stops the download, which then reports nothing more. */
    public static void pause(int downloadId) {
        // Unlike PRDownloader, where a paused download can be resumed, this stub cancels the call;
        // the fetch then deletes the temp file, and nothing can resume it.
        Call call = running.remove(downloadId);
        if (call != null) call.cancel();
    }

    public static final class Request {
        private final String url;
        private final File dir;
        private final String fileName;
        private Priority priority = Priority.MEDIUM;
        private OnProgressListener progressListener;

        private Request(String url, String dirPath, String fileName) {
            this.url = url;
            this.dir = new File(dirPath);
            this.fileName = fileName;
        }

        public Request setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Request build() {
            return this;
        }

        public Request setOnProgressListener(OnProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        /** Returns the id that pause takes. */
        public int start(OnDownloadListener listener) {
            // The id here comes from a running counter, so the same url and file started twice get
            // two ids, while PRDownloader derives the id from url, dirPath and fileName.
            int id = nextId.getAndIncrement();
            Call call = client.newCall(new okhttp3.Request.Builder().url(url).build());
            running.put(id, call);
            Handler main = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(() -> fetch(id, call, main, listener), "PRDownloader-" + id);
            thread.setPriority(priority.threadPriority);
            thread.start();
            return id;
        }

        /** Writes to fileName.temp, renamed once complete, so a partial file is never taken for the whole. */
        private void fetch(int id, Call call, Handler main, OnDownloadListener listener) {
            File temp = new File(dir, fileName + ".temp");
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                ResponseBody body = response.body();
                long total = body.contentLength();
                dir.mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            Progress progress = new Progress(done, total);
                            main.post(() -> {
                                if (running.containsKey(id)) progressListener.onProgress(progress);
                            });
                        }
                    }
                }
                if (!temp.renameTo(new File(dir, fileName))) throw new IOException("cannot rename " + temp);
                main.post(() -> {
                    if (running.remove(id) != null) listener.onDownloadComplete();
                });
            } catch (IOException e) {
                temp.delete();
                main.post(() -> {
                    // This Error carries no cause, unlike PRDownloader's, which tells whether the
                    // server or the connection failed.
                    if (running.remove(id) != null) listener.onError(new Error());
                });
            }
        }
    }
}
