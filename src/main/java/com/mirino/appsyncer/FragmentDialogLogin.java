/*
 * Offers a sign-in choice between two buttons in a dialog that cannot be cancelled. A tap stores a
 * per-button value in the app preferences, reports a successful result straight to the hosting
 * activity under this fragment's target request code, and then closes the dialog.
 */
package com.mirino.appsyncer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;

@EFragment
public class FragmentDialogLogin extends DialogFragment implements View.OnClickListener {
	@App
	MApp mApp;
	
    static FragmentDialogLogin newInstance() {
        return new FragmentDialogLogin_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_login, container, false);
        rootView.findViewById(R.id.goog_sign_in_button).setOnClickListener(this);
        rootView.findViewById(R.id.face_sign_in_button).setOnClickListener(this);
        
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        return rootView;
    }

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		// The host must be an ActivityMain. Each button writes its own value to signedInWith
		// before the result call, and any other view id only dismisses.
		switch (v.getId()) {
	    case R.id.goog_sign_in_button:
	    	mApp.mPrefs.signedInWith().put(5);
	    	((ActivityMain) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
	    	break;
	    case R.id.face_sign_in_button:
	    	mApp.mPrefs.signedInWith().put(6);
	    	((ActivityMain) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
	    	break;
		}
		dismiss();
	}

}
