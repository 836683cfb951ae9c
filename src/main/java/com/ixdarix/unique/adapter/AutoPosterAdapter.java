package com.ixdarix.unique.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdarix.unique.entry.PostersInfo;
import com.ixdarix.unique.jakewharton.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义广告栏轮播的子项适配器
 */
@SuppressWarnings("deprecation")
public class AutoPosterAdapter extends RecyclingPagerAdapter{
	/**
	 * Fields are read by ViewHolder. layoutParams is as high as the poster with the (Context, int)
	 * constructor, else as high as the page.
	 */
	private int mPosterHeight;
	private Context mContext;
	private List<PostersInfo> posters;
	private int size;
	private boolean isInfiniteLoop;
	private Gallery.LayoutParams layoutParams;
	private DisplayImageOptions mOptions;
	public AutoPosterAdapter(Context context, List<PostersInfo> posters){
		super();
		// A null list becomes an empty list, so size() and get() below have a list to work on.
		posters = posters == null ? new ArrayList<PostersInfo>() :posters;
		this.mContext = context;
		this.posters = posters;
		this.size = this.posters.size() ;
		isInfiniteLoop = false;
		this.layoutParams = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	public AutoPosterAdapter(Context context, int posterHeight){
		this.mContext = context;
		this.isInfiniteLoop = false;
		this.mPosterHeight = posterHeight;
		this.layoutParams = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPosterHeight);
	}
	/**
	 * 更新数据
	 * @param posters
	 */
	public void setData(List<PostersInfo> posters){
		this.posters = posters == null ? new ArrayList<PostersInfo>() : posters;
		this.size = this.posters.size();
	}
	/**
	 * When not looping, two extra pages are added: one before the first poster and one after the
	 * last (see getView). With no posters there are no pages.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : (posters.isEmpty() ? 0 : posters.size()+2);
	}
	
	/**
	 * get really position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// Maps a large page index back into the list. Example: size 3, position 7 gives 1.
		return isInfiniteLoop ? position % size : position;
	}

	/**
	 * With 3 posters getCount is 5, and pages 0 to 4 show items 2, 0, 1, 2, 0.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		
		// the first and last pages mirror the opposite end of the list
		if(isInfiniteLoop) position = getPosition(position);
		else if(position==0) position = posters.size()-1;
		else if(position==posters.size()+1) position = 0;
		else position = position -1;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// The ImageView itself is the page. The holder rides on its tag, so a recycled page
			// finds it again.
			convertView = holder.imageView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.displayImage(position);
		// The listener is set on every bind, so a recycled page reports the item it now shows.
		holder.setOnClickListener(position);
		return convertView;
	}
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public AutoPosterAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
	private class ViewHolder  {
		
		ImageView imageView;
		public ViewHolder() {
			super();
			this.imageView = new ImageView(mContext);
			this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			this.imageView.setLayoutParams(layoutParams);
		}
		public void displayImage(int position){
			ImageLoader.getInstance().displayImage(posters.get(position).getImagepath(), imageView);
		}
		public void setOnClickListener(final int position){
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(mContext, "点击海报"+(position+1), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
