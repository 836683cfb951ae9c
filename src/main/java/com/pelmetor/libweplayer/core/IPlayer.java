package com.pelmetor.libweplayer.core;

import android.content.Context;

import com.pelmetor.libweplayer.core.impl.WePlayer;
import com.pelmetor.libweplayer.ui.ControllerBase;
import com.pelmetor.libweplayer.ui.WePlayerView;

/**
 * 用法:
 * 
 * <pre>
 * 1. 调用 {@link Factory#newInstance(Context)}函数,新建一个{@link IPlayer}对象.
 * 2. 调用 {@link IPlayer#startPlay(String, String)}播放视频资源.
 * 3. 调用 {@link #switchPauseResume()}进行播放,暂停的切换.
 * 4. 调用 {@link #seekTo(int)} 调节进度条进度.
 * 5. 程序退出,释放资源时,调用 {@link IPlayer#destroy()}销毁播放器资源.
 * </pre>
 */
public interface IPlayer extends IPlayerScreen {

	/**
	 * Callbacks are set through setListener. onPlayerStateChanged receives one STATE_* value:
	 * STATE_ERROR (-1), or STATE_IDLE (0) through STATE_PLAYBACK_COMPLETED (5). onPlayerError
	 * passes the what and extra codes of the error.
	 */
	public interface Listener {

		/**
		 * Callback when beginning buffering or data should be read <br>
		 * see also {@link android.media.MediaPlayer#MEDIA_INFO_BUFFERING_START}
		 */
		public void onPlayerBufferStart();

		/**
		 * Callback when there is enough buffered data to start playing <br>
		 * see also {@link android.media.MediaPlayer#MEDIA_INFO_BUFFERING_END}
		 */
		public void onPlayerBufferEnd();

		/**
		 * Callback when video rendering starts <br>
		 * see also {@link android.media.MediaPlayer#MEDIA_INFO_VIDEO_RENDERING_START}
		 */
		public void onPlayerRenderingStart();

		/**
		 * Callback to be invoked when the player initialize success(all the related codec initialize) <br>
		 * 当播放器准备好需要使用的解码器已经初始化成功时,会调用此回调.
		 */
		public void onPlayerReady();

		/**
		 * Callback to be invoked when the player state changed <br>
		 * 
		 * 播放器状态机发生变化以后的回调:
		 * 
		 * <pre>
		 * 	@link #STATE_ERROR
		 *  @link #STATE_IDLE
		 *  @link #STATE_PREPARING
		 *  @link #STATE_PREPARED
		 *  @link #STATE_PLAYING
		 *  @link #STATE_PAUSED    
		 *  @link #STATE_PLAYBACK_COMPLETED
		 * </pre>
		 * 
		 * @param state
		 */
		public void onPlayerStateChanged(int state);

		/**
		 * Callback to be invoked when there has been an error during an asynchronous operation
		 * <br>
		 * 当播放器播放出错，会调用此回调函数 <br>
		 * 
		 * <b>异常发生,播放器会停止播放,停止组件运行;如果需要继续播放,需要重新调用 {@link IPlayer#startPlay(String, String)}</b>
		 * <br>
		 * 
		 * @param what
		 *            异常实际的错误码:
		 * 
		 *            <pre>
		 * 
		 * <b>错误分类 - "Android MediaPlayer的错误"</b>:<br>
		 * see {@link android.media.MediaPlayer#MEDIA_ERROR_SERVER_DIED}
		 * see {@link android.media.MediaPlayer#MEDIA_ERROR_IO}
		 * see {@link android.media.MediaPlayer#MEDIA_ERROR_MALFORMED}
		 * see {@link android.media.MediaPlayer#MEDIA_ERROR_UNKNOWN}
		 * see {@link android.media.MediaPlayer#MEDIA_ERROR_UNSUPPORTED}
		 * see {@link android.media.MediaPlayer#MEDIA_ERROR_TIMED_OUT}
		 * </pre>
		 * @param extra
		 *            额外信息
		 */
		public void onPlayerError(int what, int extra);
	}

	// / 播放器消息码: 通知信息
	public static final int MSG_INFO = 3;
	// / 播放器消息码: 状态机发生变化
	public static final int MSG_STATE_CHANGED = 2;
	// / 播放器消息码: 播放器准备完毕
	public static final int MSG_PLAYER_READY = 1;

	/**
	 * 播放器消息码: 错误
	 */
	public static final int MSG_ERROR = 4;

	// / 播放器状态扭转：错误状态
	public static final int STATE_ERROR = -1;
	// / 播放器状态扭转：空状态
	public static final int STATE_IDLE = 0;

	// / 播放器状态扭转：资源准备中
	public static final int STATE_PREPARING = 1;
	// / 播放器状态扭转：资源准备就绪
	public static final int STATE_PREPARED = 2;
	// / 播放器状态扭转：播放中
	public static final int STATE_PLAYING = 3;
	// / 播放器状态扭转：暂停状态
	public static final int STATE_PAUSED = 4;
	// / 播放器状态扭转：播放完成
	public static final int STATE_PLAYBACK_COMPLETED = 5;

	/**
	 * 工厂方法，新建播放器对象.<br>
	 * 
	 * 调用 {@link IPlayer#destroy()}销毁播放器资源.<br>
	 */
	public final static class Factory {
		/**
		 * Holds only static members, so it is never instantiated.
		 */
		private Factory() {
		}

