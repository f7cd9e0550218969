/*
 * Hosts LuckyRollerFragment in R.id.content under an action bar whose up arrow finishes the
 * activity. It logs an analytics event on every start.
 */
package com.lordavia.ringtonemaker.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.Window;

import com.lordavia.core.service.impl.Analytics;
import com.lordavia.xiaomi.ringtonemaker.R;

public class LuckyRollerAct extends BaseActivity {
    private LuckyRollerFragment rollerFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.label_try_your_luck);
        setContentView(R.layout.act_lucky_roller);
        // On recreation the fragment manager restores the earlier fragment itself, so it is added
        // only on a fresh start; after recreation rollerFragment stays null.
        if (savedInstanceState==null){
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            rollerFragment =LuckyRollerFragment.newInstance();
            ft.add(R.id.content, rollerFragment, LuckyRollerFragment.LUCKY_ROLLER_TAG);
            ft.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.getInstance().logEvent("抽奖界面");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        // Even after finish, the item still goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
