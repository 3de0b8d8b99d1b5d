package com.lanrorix.skater;

import com.qz.log.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: PJApplication from the manifest, then GameActivity created and resumed. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Passes as long as start-up does not throw. The printed AppInfo is only for reading by
        // eye.
        Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println(AppInfo.getInstance().toString());
    }
}
