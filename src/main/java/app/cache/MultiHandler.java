package app.cache;

import listeners.ListenerHolder;

import functional.Function4;

import ads.bridge.AdCallbackHub;

import app.task.AdLoader;
import app.worker3.AdData;
import app.worker3.Callback2;

import app.dialog2.AspectUtils;

import util.StringUtils;

import text.Strings;

import app.util3.AppSdkHelper;

import faceverify.i_2;

import gdt.AdCallback;

import logging.AdLogger;

import app.wheel.WheelListener;
import app.wheel.WheelView;

import webview.permission.VideoCapturePermissionHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;

import com.dtf.face.nfc.ui.widget.wheelpiker.WheelDatePicker;
import com.dtf.toyger.base.face.ToygerPairFaceInfo;
import com.normelix.mk.business.base.ui.MKWebView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.ss.android.melrevan.activity.MelreVanH5Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class serving several unrelated callbacks. kind picks the branch in handleAction, and target
 * holds whatever object the chosen role casts it to, so a method called on an instance built for
 * another role may throw ClassCastException.
 */
public final class MultiHandler implements ListenerHolder, NativeADUnifiedListener, NativeADEventListener, i_2, WheelListener {
	public static MultiHandler instance2;
	// Selects which of the merged callbacks this instance serves.
	public final int kind;
	public Object target;

	public MultiHandler(int i) {
		this.kind = i;
		// Only kind 11 gets the AtomicBoolean that applyAspectRatio and tryApplyAspectRatio read;
		// every other kind gets the store over the shared cache preferences that the KvStore helpers read.
		switch (i) {
			case 11:
				this.target = new AtomicBoolean();
				return;
			default:
				this.target = new AdCallbackHub(1);
		}
	}

	public MultiHandler(int i, boolean z) {
		this.kind = i;
	}

	// Keeps the "push" preferences in device-protected storage, recording a successful first move.
	public MultiHandler(Context context) {
		kind = 9;
		if (context == null) {
			throw new NullPointerException("context is null!");
		}
		// The record flag is read before the move, so only the first successful move writes it;
		// later calls still attempt the move and leave the flag alone.
		Context directBootContext = context.createDeviceProtectedStorageContext();
		SharedPreferences srcPref = directBootContext.getSharedPreferences("move_to_de_records", 0);
		boolean hasToMove = !srcPref.getBoolean("push", false);
		boolean succ = directBootContext.moveSharedPreferencesFrom(context, "push");
		if (succ & hasToMove) {
			SharedPreferences.Editor editor = srcPref.edit();
			editor.putBoolean("push", true);
			editor.apply();
		}
		// Reads always come from device-protected storage, whether or not the move succeeded.
		this.target = directBootContext.getSharedPreferences("push", 0);
	}

