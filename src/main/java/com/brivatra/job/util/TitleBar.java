/*
 * The constructor looks up the left icon, the title and the right text once and keeps them, and
 * the setters then change those views directly. All three views must exist under the given root,
 * because a missing one leaves its field null.
 */
package com.brivatra.job.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatra.job.R;

/**
 * The shared title bar (layout include_title_bar) of a screen; every setter returns the bar, so
 * calls can be chained.
 */
public class TitleBar {
	private ImageView leftView;
	private TextView titleView;
	private TextView rightView;

	public TitleBar(Activity activity) {
		// The decor view spans the whole window, so the bar is found wherever the activity's
		// layout includes it; call this after setContentView.
		this(activity.getWindow().getDecorView());
	}

	public TitleBar(View root) {
		leftView = (ImageView) root.findViewById(R.id.title_left);
		titleView = (TextView) root.findViewById(R.id.title_text);
		rightView = (TextView) root.findViewById(R.id.title_right);
	}

	public TitleBar setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public TitleBar setLeftIcon(int drawableRes) {
		leftView.setImageResource(drawableRes);
		return this;
	}

	public TitleBar setRightText(String text) {
		rightView.setText(text);
		// Setting a text also makes the right view visible, so it shows even when the layout hides
		// it.
		rightView.setVisibility(View.VISIBLE);
		return this;
	}

	public TitleBar setLeftClickListener(View.OnClickListener listener) {
		leftView.setOnClickListener(listener);
		return this;
	}

	public TitleBar setRightClickListener(View.OnClickListener listener) {
		rightView.setOnClickListener(listener);
		return this;
	}
}
