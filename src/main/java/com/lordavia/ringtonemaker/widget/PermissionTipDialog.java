/*
 * Shows a permission tip that cannot be cancelled, with two HTML-formatted texts from string
 * resources. OK opens the system settings page for this app and then calls
 * PermissionCallback.onConfirm, leaving the dialog open. Cancel closes the dialog and calls
 * onCancel. The callback is optional, and when it is null the buttons only do their own action.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordavia.xiaomi.ringtonemaker.R;

public class PermissionTipDialog extends Dialog implements View.OnClickListener {
	private Button okButton;
	private Button cancelButton;

	private TextView readPhoneStateDesc;
	private PermissionCallback callback;

	public void setCallback(PermissionCallback callback) {
		this.callback = callback;
	}

	public PermissionTipDialog(Context context) {
		this(context, R.style.default_dialog);
	}

	public PermissionTipDialog(Context context, @StyleRes int themeResId) {
		super(context, themeResId);

		setContentView(R.layout.dialog_permission_tip);

		TextView tipView = findViewById(R.id.tip_request_permission);
		// Html.fromHtml turns markup in the string resource into styled text. Links in it become
		// tappable only through the movement method set below.
		tipView.setText( Html.fromHtml(getContext().getString(R.string.tip_request_permission)));

		readPhoneStateDesc = findViewById(R.id.desc_read_phone_state);
		readPhoneStateDesc.setText(Html.fromHtml(getContext().getString(R.string.desc_read_phone_state)));

		// Only the tip text gets LinkMovementMethod, so links in the description are shown but do
		// not respond to taps.
		tipView.setMovementMethod(LinkMovementMethod.getInstance());

		okButton = findViewById(R.id.butOK);
		cancelButton = findViewById(R.id.butCancel);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		//设置点击外部无法取消
		setCancelable(false);
		// setCancelable(false) also ignores the Back key. The dialog closes only through Cancel or
		// a dismiss() call from the caller.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * The given text replaces the HTML-formatted description set in the constructor.
	 */
	public void setDescription(CharSequence text) {
		readPhoneStateDesc.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.butOK) {
			// OK does not dismiss, so the dialog is still showing when the user returns from
			// settings. The callback decides whether to close it.
			openAppSettings();
			if (callback != null) {
				callback.onConfirm();
			}
		} else if (v.getId() == R.id.butCancel) {//Cancel button clicked
			dismiss();
			if (callback != null) {
				callback.onCancel();
			}
		}
	}

	/**
	 * 开启app设置页
	 */
	private void openAppSettings() {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is needed when getContext() is not an Activity, because starting
		// an activity from a non-Activity context requires it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These two SDK checks cover every version between them. Newer systems get the app details
		// action with a "package:" URI for this package, and FROYO and older get the explicit
		// settings class with the package name as an extra.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
		}
		getContext().startActivity(intent);
	}

	public interface PermissionCallback {
		void onConfirm();
		void onCancel();
	}
}
