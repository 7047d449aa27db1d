/*
 * Dispatches Android Message objects on a chosen Looper, and handlerType, fixed at construction,
 * decides which of five behaviours every message gets. Type 0 answers identifier requests by
 * querying a content provider, storing the value in ChatTypeMapper.identifierResult and waking a
 * thread waiting on ChatTypeMapper.lock. Type 1 finishes a task: it drops the task from its group
 * in ConcurrentRegistry, then loads the result URL into the task's web view, or reloads the base
 * request on failure. Type 2 shows toasts through ToastUtil, type 3 logs loader completion, and
 * any other type goes to a Task's callback before the base Handler.
 */
package identifier;

import app.webview2.LocationInterceptResponse;

import app.dialog2.AspectUtils;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.normelix.mk.business.base.ui.MKWebView;

import java.lang.ref.Reference;
import java.util.List;

import app.push.core.ConcurrentRegistry;
import app.push.core.TaskEntry;
import app.push.core.TaskResult;

import ad.bridge.Task;

import app.task3.AppGlobals;

import trackers.EventTrackerProvider;

import vms.VmsIdentifierHelper;

import toast.ToastUtil;

import logging.EnumLookupHelperD;

import loader.LoaderResult;

public final class TaskResultHandler extends Handler {

    public final int handlerType;

