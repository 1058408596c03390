/*
 * Search screen that inflates the search layout and sends taps on the shops, points, back, czIcon
 * and myIcon image views to SearchClickListener.
 */
package com.cylalix.card;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class SearchActivity extends Activity {
	private ImageView backImageView;
	// 商圈IconImageView
	private ImageView shopsImageView, cardPointsImageView, czIconImageView,
			myIconImageView;

	/**
	 * Each of the five image views gets its own SearchClickListener built on this activity. The id
	 * lookups depend on setContentView having run first.
	 */
	private void initViews() {
		shopsImageView = (ImageView) findViewById(R.id.shops_iv);
		cardPointsImageView = (ImageView) findViewById(R.id.cz_points_iv);
		backImageView = (ImageView) findViewById(R.id.ts_back_iv);
		shopsImageView.setOnClickListener(new SearchClickListener(this));
		cardPointsImageView.setOnClickListener(new SearchClickListener(this));
		backImageView.setOnClickListener(new SearchClickListener(this));
		czIconImageView = (ImageView) findViewById(R.id.cz_icon_iv);
		myIconImageView = (ImageView) findViewById(R.id.my_icon_iv);
		czIconImageView.setOnClickListener(new SearchClickListener(this));
		myIconImageView.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// 初始化操作
		initViews();
	}

}
