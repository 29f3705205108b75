/*
 * Downloads a URL into a file through one lazily created shared instance and its OkHttp client.
 * download first honours an existing file, then builds and enqueues the request. The callback runs
 * on OkHttp's background thread. It streams the body to disk in 8 KB chunks, reports percent
 * progress and ends with onSuccess or onFailure.
 */
package com.dalrilor.bpen.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file in the background, reporting progress in percent.
 */
public class DownLoadUtils {
    /**
     * Created on the first get call; get is synchronized so concurrent first calls share one
     * instance.
     */
    private static DownLoadUtils instance;
    /**
     * One client shared by every download of the single instance.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }

    public static synchronized DownLoadUtils get() {
        if (instance == null) {
            instance = new DownLoadUtils();
        }
        return instance;
    }

    /**
     * Saves url as dir/name. Without overwrite, a file already there is kept and reported as
     * downloaded.
     */
    public void download(String url, String dir, String name, boolean overwrite, final DownloadListener listener) {
        final File file = new File(dir, name);
        // With overwrite false, an existing file counts as done and no request is sent.
        if (file.exists() && !overwrite) {
            listener.onSuccess();
            return;
        }
        Request request;
        try {
            // Builder.url throws IllegalArgumentException for a malformed URL; it becomes
            // onFailure instead of propagating to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailure();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return on
                // a non-2xx status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        listener.onFailure();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // contentLength is -1 when unknown, so progress is only reported for a
                            // known length; e.g. 16384 of 65536 bytes gives 25.
                            if (total > 0) {
                                listener.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read or write error reports failure and skips onSuccess.
                    listener.onFailure();
                    return;
                }
                listener.onSuccess();
            }
        });
    }
}
