/*
 * Tells a user that no screens were found, showing the user name passed to newInstance as the
 * subtitle and HTML-formatted instruction text. Pressing done dismisses the dialog and reports
 * result code 55 to the hosting activity under the target request code.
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

public class FragmentDialogNoScreens extends DialogFragment implements View.OnClickListener {
	private String mUser;

    static FragmentDialogNoScreens newInstance(String user) {
    	FragmentDialogNoScreens f = new FragmentDialogNoScreens();
    	Bundle args = new Bundle();
    	args.putString("user", user);
    	f.setArguments(args);
        return f;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_no_screens, container, false);
        TextView tv = rootView.findViewById(R.id.textView1);
        // Html.fromHtml turns the font tag into a coloured span, so the TextView receives styled
        // text rather than raw markup.
        tv.setText(Html.fromHtml("1. Go to <font color='#039be5'>castapp.example</font> on your computer"));
        TextView mTitleTxtView = rootView.findViewById(R.id.sub_title);
        mUser = getArguments().getString("user");
        mTitleTxtView.setText(mUser);
        rootView.findViewById(R.id.done).setOnClickListener(this);
        
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

	@Override
	public void onClick(View v) {
		// The activity callback runs after dismiss, with an empty intent, and the host must be an
		// ActivityMain.
		dismiss();
		Intent i = new Intent();
        ((ActivityMain) getActivity()).onActivityResult(getTargetRequestCode(), 55, i);
		}

}
