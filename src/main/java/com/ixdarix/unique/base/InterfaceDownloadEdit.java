package com.ixdarix.unique.base;

public interface InterfaceDownloadEdit {
	boolean getStatus();//下载状态
	void onEdit();//开始编辑
	void onComplete();//完成编辑
}
