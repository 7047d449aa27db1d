/*
 * Runs one of five kinds of push-service work chosen by kind. Kind 0 connects the shared
 * connection u0, kind 1 does start-up setup, kind 2 makes the job worker quit, kind 3 drops the
 * current connection, and any other kind builds and registers the push account client. Start-up
 * may queue a kind-4 job through the service's j method when v returns true. The kinds share state
 * through XMPushService fields, the ClientRegistry singleton and FeatureFlags. The connect and
 * register steps lock the connection and the registry while changing them.
 */
package app.push.jobs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xiaomi.push.service.XMPushService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import pushconfig.HttpConfig;
import ad.bridge.AppContextHolder;
import pushcore.BuildSettings;
import pushcore.HostManager;
import ad.bridge.MediaHelper;
import ad.bridge.NestedException;
import pushcore.NetworkUtils;
import ad.bridge.PushRecorder;
import ad.bridge.PushConnection;
import ad.bridge.PushUtils;
import pushcore.ReflectUtils;
import pushcore.TaskQueue;
import pushformat.FieldBuilder;
import pushlog.DebugLog;

public final class PushServiceJob extends Job {

    /**
     * Chooses the branch in getDescription and execute; every value other than 0 to 3 takes the
     * account-preparation branch.
     */
    public final int kind;

    public final XMPushService service;

    public PushServiceJob(XMPushService service, int kind) {
        // The job type follows from the kind of work.
        super(kind == 1 ? 65535 : kind == 2 ? 5 : kind == 3 ? 2 : kind == 4 ? 11 : 1);
        this.kind = kind;
        this.service = service;
    }

    /**
     * Stops the job worker. Under the worker's monitor it sets quit, replaces the queue's tasks
     * with an empty 256-slot array, resets count to 0 and notifies. Jobs still queued are
     * discarded, not run.
     */
    private final void quit() {
        JobController controller = this.service.y0;
        DebugLog.info("quit. finalizer:" + controller.finalizer);
        JobWorker worker = controller.worker;
        synchronized(worker) {
            worker.quit = true;
            TaskQueue queue = worker.queue;
            queue.tasks = new ScheduledJob[256];
            queue.count = 0;
            // notify must be called while holding the worker's monitor, or it throws
            // IllegalMonitorStateException; it wakes a thread waiting on the worker so that thread
            // sees quit.
            worker.notify();
        }
    }

    @Override
    public final String getDescription() {
        switch(this.kind) {
            case 0: {
                return "do reconnect..";
            }
            case 1: {
                return "Init Job";
            }
            case 2: {
                return "ask the job queue to quit";
            }
            case 3: {
                return "disconnect for service destroy.";
            }
            default: {
                return "prepare the mi push account.";
            }
        }
    }

