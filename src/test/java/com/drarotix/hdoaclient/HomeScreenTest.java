/*
 * Robolectric tests for the home screen grid, the web-based system screens and the back key on
 * both. Each screen is built with Robolectric.buildActivity(...).setup(), which takes it through
 * create, start and resume before the asserts run. The system screens are checked by reading their
 * WebView through its shadow: the last loaded address, its download listener and its chrome
 * client. decodedData and md5 undo the encoding of the address's data parameter, so a test can
 * read the signed-in account back as plain text.
 */
package com.drarotix.hdoaclient;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.GridView;
import android.widget.TextView;

import com.drarotix.hdoaclient.model.LoginUserInfo;
import com.drarotix.hdoaclient.pojo.BaseVo;
import com.drarotix.hdoaclient.ui.ActivityMainNew;
import com.drarotix.hdoaclient.ui.ArchiveActivity;
import com.drarotix.hdoaclient.ui.MobileOAActivity;
import com.drarotix.hdoaclient.ui.TeachQualityActivity;
import com.drarotix.hdoaclient.util.MeduConfig;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends TestSupport {

    /**
     * Builds the cell for a position straight from the adapter, clicks its image and returns the
     * class of the screen that the click started. getNextStartedActivity removes the intent it
     * returns, so two taps in a row each read their own. If a click starts nothing, the call
     * returns null and this throws.
     */
    private static String tapIcon(ActivityMainNew home, GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.image_fragment_grid_item).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gridListsTheTenSystemsAndAnIconOpensItsScreen() {
        ActivityMainNew home = Robolectric.buildActivity(ActivityMainNew.class).setup().get();
        GridView grid = home.findViewById(R.id.grid_home);
        String[] names = {"档案系统", "OA办公系统", "教学质量评估", "资源共建共享系统", "网络课堂", "教学教研视频互动系统",
                "排课系统", "装备管理系统", "综合评价系统", "网络民意收集系统"};
        // The grid must hold exactly the ten entries, and the loop checks each entry's key text in
        // order.
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((BaseVo) grid.getAdapter().getItem(i)).getKeyText());
        }
        // Position 0 must open ArchiveActivity and position 1 must open MobileOAActivity.
        assertEquals(ArchiveActivity.class.getName(), tapIcon(home, grid, 0));
        assertEquals(MobileOAActivity.class.getName(), tapIcon(home, grid, 1));
    }

    /** Reads the data parameter back with the shared key, as the web systems do (authcode form). */
    private static String decodedData(String url) throws Exception {
        // Takes everything after the first "data=" up to the end of the address, so data has to be
        // the last parameter. The +5 skips the five characters of "data=".
        String token = URLDecoder.decode(url.substring(url.indexOf("data=") + 5), "UTF-8");
        // The first key half is the MD5 of the first 16 hex characters of the MD5 of
        // MeduConfig.third_login_uckey.
        String keya = md5(md5(MeduConfig.third_login_uckey).substring(0, 16));
        // The first four characters of the token are mixed into the key, which gives a cryptkey of
        // 32 + 32 = 64 hex characters.
        String cryptkey = keya + md5(keya + token.substring(0, 4));
        // After those four characters, the token is Base64, decoded here with the JDK decoder.
        byte[] data = java.util.Base64.getDecoder().decode(token.substring(4));
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        // Shuffles the 256-entry box using the key characters, taken in turn as i % 64.
        for (int i = 0, j = 0, tmp; i < 256; i++) {
            j = (j + box[i] + cryptkey.charAt(i % cryptkey.length())) % 256;
            tmp = box[i]; box[i] = box[j]; box[j] = tmp;
        }
        // Makes one keystream byte per data byte and XORs it in place. Running the same steps
        // again would encode the bytes back.
        for (int i = 0, a = 0, j = 0, tmp; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            tmp = box[a]; box[a] = box[j]; box[j] = tmp;
            data[i] ^= box[(box[a] + box[j]) % 256];
        }
        // The plain text starts 26 bytes in. A shorter result makes this constructor throw.
        return new String(data, 26, data.length - 26, "UTF-8");
    }

    private static String md5(String text) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads with leading zeros. A digest that
        // starts with a zero byte still gives 32 lowercase hex characters instead of 30.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void systemScreenShowsItsTitleAndLoadsItsEncodedAddress() throws Exception {
        LoginUserInfo user = new LoginUserInfo();
        user.setUserAccount("teacher01");
        // Saves a user row first, because the screens read the signed-in account when they build
        // their address.
        BaseApplication.getInstance().getDbManager().save(user);
        MobileOAActivity screen = Robolectric.buildActivity(MobileOAActivity.class).setup().get();
        assertEquals("OA办公系统", ((TextView) screen.findViewById(R.id.textview_fragment_top_name)).getText().toString());
        String url = shadowOf((android.webkit.WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(MeduConfig.getServerURL() + "/oa/?data="));
        // The account must not appear in the address as plain text.
        assertFalse(url, url.contains("userid") || url.contains("demo_user"));

        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        assertEquals("档案管理系统", ((TextView) archive.findViewById(R.id.textview_fragment_top_name)).getText().toString());
        ShadowWebView web = shadowOf((android.webkit.WebView) archive.findViewById(R.id.webView));
        assertTrue(web.getLastLoadedUrl().startsWith(MeduConfig.getServerURL() + "/archive/?data="));
        // the data names the signed-in user
        assertEquals("userid=teacher01", decodedData(web.getLastLoadedUrl()));
        // a download link goes to a viewer
        web.getDownloadListener().onDownloadStart("http://localhost/a.doc", "", "", "application/msword", 1);
        Intent viewer = shadowOf(archive).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://localhost/a.doc", viewer.getDataString());

        TeachQualityActivity quality = Robolectric.buildActivity(TeachQualityActivity.class).setup().get();
        ShadowWebView qualityWeb = shadowOf((android.webkit.WebView) quality.findViewById(R.id.webView));
        assertTrue(qualityWeb.getLastLoadedUrl().startsWith(MeduConfig.getServerURL() + "/teachquality/?data="));
        assertEquals("userid=teacher01", decodedData(qualityWeb.getLastLoadedUrl()));
        // with no viewer installed the screen stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        web.getDownloadListener().onDownloadStart("http://localhost/a.doc", "", "", "application/msword", 1);
        qualityWeb.getDownloadListener().onDownloadStart("http://localhost/a.doc", "", "", "application/msword", 1);
        assertFalse(archive.isFinishing() || quality.isFinishing());
    }

    @Test
    public void backLeavesFullscreenThenStepsBackThenLeaves() {
        ArchiveActivity screen = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.findViewById(R.id.webView));
        // A one-element array lets the anonymous callback record that it ran.
        final boolean[] hidden = {false};
        // Showing a custom view must switch to the video layout and set FLAG_FULLSCREEN on the
        // window.
        web.getWebChromeClient().onShowCustomView(new View(screen), new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.videoLayout).getVisibility());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // History is available, yet the first back only leaves fullscreen. That shows leaving
        // fullscreen comes before goBack.
        web.setCanGoBack(true);
        screen.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nonVideoLayout).getVisibility());
        assertEquals(0, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // The second back steps back once in the WebView history.
        screen.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // With no history left, back finishes the screen.
        web.setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndForgetsThePassword() {
        // A password is stored first so the test can see it being cleared on exit.
        SharedPreferencesUtils.setStringValByKey(org.robolectric.RuntimeEnvironment.getApplication(), "x2_userpwd", "123456");
        ActivityMainNew home = Robolectric.buildActivity(ActivityMainNew.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Moves the main looper clock forward 2000 ms. A press at that point counts as a first
        // press again, which makes a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // after 2 s a press counts as the first again
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());

        // This press comes 1500 ms after the previous one, inside the window, so the screen
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        // On exit the password is overwritten with "" and x2_islogout is set to 1.
        assertEquals("", SharedPreferencesUtils.getStringValByKey(home, "x2_userpwd", null));
        assertEquals(1, SharedPreferencesUtils.getIntValByKey(home, "x2_islogout", 0));
    }
}
