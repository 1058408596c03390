/*
 * Drives the guide ViewPager from a list of ready-made page views and ends the guide from its last
 * page. instantiateItem adds the page to the pager and, for the final position, wires the button
 * iv_start_weibo to a StartButtonListener. On click, that listener calls markFirstLaunchDone,
 * which writes isFirstIn=false to the first_pref preferences, and then startMainActivity, which
 * opens BizActivity and finishes the host activity.
 */
package com.cylalix.cz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.cylalix.card.BizActivity;
import com.cylalix.card.R;

import java.util.List;

/**
 * 
 * 引导页面适配器
 *  
 */
public class GuidePagerAdapter extends PagerAdapter
{

	private List pages;

	private Activity activity;

	public GuidePagerAdapter(List pages, Activity activity)
	{
		this.pages = pages;
		this.activity = activity;
	}

	/**
	 * Finishing the host activity removes the guide from the back stack, so Back from BizActivity
	 * does not return to it.
	 */
	final void startMainActivity()
	{
		Intent mainIntent = new Intent(activity, BizActivity.class);
		activity.startActivity(mainIntent);
		activity.finish();
	}

	/**
	 * 标识符第一次启动应用时进入引导页面并表示引导页已经启动完成
	 */
	final void markFirstLaunchDone()
	{

		// 实例化SharedPreferences对象
		SharedPreferences mySharePreferences = activity
		        .getSharedPreferences("first_pref", Activity.MODE_PRIVATE);

		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharePreferences.edit();

		// commit writes synchronously, so the flag is stored before the main screen is started.
		editor.putBoolean("isFirstIn", false);
		// 提交数据（一定要提交）
		editor.commit();
	}

	@Override
	public int getCount()
	{
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView((View) pages.get(position), 0);
		// Example: with 3 pages only position 2 gets the listener. findViewById searches the whole
		// pager, so the button must be in the last page's layout.
		if (position == pages.size() - 1)
		{
			Button startWeiboButton = (Button) container.findViewById(R.id.iv_start_weibo);
			startWeiboButton.setOnClickListener(new StartButtonListener(this));
		}
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public void startUpdate(View container)
	{
	}

	// removes the page view at the given position
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Pages are their own keys: instantiateItem returns the view itself, so identity
		// comparison matches it.
		return view == object;
	}

	@Override
	public Parcelable saveState()
	{
		// No pager state is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void finishUpdate(View container)
	{
	}
}