		/**
		 * Every call builds a new WePlayer and nothing is cached. Each returned player is owned by
		 * the caller and must be released with destroy.
		 */
		public static IPlayer newInstance(Context context) {
			return new WePlayer(context);
		}

		/**
		 * These flags are static, so every player in the process shares them. They cannot be set
		 * per instance. Progress saving is on by default.
		 */
		private static boolean isSavePlayProgress = true;
		/**
		 * Debug logging is off unless setDebug(true) is called.
		 */
		private static boolean isDebug = false;

		/**
		 * 是否显示调试log
		 * 
		 * @param isDebug
		 */
		public static void setDebug(boolean isDebug) {
			Factory.isDebug = isDebug;
		}

		/**
		 * Reads the shared static flag, so the last value set by any caller wins.
		 */
		public static boolean isDebug() {
			return isDebug;
		}

		/**
		 * 是否保存播放进度
		 * 
		 * @param isSaveProgress
		 */
		public static void setSaveProgress(boolean isSaveProgress) {
			// Turning this off affects all players, not only the one being configured.
			Factory.isSavePlayProgress = isSaveProgress;
		}

		public static boolean isSavePlayProgress() {
			return isSavePlayProgress;
		}

		/**
		 * The mobile network hint is off by default. Like the other flags, it is process-wide.
		 */
		private static boolean hasMobileNetHint = false;

		public static void setHasMobileNetHint(boolean hasMobileNetHint) {
			Factory.hasMobileNetHint = hasMobileNetHint;
		}

		public static boolean hasMobileNetHint() {
			return hasMobileNetHint;
		}

	}

	/**
	 * 调用此函数，销毁播放器资源.<br>
	 */
	public abstract void destroy();

	/**
	 * <p>
	 * Starts or resumes playback.
	 * </p>
	 * <br>
	 *  1. 播放指定资源<br>
	 *  2. 更新play_info(标题时长等)<br>
	 *  3. {@link Listener#onPlayerReady()}: 播放器准备好<br>
	 *  4. {@link Listener#onPlayerStateChanged(int)}: 播放状态转化为 {@link #STATE_PLAYING} <br>
	 * 
	 * @param url
	 *            资源地址
	 * @param title
	 *            资源标题
	 */
	public abstract void startPlay(String url, String title);

	/**
	 * <p>
	 * Set player listener
	 * </p>
	 * 
	 * @param playerListener
	 */
	public abstract void setListener(Listener playerListener);

	/**
	 * <p>
	 * Is the player in a valid running state(ready|started)
	 * </p>
	 */
	public abstract boolean isInPlaybackState();

	/**
	 * <p>
	 * Get current playing position
	 * </p>
	 */
	public abstract int getCurrentPosition();

	/**
	 * <p>
	 * Get the total length of the video
	 * </p>
	 */
	public abstract int getDuration();

	/**
	 * @see android.media.MediaPlayer#canPause()
	 */
	public abstract boolean canPause();

	/**
	 * @see android.media.MediaPlayer#canSeekBackward()
	 */
	public abstract boolean canSeekBackward();

	/**
	 * @see android.media.MediaPlayer#canSeekForward()
	 */
	public abstract boolean canSeekForward();

	/**
	 * {@link android.media.MediaPlayer#getAudioSessionId()}
	 */
	public abstract int getAudioSessionId();

	/**
	 * 切换播放与暂停.<br>
	 * 
	 * @see IPlayer#STATE_PAUSED<br>
	 */
	public abstract void switchPauseResume();

	/**
	 * Seeks to specified time position.
	 * 
	 * @param miliseconds
	 *            the offset in milliseconds from the start to seek to
	 */
	public abstract void seekTo(int miliseconds);

	/**
	 * Stops playback after playback has been stopped or paused.
	 * 
	 * 停止播放器<br>
	 * 1. 重置状态机 <br>
	 * 2. 停止所有播放行为 <br>
	 * 
	 */
	public abstract void stop();

	/**
	 * Resets the player to its uninitialized state.
	 */
	public abstract void reset();

	/**
	 * 播放器是否处于播放状态<br>
	 * 
	 * @see IPlayer#STATE_PLAYING<br>
	 */
	public abstract boolean isPlaying();

	/**
	 * 播放器是否处于暂停状态(且用户一定不是直接手动暂停)<br>
	 * 此种情况不是用户手点暂停的,一般是由于其他原因导致播放暂停，比如前台播放器切到后台，停止播放，从后台切到前台，继续播放<br>
	 * 这种播放器状态：IPlayer#STATE_PAUSED && getCurrentPosition() > 0 并且用户不是手点暂停，表现为暂停状态<br>
	 */
	public abstract boolean isPlayerRunPausing();

	/**
	 * 播放器是否暂停状态<br>
	 * 
	 * @see IPlayer#STATE_PAUSED<br>
	 */
	public abstract boolean isPausing();

	/**
	 * 初始化播放器，绑定播放器View与播放控制器.
	 * 
	 * @param playerView
	 * @param playerControlView
	 */
	public abstract void initPlayer(WePlayerView playerView,
			ControllerBase playerControlView);


	/** Whether the player logs its steps (IPlayer.Factory.isDebug()). */
	public abstract boolean isDebug();

	/** The buffered position in ms. */
	public abstract int getBufferedPosition();

	/** How much of the video is buffered, 0..100. */
	public abstract int getBufferedPercentage();

}
