/*
 * Gathers shared string keys for configuration and cached values: URI, web and render settings,
 * camera recording and encoding parameters, live-stream size and bit rate, playback stall
 * thresholds, feature toggles, and cached deeplink, share and photo-location data. As interface
 * fields, each is implicitly public, static and final. Because each is a compile-time constant,
 * its value is copied into every class that reads it, so changing a value needs those classes
 * recompiled. Most values repeat the constant name in upper case; others are lower-case snake case
 * and can differ from the name.
 */
package mt.util.uriprovider;

import mt.util.DontProguardClass;

@DontProguardClass
public interface PrefKeys {

    /**
     * The value repeats the constant name, as with most upper-case keys here.
     */
    String START_CONFIG = "START_CONFIG";

    /**
     * The value matches the name exactly, so it is the string, not the constant, that identifies
     * the entry.
     */
    String PREF_URI_SETTING = "PREF_URI_SETTING";

    //svc渲染
    String PREF_SVC_SETTING = "PREF_SVC_SETTING";

    /**
     * A separate key from PREF_SVC_SETTING above; the two values differ, so they never collide.
     */
    String PREF_SVC_BROADCAST_SETTING = "PREF_SVC_BROADCAST_SETTING";

    /**
     * The value equals the constant name.
     */
    String PREF_TURNTABLE_SETTING = "PREF_TURNTABLE_SETTING";

    /**
     * The value equals the constant name.
     */
    String PREF_COMBO_SETTING = "PREF_COMBO_SETTING";

    //web页面的配置
    String PREF_WEB_SETTING = "PREF_WEB_SETTING";

    /**
     * Paired with PREF_TEST_WRONG_VIDEO_VIEW below; each has its own value.
     */
    String PREF_TEST_VERIFY_ERROR = "PREF_TEST_VERIFY_ERROR";
    String PREF_TEST_WRONG_VIDEO_VIEW = "PREF_TEST_WRONG_VIDEO_VIEW";

    /**
     * Has no PREF_ prefix, but its value still repeats the name.
     */
    String MEDIA_RECORDER_SETTING = "MEDIA_RECORDER_SETTING";

    //多CDN域名配置
    String MULTI_CDN_DOMAIN = "MULTI_CDN_DOMAIN";

    //上传视频的dns配置
    String PRE_UPLOAD_VIDEO_DNS = "pre_upload_video_dns";
    //上传视频重试
    String PRE_UPLOAD_VIDEO_RETRY = "pre_upload_video_retry";
    //需要重试次数
    String PRE_UPLOAD_VIDEO_RETRY_COUNTS = "pre_upload_video_retry_counts";
    //重试间隔
    String PRE_UPLOAD_VIDEO_RETYR_INTERVAL = "pre_upload_video_retry_interval";

    /**
     * The value equals the constant name.
     */
    String PREF_FORBID_SERVER_ENCODER_TYPE = "PREF_FORBID_SERVER_ENCODER_TYPE";
    //强制硬件编码
    String PREF_FORCE_HARDWARE_ENCODE = "PREF_FORCE_HARDWARE_ENCODE";

    //相机编码参数
    String PRE_CAMERA_RECORD_CAPTURE_MAX_TIME = "pre_camera_record_capture_max_time";
    /**
     * Lower-case value, unlike the upper-case keys above it.
     */
    String PRE_CAMERA_RECORD_UPLOAD_MAX_TIME = "pre_camera_record_upload_max_time";
    String PRE_CAMERA_CAPTURE_FRAME_RATE = "pre_camera_capture_frame_rate";
    String PRE_CAMERA_RECORD_FRAME_RATE = "pre_camera_record_frame_rate";
    String PRE_CAMERA_RECORD_BIT_RATE = "pre_camera_record_bit_rate";
    /**
     * The value leaves out the word CUSTOM, giving "pre_camera_record_resolution_width".
     */
    String PRE_CAMERA_RECORD_CUSTOM_RESOLUTION_WIDTH = "pre_camera_record_resolution_width";
    /**
     * Likewise stored as "pre_camera_record_resolution_height", without CUSTOM.
     */
    String PRE_CAMERA_RECORD_CUSTOM_RESOLUTION_HEIGHT = "pre_camera_record_resolution_height";
    String PRE_CAMERA_RECORD_CRF = "pre_camera_record_crf";
    /**
     * A distinct key from PRE_CAMERA_RECORD_CRF, whose value lacks the "_cb" suffix.
     */
    String PRE_CAMERA_RECORD_CRF_CB = "pre_camera_record_crf_cb";
    /**
     * Its value "pre_camera_record_resolution" is the start of the width and height values above,
     * yet it is a separate key.
     */
    String PRE_CAMERA_RECORD_CUSTOM_RESOLUTION = "pre_camera_record_resolution";


    //直播美颜滤镜提示帧率
    String PRE_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE = "PRE_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE";

