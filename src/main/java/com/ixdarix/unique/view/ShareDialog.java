/*
 * Builds an untitled dialog anchored to the screen bottom, full width and as tall as its content,
 * fills its grid with four share targets and shows it from the constructor, so callers attach
 * listeners to a dialog that is already visible. Each cell is filled by a SimpleAdapter that maps
 * an item's image id and name to the cell's image and text views. The dialog stays owned by this
 * object, and dismiss closes it.
 */
package com.ixdarix.unique.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.ixdarix.unique.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The share choices at the bottom of the screen, shown as soon as it is made. Each item is a map
 * with "ItemImage" and "ItemText" (the platform's name).
 */
public class ShareDialog {
	/**
	 * IMAGES and NAMES are parallel arrays: index i gives cell i's picture and label, so an item
	 * click at position i means the i-th entry, and both must keep the same length and order.
	 */
	private static final int[] IMAGES = { R.drawable.share_sina, R.drawable.share_wechat,
			R.drawable.share_wechat_moments, R.drawable.share_qq };
	private static final String[] NAMES = { "新浪微博", "微信好友", "微信朋友圈", "QQ" };

	private final Dialog dialog;
	private final GridView gridView;

	public ShareDialog(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.share_dialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The width fills the screen while the height wraps the grid and the cancel button.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < NAMES.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", IMAGES[i]);
			item.put("ItemText", NAMES[i]);
			items.add(item);
		}
		gridView = (GridView) dialog.findViewById(R.id.share_gridView);
		gridView.setAdapter(new SimpleAdapter(context, items, R.layout.share_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.imageView1, R.id.textView1 }));
		dialog.show();
	}

	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		// The cancel button belongs to the dialog's own layout, so it is looked up through the
		// dialog rather than through an activity.
		dialog.findViewById(R.id.share_cancel).setOnClickListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
