/*
 * Builds the app's custom dialogs from layout resources and returns them unshown; the caller calls
 * show() and later dismiss(). Each factory puts a layout into a Dialog with the loadingDialog or
 * noticeDialog style, fills its text views and attaches the given click listeners. The button
 * listeners are plain View listeners, so a click does not close the dialog unless the listener
 * dismisses it. In the two-button and input factories, a null listener hides its button and that
 * button's text argument is ignored.
 */
package com.cylalix.cz.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.card.R;

/**
 * 自定义对话框
 *
 */
public final class DialogUtils {
	
	/**
	 * 创建一个加载框
	 * @param Context context
	 * @return Dialog 返回一个dialog对象
	 */
	public static Dialog createLoadingDialog(Context context){
		
			// kept by the caller alone, so a closed activity is not held
			Dialog loadingDialog = new Dialog(context,R.style.loadingDialog);
			
			// The layout must contain a loadingImg view; otherwise findViewById returns null and
			// the next line fails.
			loadingDialog.setContentView(R.layout.progress_dialog_layout);	
			
			ImageView loadingImg = (ImageView) loadingDialog.findViewById(R.id.loadingImg);
			// The rotation is started here, so the caller only needs to show the dialog.
			loadingImg.setBackgroundResource(R.drawable.loading_bg);
			 Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
			loadingImg.startAnimation(loadingAnim);
			
			// The back key cannot close it; the caller has to dismiss it when loading ends.
			loadingDialog.setCancelable(false);
			
			return loadingDialog;
	}
	
	/**
	 * 通用提示对话框
	 * @param Context context
	 * @param String title
	 * @param String msg1
	 * @param String msg2
	 * @param OnClickListener onClickListener
	 * @return Dialog 返回一个dialog对象
	 */
	public static Dialog createNoticeDialog(Context context,String title,String msg1,String msg2,OnClickListener onClickListener){
		// Only the cancel button gets a listener; title, msg1 and msg2 fill the three text views
		// in that order.
		final Dialog noticeDialog = new Dialog(context, R.style.loadingDialog);
		noticeDialog.setContentView(R.layout.notice_dovila_dialog_layout);
		// Each lookup assumes the id exists in notice_dovila_dialog_layout; a missing id gives
		// null and fails at setText.
		TextView dialogTitleTv = (TextView) noticeDialog.findViewById(R.id.dialogTitleTv);
		TextView dialogMsgOneTv = (TextView) noticeDialog.findViewById(R.id.dialogMsgOneTv);
		TextView dialogMsgTwoTv = (TextView) noticeDialog.findViewById(R.id.dialogMsgTwoTv);
		Button cancelBt = (Button) noticeDialog.findViewById(R.id.dialogCancelBt);
		
		dialogTitleTv.setText(title);
		dialogMsgOneTv.setText(msg1);
		dialogMsgTwoTv.setText(msg2);
		
		cancelBt.setOnClickListener(onClickListener);
		
		
		return noticeDialog;
	}
	
