/*
 * Lists the route paths used to reach screens and features, as string constants so every caller
 * shares one spelling. Each path has two segments, a group and a name. Several routes share a
 * group, such as app, timeline, time3d and videoEnhance. As interface constants, the strings are
 * inlined into callers at compile time, so a changed value needs those callers rebuilt.
 */
package com.brareto.route;

/**
 * 此类为路由表
 * 仅用于维护路由字段
 */
public interface RouteTable {

    // 动画短片相关
    String VIDEO_STORYBOARD = "/storyboard/enter";

    /**
     * Paths are matched as exact strings, so a value, including its case, must stay as written
     * unless every place using it moves with it.
     */
    String AUDIO_WAVEFORM_ENTRANCE = "/audioWaveform/entrance";

    String AD_ENTRANCE = "/advertise/entrance";

    String AI_MAGIC_WORD = "/magicWord/entrance";

    // 视频文案提取
    String VIDEO_TEXT_EXTRACT = "/videoTextExtract/entrance";


    /**
     * Most feature paths end in /entrance; the others, like /storyboard/enter above, must be
     * copied exactly.
     */
    String CHAT_VIDEO_ENTRANCE = "/chatVideo/entrance";

    String TEXT_SPEECH_ENTRANCE = "/text_speech/entrance";

    // 视频编辑（时间轴）入口路由
    String TIMELINE_ENTRANCE = "/timeline/timelineLauncher";

    // 本质是主页项目草稿列表，不过在 module 模块
    String SS_VIDEO_HOME_DRAFT_FRAG = "/ssvideo/homeDraft";

    // 删除水印
    String DELETE_WATERMARK = "/deleteWatermark/entrance";

    // 截图
    String CROP_IMAGE = "/app/cropImage";

    // 截取视频
    String CUT_VIDEO = "/app/cutVideo";

    // 发布图文作品
    String APP_IMG_PUBLISH = "/app/imgPublish";

    // 发布视频作品
    String APP_VIDEO_PUBLISH = "/app/videoPublish";
    // 通用分享页面
    String APP_SHARE_WEB_VIEW = "/app/shareWebView";

    /**
     * 首页功能提供入口
     */
    String APP_MAIN_FUNC_PROVIDER = "/app/mainProvider";

    // app zone 的作品详情
    String APP_ZONE_DETAIL = "/app/zoneDetail";

    // app module 提取音乐
    String EXTRACT_MUSIC = "/app/extract_music";

    // app moudle 用户 VIP
    String APP_USER_VIP = "/app/userVip";

    // 数字人路由
    String DIGITAL_ANCHOR = "/digitalAnchor/entrance";

    /**
     * This route belongs to the /app group like the other app entries, though it sits apart from
     * them in the list.
     */
    String PHOTO_SCENE = "/app/scene";

    // app moudle 海螺功能引导页
    String APP_GUIDE_HELP = "/app/guide_question";

    // 关于/协议页面
    String ABOUT_PROTOCOL = "/about/protocol";

    String WEB_CUSTOMER = "/app/webCustomer";

    // 歌词创作
    String ALIBRETTO_ENTRANCE = "/libretto/entrance";

    // 一键抠图
    String CAMERA_MATTING_ENTRANCE = "/camera_matting/entrance";

    // 动态照片
    String DYNAMIC_PIC_ENTRANCE = "/dynamic_pic/entrance";

    //Avee.网页模板入口
    String AVEE = "/avee/avee";

    // 人偶 3D
    String PHANTOM_3D_ENTRANCE = "/phantom_3d/entrance";

    // 变速
    String CHANGE_VIDEO_SPEED = "/changeVideoSpeed/entrance";

    // 朋友圈
    String WECHAT_MOMENTS_ENTRANCE = "/wechat_moments/entrance";

    // 智绘创作
    String AI_DRAW_ENTRANCE = "/ai_draw/entrance";

    // 万能剪
    String ALL_CUT_ENTRANCE = "/all_cut/entrance";

    // 语音转文字主界面
    String AI_VOICE_SPLIT = "/voiceSplit/entrance";

    /**
     * No two constants here hold the same path, so a new route must pick a string not already
     * listed.
     */
    String VIDEO_ANIME_ENTRANCE = "/video_anime/entrance";

    // 声音可视
    String AUDIO_VISUALIZATION = "/audio_visualization/entrance";

    // 流动影像
    String FLOW_PIC_ENTRANCE = "/flow_pic/entrance";

    // 智绘赛博
    String AI_FACE_ENTRANCE = "/aiface/entrance";

    // 智能文案 || ai 文案
    String AI_TEXT_ENTRANCE = "/aiText/entrance";

    /**
     * The old and new routes differ in their first segment, so both paths can exist side by side.
     */
    String AI_COMMENTARY_DERIVATIVE = "/commentaryDerivative/entrance";
    String AI_COMMENTARY_DERIVATIVE_NEW = "/commentaryDerivativeNew/entrance";

