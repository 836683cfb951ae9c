/*
 * Concrete controller bar that inflates controller_uda, binds its buttons and seek bar to
 * ControllerBase's listeners, and drives an IPlayer. show(timeout) attaches the bar to the bottom
 * of the anchor group, starts the per-second progress refresh and schedules an auto-hide. hide
 * detaches the bar and clears all pending handler messages. While the seek bar is dragged,
 * mIsDragging pauses progress updates. Media, back and menu keys map to pause/resume or hide.
 * setAnchorView has to run first, so that mRootView, the button fields and the anchor exist.
 */
package com.pelmetor.libweplayer.ui;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmetor.libweplayer.R;
import com.pelmetor.libweplayer.core.IPlayer;
import com.pelmetor.libweplayer.core.impl.WePlayer;

public class UdaPlayerController extends ControllerBase {

    private static final String TAG = "UdaPlayerController";

    /**
     * Auto-hide delay in ms that most interactions pass to show.
     */
    private static final int sDefaultTimeout = 5000;

    public UdaPlayerController(Context context) {
        super(context);
    }

    public UdaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After XML inflation, rebinds controls only if onCreateView has already created mRootView.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mRootView != null) {
            initCtrlView(mRootView);
        }
    }

    @Override
    public void setPlayer(IPlayer player) {
        // Only WePlayer instances are stored; any other player, or null, leaves the previous
        // mPlayer in place.
        if (player != null && player instanceof WePlayer) {
            mPlayer = player;
        }

        // These refreshes do nothing until both mRootView and a player are present.
        updatePauseResume();
        updateFullScreen();
    }

    /**
     * Every control id is optional: a missing view leaves its field null, and later code
     * null-checks each field before use.
     */
    private void initCtrlView(View v) {

        if (v != null) {
            Object[] tmp = findView(v, R.id.back);
            if ((Boolean) tmp[0]) {
                mBtnBack = (ImageButton) tmp[1];
            }

            tmp = findView(v, R.id.pause_resume);
            if ((Boolean) tmp[0]) {
                mBtnPauseResume = (ImageButton) tmp[1];
            }

            tmp = findView(v, R.id.ffwd);
            if ((Boolean) tmp[0]) {
                mBtnFfwd = (ImageButton) tmp[1];
            }

            tmp = findView(v, R.id.rew);
            if ((Boolean) tmp[0]) {
                mBtnRew = (ImageButton) tmp[1];
            }

            tmp = findView(v, R.id.next);
            if ((Boolean) tmp[0]) {
                mBtnNext = (ImageButton) tmp[1];
            }

            tmp = findView(v, R.id.prev);
            if ((Boolean) tmp[0]) {
                mBtnPrev = (ImageButton) tmp[1];
            }

            tmp = findView(v, R.id.fullscreen);
            if ((Boolean) tmp[0]) {
                mBtnFullscreen = (ImageButton) tmp[1];
            }

            tmp = findView(v, R.id.play_progressbar);
            if ((Boolean) tmp[0]) {
                mProgress = (SeekBar) tmp[1];
            }

            tmp = findView(v, R.id.time_total);
            if ((Boolean) tmp[0]) {
                mEndTime = (TextView) tmp[1];
            }

            tmp = findView(v, R.id.time_current);
            if ((Boolean) tmp[0]) {
                mCurTime = (TextView) tmp[1];
            }

            if (mBtnBack != null) {
                mBtnBack.setOnClickListener(this);
            }

            if (mBtnPauseResume != null) {
                // Gives the pause button initial focus for key and D-pad navigation.
                mBtnPauseResume.requestFocus();
                mBtnPauseResume.setOnClickListener(this);
            }

            if (mBtnFfwd != null) {
                mBtnFfwd.setOnClickListener(this);
            }

            if (mBtnRew != null) {
                mBtnRew.setOnClickListener(this);
            }

            if (mBtnNext != null) {
                mBtnNext.setOnClickListener(this);
            }

            if (mBtnPrev != null) {
                mBtnPrev.setOnClickListener(this);
            }

            if (mBtnFullscreen != null) {
                mBtnFullscreen.setOnClickListener(this);
            }

            if (mProgress != null) {

                // mProgress is typed as ProgressBar, so only a SeekBar gets the change listener.
                if (mProgress instanceof SeekBar) {
                    ((SeekBar) mProgress).setOnSeekBarChangeListener(this);
                }
                // A maximum of 1000 makes progress per-mille of the duration, which setProgress
                // and onSeekBarProgressChanged both assume.
                mProgress.setMax(1000);
                mProgress.setProgress(0);
            }
        }
    }

    /**
     * 如果支持的话，需要定义多长时间之后自动隐藏mAnchorVGroup,单位ms
     *
     * @param timeout
     */
    @Override
    public void show(int timeout) {
        // The bar attaches only once; adding it again while it already has a parent would throw.
        // Progress is set before attaching, so the first frame shows current times.
        if (!mIsShowing && mAnchorVGroup != null) {

            if (IPlayer.Factory.isDebug()) {
                Log.d(TAG, "show controller--->set progress");
            }

            setProgress();
            if (mBtnPauseResume != null) {
                mBtnPauseResume.requestFocus();
            }

            disableUnsupportedButtons();

            // Full width, content height, pinned to the bottom of the anchor.
            LayoutParams tlp = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            mAnchorVGroup.addView(this, tlp);
            mIsShowing = true;
        }

        // Button states are refreshed even when the bar is already showing.
        updatePauseResume();
        updateFullScreen();

        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // A timeout of 0 keeps any earlier FADE_OUT and schedules no new one. Any other value
        // restarts the auto-hide timer.
        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }

        // While isPlayerRunPausing reports true, the pending auto-hide is cancelled, so the bar
        // stays up.
        if (mPlayer.isPlayerRunPausing()) {
            mHandler.removeMessages(FADE_OUT);
        }
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        // The top bar with the video title appears only in full screen; otherwise it is removed
        // from layout.
        show(sDefaultTimeout);
        if (mPlayer.isFullScreen()){
            findViewById(R.id.controller_top).setVisibility(View.VISIBLE);
            TextView tv=(TextView)findViewById(R.id.title);
            tv.setText(mVideoName);
        }else {
            findViewById(R.id.controller_top).setVisibility(View.GONE);
        }
    }

    /**
     * 一直显示
     */
    public void showAllways() {
        // Clearing every message after show also cancels the progress tick, so the bar stays up
        // but the handler no longer refreshes times.
        show();
        removeHandlerCallback();
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        // Messages are cleared first so no stale FADE_OUT or tick runs after detaching. A failed
        // removeView is logged in debug builds only, and the showing flag is still reset.
        removeHandlerCallback();

        if (mAnchorVGroup != null) {
            try {
                mAnchorVGroup.removeView(this);
            } catch (Exception ex) {
                if (IPlayer.Factory.isDebug())
                    Log.w("MediaController", "already removed,reason:" + ex.getMessage());
            }
            mIsShowing = false;
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Skipped while dragging so the thumb is not moved under the user's finger; returns 0 in that
     * case or without a player. Example: position 30000 of 120000 ms gives 1000*30000/120000 =
     * 250. Using long math avoids int overflow once position exceeds about 2147483 ms. Multiplying
     * the buffered percentage by 10 maps 0–100 onto the 0–1000 scale.
     */
    @Override
    public int setProgress() {
        int position = 0;
        if (mPlayer != null && !mIsDragging) {
            position = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();

            if (mProgress != null) {
                if (duration > 0) {
                    long pos = 1000L * position / duration;
                    mProgress.setProgress((int) pos);
                }

                if (mPlayer.getBufferedPercentage() > 0) {
                    mProgress.setSecondaryProgress(mPlayer.getBufferedPercentage() * 10);
                }
            }

            if (mEndTime != null) {
                mEndTime.setText(stringForTime(duration));
            }

            if (mCurTime != null) {
                mCurTime.setText(stringForTime(position));
            }
        }

        return position;
    }

    /**
     * Shows the bar but returns false, so the trackball event still reaches other handlers.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player, every key is reported as handled without being processed.
        boolean handled = true;
        if (mPlayer != null) {

            int keyCode = event.getKeyCode();
            // Acting only on the first ACTION_DOWN means a held key or its key-up does not toggle
            // playback repeatedly.
            final boolean uniqueDown = event.getRepeatCount() == 0
                    && event.getAction() == KeyEvent.ACTION_DOWN;

            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (uniqueDown) {
                    doPauseResume();
                    show(sDefaultTimeout);
                    if (mBtnPauseResume != null) {
                        mBtnPauseResume.requestFocus();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                // switchPauseResume toggles, so PLAY acts only when not playing, and STOP or PAUSE
                // only when playing.
                if (uniqueDown && !mPlayer.isPlaying()) {
                    mPlayer.switchPauseResume();
                    updatePauseResume();
                    show(sDefaultTimeout);
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (uniqueDown && mPlayer.isPlaying()) {
                    mPlayer.switchPauseResume();
                    updatePauseResume();
                    show(sDefaultTimeout);
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // don't show the controls for volume adjustment

                handled = super.dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_MENU) {
                if (uniqueDown) {
                    hide();
                }
            } else {
                // Any other key shows the bar and then goes through normal dispatch.
                show(sDefaultTimeout);
                handled = super.dispatchKeyEvent(event);

            }
        }
        return handled;
    }

    public void updatePauseResume() {
        if (mRootView != null && mBtnPauseResume != null && mPlayer != null) {
            // The button's selected state picks its drawable: unselected while isPlayerRunPausing
            // is true, selected otherwise.
            if (mPlayer.isPlayerRunPausing()) {
                mBtnPauseResume.setSelected(false);
            } else {
                mBtnPauseResume.setSelected(true);
            }
        }
    }

    public void updateFullScreen(){
        if (mRootView != null && mBtnFullscreen != null && mPlayer != null) {
            if (mPlayer.isFullScreen()) {
                mBtnFullscreen.setSelected(true);
            } else {
                mBtnFullscreen.setSelected(false);
            }
        }
    }
    private void doPauseResume() {
        if (mPlayer != null) {
            mPlayer.switchPauseResume();
            updatePauseResume();
        }
    }

    /**
     * Back and fullscreen buttons are not touched. disableUnsupportedButtons runs after the
     * blanket change, so enabling never re-enables a control the player cannot handle.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (mBtnPauseResume != null) {
            mBtnPauseResume.setEnabled(enabled);
        }
        if (mBtnFfwd != null) {
            mBtnFfwd.setEnabled(enabled);
        }
        if (mBtnRew != null) {
            mBtnRew.setEnabled(enabled);
        }
        if (mBtnNext != null) {
            mBtnNext.setEnabled(enabled);
        }
        if (mBtnPrev != null) {
            mBtnPrev.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    @Override
    public View onCreateView() {
        // Inflates with no parent; setAnchorView adds the result with match-parent params.
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflate.inflate(R.layout.controller_uda, null);
        initCtrlView(mRootView);
        return mRootView;
    }

    @Override
    public void onSeekBarStartTouch(SeekBar seekBar) {
        // A one-hour timeout keeps the bar visible for the whole drag, and the tick is stopped so
        // it cannot overwrite the thumb.
        show(60 * 60 * 1000);
        mIsDragging = true;
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    @Override
    public void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        if (mPlayer != null) {
            // Only user changes seek, so setProgress moving the thumb does not trigger a seek.
            // Example: duration 200000 ms at progress 250 gives 200000*250/1000 = 50000 ms.
            if (fromuser) {
                long duration = mPlayer.getDuration();
                long newposition = (duration * progress) / 1000L;
                mPlayer.seekTo((int) newposition);

                if (mCurTime != null) {
                    mCurTime.setText(stringForTime((int) newposition));
                }
            }
        }
    }

    @Override
    public void onSeekBarStopTouch(SeekBar seekBar) {
        // The drag flag is cleared first so setProgress below actually updates. The 5 s hide is
        // then re-armed and the refresh loop restarted.
        mIsDragging = false;

        if (IPlayer.Factory.isDebug()) {
            Log.d(TAG, "onSeekBarStopTouch--->set progress");
        }

        setProgress();

        updatePauseResume();
        show(sDefaultTimeout);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    @Override
    public void onRew(long intervalMs) {
        if (mPlayer != null) {
            int pos = mPlayer.getCurrentPosition();
            // Compound assignment narrows the long result back to int; the new position is passed
            // to seekTo as is.
            pos -= intervalMs;
            mPlayer.seekTo(pos);
            setProgress();

            show(sDefaultTimeout);
        }
    }

    @Override
    public void onPauseResume() {
        doPauseResume();
        show(sDefaultTimeout);
    }

    @Override
    public void onFfwd(long intervalMs) {
        if (mPlayer != null) {
            int pos = mPlayer.getCurrentPosition();
            pos += intervalMs;
            mPlayer.seekTo(pos);
            setProgress();

            show(sDefaultTimeout);
        }
    }

    @Override
    public void onPrev() {

    }

    @Override
    public void onNext() {

    }

    @Override
    public void onToggleFullscreen() {
        if (mPlayer != null) {
            if (IPlayer.Factory.isDebug()) {
                Log.d(TAG, "onToggleFullscreen");
            }
            // Delegates the fullscreen change to the player and keeps the bar visible with the
            // default timeout.
            mPlayer.full();
            show(sDefaultTimeout);
        }
    }
}
