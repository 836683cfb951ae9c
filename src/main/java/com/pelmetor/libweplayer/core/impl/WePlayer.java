/*
 * Plays one URI at a time through Android's MediaPlayer onto the surface of a WePlayerView. It
 * keeps its own current and target state and reports each change as a Message posted to itself,
 * which handleMessage turns into calls on the registered Listener. The expected order is
 * construction (which registers a connectivity receiver), then initPlayer (view, controller,
 * surface callback), then startPlay. Playback begins only once both a URI and a created surface
 * exist, so startPlay and surfaceCreated each try it. Preparation is asynchronous: onPrepared
 * seeks to any pending or saved position and starts. Positions are saved per URI in the player_cfg
 * preferences when the surface is destroyed, and removed once a seek completes, buffering ends or
 * playback completes.
 */
package com.pelmetor.libweplayer.core.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmetor.libweplayer.R;
import com.pelmetor.libweplayer.core.ICommonControl;
import com.pelmetor.libweplayer.core.IPlayer;
import com.pelmetor.libweplayer.ui.ControllerBase;
import com.pelmetor.libweplayer.ui.WePlayerView;
import com.pelmetor.libweplayer.util.WePlayerNetUtils;

import java.io.IOException;

/**
 * WePlayer 播放器核心业务类
 * 
 * 播放器状态: -1 错误, 0 空闲, 1 准备中, 2 准备完成, 3 播放中, 4 暂停, 5 播放完毕<br>
 * 播放器通知(Message.what): 1 播放器就绪, 2 状态变化, 3 播放器信息, 4 播放器错误
 */
