/*
 * Decides which screen a restart broadcast opens: when the "loginconflict" extra equals "1", it
 * opens the login screen and passes that flag on; any other intent opens the app start screen.
 */
package com.drarotix.hdoaclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarotix.hdoaclient.ui.AppStartActivity;
import com.drarotix.hdoaclient.ui.LoginActiviy;
import com.drarotix.hdoaclient.util.LogUtil;

public class RestartAppReceiver extends BroadcastReceiver {

	public RestartAppReceiver() {
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.e("onReceive>>>resetApp:"+context.getPackageName()+" intent.getAction()="+intent.getAction());
		Intent i = null;
		if(intent!=null && intent.getStringExtra("loginconflict")!=null && "1".equals(intent.getStringExtra("loginconflict"))){
			i=new Intent(context, LoginActiviy.class);
			i.putExtra("loginconflict", "1");
			// A receiver context is not an activity, so Android needs FLAG_ACTIVITY_NEW_TASK to
			// start an activity from here.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}else{
			i=new Intent(context, AppStartActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		}
	}
	
	
}
