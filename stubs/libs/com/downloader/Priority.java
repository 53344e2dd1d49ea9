// A stand-in for PRDownloader's Priority, written for this app: the download thread's priority.
package com.downloader;

public enum Priority {
    MEDIUM(Thread.NORM_PRIORITY);

    final int threadPriority;

    Priority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
