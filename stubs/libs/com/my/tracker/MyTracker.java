// A stand-in for the MyTracker analytics SDK, written for this app: it keeps the tracker params, and
// its track calls send nothing.
package com.my.tracker;

public final class MyTracker {
    private static final MyTrackerParams params = new MyTrackerParams();

    private MyTracker() {
    }

    public static MyTrackerParams getTrackerParams() {
        return params;
    }

    public static void trackLoginEvent() {
    }

    public static void trackRegistrationEvent() {
    }
}
