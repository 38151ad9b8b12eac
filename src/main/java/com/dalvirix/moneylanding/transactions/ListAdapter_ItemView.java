package com.dalvirix.moneylanding.transactions;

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
 * ViewData's rows: an item's photo, name and customer, and its money, date, time and interest.
 */
public class ListAdapter_ItemView extends ArrayAdapter<List_ItemView> {
    private int resource;

    public ListAdapter_ItemView(Context context, int resource, List<List_ItemView> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        List_ItemView item = getItem(position);
        ((TextView) row.findViewById(R.id.TV_Heading)).setText(item.getName() + " (" + item.getType() + ")");
        ((TextView) row.findViewById(R.id.TV_Description)).setText(item.getUser() + " (A/C " + item.getUser_ID() + ") | Rs. " + item.getMoney()
                + " at " + item.getPercentage() + "% from " + item.getDate() + "\n" + item.getTotaldays() + " | Total " + item.getTotalone()
                + "\n" + item.getFirm() + " | " + item.getAccount());
        ImageTools.showImage((ImageView) row.findViewById(R.id.IV), item.getPhoto(), R.drawable.diamond);
        return row;
    }
}
