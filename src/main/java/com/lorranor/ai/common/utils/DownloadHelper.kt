/*
 * Downloads files through one NoHttp download queue, either singly or as a batch, and reports
 * through callbacks or, from a coroutine, a returned DownloadResult. The queue is created when an
 * instance is built and every method shares it. destroy cancels everything and drops the queue,
 * after which every download fails at once. A download is skipped when its save path already holds
 * a file. Batches run one file at a time, and each file starts only after the previous one
 * finishes.
 */
package com.lorranor.ai.common.utils

import android.text.TextUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.yanzhenjie.nohttp.Headers
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.download.DownloadListener
import com.yanzhenjie.nohttp.download.DownloadQueue
import com.yanzhenjie.nohttp.download.DownloadRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

//关于下载的封装
class DownloadHelper {
    /**
     * Created in init and null after destroy; every download path checks it and fails at once when
     * it is null.
     */
    private var queue: DownloadQueue? = null

    private var downList: MutableList<DownloadInfo>? = null

    private var totalDownloadCount = 1 //总共要下载的数量 默认为1

    private var curDownloadIndex = 0 //标记当前下载的下标

    /**
     * Holds only the most recently built request, since each download call overwrites it.
     */
    private var downloadRequest: DownloadRequest? = null

    /**
     * 传入下载列表 实现批量下载
     * @param infoList 要下载的列表
     * @param callBack 当所有文件全部下载完成回调
     */
    fun downLoadNoDialog(infoList: List<DownloadInfo>, callBack: DownloadCallBack?) {
        // Copying infoList leaves the caller's list untouched, because downListNoDialog removes
        // items from downList as it goes.
        curDownloadIndex = 0
        totalDownloadCount = infoList.size
        downList =  ArrayList<DownloadInfo>().apply {
            addAll(infoList)
        }
        downListNoDialog(callBack)
    }

    /**
     * 单个下载
     * @param info 下载信息 包含URL和下载位置
     * @param callBack 下载结果
     */
    fun downLoad(info: DownloadInfo, callBack: DownloadCallBack) {
        // A blank savePath or a missing file both trigger a download; an existing file counts as
        // success without any network request.
        if (TextUtils.isEmpty(info.savePath) || !FileUtils.isFileExists(info.savePath)) {
            downRealNoDialog(info, callBack)
        } else {
            callBack.onSuccess()
        }
    }

    /**
     * 挂起方式下载单个文件
     * @param info 下载信息 包含URL和下载位置
     */
    suspend fun suspendDownload(info: DownloadInfo): DownloadResult {
        // Uses the same skip rule as downLoad, but returns the outcome as a value instead of
        // calling back.
        return if (TextUtils.isEmpty(info.savePath) || !FileUtils.isFileExists(info.savePath)) {
            downRealNoDialog(info)
        } else {
            DownloadResult.onSuccess()
        }
    }

    /**
     * 开启递归下载 当所有文件全部下载完成回调
     */
    private fun downListNoDialog(callBack: DownloadCallBack?) {
        // Each pass takes the last remaining item, so a list of A, B, C downloads C, then B, then
        // A. An empty or exhausted list reports onSuccess, which is how the batch signals that it
        // is complete.
        if (downList != null && downList!!.size > 0) {
            val info = downList!![downList!!.size - 1]
            downList!!.remove(info)
            if (TextUtils.isEmpty(info.savePath) || !FileUtils.isFileExists(info.savePath)) {
                // The next item starts only from this file's success callback, so files are
                // fetched one after another rather than in parallel. A failure or a cancel ends
                // the batch, and the remaining items are not tried.
                downRealNoDialog(info, object : DownloadCallBack() {
                    override fun onSuccess() {
                        //成功则下载列表中的下一个
                        downListNoDialog(callBack)
                    }

                    override fun onFail() {
                        callBack?.onFail()
                    }

                    // Progress is relayed for the current file only, not for the batch as a whole.
                    override fun onProgress(progress: Int) {
                        callBack?.onProgress(progress)
                    }

                    override fun onCancel() {
                        callBack?.onCancel()
                    }
                })
            } else {
                // An existing file is skipped by recursing straight to the next item without a
                // network request.
                curDownloadIndex++
                downListNoDialog(callBack)
            }
        } else {
            callBack?.onSuccess()
        }
    }