	public MultiHandler(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	/**
	 * The shared instance leaves target null, so the preference helpers on it return their
	 * defaults or false.
	 */
	public static MultiHandler getInstance() {
		if (instance2 == null) {
			instance2 = new MultiHandler(0, false);
		}
		return instance2;
	}

	@Override
	public void a(String str, String str2) {
		Callback2 callback2 = (Callback2) this.target;
		// Needs at least one pair holding at least one face; an empty list throws.
		callback2.onResult(str, ((ToygerPairFaceInfo) ((List) callback2.pairFaceInfos).get(0)).faceInfos.get(0).frame.rotation);
	}

	@Override
	public Object apply(Object obj, Object obj2) {
		// The first argument is ignored; only the second reaches the wrapped function.
		return ((Function4) this.target).apply(obj2);
	}

	public void applyAspectRatio(Boolean bool, MKWebView mKWebView, Float f, ViewGroup viewGroup) {
		int i;
		if (mKWebView == null) {
			return;
		}
		if (viewGroup == null) {
			return;
		}
		int i2 = mKWebView.y0;
		int i3 = mKWebView.z0;
		// Non-positive sizes leave the view as is and the flag unset.
		if (i2 <= 0 || i3 <= 0) {
			return;
		}
		double d2 = ((i2 * 1.0d) / i3);
		AppSdkHelper.logInfo("MKAspectRatio", "deviceRatio=" + d2 + "    wantRatio=" + f + "   recheck=" + bool);
		// Padding applies when the current ratio exceeds the wanted one, or on a forced recheck.
		// Example: 1200 and 1000 with f = 1.0 give ratio 1.2, result 1000, and padding (1200 -
		// 1000) / 2 = 100 on each side.
		if (Double.compare(d2, (double) f) > 0 || bool.equals(Boolean.TRUE)) {
			float floatValue = f;
			if (floatValue * i3 <= i2 && i2 / floatValue > i3) {
				i = (int) (floatValue * i3);
				AppSdkHelper.logInfo("MKAspectRatio",
						new StringBuilder("curWidth=").append(i2).append("  curHeight=").append(i3).append("  resultWidth=")
						.append(i).toString());
			} else {
				i = i2;
			}
			i = (i2 > i ? (i2 - i) / 2 : 0);
			if (i >= 0) {
				viewGroup.setPadding(i, 0, i, 0);
			}
			// Marks the ratio as applied so tryApplyAspectRatio skips later calls unless forced.
			AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
			atomicBoolean.set(true);
		}
	}

	@Override
	public void onSelectedChanged(WheelView wheelView, Object obj) {
		// The item's text must parse as an integer, or parseInt throws NumberFormatException.
		if (Integer.parseInt(obj.toString()) >= ((WheelDatePicker) this.target).c0) {
			if (((WheelDatePicker) this.target).W.getCurrentMonth() <= ((WheelDatePicker) this.target).d0) {
				if (((WheelDatePicker) this.target).W.getCurrentMonth() == ((WheelDatePicker) this.target).d0) {
					if (((WheelDatePicker) this.target).a0.getCurrentDay() > ((WheelDatePicker) this.target).e0) {
						((WheelDatePicker) this.target).a0.setSelectedDay(((WheelDatePicker) this.target).e0);
						return;
					}
					return;
				}
				return;
			} else if (((WheelDatePicker) this.target).a0.getCurrentDay() > ((WheelDatePicker) this.target).e0) {
				((WheelDatePicker) this.target).W.setSelectedMonth(((WheelDatePicker) this.target).d0 - 1);
				return;
			} else {
				((WheelDatePicker) this.target).W.setSelectedMonth(((WheelDatePicker) this.target).d0);
				return;
			}
		} else if (((WheelDatePicker) this.target).W.getCurrentMonth() == 2) {
			((WheelDatePicker) this.target).setSelectedMonth(2);
		}
	}

	@Override
	public void handleAction() {
		switch (this.kind) {
			default:
				// Clears the stored request and callback before denying, so a repeated call finds
				// nothing and does not deny twice.
				VideoCapturePermissionHandler permissionHandler = (VideoCapturePermissionHandler) this.target;
				PermissionRequest permissionRequest = permissionHandler.pendingRequest;
				permissionHandler.pendingRequest = null;
				permissionHandler.dialog = null;
				if (permissionRequest != null) {
					permissionRequest.deny();
					return;
				}
				return;
			case 6:
				MelreVanH5Activity.Companion.finishWithClose((MelreVanH5Activity) this.target);
				return;
			case 8:
				((Callback2) this.target).onResult(null, 0);
				return;
		}
	}

	@Override
	public void onADClicked() {
		AdLogger.log("onADClicked");
		((AdCallback) this.target).notifyClicked();
	}

	@Override
	public void onADError(AdError adError) {
	}

	@Override
	public void onADExposed() {
		AdLogger.log("onADExposed");
		AdCallback adCallback = (AdCallback) this.target;
		if (adCallback.callback != null) {
			SparseArray<Object> sparseArray = new SparseArray<>();
			sparseArray.put(-99999987, 60009);
			sparseArray.put(-99999985, Void.class);
			adCallback.callback.apply(sparseArray);
		}
	}

	@Override
	public void onADLoaded(List<NativeUnifiedADData> list) {
		AdLoader controller = (AdLoader) this.target;
		// Null or empty lists report failure 80001; otherwise only the first non-null item is
		// reported and the rest are ignored.
		if (list == null || list.size() <= 0) {
			controller.callback.notifyAdFailed(80001, "load list is empty");
		} else {
			for (NativeUnifiedADData data : list) {
				if (data != null) {
					controller.callback.notifyAdSuccess(new AdData(controller, data, controller.slot, controller.slotValues), controller.slotValues);
					break;
				}
			}
		}
	}

	@Override
	public void onADStatusChanged() {
	}

	@Override
	public void onNoAD(AdError adError) {
		AdLoader adController = (AdLoader) this.target;
		if (adError != null) {
			adController.callback.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
		} else {
			adController.callback.notifyAdFailed(80001, "error is null");
		}
	}

	public void removeKey(String str) {
		SharedPreferences sharedPreferences = (SharedPreferences) this.target;
		if (sharedPreferences != null) {
			SharedPreferences.Editor editorEdit = sharedPreferences.edit();
			if (editorEdit != null) {
				editorEdit.remove(str).commit();
			}
		}
	}

	public boolean commitString(String str, String str2) {
		SharedPreferences sharedPreferences = (SharedPreferences) this.target;
		if (sharedPreferences != null) {
			SharedPreferences.Editor editorEdit = sharedPreferences.edit();
			if (editorEdit != null) {
				// Unlike the apply-based helpers below, commit blocks and returns whether the
				// write succeeded.
				return editorEdit.putString(str, str2).commit();
			}
		}
		return false;
	}

	public boolean containsKey(String str) {
		KvStore kvStore = (KvStore) this.target;
		if (kvStore == null) {
			return false;
		}
		AdCallbackHub adCallbackHub = (AdCallbackHub) kvStore;
		// Null or blank keys and any exception from the store yield false rather than propagating;
		// the other helpers follow the same rule with their default or false.
		if (str != null && !StringUtils.isBlank(str)) {
			try {
				return adCallbackHub.getPreferences().contains(str);
			} catch (Exception e) {
				StringBuilder sbV = Strings.builderOf("containSysKey: error checking key: ", str, ", error: ");
				sbV.append(e.getMessage());
				AppSdkHelper.logError("DefaultMKKVImp", sbV.toString());
				return false;
			}
		}
		AppSdkHelper.logWarn("DefaultMKKVImp", "containSysKey: key is null or blank");
		return false;
	}

	public boolean getBoolean2(String str, boolean z) {
		KvStore kvStore = (KvStore) this.target;
		if (kvStore == null) {
			return z;
		}
		AdCallbackHub adCallbackHub = (AdCallbackHub) kvStore;
		if (str != null && !StringUtils.isBlank(str)) {
			try {
				return adCallbackHub.getPreferences().getBoolean(str, z);
			} catch (Exception e) {
				StringBuilder sbV = Strings.builderOf("getSysBool: error getting value for key: ", str, ", error: ");
				sbV.append(e.getMessage());
				AppSdkHelper.logError("DefaultMKKVImp", sbV.toString());
				return z;
			}
		}
		AppSdkHelper.logWarn("DefaultMKKVImp", "getSysBool: key is null or blank");
		return z;
	}

	public String getString2(String str, String str2) {
		KvStore kvStore = (KvStore) this.target;
		if (kvStore == null) {
			return str2;
		}
		AdCallbackHub adCallbackHub = (AdCallbackHub) kvStore;
		if (StringUtils.isBlank(str)) {
			AppSdkHelper.logWarn("DefaultMKKVImp", "getSysStr: key is null or blank");
			return str2;
		}
		try {
			String string = adCallbackHub.getPreferences().getString(str, str2);
			// A stored null also falls back to the supplied default.
			return string != null ? string : str2;
		} catch (Exception e) {
			StringBuilder sbV = Strings.builderOf("getSysStr: error getting value for key: ", str, ", error: ");
			sbV.append(e.getMessage());
			AppSdkHelper.logError("DefaultMKKVImp", sbV.toString());
			return str2;
		}
	}

	public void removeValue(String str) {
		KvStore kvStore = (KvStore) this.target;
		if (kvStore == null) {
			return;
		}
		AdCallbackHub adCallbackHub = (AdCallbackHub) kvStore;
		if (str != null && !StringUtils.isBlank(str)) {
			try {
				SharedPreferences.Editor editorEdit = adCallbackHub.getPreferences().edit();
				editorEdit.remove(str);
				editorEdit.apply();
				return;
			} catch (Exception e) {
				StringBuilder sbV = Strings.builderOf("removeSysValue: error removing value for key: ", str, ", error: ");
				sbV.append(e.getMessage());
				AppSdkHelper.logError("DefaultMKKVImp", sbV.toString());
				return;
			}
		}
		AppSdkHelper.logWarn("DefaultMKKVImp", "removeSysValue: key is null or blank");
	}

	public boolean saveBoolean(String str, boolean z) {
		KvStore kvStore = (KvStore) this.target;
		if (kvStore == null) {
			return false;
		}
		AdCallbackHub adCallbackHub = (AdCallbackHub) kvStore;
		if (str != null && !StringUtils.isBlank(str)) {
			try {
				SharedPreferences.Editor editorEdit = adCallbackHub.getPreferences().edit();
				editorEdit.putBoolean(str, z);
				// apply writes to memory at once and to disk in the background, so true here means
				// the edit was queued, not stored.
				editorEdit.apply();
				return true;
			} catch (Exception e) {
				StringBuilder sbV = Strings.builderOf("saveSysValue(Boolean): error saving value for key: ", str, ", error: ");
				sbV.append(e.getMessage());
				AppSdkHelper.logError("DefaultMKKVImp", sbV.toString());
				return false;
			}
		}
		AppSdkHelper.logWarn("DefaultMKKVImp", "saveSysValue(Boolean): key is null or blank");
		return false;
	}

	public boolean saveString(String str, String str2) {
		KvStore kvStore = (KvStore) this.target;
		if (kvStore == null) {
			return false;
		}
		AdCallbackHub adCallbackHub = (AdCallbackHub) kvStore;
		if (str != null && !StringUtils.isBlank(str)) {
			try {
				SharedPreferences.Editor editorEdit = adCallbackHub.getPreferences().edit();
				editorEdit.putString(str, str2);
				editorEdit.apply();
				return true;
			} catch (Exception e) {
				StringBuilder sbV = Strings.builderOf("saveSysValue(String): error saving value for key: ", str, ", error: ");
				sbV.append(e.getMessage());
				AppSdkHelper.logError("DefaultMKKVImp", sbV.toString());
				return false;
			}
		}
		AppSdkHelper.logWarn("DefaultMKKVImp", "saveSysValue(String): key is null or blank");
		return false;
	}

	public void tryApplyAspectRatio(String str, MKWebView mKWebView, ViewGroup viewGroup, Boolean bool) {
		try {
			// Runs once per instance: after an apply the flag blocks later calls unless bool is
			// TRUE.
			if (!((AtomicBoolean) this.target).get() || bool.equals(Boolean.TRUE)) {
				if (mKWebView != null && str != null && mKWebView.y0 > 0
						&& app.text.StringUtils.contains(str, "_ui_aspect_ratio", false)
						&& MKWebView.t(str) && AspectUtils.isEnabled()) {
					String queryParameter = Uri.parse(str).getQueryParameter("_ui_aspect_ratio");
					if (queryParameter != null) {
						// A malformed number throws here and is caught below, as is any other
						// failure; ratios of zero or less are skipped.
						Float fValueOf = Float.valueOf(Float.parseFloat(queryParameter));
						if (!(fValueOf.floatValue() <= 0.0f)) {
							applyAspectRatio(bool, mKWebView, fValueOf, viewGroup);
						}
					}
				}
			}
		} catch (Throwable th) {
			AppSdkHelper.logException(th);
		}
	}
}
