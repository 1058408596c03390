/*
 * Shows a fixed list of page views in a ViewPager. Each page view is added at index 0 when
 * instantiated, returned as its own key, and removed by position when destroyed.
 */
package com.cylalix.cz.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SimplePagerAdapter extends PagerAdapter {

	private List views;

	public SimplePagerAdapter(List viewlists) {
		views = viewlists;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {
	}

	// removes the page view at the given position
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity identifies the page.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View container) {
	}
}
