// A stand-in for PRDownloader's OnProgressListener, written for this app.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
