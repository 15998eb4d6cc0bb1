/*
 * Shows a title-less offline notice from its own layout; the done button is its only handler and
 * just dismisses it.
 */
package com.mirino.appsyncer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class FragmentDialogOffline extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ActivityMain", "onCreateView FragmentDialogWelcome"); 
        View rootView = inflater.inflate(R.layout.fragment_dialog_offline, container, false);
        rootView.findViewById(R.id.done).setOnClickListener(this);
        // requestFeature has to run here, before the dialog's content is shown, because window
        // features cannot be requested after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
