/*
 * Records audio through Android's MediaRecorder into a new file in a given directory, using the
 * parameters of a RecorderConfig. The constructor appends a trailing slash to the directory if it
 * lacks one and creates a recorder. start() names a new file, applies the config, then prepares
 * and starts recording. stop() finishes the take and publishes its path through
 * getAudioFilePath(); clear() aborts it and deletes the file. After stop() or clear() the recorder
 * is null, and the next start() creates a fresh one.
 */
package com.rallalor.app.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import timber.log.Timber;

public class AudioRecorder {

    private final RecorderConfig recorderConfig;
    private String fileDirectory;
    private MediaRecorder recorder;
    private String finalAudioPath;
    private String currentFilePath;
    private boolean isRecording;

    public boolean isRecording() {
        return isRecording;
    }

    public String getAudioFilePath() {
        return finalAudioPath;
    }

    public AudioRecorder(String fileDirectory, RecorderConfig recorderConfig) {
        this.fileDirectory = fileDirectory;
        this.recorderConfig = recorderConfig;

        // For example "/data/rec" becomes "/data/rec/".
        if (!this.fileDirectory.endsWith("/")) this.fileDirectory += "/";

        newRecorder();
    }

    public boolean start() {
        // An IllegalArgumentException from a missing directory is not caught here and reaches the
        // caller.
        prepareRecorder();

        try {
            recorder.prepare();
        } catch (IOException e) {
            Timber.e(e);
            // Released but kept, so a later stop() still throws and callers drop the take.
            recorder.release();
            return false;
        }

        boolean canStart = false;

        if (recorder != null) {
            recorder.start();
            isRecording = true;
            canStart = true;
        }

        return canStart;
    }

    /**
     * Returns false only when no recorder exists; when not recording, the last file path is
     * published before that check.
     */
    public boolean stop() {
        if (!isRecording) {
            finalAudioPath = currentFilePath;
        }

        // recorder é nulo
        if (recorder == null) {
            return false;
        }

        recorder.stop();
        recorder.release();
        // Nulling the field makes the next prepareRecorder() build a new MediaRecorder instead of
        // reusing the released one.
        recorder = null;

        isRecording = false;

        finalAudioPath = currentFilePath;

        return true;
    }

    /**
     * Does nothing unless a take is in progress, so a finished take's file is never deleted here.
     */
    public void clear() {
        if (recorder != null && isRecording) {
            recorder.stop();
            recorder.release();
            recorder = null;

            isRecording = false;

            // Removes the partially written file of the aborted take.
            File file = new File(currentFilePath);
            file.delete();
        }
    }

    private void newRecorder() {
        recorder = new MediaRecorder();
    }

    private void prepareRecorder() {
        File directory = new File(fileDirectory);
        // check if is valid
        if (!directory.exists() || !directory.isDirectory())
            throw new IllegalArgumentException("[AudioRecorder] audioFileDirectory is a not valid directory!");

        String extension = recorderConfig.extension();
        // Each take gets its own file named by the current epoch milliseconds plus the configured
        // extension, for example "<millis>.m4a".
        currentFilePath = directory.getAbsolutePath() + "/" + new Date().getTime() + extension;
        if (recorder == null) newRecorder();
        recorder.setOutputFile(currentFilePath);
        recorder.setAudioSource(recorderConfig.recorderSource());
        recorder.setOutputFormat(recorderConfig.outputFormat());
        recorder.setAudioEncoder(recorderConfig.audioEncoder());
        recorder.setAudioEncodingBitRate(recorderConfig.audioEncodingBitRate());
        recorder.setAudioSamplingRate(recorderConfig.audioSamplingRate());
    }
}
