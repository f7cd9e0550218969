package com.lordavia.ringtonemaker.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Stands where the audio editor goes: the editor itself is not part of this program, so this
 * screen only shows the name of the file it was given.
 */
public class AudioEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView fileName = new TextView(this);
        // The intent must carry a data URI; without one getData() returns null and this line
        // throws.
        fileName.setText(getIntent().getData().getLastPathSegment());
        setContentView(fileName);
    }
}
