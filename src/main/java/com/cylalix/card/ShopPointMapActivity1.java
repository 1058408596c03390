/*
 * Shows a fixed list of service points in a ListView through ShopPointAdapter, with the back arrow
 * wired to ShopPointListClickListener. Nothing is fetched; loadShops builds the seven entries in
 * code. onCreate calls loadShops before initViews because initViews hands shopList straight to the
 * adapter.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.cylalix.cz.adapter.ShopPointAdapter;
import com.cylalix.cz.model.TradeDetail;

import java.util.ArrayList;
import java.util.List;

public class ShopPointMapActivity1 extends Activity {
	ListView listView;
	ImageView backImageView;
	// 商铺信息列表
	private List shopList;
	private Dialog dialog;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backImageView = (ImageView) findViewById(R.id.piontMap_back_iv);
		backImageView
				.setOnClickListener(new ShopPointListClickListener(this));
		listView = (ListView) findViewById(R.id.shopPointListView);
		ShopPointAdapter adapter = new ShopPointAdapter(ShopPointMapActivity1.this, shopList);
		listView.setAdapter(adapter);
	}

	private void loadShops() {
		// Each TradeDetail carries a point's name in tradeMoney, its address in tradeDay and an
		// empty tradeStatus. No coordinates are set.
		shopList = new ArrayList<TradeDetail>();
		TradeDetail trade = new TradeDetail();
		trade.setTradeMoney("文化宫万博营业厅(综合办公点)");
		trade.setTradeStatus("");
		trade.setTradeDay("延陵西路6号(万博百货东北门，文化宫教堂西侧)");

		TradeDetail trade1 = new TradeDetail();
		trade1.setTradeMoney("时尚城营业厅");
		trade1.setTradeStatus("");
		trade1.setTradeDay("新北区丰臣国际广场B楼嘉澜时尚城1层42-48#");

		TradeDetail trade2 = new TradeDetail();
		trade2.setTradeMoney("延陵东路营业厅");
		trade2.setTradeStatus("");
		trade2.setTradeDay("延陵东路8-2号(戚墅堰7路公交总站旁)");

		TradeDetail trade3 = new TradeDetail();
		trade3.setTradeMoney("江南商场营业厅");
		trade3.setTradeStatus("");
		trade3.setTradeDay("怀德西路与延陵西路交叉路口(江南商场回车场内)");

		TradeDetail trade4 = new TradeDetail();
		trade4.setTradeMoney("大学城营业厅");
		trade4.setTradeStatus("");
		trade4.setTradeDay("武进鸣新中路19-108号(中国电信@189.cn体验店2楼)");

		TradeDetail trade5 = new TradeDetail();
		trade5.setTradeMoney("溧阳城市公交卡服务窗口");
		trade5.setTradeStatus("");
		trade5.setTradeDay("溧阳市燕山中路16号(客运总站售票大厅)");

		TradeDetail trade6 = new TradeDetail();
		trade6.setTradeMoney("金坛城市公交卡服务窗口");
		trade6.setTradeStatus("");
		trade6.setTradeDay("金坛市北门大街2号(第一百货的中国移动一楼)");

		// The entries are added in this order, which is the order the adapter receives them.
		shopList.add(trade);
		shopList.add(trade1);
		shopList.add(trade2);
		shopList.add(trade3);
		shopList.add(trade4);
		shopList.add(trade5);
		shopList.add(trade6);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.shop_point_list);
		// 加载商铺数据并初始化控件
		loadShops();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
