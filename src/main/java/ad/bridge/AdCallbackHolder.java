/*
 * Routes callbacks from several SDKs and libraries into one class. Each instance picks its role
 * through the int type and keeps the object it serves in target. Each callback casts target to the
 * type it expects (AdCallback, BannerAdLoader, ExpressNativeAd, FullVideoAdBridge, BannerAdView,
 * FileChooserState, Bitmap, ArrayPool, MwcRequest or the push service), so calling a method whose
 * cast does not match target fails with ClassCastException. Ad events are packed into a
 * SparseArray with an event code and handed to the owner's callback. Type 14 backs the cache-key
 * digest with an 8-byte buffer, type 1 sets up a main-thread Handler, and other types built
 * through the one-argument constructor load extension providers from META-INF/smack.providers into
 * a map kept in target.
 */
package ad.bridge;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.xiaomi.push.service.XMPushService;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import logging.AdLogger;
import auth.AuthLog;
import auth.LeakProcessor;
import banner.BannerAdView;
import app.bridge.MwcEngine;
import chooser.FileChooserState;
import gdt.AdErrorHolder;
import gdt.BannerAdLoader;
import gdt.AdCallback;
import gdt.RewardVideoState;
import image.CompressOptions;
import listener.DislikeCallback;
import listener.DislikeDialogCallback;
import mediation.ExpressNativeAd;
import mediation.FullVideoAdBridge;
import messaging.MainThreadCallback;
import mwc.MwcRequest;
import app.push.jobs.EnumLookupHelper;
import push.PacketChecks;
import push.PacketTask;
import push.PacketTimings;
import protocol.PushMessage;
import push.TimingEntry;
import timing.TimingRegistry;
import trigger.TriggerCallback;
import util.StringUtils;
import util.TriggerError;

public final class AdCallbackHolder implements NativeExpressMediaListener, UnifiedInterstitialMediaListener, DislikeCallback, DislikeDialogCallback, UnifiedBannerADListener, NativeADMediaListener, TriggerCallback, Encoder, Option.CacheKeyUpdater, PacketListener {
    public static AdCallbackHolder altInstance;
    /**
     * Created lazily by getInstance with type 0, so it holds the provider map built by the default
     * branch of the one-argument constructor.
     */
    public static AdCallbackHolder instance;
    /**
     * Selects the branch taken in onVideoStart, onVideoPause, onVideoError and the one-argument
     * constructor; it cannot change after construction.
     */
    public final int type;
    /**
     * Owner of the callbacks; its runtime class must match the cast in whichever method is
     * invoked, and sendResult clears it after one use.
     */
    public Object target;

    /**
     * Stores only the type and leaves target null until it is assigned from outside.
     */
    public AdCallbackHolder(int type, boolean flag) {
        this.type = type;
    }

    private final void noop() {}

    private final void doNothing() {}

    private final void skip() {}

    private final void idle() {}

    private final void ignore() {}

    private final void rest() {}

    @Override public void onVideoReady(long l) {

    }

    /**
     * Type 4 instances hold a FullVideoAdBridge, so they return before the AdCallback cast.
     */
    @Override public void onVideoStart() {
        switch (type) {
            case 4:
                return;
            default:
                AdLogger.log("onVideoStart");
                AdCallback item = (AdCallback) target;
                if (item.callback != null) {
                    SparseArray data = new SparseArray();
                    // Each ad event sends the same two keys: the event code (here 60018) under
                    // -99999987 and Void.class under -99999985. When there is no callback, the
                    // event is dropped.
                    data.put(-99999987, 60018);
                    data.put(-99999985, Void.class);
                    item.callback.apply(data);
                }
        }
    }

