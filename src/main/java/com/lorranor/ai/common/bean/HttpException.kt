package com.lorranor.ai.common.bean

import com.brareto.architecture.network.ApiException

/**
 * The http exception.
 */
class HttpException(val baseBean: BaseBean<*>) : ApiException(baseBean.msg ?: "", baseBean.code?.toIntOrNull() ?: -1)
