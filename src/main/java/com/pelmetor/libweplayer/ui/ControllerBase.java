/*
 * Abstract playback controller that lives in a FrameLayout shown over a player view. setAnchorView
 * records the parent group and fills this frame with the view returned by the subclass's
 * onCreateView. Button clicks and seek-bar events are routed to abstract hooks that subclasses
 * implement. A weakly referenced Handler processes two messages: FADE_OUT hides the controller,
 * and SHOW_PROGRESS refreshes progress and reschedules itself about once per second. The
 * mIsShowing and mIsDragging flags, which subclasses maintain, decide whether that refresh loop
 * continues.
 */
package com.pelmetor.libweplayer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmetor.libweplayer.core.IPlayer;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public abstract class ControllerBase extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "ControllerBase";

    /**
     * Message codes for mHandler: FADE_OUT triggers hide and SHOW_PROGRESS triggers a progress
     * refresh.
     */
    protected static final int FADE_OUT = 1;
    protected static final int SHOW_PROGRESS = 2;

    protected IPlayer mPlayer;
    protected ViewGroup mAnchorVGroup;
    protected Handler mHandler;
    /**
     * Set by subclasses when the controller is attached to the anchor; while it is false,
     * MsgHandler stops rescheduling SHOW_PROGRESS.
     */
    protected boolean mIsShowing;
    /**
     * True while the user drags the seek bar; MsgHandler stops the refresh loop while it is set,
     * so handler ticks don't fight the user's thumb position.
     */
    protected boolean mIsDragging;
    protected String mVideoName;

    /**
     * The Formatter appends into mStrBuilder, so stringForTime clears the builder before each
     * format to keep earlier results out of the text.
     */
    private Formatter mFormatter;
    private StringBuilder mStrBuilder;
    protected View mRootView;

    protected ImageButton mBtnBack;
    protected ImageButton mBtnPauseResume;
    protected ImageButton mBtnFfwd;
    protected ImageButton mBtnRew;
    protected ImageButton mBtnNext;
    protected ImageButton mBtnPrev;
    protected ImageButton mBtnFullscreen;
    protected TextView mCurTime;
    protected TextView mEndTime;
    protected ProgressBar mProgress;

    protected Context mContext;

    /**
     * Each constructor sets an empty video name and creates the handler before init, so both exist
     * before any subclass code runs.
     */
    public ControllerBase(Context context) {
        super(context);
        mVideoName = "";
        mHandler = new MsgHandler(this);
        init(context);
    }

    public ControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoName = "";
        mHandler = new MsgHandler(this);
        init(context);
    }

    public ControllerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVideoName = "";
        mHandler = new MsgHandler(this);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mStrBuilder = new StringBuilder();
        mFormatter = new Formatter(mStrBuilder, Locale.getDefault());
    }

    /**
     * Removing all views first means repeated calls replace the content instead of stacking it;
     * the created view fills this frame in both dimensions.
     */
    public void setAnchorView(ViewGroup view) {
        mAnchorVGroup = view;

        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        removeAllViews();
        View v = onCreateView();
        addView(v, frameParams);
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public abstract View onCreateView();
    public abstract void setPlayer(IPlayer player);

    /**
     * 如果支持的话，需要定义多长时间之后自动隐藏mAnchorVGroup,单位ms
     * @param timeout
     */
    public abstract void show(int timeout);

    /**
     * 显示
     */
    public abstract void show();

    /**
     *
     * 隐藏
     */
    public abstract void hide();

    /**
     * 销毁
     */
    public abstract void destroy();

    public abstract void onSeekBarStartTouch(SeekBar seekBar);
    public abstract void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromuser);
    public abstract void onSeekBarStopTouch(SeekBar seekBar);
    public abstract void onRew(long intervalMs);
    public abstract void onPauseResume();
    public abstract void onFfwd(long intervalMs);
    public abstract void onPrev();
    public abstract void onNext();
    public abstract void onToggleFullscreen();

    public abstract int setProgress();

    /**
     * Only turns buttons off; a button the player does support is left in whatever state it
     * already has. IncompatibleClassChangeError is caught and printed, so a player implementation
     * that lacks these methods at runtime does not crash the UI.
     */
    protected void disableUnsupportedButtons() {
        if (mPlayer != null) {
            try {
                if (mBtnPauseResume != null && !mPlayer.canPause()) {
                    mBtnPauseResume.setEnabled(false);
                }
                if (mBtnRew != null && !mPlayer.canSeekBackward()) {
                    mBtnRew.setEnabled(false);
                }
                if (mBtnFfwd != null && !mPlayer.canSeekForward()) {
                    mBtnFfwd.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The three SeekBar listener callbacks pass straight through to the abstract onSeekBar hooks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        onSeekBarStartTouch(seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        onSeekBarProgressChanged(seekBar, progress, fromuser);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onSeekBarStopTouch(seekBar);
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Back and fullscreen both toggle fullscreen. Fast-forward jumps 15000 ms and rewind 5000 ms.
     * Clicks on any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==com.pelmetor.libweplayer.R.id.back || id==com.pelmetor.libweplayer.R.id.fullscreen){
            onToggleFullscreen();
        }  else if (id==com.pelmetor.libweplayer.R.id.pause_resume) {
            onPauseResume();
        } else if (id==com.pelmetor.libweplayer.R.id.ffwd) {
            onFfwd(15000);
        } else if (id==com.pelmetor.libweplayer.R.id.rew) {
            onRew(5000);
        } else if (id==com.pelmetor.libweplayer.R.id.next) {
            onNext();
        } else if (id==com.pelmetor.libweplayer.R.id.prev) {
            onPrev();
        }
    }

    /**
     * Reports ControllerBase as the class name for accessibility, including for subclasses.
     */
    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(ControllerBase.class.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(ControllerBase.class.getName());
    }

    /**
     * Worked examples: 3725000 ms gives totalSeconds 3725, which becomes hours 1, minutes 2,
     * seconds 5 and formats as "1:02:05". 65000 ms has no hours and formats as "01:05". Zero or a
     * negative value returns the fixed text "00:00:00".
     */
    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        String r="00:00:00";
        if (timeMs<=0){
            return r;
        }else {
            mStrBuilder.setLength(0);
            if (hours > 0) {
                r = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            }else {
                r= mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        }

        return r;
    }

    /**
     * Returns a two-element array: a Boolean found flag at index 0 and the view or null at index
     * 1. Callers check the flag, then cast the view.
     */
    protected Object[] findView(View parent, int resid) {
        if (parent != null) {
            View view = parent.findViewById(resid);
            if (view == null)
                return new Object[]{false, null};
            else
                return new Object[]{true, view};
        } else
            return new Object[]{false, null};
    }

    /**
     * Holds the controller only weakly, so queued messages do not keep it alive. Messages are
     * dropped once the controller is collected or when it has no player.
     */
    private static class MsgHandler extends Handler {

        private final WeakReference<ControllerBase> mView;

        MsgHandler(ControllerBase view) {
            mView = new WeakReference<ControllerBase>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ControllerBase view = mView.get();

            if (view != null && view.mPlayer != null) {
                int pos;
                switch (msg.what) {
                    case FADE_OUT:
                        view.hide();
                        break;
                    case SHOW_PROGRESS:
                        // setProgress returns the current position in ms.
                        pos = view.setProgress();

                        if (IPlayer.Factory.isDebug()){
                            Log.d(TAG, "MsgHandler--->set progress");
                        }

                        // Stops the loop when the controller is hidden, being dragged, or the
                        // player is not playing; a later show or seek-stop restarts it.
                        if (!view.mIsShowing || view.mIsDragging || !view.mPlayer.isPlaying()) {
                            return;
                        }

                        // The delay lines the next tick up with the next whole second of playback;
                        // at position 12345 ms, 12345 % 1000 is 345, so the next tick comes in 655
                        // ms.
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        break;
                }
            }
        }
    }

    /**
     * Passing a null token removes every pending message and callback, so both FADE_OUT and
     * SHOW_PROGRESS are cancelled.
     */
    protected void removeHandlerCallback(){
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
