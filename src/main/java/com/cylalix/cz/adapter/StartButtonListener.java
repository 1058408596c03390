/*
 * Handles the guide's last-page button: it first records that the guide was seen, then opens the
 * main screen and closes the guide.
 */
package com.cylalix.cz.adapter;

import android.view.View;

class StartButtonListener implements View.OnClickListener
{

	final GuidePagerAdapter pagerAdapter;

	StartButtonListener(GuidePagerAdapter pagerAdapter)
	{
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View v)
	{
		// The flag is written before the activity finishes, so it is stored even though the guide
		// screen closes right after.
		pagerAdapter.markFirstLaunchDone();
		pagerAdapter.startMainActivity();
	}
}