	/**
	 * 创建一个只带有提示框(按钮)
	 * @param Context context
	 * @param String msgText
	 * @param String btnOneMsg
	 * @param String btnTwoMsg
	 * @param OnClickListener btnOneOnClickListener
	 * @param OnClickListener btnTwoOnClickListener
	 * @return Dialog 返回一个noticeDialog对象
	 */
	public static Dialog createTwoButtonNoticeDialog(Context context,String msgText,String btnOneMsg,String btnTwoMsg,OnClickListener btnOneOnClickListener,OnClickListener btnTwoOnClickListener){
		Dialog noticeDialog;
		
		// Uses the noticeDialog style, unlike the other factories here, which use loadingDialog.
		noticeDialog = new Dialog(context, R.style.noticeDialog);
		
		noticeDialog.setContentView(R.layout.notice_dialog_layout1);
		
		TextView msgTextText = (TextView) noticeDialog.findViewById(R.id.msgText);
		msgTextText.setText(msgText);
			
		Button confirmBtn = (Button) noticeDialog.findViewById(R.id.confirmBtn);
		Button cancelBtn = (Button) noticeDialog.findViewById(R.id.cancelBtn);
		
		// Example: a confirm listener with null for the second leaves only the confirm button,
		// labelled btnOneMsg. Two nulls leave a message with no buttons, so it closes only through
		// code or the back key, as cancelable is not changed here.
		if(btnOneOnClickListener != null){
			confirmBtn.setText(btnOneMsg);
			confirmBtn.setOnClickListener(btnOneOnClickListener);
		}else{
			confirmBtn.setVisibility(View.GONE);
		}
		
		if(btnTwoOnClickListener != null){
			cancelBtn.setText(btnTwoMsg);
			cancelBtn.setOnClickListener(btnTwoOnClickListener);
		}else{
			cancelBtn.setVisibility(View.GONE);
		}
		
		return noticeDialog;
	}
	/**
	 * 输入密码对话框
	 * @param context
	 * @param title
	 * @param message
	 * @param confirmBtnText
	 * @param cancelBtnText
	 * @param confirmBtnOnclickListener
	 * @param cancelBtnOnclickListener
	 * @return
	 */
	public static Dialog createPasswordInputDialog(Context context, String title, String message, String confirmBtnText,String cancelBtnText, 
			OnClickListener confirmBtnOnclickListener, OnClickListener cancelBtnOnclickListener) {
		final Dialog inputPasswordDialog = new Dialog(context, R.style.loadingDialog);
		inputPasswordDialog.setContentView(R.layout.notice_input_pwd_dialog_layout);
		TextView title_tv = (TextView) inputPasswordDialog.findViewById(R.id.title_tv);
		// A null title or message keeps whatever text the layout defines instead of clearing it.
		if(title != null){
			title_tv.setText(title);
		}
		TextView msgText_tv = (TextView) inputPasswordDialog.findViewById(R.id.msgText_tv);
		if(message != null){
			msgText_tv.setText(message);
		}
		Button confirm_bt = (Button) inputPasswordDialog.findViewById(R.id.confirmBtn);
		Button cancel_bt = (Button) inputPasswordDialog.findViewById(R.id.cancelBtn);
		// Buttons follow the same rule as createTwoButtonNoticeDialog: a null listener hides the
		// button.
		if(confirmBtnOnclickListener !=null){
			confirm_bt.setText(confirmBtnText);
			confirm_bt.setOnClickListener(confirmBtnOnclickListener);
		}else{
			confirm_bt.setVisibility(View.GONE);
		}
		if(cancelBtnOnclickListener != null){
			cancel_bt.setText(cancelBtnText);
			cancel_bt.setOnClickListener(cancelBtnOnclickListener);
		}else{
			cancel_bt.setVisibility(View.GONE);
		}
		return inputPasswordDialog;
	}
	
	/**
	 * 输入卡号对话框
	 * @param context
	 * @param title
	 * @param message
	 * @param confirmBtnText
	 * @param cancelBtnText
	 * @param confirmBtnOnclickListener
	 * @param cancelBtnOnclickListener
	 * @return
	 */
	public static Dialog createCardNumInputDialog(Context context, String title, String message, String confirmBtnText,String cancelBtnText, 
			OnClickListener confirmBtnOnclickListener, OnClickListener cancelBtnOnclickListener) {
		// Same construction as createPasswordInputDialog, differing only in the layout it
		// inflates.
		final Dialog inputCardIDDialog = new Dialog(context, R.style.loadingDialog);
		inputCardIDDialog.setContentView(R.layout.notice_input_cardnum_dialog_layout);
		TextView title_tv = (TextView) inputCardIDDialog.findViewById(R.id.title_tv);
		if(title != null){
			title_tv.setText(title);
		}
		TextView msgText_tv = (TextView) inputCardIDDialog.findViewById(R.id.msgText_tv);
		if(message != null){
			msgText_tv.setText(message);
		}
		Button confirm_bt = (Button) inputCardIDDialog.findViewById(R.id.confirmBtn);
		Button cancel_bt = (Button) inputCardIDDialog.findViewById(R.id.cancelBtn);
		if(confirmBtnOnclickListener !=null){
			confirm_bt.setText(confirmBtnText);
			confirm_bt.setOnClickListener(confirmBtnOnclickListener);
		}else{
			confirm_bt.setVisibility(View.GONE);
		}
		if(cancelBtnOnclickListener != null){
			cancel_bt.setText(cancelBtnText);
			cancel_bt.setOnClickListener(cancelBtnOnclickListener);
		}else{
			cancel_bt.setVisibility(View.GONE);
		}
		return inputCardIDDialog;
	}
	
	
}