    //直播宽高和码率
    String PRE_MOBILE_LIVE_REVOLUTION_WIDTH = "PRE_MOBILE_LIVE_REVOLUTION_WIDTH";
    /**
     * Height counterpart of the width key above; the value repeats the name.
     */
    String PRE_MOBILE_LIVE_REVOLUTION_HEIGHT = "PRE_MOBILE_LIVE_REVOLUTION_HEIGHT";
    /**
     * The max and min bit-rate keys are independent; no ordering between them is enforced here.
     */
    String PRE_MOBILE_LIVE_BIT_RATE_MAX = "PRE_MOBILE_LIVE_BIT_RATE_MAX";
    String PRE_MOBILE_LIVE_BIT_RATE_MIN = "PRE_MOBILE_LIVE_BIT_RATE_MIN";
    String PRE_MOBILE_LIVE_FRAME_RATE = "PRE_MOBILE_LIVE_FRAME_RATE";
    /**
     * The value equals the constant name.
     */
    String PRE_MOBILE_LIVE_VIDEO_ENCODE_PRESET = "PRE_MOBILE_LIVE_VIDEO_ENCODE_PRESET";

    String PREF_DESCANT_LIVE_ENTRANCE_FORCE_ON = "PREF_DESCANT_LIVE_ENTRANCE_FORCE_ON";

    /**
     * The value equals the constant name.
     */
    String PREF_MOBILE_LIVE_PRODUCT_CHANNEL = "PREF_MOBILE_LIVE_PRODUCT_CHANNEL";

    // debug高级配置: MetaInfo debug设置
    String PREF_METAINFO_SHOW_SETTINGS = "PREF_METAINFO_SHOW_SETTINGS";
    // debug高级配置: PlayBuffer debug设置
    String PREF_PLAYBUFFER_SHOW_SETTINGS = "PREF_PLAYBUFFER_SHOW_SETTINGS";

    String PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL = "PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL";
    /**
     * The value equals the constant name.
     */
    String PREF_VIDEO_ENCODER_TYPE = "PREF_VIDEO_ENCODER_TYPE";
    //开启RTMP推流录像
    String PREF_ENABLE_RECORD_RTMP_STREAM = "PREF_ENABLE_RECORD_RTMP_STREAM";

    //调色卡编码器类型
    String PREF_COLORIMETRIC_CARD_ENCODER_TYPE = "PREF_COLORIMETRIC_CARD_ENCODER_TYPE";

    /**
     * The value equals the constant name.
     */
    String PREF_MEDIA_DECODER_SETTING = "PREF_MEDIA_DECODER_SETTING";

    // 快速进入高清播放模式
    String PREF_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE = "PREF_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE";

    // 硬解白名单在线开关
    String IS_PLAY_HARDDEC_WHITE_LIST = "IS_PLAY_HARDDEC_WHITE_LIST";

    //播放白名单在线开关
    String IS_PLAY_WHITE_LIST = "IS_PLAY_WHITE_LIST";

    //录制编码器白名单在线开关
    String IS_RECORD_WHITE_LIST = "IS_RECORD_WHITE_LIST";

    //sp数据是否阻塞sp处理
    String IS_SP_BLOCK_HANDLE = "IS_SP_BLOCK_HANDLE";

    String PREF_HARDWARE_DECODE_CRASH_TEST = "PREF_HARDWARE_DECODE_CRASH_TEST";

    /**
     * The value equals the constant name.
     */
    String PREF_HARDWARE_DECODE_NO_FRAME_COUNT = "PREF_HARDWARE_DECODE_NO_FRAME_COUNT";

    /**
     * 单次卡顿最大超出时长
     */
    String NET_COTON_MAX_ONE_COTON_EXCEED_TIME = "NET_COTON_MAX_ONE_COTON_EXCEED_TIME";

    /**
     * 卡顿数据最大个数
     */
    String NET_COTON_MAX_COTON_DATA_COUNT = "NET_COTON_MAX_COTON_DATA_COUNT";

    /**
     * 有效卡顿最大次数
     */
    String NET_COTON_MAX_COTON_EFFECTIVE_COUNT = "NET_COTON_MAX_COTON_EFFECTIVE_COUNT";

    /**
     * 恢复正常的时间阈值
     */
    String NET_COTON_RESTORE_NOMALL_TIME_THRESHOLD = "NET_COTON_RESTORE_NOMALL_TIME_THRESHOLD";

    /**
     * 有效卡顿最大时长
     */
    String NET_COTON_MAX_COTON_EFFECTIVE_TIME = "NET_COTON_MAX_COTON_EFFECTIVE_TIME";

    /**
     * 最少多少个点才算样本(秒)
     */
    String NET_COTON_MIN_NET_SPEED_SAMPLE_LEN = "NET_COTON_MIN_NET_SPEED_SAMPLE_LEN";

