// Stand-in for the Umeng update service (not rebuilt): the check's answer.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
