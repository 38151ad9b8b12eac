/*
 * Turns a list of SpinnerModel into Spinner rows: each row, in the closed spinner and in its
 * drop-down, is the layout given to the constructor with its company TextView showing the item's
 * CompanyName.
 */
package com.dalvirix.moneylanding.Auth;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;

import java.util.ArrayList;

/**
 * Spinner adapter of the firm, bank and account lists: one row per SpinnerModel showing its CompanyName.
 */
public class CustomAdapter extends ArrayAdapter<SpinnerModel> {
    private int resource;

    public CustomAdapter(Context context, int resource, ArrayList<SpinnerModel> data, Resources res) {
        super(context, resource, data);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed, else inflates the stored layout; that layout
        // must hold a TextView with id company.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) row.findViewById(R.id.company)).setText(getItem(position).getCompanyName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