    /**
     * Builds a holder whose target depends on type; types 14 and 1 skip the provider scan, which
     * runs for every other value.
     */
    public AdCallbackHolder(int type) {
        this.type = type;
        switch (type) {
            case 14 -> {
                // Eight bytes hold exactly one long, which update writes for each cache key.
                target = ByteBuffer.allocate(8);
            }
            case 1 -> {
                target = new Object();
                // The Handler gets this holder wrapped in MainThreadCallback and is not stored in
                // a field here.
                new Handler(Looper.getMainLooper(), new MainThreadCallback(this, 0));
            }
            default -> {
                // Extension providers end up in this map, which becomes target.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
                target = concurrentHashMap;

                ConcurrentHashMap concurrentMap = new ConcurrentHashMap();
                // Reads the IQ and extension providers declared in META-INF/smack.providers
                try {
                    // Searches both the loader of this class and the thread's context loader; the
                    // null filter below drops whichever of them is missing.
                    ClassLoader[] classLoaders = {AdCallbackHolder.class.getClassLoader(), Thread.currentThread().getContextClassLoader()};
                    ArrayList<ClassLoader> loaderList = new ArrayList<>();
                    for (ClassLoader loader : classLoaders) {
                        if (loader != null) {
                            loaderList.add(loader);
                        }
                    }
                    ClassLoader[] processClassLoaders = loaderList.toArray(new ClassLoader[loaderList.size()]);
                    for (ClassLoader classLoader : processClassLoaders) {
                        // Every loader may return several provider files and all are parsed in
                        // order, so because of the containsKey checks an entry from an earlier
                        // file or loader wins over a later duplicate.
                        Enumeration<URL> providerInput = classLoader.getResources("META-INF/smack.providers");
                        while (providerInput.hasMoreElements()) {
                            URL providerUrl = providerInput.nextElement();
                            InputStream is = null;
                            try {
                                is = providerUrl.openStream();
                                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                                XmlPullParser parser = factory.newPullParser();
                                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                                parser.setInput(is, "UTF-8");

                                int eventType = parser.getEventType();
                                // A do-while loop, so the event at the parser's start position is
                                // examined before the parser advances.
                                do {
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (parser.getName().equals("iqProvider")) {
                                            // Each pair of next() calls steps over whitespace text
                                            // onto the next child start tag, whose text nextText
                                            // then reads. The file must list element name,
                                            // namespace and class name in that order.
                                            parser.next();
                                            parser.next();
                                            String elementName = parser.nextText();
                                            parser.next();
                                            parser.next();
                                            String namespace = parser.nextText();
                                            parser.next();
                                            parser.next();
                                            String className = parser.nextText();
                                            // The key combines element and namespace, so the same
                                            // element under two namespaces registers twice.
                                            String xmlElement = xmlElement(elementName, namespace);
                                            if (!concurrentMap.containsKey(xmlElement)) {
                                                try {
                                                    Class providerClass = Class.forName(className);
                                                    // Provider classes are instantiated through their
                                                    // no-arg constructor and stored as objects, packet
                                                    // classes are stored as Class objects, and any other
                                                    // class is ignored.
                                                    if (IqProvider.class.isAssignableFrom(providerClass)) {
                                                        concurrentMap.put(xmlElement, providerClass.newInstance());
                                                    } else if (IqPacket.class.isAssignableFrom(providerClass)) {
                                                        concurrentMap.put(xmlElement, providerClass);
                                                    }
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else if (parser.getName().equals("extensionProvider")) {
                                            parser.next();
                                            parser.next();
                                            String elementName = parser.nextText();
                                            parser.next();
                                            parser.next();
                                            String namespace = parser.nextText();
                                            parser.next();
                                            parser.next();
                                            String className = parser.nextText();
                                            String xmlElement = xmlElement(elementName, namespace);
                                            // Same layout as iqProvider, but the check and the
                                            // store both use the map kept in target.
                                            if (!concurrentHashMap.containsKey(xmlElement)) {
                                                try {
                                                    Class providerClass = Class.forName(className);
                                                    // EnumLookupHelper subclasses are stored as
                                                    // instances and AidlStubs subclasses as classes.
                                                    if (EnumLookupHelper.class.isAssignableFrom(providerClass)) {
                                                        concurrentHashMap.put(xmlElement, providerClass.newInstance());
                                                    } else if (AidlStubs.class.isAssignableFrom(providerClass)) {
                                                        concurrentHashMap.put(xmlElement, providerClass);
                                                    }
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT);

                            } finally {
                                try {
                                    // Close errors are swallowed so that closing cannot replace
                                    // the exception from parsing.
                                    is.close();
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the lookup key for the provider maps. It starts from the builder
     * StringUtils.builderOf returns for the element name, then appends <namespace/> when the
     * element name is non-null; for example, a namespace of jabber:iq:roster adds
     * <jabber:iq:roster/>.
     */
    public static String xmlElement(String str, String str2) {
        StringBuilder builder = StringUtils.builderOf("<", str, "/>");
        if (str != null) {
            builder.append("<");
            builder.append(str2);
            builder.append("/>");
        }
        return builder.toString();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; type 0 means the
     * provider scan runs once.
     */
    public static synchronized AdCallbackHolder getInstance() {
        if (instance == null) instance = new AdCallbackHolder(0);
        return instance;
    }

    @Override public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Null errors and errors with code 1002 are not logged. Others are reported with the request's
     * key, url and the error, and target must be an MwcRequest.
     */
    @Override public void onTriggerError(TriggerError error) {
        if (error != null) {
            int code = error.code;
            if (code != 1002) {
                Object[] args = new Object[2];
                MwcRequest request = (MwcRequest) target;
                String key = (String) request.key;
                args[0] = (String) request.url;
                args[1] = error;
                MwcEngine.logWarning("MWCHolder", key, "release:trigger:callback:error @url=%s, @error=%s", args);
            }
        }
    }

    /**
     * Cache-key updater: digests the option's key bytes, then the 8 bytes of the Long value, so
     * two values of the same option give different digests.
     */
    @Override public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        messageDigest.update(bArr);
        ByteBuffer wrap = (ByteBuffer) target;
        // The 8-byte buffer in target is shared by all calls, so it is written and read under its
        // lock.
        synchronized (wrap) {
            // Rewinds before putLong, because without it the second call would overflow the 8-byte
            // buffer. In the default big-endian order a value of 1 digests as seven zero bytes
            // followed by 0x01.
            wrap.position(0);
            messageDigest.update(wrap.putLong(l).array());
        }
    }

    /**
     * Only logs; nothing else happens when the dislike dialog is cancelled.
     */
    @Override public void onCancel() {
        Log.e("BannerAdView", "点击取消");

    }

    @Override public void onShow() {
        Log.e("BannerAdView", "显示dislike弹窗");
    }

    @Override
    public void onDislikeClicked(String str) {
        // Ignored once the banner is destroyed. Otherwise the ad views are cleared and the reason
        // is sent to the Flutter side as onDislike when a channel exists.
        if (!((BannerAdView) this.target).destroyed) {
            Log.e("BannerAdView", "点击 " + str);
            ((BannerAdView) this.target).container.removeAllViews();

            MethodChannel methodChannel = ((BannerAdView) this.target).methodChannel;
            if (methodChannel != null) {
                methodChannel.invokeMethod("onDislike", str);

            }
        }
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        InputStream data = ((InputStream) obj);
        ArrayPool arrayPool = (ArrayPool) this.target;
        // Borrows a 64 KiB buffer from the pool; the finally block returns it on every path.
        byte[] bArr = (byte[]) arrayPool.get(65536, byte[].class);
        FileOutputStream fileOutputStream = null;
        boolean z = false;
        try {
            try {
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = data.read(bArr);
                    // Copies until read reports -1; only reaching end of stream sets the result to
                    // true.
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileOutputStream.close();
                        z = true;
                        break;
                    }
                }
            } catch (IOException e) {
                // Level 3 is Log.DEBUG. An IOException is at most logged, and the method returns
                // false instead of throwing.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
            }
            return z;
        } finally {
            // Runs on every path, so the file is closed even after a failed read or write.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.put(bArr);
        }
    }

    @Override public void onPacketReceived(PushMessage packet) {
        boolean tracked = PacketChecks.shouldTrack(packet);
        XMPushService service = (XMPushService) this.target;
        // For packets that PacketChecks selects, stores the arrival time and a version code in
        // PacketTimings.registry, keyed by packet id.
        if (tracked) {
            TimingRegistry registry = PacketTimings.registry;
            String key = packet.getPacketId();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The package version lookup runs only while the service's g0 is negative; later
            // packets reuse the stored value.
            if (service.g0 < 0) {
                service.g0 = AppContextHolder.getVersionCode(service, "com.xiaomi.xmsf");
            }
            long versionCode = service.g0;
            TimingEntry entry = new TimingEntry();
            entry.versionCode = versionCode;
            entry.elapsedRealtime = elapsedRealtime;
            ((ConcurrentHashMap) registry.entries).put(key, entry);
        }
        // Every packet, tracked or not, is passed on to service.j inside a new PacketTask.
        service.j(new PacketTask(service, packet, 0));
    }

    /**
     * Sends a JSON result holding resultCode, resultMsg, resultData and seq to the waiting
     * FileChooserState.
     */
    public void sendResult(int i, int i2, String str, String str2, String str3) {
        AuthLog.log("typeTokenUaid=" + String.valueOf(i));

        try {
            // Returns silently when target is null, which is the state after an earlier successful
            // result.
            if (((FileChooserState) this.target) == null) {
                return;
            }
            // An empty seq is replaced by LeakProcessor.generateSeq.
            if (AuthLog.isEmpty(str3).booleanValue()) {
                str3 = LeakProcessor.generateSeq();
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("resultCode", i2);
            jSONObject.put("resultMsg", str);
            jSONObject.put("resultData", str2);
            jSONObject.put("seq", str3);
            ((FileChooserState) this.target).complete(jSONObject.toString());
            // Cleared after completing, so a repeated call stops at the null check instead of
            // completing twice.
            this.target = null;
        } catch (Exception e) {
            // JSON or completion failures are logged, not thrown; if complete threw, target stays
            // set.
            AuthLog.logError(e);
        }

    }

    /**
     * Format 0 selects PNG and any other value selects JPEG. PNG is lossless, so Android ignores
     * quality for it. The stream is closed only on success. On failure it is handed to closeFinally
     * together with the throwable, which is then rethrown.
     */
    public void compressBitmap(OutputStream outputStream, CompressOptions options) throws IOException {
        try {
            int format = options.format;
            int quality = options.quality;

            if (format == 0) {
                ((Bitmap) target).compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            } else {
                ((Bitmap) target).compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }
        } catch (Throwable th) {
            kotlin.io.CloseableKt.closeFinally(outputStream, th);
            throw th;
        }
        outputStream.close();
    }

    /**
     * Banner click forwards code 60004 through the state that onADReceive stored; nothing is sent
     * before that state exists.
     */
    @Override public void onADClicked() {
        AdLogger.log("onADClicked ");
        RewardVideoState state = ((BannerAdLoader) target).adState;
        if (state != null && state.callback != null) {
            SparseArray data = new SparseArray();
            data.put(-99999987, 60004);
            data.put(-99999985, Void.class);
            state.callback.apply(data);
        }
    }

    /**
     * Close (60006), exposure (60009) and left-application (60012) follow the same path as
     * onADClicked.
     */
    @Override public void onADClosed() {
        AdLogger.log("onADClosed ");
        RewardVideoState state = ((BannerAdLoader) target).adState;
        if (state != null && state.callback != null) {
            SparseArray data = new SparseArray();
            data.put(-99999987, 60006);
            data.put(-99999985, Void.class);
            state.callback.apply(data);
        }
    }

    @Override public void onADExposure() {
        AdLogger.log("onADExposure ");
        RewardVideoState state = ((BannerAdLoader) target).adState;
        if (state != null && state.callback != null) {
            SparseArray data = new SparseArray();
            data.put(-99999987, 60009);
            data.put(-99999985, Void.class);
            state.callback.apply(data);
        }
    }

    @Override public void onADLeftApplication() {
        AdLogger.log("onADLeftApplication ");
        RewardVideoState state = ((BannerAdLoader) target).adState;
        if (state != null && state.callback != null) {
            SparseArray data = new SparseArray();
            data.put(-99999987, 60012);
            data.put(-99999985, Void.class);
            state.callback.apply(data);
        }

    }

    @Override public void onADReceive() {
        AdLogger.log("onADReceive");
        BannerAdLoader loader = (BannerAdLoader) target;
        // Runs only when the loader has a load callback; without one, no state is created either.
        if (loader.loadCallback != null) {
            if (loader.bannerView != null) {
                // Wraps the banner view in a new state and stores it on the loader, so later
                // click, close and exposure events can reach its callback.
                RewardVideoState state = new RewardVideoState(0);
                state.target = loader.bannerView;
                loader.adState = state;
            }

            SparseArray data = new SparseArray();
            data.put(-99999987, 60008);
            // Unlike the event callbacks, the load event carries null under -99999985 and the
            // state under 50005. When there is no banner view, that state is the earlier adState,
            // possibly null.
            data.put(-99999985, null);
            data.put(50005, loader.adState);
            loader.loadCallback.apply(data);
        }
    }

    @Override public void onNoAD(AdError error) {
        AdLogger.log("onNoAD adError = " + error);
        // Failure handling is left to BannerAdLoader.notifyLoadFailed with the raw error.
        BannerAdLoader.notifyLoadFailed((BannerAdLoader) this.target, error);

    }

    @Override public void onVideoInit() {

    }

    @Override public void onVideoLoading() {
        switch (this.type) {
            case 4:

            default:

        }

    }

    @Override public void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
    }


    @Override public void onVideoLoaded(int i) {
    }

    @Override public void onVideoPageOpen() {


    }


    @Override public void onVideoInit(NativeExpressADView nativeExpressADView) {


    }

    @Override public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    /**
     * target must be an ExpressNativeAd here, as it must be for pause, start and error.
     */
    @Override public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        ((ExpressNativeAd) target).notifyOnVideoComplete();
    }

    @Override public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
        MediationNativeAd nativeAd = (ExpressNativeAd) target;
        // A null error is still reported, as code 80004 with a fixed message.
        if (error != null) {
            nativeAd.notifyOnVideoError(error.getErrorCode(), error.getErrorMsg());
        } else {
            nativeAd.notifyOnVideoError(80004, "aderror is null");
        }

    }

    @Override public void onVideoPause(NativeExpressADView nativeExpressADView) {
        ((ExpressNativeAd) target).notifyOnVideoPause();
    }

    @Override public void onVideoStart(NativeExpressADView nativeExpressADView) {
        ((ExpressNativeAd) target).notifyOnVideoStart();
    }

    @Override public void onVideoReady() {

    }

    /**
     * Clicks go through AdCallback.notifyClicked rather than the SparseArray path used by resume
     * and completion.
     */
    @Override public void onVideoClicked() {
        AdLogger.log("onVideoClicked");
        ((AdCallback) target).notifyClicked();
    }

    @Override public void onVideoResume() {
        AdLogger.log("onVideoResume");
        AdCallback item = (AdCallback) target;
        if (item.callback != null) {
            SparseArray data = new SparseArray();
            data.put(-99999987, 60020);
            data.put(-99999985, Void.class);
            item.callback.apply(data);
        }
    }

    @Override public void onVideoCompleted() {
        AdLogger.log("onVideoCompleted");
        AdCallback item = (AdCallback) target;
        if (item.callback != null) {
            SparseArray data = new SparseArray();
            data.put(-99999987, 60005);
            data.put(-99999985, Void.class);
            item.callback.apply(data);
        }
    }

    /**
     * Full-video completion goes to the bridge's mGMAd with code 1026; target must be a
     * FullVideoAdBridge.
     */
    @Override public void onVideoComplete() {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoComplete");
        MediationBaseAdBridge bridge = (FullVideoAdBridge) target;
        if (bridge.mGMAd != null) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(-99999987, 1026);
            data.put(-99999985, Void.class);
            bridge.mGMAd.apply(data);
        }
    }

    @Override public void onVideoError(AdError error) {
        // Type 4 reports to the full-video bridge with the message under 8015 and the code under
        // 8014, and sends nothing for a null error. Other types wrap even a null error in
        // AdErrorHolder under 50006, with code 60010.
        switch (this.type) {
            case 4:
                MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoError");
                MediationBaseAdBridge bridge = (FullVideoAdBridge) this.target;
                if (bridge.mGMAd != null && error != null) {
                    SparseArray<Object> data = new SparseArray<>();
                    data.put(-99999987, 1021);
                    data.put(-99999985, Void.class);
                    data.put(8015, error.getErrorMsg());
                    data.put(8014, error.getErrorCode());
                    bridge.mGMAd.apply(data);
                    return;
                }
                return;
            default:
                AdLogger.log("onVideoError adError = " + error);
                AdCallback item = (AdCallback) this.target;
                if (item.callback != null) {
                    SparseArray data = new SparseArray();
                    data.put(-99999987, 60010);
                    data.put(-99999985, Void.class);
                    data.put(50006, new AdErrorHolder(error));
                    item.callback.apply(data);
                    return;
                }
                return;
        }
    }

    @Override public void onVideoPageClose() {

    }

    @Override public void onVideoStop() {
    }


    /**
     * Type 4 holds a FullVideoAdBridge, so pause is not forwarded through the AdCallback path.
     */
    @Override public void onVideoPause() {
        switch (this.type) {
            case 4:
                return;
            default:
                AdLogger.log("onVideoPause");
                AdCallback item = (AdCallback) this.target;
                if (item.callback != null) {
                    SparseArray data = new SparseArray();
                    data.put(-99999987, 60019);
                    data.put(-99999985, Void.class);
                    item.callback.apply(data);
                    return;
                }
                return;
        }
    }

    /**
     * Wraps an existing owner; the type must fit the casts in the callbacks that will be invoked.
     */
    public AdCallbackHolder(Object obj, int i) {
        type = i;
        this.target = obj;
    }
}
