package com.lordavia.ringtonemaker;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as Android does and prints the texts of the screen it reaches.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Reaches the screen the same way AppStartTest does; texts of views that are not visible
        // are left out.
        Activity screen = Robo.launchToMain();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Robo.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
