/*
 * Shows a four-page swipeable guide to the audio editor and records in preferences that the edit
 * tip has been shown. Without the EXTRA_IS_HELP extra the screen runs in help-only mode and
 * leaving simply finishes. When the extra is false, pressing back or tapping the last page's
 * button reopens AudioEditActivity with the incoming data URI and was_get_content_intent flag. The
 * pages are inflated once and served by an inline adapter, with a circle indicator bound to the
 * pager.
 */
package com.lordavia.ringtonemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordavia.core.service.impl.Analytics;
import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.ringtonemaker.widget.CirclePageIndicator;
import com.lordavia.xiaomi.ringtonemaker.R;

import java.util.ArrayList;
import java.util.List;

public class EditHelpActivity extends BaseActivity {


    /**
     * If this extra is absent it reads as true, meaning pure help mode, where leaving only
     * finishes and does not open the editor.
     */
    public static final String EXTRA_IS_HELP = "EXTRA_ISHELP";


    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    private View helpPage1;
    private View helpPage2;
    private View helpPage3;
    private View helpPage4;
    private List<View> helpPages;
    private boolean isHelpOnly;


    @Override
    protected void onStart() {
        super.onStart();
        Analytics.getInstance().logEvent("编辑帮助界面");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled. Outside help-only mode it launches the editor, and
        // in either mode it finishes. Every other key, including repeated back events, returns
        // true and is swallowed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!isHelpOnly) {
                Intent intent = new Intent(Intent.ACTION_EDIT, getIntent().getData());
                intent.putExtra("was_get_content_intent",
                        getIntent().getBooleanExtra("was_get_content_intent", false));
                intent.setClass(EditHelpActivity.this, AudioEditActivity.class);
                startActivity(intent);
            }
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_help);

        isHelpOnly = getIntent().getBooleanExtra(EXTRA_IS_HELP, true);

        // Written on every open, so just seeing the guide counts as the tip having been shown.
        SharedPreferences prefs = getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // 标记编辑提示已经显示过
        editor.putBoolean("KEY_IS_TIP_EDIT", true);
        editor.apply();
        pageIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated once without a parent and reused; the adapter adds and removes these same view
        // objects instead of creating new ones.
        helpPage1 = inflater.inflate(R.layout.layout_edit_help_1, null);
        helpPage2 = inflater.inflate(R.layout.layout_edit_help_2, null);
        helpPage3 = inflater.inflate(R.layout.layout_edit_help_3, null);
        helpPage4 = inflater.inflate(R.layout.layout_edit_help_4, null);

        helpPages = new ArrayList<>();
        helpPages.add(helpPage1);
        helpPages.add(helpPage2);
        helpPages.add(helpPage3);
        helpPages.add(helpPage4);

        TextView completedButton = helpPage4.findViewById(R.id.butNoTipCompleted);
        // In help mode the last page's button reads OK and only closes the guide; otherwise it
        // keeps its layout label and leads into the editor.
        if (isHelpOnly) {
            completedButton.setText(R.string.ok);
        }

        // 不再显示提示了
        helpPage4.findViewById(R.id.butNoTipCompleted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHelpOnly) {
                    finish();
                } else {
                    SharedPreferences prefs = getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT,
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // 不再显示提示了
                    editor.putBoolean("KEY_IS_TIP_EDIT", true);
                    editor.apply();

                    // Passes on the data URI and was_get_content_intent flag this screen was
                    // started with, matching the back-key path. It then finishes so the guide does
                    // not stay on the back stack.
                    Intent intent = new Intent(Intent.ACTION_EDIT, getIntent().getData());
                    intent.putExtra("was_get_content_intent",
                            getIntent().getBooleanExtra("was_get_content_intent", false));
                    intent.setClass(EditHelpActivity.this, AudioEditActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return helpPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as the key, so an identity check
                // matches each key to its page.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(helpPages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(helpPages.get(position));
                return helpPages.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
    }


}
