package com.ixdarix.unique.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

/**
 * A tab of BaseLevelFragmentACT, known there by its root id. Its view is made by initView(inflater),
 * injected, finished by initView(view), then filled by initData.
 */
public abstract class AbstractLevelFragment extends Fragment {
	protected Context context;
	private int rootId;

	protected abstract View initView(LayoutInflater inflater);

	protected abstract void initView(View view);

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void release();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = initView(inflater);
		ViewUtils.inject(this, view);
		initView(view);
		initData(savedInstanceState);
		return view;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	public Context getContext() {
		return getActivity();
	}

	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	public int getRootId() {
		return rootId;
	}

	/** The tab that Back returns to; none, so Back leaves the screen. */
	public AbstractLevelFragment getPrevious() {
		return null;
	}

	/** Called when the tab that is showing is chosen again. */
	public void onRefresh() {
	}
}
