// Stand-in for the Cocos2d-x engine's activity (an engine: not rebuilt). A plain view stands
// where the GL view would, and tasks for the render thread run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class Cocos2dxActivity extends Activity {

	public void initCocos2dx() {
		View view = new View(this);
		view.setBackgroundColor(Color.BLACK);
		setContentView(view);
	}

	/**
	 * Runs tasks on the UI thread here, unlike Cocos2d-x, which queues them to its GL thread.
	 */
	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}
