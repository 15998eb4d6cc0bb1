/*
 * Dialog that shows an app's icon and a title made of an error string followed by the app's name.
 * The done button dismisses it. Build it with newInstance, which stores the icon and name in
 * fields that onCreateView reads later.
 */
package com.mirino.appsyncer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentDialogErrorBeaming extends DialogFragment implements View.OnClickListener {

    private Drawable mAppIcon;
    private String mAppName;

    static FragmentDialogErrorBeaming newInstance(Drawable icon, String appName) {
        FragmentDialogErrorBeaming f = new FragmentDialogErrorBeaming();
        f.mAppName = appName;
        f.mAppIcon = icon;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_error_beaming, container, false);
        ((ImageView) rootView.findViewById(R.id.app_icon)).setImageDrawable(mAppIcon);
        ((TextView) rootView.findViewById(R.id.title)).setText(getString(R.string.error_beaming_fragment_title) + mAppName);
        rootView.findViewById(R.id.done).setOnClickListener(this);

        // Removes the dialog's title bar. requestFeature only works before the window gets its
        // content, which DialogFragment sets up after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
