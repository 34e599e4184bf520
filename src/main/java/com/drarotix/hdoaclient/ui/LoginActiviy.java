/*
 * Login screen. It checks the typed account and password, then posts them to the login address in
 * the background. On a status-1 JSON reply it stores the user in the database, the cookies in the
 * persistent store and the login flags in shared preferences, then opens the main screen and
 * closes itself. A failed or unreadable reply shows a toast instead. The progress dialog is
 * removed on the UI thread before the reply is handled, so it closes on both paths.
 */
package com.drarotix.hdoaclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.bus.ReloadUserInfoEvent;
import com.drarotix.hdoaclient.dialog.KstDialogUtil;
import com.drarotix.hdoaclient.model.LoginUserInfo;
import com.drarotix.hdoaclient.util.CloudpUtil;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.MeduConfig;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;
import com.drarotix.hdoaclient.util.ToastUtil;
import com.drarotix.hdoaclient.util.okhttp.OKHttpXClientUtil;
import com.drarotix.hdoaclient.util.okhttp.OkPersistentCookieStore;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.net.HttpCookie;
import java.util.List;

/**
 * 登录界面
 */
@ContentView(R.layout.activity_login)
public class LoginActiviy extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.et_account)
    private EditText et_account;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.btn_login)
    private Button btn_login;

    /**
     * Persistent cookies sent with the login request and filled from a successful one. The store
     * is created in onCreate, so login must not run before it.
     */
    private OkPersistentCookieStore cookieStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeaderView(getWindow().getDecorView());
        image_fragment_top_back.setVisibility(View.INVISIBLE);
        textview_fragment_top_back.setVisibility(View.INVISIBLE);
        textview_fragment_top_name.setText("登录");
        image_fragment_top_right.setVisibility(View.INVISIBLE);
        // Prefills the account that saveLogin last stored; the password field is not prefilled
        // here.
        et_account.setText(SharedPreferencesUtils.getStringValByKey(this, "x2_usename", ""));
        btn_login.setOnClickListener(this);
        cookieStore = new OkPersistentCookieStore(this);
        // RestartAppReceiver opens this screen with loginconflict "1"
        if ("1".equals(getIntent().getStringExtra("loginconflict"))) {
            ToastUtil.getInstance().showToast(this, "您的账号已在其他地方登录,请重新登录");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initThemeState(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            login();
        }
    }

    private void login() {
        // Only the account is trimmed; the password keeps any leading or trailing spaces exactly
        // as typed.
        final String account = et_account.getText().toString().trim();
        final String password = et_password.getText().toString();
        // Both empty checks run before the dialog is shown, so a blank field never leaves a
        // spinner open.
        if (CloudpUtil.isEmpty(account)) {
            ToastUtil.getInstance().showToast(this, "请输入账号");
            return;
        }
        if (CloudpUtil.isEmpty(password)) {
            ToastUtil.getInstance().showToast(this, "请输入密码");
            return;
        }
        KstDialogUtil.getInstance().showProgressDialog(this, R.drawable.progress_circular, "正在登录...");
        // The callback comes on the request's own thread
        new OKHttpXClientUtil(MeduConfig.getLoginURL(), OKHttpXClientUtil.METHOD_POST, new OKHttpXClientUtil.NetClientCallback() {
            @Override
            public void execute(final int status, final String responseText, final List<HttpCookie> cookies) {
                // Removing the dialog and handling the result both touch views, so they run on the
                // UI thread. password is passed along so saveLogin can store it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KstDialogUtil.getInstance().removeDialog(LoginActiviy.this);
                        onLoginResult(status, responseText, cookies, password);
                    }
                });
            }
        }).addParam("account", account).addParam("password", password).asyncConnectNew(cookieStore);
    }

    /**
     * The answer is JSON: status 1 with the user's fields in data, else msg says why.
     */
    private void onLoginResult(int status, String responseText, List<HttpCookie> cookies, String password) {
        // Default message when the body is empty, is not JSON, or lacks msg. An empty body, for
        // example, skips parsing and shows this text.
        String msg = "网络连接失败,请稍后重试";
        try {
            if (!CloudpUtil.isEmpty(responseText)) {
                JSONObject json = new JSONObject(responseText);
                // Both the transport status and the JSON status must succeed. For example,
                // NET_SUCCESS with JSON status 0 falls through and shows that reply's msg.
                if (status == OKHttpXClientUtil.NET_SUCCESS && json.optInt("status") == 1) {
                    saveLogin(json.getJSONObject("data"), password, cookies);
                    return;
                }
                // optString with a default keeps the network message when the reply has no msg.
                msg = json.optString("msg", msg);
            }
        } catch (Exception e) {
            // A parse error, or any exception from saveLogin such as a missing userAccount or a
            // database failure, ends at the toast below. Since msg is set only after the success
            // check, it usually holds the default text.
            LogUtil.e(Log.getStackTraceString(e));
        }
        ToastUtil.getInstance().showToast(this, msg);
    }

    /**
     * Throws on a missing userAccount or a database error; onLoginResult reports that as a failed
     * login.
     */
    private void saveLogin(JSONObject data, String password, List<HttpCookie> cookies) throws Exception {
        LoginUserInfo userInfo = new LoginUserInfo();
        userInfo.setUserAccount(data.getString("userAccount"));
        userInfo.setUserPasswd(password);
        // Every login through this screen sets remember-password and auto-login to 1.
        userInfo.setIsRemPwd(1);
        userInfo.setIsAutoLogin(1);
        userInfo.setUserRealName(data.optString("userRealName"));
        userInfo.setUserRole(data.optString("userRole"));
        userInfo.setUserUuid(data.optString("userUuid"));
        userInfo.setUserMobile(data.optString("userMobile"));
        userInfo.setUserSex(data.optInt("userSex"));
        userInfo.setDomain(data.optString("domain"));
        userInfo.setThriftPort(data.optInt("thriftPort"));
        userInfo.setOpenfirePort(data.optInt("openfirePort"));
        userInfo.setWebPort(data.optInt("webPort"));
        userInfo.setIpayEnable(data.optString("ipayEnable"));
        // The creation time comes from this device's clock at save time.
        userInfo.setCreateTime(System.currentTimeMillis());
        DbManager db = BaseApplication.getInstance().getDbManager();
        // All earlier LoginUserInfo rows are deleted first, so the table holds only this user
        // afterwards.
        db.delete(LoginUserInfo.class);
        db.save(userInfo);
        // a successful answer always carries its (possibly empty) cookie list
        for (HttpCookie cookie : cookies) {
            // Each returned cookie is added to the persistent store, so the store keeps this
            // login's cookies.
            cookieStore.add(cookie);
        }
        // Posted after the database write, so a subscriber that reloads the user reads the new
        // row.
        EventBus.getDefault().post(new ReloadUserInfoEvent());
        // The keys AppStartActivity decides by
        SharedPreferencesUtils.setStringValByKey(this, "x2_usename", userInfo.getUserAccount());
        SharedPreferencesUtils.setStringValByKey(this, "x2_userpwd", password);
        // islogin 1 together with islogout 0 marks an active session, and logintime records when
        // it began.
        SharedPreferencesUtils.setIntValByKey(this, "x2_islogin", 1);
        SharedPreferencesUtils.setIntValByKey(this, "x2_islogout", 0);
        SharedPreferencesUtils.setLongValByKey(this, "x2_logintime", System.currentTimeMillis());
        Intent intent = new Intent(this, ActivityMainNew.class);
        intent.putExtra("returnFlag", "1");
        intent.putExtra("from", "login");
        startActivity(intent);
        // finish removes the login screen from the back stack, so back from the main screen does
        // not return here.
        finish();
        overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
    }
}
