package com.pelmetor.libweplayer.core;

/**
 * 改变播放器的SURFACE相关属性的接口
 * 
 */
public interface IPlayerScreen {
	//原始
	public static final int SCREEN_ORIGINAL = 100;
	//全屏
	public static final int SCREEN_FULL = 101;
	//4:3
	public static final int SCREEN_4_3 = 102;
	//16:9
	public static final int SCREEN_16_9 = 103;
	/**
	 * 原大小
	 */
	public abstract void original();
	/**
	 * 全屏显示
	 */
	public abstract void full();
	/**
	 *  4:3
	 */
	public abstract void scale_4_3();
	/**
	 * 16:9
	 */
	public abstract void scale_16_9();
	/**
	 * 判断是否是全屏显示
	 */
	public abstract boolean isFullScreen();
}
