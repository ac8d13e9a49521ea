/*
 * Holds the string keys used to pass values to and from routed screens, plus int codes for some of
 * those values. Interface fields are implicitly public static final compile-time constants.
 * Callers therefore copy the values in when compiled and must be rebuilt after a value changes.
 * The ARG_ prefix marks keys sent in and RES_ marks results sent back. The middle part names the
 * expected value type, which nothing here enforces.
 */
package com.brareto.route;

/**
 * 路由数据传递 key
 */
public interface RouteDataKey {
    /**
     * These keys sit outside the ARG_/RES_ scheme. Keys compare case-sensitively, so a value like
     * draftPATH must be used exactly as written.
     */
    String STR_FUNCTION_NAME = "functionName";
    String STR_MAKE_TYPE = "makeType";
    String STR_ID = "id";
    String STR_USER_ID = "userId";
    String STR_MODULE_NAME = "moduleName";
    String STR_CHANNEL = "channel";
    String CHAT_VIDEO_STR_DRAFT_PATH = "draftPATH";

    // 基础 key，保证 key 的唯一性
    String ARG_STR_FILE_PATH = "filePath";
    /**
     * Every key string in this interface differs from the others. A new key must pick an unused
     * string, since two constants with the same value would address the same entry.
     */
    String ARG_STR_SHARE_URL = "webUrl";
    String ARG_STRING_TYPE = "singleString";
    String ARG_INT_TYPE = "type";
    String ARG_FLOAT_PRICE = "price";
    String ARG_STR_AE_TITLE = "aeTitle";
    String ARG_STR_VIDEO_TYPE = "videoType";
    String ARG_STR_IMAGE_COVER = "imageCover";
    String ARG_LONG_MAX_MS = "maxMs";
    String ARG_INT_PROTOCOL_TYPE = "protocolType";
    String ARG_INT_VIP_PAGE_TYPE = "vipPageType";                       // VIP 开通页面类型 [VIP_INIT_TYPE_*]
    String ARG_INT_DAY_COUNT = "dayCount";
    String ARG_AE_ID = "aeId";
    String ARG_MAIN_PROVIDER_ACT_PARAM = "mainProviderParam";
    String ARG_FLOAT_CROP_RATIO = "cropRatio";                          // 分享页今日头条裁切比例
    String ARG_BOOL_HAS_SOURCE = "hasSource";
    String ARG_LONG_MAX_LENGTH_MS = "maxMsLength";                      // 音频最大毫秒数

    // 集合传递
    String ARG_LIST_PAR_URLS = "urls";

    // 返回
    String ARG_BOOL_BACK_RESULT = "backResult";

    // VIP 的变量名
    String ARG_IS_PUBLISH_NEED_VIP = "isPublishNeedVip";
    String ARG_NEED_VIP_LEVEL = "needVipLevel";
    String ARG_IS_SHOW_BLACK_VIP = "isShowBlackVip";
    String ARG_BOOL_IS_MUSIC_PIC = "isMusicPic";
    String ARG_BOOL_IS_SHORT_VIDEO = "isShortVideo";

    // path
    String ARG_TEMPLATE_PATH = "templateFilePath";
    String ARG_STR_LIST_FILE_PATH = "fileListPath";

    // 视频编辑进入方式描述
    String ARG_STR_ENTER_PARAM_TYPE = "enterParamType";

    // 版本 id
    String ARG_STR_ENTER_VERSION_ID = "versionId";

    // 生成中间页进入 key
    String ARG_ENUM_PAY_TYPE = "payType";
    String ARG_INT_NEED_USER_LEVEL = "userLevel";
    String ARG_INT_BG_TYPE = "bgType";
    String ARG_BOOL_SHOW_WATERMARK_HALF = "showWatermarkHalf";
    String ARG_STR_WATERMARK_TXT = "watermark";
    String ARG_BOOL_DELETE_WATERMARK_BY_AI = "deleteWatermarkByAI";
    String ARG_BOOL_FREE_LOCAL_SAVE = "freeLocalSave";

