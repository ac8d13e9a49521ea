package com.brareto.route.bean;

/**
 * Reordering these constants changes their ordinal() values and their positions in values().
 */
public enum PayType {
    //开通至尊VIP
    TYPE_OPEN_SUPREME_VIP,
    //开通黑钻VIP
    TYPE_OPEN_BLACK_VIP,
    //开通企业VIP
    TYPE_OPEN_COMPANY_VIP,
    //开通钻石VIP
    TYPE_OPEN_DIAMOND_VIP,
    //开通VIP
    TYPE_OPEN_VIP,
    //续费VIP
    TYPE_RENEWAL_VIP,
    //增加图片编辑数量
    TYPE_ADD_PIC_NUM,
    //保存到本地
    TYPE_SAVE_LOCAL,
    //私有云存储
    TYPE_PRIVATE_CLOUD,
    //视频、图片等免带水印操作
    TYPE_DELETE_WATER_MARK,
    //下载操作
    TYPE_DOWNLOAD,
}