    /**
     * Uses the COTON prefix, so it is a different key from NET_CATON_MAX_CATON_SUSTAIN_TIME below.
     */
    String NET_COTON_MAX_COTON_SUSTAIN_TIME = "NET_COTON_MAX_COTON_SUSTAIN_TIME";

    /**
     * 快滑时间阈值
     */
    String NET_COTON_RAPID_SLIDE_TTME_THREHOLD = "NET_COTON_RAPID_SLIDE_TTME_THREHOLD";

    /**
     * 卡顿事件中最大卡顿次数
     */
    String NET_CATON_MAX_CATON_TIMES = "NET_CATON_MAX_CATON_TIMES";

    //卡顿事件持续时间阈值
    String NET_CATON_MAX_CATON_SUSTAIN_TIME = "NET_CATON_MAX_CATON_SUSTAIN_TIME";


    //卡顿原因分析-网速数据正常区间
    String NET_CATON_MIN_NET_NORMAL_SPEED = "NET_CATON_MIN_NET_NORMAL_SPEED";
    //卡顿原因分析-采集网速样本最小数量
    String NET_CATON_MIN_NET_SPEED_SAMPLE_LEN = "NET_CATON_MIN_NET_SPEED_SAMPLE_LEN";

    //卡顿原因分析-采集网速样本最小数量
    String NET_CATON_MIN_SAMPLE_LEN = "NET_CATON_MIN_SAMPLE_LEN";

    //本地视频剪辑
    String LOCAL_VIDEO_CLIPS = "LOCAL_VIDEO_CLIPS";

    //青少年模式开关
    String KEY_ADOLESCENT_MODE_OPEN = "key_adolescent_mode_open";

    //是否首次启动app
    String APP_LAUNCH_NOT_FIRST_TIME = "APP_LAUNCH_NOT_FIRST_TIME";

    //At@开关
    String AT_FUNCTION_TOGGLE = "AT_FUNCTION_TOGGLE";

    //At@评论开关
    String AT_COMMENT_FUNCTION_TOGGLE = "AT_COMMENT_FUNCTION_TOGGLE";

    //特效，是否开启内存检测上报
    String EFFECT_IS_CHECK_MEMORY = "EFFECT_IS_CHECK_MEMORY";

    //本地编码配置
    String ENCODE_PARAM_LOCAL_BITRATE = "ENCODE_PARAM_LOCAL_BITRATE";
    /**
     * Paired with ENCODE_PARAM_LOCAL_BITRATE above.
     */
    String ENCODE_PARAM_LOCAL_QUALITY = "ENCODE_PARAM_LOCAL_QUALITY";

    //视频编码QUALITY配置
    String ENCODE_PARAM_COMMON_QUALITY = "ENCODE_PARAM_COMMON_QUALITY";

    //码率配置
    String ENCODE_PARAM_COMMON_BITRATE = "ENCODE_PARAM_COMMON_BITRATE";

    //高码率配置
    String ENCODE_PARAM_HIGH_H264_BITRATE = "ENCODE_PARAM_HIGH_H264_BITRATE";

    //高码率配置
    String ENCODE_PARAM_HIGH_H264_QUALITY = "ENCODE_PARAM_HIGH_H264_QUALITY";

    /**
     * The value equals the constant name.
     */
    String PRE_SETTING_JUMP_TO_CHANNELVIEW="PRE_SETTING_JUMP_TO_CHANNELVIEW";
    String PRE_SETTING_JUMP_TO_FPS="PRE_SETTING_JUMP_TO_FPS";

    //Server环境配置
    String SERVER_ENV_PRE= "server_env_pre";

    //闪屏缓存用户时间
    String SPLASH_CACHE_USER_TIME = "SPLASH_CACHE_USER_TIME";

    //deeplink uri缓存
    String PREF_KEY_CACHE_DEEPLINKURI = "pref_key_cache_deeplinkuri";

    //分享链接缓存
    String PREF_KEY_CACHE_SHARELINK = "pref_key_cache_sharelink";

    /**
     * Lower-case value, unlike the constant name.
     */
    String PREF_KEY_FIRST_RECOMMEND_SUCCESS = "pref_key_first_recommend_success";

    //照片位置缓存
    String PREF_KEY_CACHE_PHOTO_LNG = "pref_key_cache_photo_lng";
    /**
     * Latitude pair for the longitude key above, in the same lower-case style.
     */
    String PREF_KEY_CACHE_PHOTO_LAT = "pref_key_cache_photo_lat";
    String PREF_KEY_CACHE_PHOTO_CITY = "pref_key_cache_photo_city";
    /**
     * The value equals the lower-cased constant name.
     */
    String PREF_KEY_CACHE_PHOTO_GPS_REPORT_TIME = "pref_key_cache_photo_gps_report_time";


}
