// Stand-in for the Umeng update service (not rebuilt): the update download's steps.
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result, String file);

	void OnDownloadStart();

	void OnDownloadUpdate(int progress);
}
