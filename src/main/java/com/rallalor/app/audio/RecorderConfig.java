/*
 * Holds the fixed settings for a MediaRecorder take: file extension, audio source, output format,
 * encoder, bit rate and sampling rate. Instances come only from the nested Builder, which
 * normalizes the extension, fills in default rates and rejects missing required settings.
 * mp4Config() is a ready-made preset for .m4a files. AudioRecorder reads these values through the
 * accessors each time it prepares a recording.
 */
package com.rallalor.app.audio;

import android.media.MediaRecorder;
import android.os.Build;

public class RecorderConfig {

    private final String extension;
    private final int audioEncodingBitRate;
    private final int audioSamplingRate;
    private final int audioEncoder;
    private final int recorderSource;
    private final int outputFormat;

    /**
     * Unboxing the builder's Integers is safe here because build() has either filled them with
     * defaults or thrown.
     */
    private RecorderConfig(Builder builder) {
        audioEncodingBitRate = builder.audioEncodingBitRate;
        audioSamplingRate = builder.audioSamplingRate;
        extension = builder.extension;
        recorderSource = builder.recorderSource;
        outputFormat = builder.outputFormat;
        audioEncoder = builder.audioEncoder;
    }

    public int audioEncodingBitRate() {
        return audioEncodingBitRate;
    }

    public int audioSamplingRate() {
        return audioSamplingRate;
    }

    public String extension() {
        return extension;
    }

    public int recorderSource() {
        return recorderSource;
    }

    public int outputFormat() {
        return outputFormat;
    }

    public int audioEncoder() {
        return audioEncoder;
    }

    public static RecorderConfig mp4Config() {

        Builder builder = new Builder()
                .extension(".m4a")
                .recorderSource(MediaRecorder.AudioSource.MIC)
                .outputFormat(MediaRecorder.OutputFormat.MPEG_4)
                .audioSamplingRate(16000);

        // The HE_AAC encoder constant exists only from API 16 (Jelly Bean). Older devices fall
        // back to plain AAC at a higher bit rate, 64000 instead of 48000.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            builder.audioEncoder(MediaRecorder.AudioEncoder.HE_AAC)
                    .audioEncodingBitRate(48000);
        }else{
            builder.audioEncoder(MediaRecorder.AudioEncoder.AAC)
                    .audioEncodingBitRate(64000);
        }

        return builder.build();
    }


    public static class Builder {

        /**
         * Boxed Integers let build() tell an unset value from an explicit zero.
         */
        private String extension;
        private Integer audioEncodingBitRate;
        private Integer audioSamplingRate;
        private Integer recorderSource;
        private Integer outputFormat;
        private Integer audioEncoder;

        public Builder extension(String ext) {
            // Adds a leading dot when it is missing: "m4a" becomes ".m4a", while ".m4a" is kept as
            // is. An empty string fails in charAt(0).
            extension = ext.charAt(0) == '.' ? ext : "." + ext;
            return this;
        }

        public Builder outputFormat(int format) {
            outputFormat = format;
            return this;
        }

        public Builder audioEncoder(int audioEncoder) {
            this.audioEncoder = audioEncoder;
            return this;
        }

        public Builder recorderSource(int source) {
            recorderSource = source;
            return this;
        }

        public Builder audioEncodingBitRate(int value) {
            audioEncodingBitRate = value;
            return this;
        }

        public Builder audioSamplingRate(int value) {
            audioSamplingRate = value;
            return this;
        }

        /**
         * Bit rate and sampling rate default to 64000 and 16000; extension, source, format and
         * encoder are required. When several are missing, only the last one checked is reported: a
         * missing extension and encoder gives "audioEncoder is null".
         */
        public RecorderConfig build() {
            String errorMessage = null;

            if (extension == null)
                errorMessage = "extension is null";

            // The defaults are written into the builder's own fields, so later builds from the
            // same builder keep them.
            if (audioEncodingBitRate == null)
                audioEncodingBitRate = 64000;

            if (audioSamplingRate == null)
                audioSamplingRate = 16000;

            if (recorderSource == null)
                errorMessage = "recorderSource is null";

            if (outputFormat == null)
                errorMessage = "outputFormat is null";

            if (audioEncoder == null)
                errorMessage = "audioEncoder is null";

            if (errorMessage != null)
                throw new IllegalStateException(errorMessage);

            return new RecorderConfig(this);
        }

    }
}
