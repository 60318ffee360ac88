/*
 * Runs a watchdog thread that wakes every 500 ms until 3000 ms have passed since the owner's
 * lastShowTime, or until cancel is called. On timeout it posts an empty task to the UI thread and
 * calls FloatIcon.clearThread for its owner.
 */
package com.dorrevik.ui.b;

/**
 * 3秒超时检测线程
 */
final class TimeoutThread extends Thread {

	final FloatIcon owner;
	private boolean running = true;

	TimeoutThread(FloatIcon owner) {
		this.owner = owner;
	}

	public final void cancel() {
		FloatIcon.clearThread(owner);
		running = false;
	}

	@Override
	public final void run() {
		while (running && System.currentTimeMillis() - owner.lastShowTime < 3000L) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (running) {
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
			FloatIcon.clearThread(owner);
		}
	}

}
