/*
 * String event keys, each with an inline note. PURCHASE_ENTER, PURCHASE_START and PURCHASE_SUCCESS
 * hold the same strings as UmengKey's Purchase constants, so both objects report under the same
 * names.
 */
package com.lorranor.ai.common.config

object UMMessageKEY {
    const val IMPORT_PICTURE = "import_picture"//导入图片
    const val FUNCTION_CLICK = "Function_click"//功能点击
    const val SAVE = "sava"//保存
    const val PURCHASE_ENTER= "purchase_enter" //进入购买页
    const val PURCHASE_START= "purchase_start"//唤起支付按钮
    const val PURCHASE_SUCCESS= "purchase_success"//购买成功
    const val FILTER_CLICK= "Filter_click"//滤镜点击统计
    const val TUTORIALS_CLICK= "tutorials_click"//教程点击
    const val TASK_SAVE= "task_save"//任务保存
    const val USER_LOGIN= "user_login"//用户登录统计

}