    /**
     * 挂起直到下载结束 返回下载结果
     */
    private suspend fun downRealNoDialog(info: DownloadInfo): DownloadResult {
        // The URL doubles as the cancel sign, so cancelRequest with the same URL targets this
        // download.
        downloadRequest = DownloadRequest(
            info.downUrl,
            RequestMethod.GET,
            FileUtils.getDirName(info.savePath),
            FileUtils.getFileName(info.savePath),
            false,
            false
        )
            .setCancelSign(info.downUrl)

        return if (queue != null) {
            // The coroutine stays suspended until the error, finish or cancel callback resumes it
            // with the matching result, and progress is ignored. suspendCoroutine does not react
            // to coroutine cancellation, so stopping the transfer needs cancelRequest.
            suspendCoroutine {
                // Every request is added with what = 1; the per-request listener, not the what
                // value, tells the results apart.
                queue?.add(1, downloadRequest, object : DownloadListener {
                    override fun onDownloadError(what: Int, exception: Exception) {
                        it.resume(DownloadResult.onFail(exception.toString()))
                    }

                    override fun onFinish(what: Int, filePath: String) {
                        it.resume(DownloadResult.onSuccess())
                    }

                    override fun onCancel(what: Int) {
                        it.resume(DownloadResult.onCancel())
                    }

                    override fun onStart(
                        what: Int,
                        isResume: Boolean,
                        rangeSize: Long,
                        responseHeaders: Headers,
                        allCount: Long
                    ) {
                    }

                    override fun onProgress(
                        what: Int,
                        progress: Int,
                        fileCount: Long,
                        speed: Long
                    ) {
                    }
                })
            }
        } else {
            // Reached after destroy: the call fails at once, with the URL and the path joined as
            // the message.
            LogUtils.e("下载出错：" + info.downUrl + info.savePath)
            DownloadResult.onFail("${info.downUrl}${info.savePath}")
        }
    }

    /**
     * Callback form of the suspend download: error, progress, finish and cancel map one to one
     * onto the DownloadCallBack.
     */
    private fun downRealNoDialog(info: DownloadInfo, callBack: DownloadCallBack) {
        downloadRequest = DownloadRequest(
            info.downUrl,
            RequestMethod.GET,
            FileUtils.getDirName(info.savePath),
            FileUtils.getFileName(info.savePath),
            false,
            false
        )
        if (queue != null) {
            queue!!.add(1, downloadRequest, object : DownloadListener {
                override fun onDownloadError(what: Int, exception: Exception) {
                    callBack.onFail()
                }

                override fun onStart(
                    what: Int,
                    isResume: Boolean,
                    rangeSize: Long,
                    responseHeaders: Headers,
                    allCount: Long
                ) {
                }

                override fun onProgress(
                    what: Int,
                    progress: Int,
                    fileCount: Long,
                    speed: Long
                ) {
                    callBack.onProgress(progress)
                }

                override fun onFinish(what: Int, filePath: String) {
                    callBack.onSuccess()
                }

                override fun onCancel(what: Int) {
                    callBack.onCancel()
                }
            })
        } else {
            LogUtils.e("下载出错：" + info.downUrl + info.savePath)
            callBack.onFail()
        }

    }

    /**
     * 销毁queue
     */
    fun destroy(){
        // Cancels queued and running downloads, then drops the queue. init does not run again, so
        // this instance can no longer download.
        if (queue != null){
            queue!!.cancelAll()
            queue = null
        }
    }

    /**
     * 根据sign停止对应的下载
     */
    fun cancelRequest(sign: String){
        // Matches the sign given to setCancelSign, which the suspend download sets to its URL.
        if (queue != null){
            queue!!.cancelBySign(sign)
        }
    }

    //下载信息
    class DownloadInfo {
        var downUrl: String? = null
        var savePath: String? = null
        var tipMsg: String? = null
        /**
         * Each setter returns this, so calls chain, as in
         * DownloadInfo().setDownUrl(u).setSavePath(p).
         */
        fun setDownUrl(downUrl: String?): DownloadInfo {
            this.downUrl = downUrl
            return this
        }

        fun setSavePath(savePath: String?): DownloadInfo {
            this.savePath = savePath
            return this
        }

        fun setTipMsg(tipMsg: String?): DownloadInfo {
            this.tipMsg = tipMsg
            return this
        }
    }

    /**
     * Only onSuccess must be implemented.
     */
    abstract class DownloadCallBack {
        abstract fun onSuccess()
        open fun onFail() {}
        open fun onProgress(progress: Int) {}
        open fun onCancel() {}
    }

    /**
     * Runs after the queue = null initializer because it comes later in the class, so the queue
     * exists once the constructor returns; 5 is passed as the queue's thread pool size.
     */
    init {
        queue = NoHttp.newDownloadQueue(5)
        queue?.start()
    }
}
