// Stand-in for NoHttp's DownloadRequest: what to download and where. The file goes to
// fileFolder/filename (no filename: the URL's last path segment). An existing file is kept and reported
// finished unless isDeleteOld; isRange resumes an interrupted download from its partial file.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final String fileFolder;
    final String filename;
    final boolean isRange;
    final boolean isDeleteOld;
    private Object cancelSign;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String filename,
            boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.fileFolder = fileFolder;
        this.filename = filename;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public DownloadRequest setCancelSign(Object sign) {
        cancelSign = sign;
        return this;
    }

    public Object getCancelSign() {
        return cancelSign;
    }
}
