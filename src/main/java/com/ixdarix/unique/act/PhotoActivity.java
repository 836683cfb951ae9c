/*
 * Lets the user replace their head picture. One button opens the camera and the other opens the
 * gallery. onActivityResult writes the returned image to head.jpg in the app's external cache,
 * then hands that path and the signed-in user's id to SendQuestion. The screen finishes itself
 * from SendQuestion's close listener. If saving fails, a toast is shown, nothing is sent and the
 * screen stays open.
 */
package com.ixdarix.unique.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.sendpicture.SendQuestion;
import com.ixdarix.unique.util.PhotoTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description 修改头像: take a picture or pick one from the gallery; it is saved to a file and
 *              uploaded as the user's photo, and the screen closes when the upload ends.
 */
public class PhotoActivity extends Activity {
	private static final int REQUEST_TAKE = 1;
	private static final int REQUEST_PICK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog_photo);
		findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera is started only when an SD card is present; otherwise a toast says
				// there is none.
				if (PhotoTools.hasSdcard()) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
				} else {
					Toast.makeText(PhotoActivity.this, "没有SD卡", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.btn_photos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pick.setType("image/*");
				startActivityForResult(pick, REQUEST_PICK);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker, or one that returned no intent, ends here with nothing
		// saved or sent.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Every pick writes to the same file name, so only the latest picture is kept.
		File file = new File(getExternalCacheDir(), "head.jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			// Without an output URI the camera returns only a small bitmap in the "data" extra,
			// which is compressed here to JPEG at quality 90.
			if (requestCode == REQUEST_TAKE) {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				// A gallery pick returns a content URI. Its bytes are copied unchanged in 4 KB
				// blocks, so the file keeps the picked image's own format.
				InputStream in = getContentResolver().openInputStream(data.getData());
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			out.close();
		} catch (Exception e) {
			// Any exception, including a missing "data" bitmap, lands here and skips the upload.
			Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
			return;
		}
		SendQuestion sendQuestion = new SendQuestion();
		sendQuestion.setSendCloseOnListener(new SendQuestion.SendCloseOnListener() {
			@Override
			public void close() {
				finish();
			}
		});
		// The user is read from the application without a check, so a signed-in user is required
		// here.
		sendQuestion.send(this, UniqueApplication.mApplication.user.getUserid(), file.getPath());
	}
}
