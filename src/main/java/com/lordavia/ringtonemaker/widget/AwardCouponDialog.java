/*
 * Shows a coupon award dialog that the user cannot cancel. It displays a coupon code read from
 * shared preferences and has buttons to copy the code to the clipboard and to close. The static
 * helper removes any instance already registered under TAG in the same transaction that adds the
 * new one. The view is built in onCreateDialog on a plain Dialog. The copy button reads the code
 * from the field set there.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.core.service.ad.DeferredAdItem;
import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.xiaomi.ringtonemaker.R;

public class AwardCouponDialog extends DialogFragment {
    public static final String TAG = "AwardCouponDlg";

    public static AwardCouponDialog showAwardCouponDialog(FragmentManager fm, DeferredAdItem deferredAdItem) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        AwardCouponDialog fragment = (AwardCouponDialog) fm.findFragmentByTag(TAG);
        // The old dialog is removed inside the transaction that show() commits, so the old and new
        // dialogs are never added side by side through this helper.
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragment = createInstance();
        // show(transaction, tag) adds the fragment under TAG and commits the transaction itself,
        // so the caller must not commit it again.
        fragment.show(fragmentTransaction, TAG);
        return fragment;
    }

    private static AwardCouponDialog createInstance() {
        return new AwardCouponDialog();
    }
    private TextView couponCodeView;
    private TextView descView;

    public AwardCouponDialog() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press or a touch outside the dialog does not dismiss it, so the OK button is the
        // user's way to close it.
        setCancelable(false);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rlView = View.inflate(getContext(), R.layout.dlg_award_coupon, null);
        couponCodeView = rlView.findViewById(R.id.coupon_code);
        // The preferences come through the application context, so the same file is read whatever
        // activity hosts the dialog. If KEY_COUPON_CODE was never stored, the null default leaves
        // the code view empty.
        SharedPreferences sp = RingtoneMakerApp.getAppContext().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        couponCodeView.setText(sp.getString("KEY_COUPON_CODE", null));

        descView = rlView.findViewById(R.id.desc);
        // note_congratulation is a format string; the free-coupon label is its only argument.
        descView.setText(String.format(getString(R.string.note_congratulation), getString(R.string.label_free_coupon)));

        View okButton = rlView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        View copyButton = rlView.findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip takes whatever text the view shows, so an empty view copies empty text.
                // "coupon code" is only the clip's label.
                ClipData clipData = ClipData.newPlainText("coupon code", couponCodeView.getText());
                cmb.setPrimaryClip(clipData);
                Toast.makeText(getContext(), R.string.note_copy_to_clipboard, Toast.LENGTH_SHORT).show();
            }
        });

        // The style is applied to this hand-built Dialog, not through setStyle, because the
        // fragment returns its own Dialog instance.
        Dialog dlg = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dlg.setContentView(rlView);
        return dlg;
    }
}
