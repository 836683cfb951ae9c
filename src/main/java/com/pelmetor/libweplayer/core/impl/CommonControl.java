/*
 * Forwards generic control commands to a ControllerBase. Visibility is either forced or toggled
 * from the controller's current showing state, and the enable flag is passed straight through.
 * Brightness and sound step callbacks are accepted but do nothing.
 */
package com.pelmetor.libweplayer.core.impl;

import com.pelmetor.libweplayer.core.ICommonControl;
import com.pelmetor.libweplayer.ui.ControllerBase;

public class CommonControl implements ICommonControl {

    private static final String TAG = "CommonCtrl";

    @Override
    public void onToggleControllerVisible(ControllerBase controller, Boolean isForceVisible) {
        // A null controller makes each call a no-op.
        if (controller != null) {
            // A null isForceVisible means toggle based on isShowing; true or false forces show or
            // hide whatever the current state is.
            if (isForceVisible !=null) {
                if (isForceVisible) {
                    controller.show();
                }else {
                    controller.hide();
                }
            } else {
                if (controller.isShowing()) {
                    controller.hide();
                }else {
                    controller.show();
                }

            }
        }
    }

    @Override
    public void onToggleControllerEnable(ControllerBase controller, boolean isEnable) {
        if (controller != null) {
            controller.setEnabled(isEnable);
        }
    }

    @Override
    public void onBrightnessAdjust(int curStep) {

    }

    @Override
    public void onSoundAdjust(int curStep) {

    }

}
