/*
 * Bundles many unrelated single-method interface implementations in one class, and the final type
 * field picks the variant where a method has more than one, as in readRemoteString and toString.
 * Static fields hold a shared instance, a lazily parsed NFC config and the time of the last forced
 * upload. Several methods work on other shared singletons rather than on instance state:
 * FaceManager's protocol content for flow switching, AppSdkHelper's config for DNS,
 * IdentifierHolder's reflected method for the identifier, and FileHandler's targets for uploads.
 */
package app.dns;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import baseverify.FlowStarter;

import kotlin.collections.EmptyList;

import com.alibaba.fastjson.JSON;
import com.cosmos.photon.push.thirdparty.PushLogger;
import com.cosmos.photon.push.thirdparty.ThirdPartyEventReporter;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.AndroidDocConfig;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.log.RecordService;
import com.dtf.face.nfc.ui.NFCConfig;
import com.dtf.face.verify.IFlowCheck;

import app.device.VendorAdapter;
import app.device2.CoreUtils;

import kotlin.coroutines.Continuation;

import decoder.StringDecoder;

import digest.DigestUpdater;

import app.task3.AppGlobals;

import facecore.FaceManager;

import facesdk.ConfigStore;

import factory.ObjectFactory;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import identifier.IdentifierHolder;

import idreader.BinderIdReader;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantLock;

import listener.Listener2;

import NetworkFormat.ValueFilter;

import oaid.OaidException;

import okhttp3.Dns;

import ad.bridge.PushAdBridge;

import request.Request2;

import kotlin.Unit;

import app.util3.AppSdkHelper;

import trace.TraceFilter;

import tracelog.ErrorLogger;

import upload.Executors2;
import upload.FileHandler;
import upload.UploadTarget;
import upload.UploadTask;

public final class NfcGateway implements BinderIdReader, IFlowCheck, Listener2, Dns, Request2, Flow, TraceFilter, DigestUpdater, ObjectFactory, ValueFilter, VendorAdapter {
    public static NfcGateway instance;
    /**
     * Set after the first parse attempt even if that attempt threw, so parsing is not retried; a
     * failed parse leaves config null until getConfig fills in a default.
     */
    public static boolean configLoaded;
    public static NFCConfig config;
    public static long lastForceUploadTime;
    /**
     * A value of 1 selects the checked variant in readRemoteString and 19 the fixed text in
     * toString; every other value takes the default branches.
     */
    public final int type;

    public NfcGateway(int type) {
        this.type = type;
    }

    /**
     * Double-checked creation: the inner check stops two threads that both saw null from each
     * building an instance. The shared instance always has type 0.
     */
    public static NfcGateway getInstance() {
        if (NfcGateway.instance == null) {
            synchronized (NfcGateway.class) {
                if (NfcGateway.instance == null) {
                    NfcGateway.instance = new NfcGateway(0);
                }
            }
        }
        return NfcGateway.instance;
    }

    /**
     * Parses ConfigStore.nfcConfigJson once, and any throwable is recorded and swallowed. The
     * returned config is never null, because a failed or null parse is replaced by a default
     * NFCConfig, which is then cached.
     */
    public static NFCConfig getConfig() {
        if (!NfcGateway.configLoaded) {
            synchronized (NfcGateway.class) {
                try {
                    NfcGateway.config = JSON.toJavaObject(ConfigStore.nfcConfigJson, NFCConfig.class);
                } catch (Throwable th) {
                    RecordService.getInstance().recordException(th);
                }
                NfcGateway.configLoaded = true;
            }
        }
        if (NfcGateway.config == null) {
            NfcGateway.config = new NFCConfig();
        }
        return NfcGateway.config;
    }

