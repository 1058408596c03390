/*
 * Checks the launch path. On the first start, the splash leads to the guide, whose start button
 * opens the home screen and records in first_pref that the guide was seen. A later start goes from
 * the splash straight to the home screen. A back press on the splash must keep anything from being
 * started afterwards.
 */
package com.cylalix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {

	@Test
	public void launcherShowsGuideOnFirstRunThenHome() throws Exception {
		MainActivity splash = start(MainActivity.class);
		GuideActivity guide = next(splash, GuideActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager);
		// Page 2 carries the start button, so the test waits until that button can be found.
		pager.setCurrentItem(2);
		waitFor(() -> guide.findViewById(R.id.iv_start_weibo) != null);
		assertFalse(((android.widget.LinearLayout) guide.findViewById(R.id.ll)).getChildAt(2).isEnabled());
		Button startButton = (Button) guide.findViewById(R.id.iv_start_weibo);
		startButton.performClick();
		next(guide, BizActivity.class);
		Context context = RuntimeEnvironment.getApplication();
		// The lookup's default is true, so reading false proves that the flag was written.
		assertFalse(context.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));

		// The second start sees the saved preference, so the splash skips the guide.
		MainActivity secondStart = start(MainActivity.class);
		assertTrue(next(secondStart, BizActivity.class) instanceof BizActivity);
	}

	@Test
	public void backOnSplashOpensNothingLater() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity splash = controller.get();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		controller.pause().stop().destroy();
		// After the splash is destroyed, the test lets five seconds of wall time pass before
		// checking that nothing was started.
		long end = System.currentTimeMillis() + 5000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}
}
