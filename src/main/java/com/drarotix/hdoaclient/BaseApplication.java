/*
 * Application subclass that holds process-wide state: the xUtils database configuration, a shared
 * OkHttp client, and cached copies of the system configuration and the logged-in user. The cached
 * copies are built lazily from the first row of their SQLite tables. onCreate builds the DaoConfig
 * only outside the :bdservice_v1 process, so the database-backed getters depend on that branch
 * having run. A ReloadUserInfoEvent posted on the default EventBus updates fields of the cached
 * user in place, while the two setters replace either cache outright. The static instance is
 * assigned in both the constructor and onCreate.
 */
package com.drarotix.hdoaclient;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.drarotix.hdoaclient.bus.ReloadUserInfoEvent;
import com.drarotix.hdoaclient.model.LoginUserInfo;
import com.drarotix.hdoaclient.model.SystemConfig;
import com.drarotix.hdoaclient.pojo.SystemConfigVo;
import com.drarotix.hdoaclient.pojo.UserInfoVo;
import com.drarotix.hdoaclient.task.WeakHandlerO;
import com.drarotix.hdoaclient.util.CloudpUtil;
import com.drarotix.hdoaclient.util.CrashHandler;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.MeduConfig;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.DbManager;
import org.xutils.x;

public class BaseApplication extends Application {
	/**
	 * Set as soon as the object is constructed, so getInstance returns null only before the
	 * Application exists.
	 */
	private static BaseApplication baseApplication = null;
	/**
	 * Stays null in the :bdservice_v1 process, because only the other branch of onCreate builds
	 * it.
	 */
	private DbManager.DaoConfig daoConfig;
	/**
	 * Both caches are filled on the first call to their getters and kept until a setter replaces
	 * them. Passing null to a setter makes the next get query the database again.
	 */
	private SystemConfigVo systemConfig=null;
	private UserInfoVo userInfoVo=null;
	public final OkHttpClient client = new OkHttpClient();

	public static BaseApplication getInstance() {
		return baseApplication;
	}

	public DbManager.DaoConfig getDaoConfig() {
		return daoConfig;
	}

	public DbManager getDbManager() {
		return x.getDb(getDaoConfig());
	}

