/*
 * Adds an image view to the activity's content and keeps at most one TimeoutThread running while
 * shown. show stamps lastShowTime on every call for that thread; hide cancels the thread and
 * removes the view, and clearThread resets the reference so the next show starts a new thread.
 */
package com.dorrevik.ui.b;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrevik.util.R;

/**
 * 悬浮图标, 位置: 0 左上, 1 右上, 2 左中, 3 右中
 */
public final class FloatIcon {
	private static final int[] LOCATIONS = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.RIGHT};

	final Activity activity;
	volatile long lastShowTime;
	private volatile TimeoutThread thread;
	private ImageView view;

	public FloatIcon(Activity activity) {
		this.activity = activity;
	}

	public final void show(int location) {
		if (view == null) {
			view = new ImageView(activity);
			view.setImageResource(R.drawable.dcn_icon);
			// location must be 0 to 3, else the lookup throws; the view is added once, so later
			// shows keep the first gravity.
			activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					LOCATIONS[location]));
		}
		lastShowTime = System.currentTimeMillis();
		if (thread == null) {
			thread = new TimeoutThread(this);
			thread.start();
		}
	}

	public final void hide() {
		final TimeoutThread current = thread;
		if (current != null) {
			current.cancel();
		}
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
			view = null;
		}
	}

	static void clearThread(FloatIcon owner) {
		owner.thread = null;
	}
}
