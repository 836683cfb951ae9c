/*
 * Holds debug and feature switches. The final booleans are compile-time constants, so the compiler
 * copies their values into the code that uses them, and changing one means rebuilding those
 * classes. The non-final flags can be changed at run time.
 */
package com.ixdarix.unique.util;

public class UtilTest {
	public static final boolean IS_TEST = false;
	public static final boolean IS_PRINT = false;
	public static final boolean IS_PRINT_SD = true;
	public static final boolean IS_DB_DEBUG = false;
	public static boolean isGetNet = false;
	/** 获取我的收藏课程 */
	public static boolean isGetMyCoupons = false;
	/** 新动态 */
	public static boolean isGetMyMessage = true;
	/** 查看日程 */
	public static boolean isGetSchoolHot = true;
	/** 树洞 */
	public static boolean isGetTreeHole = true;
	/** 查询码 */
	public static boolean isGetSearchCode = true;
	/** 获取小伙伴备注 */
	public static boolean isGetFriendList = true;
	/** 个人班级 */
	public static boolean isGetLogin = false;
	public static boolean isTest = true;

	public final static String X_VCREAD_SP = "当前版本号";

	public final static String X_VCREAD_APPCOD = "1";
}
