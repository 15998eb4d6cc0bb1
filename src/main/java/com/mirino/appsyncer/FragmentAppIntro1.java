/*
 * First intro page; it inflates app_intro_1 without attaching it, because the fragment manager
 * adds the returned view to the container.
 */
package com.mirino.appsyncer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentAppIntro1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_intro_1, container, false);
        return rootView;
    }
}
