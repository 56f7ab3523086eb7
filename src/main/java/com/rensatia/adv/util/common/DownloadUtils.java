/*
 * Static helpers that size a ListView tall enough to show every row and turn a byte count into
 * readable text.
 */
package com.rensatia.adv.util.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

/** The Class DownloadUtils. */
public abstract class DownloadUtils {

	/**
	 * Builds every row through the adapter and sums the measured heights. measure(0, 0) passes
	 * UNSPECIFIED specs, so each row reports its natural size. ViewGroup rows get WRAP_CONTENT
	 * params first, because a view built without a parent has none.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Adapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;

		int totalHeight = 0;

		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem instanceof ViewGroup) {
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Dividers only sit between rows, so n rows add n minus 1 divider heights; an empty
		// adapter adds none.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Units step at powers of 1024 and show two decimals; for example, 500 gives "500 B" and 1536
	 * gives "1.50 KB".
	 */
	public static String formateSize(long size) {
		if (size < 1024) {
			return String.format("%d B", size);
		} else if (size < 1024 * 1024) {
			return String.format("%1.2f KB", size / (1024f));
		} else if (size < 1024 * 1024 * 1024) {
			return String.format("%1.2f MB", size / (1024 * 1024f));
		} else {
			return String.format("%1.2f GB", size / (1024 * 1024 * 1024f));
		}
	}
}