    /**
     * The looper sets the thread on which handleMessage runs. handlerType is final, so one
     * instance never switches behaviour.
     */
    public TaskResultHandler(Looper looper, int handlerType) {
        super(looper);
        this.handlerType = handlerType;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.handlerType) {
            case 0:
                int messageType = message.what;
                // Only what 11 is served in this mode; any other code just logs and returns
                // without touching the shared result.
                if (messageType == 11) {
                    // Bundle.getInt returns 0 when the "type" key is absent, so a message without
                    // a type queries the OAID path. The appid is appended only for types 1 and 2.
                    int idType = message.getData().getInt("type");
                    String string = message.getData().getString("appid");
                    VmsIdentifierHelper vmsIdentifierHelper = ChatTypeMapper.helper;
                    Uri uri = null;
                    String value = null;
                    vmsIdentifierHelper.getClass();
                    if (idType == 0) {
                        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    } else if (idType == 1) {
                        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + string);
                    } else if (idType == 2) {
                        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + string);
                    } else if (idType == 4) {
                        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS");
                    }
                    // Only the first row's "value" column is read. An empty cursor or a null
                    // cursor leaves value null, and that null is still published below.
                    Cursor cursorQuery = vmsIdentifierHelper.context.getContentResolver().query(uri, null, null, null, null);
                    if (cursorQuery != null) {
                        if (cursorQuery.moveToNext()) {
                            value = cursorQuery.getString(cursorQuery.getColumnIndex("value"));
                        }
                        cursorQuery.close();
                    } else {
                        Log.d("VMS_IDLG_SDK_DB", "return cursor is null,return");
                    }
                    // The result is stored before notify, so the thread woken from lock.wait finds
                    // the new value, or null, already in place. notify must run inside
                    // synchronized on the same object, or Java throws
                    // IllegalMonitorStateException.
                    ChatTypeMapper.identifierResult = value;
                    Object lock = ChatTypeMapper.lock;
                    synchronized (lock) {
                        lock.notify();
                    }
                    return;
                }
                Log.e("VMS_IDLG_SDK_Client", "message type valid");
                return;
            case 1:
                TaskResult taskResult = (TaskResult) message.obj;
                // A message with no result or no task data only logs "task[null]". Among the rest,
                // only what 1 is acted on; any other what returns silently.
                if (taskResult != null && taskResult.data != null) {
                    if (message.what == 1) {
                        Log.i("MomoTaskExecutor", "task[" + taskResult.data.getClass().getName() + "] / thread[" + Thread.currentThread().getName() + "] : handleMessage onPostExecute");
                        TaskEntry task = taskResult.data;
                        // groupId ties tasks run together. The finished task is removed from its
                        // group's list, and once that list is empty the group key itself is
                        // removed from the registry. If removal fails with
                        // UnsupportedOperationException, only a log is written, and the emptiness
                        // check still runs.
                        Integer num = (Integer) task.groupId;
                        if (num != null) {
                            List list = (List) ConcurrentRegistry.registry.get(num);
                            if (list != null) {
                                try {
                                    list.remove(task);
                                } catch (UnsupportedOperationException e) {
                                    Log.e("MomoTaskExecutor", "finish: ", e);
                                }
                                if (list.isEmpty()) {
                                    ConcurrentRegistry.registry.remove((Integer) task.groupId);
                                }
                            }
                        }
                        Throwable error = taskResult.error;
                        // A null error means success; taskResult.message then holds the URL that
                        // should be shown.
                        if (error == null) {
                            String url = (String) taskResult.message;
                            LocationInterceptResponse response = (LocationInterceptResponse) task;
                            try {
                                if (!AspectUtils.isSafe()) {
                                    if (url.contains("0.0.0.0")) {
                                        EventTrackerProvider.getTracker().track("onTaskSuccess", null, url);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // The web view is held weakly, so it may already be collected; nothing
                            // loads if the reference is cleared or the view is marked destroyed.
                            Reference webViewRef = response.weakRef;
                            if (webViewRef.get() != null) {
                                MKWebView webView = (MKWebView) webViewRef.get();
                                if (!webView.destroyed) {
                                    webView.loadUrl(url);
                                    return;
                                }
                            }
                            return;
                        }
                        // On failure, whether the Throwable is an Exception or not, both branches
                        // fall back the same way: they reload the task's baseUrl instead of the
                        // result URL.
                        if (!(error instanceof Exception)) {
                            new Exception(taskResult.error);
                            LocationInterceptResponse response = (LocationInterceptResponse) task;
                            MKWebView webView = (MKWebView) response.weakRef.get();
                            if (webView != null && !webView.destroyed) {
                                String url = response.baseUrl;
                                byte[] postData = response.postData;
                                // Non-null postData repeats the original request as a POST with
                                // that body; otherwise a plain GET of baseUrl is loaded.
                                if (postData != null) {
                                    webView.loadPostData(url, postData);
                                    return;
                                } else {
                                    webView.loadGet(url);
                                    return;
                                }
                            }
                            return;
                        }
                        Exception exc = (Exception) error;
                        LocationInterceptResponse response = (LocationInterceptResponse) task;
                        MKWebView webView = (MKWebView) response.weakRef.get();
                        if (webView != null && !webView.destroyed) {
                            String url = response.baseUrl;
                            byte[] postData = response.postData;
                            if (postData != null) {
                                webView.loadPostData(url, postData);
                                return;
                            } else {
                                webView.loadGet(url);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                Log.i("MomoTaskExecutor", "task[null] / thread[" + Thread.currentThread().getName() + "] : handleMessage return");
                return;
            case 2:
                // The toast variant is picked by what: 1365, 1366 or 1367. Any other code is
                // ignored.
                int toastAction = message.what;
                if (toastAction == 1365) {
                    // 1365 passes the text and arg1 straight to the static ToastUtil.show.
                    ToastUtil.show((CharSequence) message.obj, message.arg1);
                    return;
                }
                if (toastAction == 1366) {
                    CharSequence text = (CharSequence) message.obj;
                    ToastUtil toastUtil = ToastUtil.instance;
                    if (toastUtil == null) {
                        // The shared ToastUtil instance is created on first use and then reused by
                        // later messages.
                        ToastUtil.instance = ToastUtil.createInstance();
                    }
                    // 1366 always shows with 0 as the second argument, ignoring arg1.
                    ToastUtil.instance.showMessage(text, 0);
                    return;
                }
                if (toastAction == 1367) {
                    CharSequence text = (CharSequence) message.obj;
                    int toastLength = message.arg1;
                    ToastUtil toastUtil = ToastUtil.instance;
                    if (toastUtil == null) {
                        ToastUtil.instance = ToastUtil.createInstance();
                    }
                    // 1367 saves the toast's current duration, shows the text with arg1, then
                    // writes the saved duration back. For example, if the duration was 1 and arg1
                    // is 0, the message is shown with 0 and the toast is set back to 1, so later
                    // toasts are unaffected.
                    int duration = ToastUtil.instance.toast.getDuration();
                    ToastUtil.instance.showMessage(text, toastLength);
                    ToastUtil.instance.toast.setDuration(duration);
                    return;
                }
                return;
            case 3:
                // Mirrors the null and what 1 checks of type 1, but after logging onPostExecute
                // the remaining branches only read the error message and AppGlobals.initialized
                // into locals, so nothing is loaded or removed here.
                LoaderResult loaderResult = (LoaderResult) message.obj;
                if (loaderResult != null && loaderResult.task != null) {
                    if (message.what == 1) {
                        EnumLookupHelperD.getInstance();
                        EnumLookupHelperD.log("task[" + loaderResult.task.getClass().getName() + "] / thread[" + Thread.currentThread().getName() + "] : handleMessage onPostExecute");
                        Throwable loaderError = loaderResult.error;
                        if (loaderError == null) {
                            if (loaderResult.success) {
                                boolean initialized = AppGlobals.initialized;
                            }
                            return;
                        }
                        if (!(loaderError instanceof Exception)) {
                            new Exception(loaderResult.error).getMessage();
                            boolean initialized = AppGlobals.initialized;
                            return;
                        }
                        ((Exception) loaderError).getMessage();
                        boolean initialized = AppGlobals.initialized;
                        return;
                    }
                    return;
                }
                EnumLookupHelperD.getInstance();
                EnumLookupHelperD.log("task[null] / thread[" + Thread.currentThread().getName() + "] : handleMessage return");
                return;
            default:
                // Any other handler type expects a Task in obj. what 1 (the task ended) runs its
                // completion hook; the base handler runs afterwards in every case.
                Task callbackTask = (Task) message.obj;
                int action = message.what;
                if (action == 0) {
                    callbackTask.getClass();
                } else if (action == 1) {
                    callbackTask.finish();
                }
                super.handleMessage(message);
                return;
        }
    }
}
