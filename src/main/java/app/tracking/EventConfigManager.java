/*
 * Keeps the element-event configuration used for tracking, and in other modes serves as a
 * key/value string joiner, a list printer and a reflective method helper. In mode 0, the singleton
 * from getInstance keeps the application context in buffer, the cached ElementEvent list in
 * payload and a main-looper Handler in config. Listeners are answered from the cache by
 * loadEvents, or the work is handed to a PushTask when the cache is empty. reportEvents sends the
 * request with a CallbackHolder holding this manager, and DispatchTask case 0 parses, saves and
 * caches such a response. Modes 5, 1 and 2 change what toString prints.
 */
package app.tracking;

import reporting.ErrorReporter;
import utils.TaskExecutor;

import app.worker3.PushTask;

import pag.texture.CallbackHolder;

import app.bridge.MwcEngine;

import app.verify.bridge.MultiCallbackHandler;

import events.ElementEvent;

import permission.PermissionHandler;

import network.ClientInfo;
import http.HttpClient;
import http.ServiceLocator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventConfigManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built manager.
     */
    public static volatile EventConfigManager instance;
    // Selects how the shared fields below are used (see constructors and toString)
    public int mode;
    /**
     * Holds the application context in mode 0, the output StringBuilder in mode 5, the text
     * printed before the braces in mode 1, and the required return class for findMethod.
     */
    public Object buffer;
    public Object payload; // e.g., cache list or method name
    public Object config; // e.g., handler or classes

    /** Listeners of the loaded config, each added once. */
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    /** A listener added for the first time is handed the element config through loadEvents. */
    public void addListener(ListCallback listener) {
        // addIfAbsent makes adding the same listener again a no-op, so it is never loaded twice.
        if (listeners.addIfAbsent(listener)) {
            loadEvents(listener);
        }
    }

    public EventConfigManager(int mode) {
        this.mode = mode;
    }

    /**
     * Missing keys fall back to 0 or an empty string: [{"eventType":2}] gives one event with type
     * 2 and an empty id and name. Malformed input returns the events parsed before the failure, or
     * an empty list, and never throws.
     */
    public static ArrayList<ElementEvent> parseEvents(String jsonData) {
        ArrayList<ElementEvent> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                ElementEvent event = new ElementEvent();
                JSONObject jSONObject = jsonArray.getJSONObject(i);
                if (jSONObject != null) {
                    event.eventType = jSONObject.optInt("eventType");
                    event.elementId = jSONObject.optString("elementId");
                    event.eventName = jSONObject.optString("eventName");
                    arrayList.add(event);
                }
            }
        } catch (Exception e) {
            // Ignore format errors
        }
        return arrayList;
    }

    /**
     * The first call must pass a non-null context; later calls return the same manager and ignore
     * their argument. Only the application context is kept, never the caller's own context.
     */
    public static EventConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EventConfigManager.class) {
                if (instance == null) {
                    EventConfigManager manager = new EventConfigManager(0);
                    manager.payload = new CopyOnWriteArrayList();
                    manager.config = new Handler(Looper.getMainLooper());
                    manager.buffer = context.getApplicationContext();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Used in mode 5 only: config separates entries and payload separates key from value. With the
     * no-argument constructor, appendField("a", 1) then appendField("b", 2) yields "a:1,b:2"; an
     * empty or null key is skipped.
     */
    public void appendField(String k, Object v) {
        if (!TextUtils.isEmpty(k)) {
            StringBuilder StringBuilder = (StringBuilder) buffer;
            if (StringBuilder.length() > 0) {
                StringBuilder.append((String) config);
            }
            StringBuilder.append(k).append((String) payload).append(v);
        }
    }

    /**
     * Looks up the public method named by payload with the parameter types in config. It returns
     * null when the class lacks that method, or, if buffer holds a class, when the method's return
     * type is not assignable to that class.
     */
    public Method findMethod(Class<?> cls) {
        Method method = null;
        try {
            Method m = cls.getMethod((String) payload, (Class<?>[]) config);
            if ((m.getModifiers() & Modifier.PUBLIC) != 0) {
                method = m;
            }
        } catch (NoSuchMethodException e) {
        }
        if (method != null && (buffer != null && !((Class<?>) buffer).isAssignableFrom(method.getReturnType()))) {
            method = null;
        }
        return method;
    }

    /**
     * A non-empty cache answers the callback at once on the calling thread. A null or empty cache
     * hands the callback, with this manager, to a PushTask on the shared executor.
     */
    public void loadEvents(ListCallback callback) {
        try {
            if (payload != null && !((List) payload).isEmpty()) {
                callback.onEventsLoaded((List<ElementEvent>) payload);
            } else {
                TaskExecutor.getInstance().executor.execute(new PushTask(1, this, callback));
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * A missing method or illegal access surfaces as AssertionError, while an exception thrown by
     * the method itself propagates wrapped in InvocationTargetException.
     */
    public Object invokeMethod(SSLSocket sslSocket, Object... objArr) throws InvocationTargetException {
        Method method = findMethod(sslSocket.getClass());
        if (method == null) {
            throw new AssertionError("Method " + ((String)payload) + " not supported for object " + sslSocket);
        }
        try {
            return method.invoke(sslSocket, objArr);
        } catch (IllegalAccessException e) {
            AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
        }
    }
    
    /**
     * Does nothing when the method is absent and ignores illegal access. A RuntimeException thrown
     * by the method is rethrown as is; any other exception it throws is wrapped in an
     * AssertionError.
     */
    public void invokeMethodQuietly(SSLSocket sslSocket, Object... objArr) {
        try {
            Method method = findMethod(sslSocket.getClass());
            if (method != null) {
                try {
                    method.invoke(sslSocket, objArr);
                } catch (IllegalAccessException e) {
                }
            }
        } catch (InvocationTargetException e2) {
            Throwable targetException = e2.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * The request carries clientSource "android" and projectScheme, read from the shared engine's
     * target; ErrorReporter.buildParams turns the JSON into the parameter map that is posted.
     */
    public void reportEvents(MultiCallbackHandler multiCallbackHandler) {
        try {
            JSONObject jSONObject = new JSONObject();
            String clientSource = ClientInfo.source;
            jSONObject.put("clientSource", "android");
            // Creates the tracker setup's engine on first use so its target can supply projectScheme.
            if (MwcEngine.unusedInstance == null) {
                MwcEngine.unusedInstance = new MwcEngine(14, false);
            }
            jSONObject.put("projectScheme", (String) MwcEngine.unusedInstance.target);
            HashMap s = ErrorReporter.buildParams(jSONObject);
            
            // Both lookups use the same HttpClient key, so one registered client both sends the
            // request and may supply the address. A non-empty getElementUrl replaces the built-in
            // one.
            HttpClient threadUtils = (HttpClient) ServiceLocator.get(HttpClient.class);
            HttpClient httpRequest = (HttpClient) ServiceLocator.get(HttpClient.class);
            String url = "https://points-gateway.example/javapoints/m/point/report/getElements";
            if (httpRequest != null && !TextUtils.isEmpty(httpRequest.getElementUrl())) {
                url = httpRequest.getElementUrl();
            }
            
            // The holder pairs this manager with the callback so that the response handling can
            // reach both. Without a registered HttpClient nothing is sent, and an
            // IllegalStateException is reported rather than thrown.
            CallbackHolder bridge = new CallbackHolder(this, multiCallbackHandler);
            if (threadUtils != null) {
                threadUtils.post(url, s, bridge);
            } else {
                ErrorReporter.report(new IllegalStateException("请在MATConfigOptions中增加MATHttpRequest的实现配置"));
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public String toString() {
        if (mode == 5) {
            return ((StringBuilder) buffer).toString();
        } else if (mode == 1) {
            StringBuilder StringBuilder = new StringBuilder(32);
            String separator = (String) buffer;
            StringBuilder.append(separator);
            StringBuilder.append('{');
            String separator2 = "";
            Object next;
            // Walking starts after the head node, so the node created in the constructor is never
            // printed. The output looks like prefix{a, b}.
            for (PermissionHandler node = (PermissionHandler) ((PermissionHandler) payload).next; node != null; node = (PermissionHandler) node.next) {
                next = node.stateIndex;
                StringBuilder.append(separator2);
                if (next == null || !next.getClass().isArray()) {
                    StringBuilder.append(next);
                } else {
                    // An array is printed via deepToString of a one-element wrapper with its outer
                    // brackets cut off, so an int[] {1, 2} appears as [1, 2] and not as its
                    // identity string.
                    String s = Arrays.deepToString(new Object[] {next});
                    StringBuilder.append(s, 1, s.length() - 1);
                }
                separator2 = ", ";
            }
            return StringBuilder.append('}').toString();
        } else if (mode == 2) {
            // Mode 2 expects strings in all three fields; any other mode falls back to
            // Object.toString.
            return "updateStrategy: " + (String) config + " sha256:" + (String) buffer + " sourceUrl:" + (String) payload;
        }
        return super.toString();
    }

    /**
     * Takes buffer, payload and config directly, as findMethod and the mode 2 toString need.
     */
    public EventConfigManager(Serializable buffer, String payload, Serializable config, int mode) {
        this.mode = mode;
        this.buffer = buffer;
        this.payload = payload;
        this.config = config;
    }

    public EventConfigManager() {
        this(",", 5);
    }

    /**
     * Mode 5 sets up the pair joiner, with ":" between key and value and the given separator
     * between pairs. Every other mode gets a fresh PermissionHandler head shared by payload and
     * config, and prints the separator before the braces.
     */
    public EventConfigManager(String separator, int mode) {
        this.mode = mode;
        switch (mode) {
            case 5:
                buffer = new StringBuilder();
                payload = ":";
                config = separator;
                return;
            default:
                config = payload = new PermissionHandler(1);
                buffer = separator;
                return;
        }
    }
}
