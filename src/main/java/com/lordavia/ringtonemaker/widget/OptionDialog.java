/*
 * Shows a title, an optional five-star image and up to two buttons from a fixed layout. Each
 * button setter sets the label, makes the button visible and stores a listener. A click closes the
 * dialog first and then passes the clicked button to the stored listener. A button whose setter is
 * never called keeps the visibility given in the layout.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.xiaomi.ringtonemaker.R;

public class OptionDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private ImageView fiveStarView;
	private Button okButton;
	private Button cancelButton;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;

	public OptionDialog(Context context) {
		this(context, R.style.default_dialog);
	}

	/**
	 * Every view is looked up here, so the setters work both before and after show().
	 */
	public OptionDialog(Context context, @StyleRes int themeResId) {
		super(context, themeResId);

		setContentView(R.layout.dialog_default_layout);
		titleView = findViewById(R.id.tvTitle);
		okButton = findViewById(R.id.butOK);
		cancelButton = findViewById(R.id.butCancel);
		fiveStarView = findViewById(R.id.dlgIvFiveStar);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * This override writes into the layout's own title TextView instead of the window title.
	 */
	@Override
	public void setTitle(@StringRes int titleId) {
		titleView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * The image is only ever made visible. Nothing in this class hides it again.
	 */
	public void showFiveStar() {
		fiveStarView.setVisibility(View.VISIBLE);
	}

	public void setOkButton(@StringRes int textId, View.OnClickListener listener) {
		okButton.setText(textId);
		okButton.setVisibility(View.VISIBLE);
		// Calling a setter again replaces the previous listener. A null listener makes the button
		// simply close the dialog.
		this.okListener = listener;
	}

	public void setOkButton(CharSequence text, View.OnClickListener listener) {
		okButton.setText(text);
		okButton.setVisibility(View.VISIBLE);
		this.okListener = listener;
	}

	public void setCancelButton(@StringRes int textId, View.OnClickListener listener) {
		cancelButton.setText(textId);
		cancelButton.setVisibility(View.VISIBLE);
		this.cancelListener = listener;
	}

	public void setCancelButton(CharSequence text, View.OnClickListener listener) {
		cancelButton.setText(text);
		cancelButton.setVisibility(View.VISIBLE);
		this.cancelListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.butOK) {
			// The dialog is dismissed before the listener runs, so the listener sees it already
			// closing.
			dismiss();
			if (okListener != null) {
				okListener.onClick(v);
			}
		} else if (v.getId() == R.id.butCancel) {
			dismiss();
			if (cancelListener != null) {
				cancelListener.onClick(v);
			}
		}
	}
}
