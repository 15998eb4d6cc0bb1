/*
 * Shows a title-less dialog saying a connection failed, with the account email appended to a fixed
 * subtitle. newInstance stores the email in the arguments bundle, onCreateView reads it back, and
 * the done button only dismisses the dialog.
 */
package com.mirino.appsyncer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class FragmentDialogErrorConnecting extends DialogFragment implements View.OnClickListener {
	String mEmail;

    /**
     * The email goes through setArguments rather than a field, so it survives the system
     * recreating the fragment.
     */
    static FragmentDialogErrorConnecting newInstance(String email) {
    	FragmentDialogErrorConnecting f = new FragmentDialogErrorConnecting();
    	Bundle args = new Bundle();
    	args.putString("email", email);
    	f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_error_connecting, container, false);
        TextView mTitleTxtView = rootView.findViewById(R.id.sub_title);
        mEmail = getArguments().getString("email");
        mTitleTxtView.setText(getString(R.string.error_connecting_dialog_subtitle)+mEmail);
        rootView.findViewById(R.id.done).setOnClickListener(this);
        
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