    String ARG_STR_DRAFT_NAME = "timelineDraftSpName";
    String ARG_INT_DRAFT_ID = "draftId";
    String ARG_SER_TIMELINE_MEDIA = "timelineMedia";
    String ARG_INT_TIMELINE_TYPE = "timelineType";

    String ARG_INT_SIZE_TYPE = "sizeType";
    String ARG_INT_SCREEN_SIZE = "screenSize";
    String ARG_STR_SIZE_ROTATE_TYPE = "sizeRotateType";

    String ARG_STR_REPLACE_LIST_JSON = "replaceItemListJson";
    String ARG_INT_REPLACE = "replaceType";

    // 结果
    String RES_LIST_STR_PATHS = "videoFinalPath";
    /**
     * Result keys reuse no argument string: a file path comes back under resFilePath, not
     * filePath, so both can be present side by side.
     */
    String RES_STR_FILE_PATH = "resFilePath";
    String RES_STR_BACKGROUND_AUDIO_PATH = "backgroundPath";
    String RES_STR_HUMAN_AUDIO_PATH = "humanAudioPath";
    String RES_STR_TEXT_SCENE_IMAGE_JSON = "textSceneImageJson";

    // AI 不同功能对应的 ID
    String RES_INT_AI_QUEUE_FUN_ID = "funcId";

    // 视频分隔后是否裁切
    String RES_BOOLEAN_NEED_CROP = "needCrop";

    // 一些资源名字
    String RES_STR_NAME = "resName";

    // 绘画权重
    String AIDRAW_MODE1_WEIGHT = "mode1Weight";
    String AIDRAW_MODE2_WEIGHT = "mode2Weight";

    // enum
    int VIP_INIT_TYPE_VIP = 1;
    /**
     * Only two VIP page codes exist, 1 and 2, so 0 or any other number matches neither.
     */
    int VIP_INIT_TYPE_CONCH = 2;

    // 海螺备注
    String ARG_ENABLE_SAVE_DRAFT = "enableSaveDraft";

    // 分享页 FromType
    int FROM_PLAY_METHOD = 1;
    /**
     * FROM_ codes run 1 to 3 with no zero value.
     */
    int FROM_DRAFT_BOX = 2;
    int FROM_PROJECT_START = 3;

    // 时间线按键/进入方式
    int TIMELINE_TYPE_VIDEO_MAKE = 1;                   //视频生成
    /**
     * Timeline codes run 1 through 6 in order, so a new code should take 7 to avoid clashing with
     * an existing one.
     */
    int TIMELINE_TYPE_DRAFT = 2;                        //草稿箱
    int TIMELINE_TYPE_STORY_VIDEO = 3;                  //动画短片
    int TIMELINE_TYPE_FX_VIDEO = 4;                     //变装短视频
    int TIMELINE_TYPE_SINGLE = 5;                       //单图视频
    int TIMELINE_TYPE_QR = 6;                           //扫一扫

    // 协议类型
    int PROTOCOL_TYPE_PROTOCOL = 1;
    /**
     * Protocol codes run 1 to 4.
     */
    int PROTOCOL_TYPE_ABOUT = 2;
    int PROTOCOL_TYPE_PRIVACY = 3;
    int PROTOCOL_TYPE_VIP = 4;

    // 背景颜色类型
    int BG_TYPE_WHITE = 1;          // 白底
    /**
     * Background codes run 1 to 4, with no zero value.
     */
    int BG_TYPE_BLACK = 2;          // 黑底
    int BG_TYPE_MASK = 3;           // 马赛克
    int BG_TYPE_TRANSPARENT = 4;    // 透明图

    /**
     * Size codes start at 0, unlike the groups above. Here 0 is the 9:16 type rather than an unset
     * value, and CUSTOM at 5 is last.
     */
    int SIZE_TYPE_9_16 = 0;
    int SIZE_TYPE_16_9 = 1;
    int SIZE_TYPE_1_1 = 2;
    int SIZE_TYPE_4_3 = 3;
    int SIZE_TYPE_3_4 = 4;
    int SIZE_TYPE_CUSTOM = 5;
}
