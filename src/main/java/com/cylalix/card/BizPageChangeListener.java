package com.cylalix.card;

final class BizPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final BizActivity activity;

	BizPageChangeListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	@Override
	public void onPageSelected(int page) {
		// Keeps adIndex in step with manual swipes, so auto-scroll continues from the page the
		// user chose.
		activity.adIndex.getAndSet(page);
		// The selected page gets dot_selected1 and every other dot gets dot_none1. page must be
		// below dotIcons.length.
		for (int i = 0; i < activity.dotIcons.length; i++) {
			activity.dotIcons[page].setBackgroundResource(R.drawable.dot_selected1);
			if (page != i)
				activity.dotIcons[i].setBackgroundResource(R.drawable.dot_none1);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
