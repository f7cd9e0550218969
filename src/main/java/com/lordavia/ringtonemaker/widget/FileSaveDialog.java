/*
 * Asks for a file name and a save type among music, alarm, notification and ringtone. It returns
 * them through an android.os.Message that the caller supplies. typeNames is filled in the order of
 * the TYPE_* constants, so a spinner position, an index into typeNames and a TYPE_* value all mean
 * the same type. The suggested name is the prefix, a space and the type label, and choosing
 * another type rewrites it only while the box still holds the last suggestion. Save puts the text
 * in obj and the position in arg1, sends the message and closes the dialog.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lordavia.core.service.impl.Analytics;
import com.lordavia.xiaomi.ringtonemaker.R;

import java.util.ArrayList;

public class FileSaveDialog extends Dialog {
	private EditText filenameInput;
	private ArrayList<String> typeNames;
	private Spinner typeSpinner;
	private Message resultMessage;
	private String prefix;

	/**
	 * This is the type whose suggestion was last written into the name box. updateFilename
	 * compares the box against it to detect whether the user has edited the name.
	 */
	private int selectedTypeIndex;
	/**
	 * Besides being type codes, these values are spinner positions and typeNames indices, because
	 * the constructor adds the labels in exactly this order.
	 */
	public static final int TYPE_MUSIC = 0;
	public static final int TYPE_ALARM = 1;
	public static final int TYPE_NOTIFICATION = 2;
	public static final int TYPE_RINGTONE = 3;

	/**
	 * resultMessage must have a target Handler, because Save calls sendToTarget() on it.
	 */
	public FileSaveDialog(Context context, Resources resource, String prefix, Message resultMessage) {
		super(context, R.style.default_dialog);
		setContentView(R.layout.file_save);
		typeNames = new ArrayList<String>();
		typeNames.add(resource.getString(R.string.type_music));
		typeNames.add(resource.getString(R.string.type_alarm));
		typeNames.add(resource.getString(R.string.type_notification));
		typeNames.add(resource.getString(R.string.type_ringtone));

		filenameInput = findViewById(R.id.filename);
		this.prefix = prefix;

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
				android.R.layout.simple_spinner_item, typeNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner = findViewById(R.id.ringtone_type);
		typeSpinner.setAdapter(adapter);
		// 默认设置 RingTone
		typeSpinner.setSelection(TYPE_RINGTONE);
		selectedTypeIndex = TYPE_RINGTONE;
		// Passing false skips the edit check and always writes the first suggestion. With prefix
		// "Beat" the box shows "Beat " followed by the ringtone label.
		updateFilename(false);

		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
					final long id) {
				updateFilename(true);
			}

			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});

		findViewById(R.id.save).setOnClickListener(saveClickListener);
		findViewById(R.id.cancel).setOnClickListener(cancelClickListener);
		this.resultMessage = resultMessage;
	}

	/**
	 * 更新类型,判断当前输入框的文件名是系统提示的文件名,是的话改变,不是的话不变
	 */
	private void updateFilename(boolean changeTypeOnly) {
		// When the user has typed a custom name, the method returns before selectedTypeIndex is
		// updated. Later type changes keep comparing against the old suggestion, so the custom
		// name survives them. For example, "Beat <alarm label>" becomes "Beat <notification
		// label>" when notification is picked, but "MyTone" stays unchanged.
		if (changeTypeOnly) {
			Editable curName = filenameInput.getText();
			String suggestedName = prefix + " " + typeNames.get(selectedTypeIndex);
			// contentEquals compares the Editable's characters with the suggestion, not object
			// identity.
			if (!suggestedName.contentEquals(curName))
				return;
		}
		int position = typeSpinner.getSelectedItemPosition();
		String typeName = typeNames.get(position);
		filenameInput.setText(prefix + " " + typeName);
		// This is updated only after the new text is written, so the next comparison uses the
		// suggestion now in the box.
		selectedTypeIndex = typeSpinner.getSelectedItemPosition();
	}

	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// obj receives an Editable rather than a String. arg1 is the spinner position, which
			// equals one of the TYPE_* constants.
			resultMessage.obj = filenameInput.getText();
			resultMessage.arg1 = typeSpinner.getSelectedItemPosition();
			resultMessage.sendToTarget();
			// The dialog closes only after the message has been sent.
			FileSaveDialog.this.dismiss();
		}
	};

	/**
	 * Logs one analytics event with a category and a label for each of the four types. Any other
	 * position logs nothing.
	 */
	private void trackTypeSelection(int selectedPosition) {
		if (selectedPosition == TYPE_RINGTONE) {
			Analytics.getInstance().logEventWithParams("保存", "类型-铃声", "");
		} else if (selectedPosition == TYPE_NOTIFICATION) {
			Analytics.getInstance().logEventWithParams("保存", "类型-通知", "");
		} else if (selectedPosition == TYPE_ALARM) {
			Analytics.getInstance().logEventWithParams("保存", "类型-闹铃", "");
		} else if (selectedPosition == TYPE_MUSIC) {
			Analytics.getInstance().logEventWithParams("保存", "类型-音乐", "");
		}
	}

	/**
	 * Returns fixed English names that do not depend on the localized labels shown in the spinner.
	 * Any value outside 0 to 3 gives "Unknown".
	 */
	public static String getTypeName(int selectedPosition) {
		switch (selectedPosition) {
		case TYPE_MUSIC:
			return "Music";
		case TYPE_ALARM:
			return "Alarm";
		case TYPE_NOTIFICATION:
			return "Notification";
		case TYPE_RINGTONE:
			return "Ringtone";
		default:
			return "Unknown";
		}
	}

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			FileSaveDialog.this.dismiss();
		}
	};
}
