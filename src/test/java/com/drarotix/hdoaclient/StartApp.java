/*
 * Runs the app's launcher activity under Robolectric, then builds the activity that the launcher
 * started, or keeps the launcher itself when it started none. It prints that activity's class name
 * and a depth-first walk of its view tree. Each visible TextView prints its text, or its hint in
 * brackets when the text is empty. A view that is not VISIBLE is skipped together with all its
 * children.
 */
package com.drarotix.hdoaclient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotix.hdoaclient.ui.AppStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the host: creates the app through its launcher as Android would,
 * follows the activity that it starts and prints that screen's class and visible texts.
 * Not part of the test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Reads the start recorded on the application; null means the launcher opened no other
        // activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is passed on so the started activity sees the same extras as on a device.
        Activity screen = next == null ? launcher : Robolectric.buildActivity(classOf(next), next).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the class named by the intent's component; a failed lookup becomes an
            // unchecked exception that fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls through to the hint, so an empty field still shows what it asks
            // for.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
