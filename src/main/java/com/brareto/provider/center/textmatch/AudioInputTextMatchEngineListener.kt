package com.brareto.provider.center.textmatch

/**
 * Callbacks from AudioInputTextMatchEngine for start, init failure, errors, stop and words.
 */
interface AudioInputTextMatchEngineListener {
    fun onEngineStart()
    /**
     * 当引擎初始化失败时的回调
     * @param msg 错误信息
     */
    fun onEngineInitFail(msg: String)

    /**
     * 引擎发生错误时的回调
     * @param code 错误码
     * @param msg 错误信息
     */
    fun onEngineError(code: Int, msg: String)

    fun onEngineStop()

    fun onWordRecord(word: String)
}
