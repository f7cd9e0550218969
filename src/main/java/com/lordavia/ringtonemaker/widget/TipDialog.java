/*
 * Shows an icon area, a title, a message and up to two buttons from a fixed layout. The title and
 * message setters accept either a string resource id or text. Each button setter sets the label,
 * makes the button visible and stores the listener. A click closes the dialog first and then
 * passes the clicked view to that button's listener.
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

public class TipDialog extends Dialog implements View.OnClickListener {
	private ImageView iconView;
	private TextView titleView, messageView;
	private Button okButton;
	private Button cancelButton;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;

	public TipDialog(Context context) {
		this(context, R.style.default_dialog);
	}

	/**
	 * All views are looked up here, so every setter can be called before show() and the setters
	 * never see a null view.
	 */
	public TipDialog(Context context, @StyleRes int themeResId) {
		super(context, themeResId);

		setContentView(R.layout.dialog_tip_layout);
		titleView = findViewById(R.id.tvTitle);
		messageView = findViewById(R.id.tvMessage);
		okButton = findViewById(R.id.butOK);
		cancelButton = findViewById(R.id.butCancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * This override sends the title to the layout's TextView instead of the window's title bar.
	 */
	@Override
	public void setTitle(@StringRes int titleId) {
		titleView.setText(titleId);
	}

	/**
	 * The resource id is resolved by TextView.setText. An id that is not a string resource throws
	 * Resources.NotFoundException.
	 */
	public void setMessage(@StringRes int messageId) {
		messageView.setText(messageId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	/**
	 * A button becomes visible only through these setters. Calling one again replaces the stored
	 * listener, and a null listener leaves the button closing the dialog and nothing more.
	 */
	public void setOkButton(@StringRes int textId, View.OnClickListener listener) {
		okButton.setText(textId);
		okButton.setVisibility(View.VISIBLE);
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
			// dismiss() runs before the listener, so a listener that opens another dialog does so
			// after this one has started closing.
			dismiss();
			if (okListener != null) {
				okListener.onClick(v);
			}
		} else if (v.getId() == R.id.butCancel) {//Cancel button clicked
			dismiss();
			if (cancelListener != null) {
				cancelListener.onClick(v);
			}
		}
	}
}
