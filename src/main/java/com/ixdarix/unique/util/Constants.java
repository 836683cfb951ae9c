/*
 * Gathers app-wide constants: content and media type codes, home-page layout adaptation types with
 * their image size strings, list limits, loading modes, order payment kinds, client portal codes,
 * collect flags, chat message attribute keys and storage paths. Many groups reuse the same small
 * integers; ONLINE, TYPE_COURSE, TYPE_AUDIO and ONLINE_SIGN_UP are all 2. A code therefore only
 * has meaning together with the group it came from. The storage paths are built from the external
 * storage root, which is read once when the class initialises.
 */
package com.ixdarix.unique.util;

import android.os.Environment;

import java.io.File;

public class Constants {
    // 小伙伴状态 选中状态
    public static final int ONLINE = 2;

    /** apk集合 */
    public static final String APK_PATH;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_TEACHER = 1;
    public static final int TYPE_BOOK = 4;
    // 主页栏目判断
    public static final int COLUMN_HOME = 1;

    public static final String PIC_CACHE_NAME = "image";
    public static final String REC_PIC_CACHE_NAME = "rec_img";
    /** 首页图片比例 */
    public static final float PIC_LIST = 0.5625f;

    public static final int ADAPTATION_TYPE_ONE = 1;
    public static final int ADAPTATION_TYPE_TWO = 2;
    public static final int ADAPTATION_TYPE_THREE = 3;
    public static final int NO_ADAPTATION_TYPE = 0;
    /**
     * These size strings put an upper-case X between the two pixel numbers, so any code that
     * compares or splits them must use that same letter.
     */
    public static final String MAIN_IMG_ONE = "1060X540";
    public static final String MAIN_IMG_TWO = "525X645";
    public static final String MAIN_IMG_THREE = "525X320";

    public static final int ANIM_TIME_INTERVAL = 150;

    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_PICTURE = 3;
    public static final int TYPE_VIDEO = 1;
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String GROUP_USERNAME = "item_groups";

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String ACCOUNT_REMOVED = "account_removed";
    /** 非会议 app */
    public static final String HAPPY_APP = "1";
    /** 会议 app */
    public static final String ONLINE_APP = "2";
    /** 会议包名 */
    public static final String ONLINE_PACKAGE = "air.com.vcread.meeting";
    /** 报名 */
    public static final int ONLINE_SIGN_UP = 2;
    /** 我的回看预约 */
    public static final int ONLINE_BACK_SIGN_UP = 3;
    /** 最大显示评论条目数 */
    public static final int SHOW_COMMENT_MAX_NUM = 10;
    /** 最大显示老师条目数 */
    public static final int SHOW_TEACHERS_MAX_NUM = 9;
    /** 最大显示课程条目数 */
    public static final int SHOW_COURSES_MAX_NUM = 10;
    /** 最大显示我的提问条目数 */
    public static final int SHOW_MYQUESTION_MAX_NUM = 10;

    public static final int SHOW_SEARCH_MAX_NUM = 10;

    public static final int ORDER_VIRTUAL_CURRENCY = 1;
    public static final int ORDER_MONEY = 2;

    public static final int COMIC_BUFFER_NUM = 5;
    public static final int COMIC_LOADING_NUM = 5;
    /** 通用加载 */
    public static final int NOMAL_LOADING = 0;
    /** 刷新加载 */
    public static final int REFRESH_LOADING = 1;
    /** 翻页加载 */
    public static final int MORE_LAODING = 2;

    /**
     * SD is not final, but it is read only at class initialisation, so reassigning it later does
     * not change APK_PATH or PIC_PATH, which were already built from it.
     */
    public static String SD = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    static {
        // Static initialisers run in text order, and SD is declared above this block, so it
        // already holds the storage root here.
        APK_PATH = SD + File.separator + "APK";
    }

    public final static int PORTAL_ANDROID = 2;
    public final static int PORTAL_IOS = 1;
    public final static int PORTAL_WAP = 3;
    public final static int PORTAL_WEB = 4;
    public final static int PORTAL_IVR = 5;
    public final static int PORTAL_OTHER = 6;

    /** 通用尺寸 */
    public static final int EX_ICON_WIDTH = 480;
    public static final int EX_ICON_HEIGHT = 840;

    public static final String TEST_PIC_PATH = "assets://listimage/";

    public static final String PIC_PATH = SD + "/.cucomic";

    // guide
    public static final String GUIDE_XML = "test.xml";
    public static final String GUIDE_PATH = "exector";
    /** 取消收藏 */
    public static final int CANCEL_COLLECT = 2;
    public static final int COLLECT = 1;
}
