/*
 * Builds and shows the app's modal dialogs: a plain list, a share sheet and several alert dialogs
 * with confirm and cancel buttons. Callers supply listeners or callback interfaces. Each method
 * shows its dialog at once and returns, and results arrive only through those callbacks. The alert
 * variants are not cancelable, so back and outside touches do nothing and the user must press a
 * button.
 */
package com.solnonex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.solnonex.android.R;
import com.solnonex.android.view.ShareDialog;

public class DialogUtils {
	/**
	 * Receives the index of the list item the user picked in showListDialog.
	 */
	public interface DoPopupWindow{
		public void getPop(int pos);
	}
	public static void showListDialog(Context context,String title,String[] area,final DoPopupWindow doPop){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setItems(area, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the zero-based position in area, so the caller can index its own array
				// directly.
				doPop.getPop(which);
			}
		});
		builder.create().show();
	}
	// 定义回调函数
	public interface DialogSharePos {
		public void getPos(int pos);
	}
	/**
	 * 分享弹出框
	 * @param context
	 * @param dialogSharePos
	 */
	public static void showShareDialog(final Activity context,final DialogSharePos dialogSharePos) {
		// Every share button dismisses the dialog before calling back, so a callback that opens
		// another screen does not leave this dialog on top.
		final ShareDialog sDialog = new ShareDialog(context,R.layout.dialog_share_layout);
		sDialog.setCancelOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
			}
		});
		sDialog.setWeixinOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
				// Codes 1 to 4 follow the order of the four share setters below. Callers receive
				// only these numbers, so the codes must stay in step with how callers handle them.
				dialogSharePos.getPos(1);
			}
		});
		sDialog.setSinaOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
				dialogSharePos.getPos(2);
			}
		});
		sDialog.setQqspaceOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
				dialogSharePos.getPos(3);
			}
		});
		sDialog.setWxhyOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
				dialogSharePos.getPos(4);
			}
		});
		sDialog.show();
	}
	/**
	 * 显示dialog，无点击
	 * @param context
	 * @param title
	 * @param content
	 * @param btnPositiveLinster
	 * @param btnNeutralLinster
	 */
	public static void showDialogNoClick(Activity context,String title,String content,DialogInterface.OnClickListener btnPositiveLinster,DialogInterface.OnClickListener btnNeutralLinster){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(new BitmapDrawable());
		dialog.setTitle(title);
		dialog.setMessage(content);
		// Not cancelable: the dialog closes only through its two buttons, and a null listener just
		// closes it.
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.dialog_confirm, btnPositiveLinster);
		dialog.setNegativeButton(R.string.dialog_cancel, btnNeutralLinster);
		dialog.show();
	}
	
	/**
	 * 显示dialog，无点击
	 * @param context
	 * @param content
	 * @param leftString
	 * @param rightString
	 * @param btnPositiveLinster
	 * @param btnNeutralLinster
	 */
	public static void showDialogNoClick(Activity context,String content,String leftString,String rightString,DialogInterface.OnClickListener btnPositiveLinster,DialogInterface.OnClickListener btnNeutralLinster){
		// Same as the overload above, except the title comes from R.string.dialog_title and the
		// caller chooses both button texts.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(new BitmapDrawable());
		dialog.setTitle(R.string.dialog_title);
		dialog.setMessage(content);
		dialog.setCancelable(false);
		dialog.setPositiveButton(leftString, btnPositiveLinster);
		dialog.setNegativeButton(rightString, btnNeutralLinster);
		dialog.show();
	}
	
	/**
	 * 显示dialog，无确定点击
	 * @param context
	 * @param content
	 * @param btnPositiveLinster
	 */
	public static void showDialogNoConfirmClick(Activity context,String content,DialogInterface.OnClickListener btnPositiveLinster){
		// One-button variant: the confirm button is the only way out of the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(new BitmapDrawable());
		dialog.setTitle(R.string.dialog_title);
		dialog.setMessage(content);
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.dialog_confirm, btnPositiveLinster);
		dialog.show();
	}
	/**
	 * 显示dialog，自定义确定按钮文字
	 * @param context
	 * @param content
	 * @param confirmStr
	 * @param btnPositiveLinster
	 */
	public static void showDialogNoConfirmClick(Activity context,String content,String confirmStr,DialogInterface.OnClickListener btnPositiveLinster){
		// Same as the previous method, except the button text is passed in as a string.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(new BitmapDrawable());
		dialog.setTitle(R.string.dialog_title);
		dialog.setMessage(content);
		dialog.setCancelable(false);
		dialog.setPositiveButton(confirmStr, btnPositiveLinster);
		dialog.show();
	}
	/**
	 * 自定义的dialog，如果用户点击，返回至上一级
	 * @param context 当前
	 * @param content
	 */
	public static void showDialogFinish(final Activity context, String content){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(new BitmapDrawable());
		dialog.setTitle(R.string.dialog_title);
		dialog.setMessage(content);
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Dismiss first, then finish, so the dialog is closed before the activity goes
				// away.
				dialog.dismiss();
				context.finish();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * 自定义的dialog,无点击
	 * @param context
	 * @param content
	 * @param btnPositiveLinster
	 * @param btnNeutralLinster
	 */
	public static void showDialogNoClick(Activity context,String content,DialogInterface.OnClickListener btnPositiveLinster,DialogInterface.OnClickListener btnNeutralLinster){
		// Keeps the fixed title and default button labels. It differs from the first overload only
		// in having no title argument, so callers choose between them by argument count.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(new BitmapDrawable());
		dialog.setTitle(R.string.dialog_title);
		dialog.setMessage(content);
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.dialog_confirm, btnPositiveLinster);
		dialog.setNegativeButton(R.string.dialog_cancel, btnNeutralLinster);
		dialog.show();
	}
}
