/*
 * Runs the start screen under Robolectric and checks which activity it opens next, both with and
 * without a saved account in the preferences.
 */
package com.drarotix.hdoaclient;

import android.content.Intent;

import com.drarotix.hdoaclient.ui.ActivityMainNew;
import com.drarotix.hdoaclient.ui.AppStartActivity;
import com.drarotix.hdoaclient.ui.LoginActiviy;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends TestSupport {

    private static Intent launchIntent() {
        // setup takes the activity through create, start and resume; the next started activity
        // recorded after that is the one the start screen launched.
        Robolectric.buildActivity(AppStartActivity.class).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String launch() {
        return launchIntent().getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensSignIn() {
        // With empty preferences the start screen opens the login activity.
        assertEquals(LoginActiviy.class.getName(), launch());
    }

    @Test
    public void storedAccountOpensHomeWithItsExtras() {
        // The start screen reads these two keys from the same preferences file that
        // SharedPreferencesUtils writes.
        SharedPreferencesUtils.setStringValByKey(RuntimeEnvironment.getApplication(), "x2_usename", "teacher01");
        SharedPreferencesUtils.setStringValByKey(RuntimeEnvironment.getApplication(), "x2_userpwd", "123456");
        Intent next = launchIntent();
        assertEquals(ActivityMainNew.class.getName(), next.getComponent().getClassName());
        // The home activity is expected to get "login" in the "from" extra.
        assertEquals("login", next.getStringExtra("from"));
    }
}