public class WePlayer extends Handler implements IPlayer, View.OnClickListener, View.OnKeyListener, 
                    SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
                    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
                    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
                    MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private static final String TAG = "WePlayer";
    // 内部状态机: -1 错误, 0 空闲, 1 准备中, 2 准备完成, 3 播放中, 4 暂停, 5 播放完毕
    private int mCurrentState = STATE_IDLE;
    /**
     * The state playback is heading for. onPrepared sets it to playing, and surfaceChanged starts
     * playback only while it is playing.
     */
    private int mTargetState = STATE_IDLE;
    // 播放区域大小
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Surface size from the latest surfaceChanged; zero until the first one arrives.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    // 播放地址
    private String mVideoUri;
    // 协作对象
    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private WePlayerView mPlayerView;
    private ControllerBase mController;  // 播放控制器实例，播放控制条
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; tryPlayVideo does nothing while it is
     * null.
     */
    private SurfaceHolder mSurfaceHolder;
    // MediaPlayer参数
    private int mAudioSession;
    /**
     * Last percentage from onBufferingUpdate, reset to 0 for each new player.
     */
    private int mCurrentBufferPercentage;
    /**
     * These capability flags are only ever set, to true, in surfaceCreated when a controller is
     * attached.
     */
    private boolean mCanPause;
    private boolean mCanSeekBack;
    private boolean mCanSeekForward;
    /**
     * In milliseconds; a non-zero value means a seek is pending, and getCurrentPosition reports it
     * instead of the real position.
     */
    private int mSeekWhenPrepared;  // recording the seek position while preparing
    private boolean isFullscreen = false;  // 全屏/非全屏
    /**
     * Set once the mobile-network toast has shown, so it shows once per stretch on mobile data;
     * showMobileNetHint clears it when the network stops being mobile.
     */
    private boolean isShowMobileNetHint = false;  // 是否显示移动网络提示
    private boolean isMobileNet = false;  // 是否为移动网络
    private ICommonControl mCommonCtrl;  // 播放时事件处理器
    /**
     * Preferences file player_cfg, mapping a video URI to its saved position in milliseconds.
     */
    private SharedPreferences playerCfg; // 加载配置文件 
    private IPlayer.Listener mListener; // 播放事件的监听器
    private BroadcastReceiver mConnChangeReceiver;//网络变化监听
    // debug变量
    private String errInfo;
    private String playerInfo;
    // 网络变化广播
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    
    /**
     * 构造函数<br>
     * 初始化上下文，控件事件监听者
     * @param context
     */
    public WePlayer(Context context) {
        mContext = context;
        mCommonCtrl = new CommonControl();
        playerCfg = mContext.getSharedPreferences("player_cfg", Context.MODE_PRIVATE);
        // The receiver is registered here, at construction, and is unregistered only by destroy.
        registerConnChangeReceiver();
    }
    
    /**
     * 设置播放控制器
     * @param controller
     * @return void
     */
    public void setPlayerController(ControllerBase controller) {
        // The previous controller is hidden before it is replaced; the new one is not shown here,
        // attachPlayerController does that.
        if (mController != null) {
            mController.hide();
        }
        this.mController = controller;
    }

    /**
     * 设置播放器视图
     * @param playerView
     * @return void
     */
    public void setPlayerView(WePlayerView playerView) {
        this.mPlayerView = playerView;
        // The view takes key events so that Back can leave full screen in onKey; focus is
        // requested so those keys reach it.
        this.mPlayerView.setOnKeyListener(this);
        this.mPlayerView.requestFocus();
    }
    
    /**
     * 是否打印调试日志
     * @return
     */
    @Override
    public boolean isDebug() {
        return IPlayer.Factory.isDebug();
    }
    
    /**
     * 初始化播放器信息
     * @param playerView 播放器视图
     * @param controller 播放器控制器
     */
    @Override
    public void initPlayer(WePlayerView playerView, ControllerBase controller) {
        if (this.isDebug()) {
            Log.d(TAG, "initPlayer");
        }
        
        // The view must be set before the controller is attached, because attachPlayerController
        // needs both and anchors the controller to the view's parent.
        setPlayerView(playerView);
        setPlayerController(controller);
        attachPlayerController();
        ((ViewGroup)playerView.getParent()).setOnClickListener(this);

        if (mPlayerView != null) {
            // Registering this callback leads to surfaceCreated, and so to the first tryPlayVideo
            // once a URI is set.
            mPlayerView.getHolder().addCallback(this);
            mPlayerView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Posted, not delivered inline: onPlayerReady runs when the Handler's looper processes it,
        // and it fires again from each onPrepared.
        sendStateMsg(MSG_PLAYER_READY,0,0,"播放器已就绪");
    }
    
    /**
     * 开始播放
     * @param videoUri 媒体地址
     * @param videoName 媒体名称
     */
    @Override
    public void startPlay(String videoUri, String videoName) {
        // setVideoUri starts playback at once only if the surface already exists; otherwise
        // surfaceCreated starts it later.
        setVideoUri(videoUri);
        setVideoName(videoName);
    }

    /**
     * 设置视频路径.但如果目前控制器不在SurfaceCreated状态, 则不播放视频<br>
     * 两种情况会出现这种状态
     * 1. 管理多个播放列表，播放列表未显示时路径改变
     * 2. 控制条未初始化之前路径改变
     * @param videoUri
     */
    private void setVideoUri(String videoUri) {
        if (isDebug()) {
            Log.d(TAG, "setVideoUri");
        }
        mVideoUri = videoUri;
        // A new URI drops any pending seek; a position saved for this URI is still picked up in
        // onPrepared.
        mSeekWhenPrepared = 0;
        tryPlayVideo();
    }
    
    /**
     * 设置媒体标题
     * @param videoName
     */
    private void setVideoName(String videoName) {
        if (mController != null) {
            if (isDebug()) {
                Log.d(TAG, "setVideoName");
            }
            mController.setVideoName(videoName);
        }
    }

    /**
     * 尝试播放视频<br>
     * 视频路径已设置且在SurfaceCreated状态时,播放最新视频
     */
    @SuppressLint("NewApi")
    private void tryPlayVideo() {
        if (isDebug()) {
            Log.d(TAG, "tryPlayVideo");
        }
        
        // Without a URI there is nothing to open, and without a holder there is nothing to draw
        // on. startPlay and surfaceCreated each call here again, so whichever of the two is
        // supplied second starts playback.
        if ((mVideoUri != null) && (mSurfaceHolder != null)) {
            // 是否显示移动网络提示
            if (IPlayer.Factory.hasMobileNetHint()) {
                showMobileNetHint();
            }
            
            // 停止之前最后一个视频
            release(true);
            
            // 创建mediaPlayer对象
            initMediaPlayer();
            
            // 请求Android系统audio focus
            if (mContext != null) {
                // release(true) above has just reset and freed any previous player, so
                // initMediaPlayer always builds a new one. The audio focus that release gave up is
                // requested again here; with a null listener, loss of focus is not handled.
                AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }

            // 确定sessionId
            if (mAudioSession != 0) {
                // The first player's session id is kept in mAudioSession, and each later player is
                // put on that same session.
                mMediaPlayer.setAudioSessionId(mAudioSession);
            } else {
                mAudioSession = mMediaPlayer.getAudioSessionId();
            }

            // 设置播放源，并且进行解码，帧图像渲染
            try {
                // 设置解码监听器
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnVideoSizeChangedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnSeekCompleteListener(this);
                mMediaPlayer.setOnInfoListener(this);
                mMediaPlayer.setOnBufferingUpdateListener(this);
                mMediaPlayer.setDataSource(mVideoUri);
                mMediaPlayer.setDisplay(mSurfaceHolder);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setScreenOnWhilePlaying(true);
                // 使用异步方法，开始解码同步
                mMediaPlayer.prepareAsync();
                // prepareAsync returns at once and onPrepared moves the state on when decoding is
                // ready, so the state becomes preparing here and the listener is told.
                mCurrentState = STATE_PREPARING;
                mTargetState = STATE_PREPARED;
                sendStateMsg(MSG_STATE_CHANGED, STATE_PREPARING, 0, "播放器正在准备同步数据...");
            } catch (IOException ex) {
                if (isDebug()) {
                    Log.e(TAG, "Unable to open content: " + mVideoUri, ex);
                }
                // A data source that cannot be opened leaves both states at error, so the next
                // switchPauseResume retries through tryPlayVideo.
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                sendStateMsg(MSG_ERROR, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, "IO错误");
            } catch (IllegalArgumentException ex) {
                if (isDebug()) {
                    Log.e(TAG, "Unable to open content: " + mVideoUri, ex);
                }
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                sendStateMsg(MSG_ERROR, -1, -1, "非法状态错误");
            }
        } else {
            if (isDebug()) {
                Log.d(TAG, "tryPlayVideo return");
            }
        }
    }
    
    /**
     * 关联播放控制器
     */
    private void attachPlayerController() {
        // Nothing happens unless both the view and the controller exist; the controller is
        // anchored to the view's parent, which must be a ViewGroup.
        if ((mController != null) && (mPlayerView != null)) {
            mController.setPlayer(this);
            if (mPlayerView.getParent() instanceof ViewGroup) {
                mController.setAnchorView((ViewGroup)mPlayerView.getParent());
                mController.show();
            } else if (isDebug()) {
                Log.e(TAG, "WePlayerView's Anchor is being a ViewGroup or extends ViewGroup.");
            }
        }
    }

    /**
     * 初始化播放器事件监听者
     * @param listener
     */
    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * 创建mediaPlayer对象
     * @return
     */
    private MediaPlayer initMediaPlayer() {
        // After release the field is null, so when called from tryPlayVideo this always makes a
        // fresh MediaPlayer.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mCurrentBufferPercentage = 0;
        return mMediaPlayer;
    }

    /**
     * 开始 -> 暂停 <br>
     * 停止 -> 重新播放 <br>
     * 暂停 -> 恢复播放
     */
    @Override
    public void switchPauseResume() {
        // Example: while preparing, a tap resets to idle and the next tap calls tryPlayVideo
        // again; after completion, a tap seeks to 0 and starts over.
        switch (mCurrentState) {
        case STATE_ERROR:  // 错误状态
            if (isDebug()) {
                Log.d(TAG, "Replay video --- reason : STATE_ERROR");
            }
            tryPlayVideo();
            break;
        case STATE_IDLE:   // 停止状态
            if (isDebug()) {
                Log.d(TAG, "Replay video --- reason : STATE_IDLE");
            }
            tryPlayVideo();
            break;
        case STATE_PREPARING: // 数据载入状态
            reset();
            break;
        case STATE_PLAYING:   // 播放状态
            pause();
            break;
        case STATE_PAUSED:   // 暂停状态
            resume();
            break;
        case STATE_PLAYBACK_COMPLETED:     // 播放完毕
            // seekTo(0) also clears mSeekWhenPrepared. Because the completed state counts as
            // playable, the seek reaches the MediaPlayer before start.
            seekTo(0);
            start();
            break;
        case STATE_PREPARED:    // 准备完成
            start();
            break;
        default:
            break;
        }
    }

    /**
     * 开始播放
     */
    private void start() {
        if (isDebug()) {
            Log.d(TAG, "start play");
        }
        // Callers reach this only from the prepared or completed states, or from onPrepared, where
        // a player exists.
        mMediaPlayer.start();
        // The state and notification move to playing whether or not the video size is known.
        mCurrentState = STATE_PLAYING;
        mTargetState = STATE_PLAYING;
        sendStateMsg(MSG_STATE_CHANGED, STATE_PLAYING, 0, "开始播放");
    }
    
    /**
     * 暂停播放
     */
    private void pause() {
        if (isDebug()) {
            Log.d(TAG, "pause play");
        }
        mMediaPlayer.pause();
        // The notification carries the paused state in arg1, so setting the fields after posting
        // does not change what the listener receives.
        sendStateMsg(MSG_STATE_CHANGED, STATE_PAUSED, 0, "暂停播放");
        mCurrentState = STATE_PAUSED;
        mTargetState = STATE_PAUSED;
    }

    /**
     * 恢复播放
     */
    private void resume() {
        if (isDebug()) {
            Log.d(TAG, "resume play");
        }
        // MediaPlayer.start continues from the paused position; the player is not prepared again.
        mMediaPlayer.start();
        mCurrentState = STATE_PLAYING;
        mTargetState = STATE_PLAYING;
        sendStateMsg(MSG_STATE_CHANGED, STATE_PLAYING, 0, "继续播放");
    }

    /**
     * 移动到指定位置播放
     * @param msec
     */
    @Override
    public void seekTo(int msec) {
        if (isDebug()) {
            Log.d(TAG, "seekTo:" + msec + ",playbackState:" + isInPlaybackState());
        }
        // The position is recorded even when it cannot be applied yet, so onPrepared can apply it
        // later. While the player is playable the seek is sent at once, and onSeekComplete clears
        // the record.
        mSeekWhenPrepared = msec;
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * 停止播放,结束播放。释放媒体资源
     */
    @Override
    @SuppressLint("NewApi")
    public void stop() {
        if (mMediaPlayer != null) {
            if (isDebug()) {
                Log.d(TAG, "stop play");
            }
            // Unlike reset, this releases the MediaPlayer and sets it to null, so the next play
            // goes through tryPlayVideo with a new player; audio focus is given up as well.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
            sendStateMsg(MSG_STATE_CHANGED, STATE_IDLE, 0, "播放器重置");
            if (mContext != null) {
                AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        }
    }

    /**
     * 停止播放. 清空状态机' 播放错误'
     */
    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            if (isDebug()) {
                Log.d(TAG, "reset");
            }
            // Keeps the MediaPlayer object but returns it to idle, where it would need a new data
            // source; tryPlayVideo releases it and starts fresh in any case.
            mMediaPlayer.reset();
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
            sendStateMsg(MSG_STATE_CHANGED, STATE_IDLE, 0, "播放器重置");
        }
    }

    /**
     * 停止播放. 清空状态机' 播放错误'
     * 
     * @param clearTargetState
     *            用来确认是否保留
     */
    @SuppressLint("NewApi")
    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            if (isDebug()) {
                Log.d(TAG, "release(" + clearTargetState + ")");
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The state goes to idle even when no player existed; with clearTargetState false, the
        // target state is kept.
        mCurrentState = STATE_IDLE;
        if (clearTargetState) {
            mTargetState = STATE_IDLE;
        }
        // Sent on every call, including when there was no player to free.
        sendStateMsg(MSG_STATE_CHANGED, STATE_IDLE, 0, "播放器已销毁");
        // 释放系统App请求的audio focus
        if (mContext != null) {
            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * 释放播放器. 并将target state设为空闲
     */
    @Override
    public void destroy() {
        // Frees the player without posting a state message, then drops the network receiver
        // whether or not a player existed.
        if (mMediaPlayer != null) {
            if (isDebug()) {
                Log.d(TAG, "release()");
            }
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // 取消网络监听
        unregisterConnChangeReceiver();
    }
    
    /**
     * 判断是否正在播放
     */
    @Override
    public boolean isPlaying() {
        // Checking the state first keeps isPlaying from touching a null or unprepared player.
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * 是否为可播放状态, 错误、空闲和准备中状态不可播放
     * @return
     */
    @Override
    public boolean isInPlaybackState() {
        // True for the prepared, playing, paused and completed states.
        return (mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING);
    }
    

    /**
     * 是否为可运行暂停状态, 准备中/准备完成/播放中状态时不是
     * @return
     */
    @Override
    public boolean isPlayerRunPausing() {
        // With a player present this is true for error, idle, paused and completed. It is false
        // whenever mMediaPlayer is null, for example after stop.
        return (mMediaPlayer != null
                && mCurrentState != STATE_PREPARING
                && mCurrentState != STATE_PREPARED
                && mCurrentState != STATE_PLAYING);
    }

    /**
     * 是否为暂停状态
     * @return
     */
    @Override
    public boolean isPausing() {
        return (mMediaPlayer != null && mCurrentState == STATE_PAUSED);
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        // -1 stands for an unknown duration, before preparation or after an error.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        // A pending seek position takes priority over the player's real position. It stays set
        // until the seek completes or MEDIA_INFO_BUFFERING_END clears it, so a seek bar does not
        // jump back while the seek is still loading.
        if (mSeekWhenPrepared != 0) {
            return mSeekWhenPrepared;
        } else if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        // Returns 0 when no player is playable and no seek is pending.
        return 0;
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }
    
    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    /**
     * 获取音频会话ID
     * @return
     */
    @Override
    public int getAudioSessionId() {
        // With no session yet, a throwaway MediaPlayer is created only to obtain an id, which
        // tryPlayVideo then assigns to the next real player.
        if (mAudioSession == 0) {
            MediaPlayer tempPlayer = new MediaPlayer();
            mAudioSession = tempPlayer.getAudioSessionId();
            tempPlayer.release();
        }
        return mAudioSession;
    }

    /**
     * 获取缓冲位置
     */
    @Override
    public int getBufferedPosition() {
        // Example: a duration of 200000 ms at 25% gives 50000 ms. Before preparation getDuration
        // is -1, so this gives 0 for percentages below 100 and -1 at 100.
        return getDuration() * getBufferedPercentage() / 100;
    }
    
    /**
     * 获取缓冲百分比
     */
    @Override
    public int getBufferedPercentage() {
        return mCurrentBufferPercentage;
    }

    /**
     * 获取 原尺寸
     */
    @Override
    public void original() {
    }

    /**
     * 全屏/退出全屏
     */
    @Override
    public void full() {
        // Only an Activity can change orientation, so with any other context nothing happens and
        // isFullscreen stays as it is.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (isFullscreen) {
                // The screen mode is reported as a state change, so the listener sees
                // SCREEN_ORIGINAL or SCREEN_FULL through onPlayerStateChanged.
                sendStateMsg(MSG_STATE_CHANGED,SCREEN_ORIGINAL,0,"竖屏");
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullscreen = false;
            } else {
                sendStateMsg(MSG_STATE_CHANGED,SCREEN_FULL,0,"全屏");
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isFullscreen = true;
            }
        }
    }

    /**
     * 获取 4:3比例尺寸
     */
    @Override
    public void scale_4_3() {
        // TODO 待实现
    }

    /**
     * 获取 16:9比例尺寸
     */
    @Override
    public void scale_16_9() {
        // TODO 待实现
    }

    /**
     * 是否全屏
     */
    @Override
    public boolean isFullScreen() {
        // Only full() toggles this flag.
        return isFullscreen;
    }
    
    /**
     * 控制条点击处理
     */
    @Override
    public void onClick(View v) {
        if (mCommonCtrl != null) {
            // Taps on the view's parent go to the common control, which shows or hides the
            // controller.
            mCommonCtrl.onToggleControllerVisible(mController, null);
        }
    }

    /**
     * SurfaceHolder视图创建好之后触发
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isDebug()) {
            Log.d(TAG, "surfaceCreated--->");
        }
        if (holder != null) {
            mSurfaceHolder = holder;
            // Playback is restarted only if nothing is already playable. A surface recreated while
            // paused keeps its player, which is handed the new surface.
            if (!isInPlaybackState()) {
                tryPlayVideo();
            } else {
                mMediaPlayer.setDisplay(holder);
            }
            if (mController != null) {
                // Until a surface exists with a controller attached, canPause and both seek checks
                // return false.
                mCanSeekForward = true;
                mCanSeekBack = true;
                mCanPause = true;
                mController.setEnabled(true);
            }
        }
    }

    /**
     * SurfaceHolder上面有改变(创建或销毁时，尺寸有变化)都会触发
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (isDebug()) {
            Log.d(TAG, "surfaceChanged--->width:" + width + " height:" + height + " format:"
                    + format);
        }
        // Stored for onPrepared, which starts playback directly when the surface already matches
        // the video size.
        mSurfaceWidth = width;
        mSurfaceHeight = height;

        if (mController != null) {
            mController.show();
        }

        // 正在调用start()
        boolean isValidState = (mTargetState == STATE_PLAYING);
        // 视频尺寸为界面尺寸
        boolean hasValidSize = (mVideoWidth == width && mVideoHeight == height);
        // Playback starts here only when onPrepared has set the target to playing and the surface
        // now matches the video size, for example a 1280x720 video on a 1280x720 surface. Any
        // other change just records the size and shows the controller.
        if (isValidState && hasValidSize) {
            if (isDebug()) {
                Log.d(TAG, "surfaceChanged--->start() mTargetState : " + mTargetState);
            }
            if (!TextUtils.isEmpty(mVideoUri) && playerCfg.contains(mVideoUri)) { 
                // A position saved for this URI, for example 45000 ms, replaces the pending seek
                // and is sought before starting.
                mSeekWhenPrepared = playerCfg.getInt(mVideoUri, 0);
            }
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            switch (mCurrentState) {
            case STATE_ERROR:  // 错误状态
                if (isDebug()) {
                    Log.d(TAG, "Replay video --- reason : STATE_ERROR");
                }
                tryPlayVideo();
                break;
            case STATE_IDLE:   // 停止状态
                if (isDebug()) {
                    Log.d(TAG, "Replay video --- reason : STATE_IDLE");
                }
                tryPlayVideo();
                break;
            case STATE_PREPARED:   // 准备完成
                start();
                break;
            default:
                break;
            }
            
            // 对播放器封面的支持
            View playerCoverDefault = ((ViewGroup)mPlayerView.getParent()).findViewById(R.id.player_cover);
            // A view with id player_cover inside the player's parent is hidden once playback is
            // under way; if there is none, nothing is hidden.
            if (playerCoverDefault != null) {
                playerCoverDefault.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当播放器最小化或退后台播放时，调用。
     * 当恢复时也会调用surfaceChanged
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isDebug()) {
            if (mMediaPlayer != null) {
                Log.d(TAG, "surfaceDestroyed--->save play progress : "
                        + mMediaPlayer.getCurrentPosition() + "ms");
            }
        }
        // Clearing the holder keeps tryPlayVideo from starting until surfaceCreated supplies a new
        // one.
        mSurfaceHolder = null;
        
        // 设置记录播放进度配置
        if (IPlayer.Factory.isSavePlayProgress()) {
            // 首先判断要保存播放进度的视频路劲是否为空
            if (!TextUtils.isEmpty(mVideoUri) && mMediaPlayer != null) {
                // The position is saved under the URI so that onPrepared or surfaceChanged can
                // resume from it; commit writes synchronously.
                playerCfg.edit().putInt(mVideoUri, mMediaPlayer.getCurrentPosition())
                        .commit();
            }
        }
        
        // Pauses only while actually playing. A prepared or paused player is left as it is, and
        // surfaceCreated later hands it the new surface.
        if (isPlaying()) {
            pause(); // 这里的暂停是指，与activity保持同步
        }
    }

    /**
     * 
     * 缓冲更新监听器
     * 
     * @param percent
     *            0-100，即：0%-100%
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (isDebug()) {
            Log.d(TAG, "onBufferingUpdate--->" + percent + "%");
        }
        // Only stored here; getBufferedPosition and getBufferedPercentage read it.
        mCurrentBufferPercentage = percent;
    }
    
    /**
     * 播放完毕，状态修改为播放完毕，进度条变为结束时间
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isDebug()) {
            Log.d(TAG, "onCompletion--->play completed");
        }
        // The completed state still counts as playable, so a later toggle can seek to 0 and
        // restart the same player.
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        sendStateMsg(MSG_STATE_CHANGED, STATE_PLAYBACK_COMPLETED, 0, "媒体播放完成");
        // A finished video has no resume point, so its saved position is removed.
        playerCfg.edit().remove(mVideoUri).commit();
    }
    
    /**
     * 错误提示
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The error state makes isInPlaybackState false, so getDuration returns -1 and the next
        // toggle retries through tryPlayVideo.
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        errInfo = "onError(" + what + "," + extra + ")";
        if (isDebug()) {
            Log.e(TAG, errInfo);
        }
        
        // The message is built from a prefix chosen by what and a suffix chosen by extra. For
        // example, MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO gives the unknown-error prefix followed
        // by the IO-error text.
        switch (what) { 
        case -38:
            errInfo = "播放器未准备好:";
            break;
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            errInfo = "播放器已销毁，请重新初始化:";
            break;
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            errInfo = "未知错误:";
            break;
        default:
            errInfo = "没有此错误的描述:";
            break;
        }
        
        switch (extra) {
        case MediaPlayer.MEDIA_ERROR_IO:
            errInfo += "IO错误";
            break;
        case MediaPlayer.MEDIA_ERROR_MALFORMED:
            errInfo += "非标准编码格式";
            break;
        case Integer.MIN_VALUE: // MEDIA_ERROR_SYSTEM
            errInfo += "底层系统错误";
            break;
        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
            errInfo += "播放器处理超时";
            break;
        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            errInfo += "不支持的编解码";
            break;
        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
            errInfo += "流视频及其容器不能有效播放，视频索引不在文件头部。";
            break;
        default:
            errInfo += "没有此错误的描述";
            break;
        }
        if (isDebug()) {
            Log.e(TAG, errInfo);
        }
        
        sendStateMsg(MSG_ERROR, what, extra, errInfo);
        // Returning true tells MediaPlayer the error was handled, so onCompletion is not called
        // for it.
        return true;
    }

    /**
     * 播放器信息处理
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        playerInfo = "onInfo--->what:" + what + " extra:" + extra;
        if (isDebug()) {
            Log.i(TAG, playerInfo);
        }
        
        switch (what) {
        case MediaPlayer.MEDIA_INFO_UNKNOWN:
            playerInfo = "未指定播放器信息";
            break;
        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
            playerInfo = "音视频交叉错误";
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            playerInfo = "缓冲结束";
            // The end of buffering is taken to mean the pending seek has landed. The seek position
            // is dropped and the saved progress removed, so getCurrentPosition reads the player
            // again.
            mSeekWhenPrepared = 0;
            playerCfg.edit().remove(mVideoUri).commit();
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            playerInfo = "开始缓冲...";
            break;
        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
            playerInfo = "元数据更新";
            break;
        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
            playerInfo = "视频不可被切换进度";
            break;
        case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
            playerInfo = "读取字幕超时";
            break;
        case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
            playerInfo = "MediaPlayer框架不支持副标题音轨";
            break;
        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            playerInfo = "视频开始渲染";
            break;
        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
            playerInfo = "视频解码慢，音频正常，音视频播放不同步";
            break;
        // Codes not listed keep the raw what/extra text built above.
        default:
            break;
        }
        if (isDebug()) {
            Log.i(TAG, playerInfo);
        }
        // Every info code is posted, but handleEvent forwards only rendering start and buffering
        // start and end.
        sendStateMsg(MSG_INFO, what, extra, playerInfo);
        return true; // true if the method handled the info
    }
    
    /**
     * 开始播放视频, 自动seek到指定位置,初始化视频框大小,以及控制器
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (isDebug()) {
            Log.d(TAG, "onPrepared--->");
        }
        mCurrentState = STATE_PREPARED;
        // The target is set to playing unconditionally, so each size branch below reaches start().
        mTargetState = STATE_PLAYING;
        Message msg = Message.obtain();
        msg.what = MSG_PLAYER_READY;
        // A second ready notification, this one sent for each prepared media.
        sendMessage(msg);
        
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        
        if (isDebug()) {
            Log.d(TAG, "onPrepared--->width:" + mVideoWidth + " height:" + mVideoHeight);
        }

        // A saved position for this URI replaces any pending seek. When one is present it is
        // sought before starting; for example, a saved 45000 ms resumes at 45 seconds.
        if (!TextUtils.isEmpty(mVideoUri) && playerCfg.contains(mVideoUri)) {
            mSeekWhenPrepared = playerCfg.getInt(mVideoUri, 0);
        }
        int seekToPosition = mSeekWhenPrepared;
        if (seekToPosition != 0) {
            seekTo(seekToPosition);
        }
        // A zero width or height means the video size is not known, and playback then starts
        // without resizing the view.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            if (mPlayerView != null) {
                // Asks the view to take the video's own size.
                mPlayerView.setFixedSize(mVideoWidth, mVideoHeight);
            }
            if (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {
                // We didn't actually change the size (it was already at the
                // size
                // we need), so we won't get a "surface changed" callback, so
                // start the video here instead of in the callback.
                if (mTargetState == STATE_PLAYING) {
                    start();
                    if (mController != null) {
                        mController.show();
                    }
                } else if (!isPlaying()
                        && (seekToPosition != 0 || getCurrentPosition() > 0)) {
                    if (mController != null) {
                        mController.show(0);
                    }
                }
            } else {
                if (mTargetState == STATE_PLAYING) {
                    // 视频框大小不为界面尺寸
                    start();
                }
            }
        } else {
            if (mTargetState == STATE_PLAYING) {
                // 视频尺寸未知
                start();
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (isDebug()) {
            Log.d(TAG, "onSeekComplete--->");
        }
        // As at MEDIA_INFO_BUFFERING_END, which a local file never sends.
        mSeekWhenPrepared = 0;
        // Because the saved progress is removed after a seek, a resume point is used only once.
        playerCfg.edit().remove(mVideoUri).commit();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (isDebug()) {
            Log.d(TAG, "onVideoSizeChanged--->width:" + width + " height:" + height);
        }

        // The size is read from the player rather than from the callback arguments; zero sizes
        // leave the view's size alone.
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        if (mVideoWidth != 0 && mVideoHeight != 0 && mPlayerView != null) {
            mPlayerView.setFixedSize(mVideoWidth, mVideoHeight);
        }
    }
    
    /* ---------------------------------------------------------------------- */
    /*                            Event Notification                          */
    /* ---------------------------------------------------------------------- */
    
    void sendStateMsg(int msgWhat, int arg1, int arg2, Object obj) {
        // obtainMessage takes a pooled Message aimed at this Handler, and sendMessage queues it.
        // Listener calls therefore happen later on this Handler's looper, not inside the
        // MediaPlayer callback.
        Message msg = obtainMessage(msgWhat);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj; 
        sendMessage(msg);
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            handleEvent(msg);
        }
    }
    
    void handleEvent(Message msg) {
        // With no listener set, events are dropped, not kept.
        if (mListener != null) {
            switch (msg.what) {
            case MSG_PLAYER_READY:  // 播放器就绪
                mListener.onPlayerReady();
                break;
            case MSG_STATE_CHANGED:  // 状态变化
                mListener.onPlayerStateChanged(msg.arg1);
                break;
            case MSG_INFO:  // 播放器信息
                // Only these three info codes reach the listener; the rest stop here.
                switch (msg.arg1) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mListener.onPlayerRenderingStart();
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mListener.onPlayerBufferStart();
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mListener.onPlayerBufferEnd();
                    break;
                }
                break;
            case MSG_ERROR:  // 播放器错误
                mListener.onPlayerError(msg.arg1, msg.arg2);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 全屏时返回键退出全屏
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only in full screen, where it returns to portrait; otherwise false lets
        // the default back handling run.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen()) {
            full();
            handled = true;
        }
        return handled;
    }
    
    /* ---------------------------------------------------------------------- */
    /*                           NetworkChange Notification                   */
    /* ---------------------------------------------------------------------- */
    
    /**
     * 注册系统网络环境改变广播
     */
    private void registerConnChangeReceiver() {
        if (isDebug()) {
            Log.i(TAG, "register receiver android.net.conn.CONNECTIVITY_CHANGE");
        }

        // An existing receiver object is reused.
        if (mConnChangeReceiver == null) {
            mConnChangeReceiver = new ConnChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        
        if (mContext != null) {
            // Registration happens only with internet permission, and nothing is registered
            // without a context.
            if (WePlayerNetUtils.hasInternetPermission(mContext)) {
                mContext.registerReceiver(mConnChangeReceiver, filter);
            }
        }
    }
    
    /**
     * 取消系统网络环境改变广播
     */
    private void unregisterConnChangeReceiver() {
        if (isDebug()) {
            Log.i(TAG, "unregister receiver android.net.conn.CONNECTIVITY_CHANGE");
        }
        // Only a receiver that registerConnChangeReceiver registered, i.e. with internet permission.
        if (mContext != null && mConnChangeReceiver != null
                && WePlayerNetUtils.hasInternetPermission(mContext)) {
            mContext.unregisterReceiver(mConnChangeReceiver);
        }
        // Set to null so that a second destroy does not unregister again.
        mConnChangeReceiver = null;
    }
    
    /**
     * 切换移动网络提示
     */
    public void showMobileNetHint() {
        if (isDebug()) {
            Log.d(TAG, "before isMobileNet:" + isMobileNet + " | isShowMobileNetHint:" + isShowMobileNetHint);
        }
        // 切换到移动网络时需要提示
        // 如果从有网络到无网络，需要将重置“已经弹出移动网络提示”标志位
        if (mContext != null && WePlayerNetUtils.isNetworkAvailable(mContext)) {
            // 默认值非移动网络，这里直接判断网络环境就行
            if (WePlayerNetUtils.isMobileNetwork(mContext)) {
                // Example: a switch from Wi-Fi to mobile sets isMobileNet and, since no hint has
                // shown yet, shows the toast and sets isShowMobileNetHint. A further mobile change
                // shows nothing, and a switch to Wi-Fi or a loss of network clears both flags, so
                // the next switch to mobile shows the toast again.
                isMobileNet = true;
            } else {
                isShowMobileNetHint = false;
                isMobileNet = false;
            }
            if (!isShowMobileNetHint && isMobileNet) {
                isShowMobileNetHint = true; // 只弹出一次
                Toast.makeText(mContext, R.string.mobile_net_hint, Toast.LENGTH_LONG).show();
            }
        } else {
            isShowMobileNetHint = false;
            isMobileNet = false;
        }
        if (isDebug()) {
            Log.d(TAG, "after isMobileNet:" + isMobileNet + " | isShowMobileNetHint:" + isShowMobileNetHint);
        }
        
    }
    
    /**
     * 网络连接变化处理器<br>
     * 已实现：android.net.conn.CONNECTIVITY_CHANGE
     */
    protected class ConnChangeReceiver extends BroadcastReceiver {
        
        /**
         * Holds only the action of the latest broadcast.
         */
        private String action;

        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断网络连接变化有两种情况：1、MobileNet->WifiNet 2、MobilNet->MobileNet(MobileNet过渡)
            action = intent.getAction();
            // The hint is checked again on a connectivity change only when the factory enables
            // mobile-network hints, the same switch that tryPlayVideo checks.
            if (IPlayer.Factory.hasMobileNetHint()
                    && TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (isDebug()) {
                    Log.d(TAG, "ConnChangeReceiver onReceive---> The connection is changed!");
                }
                showMobileNetHint();
            }
        }
    }
}
