/*
 * Fetches the chapter list of one course in the background. ChapterUser.getList receives the
 * stored course id, and the BaseChapterInfo is handed to SystemUtil.SendMSG under
 * MSG_GET_CHAPTERLIST with the first Handler passed to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ChapterUser;
import com.ixdarix.unique.entry.BaseChapterInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class ChapterAsy extends AsyncTask<Handler, Object, Object>{

	private Context mContext;
	
	private String courseid;
	
	public ChapterAsy(Context context,String courseid) {
		super();
		mContext = context;
		this.courseid=courseid;
	}

	/**
	 * execute needs at least one Handler, and only params[0] is read. The null return value is
	 * never meaningful.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			ChapterUser chapterUser = new ChapterUser(mContext);
			BaseChapterInfo baseChapter = chapterUser.getList(courseid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_CHAPTERLIST, baseChapter);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], 101, e
					.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}

}
