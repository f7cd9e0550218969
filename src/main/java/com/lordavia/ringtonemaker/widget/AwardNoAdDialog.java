/*
 * Shows a dialog fragment whose message is a format string filled in with the title of a
 * TimedAdItem. The static helper removes any dialog already registered under TAG_DIALOG, creates a
 * new instance, passes the title in the arguments Bundle, and shows it in that same transaction.
 * onCreateDialog reads the title back from the arguments, inflates the layout, and builds a plain
 * Dialog around it. The OK button closes the fragment.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lordavia.core.service.ad.TimedAdItem;
import com.lordavia.xiaomi.ringtonemaker.R;

public class AwardNoAdDialog extends DialogFragment {

	public static final String TAG_DIALOG = "AwardNoAdDlg";
	public static final String ARG_TITLE_KEY = "ARG_TITLE";
	private TextView descView;

	/**
	 * The removal and the show are committed together, because show(transaction, tag) adds the
	 * fragment and commits the transaction it is given. At most one dialog with this tag is left
	 * attached.
	 */
	public static AwardNoAdDialog showAwardNoAd(Context context, FragmentManager fm, TimedAdItem adItem) {
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		AwardNoAdDialog prev = (AwardNoAdDialog) fm.findFragmentByTag(AwardNoAdDialog.TAG_DIALOG);
		if (prev != null) {
			fragmentTransaction.remove(prev);
		}
		AwardNoAdDialog dlg = newInstance();
		Bundle bundle = new Bundle();
		// The title goes through the arguments Bundle, which the fragment manager keeps when it
		// recreates the fragment, so onCreateDialog can still read it after recreation.
		bundle.putString(ARG_TITLE_KEY, adItem.getTitle(context));
		dlg.setArguments(bundle);
		dlg.show(fragmentTransaction, TAG_DIALOG);
		return dlg;
	}

	private static AwardNoAdDialog newInstance() {
		AwardNoAdDialog dlg = new AwardNoAdDialog();
		dlg.setStyle(R.style.ContextMenuDialog, 0);
		return dlg;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View layout = View.inflate(getContext(), R.layout.dlg_award_no_ad, null);
		descView = layout.findViewById(R.id.desc);
		// This expects the arguments set by showAwardNoAd. getArguments() returns null for an
		// instance created any other way.
		String title = getArguments().getString(ARG_TITLE_KEY);
		// The string resource has to contain a format specifier that takes the title, such as %s.
		descView.setText(String.format(getString(R.string.note_congratulation), title));
		layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// dismiss() here closes the fragment as well as its dialog.
				dismiss();
			}
		});
		Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
		dialog.setContentView(layout);
		return dialog;
	}

}
