// A stand-in for PRDownloader's OnDownloadListener, written for this app.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
