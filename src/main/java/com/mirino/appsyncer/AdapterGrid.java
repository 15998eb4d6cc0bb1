/*
 * Backs a grid of installed apps, one cell per list entry showing that entry's icon and name. The
 * list is held by reference and can be swapped with setItems or setItemsList. Neither of those
 * notifies the grid, so callers must call notifyDataSetChanged afterwards for it to redraw. Cells
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.mirino.appsyncer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterGrid extends BaseAdapter {
    private LayoutInflater mInflater;
    List<InstalledApp> mInstalledApps;
    private Context mContext;

    public List<InstalledApp> getItems() {
        return mInstalledApps;
    }

    /**
     * Replaces only the list reference; the grid keeps showing the old data until
     * notifyDataSetChanged is called.
     */
    public void setItems(List<InstalledApp> items) {
        mInstalledApps = items;
    }

    public AdapterGrid(Context context, List<InstalledApp> apps) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInstalledApps = apps;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        return mInstalledApps != null ? mInstalledApps.size() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions or a null list give null instead of throwing; for example,
        // position 3 in a list of 3 returns null.
        return mInstalledApps != null && (position >= 0 && position < getCount()) ? mInstalledApps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to id 0 in the same cases where getItem returns null.
        return mInstalledApps != null && (position >= 0 && position < getCount()) ? mInstalledApps.get(position).getId() : 0;
    }

    public void setItemsList(List<InstalledApp> items) {
        mInstalledApps = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;

        // A new cell is inflated only when no recycled view is passed in, and its child views are
        // cached in the tag so that reuse skips findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.grid_item_app, parent, false);
            view.requestLayout();
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.icon);
            viewHolder.textTitle = view.findViewById(R.id.name);
            view.setTag(viewHolder);
            view.setMinimumHeight(48);
            view.setMinimumWidth(48);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Unlike getItem, this indexes the list directly and relies on the grid asking only for
        // positions below getCount.
        InstalledApp gridItem = mInstalledApps.get(position);
        setAppImage(position, viewHolder, gridItem.getAppname(), gridItem.getIcon());
        return view;
    }

    public class ViewHolder {
        public ImageView imageView;
        public TextView textTitle;
    }

    private void setAppImage(int pos, final ViewHolder viewHolder, String appName, Drawable icon) {
        viewHolder.imageView.setImageDrawable(icon);
        viewHolder.textTitle.setText(appName);
    }
}
