/*
 * Central list of ARouter path strings used to look up providers and modules, grouped by comment
 * into main-project routes, basic function libraries, the VIP project and user data. Fields of an
 * interface are implicitly public static final, so each one is a compile-time constant that can be
 * used in annotations and switch cases.
 */
package com.brareto.route.provider;

public interface ProviderTable {
    /**
     * 主工程提供的Provider：
     */
    String MAIN_FROM_VIP = "/app/to_main"; // 主工程提供给VIP工程
    String MAIN_FROM_HOME = "/main/mainFromHome"; //主工程提供给首页工程
    String MAIN_FROM_VIDEO_ENHANCE = "/app/videoEnhance";//主工程提供给视频增强工程
    String MAIN_FROM_AI_TEXT = "/app/aiTextEnhance";//主工程提供给美册屋（DIY）工程
    String MAIN_FROM_AI_REPLACEMENT = "/app/aiReplacementEnhance";//主工程提供给美册屋（DIY）工程
    String MAIN_FROM_VIDEO_EXTRACT = "/main/mainFromVideoExtract"; // 主工程提供给首页提取声音
    String VIDEO_ANIM_FROM_MAIN = "/video_anim/videoAnimFromMain"; // 视频动画提供给主工程
    String SUDOKU_SUDOKU_TO_MAIN = "/main_provider/sudokuToMain"; // 九宫格提供给主工程
    String TEXT_SPEECH_MAIN = "/main_provider/TextSpeech";
    String TIME_REMAP = "/main_provider/timeRemap";
    String CAPTION_TIMELINE = "/main/captionTimeline"; // 主工程时间线提供给字幕工程
    String AI_DANCER_NETWORK = "/main/network";
    String MAIN_FROM_AI_DANCER = "/main/aiDancer"; // 主工程提供给AI跳舞工程
    String MAIN_FROM_CHAT_VIDEO = "/main_provider/chatVideo";
    String MAIN_FROM_WAVE_FORM = "/main_provider/waveForm";
    String MAIN_FROM_VIDEO_ANIM = "/main_provider/mainFromVideoAnim";
    String MAIN_FROM_HAND_WRITE = "/main_provider/handwrite";
    String AI_FACE_MAIN = "/mian_provider/AiFace";
    String MAIN_TRANSLATE = "/main_provider/translate";
    String SSVIDEO_MAIN_APP = "/ssvideo_app/main_provider";
    String MAIN_FROM_JUMP_LINK = "/main/jumpLink"; // 主工程跳转链接
    String PHANTOM_3D_MAIN = "/main_provider/Phantom_3d";
    String RECORD_TEMPLATE = "/main_provider/recordTemplate"; // 录制模板
    String MAIN_FROM_LOGIN = "/main/login";
    String SUDOKU_MAIN_TO_SUDOKU = "/sudoku_provider/sudokuToSudoku";
    String AICOMMON_MAIN_TO_AICOMMON = "/AiCommon_provider/MainToAiCommon";
    String AICOMMON_AICOMMON_TO_MAIN = "/main_provider/AiCommonToMain";
    /**
     * A path can have more than two segments, but only the first one, here app, forms the group.
     */
    String MAIN_FROM_MATTING_ALL_THINGS = "/app/mattingAllThings/toMain"; // 主工程提供给抠一抠
    String MAIN_FROM_NEW_FLOW_PIC = "/main_provider/mainFromNewFlowPic";
    String ALLCUT_ALLCUT_TO_MAIN = "/mian_provider/AllCutToMain";
    String MAIN_EXCEPTION_EVENT = "/main/exceptionHandle"; // 异常事件处理
    String CAMERA_MATTING = "/main_provider/cameraMatting";
    String AVEE = "/app/avee";
    String ALIBRETTO_AUDIO = "/mian_provider/AlibrettoToMain"; // ALibretto到主工程（选择音乐）
    String TIME3D = "/time3d/provider";


    /**
     * 基础功能库：
     */
    String PERMISSION = "/permission/provider"; // 权限服务类
    /**
     * Lookups compare paths as exact strings, so changing any value here breaks every navigation
     * that still uses the old path.
     */
    String ENVIRONMENT = "/global/environment"; // 环境服务类（判断Debug还是Release环境）
    String COMPONENT = "/data/component"; // 对象组件Provider
    String COMPOSE_DIALOG = "/compose/dialog_progress"; // 显示对话框
    String DRAFT = "/data/draft"; // 草稿
    String ANIM_ROLE = "/anim_role/provider"; // 角色编辑
    String DATA_STORAGE_KV = "/dataStorage/kv"; // key-value键值对数据存储
    String VARIOUS_BOOK_APP = "/various_app/main_provider";

    //vip工程
    String VIP_FROM_MAIN = "/vip/from_main";
    String VIP_LAUNCHER_FREE_CONCH = "/vip/launcherFreeConch";


    //用户信息
    String USER_DATA = "/user/user_data/provider";

}
