/*
 * Handles the two buttons of the guest-mode login prompt. Both paths dismiss the dialog and report
 * a click event, and confirm also opens the login screen from the stored activity.
 */
package app.service;

import android.app.Activity;

import app.constellation.util.EventReporter;

import app.dialog2.LoginDialog;

import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

//处理登陆窗口监听实现类
public final class LoginDialogListener implements LoginDialog.LoginListener {

	@Override
	public void confirm() {
		// The dialog is dismissed first, so it closes even if reporting or navigation then throws.
		dialog.dismiss();
		EventReporter.INSTANCE.reportClick("v113_dl_ok：游客模式引导登录弹窗_登录按钮", null);
		LoginActivity.companion.start(activity, true, false);
	}

	@Override
	public void cancel() {
		dialog.dismiss();
		EventReporter.INSTANCE.reportClick("v113_dl_cancle：游客模式引导登录弹窗_取消按钮", null);
	}

	public final LoginDialog dialog;
	public final Activity activity;

	public LoginDialogListener(LoginDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
}
