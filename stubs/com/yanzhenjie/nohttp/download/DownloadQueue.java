// Stand-in for NoHttp's DownloadQueue: runs downloads on up to threadPoolSize threads once started,
// fetching with OkHttp into "<file>.nohttp" and renaming it when complete; listener calls go to the
// main thread. Cancelling (by sign or all) ends a queued or running download with onCancel.
package com.yanzhenjie.nohttp.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadQueue {
    /**
     * Every queue shares one default OkHttpClient, so timeouts and other settings given through
     * NoHttp's initialization have no effect on these downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int threadPoolSize;
    private final Set<Task> tasks = ConcurrentHashMap.newKeySet();
    private final List<Task> waiting = new ArrayList<>();
    private ExecutorService executor;

    public DownloadQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        if (executor != null) return;
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttpDownload");
            t.setDaemon(true);
            return t;
        });
        for (Task t : waiting) executor.execute(t);
        waiting.clear();
    }

    public synchronized void add(int what, DownloadRequest request, DownloadListener listener) {
        Task task = new Task(what, request, listener);
        tasks.add(task);
        // Until start() is called, added downloads only wait here, and NoHttp.newDownloadQueue in
        // this stub does not call it; the library's factory starts the queue itself.
        if (executor != null) executor.execute(task); else waiting.add(task);
    }

    public void cancelBySign(Object sign) {
        for (Task t : tasks) if (sign != null && sign.equals(t.request.getCancelSign())) t.cancel();
    }

    public void cancelAll() {
        for (Task t : tasks) t.cancel();
    }

    private class Task implements Runnable {
        final int what;
        final DownloadRequest request;
        final DownloadListener listener;
        volatile boolean canceled;
        volatile Call call;

        Task(int what, DownloadRequest request, DownloadListener listener) {
            this.what = what;
            this.request = request;
            this.listener = listener;
        }

        void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) c.cancel();
        }

        @Override
        public void run() {
            Runnable end;
            try {
                String path = canceled ? null : download();
                end = path != null ? () -> listener.onFinish(what, path) : () -> listener.onCancel(what);
            } catch (Exception e) {
                end = canceled ? () -> listener.onCancel(what) : () -> listener.onDownloadError(what, e);
            } finally {
                tasks.remove(this);
            }
            MAIN.post(end);
        }

        /** Returns the file's path, or null when cancelled part-way. */
        private String download() throws IOException {
            String name = request.filename;
            if (name == null || name.isEmpty()) name = Uri.parse(request.url).getLastPathSegment();
            File target = new File(request.fileFolder, name);
            if (target.exists()) {
                if (!request.isDeleteOld) return target.getAbsolutePath();
                if (!target.delete()) throw new IOException("Cannot delete " + target);
            }
            File temp = new File(target.getPath() + ".nohttp");
            long rangeSize = request.isRange && temp.exists() ? temp.length() : 0;
            if (rangeSize == 0) temp.delete();
            Request.Builder builder = new Request.Builder().url(request.url).method(request.method.name(), null);
            if (rangeSize > 0) builder.header("Range", "bytes=" + rangeSize + "-");
            call = CLIENT.newCall(builder.build());
            if (canceled) return null;
            try (Response response = call.execute()) {
                boolean resume = rangeSize > 0 && response.code() == 206;
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + request.url);
                if (!resume) rangeSize = 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                long allCount = length < 0 ? 0 : rangeSize + length;
                boolean isResume = resume;
                long range = rangeSize;
                Headers headers = new Headers(response.headers());
                MAIN.post(() -> listener.onStart(what, isResume, range, headers, allCount));
                File dir = target.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                long count = rangeSize;
                long started = System.nanoTime();
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, resume)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (canceled) return null;
                        out.write(buffer, 0, n);
                        count += n;
                        int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            long elapsed = Math.max(1, (System.nanoTime() - started) / 1_000_000);
                            long fileCount = count, speed = (count - range) * 1000 / elapsed;
                            MAIN.post(() -> listener.onProgress(what, progress, fileCount, speed));
                        }
                    }
                }
            }
            if (canceled) return null;
            if (!temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
            return target.getAbsolutePath();
        }
    }
}