	public BaseApplication() {
		baseApplication = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		baseApplication = this;
		// The directories are created before the process check, so every process of the app makes
		// them, including :bdservice_v1.
		initSysLocalDb();
		int myPid = android.os.Process.myPid();
		// Found by matching this pid among the running app processes. A null result falls into the
		// full-initialization branch below.
		String cur_processname = getCurProcessName(this);
		LogUtil.e("pid==" + myPid + " getCurProcessName " + cur_processname);
		System.setProperty("java.net.preferIPv6Addresses", "false");/*优先使用ipv4*/
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		// 在百度服务进程[:bdservice_v1]中不做初始化
		if (cur_processname != null && cur_processname.endsWith(":bdservice_v1")) {
			LogUtil.e("baidu service :bdservice_v1");
		} else {
			x.Ext.init(this);
			x.Ext.setDebug(false);// true打印具体调试信息
			// The upgrade listener only logs the old and new versions and runs no migration step.
			daoConfig = new DbManager.DaoConfig().setDbName("hdoaclinet_db").setDbVersion(11).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					// 数据库升级监听
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
						LogUtil.e("DB onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
					}
				});
			CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
			//注册EventBus
			EventBus.getDefault().register(this);
			//重置登陆状态
			SharedPreferencesUtils.setIntValByKey(this.getApplicationContext(), "x2_islogin", 0);
			// The login flags are reset on each start of a non-Baidu process: x2_islogin becomes 0
			// and x2_islogout becomes 1.
			SharedPreferencesUtils.setIntValByKey(this.getApplicationContext(), "x2_islogout", 1);
		}
		//全局捕获异常
		CrashHandler.getInstance();
	}
	/**
	 * The storage-state check only logs; all four MeduConfig directories are attempted in either
	 * branch. File.mkdir creates only the last path element, so each parent directory must already
	 * exist, and its boolean result is ignored here.
	 */
	private void initSysLocalDb(){
		//判断是否有sd卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {//有sd卡存储
			LogUtil.e("有sd卡存储");
		} else {//无sd卡存储
			LogUtil.e("无无无无sd卡存储");
		}
		//创建系统级目录
		File systemPath=new File(MeduConfig.MEDU_SYSTEMPATH);
		LogUtil.e(systemPath+"文件存在？"+ systemPath.exists());
		if(!systemPath.exists()) {
			systemPath.mkdir();
		}
		File file_DOWNLOAD=new File(MeduConfig.FILE_DOWNLOADPATH);
		if(!file_DOWNLOAD.exists()) {
			file_DOWNLOAD.mkdir();
		}
		File headicon_DOWNLOAD=new File(MeduConfig.HEAD_ICON_DOWNLOADPATH);
		if(!headicon_DOWNLOAD.exists()) {
			headicon_DOWNLOAD.mkdir();
		}

		File photoDir=new File(MeduConfig.PHOTO_DIR);
		if(!photoDir.exists()) {
			photoDir.mkdir();
		}
	}
	public Handler handler = new WeakHandlerO(this) {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Returns the name of the running app process whose pid equals this one's, or null when no
	 * entry matches.
	 */
	private String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs the secondary dex files before onCreate runs, so classes held in them can be
		// loaded during onCreate.
		MultiDex.install(this);
	}
	/**
	 * On the first call, copies six fields from the first SystemConfig row into a new Vo and
	 * caches it. If the table is empty or findFirst throws, an empty Vo is cached instead, so
	 * later calls return the cache without touching the database.
	 */
	public SystemConfigVo getSystemConfigVo(){
		try {
			if(systemConfig ==null) {
				SystemConfig systemConfigNew = x.getDb(this.getDaoConfig()).selector(SystemConfig.class).findFirst();//获取sqlite中的系统配置
				if(systemConfigNew!=null) {
					systemConfig = new SystemConfigVo();
					systemConfig.setIsRecNotice(systemConfigNew.getIsRecNotice());
					systemConfig.setIsShowSound(systemConfigNew.getIsShowSound());
					systemConfig.setIsVibrator(systemConfigNew.getIsVibrator());
					systemConfig.setSysconfigId(systemConfigNew.getSysconfigId());
					systemConfig.setThemeId(systemConfigNew.getThemeId());
					systemConfig.setUserAccount(systemConfigNew.getUserAccount());
					// Returns early, so the logging below runs only for the empty-table and
					// already-cached cases.
					return systemConfig;
				}else {
					systemConfig=new SystemConfigVo();
				}
			}
			LogUtil.e("systemConfig1=="+systemConfig);
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
			// This check covers a failure in findFirst. A throw while copying fields leaves the
			// partly filled Vo cached.
			if(systemConfig==null){
				systemConfig=new SystemConfigVo();
			}
		}
		LogUtil.e("systemConfig2=="+systemConfig);
		return systemConfig;
	}
	public void setSystemConfigVo(SystemConfigVo systemConfig){
		this.systemConfig=systemConfig;
	}

	/**
	 * The Vo is cached before the query. If the query or copy fails partway, the partly filled
	 * object stays cached. A non-numeric userRole is read as 0.
	 */
	public UserInfoVo getUserInfoVo(){
		try {
			if(userInfoVo==null) {
				userInfoVo=new UserInfoVo();
				LoginUserInfo userInfo = x.getDb(this.getDaoConfig()).selector(LoginUserInfo.class).findFirst();//获取sqlite中的用户账号信息
				if (userInfo != null) {
					userInfoVo.setiPayEnable(userInfo.getIpayEnable());
					userInfoVo.setDomain(userInfo.getDomain());
					// The row's auto-login value seeds the isLogin counter, wrapped in a new
					// AtomicInteger.
					userInfoVo.setIsLogin(new AtomicInteger(userInfo.getIsAutoLogin()));
					userInfoVo.setOpenfirePort(userInfo.getOpenfirePort());
					userInfoVo.setThriftPort(userInfo.getThriftPort());
					userInfoVo.setUserAccount(userInfo.getUserAccount());
					userInfoVo.setUserMobile(userInfo.getUserMobile());
					userInfoVo.setUserPwd(userInfo.getUserPasswd());
					userInfoVo.setUuid(userInfo.getUserUuid());
					userInfoVo.setUserSex(userInfo.getUserSex());
					userInfoVo.setUserRole(CloudpUtil.String2Int(userInfo.getUserRole()));
					userInfoVo.setWebPort(userInfo.getWebPort());
					userInfoVo.setUserRealName(userInfo.getUserRealName());
				}
			}
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
			if(userInfoVo==null){
				userInfoVo=new UserInfoVo();
			}
		}
		return userInfoVo;
	}

	public void setUserInfoVo(UserInfoVo userInfoVo){
		this.userInfoVo=userInfoVo;
	}
	/**
	 * Rereads the first LoginUserInfo row and overwrites eleven fields of the cached user through
	 * getUserInfoVo. An empty cache is therefore first filled from the same row before being
	 * overwritten. isLogin and userSex are not touched here. Any exception is only logged, and
	 * fields already written stay changed.
	 */
	@Subscriber
	public void onAsyncTaskResult(ReloadUserInfoEvent event) {
		try {
			LogUtil.e("event==" + event);
			// When the table is empty, the cached user is left as it was.
			LoginUserInfo userInfo = x.getDb(this.getDaoConfig()).selector(LoginUserInfo.class).findFirst();
			if (userInfo != null) {
				BaseApplication.getInstance().getUserInfoVo().setiPayEnable(userInfo.getIpayEnable());
				BaseApplication.getInstance().getUserInfoVo().setUserAccount(userInfo.getUserAccount());
				BaseApplication.getInstance().getUserInfoVo().setUserRealName(userInfo.getUserRealName());
				BaseApplication.getInstance().getUserInfoVo().setUserPwd(userInfo.getUserPasswd());
				BaseApplication.getInstance().getUserInfoVo().setUserRole(CloudpUtil.String2Int(userInfo.getUserRole()));
				BaseApplication.getInstance().getUserInfoVo().setUuid(userInfo.getUserUuid());
				BaseApplication.getInstance().getUserInfoVo().setUserMobile(userInfo.getUserMobile());
				BaseApplication.getInstance().getUserInfoVo().setDomain(userInfo.getDomain());
				BaseApplication.getInstance().getUserInfoVo().setThriftPort(userInfo.getThriftPort());
				BaseApplication.getInstance().getUserInfoVo().setOpenfirePort(userInfo.getOpenfirePort());
				BaseApplication.getInstance().getUserInfoVo().setWebPort(userInfo.getWebPort());
				BaseApplication.getInstance().getUserInfoVo().setiPayEnable(userInfo.getIpayEnable());
			}
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
