/*
 * Fades the view's alpha from 1 to 0.3 over one second and back again, forever; the animator is
 * not kept, so nothing here can stop it.
 */
package com.cylalix.cz.romainpiel.titanic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Lets the title fade out and back in, over and over, until the view is gone.
 */
public class Titanic {

	public void start(TitanicTextView textView) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.3f);
		animator.setDuration(1000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.start();
	}
}
