// Stand-in for NoHttp's DownloadListener: callbacks of one download, on the main thread; every download
// ends with exactly one of onFinish, onDownloadError or onCancel.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

public interface DownloadListener {
    void onDownloadError(int what, Exception exception);

    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** progress in percent (0 when the size is unknown), fileCount bytes so far, speed in bytes/s. */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
