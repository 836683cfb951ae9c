package com.pelmetor.libweplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.pelmetor.libweplayer.core.IPlayer;

/**
 * The surface a WePlayer renders into; its parent holds the controller. The player's flags are set
 * here before initPlayer creates the player.
 */
public class WePlayerView extends SurfaceView {

	public WePlayerView(Context context) {
		this(context, null);
	}

	public WePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setDebug(boolean debug) {
		IPlayer.Factory.setDebug(debug);
	}

	public void setSavePlayProgress(boolean save) {
		IPlayer.Factory.setSaveProgress(save);
	}

	public void setHasMobileNetHint(boolean hint) {
		IPlayer.Factory.setHasMobileNetHint(hint);
	}

	/** Creates the player for this view's screen and binds it to this view and the controller. */
	public IPlayer initPlayer(ControllerBase controller, IPlayer.Listener listener) {
		IPlayer player = IPlayer.Factory.newInstance(getContext());
		player.setListener(listener);
		player.initPlayer(this, controller);
		return player;
	}

	public void setFixedSize(int width, int height) {
		getHolder().setFixedSize(width, height);
		requestLayout();
	}
}
