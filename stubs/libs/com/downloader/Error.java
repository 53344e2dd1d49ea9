// A stand-in for PRDownloader's Error, written for this app: a failed download (network, HTTP status or
// file).
package com.downloader;

public class Error {
    Error() {
    }
}