    // 视频解说
    String AI_VIDEO_COMMENTARY = "/videoCommentary/entrance";
    /**
     * Entrance and edit share the videoCommentary group, while the NEW route below uses its own
     * group.
     */
    String AI_VIDEO_COMMENTARY_EDIT = "/videoCommentary/edit";
    String AI_VIDEO_COMMENTARY_NEW = "/newVideoCommentary/entrance";

    // 视频去字幕
    String VIDEO_DE_SUbTITLE = "/delSubtitle/entrance";

    // 帧逻辑
    String TIMEREMAP_ENTRANCE = "/timeremap/entrance";

    // 时间魔盒
    String TIME3D_ENTRANCE = "/time3d/entrance";

    // 时间魔盒（局部调色、涂抹、毛笔）
    String TIME3D_APPLICATION = "/time3d/application";

    // 视频切割插帧
    String VIDEO_INSERT_FRAME = "/videoEnhance/insertFrame";

    // 逐渐清晰
    String VIDEO_SHARPNESS = "/videoEnhance/sharpnessEnhance";

    // 动态壁纸入口
    String DYNAMIC_WALLPAPER_ENTRANCE = "/dynamic_wallpaper/entrance";

    // 一键成片
    String AUTO_DYNAMIC = "/autoDynamic/entrance";

    // 意见反馈
    String FEEDBACK = "/feedback/entrance";

    String OPENING_COMMENTARY = "/openingCommentary/entrance";

    // 视频配音
    String CHANGE_VIDEO_VOICE = "/changeVideoVoice/entrance";

    // AR 音乐播放
    String AR_MUSIC_PLAYER = "/ar_music/entrance";

    // 星空变换
    String SKY_CHANGE_ENTRANCE = "/sky_change/main";

    // 时间定格
    String TIME3D_MEMBER_ENTRANCE = "/time3d_member/entrance";

    // 视频去重
    String VIDEO_DE_DUPLICATION = "/delDuplication/entrance";

    // 视频绑定字幕
    String VIDEO_ATTACH_SUBTITLE = "/videoAttach/entrance";

    String LIVE_SECTION = "/liveSection/entrance";

    // 视频-数据 主页
    String VISUAL_DATA_ENTRANCE = "/visual_data/main";

    // 内容创作助手
    String AI_GENERATE = "/aiGenerate/entrance";

    String AI_SELL_GOODS = "/sellGoods/entrance";

    // AI 聊天
    String AI_CHAT = "/aiChat/entrance";

    // AI 舞者
    String AI_DANCER = "/aiDancer/entrance";

    // 海螺素描
    String AI_DRAW_CREATE_ALL_ENTRANCE = "/aiDrawCreateAll/entrance";

    // VIP 开通页
    String VIP_202206 = "/vip/vip202206";

    // VIP2 开通页
    String VIP_202305 = "/vip/vip202305";

    // AI 素材
    String AI_UNIVERSE = "/aiUniverse/entrance";

    /**
     * This group is written all in lower case while some neighbouring groups use camel case; use
     * the value as written.
     */
    String HAND_WRITE_ENTRANCE = "/handwrite/entrance";

    // 虚拟人直播
    String LIVE_PUSH_ENTRANCE = "/live_push/entrance";

    // 口令生成视频（小说转漫画）
    String AI_VIDEO_TO_COMIC = "/videoToComic/entrance";

    // AI 老照片修复
    String AI_OLD_PICTURE_REPAIR = "/oldPictureRepair/entrance";

    /**
     * The second segment here is Entrance with a capital E, unlike the rest, so a lower-case
     * spelling would not match.
     */
    String MATTING_ALL_THING = "/mattingAllThing/Entrance";

    // 视频帧替换
    String REPLACE_MEDIA = "/timeline/replaceMedia";

    // 视频翻译
    String AI_VIDEO_TRANSLATE = "/videoTranslate/entrance";

    // AI 队列
    String AI_QUEUE_ENTRANCE = "/ai_queue/entrance";

    // 遮幅
    String INSERTING_FRAME = "/inserting_frame/entrance";

    // 海螺录屏
    String RECORD_TEMPLATE_ENTRANCE = "/record_template/entrance";

    // 动捕模版
    String MOTION_TRACK = "/motion_track/entrance";

    // 模糊模版
    String MOTION_FUZZY = "/motion_fuzzy/entrance";

    // 口令转绿幕录屏：海螺虚影直播
    String GREEN_VIDEO_ENTRANCE = "/brareto_virtual_studio/entrance";

    // 段子音频库
    String JOKE_AUDIO_LIB = "/jokeAudioLib/entrance";

    // 数字动画入口
    String ANIM_VIDEO_ENTRANCE = "/anim_video/entrance";
    // 数字动画场景入口
    String ANIM_SCENE_ENTRANCE = "/anim_scene/entrance";
    // 数字动画角色入口
    String ANIM_ROLE_ENTRANCE = "/anim_role/entrance";

    // Login
    String LOGIN = "/login/login";

    // 数独
    String SUDOKU_ENTRANCE = "/sudoku/entrance";

}
