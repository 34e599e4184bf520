/*
 * Hosts four tab fragments in one container. onCreate adds all four at once, each tagged with its
 * class name, and showTab then shows one, hides the rest and marks its tab view selected. Tab i
 * maps to fragments[i], so the tab and fragment arrays must stay in the same order. The activity
 * also binds MainService for its lifetime and keeps the AIDL interface in mainService while
 * connected.
 */
package com.drarotix.hdoaclient.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.drarotix.hdoaclient.IMainService;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.fragment.FragmentFun1;
import com.drarotix.hdoaclient.fragment.FragmentFun2;
import com.drarotix.hdoaclient.fragment.FragmentFun3;
import com.drarotix.hdoaclient.fragment.FragmentFun4;
import com.drarotix.hdoaclient.service.MainService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息、校园、发现、我 四个标签页,底部标签栏切换,同时绑定MainService
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tab_fun1)
    private TextView tab_fun1;
    @ViewInject(R.id.tab_fun2)
    private TextView tab_fun2;
    @ViewInject(R.id.tab_fun3)
    private TextView tab_fun3;
    @ViewInject(R.id.tab_fun4)
    private TextView tab_fun4;

    private final Fragment[] fragments = {new FragmentFun1(), new FragmentFun2(), new FragmentFun3(), new FragmentFun4()};
    private TextView[] tabs;
    /**
     * Null until onServiceConnected and again after a disconnect, so any caller must check it
     * first.
     */
    private IMainService mainService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mainService = IMainService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mainService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate because injection fills the tab fields there; before that,
        // they would all be null.
        tabs = new TextView[]{tab_fun1, tab_fun2, tab_fun3, tab_fun4};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // All fragments are added up front and afterwards only hidden or shown, so each keeps
            // its state when tabs switch.
            ft.add(R.id.main_container, fragments[i], fragments[i].getClass().getSimpleName());
            tabs[i].setOnClickListener(this);
        }
        // showTab commits a second transaction. Commits run in order, so its hide calls apply to
        // fragments that are already added.
        ft.commit();
        showTab(0);
        // BIND_AUTO_CREATE creates the service if needed and keeps it alive while the binding
        // lasts.
        bindService(new Intent(this, MainService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Shows the fragment of the tab at index and hides the others.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // For example, showTab(2) shows FragmentFun3, hides the other three and selects only
            // tab_fun3.
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // A clicked view that matches no tab does nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy to pair with the bind in onCreate; unbindService throws
        // if the connection is not bound.
        unbindService(connection);
        super.onDestroy();
    }
}
