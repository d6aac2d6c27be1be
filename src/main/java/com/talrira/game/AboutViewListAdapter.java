/*
 * Binds a list of AboutListViewItem entries to rows built from one layout resource. getView reuses
 * a recycled row when it gets one and inflates a new one otherwise. It then fills the row's icon,
 * title and description views from the item at that position.
 */
package com.talrira.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrira.wuyahgoajf.R;

import java.util.List;

/**
 * Shows each entry of the "More" dialog with its icon, title and description.
 */
public class AboutViewListAdapter extends ArrayAdapter<AboutListViewItem> {
	/**
	 * The layout inflated for each new row; it must contain views with the ids icon, title and
	 * description, or getView fails on a null view.
	 */
	private int mResource;

	public AboutViewListAdapter(Context context, int resource, List<AboutListViewItem> items) {
		super(context, resource, items);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is used as it stands, and all three of its views are overwritten, so
		// nothing from the item it showed before stays visible.
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(mResource, parent, false);

		AboutListViewItem item = getItem(position);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(item.mIconResource);
		((TextView) view.findViewById(R.id.title)).setText(item.mTitle);
		((TextView) view.findViewById(R.id.description)).setText(item.mDescription);
		return view;
	}
}
