/*
 * Controls a recording session from a dialog that cannot be cancelled, with OK, Cancel, a
 * start/pause button and a time label. The dialog does not record anything itself. Clicks go to
 * RecordingCallback, and the caller reports state back through showRecordingState, showIdleState
 * and setTime. The start/pause button disables itself on each press until the caller reports the
 * resulting state.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordavia.xiaomi.ringtonemaker.R;

public class RecordingDialog extends Dialog implements View.OnClickListener {
	private ImageButton okButton;
	private ImageButton cancelButton;
	private ImageButton startPauseButton;
	private TextView timeText;
	private RecordingCallback callback;

	public void setCallback(RecordingCallback callback) {
		this.callback = callback;
	}

	public RecordingDialog(Context context) {
		this(context, R.style.default_dialog);
	}

	public RecordingDialog(Context context, @StyleRes int themeResId) {
		super(context, themeResId);

		setContentView(R.layout.dialog_recording_layout);
		okButton = findViewById(R.id.butOK);
		cancelButton = findViewById(R.id.butCancel);
		startPauseButton = findViewById(R.id.butStartPause);
		timeText = findViewById(R.id.tvTime);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		startPauseButton.setOnClickListener(this);

		// OK stays disabled until showRecordingState is first called, so the user cannot confirm
		// before a recording has started.
		okButton.setEnabled(false);

		// With cancelable set to false, the Back key does not close the dialog. Only OK, Cancel or
		// a caller's dismiss() does.
		setCancelable(false);
	}

	public void setTime(String text) {
		timeText.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.butOK) {
			dismiss();
			if (callback != null) {
				callback.onConfirm();
			}
		} else if (v.getId() == R.id.butStartPause) {
			if (callback != null) {
				// The button is disabled before the callback runs, so repeated taps cannot start
				// or pause twice. Without a callback the tap does nothing and the button stays
				// enabled.
				startPauseButton.setEnabled(false);
				callback.onStartPause();
			}
		} else if (v.getId() == R.id.butCancel) {
			// Unlike OK, Cancel notifies the callback before closing the dialog.
			if (callback != null) {
				callback.onCancel();
			}
			dismiss();
		}
	}

	/**
	 * This enables OK for good, since nothing in the class disables it again. It also switches the
	 * button to the pause image and re-enables it.
	 */
	public void showRecordingState() {
		okButton.setEnabled(true);
		startPauseButton.setImageResource(R.drawable.btn_record_pause_selector);
		startPauseButton.setEnabled(true);
	}

	/**
	 * This restores the start image and re-enables the button but leaves OK as it is, so a paused
	 * recording can still be confirmed.
	 */
	public void showIdleState() {
		startPauseButton.setImageResource(R.drawable.btn_record_start_selector);
		startPauseButton.setEnabled(true);
	}

	/**
	 * The interface is package-private, so only classes in this package can implement it or call
	 * setCallback with it.
	 */
	interface RecordingCallback {
		void onConfirm();

		void onCancel();

		void onStartPause();
	}
}
