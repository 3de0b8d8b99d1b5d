/*
 * Stand-in for the Cocos2d-x game engine's activity. The engine and its GL thread are not
 * here: runOnGLThread runs the task on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(final Runnable runnable) {
        // Runs on the main thread here; Cocos2d-x queues this on its GL thread.
        runOnUiThread(runnable);
    }
}
