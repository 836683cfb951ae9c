package com.pelmetor.libweplayer.core;

import com.pelmetor.libweplayer.ui.ControllerBase;

/**
 * In onToggleControllerVisible, viewVisible is a boxed Boolean and may be null. Unboxing it
 * without a check throws.
 */
public interface ICommonControl {
	/**
	 * 显示或隐藏控制器
	 * @param controller
	 * @param viewVisible
	 */
	void onToggleControllerVisible(ControllerBase controller, Boolean viewVisible);
	/**
	 * 切换控制器是否生效
	 * @param controller
	 * @param isEnable
	 */
	void onToggleControllerEnable(ControllerBase controller, boolean isEnable);
	
	/**
	 * 声音调节控制
	 * @param curStep
	 */
	void onSoundAdjust(int curStep);
	/**
	 * 亮度调节控制
	 * @param curStep
	 */
	void onBrightnessAdjust(int curStep);

}
