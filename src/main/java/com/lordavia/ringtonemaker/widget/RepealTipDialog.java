/*
 * Confirms an action with OK and Cancel and offers a checkbox to stop showing the tip. When OK is
 * pressed with the box ticked, a boolean flag is stored in SharedPreferences before the OK
 * listener runs. Cancel only closes the dialog.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.xiaomi.ringtonemaker.R;

public class RepealTipDialog extends Dialog implements View.OnClickListener {
	private Button okButton;
	private Button cancelButton;
	private CheckBox noTipCheck;
	private View.OnClickListener okListener;

	/**
	 * Only this constructor sets okListener. With the theme-only constructor, OK just closes the
	 * dialog and never stores the checkbox choice.
	 */
	public RepealTipDialog(Context context,View.OnClickListener okListener) {
		this(context, R.style.default_dialog);
		this.okListener = okListener;
	}

	public RepealTipDialog(Context context, @StyleRes int themeResId) {
		super(context, themeResId);

		setContentView(R.layout.dialog_repeal_tip_layout);
		okButton = findViewById(R.id.butOK);
		cancelButton = findViewById(R.id.butCancel);
		noTipCheck = findViewById(R.id.cbNoTip);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.butOK) {
			dismiss();
			if (okListener != null) {
				// The flag is written only when there is a listener and the box is ticked. Any
				// code that reads it must use the same preferences file and the key
				// "KEY_IS_TIP_REPEAL".
				if (noTipCheck.isChecked()) {
					SharedPreferences.Editor editor = getContext().
							getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE).edit();
					editor.putBoolean("KEY_IS_TIP_REPEAL", true);
					// apply() saves in the background, so the new value is already visible to
					// readers of the same SharedPreferences object before the listener runs.
					editor.apply();
				}
				okListener.onClick(v);
			}
		} else if (v.getId() == R.id.butCancel) {//Cancel button clicked
			dismiss();
		}
	}
}
