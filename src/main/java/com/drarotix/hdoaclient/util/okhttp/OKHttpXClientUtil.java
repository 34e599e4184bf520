/*
 * Builds and sends one HTTP request with OkHttp, collecting form parameters through addParam and
 * running either on the calling thread with syncConnectNew or on a new thread with
 * asyncConnectNew. Cookies from the given OkPersistentCookieStore are copied into a fresh store
 * for the request's client. Parameters go out as a form body for POST or as a query string for
 * GET. Status, body text, error text and cookies from Set-Cookie headers are packed into an
 * X2HttpResultVo, and the same outcome goes to the optional NetClientCallback. Parameters must be
 * added before the request runs, because the map is read while the request is built.
 */
package com.drarotix.hdoaclient.util.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.pojo.X2HttpResultVo;
import com.drarotix.hdoaclient.task.KstThreadO;
import com.drarotix.hdoaclient.task.TaskItemO;
import com.drarotix.hdoaclient.task.TaskObjectListener;
import com.drarotix.hdoaclient.util.LogUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OKHttpXClientUtil {

	/**
	 * Status codes reported in X2HttpResultVo and to the callback. NET_NOT_CONNECT means no
	 * network was connected, so no request was sent.
	 */
	public static final int NET_SUCCESS = 1;//连接成功标记
	public static final int NET_FAILED = 2;//连接失败标记
	public static final int NET_TIMEOUT = 3;//连接超时标记
	public static final int NET_NOT_CONNECT = 4;

	/**
	 * Header names that parseCookie matches case-insensitively.
	 */
	private static final String VERSION_ZERO_HEADER = "Set-cookie";
	private static final String VERSION_ONE_HEADER = "Set-cookie2";

	public static int METHOD_GET = 1;//GET方式
	public static int METHOD_POST = 2;//POST方式

	/**
	 * This is a HashMap, so parameter order in the form, the query string and the log text is
	 * unspecified, and a repeated name keeps only its last value.
	 */
	private Map<String, String> params = new HashMap<String, String>();//参数,用于辅助拼接成get串
	private String url;//执行URL
	private int method;//执行方式,1:get,2:post
	private NetClientCallback callback;//回调函数
	private int index;//参数索引
	private String m_cookie = null;


	//构造方法,参数URL
	public OKHttpXClientUtil(String url, int method) {
		this.url = url;
		this.method = method;
	}

	//构造方法,参数URL
	public OKHttpXClientUtil(String url, int method, NetClientCallback callback) {
		this.url = url;
		this.method = method;
		this.callback = callback;

	}

	// 添加参数
	public OKHttpXClientUtil addParam(String name, String value) {
		params.put(name, value);
		return this;
	}

	//打印参数[不含Url]
	public String toParamString() {
		// Each entry is written as "&key=value" with no encoding, so the text starts with "&", for
		// example "&a=1&b=2". There is an empty string when there are no parameters.
		StringBuffer sb = new StringBuffer();
		if (params == null || params.size() <= 0) {
			return sb.toString();
		}
		Set<String> set = params.keySet();
		java.util.Iterator<String> iter = set.iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			sb.append("&" + key + "=").append(params.get(key));
		}
		return sb.toString();
	}

	//打印
	public String toUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append("url=" + url + " ");
		return sb.toString();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	//异步执行
	public void asyncConnectNew( final OkPersistentCookieStore cookieStore) {

		// The listener's getObject runs the synchronous request and returns null, so the result
		// reaches the caller only through the callback given to the constructor.
		TaskItemO<OKHttpXClientUtil> taskItem = new TaskItemO<OKHttpXClientUtil>(OKHttpXClientUtil.this);
		taskItem.setListener( new TaskObjectListener(){

			@Override
			public <T> void update(T obj) {

			}

			@Override
			public <T> T getObject() {
				syncConnectNew(cookieStore);
				return null;
			}

		});

		Thread thread = new KstThreadO(taskItem,null);
		thread.start();
	}

	/**
	 * WAP网络获取方法
	 * @param context
	 * @return
	 */
	public boolean IsWapNet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isWap = false;

		try {
			// Any exception, such as no active network or missing extra info, yields false.
			String wapinfo = connectivityManager.getActiveNetworkInfo()
					.getExtraInfo();
			wapinfo = wapinfo.toLowerCase();
			int colonIndex = wapinfo.indexOf(":");

			// Only a colon after the second character cuts off the suffix, so "cmwap:x" becomes
			// "cmwap", which ends with "wap".
			if (colonIndex > 1) {
				wapinfo = wapinfo.substring(0, colonIndex);
			}

			if (wapinfo.endsWith("wap")) {
				isWap = true;
			}
		} catch (Exception e) {
			isWap = false;
		}

		return isWap;
	}


	public static boolean isNetworkAvailable(Context context) { 
		ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn!=null) {
			// Returns true as soon as any network reports CONNECTED, and false if the service or
			// its list is missing.
			NetworkInfo[] info = conn.getAllNetworkInfo(); 
			if (info!=null) { 
				for (int i = 0; i < info.length; i++) { 
					if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
						return true; 
					} 
				} 
			} 
		}
		return false; 
	}

	/**
	 * 同步执行，cookieStore为空时不携带cookie
	 * @param cookieStore
	 * @return
	 */
	public X2HttpResultVo syncConnectNew(OkPersistentCookieStore cookieStore) {
		int status = NET_FAILED;
		Map<String, List<String>> responseHeaders = null;
		String response_str = null;
		// Starts as NET_FAILED, so any path that ends without setting the status reports failure.
		X2HttpResultVo x2HttpResultVo = new X2HttpResultVo(status,null,null);
		BufferedReader reader = null;
		try {
			IsWapNet(BaseApplication.getInstance().getApplicationContext());//是否为wap网络
			boolean isConnect = isNetworkAvailable(BaseApplication.getInstance().getApplicationContext());//是否有网络
			// With no network, the callback gets a null body and null cookies, and the method
			// returns before any client is built.
			if (!isConnect) {
				status = NET_NOT_CONNECT;
				x2HttpResultVo.setStatus(status);
				x2HttpResultVo.setErrormsg("没有网络");
				if(this.callback!=null){
					callback.execute(status, null, null);
				}
				return x2HttpResultVo;
			}
			//初始化
			OkHttpClient  cloneOkHttpClient = new OkHttpClient();
			cloneOkHttpClient.setSslSocketFactory(OkPersistentCookieStore.getSSLConfig().getSocketFactory());
			cloneOkHttpClient.setFollowSslRedirects(true);//该属性是设置是否允许ssl重定向
			cloneOkHttpClient.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
			cloneOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);// write timeout
			cloneOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS); // read timeout

			FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
			Set<String> keys = params.keySet();
			for (String key : keys) {
				formEncodingBuilder.add(key,params.get(key));
			}
			// The form body is built for every method and is replaced below when the method is
			// GET.
			RequestBody formBody = formEncodingBuilder.build();

			//设置cookie管理器,自动管理
			LogUtil.e("cookieStore="+cookieStore);
			// Without a store, the client starts with an empty cookie set. With one, its cookies
			// are copied into a new PersistentCookieStoreF that the handler uses, and cookies
			// reach the caller through the parsed list in the result.
			if(cookieStore==null){
				PersistentCookieStoreF cookieStoreF = new PersistentCookieStoreF();
				cookieStoreF.getCookies().clear();//清空cookie
				cloneOkHttpClient.setCookieHandler(new CookieManager(cookieStoreF,CookiePolicy.ACCEPT_ALL));
			}else{
				PersistentCookieStoreF cookieStoreF = new PersistentCookieStoreF();
				if (cookieStore!=null && cookieStore.getCookies()!=null && cookieStore.getCookies().size()>0 ) {
					cookieStoreF.getCookies().clear();
					for(HttpCookie httpCookie : cookieStore.getCookies()){
						LogUtil.e("add cookie="+httpCookie.getName());
						cookieStoreF.add(httpCookie);
					}
				}
				cloneOkHttpClient.setCookieHandler(new CookieManager(cookieStoreF,CookiePolicy.ACCEPT_ALL));
			}

			Request.Builder requestBuilder = new Request.Builder().url(url).post(formBody);
			// For GET, the URL is rebuilt with each parameter as an encoded query parameter, and
			// get() replaces the POST body set above.
			if (method == METHOD_GET) {
				HttpUrl.Builder getUrl = HttpUrl.parse(url).newBuilder();
				for (String key : keys) {
					getUrl.addQueryParameter(key, params.get(key));
				}
				requestBuilder.url(getUrl.build()).get();
			}
			Request request = requestBuilder.build();
			//同步调用，返回Response，会抛出IO异常
			Response response = cloneOkHttpClient.newCall(request).execute();

			// isSuccessful covers codes 200-299, and only then are cookies parsed and NET_SUCCESS
			// set. Other codes still read the body text but report NET_FAILED.
			if (response.isSuccessful()) {

				// 获取请求的cookies
				responseHeaders = new HashMap<String, List<String>>();
				// Every header name is copied with all its values so that parseCookie can scan
				// them.
				if(response.headers()!=null){
					Iterator<String> iterator = response.headers().names().iterator();
					while(iterator.hasNext()){
						String nameKey = iterator.next();
						List<String> stringList = response.headers().values(nameKey);
						responseHeaders.put(nameKey,stringList);
					}
				}
				List<HttpCookie> listHttpCookieX = parseCookie(responseHeaders);
				LogUtil.e("listHttpCookieX.size="+(listHttpCookieX==null?0:listHttpCookieX.size()));
				x2HttpResultVo.setCookies(listHttpCookieX);

				status = NET_SUCCESS;
				x2HttpResultVo.setStatus(status);
				x2HttpResultVo.setResponseString(response.body().string());

				// 获取的数据转化成string
				response_str = x2HttpResultVo.getResponseString();

			}else{
				status = NET_FAILED;
				x2HttpResultVo.setStatus(status);
				response_str = response.body().string();
				x2HttpResultVo.setResponseString(response_str);
			}
			LogUtil.e("请求url==" + url + " "+toParamString() +" 返回结果:" + response_str);
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
			// A timeout during connect, write or read maps to NET_TIMEOUT. Every other exception
			// maps to NET_FAILED, and its stack trace becomes the error message.
			status = e instanceof SocketTimeoutException ? NET_TIMEOUT : NET_FAILED;
			x2HttpResultVo.setStatus(status);
			x2HttpResultVo.setErrormsg(Log.getStackTraceString(e));
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
		// 返回结果给回调函数
		if (this.callback != null) {
			callback.execute(status, response_str, x2HttpResultVo.getCookies());
		}
		LogUtil.e("x2HttpResultVo==="+x2HttpResultVo);
		return x2HttpResultVo;
	}

	/**
	 * Collects cookies from every Set-Cookie or Set-Cookie2 header. HttpCookie.parse may return
	 * several cookies per header, and a header it rejects is skipped, so one bad cookie does not
	 * lose the others.
	 */
	private static List<HttpCookie> parseCookie(Map<String, List<String>> responseHeaders) {
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();
		for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
			String key = entry.getKey();
			if (key != null
					&& (key.equalsIgnoreCase(VERSION_ZERO_HEADER) || key
					.equalsIgnoreCase(VERSION_ONE_HEADER))) {
				List<String> headers = entry.getValue();
				for (String header : headers) {
					try {
						List<HttpCookie> cookieList = HttpCookie.parse(header);
						for (HttpCookie cookie : cookieList) {
							cookies.add(cookie);
						}
					} catch (IllegalArgumentException e) {
						// 忽略无法解析的cookie头
					}
				}
			}
		}
		return cookies;
	}

	/**
	 * Receives the status code, the body text (null when there is no network or an exception
	 * occurred) and the cookies parsed from the response.
	 */
	public interface NetClientCallback {

		public void execute(int status, String responseText, List<HttpCookie> cookies);

	}


}
