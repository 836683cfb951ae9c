/*
 * Shows one level fragment at a time in a single container. Every fragment is kept in a
 * SparseArray keyed by its root id, and the one on screen is tracked. onCreate first reads the
 * container id, then sets the layout (which runs initView), then calls initFragment only while no
 * fragments are stored. Back presses ask the current fragment for its previous one and swap it in,
 * or finish the activity when there is none. onChange is called after every add or replace.
 */
package com.ixdarix.unique.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

public abstract class BaseLevelFragmentACT extends FragmentActivity {
	protected AbstractLevelFragment currentFragment;
	/**
	 * Holds one entry per root id. Storing a fragment whose id is already present replaces the
	 * earlier entry.
	 */
	protected SparseArray<AbstractLevelFragment> states = new SparseArray<>();
	protected abstract void initFragment();
	protected abstract void initView();
	public abstract  int getRootContentId();
	public abstract int preContentView();
	/**
	 * Used as the container view id by add and replace, so it must be set before either runs.
	 */
	private int rootContentId;

	public void putFragment(AbstractLevelFragment fragment){
		states.put(fragment.getRootId(), fragment);
	}

	@Override
	public void onBackPressed(){
		AbstractLevelFragment fragment = null;

		if(currentFragment != null){
			fragment = currentFragment.getPrevious();
		}

		if(fragment == null){
			finishActivity();
		}else{
			replace(fragment);
		}
	}

	protected void finishActivity() {
		BaseLevelFragmentACT.this.finish();
	}


	@Override
	protected void onCreate(Bundle state){
		super.onCreate(state);
		// Read before setContentView so that initView and initFragment can already place fragments
		// in the container.
		rootContentId = getRootContentId();
		setContentView(preContentView());
		if(states.size() == 0){
			initFragment();
		}
	}

	@Override
	public void setContentView(int layoutResID){
		// Every call, including the one from onCreate, runs initView right after the layout is
		// set.
		super.setContentView(layoutResID);
		initView();
	}

	public void add(AbstractLevelFragment fragment){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(rootContentId, fragment);
		// Uses commit, which throws if the activity state is already saved. replace below
		// tolerates that by allowing state loss.
		ft.commit();
		currentFragment = fragment;
		states.put(fragment.getRootId(), fragment);
		onChange(fragment.getRootId());
	}


	public void replace(AbstractLevelFragment fragment){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(rootContentId, fragment);
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
		states.put(fragment.getRootId(), fragment);
		onChange(fragment.getRootId());
	}


	/**
	 * Does nothing for an unknown id. It neither removes the map entry nor changes
	 * currentFragment.
	 */
	public void remove(int rootId){
		if(states.get(rootId) != null){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(states.get(rootId));
			ft.commit();
		}
	}

	/**
	 * Choosing the level already shown refreshes it instead of replacing it. Any other id is
	 * looked up in states, so it must have been stored by putFragment, add or replace beforehand.
	 */
	public void replace(int rootId){
		if(currentFragment != null && currentFragment.getRootId() == rootId){
			currentFragment.onRefresh();
		}else{
			replace(states.get(rootId));
		}
	}

	public void onChange(int rootId){

	}

	public void appExit() {

	}
}
