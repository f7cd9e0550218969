/*
 * Builds a dialog with three seek bars for tempo, pitch and rate. As the user drags, it shows each
 * bar's offset from its centre, and on OK it hands the three offsets to an OnSoundTouchListener.
 * The seek listener and onStop share the public soundEditor field. Whoever sets it, touching any
 * bar calls e() on it, stops the play icon animation and clears it, while onStop calls e() on it
 * if it is still set.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordavia.xiaomi.ringtonemaker.R;

public class SoundTouchDialog extends Dialog implements View.OnClickListener {

    private com.lordavia.media.audio.SoundFile soundFile;
    private double startTime;
    private double endTime;
    private Button okButton;
    private Button cancelButton;
    private ImageView playButton, playIcon;

    private TextView tempoValueText, pitchValueText, rateValueText;
    private SeekBar tempoSeekBar, pitchSeekBar, rateSeekBar;

    public OnSoundTouchListener listener;
    //we need to keep the instance of the player so we can stop it when the dialog stops
    public com.ringdroid.a soundEditor;

    /**
     * Receives offsets, not raw progress: each value is the bar's progress minus the same centre
     * used for its text label.
     */
    public interface OnSoundTouchListener {
        public void onSettingsChosen(int pitchSemi, int tempoChange, int rateChange);
    }

    /**
     * One listener serves all three bars and tells them apart by view id.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sbTempoValue) {
                // Tempo and rate are centred on 50 and pitch on 12, so tempo progress 30 shows
                // "(-20)" and pitch progress 19 shows "(7)".
                tempoValueText.setText("(" + String.valueOf(progress - 50) + ")");
            } else if (seekBar.getId() == R.id.sbPitchValue) {
                pitchValueText.setText("(" + String.valueOf(progress - 12) + ")");
            } else if (seekBar.getId() == R.id.sbRateValue) {
                rateValueText.setText("(" + String.valueOf(progress - 50) + ")");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //stop current play before changing effect
            if (soundEditor != null) {
                soundEditor.e();
                ((AnimationDrawable) playIcon.getDrawable()).stop();
                // Clearing the field stops onStop and later touches from calling e() on the same
                // object again.
                soundEditor = null;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public SoundTouchDialog(Context context, com.lordavia.media.audio.SoundFile soundFile, double startTime, double endTime, OnSoundTouchListener listener) {
        super(context, R.style.default_dialog);
        this.soundFile = soundFile;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;

        // The layout must be set before the findViewById calls, which would otherwise return null.
        this.setContentView(R.layout.dialog_soundtouch_layout);
        okButton = this.findViewById(R.id.butOK);
        cancelButton = this.findViewById(R.id.butCancel);
        playButton = this.findViewById(R.id.ivPlay);
        playIcon = this.findViewById(R.id.ivPlayIcon);
        tempoValueText = this.findViewById(R.id.tvTempoValue);
        pitchValueText = this.findViewById(R.id.tvPitchValue);
        rateValueText = this.findViewById(R.id.tvRateValue);
        tempoSeekBar = this.findViewById(R.id.sbTempoValue);
        pitchSeekBar = this.findViewById(R.id.sbPitchValue);
        rateSeekBar = this.findViewById(R.id.sbRateValue);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        tempoSeekBar.setOnSeekBarChangeListener(seekListener);
        pitchSeekBar.setOnSeekBarChangeListener(seekListener);
        rateSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.butOK) {
            // The bars keep their progress after dismissal, so reading them after dismiss still
            // gives the chosen values. With no listener, OK only closes the dialog.
            this.dismiss();
            if (listener != null) {
                int pitchSemi = pitchSeekBar.getProgress() - 12;
                int tempoChange = tempoSeekBar.getProgress() - 50;
                int rateChange = rateSeekBar.getProgress() - 50;
                listener.onSettingsChosen(pitchSemi, tempoChange, rateChange);
            }

        } else if (v.getId() == R.id.butCancel) {
            this.dismiss();
        } else if (v.getId() == R.id.ivPlay) {
            // nothing is done for the play button here
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (soundEditor != null) {
            // Runs whenever the dialog stops, including after OK or Cancel dismiss it.
            soundEditor.e();
        }
        ((AnimationDrawable)playIcon.getDrawable()).stop();
    }

}
