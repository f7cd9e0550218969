/*
 * Robolectric tests for the app's dialog widgets. Each test builds one dialog on a plain activity,
 * drives it through its public setters and view clicks, and checks texts, visibility, enabled
 * states and what reaches the callbacks. Most tests record callbacks as strings in the shared
 * calls list, so both the order and the count of callbacks are asserted. Two tests use their own
 * lists instead: the compound dialog tests collect volume/offset pairs, and the file-save test
 * collects the messages its handler receives.
 */
package com.lordavia.ringtonemaker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.ringtonemaker.Robo;
import com.lordavia.xiaomi.ringtonemaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A fresh bare activity built per test in setUp; it serves as the owner context for every
     * dialog.
     */
    private Activity activity;
    /**
     * JUnit creates a new instance for each test method, so this log always starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test so that app singletons touched by one dialog do not carry into the
        // next test.
        Robo.resetSingletons();
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the dialog lacks it.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * A listener that records whether its dialog was already closed when it ran.
     */
    private View.OnClickListener recorder(final String name, final Dialog dialog) {
        // Checking isShowing inside the listener gives, for example, "ok closed" when the dialog
        // dismissed itself before calling back.
        return v -> calls.add(name + (dialog.isShowing() ? " open" : " closed"));
    }

    @Test
    public void tipDialogShowsTextAndButtonsOnceSetAndDismissesBeforeItsListener() {
        TipDialog tip = new TipDialog(activity);
        tip.setTitle("Title");
        tip.setMessage(R.string.type_alarm);
        // The OK button stays hidden until setOkButton is called. A dialog given only a cancel
        // button therefore shows one button.
        assertEquals(View.GONE, tip.findViewById(R.id.butOK).getVisibility());
        tip.setOkButton(R.string.ok, recorder("ok", tip));
        tip.setCancelButton("No", null);
        tip.show();
        assertEquals("Title", text(tip, R.id.tvTitle));
        assertEquals("Alarm", text(tip, R.id.tvMessage));
        assertEquals(View.VISIBLE, tip.findViewById(R.id.butOK).getVisibility());
        assertEquals("No", text(tip, R.id.butCancel));
        tip.findViewById(R.id.butOK).performClick();
        // A single "ok closed" entry proves two things: the click ran the listener once, and the
        // dialog was already dismissed when it ran.
        assertEquals(List.of("ok closed"), calls);
    }

    @Test
    public void optionDialogShowsFiveStarsOnlyWhenAskedAndDismissesBeforeItsListener() {
        OptionDialog option = new OptionDialog(activity);
        option.setTitle(R.string.dlg_rate_notification);
        // The five-star image is hidden unless showFiveStar is called. OK stays gone here because
        // only a cancel button was set.
        assertEquals(View.GONE, option.findViewById(R.id.dlgIvFiveStar).getVisibility());
        option.showFiveStar();
        option.setCancelButton(R.string.no_thanks, recorder("cancel", option));
        option.show();
        assertEquals(View.VISIBLE, option.findViewById(R.id.dlgIvFiveStar).getVisibility());
        assertEquals(View.GONE, option.findViewById(R.id.butOK).getVisibility());
        assertEquals(activity.getString(R.string.dlg_rate_notification), text(option, R.id.tvTitle));
        option.findViewById(R.id.butCancel).performClick();
        assertEquals(List.of("cancel closed"), calls);
    }

    @Test
    public void permissionTipOpensAppSettingsAndStaysOpenOrCancelsAndCloses() {
        PermissionTipDialog tip = new PermissionTipDialog(activity);
        tip.setDescription("Phone");
        tip.setCallback(new PermissionTipDialog.PermissionCallback() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        });
        tip.show();
        assertEquals("Phone", text(tip, R.id.desc_read_phone_state));
        // The back key must not close this dialog; only the cancel button may.
        tip.onBackPressed();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.butOK).performClick();
        // Confirming launches the system app-details screen for this package. The dialog stays
        // open so it is still there when the user returns.
        Intent settings = shadowOf(Robo.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.butCancel).performClick();
        assertFalse(tip.isShowing());
        // Each button reports exactly once, in the order clicked.
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void repealTipStoresDontShowAgainOnlyOnOkWithTheBoxChecked() {
        RepealTipDialog cancelled = new RepealTipDialog(activity, v -> calls.add("ok"));
        cancelled.show();
        ((CheckBox) cancelled.findViewById(R.id.cbNoTip)).setChecked(true);
        // Cancel with the box checked must store nothing and must not call the OK listener.
        cancelled.findViewById(R.id.butCancel).performClick();
        boolean stored = activity.getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE)
                .getBoolean("KEY_IS_TIP_REPEAL", false);
        // Both cases are folded into one assertion: either a stored true or any recorded call
        // fails it.
        assertFalse(stored || !calls.isEmpty());

        // The calls list is shared with the cancelled case above, so the final ["ok"] also
        // confirms that cancelling added nothing.
        RepealTipDialog confirmed = new RepealTipDialog(activity, v -> calls.add("ok"));
        confirmed.show();
        ((CheckBox) confirmed.findViewById(R.id.cbNoTip)).setChecked(true);
        confirmed.findViewById(R.id.butOK).performClick();
        assertTrue(activity.getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE)
                .getBoolean("KEY_IS_TIP_REPEAL", false));
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void recordingDialogEnablesOkOnceRecordingStartedAndStartPauseWaitsForAState() {
        RecordingDialog recording = new RecordingDialog(activity);
        recording.setCallback(new RecordingDialog.RecordingCallback() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
            public void onStartPause() { calls.add("startPause"); }
        });
        recording.show();
        recording.setTime("00:05");
        assertEquals("00:05", text(recording, R.id.tvTime));
        View ok = recording.findViewById(R.id.butOK);
        View startPause = recording.findViewById(R.id.butStartPause);
        // OK stays disabled until something has been recorded.
        assertFalse(ok.isEnabled());
        startPause.performClick();
        // A start/pause click disables the button until the caller reports the new state. This
        // blocks a second tap while the first is pending.
        assertFalse(startPause.isEnabled());
        recording.showRecordingState();
        assertTrue(ok.isEnabled() && startPause.isEnabled());
        startPause.performClick();
        // Returning to idle keeps OK enabled, so a paused recording can still be confirmed.
        recording.showIdleState();
        assertTrue(ok.isEnabled() && startPause.isEnabled());
        ok.performClick();
        assertFalse(recording.isShowing());
        // Confirming both dismisses the dialog and reports onConfirm once.
        assertEquals(List.of("startPause", "startPause", "confirm"), calls);
    }

    @Test
    public void compoundDialogStepsTheOffsetAndPassesVolumeAndOffset() {
        List<String> compounds = new ArrayList<>();
        CompoundDialog compound = new CompoundDialog(activity, 0, 5, (volume, offset) -> compounds.add(volume + "/" + offset));
        compound.show();
        EditText offset = compound.findViewById(R.id.etCompoundOffset);
        // One minus step from the start moves the offset by one, shown as "-1.0".
        compound.findViewById(R.id.butMinus).performClick();
        assertEquals("-1.0", offset.getText().toString());
        // An empty field counts as zero, so the two add steps below give "2.0".
        offset.setText("");
        compound.findViewById(R.id.butAdd).performClick();
        compound.findViewById(R.id.butAdd).performClick();
        assertEquals("2.0", offset.getText().toString());
        compound.findViewById(R.id.butOK).performClick();
        // Nothing was chosen, so the volume passed is the entry at index 4 of the volumes array.
        // The expected value is rebuilt from that entry in float form.
        String volume = activity.getResources().getStringArray(R.array.volumes)[4];
        assertEquals(List.of(Float.parseFloat(volume) + "/2.0"), compounds);
    }

    @Test
    public void compoundDialogShowsTheOverrunToastWhenItsBoundCheckFails() {
        List<String> compounds = new ArrayList<>();
        for (String entered : new String[]{"", "6"}) {
            ShadowToast.reset();
            // The third argument is the bound, 5. With a blank offset or with "6", the check
            // fails.
            CompoundDialog compound = new CompoundDialog(activity, 1, 5, (volume, offset) -> compounds.add("called"));
            compound.show();
            ((EditText) compound.findViewById(R.id.etCompoundOffset)).setText(entered);
            compound.findViewById(R.id.butOK).performClick();
            // On failure the dialog still closes, the callback is never called, and the overrun
            // toast is shown.
            assertFalse(compound.isShowing());
            assertTrue(compounds.isEmpty());
            assertEquals(activity.getString(R.string.offsettimeoverrun), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void fileSaveSuggestsANameThatFollowsTheTypeUntilEditedAndSendsNameAndType() {
        List<Message> sent = new ArrayList<>();
        // Handler that stands in for the dialog's reply target and keeps every message it handles.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the message after handleMessage
                // returns.
                sent.add(Message.obtain(msg));
            }
        };
        // "Song" is the base name. The suggested filename becomes that name plus a word for the
        // selected type.
        FileSaveDialog save = new FileSaveDialog(activity, activity.getResources(), "Song", Message.obtain(handler));
        save.show();
        EditText name = save.findViewById(R.id.filename);
        Spinner type = save.findViewById(R.id.ringtone_type);
        assertEquals("Song Ringtone", name.getText().toString());
        type.setSelection(FileSaveDialog.TYPE_ALARM);
        // Checks after setSelection wait on Robo.idle, so the name is read only after the pending
        // selection work has run.
        Robo.idle(100);
        assertEquals("Song Alarm", name.getText().toString());
        // Once the user edits the name, later type changes leave it alone, as the next assertion
        // shows.
        name.setText("My tune");
        type.setSelection(FileSaveDialog.TYPE_MUSIC);
        Robo.idle(100);
        assertEquals("My tune", name.getText().toString());
        save.findViewById(R.id.save).performClick();
        Robo.idle(100);
        assertFalse(save.isShowing());
        assertEquals("My tune", sent.get(0).obj.toString());
        // The sent message carries the name in obj and the chosen type in arg1.
        assertEquals(FileSaveDialog.TYPE_MUSIC, sent.get(0).arg1);
    }

    @Test
    public void contextMenuShowsBuilderTextsAndPassesClicksOnlyToAGivenListener() {
        ContextMenuDialog.Builder builder = new ContextMenuDialog.Builder(activity, R.style.ContextMenuDialog)
                .setTitle("Menu").setItem1(R.string.type_music).setSetRingText(R.string.set_ring);
        ContextMenuDialog silent = builder.create();
        silent.show();
        assertEquals("Menu", text(silent, R.id.tv_title));
        assertEquals("Music", text(silent, R.id.tv_item1));
        // performClick returns false when no click listener ran, which shows a menu built without
        // a listener ignores item clicks.
        assertFalse(silent.findViewById(R.id.tv_item1).performClick());

        List<Integer> clicked = new ArrayList<>();
        // The same builder is reused: texts set earlier carry into the second menu, which now also
        // has the listener.
        ContextMenuDialog menu = builder.setItemClickListener(v -> clicked.add(v.getId())).create();
        menu.show();
        menu.findViewById(R.id.tv_setRing).performClick();
        // The listener receives the clicked view, so callers tell the items apart by view id.
        assertEquals(List.of(R.id.tv_setRing), clicked);
    }

    @Test
    public void progressDialogShowsItsMessage() {
        AdProgressDialog progress = new AdProgressDialog(activity);
        // The message is set before show, and must still be visible and correct once shown.
        progress.showMessage(R.string.loading);
        progress.show();
        assertEquals(View.VISIBLE, progress.findViewById(R.id.message).getVisibility());
        assertEquals(activity.getString(R.string.loading), text(progress, R.id.message));
    }
}
