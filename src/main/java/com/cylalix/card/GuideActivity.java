/*
 * First-run guide: three inflated pages in a ViewPager, with one indicator dot per page taken from
 * the "ll" layout's children. The disabled dot marks the current page, and onPageSelected moves
 * that mark through selectPage.
 */
package com.cylalix.card;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylalix.cz.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener{
	
	private ViewPager guidePager;
	private GuidePagerAdapter guideAdapter;
	private List<View> guideViews;
	
	private ImageView[] dotIcons;
	private int currentPage;
	
	private void setupPager() {
		LayoutInflater inflater = LayoutInflater.from(this);
		guideViews = new ArrayList<View>();
		guideViews.add(inflater.inflate(R.layout.what_new_one, null));
		guideViews.add(inflater.inflate(R.layout.what_new_two, null));
		guideViews.add(inflater.inflate(R.layout.what_new_four, null));
		guideAdapter = new GuidePagerAdapter(guideViews, this);
		guidePager = (ViewPager)findViewById(R.id.viewpager);
		guidePager.setAdapter(guideAdapter);
		guidePager.setOnPageChangeListener(this);
	}
	
	private void setupDots() {
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll);
		dotIcons = new ImageView[guideViews.size()];
		for(int i = 0; i < guideViews.size(); i++) {
			// The layout must hold at least as many ImageView children as there are pages (three
			// here).
			dotIcons[i] = (ImageView)linearLayout.getChildAt(i);
			dotIcons[i].setEnabled(true);
		}
		currentPage = 0;
		dotIcons[currentPage].setEnabled(false);
	}
	
	private void selectPage(int position) {
		// Out-of-range positions and the page already marked are ignored. Moving from 0 to 2
		// disables dot 2, enables dot 0 and sets currentPage to 2.
		if(position < 0 || position > guideViews.size() - 1 || currentPage == position) {
			return;
		}
		dotIcons[position].setEnabled(false);
		dotIcons[currentPage].setEnabled(true);
		currentPage = position;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		setupPager();
		// Dots are sized from guideViews, so setupPager must run first.
		setupDots();
	}
}
