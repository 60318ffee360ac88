package com.dorrevik.ui.b;

/**
 * 3秒超时检测线程
 */
final class TimeoutThread extends Thread {

	final i owner;
	private boolean running = true;

	TimeoutThread(i owner) {
		this.owner = owner;
	}

	public final void cancel() {
		i.clearThread(owner);
		running = false;
	}

	@Override
	public final void run() {
		while (running && System.currentTimeMillis() - owner.s < 3000L) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (running) {
			owner.a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
			i.clearThread(owner);
		}
	}

}
