/*
 * Presents a recommended app with its name, description and icon. The install button opens the
 * app's store details, and the OK button closes the dialog. showAwardMoreApp copies these values
 * out of a TextAdItem into the fragment's argument bundle, and onCreateDialog reads them back. A
 * fragment from createInstance alone therefore has no arguments and cannot build its dialog. Any
 * fragment already under TAG is removed in the same transaction that shows the new one. Unlike the
 * other award dialogs, this one stays cancelable.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.store.StoreLinks;
import com.lordavia.core.service.ad.TextAdItem;
import com.lordavia.xiaomi.ringtonemaker.R;

public class AwardMoreAppDialog extends DialogFragment {
    public static final String TAG = "AwardMoreAppDlg";
    public static final String ARG_APP_NAME = "ARG_APP_NAME";
    public static final String ARG_APP_DESC = "ARG_APP_DESC";
    public static final String ARG_APP_ICON = "ARG_APP_ICON";
    public static final String ARG_APP_URL = "ARG_APP_URL";

    public static AwardMoreAppDialog createInstance() {
        AwardMoreAppDialog fragment = new AwardMoreAppDialog();
        fragment.setStyle(R.style.ContextMenuDialog, 0);
        return fragment;
    }
    private TextView appNameView;
    private String appName;

    private String appUrl;
    private String appDesc;
    private ImageView appIconView;
    /**
     * A drawable resource id from the arguments. It is 0 when the key is absent, because getInt
     * defaults to 0.
     */
    private int appIcon;
    private TextView appDescView;
    private Button installButton;
    private Button  okButton;

    public AwardMoreAppDialog() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The values are read again each time the dialog is created. The fragment keeps its
        // arguments when it is recreated, for example after a rotation, so the dialog is rebuilt
        // with the same content.
        appName = getArguments().getString(ARG_APP_NAME);
        appDesc = getArguments().getString(ARG_APP_DESC);
        appIcon = getArguments().getInt(ARG_APP_ICON);
        appUrl = getArguments().getString(ARG_APP_URL);
        View rlView = View.inflate(getContext(), R.layout.dlg_award_more_app, null);

        appNameView = rlView.findViewById(R.id.app_name);
        appNameView.setText(appName);

        appDescView = rlView.findViewById(R.id.app_desc);
        appDescView.setText(appDesc);

        appIconView = rlView.findViewById(R.id.app_icon);
        appIconView.setImageResource(appIcon);

        installButton = rlView.findViewById(R.id.btn_install);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // appUrl holds the ad item's action string, and it is passed to StoreLinks
                // unchanged.
                StoreLinks.openAppDetails(getContext(), appUrl);
            }
        });

        okButton = rlView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The hand-built Dialog gets the same LuckyRollerFragmentDialog style as the other award
        // dialogs. The style set in createInstance does not reach this instance.
        Dialog dlg = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dlg.setContentView(rlView);
        return dlg;
    }

    public static AwardMoreAppDialog showAwardMoreApp(Context context, FragmentManager fm, TextAdItem moreApp) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        AwardMoreAppDialog fragment = (AwardMoreAppDialog) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragment = AwardMoreAppDialog.createInstance();

        // The bundle is the only channel from the ad item to the dialog. Label and text are
        // resolved with the caller's context here, not later when the dialog is built.
        Bundle arguments = new Bundle();
        arguments.putCharSequence(ARG_APP_NAME, moreApp.getLabel(context));
        arguments.putInt(ARG_APP_ICON, moreApp.getAppIconRes());
        arguments.putString(ARG_APP_URL, moreApp.getAction());
        arguments.putString(ARG_APP_DESC, moreApp.getText(context));

        // Arguments must be attached before show commits the transaction, so that onCreateDialog
        // finds them.
        fragment.setArguments(arguments);

        fragment.show(fragmentTransaction, TAG);
        return fragment;
    }
}
