package com.mirino.appsyncer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The app grid. Its scroll offset is opened up, so ActivityMain can move the bars with it.
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }
}
