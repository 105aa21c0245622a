/*
 * Boots the app through Host.launch, writes a screenshot of the started activity's window to
 * target/home.png, and prints the activity's class name together with what the PNG write returns.
 */
package com.lansavel.photoeditor_free;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app under Robolectric, its host, and writes the screen to target/home.png. Not a test:
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Marked as a test only so the JUnit runner can start it; it asserts nothing.
     */
    @Test
    public void start() throws Exception {
        Activity activity = Host.launch();
        System.out.println("Started " + activity.getClass().getName() + ", screen: "
                + Ui.png(new File("target", "home.png").getAbsoluteFile(), Ui.shot(activity.getWindow().getDecorView())));
    }
}
