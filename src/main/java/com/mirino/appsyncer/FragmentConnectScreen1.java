/*
 * First connect-screen page; it inflates connect_screen_1 without attaching it, because the
 * fragment manager adds the returned view to the container.
 */
package com.mirino.appsyncer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentConnectScreen1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connect_screen_1, container, false);
        return rootView;
    }
}
