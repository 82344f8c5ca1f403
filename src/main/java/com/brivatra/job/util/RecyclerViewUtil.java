/*
 * Both helpers cast the attached adapter, so an adapter must be set and must be a
 * HeaderFooterAdapter; any other type throws ClassCastException, and no adapter throws
 * NullPointerException.
 */
package com.brivatra.job.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatra.job.adapter.HeaderFooterAdapter;

/**
 * Adds header and footer rows to a RecyclerView whose adapter is a HeaderFooterAdapter.
 */
public class RecyclerViewUtil {

	public static void addHeaderView(RecyclerView recyclerView, View view) {
		((HeaderFooterAdapter) recyclerView.getAdapter()).addHeaderView(view);
	}

	public static void addFooterView(RecyclerView recyclerView, View view) {
		((HeaderFooterAdapter) recyclerView.getAdapter()).addFooterView(view);
	}
}
