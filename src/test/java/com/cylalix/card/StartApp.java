/*
 * Launches the app as the launcher would and records the splash and guide screens it reaches. Each
 * screen is measured and drawn at 480 by 800 into a PNG, whose path is printed along with the
 * screen's texts. The guide is expected right after the splash, as on a first run.
 */
package com.cylalix.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (see README): launches the app from its launcher intent under Robolectric,
 * with the server replacement on loopback, and shows each screen it reaches (texts on stdout, PNG under target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

	@Test
	public void start() throws Exception {
		System.out.println("server replacement at " + server.getBaseUrl());
		// The launch intent is resolved from the manifest, so the splash receives the same intent
		// that a home-screen tap would give.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		show(screen, "1-splash");
		show(next(screen, GuideActivity.class), "2-guide");
	}

	private static void show(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		// Measuring and laying out at exactly 480 by 800 makes the view fill the bitmap of the
		// same size before it is drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode set on the class gives real pixels when the view draws into the
		// canvas.
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist or the stream fails to open.
		File png = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(screen.getClass().getSimpleName() + ": " + texts(root) + " -> " + png.getAbsolutePath());
	}
}
