package com.mirino.appsyncer;

import android.graphics.drawable.Drawable;

/**
 * An app on the phone as the grid and the recent slots show it. Apps sort by their names.
 */
public class InstalledApp implements Comparable<InstalledApp> {
    private long mId;
    private String mAppname;
    private String mPackageName;
    private Drawable mIcon;

    public InstalledApp(long id, String appname, String packageName, Drawable icon) {
        mId = id;
        mAppname = appname;
        mPackageName = packageName;
        mIcon = icon;
    }

    public long getId() {
        return mId;
    }

    public String getAppname() {
        return mAppname;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public int compareTo(InstalledApp another) {
        return mAppname.compareToIgnoreCase(another.mAppname);
    }
}