    @Override
    public final void execute() {
        switch(this.kind) {
            case 0: {
                XMPushService pushService = this.service;
                // Nothing is attempted unless o returns true; otherwise control falls through to
                // the "should not connect" log.
                if(pushService.o()) {
                    Context context = pushService.getApplicationContext();
                    // On the UI thread no waiting is done and the connect goes ahead.
                    boolean canWait;
                    try {
                        // Throwing and catching here only detects the main thread: canWait ends up
                        // true only on a background thread.
                        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            throw new RuntimeException("can\'t do this on ui thread");
                        }
                        canWait = true;
                    }
                    catch(Exception e) {
                        canWait = false;
                    }
                    boolean networkReady = true;
                    if(canWait) {
                        networkReady = false;
                        // Polls connectivity up to 100 times with 100 ms sleeps, so a background
                        // caller waits at most about 10 seconds. If the network never comes up,
                        // networkReady stays false and the job ends without connecting.
                        for(int tries = 100; tries > 0; --tries) {
                            if(NetworkUtils.isConnected(context)) {
                                DebugLog.info("network connectivity ok.");
                                networkReady = true;
                                break;
                            }
                            try {
                                Thread.sleep(100L);
                            }
                            catch(Exception ignored) {
                            }
                        }
                    }
                    if(networkReady) {
                        PushConnection current = pushService.v0_2;
                        // The log messages treat state 0 as connecting and state 1 as connected;
                        // in both cases the job returns without touching u0.
                        if(current != null && current.state == 0) {
                            DebugLog.warn("try to connect while connecting.");
                            return;
                        }
                        if(current != null && current.state == 1) {
                            DebugLog.warn("try to connect while is connected.");
                            return;
                        }
                        // Stores the current network on W_2 before the connect attempt.
                        pushService.W_2.Y = NetworkUtils.currentNetwork();
                        try {
                            // Adds C0 as a listener on u0, with a new ConnectionFilter, before the
                            // connect starts.
                            pushService.u0.addListener(pushService.C0, new ConnectionFilter());
                            PushConnection connection = pushService.u0;
                            // The state check and the switch to state 0 happen under the
                            // connection's monitor, so two runs of this branch cannot both pass
                            // the check and connect.
                            synchronized(connection) {
                                try {
                                    int state = connection.state;
                                    if(state != 1 && state != 0) {
                                        connection.changeState(0, 0, null);
                                        connection.connect(connection.config);
                                    }
                                    else {
                                        DebugLog.info("WARNING: current xmpp has connected");
                                    }
                                }
                                catch(IOException e) {
                                    // Wrapping the IOException lets the single NestedException
                                    // handler below cover connect failures too.
                                    throw new NestedException(e);
                                }
                            }
                            // Reached only without an exception; v0_2 then refers to u0 even when
                            // u0 was already connected.
                            pushService.v0_2 = pushService.u0;
                        }
                        catch(NestedException nestedException) {
                            // On failure u0 is disconnected with reason 3, and v0_2 keeps whatever
                            // value it had before.
                            DebugLog.error("fail to create Slim connection", nestedException);
                            pushService.u0.disconnect(3, nestedException);
                        }
                        // If v0_2 is still null, then under the registry lock every client in
                        // every channel map is set to the unbind state with codes 1 and 3. After
                        // that, s is called with false.
                        if(pushService.v0_2 == null) {
                            ClientRegistry registry = ClientRegistry.getInstance();
                            synchronized(registry) {
                                Iterator iterator = ((ConcurrentHashMap)registry.state).values().iterator();
                                while(iterator.hasNext()) {
                                    for(ClientLoginInfo client: (Collection<ClientLoginInfo>)((HashMap)iterator.next()).values()) {
                                        client.setState(UnbindEvent.unbind, 1, 3, null, null);
                                    }
                                }
                            }
                            pushService.s(false);
                        }
                        return;
                    }
                }
                DebugLog.info("should not connect. quit the job.");
                return;
            }
            case 1: {
                XMPushService pushService = this.service;
                // getInstance runs before HostManager.processName and HostManager.context are
                // read; its return value is not kept.
                HostManager.getInstance();
                String fallbackFileName;
                // The file name is the process name itself when it equals the push package name,
                // and otherwise the process name plus ":pushservice".
                if("com.xiaomi.xmsf".equals(HostManager.processName)) {
                    fallbackFileName = HostManager.processName;
                }
                else {
                    fallbackFileName = HostManager.processName + ":pushservice";
                }
                // Deletes that file from the app's files directory when it exists. Any exception
                // is only logged, so start-up continues.
                try {
                    File file = new File(HostManager.context.getFilesDir(), fallbackFileName);
                    if(file.exists()) {
                        DebugLog.info(("Delete old host fallbacks file " + fallbackFileName + (file.delete() ? " successful." : " failed.")));
                    }
                    else {
                        DebugLog.debug("Old host fallbacks file " + fallbackFileName + " does not exist.");
                    }
                }
                catch(Exception exception) {
                    DebugLog.info("Delete old host fallbacks file " + fallbackFileName + " error: " + exception.getMessage());
                }
                // ServiceSettings.getInstance is called with the application context and its
                // result is discarded.
                ServiceSettings.getInstance(pushService.getApplicationContext());
                FeatureFlags regionFlags = FeatureFlags.getInstance(pushService.getApplicationContext());
                String region = regionFlags.getRegion();
                String countryCode = "";
                DebugLog.logTagged("XMPushService", "region of cache is " + region);
                // With no cached region, a country code is worked out here. This throws
                // RuntimeException on the main thread, and nothing in this method catches it.
                if(TextUtils.isEmpty(region)) {
                    if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        throw new RuntimeException("can\'t do this on ui thread");
                    }
                    long start = SystemClock.elapsedRealtime();
                    Object lock = new Object();
                    int count;
                    if("com.xiaomi.xmsf".equals(pushService.getPackageName())) {
                        TaskQueue queue = TaskQueue.from(pushService);
                        String systemRegion = null;
                        // In the push package the loop repeats until a region property is
                        // non-empty and the service's TaskQueue is non-empty. Nothing notifies the
                        // local lock, so each wait runs its full timeout: 1 second for the first
                        // 30 rounds, then 30 seconds per round.
                        for(count = 0; TextUtils.isEmpty(systemRegion) || queue.size() == 0; ++count) {
                            if(TextUtils.isEmpty(systemRegion)) {
                                // The second property is read only when the first is empty. Once
                                // systemRegion is non-empty, the properties are not read again
                                // inside the loop.
                                systemRegion = PushUtils.getSystemProperty("ro.miui.region");
                                if(TextUtils.isEmpty(systemRegion)) {
                                    systemRegion = PushUtils.getSystemProperty("ro.product.locale.region");
                                }
                            }
                            try {
                                synchronized(lock) {
                                    if(count < 30) {
                                        lock.wait(1000L);
                                    }
                                    else {
                                        lock.wait(30000L);
                                    }
                                }
                            }
                            catch(InterruptedException ignored) {
                            }
                        }
                        // The country code is read again from the same two properties rather than
                        // taken from systemRegion.
                        countryCode = PushUtils.getSystemProperty("ro.miui.region");
                        if(TextUtils.isEmpty(countryCode)) {
                            countryCode = PushUtils.getSystemProperty("ro.product.locale.region");
                        }
                    }
                    else {
                        // Outside the push package the country code is fixed to CN without
                        // waiting, and count is 0 for the log line.
                        countryCode = "CN";
                        count = 0;
                    }
                    DebugLog.info("wait coutrycode :" + countryCode + " cost = " + (SystemClock.elapsedRealtime() - start) + " , count = " + count);
                    // The region string is the name of the constant that PushUtils.regionOf
                    // returns for the country code.
                    region = PushUtils.regionOf(countryCode).name();
                }
                // A China region is kept. It is saved with country code CN, both on the
                // FeatureFlags fields and through FeatureFlags.save under mipush_region and
                // mipush_country_code.
                if(!TextUtils.isEmpty(region) && "China".equals(region)) {
                    if(!TextUtils.equals(region, regionFlags.region)) {
                        regionFlags.region = region;
                    }
                    FeatureFlags.save(regionFlags.context, region, "mipush_region", regionFlags.writeLock);
                    countryCode = "CN";
                    if(!TextUtils.equals("CN", regionFlags.countryCode)) {
                        regionFlags.countryCode = "CN";
                    }
                    FeatureFlags.save(regionFlags.context, "CN", "mipush_country_code", regionFlags.writeLock);
                }
                else if(!TextUtils.isEmpty(region)) {
                    if("com.xiaomi.xmsf".equals(pushService.getPackageName())) {
                        region = "";
                        countryCode = "";
                    }
                    else {
                        region = "China";
                        countryCode = "CN";
                    }
                    if(!TextUtils.equals(region, regionFlags.region)) {
                        regionFlags.region = region;
                    }
                    FeatureFlags.save(regionFlags.context, region, "mipush_region", regionFlags.writeLock);
                    if(!TextUtils.equals(countryCode, regionFlags.countryCode)) {
                        regionFlags.countryCode = countryCode;
                    }
                    FeatureFlags.save(regionFlags.context, countryCode, "mipush_country_code", regionFlags.writeLock);
                }
                else {
                    // An empty region is treated as China for the rest of this run, but nothing is
                    // saved.
                    region = "China";
                }
                DebugLog.logTaggedParts("XMPushService", "after check, appRegion is ", region, ", countryCode=", countryCode);
                // Setting customHost makes HostConfig.getHost return it instead of the environment
                // default; environment 3 keeps its own host.
                if("China".equals(region) && BuildSettings.environment != 3) {
                    HostConfig.customHost = "cn.app.chat.xiaomi.net";
                }
                // For China, fixed fallback addresses are added as reserved hosts for the push
                // host and the resolver host.
                if("China".equals(region)) {
                    HostManager.addReservedHost("cn.app.chat.xiaomi.net", "cn.app.chat.xiaomi.net");
                    HostManager.addReservedHost("cn.app.chat.xiaomi.net", "111.13.141.211:443");
                    HostManager.addReservedHost("cn.app.chat.xiaomi.net", "39.156.81.172:443");
                    HostManager.addReservedHost("cn.app.chat.xiaomi.net", "111.202.1.250:443");
                    HostManager.addReservedHost("cn.app.chat.xiaomi.net", "123.125.102.213:443");
                    HostManager.addReservedHost("resolver.msg.xiaomi.net", "111.13.142.153:443");
                    HostManager.addReservedHost("resolver.msg.xiaomi.net", "111.202.1.252:443");
                }
                // When v returns true, a kind-4 account job is handed to j at once, and
                // AccountStore.changeListener is set to a MediaHelper holding the service and that
                // job.
                if(pushService.v()) {
                    DebugLog.logTagged("XMPushService", "-->postOnCreate(): try trigger connect now");
                    PushServiceJob pushServiceJob = new PushServiceJob(pushService, 4);
                    pushService.j(pushServiceJob);
                    AccountStore.changeListener = new MediaHelper(pushService, pushServiceJob);
                }
                try {
                    // The service-started broadcast is sent only when sys.boot_completed, read by
                    // reflection, equals "1". Any exception here is logged and start-up continues.
                    if(TextUtils.equals(((String)ReflectUtils.invokeStatic("android.os.SystemProperties", "get", "sys.boot_completed")), "1")) {
                        Intent intent = new Intent();
                        intent.setAction("com.xiaomi.push.service_started");
                        if(PushUtils.shouldAddBackgroundFlag()) {
                            intent.addFlags(0x1000000);
                        }
                        DebugLog.info("[Bcst] send ***.push.service_started broadcast to inform push service has started.");
                        pushService.sendBroadcast(intent);
                    }
                }
                catch(Exception exception) {
                    DebugLog.exception(exception);
                }
                // Only in the push package: this app's notifications are switched on when
                // getNotificationState returns anything other than 2.
                if("com.xiaomi.xmsf".equals(pushService.getPackageName())) {
                    ApplicationInfo applicationInfo = pushService.getApplicationInfo();
                    int sdkInt = Build.VERSION.SDK_INT;
                    if(2 != AppContextHolder.getNotificationState(applicationInfo, pushService)) {
                        try {
                            // From API 29 the target is the object returned by getService on the
                            // notification manager; below that, it is the security system service.
                            // setNotificationsEnabledForPackage is then called on it by reflection
                            // with the package name, uid and true.
                            Object notificationService = sdkInt >= 29 ? ReflectUtils.invoke(pushService.getSystemService("notification"), "getService") : pushService.getSystemService("security");
                            if(notificationService != null) {
                                ReflectUtils.invokeMethod(notificationService, "setNotificationsEnabledForPackage", applicationInfo.packageName, applicationInfo.uid, Boolean.TRUE);
                            }
                        }
                        catch(Exception exception) {
                            DebugLog.info("set notifications enabled error " + exception);
                        }
                    }
                }
                return;
            }
            case 2: {
                this.quit();
                return;
            }
            case 3: {
                XMPushService pushService = this.service;
                PushConnection connection = pushService.v0_2;
                // Disconnects with reason 15 and clears v0_2. With no connection the job does
                // nothing, so running it twice has no further effect.
                if(connection != null) {
                    connection.disconnect(15, null);
                    pushService.v0_2 = null;
                }
                return;
            }
            default: {
                XMPushService pushService = this.service;
                // No client is built when no account is stored, but the network check at the end
                // still runs.
                AccountInfo account = AccountStore.load(pushService.getApplicationContext());
                if(account != null) {
                    // The client fields are filled from a second load of the stored account.
                    AccountInfo currentAccount = AccountStore.load(pushService.getApplicationContext());
                    ClientLoginInfo client = new ClientLoginInfo(pushService);
                    HttpConfig httpConfig = pushService.w0;
                    client.packageName = pushService.getPackageName();
                    client.account = currentAccount.account;
                    client.token = currentAccount.token;
                    client.security = currentAccount.security;
                    // Channel id 5 is also the key under which the client is filed in the registry
                    // below.
                    client.channelId = "5";
                    client.authMethod = "XMPUSH-PASS";
                    client.active = false;
                    // FieldBuilder collects SDK and system details; its buffer becomes the
                    // clientExtra string.
                    FieldBuilder clientExtra = new FieldBuilder();
                    clientExtra.appendField("sdk_ver", 48);
                    clientExtra.appendField("cpvn", "5_6_2-C");
                    clientExtra.appendField("cpvc", 50602);
                    FeatureFlags regionFlags = FeatureFlags.getInstance(pushService);
                    // The country code is loaded from storage only when the in-memory value is
                    // empty.
                    if(TextUtils.isEmpty(regionFlags.countryCode)) {
                        regionFlags.countryCode = FeatureFlags.load(regionFlags.context, "mipush_country_code", "mipush_country_code.lock", regionFlags.readLock);
                    }
                    clientExtra.appendField("country_code", regionFlags.countryCode);
                    clientExtra.appendField("region", FeatureFlags.getInstance(pushService).getRegion());
                    clientExtra.appendField("miui_vn", PushUtils.getSystemProperty("ro.miui.ui.version.name"));
                    clientExtra.appendField("miui_vc", PushUtils.getMiuiVersionCode());
                    clientExtra.appendField("xmsf_vc", AppContextHolder.getVersionCode(pushService, "com.xiaomi.xmsf"));
                    clientExtra.appendField("android_ver", Build.VERSION.SDK_INT);
                    NotificationAttribution.update(pushService);
                    clientExtra.appendField("n_belong_to_app", NotificationAttribution.getBelongFlag());
                    clientExtra.appendField("systemui_vc", AppContextHolder.getSystemUiVersionCode(pushService));
                    String latestCountryCode;
                    // In the push package, latest_country_code comes from the two region
                    // properties; other packages use PushUtils.getCountryCode. As with device_ch
                    // and device_mfr, an empty value is not appended.
                    if("com.xiaomi.xmsf".equals(pushService.getPackageName())) {
                        if(TextUtils.isEmpty(null)) {
                            latestCountryCode = PushUtils.getSystemProperty("ro.miui.region");
                            if(TextUtils.isEmpty(latestCountryCode)) {
                                latestCountryCode = PushUtils.getSystemProperty("ro.product.locale.region");
                            }
                        }
                        else {
                            latestCountryCode = null;
                        }
                    }
                    else {
                        latestCountryCode = PushUtils.getCountryCode();
                    }
                    if(!TextUtils.isEmpty(latestCountryCode)) {
                        clientExtra.appendField("latest_country_code", latestCountryCode);
                    }
                    String characteristics = PushUtils.getSystemProperty("ro.build.characteristics");
                    if(!TextUtils.isEmpty(characteristics)) {
                        clientExtra.appendField("device_ch", characteristics);
                    }
                    String manufacturer = PushUtils.getSystemProperty("ro.product.manufacturer");
                    if(!TextUtils.isEmpty(manufacturer)) {
                        clientExtra.appendField("device_mfr", manufacturer);
                    }
                    client.clientExtra = ((StringBuilder)clientExtra.buffer).toString();
                    String appId;
                    // appid is a fixed value in the push package and the stored account's appId
                    // elsewhere.
                    if(pushService.getPackageName().equals("com.xiaomi.xmsf")) {
                        appId = "YOUR_APP_ID";
                    }
                    else {
                        appId = currentAccount.appId;
                    }
                    FieldBuilder cloudExtra = new FieldBuilder();
                    cloudExtra.appendField("appid", appId);
                    cloudExtra.appendField("locale", Locale.getDefault().toString());
                    cloudExtra.appendField("sync", 1);
                    boolean alphaBuild = false;
                    // ab=c is appended only when reflection finds IS_ALPHA_BUILD set to true. Any
                    // reflection failure leaves alphaBuild false.
                    if("com.xiaomi.xmsf".equals(pushService.getPackageName())) {
                        try {
                            alphaBuild = AppContextHolder.findClass(null, "miui.os.Build").getField("IS_ALPHA_BUILD").getBoolean(null);
                        }
                        catch(Exception ignored) {
                        }
                    }
                    if(alphaBuild) {
                        cloudExtra.appendField("ab", "c");
                    }
                    client.cloudExtra = ((StringBuilder)cloudExtra.buffer).toString();
                    client.config = httpConfig;
                    DebugLog.info("prepare account. " + client.packageName);
                    // init runs only after every field, including config, has been set.
                    client.init();
                    try {
                        DebugLog.debug("peer linked with old sdk chid = " + client.channelId);
                    }
                    catch(Exception exception) {
                        DebugLog.debug("peer linkToDeath err: " + exception.getMessage());
                        client.peer = null;
                        client.peerLinked = false;
                    }
                    // A JsErrorType listener of kind 0 is attached before the client becomes
                    // visible in the registry.
                    JsErrorType statusListener = new JsErrorType(pushService, 0);
                    client.listeners.add(statusListener);
                    ClientRegistry registry = ClientRegistry.getInstance();
                    // Under the registry lock, the channel's map is created on first use. The
                    // client is stored under its account with the suffix stripped, so a later
                    // client with the same stripped account replaces it.
                    synchronized(registry) {
                        HashMap clients = (HashMap)((ConcurrentHashMap)registry.state).get(client.channelId);
                        if(clients == null) {
                            clients = new HashMap<>();
                            ((ConcurrentHashMap)registry.state).put(client.channelId, clients);
                        }
                        clients.put(ClientRegistry.stripSuffix(client.account), client);
                        DebugLog.info("add active client. " + client.packageName);
                        // Each ClientIdleChecker in registry.extra runs while the lock is held. A
                        // channel entry now exists, so none of them queues a disconnect, and their
                        // nested lock on the registry is reentrant.
                        for(ClientIdleChecker checker: (ArrayList<ClientIdleChecker>)registry.extra) {
                            checker.checkIdle();
                        }
                    }
                    ScheduledTaskManager taskManager = ScheduledTaskManager.getInstance(pushService);
                    PeriodicAccountTask task = new PeriodicAccountTask(172800, pushService, account);
                    // The periodic account task is scheduled only when the MSAID key was absent;
                    // later runs find it present and schedule nothing. The delay is 10 to 39,
                    // since Math.random() * 30 truncates to 0 through 29 before 10 is added.
                    if(taskManager.tasks.putIfAbsent("MSAID", task) == null) {
                        int delay = (int)(Math.random() * 30.0) + 10;
                        PushRecorder.getInstance(taskManager.context).schedule(delay, task);
                    }
                }
                // n is called with true whenever a network is available, whether or not an account
                // was found.
                if(NetworkUtils.hasNetwork()) {
                    pushService.n(true);
                }
                return;
            }
        }
    }
}
