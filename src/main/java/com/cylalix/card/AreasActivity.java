/*
 * Shows a shop list screen with two tappable headers and a drop-down category list. onCreate
 * builds the loading dialog, binds the views, and then fills the six category labels and starts
 * ShopsInfoTask, so the list view exists before loading begins. showPopup inflates a fresh popup
 * list on each call, starts filling it through loadByType, and places it beside the tapped header.
 * The task results, list selections and popup touches come back through the shared handler and the
 * listener classes, each built with this activity.
 */
package com.cylalix.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.cz.adapter.AreaListAdapter;
import com.cylalix.cz.task.GetAreasTask;
import com.cylalix.cz.task.ShopsInfoTask;
import com.cylalix.cz.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈
 *
 */
@SuppressLint({ "ServiceCast", "NewApi" })
public class AreasActivity extends Activity{
	private ImageView backImage;		//返回
	
	TextView allAreasText;
	TextView shopsText;
	
	ListView allShopsList;			
	ListView popupList;				//分类列表
	PopupWindow popupWindow;
	private View popupView;
	AreaListAdapter areaAdapter;	// 分类列表适配器
	
	GetAreasTask areaTask;			//加载分类
	ShopsInfoTask shopTask;			//加载分类对应商店信息
	
	Dialog confirmDialog;			//进度对话框
	Dialog noticeDialog;			//通知对话框
	
	// Filled by initCategories with six labels in a fixed order, index 0 being all shops.
	List shopTypeNames;				//分类名
	// Starts at -1, meaning no category has been chosen yet.
	int selectedType = -1;			//选中分类类型
	String areaId = null;
	String shopType = null;
	
	String confirmText;				//对话框确认按钮

	// Shared by GetAreasTask, ShopsInfoTask and loadByType, so their results all arrive on this
	// one handler.
	Handler handler = new AreasHandler(this);
	
	/**
	 * 初始化UI
	 */
	private void initViews(){
		backImage = (ImageView) findViewById(R.id.area_back_iv);
		backImage.setOnClickListener(new AreasClickListener(this));
		allShopsList = (ListView) findViewById(R.id.allShopsListView);
		allAreasText = (TextView) findViewById(R.id.allAreasTextView);
		shopsText = (TextView) findViewById(R.id.shopsTextView);
		
		
		allAreasText.setOnClickListener(new AreasClickListener(this));
		shopsText.setOnClickListener(new AreasClickListener(this));
		
	}
	
	/**
	 * 加载被点击的分类列表
	 * 
	 * @param type  点击类型
	 */
	private void loadByType(int type){
		// Type 1 fetches areas asynchronously, and type 2 posts message 1 to the handler instead
		// of starting a task. Any other value loads nothing, and the popup list stays unfilled.
		switch (type) {
			case 1:
				areaTask = new GetAreasTask(this,handler);
				areaTask.execute();
				break;
			case 2:
				handler.sendEmptyMessage(1);
				break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化商圈
	 */
	private void initCategories(){
		shopTypeNames = new ArrayList();
		String allShops = getResources().getString(R.string.allShops);
		String shop = getResources().getString(R.string.shop);
		String food = getResources().getString(R.string.food);
		String life = getResources().getString(R.string.life);
		String play = getResources().getString(R.string.play);
		String other = getResources().getString(R.string.other);
		
		shopTypeNames.add(allShops);
		shopTypeNames.add(shop);
		shopTypeNames.add(food);
		shopTypeNames.add(life);
		shopTypeNames.add(play);
		shopTypeNames.add(other);
		
		//加载商店列表
		shopTask = new ShopsInfoTask(this, handler, areaId, shopType);
		// areaId and shopType are still null at this point, so the first shop load is started with
		// both set to null.
		shopTask.execute();
	}
	
	/**
	 * 初始化对话框
	 */
	private void initDialogs() {
		confirmText = getResources().getString(R.string.dilog_confirm);
		
		confirmDialog = DialogUtils.createLoadingDialog(this);
	}
	
	/**
	 * 初始化弹出框布局
	 *
	 * @param v  点击对象
	 * @param type  点击类型
	 */
	public void showPopup(View v,int type){
		//获取自定义布局文件popwindow.xml的视图
		popupView = getLayoutInflater().inflate(R.layout.popwindow, null);
		popupList = (ListView) popupView.findViewById(R.id.popList);
		popupList.setOnItemClickListener(new AreasItemClickListener(this));
		
		loadByType(type);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    
		// The popup is sized in dp, so on a 2.0-density screen it is 300 by 552 pixels.
		int width = (int) (150 * dm.density);
		int height = (int) (276*dm.density);
		
		//创建PopupWindow实例
		popupWindow = new PopupWindow(popupView,width,height, false);
		
		int[] loc = new int[2];
		//获取点击对象所在屏幕X,Y坐标
		v.getLocationOnScreen(loc);
		
		//根据类型不同，显示分类列表
		switch (type) {
			// Header at screen x 400 with a 300-pixel popup gives an x offset of 100.
			case 1:
				//在文字左下角
				popupWindow.showAsDropDown(v,loc[0]-popupWindow.getWidth(),0);
				break;
			// Header at screen x 400 and 120 pixels wide gives an x offset of 520.
			case 2:
				//在文字右下角
				popupWindow.showAsDropDown(v,loc[0]+v.getWidth(),0);
				break;

		default:
			break;
		}
		
		//使其聚焦
		popupWindow.setFocusable(true);
		//设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		//刷新状态
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		
		//弹出布局的触摸监听
		popupView.setOnTouchListener(new AreasTouchDismissListener(this));
	}
	
	// The order matters: initCategories starts the shop task, so the dialog and views are created
	// before it.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_list);
		
		initDialogs();
		initViews();
		initCategories();
	}
}
