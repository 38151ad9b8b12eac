/*
 * Fills each filtersearch result row from a List_Filtersearch: the name and detail text, plus the
 * photo loaded by ImageTools.showImage.
 */
package com.dalvirix.moneylanding.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.helper.ImageTools;

import java.util.List;

/**
 * filtersearch's result rows: the customer's photo, name and details.
 */
public class ListViewAdapter extends ArrayAdapter<List_Filtersearch> {
    private int resource;

    public ListViewAdapter(Context context, int resource, List<List_Filtersearch> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field is set again so an old row never shows stale
        // text or a stale photo.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        List_Filtersearch item = getItem(position);
        ((TextView) row.findViewById(R.id.TV_Name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.TV_Detail)).setText(item.getDetail());
        // The photo value is a file name looked up in the app's image folder; when no such file
        // exists the no-avatar drawable is shown. The file is decoded again each time the row is
        // bound.
        ImageTools.showImage((ImageView) row.findViewById(R.id.IV), item.getPhoto(), R.drawable.img_no_avatar);
        return row;
    }
}
