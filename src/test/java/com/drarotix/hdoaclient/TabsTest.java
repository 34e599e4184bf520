/*
 * Drives the app's main tabs under Robolectric: openTabs clicks the home screen's bottom button,
 * checks that the started intent names MainActivity and builds that activity with it. Tests reach
 * a tab through its fragment tag in TABS and its table rows through row. They reach the activity a
 * click asked for through started, then build that activity themselves. Clicks, broadcasts and
 * background results act through work posted to the main looper, so tests idle it, directly or
 * through idleUntil, before asserting. confirmOnMeTab serves both the sign-out and the change-user
 * test: it seeds a remembered login, confirms the me tab's dialog and traps the app's exit.
 */
package com.drarotix.hdoaclient;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.drarotix.hdoaclient.model.LoginUserInfo;
import com.drarotix.hdoaclient.model.SystemConfig;
import com.drarotix.hdoaclient.service.MainService;
import com.drarotix.hdoaclient.ui.AboutmeActivity;
import com.drarotix.hdoaclient.ui.ActivityMainNew;
import com.drarotix.hdoaclient.ui.AppStartActivity;
import com.drarotix.hdoaclient.ui.LoginActiviy;
import com.drarotix.hdoaclient.ui.MainActivity;
import com.drarotix.hdoaclient.ui.SystemSettingActivity;
import com.drarotix.hdoaclient.ui.SystemThemesActivity;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;
import com.drarotix.hdoaclient.view.pullview.KstPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extending TestSupport drops the database after each test, so rows saved here, such as the login
 * in confirmOnMeTab, do not reach the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends TestSupport {
    /**
     * Fragment tags in tab order; index i matches tabIds[i] and titles[i] in the first test.
     */
    private static final String[] TABS = {"FragmentFun1", "FragmentFun2", "FragmentFun3", "FragmentFun4"};

    private static MainActivity openTabs() {
        ActivityMainNew home = Robolectric.buildActivity(ActivityMainNew.class).setup().get();
        home.findViewById(R.id.sch_btn_bottom).performClick();
        // The home activity records the start instead of running it, so the intent is read from
        // its shadow.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks the target before building, so a wrong button fails here rather than later as a
        // missing fragment.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View tab(MainActivity main, String tag) {
        // The fragment must already be added under tag and have created its view, or this chain
        // throws NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The row of a UITableView at index, dividers left out. */
    private static View row(View tab, int tableId, int index) {
        // Children alternate between row and divider, so index 0 maps to child 0 and index 1 to
        // child 2.
        return ((ViewGroup) tab.findViewById(tableId)).getChildAt(index * 2);
    }

    private static String started(android.app.Activity activity) {
        // Takes the next recorded start off the activity's shadow, so a second call sees the start
        // after it. With none recorded, the chain throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeButtonOpensTheTabsWhichSwitch() {
        MainActivity main = openTabs();
        int[] tabIds = {R.id.tab_fun1, R.id.tab_fun2, R.id.tab_fun3, R.id.tab_fun4};
        String[] titles = {"消息", "校园", "发现", "我"};
        // shown runs 3, 2, 1, 0, so each click selects a tab other than the one selected just
        // before.
        for (int shown = 3; shown >= 0; shown--) {
            main.findViewById(tabIds[shown]).performClick();
            // Runs what the click posted to the main looper, such as an asynchronous fragment
            // commit, before the states are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < TABS.length; i++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TABS[i]);
                // Exactly the clicked tab's fragment must be visible; the tag serves as the
                // failure message.
                assertEquals(TABS[i], i != shown, fragment.isHidden());
                assertEquals(i == shown, main.findViewById(tabIds[i]).isSelected());
            }
            // Looked up in the shown fragment's own view, because over the loop each of the four
            // tabs proves to have a title with this id.
            TextView title = tab(main, TABS[shown]).findViewById(R.id.textview_fragment_top_name);
            assertEquals(titles[shown], title.getText().toString());
        }
    }

    @Test
    public void pullDownRefreshesAndEnds() throws Exception {
        KstPullToRefreshView pull = tab(openTabs(), "FragmentFun1").findViewById(R.id.mPullRefreshView);
        // One drag: down at y 100, moves to 150 and 400, up at 400. The events come at times 0,
        // 10, 20 and 30 ms with x fixed at 50, a 300-pixel pull in all.
        float[] ys = {100, 150, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 50, ys[i], 0));
        }
        // Right after the release, the header and its first child are shown, so the refresh has
        // begun.
        assertEquals(View.VISIBLE, pull.getHeaderView().getVisibility());
        assertEquals(View.VISIBLE, pull.getHeaderView().getChildAt(0).getVisibility());
        // The refresh then ends by itself; the test waits up to ten seconds for the header to
        // become GONE.
        idleUntil(() -> pull.getHeaderView().getVisibility() == View.GONE);
    }

    @Test
    public void discoverShowsTheShownMenuEntriesInTheirGroups() {
        View discover = tab(openTabs(), "FragmentFun3");
        int[] tables = {R.id.utv_my_function1, R.id.utv_my_function2, R.id.utv_my_function3};
        // names[i] and icons[i] describe the single entry expected in tables[i].
        String[] names = {"校园新闻", "通知公告", "课程资源"};
        int[] icons = {R.drawable.icon_study_8_2x, R.drawable.icon_study_10_2x, R.drawable.icon_study_3_2x};
        for (int i = 0; i < tables.length; i++) {
            // one row each: the entry shown 0 is left out
            assertEquals(1, ((ViewGroup) discover.findViewById(tables[i])).getChildCount());
            View row = row(discover, tables[i], 0);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            // Compares the resource the icon drawable was created from, not its pixels.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void bannerFollowsTheNetworkThroughMainService() throws Exception {
        MainActivity main = openTabs();
        // The service is only created, not started or bound; its creation alone must make the
        // banners follow the broadcasts below.
        Robolectric.buildService(MainService.class).create();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network: after the broadcast, every tab's banner must turn VISIBLE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The broadcast has no extras; the only change between the two sends is the shadow's
        // active network.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> bannersAre(main, View.VISIBLE));

        // A connected Wi-Fi network; the banners must then be GONE in all four tabs.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> bannersAre(main, View.GONE));
    }

    @Test
    public void startedAndBoundServiceStopsWithItsStartIdAtTheLastUnbind() {
        // Created, started with flags 0 and start id 7, then bound, so the service is both started
        // and bound.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create().startCommand(0, 7).bind();
        service.unbind();
        // After its only client unbinds, the service must have called stopSelf with 7, the id of
        // its latest start.
        assertEquals(7, shadowOf(service.get()).getStopSelfId());
    }

    private static boolean bannersAre(MainActivity main, int visibility) {
        // True only when every tab's banner has the given visibility; idleUntil keeps idling while
        // it is false.
        for (String tag : TABS) {
            if (tab(main, tag).findViewById(R.id.ll_net_status).getVisibility() != visibility) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void themeIsCheckedStoredAndShown() throws Exception {
        MainActivity main = openTabs();
        View me = tab(main, "FragmentFun4");
        // Row 1 of the second table is the theme row; its subtitle names the current theme before
        // any change.
        assertEquals("默认", ((TextView) row(me, R.id.utv_my_function2, 1).findViewById(R.id.tv_subtitle)).getText().toString());
        row(me, R.id.utv_my_function2, 1).performClick();
        // The click only records the start; the theme screen is built separately below.
        assertEquals(SystemThemesActivity.class.getName(), started(main));

        SystemThemesActivity themes = Robolectric.buildActivity(SystemThemesActivity.class).setup().get();
        // On an empty database, the check mark starts on the first option.
        assertEquals(R.drawable.icon_sel_r_2x, shadowOf(themes.findViewById(R.id.imageview_checked1).getBackground()).getCreatedFromResId());
        // Choosing the third option moves the mark from the first option to the third, recolors
        // the top bar and stores the choice.
        themes.findViewById(R.id.relativeLayout_head3).performClick();
        assertEquals(R.drawable.icon_sel_r_2x, shadowOf(themes.findViewById(R.id.imageview_checked3).getBackground()).getCreatedFromResId());
        assertEquals(null, themes.findViewById(R.id.imageview_checked1).getBackground());
        assertEquals(R.drawable.x2_shape_background_yello,
                shadowOf(themes.findViewById(R.id.LinearLayout_main_top).getBackground()).getCreatedFromResId());
        // The third option is stored as theme id 2 in the first SystemConfig row.
        assertEquals(2, BaseApplication.getInstance().getDbManager().selector(SystemConfig.class).findFirst().getThemeId());

        // the next start reads the stored theme
        BaseApplication.getInstance().setSystemConfigVo(null);
        // A second MainActivity is opened after the cached config was cleared; its theme subtitle
        // must now name the third theme.
        View meAgain = tab(openTabs(), "FragmentFun4");
        assertEquals("橙色", ((TextView) row(meAgain, R.id.utv_my_function2, 1).findViewById(R.id.tv_subtitle)).getText().toString());
    }

    @Test
    public void settingsSwitchIsStored() throws Exception {
        MainActivity main = openTabs();
        // Row 0 of the second table opens the settings screen.
        row(tab(main, "FragmentFun4"), R.id.utv_my_function2, 0).performClick();
        assertEquals(SystemSettingActivity.class.getName(), started(main));

        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        Switch vibrator = settings.findViewById(R.id.switch_vibrator);
        // Defaults on an empty database: vibration off, notices on.
        assertFalse(vibrator.isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.switch_notice)).isChecked());
        // The toggle must be written through at once: the stored row and the cached config both
        // read 1 right after the click.
        vibrator.performClick();
        assertEquals(1, BaseApplication.getInstance().getDbManager().selector(SystemConfig.class).findFirst().getIsVibrator());
        assertEquals(1, BaseApplication.getInstance().getSystemConfigVo().getIsVibrator());
    }

    @Test
    public void aboutRowOpensAboutWithTheVersion() {
        MainActivity main = openTabs();
        // Row 1 of the third table opens the about screen.
        row(tab(main, "FragmentFun4"), R.id.utv_my_function3, 1).performClick();
        assertEquals(AboutmeActivity.class.getName(), started(main));

        AboutmeActivity about = Robolectric.buildActivity(AboutmeActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.textview_fragment_top_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** Signs in, confirms the me tab's button and returns once the app has asked to exit. */
    private static MainActivity confirmOnMeTab(int buttonId) throws Exception {
        LoginUserInfo row = new LoginUserInfo();
        row.setUserAccount("teacher01");
        row.setUserPasswd("123456");
        row.setIsAutoLogin(1);
        // Seeds a remembered sign-in: a database row with a password and auto-login on, plus the
        // two shared preference values below.
        BaseApplication.getInstance().getDbManager().save(row);
        SharedPreferencesUtils.setStringValByKey(RuntimeEnvironment.getApplication(), "x2_usename", "teacher01");
        SharedPreferencesUtils.setStringValByKey(RuntimeEnvironment.getApplication(), "x2_userpwd", "123456");
        MainActivity main = openTabs();
        // buttonId is the sign-out or the change-user button; both must show a confirmation
        // dialog.
        tab(main, "FragmentFun4").findViewById(buttonId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // checkPermission allows everything, while checkExit turns System.exit into a
        // SecurityException carrying the status, so the exit does not end the test JVM. It is
        // installed only after the confirm click, so the exit must come from work the click
        // posted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Running the posted work reaches the exit. The SecurityException may surface directly
            // or wrapped, so the check looks at both the exception and its cause.
            shadowOf(Looper.getMainLooper()).idle();
            // fail throws an AssertionError, which the RuntimeException handler does not catch, so
            // returning without an exit fails the test.
            fail("the app did not exit");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), String.valueOf(e).contains("exit 0") || String.valueOf(e.getCause()).contains("exit 0"));
        } finally {
            // Removed in finally so that later tests and the runner can exit normally.
            System.setSecurityManager(null);
        }
        LoginUserInfo stored = BaseApplication.getInstance().getDbManager().selector(LoginUserInfo.class).findFirst();
        // After confirming, the account stays stored, but its password is emptied and auto-login
        // is turned off.
        assertEquals("", stored.getUserPasswd());
        assertEquals(0, stored.getIsAutoLogin());
        // the next start asks for sign-in
        assertEquals(LoginActiviy.class.getName(), AppStartTest.launch());
        // Returned so the caller can reach system services through this activity.
        return main;
    }

    @Test
    public void signOutForgetsThePasswordAndCloses() throws Exception {
        confirmOnMeTab(R.id.btn_loginout);
    }

    @Test
    public void changeUserReopensTheAppOneSecondLater() throws Exception {
        MainActivity main = confirmOnMeTab(R.id.btn_changuser);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The change-user path must have scheduled an alarm before exiting.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The delay is measured against now. For example, a trigger set 1000 ms after the click
        // and read 5 ms later gives 995, inside (0, 1000].
        long in = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(String.valueOf(in), in > 0 && in <= 1000);
        // Firing the alarm's PendingIntent and idling must start AppStartActivity again.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppStartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
