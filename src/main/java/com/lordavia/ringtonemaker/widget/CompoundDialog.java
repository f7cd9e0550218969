/*
 * Collects two values in a dialog: an offset time typed into an EditText and a volume picked from
 * a spinner. The plus and minus buttons edit the offset text in steps of 1. OK checks the offset
 * against the lower and upper bounds given to the constructor and then passes the volume and
 * offset to CompoundListener. Cancel only closes the dialog.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lordavia.xiaomi.ringtonemaker.R;

public class CompoundDialog extends Dialog implements View.OnClickListener {
	public CompoundListener listener;
	/**
	 * Both bounds are inclusive: OK accepts an offset equal to either bound.
	 */
	private double lowerBound, upperBound; // 剪辑时间的上下界

	public interface CompoundListener {

		public void onCompound(float volume, double offsetTime);
	}

	private Button okButton, cancelButton;
	private ImageView addButton, minusButton;
	private EditText offsetInput;
	private Spinner volumeSpinner;

	public CompoundDialog(Context context, double low, double high, CompoundListener listener) {
		super(context, R.style.default_dialog);
		lowerBound = low;
		upperBound = high;
		this.listener = listener;
		setContentView(R.layout.dialog_compound_layout);
		okButton = findViewById(R.id.butOK);
		cancelButton = findViewById(R.id.butCancel);
		addButton = findViewById(R.id.butAdd);
		minusButton = findViewById(R.id.butMinus);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		offsetInput = findViewById(R.id.etCompoundOffset);
		volumeSpinner = findViewById(R.id.sbVolume);
		// Position 4 is the default volume entry. The same position indexes R.array.volumes in
		// onClick, so the spinner's entries and that array must line up.
		volumeSpinner.setSelection(4);
	}

	/**
	 * When the OK button or the cancel button is clicked, dismiss the dialog.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.butOK) {
			// The dialog is closed before the input is validated. An offset out of range therefore
			// ends with only a toast and no callback.
			dismiss();
			if (listener != null) {
				// Empty input counts as an offset of 0. Text that is not numeric makes
				// Float.parseFloat throw a NumberFormatException.
				double offTime = 0;
				if (!TextUtils.isEmpty(offsetInput.getText().toString()))
					offTime = Float.parseFloat(offsetInput.getText().toString());
                //检测输入的偏移时间是否超限，最大值为最小时长
                if((offTime > upperBound) || offTime < lowerBound){
                    Toast.makeText(getContext(), R.string.offsettimeoverrun, Toast.LENGTH_SHORT).show();
                    return;
                }
				// The spinner position picks an entry of R.array.volumes, which is parsed as a
				// float. Every entry must be numeric text.
				float volume = Float.parseFloat(getContext().getResources().getStringArray(R.array.volumes)[volumeSpinner
						.getSelectedItemPosition()]);
				listener.onCompound(volume, offTime);
			}
		} else if (v.getId() == R.id.butCancel) {
			// Cancel button clicked
			dismiss();
		} else if (v.getId() == R.id.butAdd) {
			// Each press parses the current text, adds 1 and writes it back. Empty text becomes
			// "1.0", and "2.5" becomes "3.5". The result is not checked against the bounds until
			// OK is pressed.
			double offTime = 0;
			if (!TextUtils.isEmpty(offsetInput.getText().toString()))
				offTime = Float.parseFloat(offsetInput.getText().toString());
			offTime += 1;
			offsetInput.setText(String.valueOf(offTime));
		} else if (v.getId() == R.id.butMinus) {
			// This mirrors the plus button with a float: empty text becomes "-1.0", which OK
			// rejects when lowerBound is 0 or more.
			float offTime = 0;
			if (!TextUtils.isEmpty(offsetInput.getText().toString()))
				offTime = Float.parseFloat(offsetInput.getText().toString());
			offTime -= 1;
			offsetInput.setText(String.valueOf(offTime));
		}

	}
}
