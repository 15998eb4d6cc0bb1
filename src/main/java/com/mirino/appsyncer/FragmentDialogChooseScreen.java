/*
 * Dialog that lists the screen names passed in the "screens" argument and marks the current
 * screen, read from shared preferences, with a filled radio image. Choices go back through direct
 * calls to onActivityResult on the host with the target request code, so the host must be
 * ActivityMain. A picked row sends result code 10 with a "screen" extra, and the add button sends
 * 66. The close button only dismisses and reports nothing. CHANGED_SCREENS is logged only when the
 * picked name differs from the current one.
 */
package com.mirino.appsyncer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class FragmentDialogChooseScreen extends DialogFragment {

    ListView mListView;
    /**
     * Names shown in argument order; a row's position is its index in this array.
     */
    String[] mScreens;
    /**
     * Compared with each row by equals; if it matches no row, no row is marked.
     */
    String mCurrentScreen;

    public FragmentDialogChooseScreen(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Requested before the layout is inflated and set, since a window feature cannot be added
        // once content is in place.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.fragment_dialog_choose_screen, container, false);

        View closeButton = root.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentDialogChooseScreen.this.dismiss();
            }
        });

        View addScreenButton = root.findViewById(R.id.addScreen);
        addScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(Analytics.CLICKED_ADD_SCREEN);
                // The dialog is dismissed before the host is called here, whereas a row pick calls
                // the host first and dismisses afterwards.
                FragmentDialogChooseScreen.this.dismiss();
                Intent i = new Intent();
                ((ActivityMain)getActivity()).onActivityResult(getTargetRequestCode(), 66, i);
            }
        });

        mCurrentScreen = ((MApp) getActivity().getApplicationContext()).mPrefs.currentScreen().get();

        mListView = root.findViewById(R.id.mScreensList);
        // The caller must supply this array in the arguments, since the dialog has no other source
        // of names.
        mScreens = getArguments().getStringArray("screens");
        Log.d("ActivityMain", "   Making change screen dialog " + mScreens + ". CurrentScreen: " + mCurrentScreen);
        ArrayAdapter<String> arrayAdapter = new ScreenAdapter(getActivity(), mScreens);

        mListView.setAdapter(arrayAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The name is read back from the tapped row's text, which getView filled from
                // values[position].
                String result = ((TextView) view.findViewById(R.id.name)).getText().toString();
                if(!result.equals(mCurrentScreen)) FlurryAgent.logEvent(Analytics.CHANGED_SCREENS);
                ((ImageView) view.findViewById(R.id.checkImage)).setImageResource(R.drawable.apptheme_btn_radio_on_holo_light);
                Intent i = new Intent();
                i.putExtra("screen", result);
                ((ActivityMain)getActivity()).onActivityResult(getTargetRequestCode(), 10, i);
                FragmentDialogChooseScreen.this.dismiss();
            }
        });

        return root;
    }

    public class ScreenAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;

        public ScreenAdapter(Context context, String[] values) {
            // -1 is passed as the layout because getView below inflates its own row and never uses
            // the superclass one.
            super(context, -1, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, without using convertView, so each row starts
            // with the default check image and only the current screen's row is switched on.
            View rowView = inflater.inflate(R.layout.screen_list_item, parent, false);
            TextView textView = rowView.findViewById(R.id.name);
            ImageView imageView = rowView.findViewById(R.id.checkImage);
            textView.setText(values[position]);

            String s = values[position];
            if (s.equals(mCurrentScreen)) {
                imageView.setImageResource(R.drawable.apptheme_btn_radio_on_holo_light);
            }
            return rowView;
        }
    }
}
