/*
 * Holder whose two untyped slots, obj1 and obj2, mean different things in different uses: an
 * executor pair, a reference and a map, an API callback with its payload, or a handler pair for
 * event dispatch. Each method casts the slots to the types it needs, so calling a method on a
 * holder built for another use throws ClassCastException. getInstance lazily makes one shared
 * holder of type 0, whose slots hold a cached thread pool and a single-thread executor, and
 * execute2 uses that pool.
 */
package pag.texture;

import appinfo.AppInfoProvider;

import reporting.ErrorReporter;
import http.ResultCallback;

import stringutil.StringUtils;

import android.text.TextUtils;

import android.util.ArrayMap;

import com.dtf.face.network.APICallback;

import app.adloader.util.TaskExecutor;
import app.tracking.DispatchTask;
import app.tracking.EventConfigManager;
import app.util.SdkUtils;
import app.verify.bridge.MultiCallbackHandler;

import facadeverify.VerifyCallback;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHolder implements ResultCallback, VerifyCallback
{
	/**
	 * When false, execute2 runs tasks on the caller's thread.
	 */
	public static boolean useExecutor = true;
	/**
	 * Set at construction; toString formats the letter form only for type 3, and the int
	 * constructor builds the reference and map pair only for type 1.
	 */
	public final int type ;
	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built holder.
	 */
	public static volatile CallbackHolder instance = null;
	public final Object obj1,obj2;
	
	
	//类型2构造函数
	public CallbackHolder(EventConfigManager eventConfigManager, MultiCallbackHandler bridgeHandler) {
		this.type = 2;
		this.obj2 = eventConfigManager;
		this.obj1 = bridgeHandler;
	}
	
	
	@Override
	public void onFail(String errorCode) {
		ErrorReporter.info("onFail", errorCode);
	}
	
	/**
	 * Sends the provider in obj1 an object with the success flag, obj2 as random, jsonObject as
	 * code and body as status; a JSONException drops it without a report.
	 */
	public void sendResult(String body, JSONObject jsonObject,boolean z) {
		try {
			JSONObject jSONObject = new JSONObject();
			((AppInfoProvider)this.obj1).deliver((JSONObject) jSONObject.put("success", z).put("random", (String)this.obj2).put("code", (Object) jsonObject).put("status", (Object) body));
		}catch (JSONException e) { }
	}
	
	/**
	 * Parses obj2 as JSON text; returns null for empty text, or dumps the stack trace and returns
	 * null when parsing fails.
	 */
	public JSONObject parseExtra() {
		String body = (String) this.obj2;
		if (TextUtils.isEmpty(body)) {
			return null;
		}
		try {
			return new JSONObject(body);
		}catch ( Exception th) {
			SdkUtils.dumpStackTrace(th);
			return null;
		}
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from building two
	 * holders.
	 */
	public static CallbackHolder getInstance() {
		if (instance == null) {
			synchronized (CallbackHolder.class) {
				if (instance == null) {
					instance = new CallbackHolder(0);
				}
			}
		}
		return instance;
	}

	/**
	 * Submits to obj1, which is the cached thread pool when the holder came from the int
	 * constructor with a type other than 1.
	 */
	public void execute2(Runnable runnable) {
		if (useExecutor) {
			((ExecutorService) this.obj1).execute(runnable);
		} else {
			runnable.run();
		}
	}



	@Override
	public void onError(int code, String str, Object extraData, String transactionId) {
		// The code is passed to the API callback as its decimal string, with no extra data.
		APICallback callback = (APICallback) this.obj1;
		if (callback != null) {
			callback.onError(String.valueOf(code), str, null);
		}
	}
	@Override
	public void onSuccess(int i, String str, Object extraData, String transactionId) {
		// Hands obj2 to the callback as a Map; the status code and text are not passed on.
		APICallback callback = (APICallback) this.obj1;
		if (callback != null) {
			callback.onSuccess((Map) this.obj2);
		}
	}

	@Override
	public String toString() {
		return 3==this.type?StringUtils.buildWithStrings(new StringBuilder("<Letter envelop=").append((String) this.obj1).append(" body="), (String) this.obj2, ">"):
				super.toString();
	}





	//==========> 构造函数 <========================================================================================================
	public CallbackHolder(int type) {
		this.type = type;
		// Type 1 gets an empty AtomicReference and ArrayMap; any other type gets a cached thread
		// pool in obj1 and a single-thread executor in obj2.
		switch (type) {
			case 1:
				this.obj1 = new AtomicReference();
				this.obj2 = new ArrayMap();
				break;
			default:
				this.obj1 = Executors.newCachedThreadPool();
				this.obj2 = Executors.newSingleThreadExecutor();
		}
	}
	public CallbackHolder(int type, Object obj1, Object obj2) {
		this.type = type;
		this.obj1 = obj1;
		this.obj2 = obj2;
	}



	@Override
	public void onSuccess(String jsonStr) {
		ErrorReporter.info("onSuccess", jsonStr);
		//异步分发
		{
			// The DispatchTask carries this holder, the JSON text and the handler in obj1.
			TaskExecutor.execute(2,new DispatchTask(0,this,jsonStr,(MultiCallbackHandler)this.obj1));
		}
	}


	
}
