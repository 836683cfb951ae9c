// Stand-in for the Umeng update service (not rebuilt): the update dialog's buttons.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
