/*
 * Dialog telling the user that an app is being sent, showing the app's icon and name. newInstance
 * writes the fields straight onto the instance rather than into arguments, so a copy recreated by
 * the system has a null name and is dismissed as soon as its view is built.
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

public class FragmentDialogBeaming extends DialogFragment {

    private Drawable mAppIcon;
    private String mAppName;

    public FragmentDialogBeaming(){
    }

    static FragmentDialogBeaming newInstance(Drawable icon, String appName){
        FragmentDialogBeaming f = new FragmentDialogBeaming();
        f.mAppName = appName;
        f.mAppIcon = icon;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_beaming, container, false);
        TextView mTitleTxtView = rootView.findViewById(R.id.title);
        ImageView mAppIconImageView = rootView.findViewById(R.id.app_icon);
        mAppIconImageView.setImageDrawable(mAppIcon);
        mTitleTxtView.setText(getActivity().getString(R.string.beaming_fragment_title_1) + mAppName);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // A null name means the instance was not built by newInstance, so the dialog closes at
        // once while still returning its view.
        if(mAppName == null) dismiss();

        return rootView;
    }
}
