/*
 * Replaces Glide's loader for URL images with one that downloads through OkHttp and reports
 * download progress per URL. registerComponents builds a client whose interceptor wraps each
 * response body in ProgressResponseBody; as Glide reads the stream handed over by OkHttpFetcher,
 * each chunk calls update, which finds the listener registered with expect for that URL string and
 * posts onProgress to the main thread when the progress step changes. The two static maps are
 * shared by all loads: expect has to come before the download starts, and forget drops both
 * entries, which otherwise stay for the life of the process.
 */
package com.rallalor.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Glide fetches http(s) images through OkHttp here, and an interceptor reports the bytes read of
 * each download to the listener registered for its URL with expect, on the main thread.
 */
@GlideModule
public class ProgressAppGlideModule extends AppGlideModule {

    /**
     * Keyed by request.url().toString(); the URL given to expect must equal that string, or update
     * finds no listener and nothing is reported.
     */
    private static final Map<String, UIonProgressListener> LISTENERS = new ConcurrentHashMap<>();
    /**
     * The last progress step reported per URL, so an unchanged step is not posted again.
     */
    private static final Map<String, Long> PROGRESSES = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface UIonProgressListener {

        void onProgress(long bytesRead, long expectedLength);

        /**
         * The least change, in percent of the whole, worth reporting.
         */
        float getGranualityPercentage();
    }

    /**
     * Replaces any earlier listener for the same URL; the static map keeps the listener reachable
     * until forget.
     */
    public static void expect(String url, UIonProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    public static void forget(String url) {
        LISTENERS.remove(url);
        PROGRESSES.remove(url);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // One client per registerComponents, with default settings plus the progress interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    // Every response is wrapped, failed ones too; bytes are counted only as the
                    // body is read, not here.
                    return response.newBuilder()
                            .body(new ProgressResponseBody(request.url().toString(), response.body()))
                            .build();
                })
                .build();
        // replace drops the existing GlideUrl to InputStream loaders, so these loads all go
        // through OkHttpUrlLoaderFactory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoaderFactory(client));
    }

    private static void update(String url, long bytesRead, long contentLength) {
        UIonProgressListener listener = LISTENERS.get(url);
        // A length of 0 or less, as when the server sends no Content-Length, also skips reporting,
        // since no percentage can be formed.
        if (listener == null || contentLength <= 0) {
            return;
        }
        // Reported only when the progress enters a new step of the listener's granularity.
        float step = listener.getGranualityPercentage();
        // With step 5 and a 1000-byte body, 420 bytes give 100*420/1000/5 = 8.4, bucket 8; 480
        // bytes give 9.6, bucket 9, so a report follows. With step 0 or less every read with new
        // bytes forms a new bucket.
        long bucket = step > 0 ? (long) (100f * bytesRead / contentLength / step) : bytesRead;
        // put returns the previous bucket, so the first read of a URL, with no previous value, is
        // always reported.
        Long last = PROGRESSES.put(url, bucket);
        if (last == null || last != bucket) {
            // Reads run on the thread consuming the body; posting moves the callback to the main
            // thread with this read's values.
            MAIN.post(() -> listener.onProgress(bytesRead, contentLength));
        }
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached, so repeated source() calls share one counter; a fresh
            // wrapper would restart totalBytesRead at 0.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long totalBytesRead;

                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // -1 marks the end of the body and is not added to the total.
                        if (read != -1) {
                            totalBytesRead += read;
                            update(url, totalBytesRead, body.contentLength());
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }

    private static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final OkHttpClient client;

        OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                    // Each load gets its own fetcher, so call, body and stream belong to one
                    // request.
                    return new LoadData<>(url, new OkHttpFetcher(client, url));
                }

                @Override
                public boolean handles(@NonNull GlideUrl url) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static class OkHttpFetcher implements DataFetcher<InputStream> {

        private final OkHttpClient client;
        private final GlideUrl url;
        /**
         * Volatile because cancel may run on another thread than loadData, which assigns call.
         */
        private volatile Call call;
        private ResponseBody body;
        private InputStream stream;

        OkHttpFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder request = new Request.Builder().url(url.toStringUrl());
            // Headers carried by the GlideUrl are copied onto the OkHttp request.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(request.build());
            try {
                // execute blocks until the headers arrive; the body is read later through the
                // stream handed to Glide.
                Response response = call.execute();
                body = response.body();
                // A non-2xx response or a missing body reports an HttpException with the
                // response's message and code; body is already assigned, so cleanup still closes
                // it when present.
                if (!response.isSuccessful() || body == null) {
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                    return;
                }
                stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength());
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // A failure to close the stream is ignored so the body is still closed after it.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
            if (body != null) {
                body.close();
            }
        }

        @Override
        public void cancel() {
            // Read once into a local so the null check and cancel act on the same call.
            Call local = call;
            if (local != null) {
                local.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the data came over the network, which its disk-cache strategy
            // takes into account.
            return DataSource.REMOTE;
        }
    }
}
