/*
 * Starts the app through its manifest launcher under Robolectric, grants the permissions it asks
 * for, runs the splash, and checks that the screen reached is the main one; the app's singletons
 * are cleared afterwards.
 */
package com.lordavia.ringtonemaker;

import static org.junit.Assert.assertTrue;

import com.lordavia.ringtonemaker.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        Robo.resetSingletons();
    }

    @Test
    public void launcherWithPermissionsGrantedReachesMainScreen() throws Exception {
        assertTrue(Robo.launchToMain() instanceof MainActivity);
    }
}
