/*
 * Shared constants for the real-name and anti-addiction code. They cover result codes, timer
 * intervals, default config values, storage key names prefixed SP_, server endpoint names, event
 * names and parameter keys. All are plain literals with no behaviour of their own.
 */
package com.lanvelor.common.realname;

public class RealNameConstant {

    public static final String REAL_NAME_VERSION = "1.0.8";

    public final static int CODE_PLAYER_EXIT_GAME = -13;//玩家退出游戏
    public final static int CODE_PLAYER_GUEST_REAL_LATER = -14;//游客试玩时稍后认证
    public final static int CODE_PLAYER_REAL_NAME_SUC = 13;//实名认证成功
    public final static int CODE_PLAYER_REAL_NAME_LATER = 14;//稍后认证
    public final static int CODE_PLAY_OUT_OF_DURATION = 12;//游戏时长耗完
    public final static int CODE_PLAY_IN_BAN_TIME = 10;//游戏时间在禁玩时间
    /**
     * This one is in milliseconds; the minute and day constants below count seconds.
     */
    public static final int TIMER_SCHEDULE_TIME = 5000;//每隔5秒钟做一次游戏时间的检测；
    /**
     * ONE_DAY works out to 24 * 60 * 60 = 86400 seconds.
     */
    public static final int ONE_MINUTE = 60;
    public static final int ONE_DAY = 24 * 60 * ONE_MINUTE;
    /**
     * Works out to 10 * 60 = 600 seconds.
     */
    public static final int REMAIN_MINUTE_TIP_TIME = 10 * ONE_MINUTE;//就剩10分钟游戏时显示下时间tip
    public static final int SSJJ_FN_STYLE = 1;//风格(0平台风格;1 FN风格)
    public static final int SSJJ_PLAT_STYLE = 0;//风格(0平台风格;1 FN风格)
    public static final String DEFAULT_SERVER_TIME = "0";//服务器游戏时间默认值
    /**
     * Two clock times joined by "|", where the first is later in the day than the second.
     */
    public static final String DEFAULT_BAN_TIME = "22:00|8:00";//禁玩时间默认值
    /**
     * These defaults are strings, while the record and report intervals below are ints.
     */
    public static final String DEFAULT_GAME_TIME = "90";//游戏时间默认值
    public static final String DEFAULT_RECORD_SERVER_TIME = "1440";//记录服务器时间
    public static final String DEFAULT_IS_ANTI_ADDICTION = "0";//是否开启/关闭防沉迷
    public static final String DEFAULT_REAL_NAME_TYPE = "0";//实名认证方式
    /**
     * Works out to 120; DEFAULT_REPORT_GAME_TIME works out to 300.
     */
    public static final int DEFAULT_RECORD_LOCAL_TIME = 2 * 60;//记录本地时间
    public static final int DEFAULT_REPORT_GAME_TIME = 5 * 60;//上报本地时间

    // heartbeat
    public static final String SP_HEARTBEAT_TOTAL_ONLINE_TIME = "sp_heartbeat_total_online_time";
    public static final String SP_HEARTBEAT_FORE_ONLINE_TIME = "sp_heartbeat_fore_online_time";
    // visitor
    public static final String SP_FIRST_GUEST_PLAY_TIME = "guest_first_play_time";
    /**
     * A whole number of days, held as an int.
     */
    public static final int GUEST_PLAY_DEFAULT_DAY = 15;// 游客天数

    /**
     * Storage file name, separate from the SP_ entry keys around it.
     */
    public static final String SP_REAL_NAME_FILE_NAME = "ssjj_rn";
    public static final String SP_REMAIN_PLAY_TIME = "remain_play_time";
    public static final String SP_THE_DAY_PLAY_TIME = "the_day_play_time";
    public static final String SP_PLAY_ONLINE_TIME = "oneline_time";
    public static final String SP_REPORT_FAILED_COUNT = "report_failed_count";
    public static final String SP_CUR_SERVER_TIME = "cur_server_time";
    public static final String SP_REPORT_TIME = "report_time";
    public static final String SP_IS_CLEAN_BEFORE_CACHE = "before_cache";

    /**
     * Endpoint names for the charge check, the auth submission and the auth-info lookup.
     */
    public static final String CHECK_CHARGE = "check_charge";//充值查询接口
    public static final String AUTHENTICATION = "authentication"; // 实名认证
    public static final String GET_REAL_NAME_INFO = "authentication_examine"; // 获取实名信息

    public static final String SUBMIT_REAL_DATA_EVENT = "submit_data";//游戏提交数据
    public static final String RECORD_ONLINE_TIME_EVENT = "record_online_time";//记录在线时长
    public static final String RECORD_ONLINE_TIME = "online_time";//记录在线时长
    public static final String RECORD_SERVER_TIME = "server_time";//记录服务器时间
    public static final String LOGIN_INIT_EVENT = "login_init";//登录接口初始化事件

    /**
     * Key names for the player data fields sent with events.
     */
    public static final String PARAM_PLAYER_UID = "uid";
    public static final String PARAM_PLAYER_PLAY_TIME = "playTime";
    public static final String PARAM_PLAYER_START_TIME = "start";
    public static final String PARAM_PLAYER_END_TIME = "end";
    public static final String PARAM_AGE = "age";
    public static final String PARAM_PLAYER_VISIT_GAP = "visitorGap";// 游客开始游戏到现在的时间


    /**
     * Values that tell guest logins apart from normal ones.
     */
    public static final String LOGIN_TYPE_GUEST = "guest";
    public static final String LOGIN_TYPE_NORMAL = "normal";


}
