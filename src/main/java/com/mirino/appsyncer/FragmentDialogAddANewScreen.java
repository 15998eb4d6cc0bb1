/*
 * Dialog listing the steps for adding a screen. Its done button dismisses the dialog and then
 * calls onActivityResult on the host directly, with the target request code and result code 55, so
 * the host must be ActivityMain.
 */
package com.mirino.appsyncer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class FragmentDialogAddANewScreen extends DialogFragment implements View.OnClickListener{
    public FragmentDialogAddANewScreen(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ActivityMain", "onCreateView FragmentDialogWelcome");
        View rootView = inflater.inflate(R.layout.fragment_dialog_add_new_screen, container, false);

        rootView.findViewById(R.id.done).setOnClickListener(this);

        TextView step1TxtView = rootView.findViewById(R.id.textView1);
        // Html.fromHtml turns the font tag into a colour span, so only the site name is tinted.
        step1TxtView.setText(Html.fromHtml("1. Go to <font color='#039be5'>vendor.example</font> on your computer"));

        // A window feature must be requested before the dialog's content is set, which is why this
        // runs while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();

        Intent i = new Intent();
        ((ActivityMain)getActivity()).onActivityResult(this.getTargetRequestCode(), 55, i);
    }
}
