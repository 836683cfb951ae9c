/*
 * Modal progress dialog with a custom style and layout, centred and fully opaque, that ignores
 * touches outside it. setOnBackClickEable decides whether the back key may cancel it.
 */
package com.ixdarix.unique.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixdarix.unique.R;

public class MyProgressBarDialog extends Dialog {

	private LayoutInflater inflater;
	private boolean eable = true;

	@SuppressLint("InflateParams")
	public MyProgressBarDialog(Context context) {
		super(context, R.style.style_dialog_progessbar);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.layout_progress, null);
		setContentView(layout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.alpha = 1.0F;
		getWindow().setAttributes(params);
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true marks the back key as handled, so the dialog stays open. With
				// eable true, the default, it returns false and the default back handling cancels
				// the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return !eable;
				} else {
					return false;
				}
			}
		});
	}

	public void setOnBackClickEable(boolean enbale) {
		eable = enbale;
	}
}
