/*
 * Carries the audio file and the stream type for playback; callers start with file, may set
 * streamType on the builder, then call build, which copies both values into a config that cannot
 * change.
 */
package com.rallalor.app.audio;

import android.media.AudioManager;

import java.io.File;

/**
 * What RxAudioPlayer plays: a local audio file and the stream it plays on.
 */
public class PlayConfig {

    private final File file;
    private final int streamType;

    private PlayConfig(Builder builder) {
        file = builder.file;
        streamType = builder.streamType;
    }

    /**
     * The file is fixed here and the builder offers no way to replace it.
     */
    public static Builder file(File file) {
        return new Builder(file);
    }

    public File file() {
        return file;
    }

    public int streamType() {
        return streamType;
    }

    public static class Builder {

        private final File file;
        /**
         * Playback uses the music stream unless streamType is called.
         */
        private int streamType = AudioManager.STREAM_MUSIC;

        private Builder(File file) {
            this.file = file;
        }

        public Builder streamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