    /**
     * True for any String, empty or not, and for null; false for anything else, such as an
     * Integer.
     */
    @Override
    public Boolean isStringOrNull(Object obj) {
        if (obj instanceof String) {
            return Boolean.TRUE;
        }
        if (obj == null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    /**
     * Reads an identifier string over raw Binder transactions. Type 1 first sends transaction 1
     * and treats a zero int reply as unsupported, throwing OaidException, then fetches the string
     * with transaction 3. Other types fetch the string with transaction 1 directly. A null binder
     * throws OaidException.
     */
    @Override
    public String readRemoteString(IBinder iBinder) throws RemoteException {
        switch (this.type) {
            case 1: {
                supportid.IdService service;
                if (iBinder == null) {
                    service = null;
                } else {
                    // An in-process service returns its local interface; otherwise the binder is
                    // wrapped in a proxy that forwards transactions.
                    IInterface localInterface = iBinder.queryLocalInterface(supportid.IdServiceStub.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof supportid.IdService) {
                        service = (supportid.IdService) localInterface;
                    } else {
                        supportid.IdServiceProxy created = new supportid.IdServiceProxy();
                        created.remote = iBinder;
                        service = created;
                    }
                }
                if (service == null) {
                    throw new OaidException(StringDecoder.decode(new byte[]{}));
                }
                supportid.IdServiceProxy proxy = (supportid.IdServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int supported;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
                    proxy.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    reply.readException();
                    supported = reply.readInt() == 0 ? 0 : 1;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                if (supported == 0) {
                    throw new OaidException(StringDecoder.decode(new byte[]{}));
                }
                Parcel idData = Parcel.obtain();
                Parcel idReply = Parcel.obtain();
                try {
                    idData.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
                    proxy.remote.transact(3, idData, idReply, 0);
                    idReply.readException();
                    return idReply.readString();
                } finally {
                    idReply.recycle();
                    idData.recycle();
                }
            }
            default: {
                plainid.IdService service;
                if (iBinder == null) {
                    service = null;
                } else {
                    IInterface localInterface = iBinder.queryLocalInterface(plainid.IdServiceStub.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof plainid.IdService) {
                        service = (plainid.IdService) localInterface;
                    } else {
                        plainid.IdServiceProxy created = new plainid.IdServiceProxy();
                        created.remote = iBinder;
                        service = created;
                    }
                }
                if (service == null) {
                    throw new OaidException(StringDecoder.decode(new byte[]{}));
                }
                plainid.IdServiceProxy proxy = (plainid.IdServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
                    proxy.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object objEmit = collector.emit(EmptyList.INSTANCE, continuation);
        if (objEmit == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objEmit;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void trimTrace(LinkedList linkedList, int i) {
        ErrorLogger.warn("Matrix.AnrTracer", "[fallback] size:%s targetSize:%s stack:%s", i, 30, linkedList);
        Iterator it = linkedList.listIterator(Math.min(i, 30));
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            it.next();
            it.remove();
        }
    }

    @Override
    public String getCurrentFlow() {
        ProtocolContent content = FaceManager.getInstance().getProtocolContent();
        if (content != null) {
            content.getCurrentProtocolName();
        }
        return null;
    }

    @Override
    public boolean gotoNextFlow(Context context, String code, String detail, Map map) {
        ProtocolContent content = FaceManager.getInstance().getProtocolContent();
        if (content != null) {
            boolean hasNextProtocol = content.hasNextProtocol();
            Object nextProtocol = content.getNextProtocol();
            final String currentProtocolName = content.getCurrentProtocolName();
            if (nextProtocol != null) {
                // Logged before the type check, so an unknown config type logs both events.
                RecordService.getInstance().recordEvent(2, "nextFlowRight", "name", currentProtocolName, "code", code);
                if (nextProtocol instanceof AndroidDocConfig) {
                    if (FaceManager.getInstance().isDocVerifyEnabled()) {
                        return FlowStarter.startDocFlow(context, map);
                    }
                } else if (nextProtocol instanceof AndroidClientConfig) {
                    return FlowStarter.startClientFlow(context, map);
                } else {
                    RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
                    FaceManager.getInstance().sendResponse("", code);
                    return true;
                }
            } else if (hasNextProtocol) {
                RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
                FaceManager.getInstance().sendResponse("", code);
                return true;
            }
        }
        return false;
    }

    /**
     * Queues one UploadTask per target unless the last forced upload began less than 300000 ms
     * ago; for example, a call 200000 ms later returns at once. The time is stored before locking,
     * so a call with no targets still restarts the window.
     */
    public void forceUploadMMFile() {
        long currentTimeMillis = System.currentTimeMillis();
        // At most one forced upload every five minutes.
        if (currentTimeMillis - NfcGateway.lastForceUploadTime < 300000L) {
            boolean devEnv = AppGlobals.initialized;
            return;
        }
        NfcGateway.lastForceUploadTime = currentTimeMillis;
        ReentrantLock lock = FileHandler.lock;
        CoreUtils.logDebug("MMFileUploader: forceUploadMMFile");
        // The lock guards the target list only while tasks are queued; the tasks themselves run
        // later on the executor.
        lock.lock();
        try {
            List list = FileHandler.targets;
            if (!list.isEmpty()) {
                for (UploadTarget item : (List<UploadTarget>) list) {
                    Executors2.executor.execute(new UploadTask(item, 0));
                }
            }
        } finally {
            lock.unlock();
        }
        boolean devEnv = AppGlobals.initialized;
    }

    @Override
    public Object construct() {
        return new TreeSet<>();
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        List allByName;
        if (AppSdkHelper.sdkConfig == null || AppSdkHelper.sdkConfig.getDnsInstance() == null) {
            allByName = Dns.SYSTEM.lookup(hostname);
        } else {
            String usableHost = AppSdkHelper.sdkConfig.getDnsInstance().getUsableHost(hostname);
            ArrayList<String> hosts = new ArrayList<>();
            if (!TextUtils.isEmpty(usableHost)) {
                hosts.add(usableHost);
            } else {
                hosts.add(hostname);
            }
            ArrayList<InetAddress> addresses = new ArrayList<>();
            for (String host : hosts) {
                addresses.addAll(Arrays.asList(InetAddress.getAllByName(host)));
            }
            allByName = addresses;
        }
        return allByName;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast needs obj to be a String or null. The token goes to the push bridge with fixed
        // codes 10 and 1001 and is reported as a registration with zero error.
        String token = (String) obj;
        PushAdBridge.pushBridge.onPushRegisterResult(10, 1001, token);
        ThirdPartyEventReporter.logRegCallback("honor", 0, "");
        PushLogger.i("" + token);
    }

    @Override
    public void onRegisterError(int errorCode, String message) {
        // The failure is only reported; unlike onSuccess, nothing reaches the push bridge.
        ThirdPartyEventReporter.logRegCallback("honor", errorCode, message);
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 19:
                return "PushConfiguration{Region:" + "China" + ",mOpenHmsPush:false,mOpenFCMPush:false,mOpenCOSPush:false,mOpenFTOSPush:false}";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean isExpired(int count, long duration) {
        return duration < count * 5L;
    }

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (IdentifierHolder.providerClass == null || IdentifierHolder.provider == null) {
            return null;
        }
        Object provider = IdentifierHolder.provider;
        if (provider != null) {
            Method getOaidMethod = IdentifierHolder.getOaidMethod;
            if (getOaidMethod != null) {
                try {
                    Object result = getOaidMethod.invoke(provider, context);
                    if (result != null) {
                        return (String) result;
                    }
                } catch (Exception e) {
                    Log.e("IdentifierManager", "invoke exception!", e);
                }
            }
        }
        return null;
    }
}
