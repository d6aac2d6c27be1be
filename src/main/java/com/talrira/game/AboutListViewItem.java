/*
 * Holds one row's icon resource id, title and description, which AboutViewListAdapter reads
 * directly by field.
 */
package com.talrira.game;

/**
 * An entry of the "More" dialog.
 */
public class AboutListViewItem {
	int mIconResource;
	String mTitle;
	String mDescription;

	public AboutListViewItem(int iconResource, String title, String description) {
		mIconResource = iconResource;
		mTitle = title;
		mDescription = description;
	}
}
