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
public final class i {
	private static final int[] LOCATIONS = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.RIGHT};

	final Activity a;
	volatile long s;
	private volatile TimeoutThread t;
	private ImageView v;

	public i(Activity a) {
		this.a = a;
	}

	public final void a(int location) {
		if (v == null) {
			v = new ImageView(a);
			v.setImageResource(R.drawable.dcn_icon);
			a.addContentView(v, new FrameLayout.LayoutParams(-2, -2, LOCATIONS[location]));
		}
		s = System.currentTimeMillis();
		if (t == null) {
			t = new TimeoutThread(this);
			t.start();
		}
	}

	public final void b() {
		final TimeoutThread thread = t;
		if (thread != null) {
			thread.cancel();
		}
		if (v != null) {
			((ViewGroup) v.getParent()).removeView(v);
			v = null;
		}
	}

	static void clearThread(i owner) {
		owner.t = null;
	}
}
