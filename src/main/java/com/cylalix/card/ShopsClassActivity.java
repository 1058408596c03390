/*
 * Shows four fixed shop categories in a ListView through CityListAdapter. It also prepares a
 * loading dialog and a ShopsClassHandler built with the activity.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.cylalix.cz.adapter.CityListAdapter;
import com.cylalix.cz.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopsClassActivity extends Activity {
	// 分类名称集合
	private List classNames;
	// 分类列表
	private ListView listView;
	// 分类列表的adapter
	private CityListAdapter adapter;
	String confirmText;
	Dialog dialog;
	/**
	 * Created during construction, before onCreate runs.
	 */
	private Handler handler = new ShopsClassHandler(this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.areaList);
	}

	/**
	 * 加载分类列表
	 */
	private void loadClasses() {
		// The list is rebuilt on each call and bound straight to listView. initViews must run
		// first, or setAdapter is called on null.
		classNames = new ArrayList<String>();
		classNames.add("购物");
		classNames.add("美食");
		classNames.add("生活服务");
		classNames.add("休闲娱乐");
		adapter = new CityListAdapter(ShopsClassActivity.this, classNames);
		listView.setAdapter(adapter);
	}

	private void initStrings() {
		confirmText = this.getResources().getString(R.string.dilog_confirm);
		dialog = DialogUtils.createLoadingDialog(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_list);
		// 初始化提醒文字
		initStrings();
		// 初始化控件
		initViews();
		// 加载列表信息
		loadClasses();
	}

}
