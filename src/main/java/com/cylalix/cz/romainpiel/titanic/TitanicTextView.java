/*
 * Plain TextView subclass with only the layout constructor, so it can be named in XML and passed
 * to Titanic.start.
 */
package com.cylalix.cz.romainpiel.titanic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash title. Titanic animates it.
 */
public class TitanicTextView extends TextView {

	public TitanicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
