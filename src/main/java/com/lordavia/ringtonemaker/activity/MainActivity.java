/*
 * Home screen whose three buttons each start another screen: the edit help screen (flagged as help
 * through EditHelpActivity.EXTRA_IS_HELP), the get more screen and the lucky draw screen.
 */
package com.lordavia.ringtonemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordavia.xiaomi.ringtonemaker.R;

/**
 * Main screen: opens the edit help, get more and lucky draw screens.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The activity handles all three buttons itself, so onClick tells them apart by view id.
        findViewById(R.id.btn_edit_help).setOnClickListener(this);
        findViewById(R.id.btn_get_more).setOnClickListener(this);
        findViewById(R.id.btn_lucky_draw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.btn_edit_help:
                startActivity(new Intent(this, EditHelpActivity.class)
                        .putExtra(EditHelpActivity.EXTRA_IS_HELP, true));
                break;
            case R.id.btn_get_more:
                startActivity(new Intent(this, GetMoreActivity.class));
                break;
            case R.id.btn_lucky_draw:
                startActivity(new Intent(this, LuckyRollerAct.class));
                break;
        }
    }
}
