/*
 * Robolectric tests of the app's helpers: progress dialogs, toasts, the event bus, the worker
 * thread with its timeout and weak reference, two adapters, time formatting, the crash hook and
 * the application's cached values. The tests run the main looper by hand through the shadow
 * looper, so work posted to it runs only when a test idles it. Tests that start worker threads
 * join them or wait for their results before asserting.
 */
package com.drarotix.hdoaclient;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.drarotix.hdoaclient.adapter.CustomerPopAdapter;
import com.drarotix.hdoaclient.adapter.SpinnerArrayAdapter;
import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.bus.ReloadUserInfoEvent;
import com.drarotix.hdoaclient.dialog.KstDialogUtil;
import com.drarotix.hdoaclient.dialog.RemoteProgressDialog;
import com.drarotix.hdoaclient.model.LoginUserInfo;
import com.drarotix.hdoaclient.model.SystemConfig;
import com.drarotix.hdoaclient.pojo.BaseVo;
import com.drarotix.hdoaclient.pojo.KeyValueVo;
import com.drarotix.hdoaclient.task.KstThreadO;
import com.drarotix.hdoaclient.task.TaskItemO;
import com.drarotix.hdoaclient.task.TaskListListener;
import com.drarotix.hdoaclient.task.TaskObjectListener;
import com.drarotix.hdoaclient.util.CrashHandler;
import com.drarotix.hdoaclient.util.TimeUtil;
import com.drarotix.hdoaclient.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends TestSupport {

    @Test
    public void progressDialogOnAFragmentActivityAndOnAnotherContext() {
        // A real FragmentActivity is used so the helper can add its dialog as a fragment through
        // the activity's manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KstDialogUtil dialogs = KstDialogUtil.getInstance();
        Fragment first = dialogs.showProgressDialog(activity, R.drawable.progress_circular, "正在登录...");
        // The helper is expected to register its dialog fragment under the tag "dialog_ok".
        assertSame(first, activity.getSupportFragmentManager().findFragmentByTag("dialog_ok"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // a second show replaces the first
        Fragment second = dialogs.showProgressDialog(activity, R.drawable.progress_circular, "正在加载...");
        // isAdded being false shows the first fragment was removed, not only hidden, so there is
        // only one progress dialog.
        assertFalse(first.isAdded());
        assertSame(second, activity.getSupportFragmentManager().findFragmentByTag("dialog_ok"));
        dialogs.removeDialog(activity);
        // Removal goes through a fragment transaction, and running the pending ones lets the
        // lookup below see that it happened.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_ok"));

        // The application is not a FragmentActivity, so the helper is expected to show a plain
        // RemoteProgressDialog instead.
        dialogs.showProgressDialog(RuntimeEnvironment.getApplication(), R.drawable.progress_circular, "正在加载...");
        Dialog fallback = ShadowDialog.getLatestDialog();
        assertTrue(fallback instanceof RemoteProgressDialog && fallback.isShowing());
        dialogs.removeDialog(RuntimeEnvironment.getApplication());
        // removeDialog called with the same context dismisses that fallback dialog.
        assertFalse(fallback.isShowing());
    }

    @Test
    public void toastShowsTheTextAtTheBottomForItsTime() {
        // The overload that takes a resource id is expected to show that string's text.
        ToastUtil.getInstance().showToast(RuntimeEnvironment.getApplication(), R.string.ok);
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
        ToastUtil.getInstance().showToast(RuntimeEnvironment.getApplication(), "已保存");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Toasts are expected at the bottom of the screen.
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        // After 2400 ms the toast is still up, and after 100 ms more it is cancelled, so its
        // cancel runs between 2400 and 2500 ms after it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(shadowOf(toast).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(toast).isCancelled());
    }

    public static class Listener {
        final List<String> received = new ArrayList<String>();

        /**
         * With no tag, this method receives String events that are posted without a tag.
         */
        @Subscriber
        public void onPlain(String event) {
            received.add("plain:" + event);
        }

        @Subscriber(tag = "tagA")
        public void onTagged(String event) {
            received.add("tagA:" + event);
        }
    }

    @Test
    public void busPostsByTypeAndTag() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        EventBus.getDefault().post("a");
        EventBus.getDefault().post("b", "tagA");
        // An empty tag is expected to act like no tag, so "c" reaches the plain method.
        EventBus.getDefault().post("c", "");
        // An Integer matches no String subscriber, and a null event is expected to be dropped
        // without an error.
        EventBus.getDefault().post(1);
        EventBus.getDefault().post(null);
        EventBus.getDefault().unregister(listener);
        // After unregister nothing more reaches the listener.
        EventBus.getDefault().post("d");
        // Delivery is synchronous here, so the list holds the three matching events in the order
        // they were posted.
        assertEquals(Arrays.asList("plain:a", "tagA:b", "plain:c"), listener.received);
    }

    @Test
    public void threadRunsTheWorkOffTheUiThreadAndTheUpdateOnIt() throws Exception {
        final List<Object> seen = new ArrayList<Object>();
        new KstThreadO(new TaskItemO<Object>(this, new TaskListListener() {
            @Override
            public List<?> getList() {
                // Records true when the fetch runs off the main thread.
                seen.add(Looper.myLooper() != Looper.getMainLooper());
                return Collections.singletonList("row");
            }

            @Override
            public void update(List<?> list) {
                // Records true when the update runs on the main thread.
                seen.add(Looper.myLooper() == Looper.getMainLooper());
                seen.add(list);
            }
        }), new Handler(Looper.getMainLooper())).start();
        new KstThreadO(new TaskItemO<Object>(this, new TaskObjectListener() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T getObject() {
                return (T) "object";
            }

            @Override
            public <T> void update(T object) {
                seen.add(object);
            }
        }), new Handler(Looper.getMainLooper())).start();
        // Four entries are expected, three from the list task (two thread checks and the list) and
        // one from the object task; the updates are posted to the main looper, so the wait has to
        // idle it.
        idleUntil(() -> seen.size() == 4);
        assertTrue(seen.containsAll(Arrays.asList(true, Collections.singletonList("row"), "object")));
        // No false entry means both thread checks held.
        assertFalse(seen.contains(false));
    }

    @Test
    public void withoutAHandlerTheUpdateStillRunsAndAFailingTaskEnds() throws Exception {
        final boolean[] updated = {false};
        TaskItemO<Object> item = new TaskItemO<Object>(this, new TaskObjectListener() {
            @Override
            public <T> T getObject() {
                return null;
            }

            @Override
            public <T> void update(T object) {
                updated[0] = true;
            }
        });
        // With a null handler the update is expected to run anyway, so joining the thread is
        // enough to see it.
        KstThreadO thread = new KstThreadO(item, null);
        thread.start();
        thread.join(5000);
        assertTrue(updated[0]);
        // isRuned is expected to report that the task finished.
        assertTrue(item.isRuned());

        thread = new KstThreadO(new TaskItemO<Object>(this, new TaskListListener() {
            @Override
            public List<?> getList() {
                // A fetch that throws must still let the thread end.
                throw new IllegalStateException("no rows");
            }

            @Override
            public void update(List<?> list) {
            }
        }), null);
        thread.start();
        thread.join(5000);
        // The exception ends the thread rather than leaving it running or blocked.
        assertFalse(thread.isAlive());
    }

    @Test
    public void timeoutInterruptsAnUnfinishedTaskAndCallsBack() throws Exception {
        final boolean[] interrupted = {false};
        final KstThreadO[] timedOut = {null};
        final CountDownLatch working = new CountDownLatch(1);
        // A 300 ms timeout, with a callback that records which thread timed out.
        KstThreadO thread = new KstThreadO(new TaskItemO<Object>(this, new TaskListListener() {
            @Override
            public List<?> getList() {
                // Tells the test that the work has started, so the clock below is not advanced
                // before the fetch is running.
                working.countDown();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    interrupted[0] = true;
                }
                return null;
            }

            @Override
            public void update(List<?> list) {
            }
        }), new Handler(Looper.getMainLooper()), 300, new KstThreadO.TimeOutCallback() {
            @Override
            public void execute(KstThreadO kstThreadO) {
                timedOut[0] = kstThreadO;
            }
        });
        thread.start();
        // the timeout is armed before the work starts
        assertTrue(working.await(5, TimeUnit.SECONDS));
        // The timeout fires through the main-looper handler, so moving that looper 300 ms ahead
        // runs the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertSame(thread, timedOut[0]);
        thread.join(5000);
        // The sleeping fetch gets an InterruptedException, which shows the timeout interrupts the
        // worker as well as reporting it.
        assertTrue(interrupted[0]);
    }

    @Test
    public void taskWhoseObjectIsGoneRunsNothing() throws Exception {
        final boolean[] ran = {false};
        // Nothing else refers to this new Object, and TaskItemO holds it only through a weak
        // reference, so it can be collected.
        TaskItemO<Object> item = new TaskItemO<Object>(new Object(), new TaskListListener() {
            @Override
            public List<?> getList() {
                ran[0] = true;
                return null;
            }

            @Override
            public void update(List<?> list) {
                ran[0] = true;
            }
        });
        // System.gc is only a request, so it is repeated up to 50 times until the reference
        // clears.
        for (int i = 0; i < 50 && item.getWeakRefObject() != null; i++) {
            System.gc();
        }
        assertNull(item.getWeakRefObject());
        KstThreadO thread = new KstThreadO(item, new Handler(Looper.getMainLooper()));
        thread.start();
        thread.join(5000);
        // Idling the looper makes sure any update that had been posted would have run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // Once the owner is gone, neither the fetch nor the update runs.
        assertFalse(ran[0]);
    }

    @Test
    public void popAdapterChecksTheClassAndATapMovesTheCheck() {
        final List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the message after handleMessage
                // returns.
                messages.add(Message.obtain(msg));
            }
        };
        ArrayList<BaseVo> classes = new ArrayList<BaseVo>(Arrays.asList(new BaseVo("1", "一班"), new BaseVo("2", "二班")));
        // "2" is the selected id, so the second class row starts checked.
        CustomerPopAdapter adapter = new CustomerPopAdapter(RuntimeEnvironment.getApplication(), classes, handler, "2");
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, parent);
        // A row that is not selected has no check background at all.
        assertNull(first.findViewById(R.id.imageview_checked1).getBackground());
        assertEquals(R.drawable.icon_sel_r_2x,
                shadowOf(adapter.getView(1, null, parent).findViewById(R.id.imageview_checked1).getBackground()).getCreatedFromResId());

        // Tapping the row's head is expected to send the handler a message carrying that row's id.
        first.findViewById(R.id.relativeLayout_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter is expected to use 8888 as the message code and the class id as the object.
        assertEquals(8888, messages.get(0).what);
        assertEquals("1", messages.get(0).obj);
        // Binding the recycled view for row 0 again now shows the check, so the selection moved to
        // the tapped row.
        assertEquals(R.drawable.icon_sel_r_2x,
                shadowOf(adapter.getView(0, first, parent).findViewById(R.id.imageview_checked1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void spinnerShowsEachValueInText1() {
        SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(RuntimeEnvironment.getApplication(), R.layout.x2_spinner_item,
                Arrays.asList(new KeyValueVo("1", "小学"), new KeyValueVo("2", "初中")));
        // getView is expected to put each KeyValueVo's value into the text1 view of the given
        // layout.
        View view = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("初中", ((CheckedTextView) view.findViewById(R.id.text1)).getText().toString());
        // The drop-down view is expected to be the CheckedTextView itself, not a parent that
        // contains it.
        assertEquals("小学", ((CheckedTextView) adapter.getDropDownView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))).getText().toString());
    }

    @Test
    public void timeUtilDurationsMonthsAndComparisons() {
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, one of each unit; the two-hour case
        // below shows that units equal to zero are left out.
        assertEquals("1天1小时1分钟1秒", TimeUtil.getLastTimestamp(90061000L));
        assertEquals("2小时", TimeUtil.getLastTimestamp("2026-12-17 08:00:00", "2026-12-17 10:00:00"));
        // A date string without a time is expected to give null rather than throw.
        assertNull(TimeUtil.getLastTimestamp("2026-12-17", "2026-12-17 10:00:00"));
        // A zero duration is expected to give "0" and no unit names.
        assertEquals("0", TimeUtil.getLastTimestamp(0));
        // 125 seconds is 2 minutes and 5 seconds, each padded to two digits.
        assertEquals("02:05", TimeUtil.getStrVideoDuration(125));
        // The list holds one entry per day of the current month.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), TimeUtil.getDatesByMonth(0).size());
        assertTrue(TimeUtil.compareDate(TimeUtil.getDate(1), TimeUtil.getDate(0)));
        assertFalse(TimeUtil.compareDate(TimeUtil.getDate(-1), TimeUtil.getDate(0)));
        // Yesterday compared with today gives -24, so the result is the first date minus the
        // second, in hours.
        assertEquals(-24, TimeUtil.calIntervalHours(TimeUtil.getDate(-1), TimeUtil.getDate(0)));
    }

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        // Saved so the finally block can put back the handler the process had before the test.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handedOn = {null};
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        try {
            // a fresh handler, as the first call in a new process makes it
            Constructor<CrashHandler> constructor = CrashHandler.class.getDeclaredConstructor();
            // setAccessible is needed because the constructor is private; getInstance could return
            // an instance built earlier in the process that saved a different handler.
            constructor.setAccessible(true);
            CrashHandler handler = constructor.newInstance();
            // Building the object installs it as the default handler.
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
            Thread crashing = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("boom");
                }
            });
            crashing.start();
            // join returns only after the uncaught handler has finished on that thread, so both
            // the log entry and the handed-on throwable are visible here.
            crashing.join();
            assertEquals("boom", handedOn[0].getMessage());
            // The logged text comes from Log.getStackTraceString, which includes the exception's
            // class and message.
            assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("IllegalStateException: boom")));
        } finally {
            // Restoring the handler keeps later tests from reporting crashes to this test's
            // recorder.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void applicationValuesComeFromTheFirstRowOrAreEmpty() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // Setting null forces the getters to load again; with empty tables they are expected to
        // return default objects.
        app.setSystemConfigVo(null);
        app.setUserInfoVo(null);
        assertEquals(1, app.getSystemConfigVo().getIsRecNotice());
        assertEquals("", app.getUserInfoVo().getUserAccount());

        SystemConfig config = new SystemConfig();
        config.setThemeId(1);
        app.getDbManager().save(config);
        app.setSystemConfigVo(null);
        // After a row is saved and the cache is cleared, the getter is expected to read that row.
        assertEquals(1, app.getSystemConfigVo().getThemeId());

        LoginUserInfo user = new LoginUserInfo();
        user.setUserAccount("teacher01");
        user.setUserRealName("张老师");
        user.setUserRole("2");
        app.getDbManager().save(user);
        // The reload event is expected to make the application read the user from the database
        // again.
        EventBus.getDefault().post(new ReloadUserInfoEvent());
        assertEquals("张老师", app.getUserInfoVo().getUserRealName());
        // The role is saved as the string "2" and is expected to read back as the int 2.
        assertEquals(2, app.getUserInfoVo().getUserRole());
    }
}
