/*
 * Tests the sign-in screen end to end against a separate JVM that runs stubs/SignInServer.java on
 * a free local port. The server is started once for the class, and the client is pointed at it
 * through the MeduConfig.SERVER_URL_SETTING system property, which is cleared afterwards. signIn
 * fills in the two fields and clicks the button. Because the reply arrives asynchronously, the
 * tests wait with TestSupport.idleUntil before checking the saved user row, shared preferences,
 * the cookie store and toasts.
 */
package com.drarotix.hdoaclient;

import android.content.Intent;
import android.widget.EditText;

import com.drarotix.hdoaclient.model.LoginUserInfo;
import com.drarotix.hdoaclient.ui.ActivityMainNew;
import com.drarotix.hdoaclient.ui.LoginActiviy;
import com.drarotix.hdoaclient.util.MeduConfig;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;
import com.drarotix.hdoaclient.util.okhttp.OkPersistentCookieStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in through the screen, against the sign-in stand-in started as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {
    private static Process server;

    @BeforeClass
    public static void startSignInStandIn() throws Exception {
        int port;
        // The port is released before the child process binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Uses the java launcher of the JVM that runs the tests, and passes the .java source to it
        // directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Error output is merged into the same stream, so a startup error shows up as the first
        // line read below.
        server = new ProcessBuilder(java, "stubs/SignInServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the child prints its first line, which must report that it is listening.
        // Only then is the address set.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line != null && line.contains("listening"));
        System.setProperty(MeduConfig.SERVER_URL_SETTING, "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopSignInStandIn() {
        server.destroy();
        System.clearProperty(MeduConfig.SERVER_URL_SETTING);
    }

    private static LoginActiviy signIn(String account, String password) {
        // A fresh screen is built on each call, and it returns right after the click without
        // waiting for the reply.
        LoginActiviy activity = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static String stored(String key) {
        // An absent key reads as "".
        return SharedPreferencesUtils.getStringValByKey(RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void rightPasswordReachesHomeAndIsRemembered() throws Exception {
        LoginActiviy activity = signIn("teacher01", "123456");
        // Waits until the screen finishes, which happens once it has opened home.
        TestSupport.idleUntil(activity::isFinishing);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMainNew.class.getName(), home.getComponent().getClassName());
        // The saved row must hold the account, the password, auto-login set to 1 and port 8080.
        LoginUserInfo row = BaseApplication.getInstance().getDbManager().selector(LoginUserInfo.class).findFirst();
        assertEquals("teacher01", row.getUserAccount());
        assertEquals("123456", row.getUserPasswd());
        assertEquals(1, row.getIsAutoLogin());
        assertEquals(8080, row.getWebPort());
        assertEquals("张老师", BaseApplication.getInstance().getUserInfoVo().getUserRealName());
        assertEquals("123456", stored("x2_userpwd"));
        assertEquals(1, SharedPreferencesUtils.getIntValByKey(activity, "x2_islogin", 0));
        // The first stored cookie must be HDOA_SESSION.
        assertEquals("HDOA_SESSION", new OkPersistentCookieStore(activity).getCookies().get(0).getName());
        // No fragment tagged dialog_ok may be left open.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_ok"));
        // the next start goes straight to the home screen
        assertEquals(ActivityMainNew.class.getName(), AppStartTest.launch());
    }

    @Test
    public void storedRecordWithoutARoleStillGivesItsPortAndName() throws Exception {
        // A saved row with an empty role must still give its port and name through getUserInfoVo.
        LoginUserInfo row = new LoginUserInfo();
        row.setUserAccount("teacher01");
        row.setUserRole("");
        row.setWebPort(8080);
        row.setUserRealName("张老师");
        BaseApplication.getInstance().getDbManager().save(row);
        assertEquals(8080, BaseApplication.getInstance().getUserInfoVo().getWebPort());
        assertEquals("张老师", BaseApplication.getInstance().getUserInfoVo().getUserRealName());
    }

    @Test
    public void wrongPasswordStaysWithTheAnswersMessage() throws Exception {
        LoginActiviy activity = signIn("teacher01", "wrong");
        // Waits for the error toast, because the wrong password is only known after the reply
        // arrives.
        TestSupport.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing may be stored: the password preference stays "" and no user row exists.
        assertEquals("", stored("x2_userpwd"));
        assertNull(BaseApplication.getInstance().getDbManager().selector(LoginUserInfo.class).findFirst());
    }

    @Test
    public void emptyFieldIsNamedAndNothingIsSent() {
        // Each empty field gets its own toast, shown at once after the click without any idling.
        LoginActiviy activity = signIn("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        activity = signIn("teacher01", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_ok"));
    }

    @Test
    public void loginConflictIsTold() {
        // The loginconflict extra set to "1" makes the screen show a toast that contains this
        // phrase.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActiviy.class).putExtra("loginconflict", "1");
        Robolectric.buildActivity(LoginActiviy.class, intent).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("其他地方登录"));
    }
}
