/*
 * Configures Glide for the app. applyOptions sets the memory cache and bitmap pool sizes, either
 * from a small fixed cap or, when the configuration turns on the new strategy, from Glide's
 * MemorySizeCalculator. It also wires one lazily created disk cache that ImageLoaderUtil shares,
 * builds a two-thread disk-cache executor and a three-thread source executor, and sets default
 * request options, then injects a request manager factory through reflection. registerComponents
 * adds SVG handling, frame-animation decoding for ByteBuffer and InputStream, loaders for
 * FrameSource and ImageModel, and a stream encoder placed ahead of the existing ones.
 */
package com.talvetra.framework.glide;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import util.StringUtils;
import svg.SvgDocument;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.cosmos.mdlog.MDLog;
import com.talvetra.framework.glide.diskcache.MomoDiskLruCacheWrapper;
import com.talvetra.framework.glide.extend.ByteBufferAnimationDecoder;
import com.talvetra.framework.glide.extend.FrameBitmapTranscoder;
import com.talvetra.framework.glide.extend.FrameDrawableTranscoder;
import com.talvetra.framework.glide.extend.StreamAnimationDecoder;
import com.talvetra.framework.glide.extend.decode.FrameSeqDecoder;
import com.talvetra.framework.glide.load.model.MomoStreamEncoder;
import com.talvetra.framework.glide.svg.SvgDecoder;
import com.talvetra.framework.glide.svg.SvgDrawableTranscoder;
import com.talvetra.framework.imageloader.ImageLoaderUtil;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.provider.EncoderRegistry;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import frame.FrameSource;

import com.bumptech.glide.load.DecodeFormat;

import loader.LoaderConfig;
import loader.TypedLoaderFactory;

import model.ImageModel;
import com.bumptech.glide.load.model.ModelLoaderRegistry;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import decode.JsErrorType;

import com.bumptech.glide.manager.RequestManagerRetriever;

public class MomoGlideModule extends AppGlideModule {

    /**
     * Created on the first getDiskCache call and reused after that, so the instance given to
     * ImageLoaderUtil is the same one Glide's DiskCache.Factory returns.
     */
    private DiskCache diskCache;

    private DiskCache getDiskCache() {
        if (diskCache == null) {
            // The wrapper's constructor starts opening the store on a background task, so calling
            // this early in applyOptions gets the disk cache warming up before the first request.
            diskCache = MomoDiskLruCacheWrapper.create(ImageLoaderUtil.getConfiguration().getCacheDir(), ImageLoaderUtil.getConfiguration().getMaxDiskCacheSize(), 1);
        }
        return diskCache;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Both sizes are in megabytes and are converted to bytes later; RGB_565 uses 2 bytes per
        // pixel against 4 for ARGB_8888.
        int memoryCacheSize = 10;
        int bitmapPoolSize = 5;
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is the per-app heap limit in megabytes.
            int maxMemory = activityManager.getMemoryClass();
            int playDownThreshold = maxMemory / 10;
            // The cache becomes min(10, memoryClass / 10): a 256 MB class gives 25, so it stays
            // 10, while a 64 MB class gives 6.
            memoryCacheSize =
                    playDownThreshold > memoryCacheSize ? memoryCacheSize : playDownThreshold;
        } catch (Exception e) {
            // Any failure here leaves the 10 MB default in place.
            MDLog.e("ImageLoader", e.getMessage());
        }
        //使用新的内存计算策略
        if (ImageLoaderUtil.getConfiguration().isUseNewStrategy()) {
            MemorySizeCalculator.Builder builder1 = new MemorySizeCalculator.Builder(context);
            MemorySizeCalculator calculator = new MemorySizeCalculator(builder1);
            // The calculator reports bytes, and the cast truncates to whole megabytes, so
            // 26,214,400 bytes becomes 25; anything under 1 MB becomes 0.
            memoryCacheSize = (int) (calculator.memoryCacheSize / 1024D / 1024D);
            bitmapPoolSize = (int) (calculator.bitmapPoolSize / 1024D / 1024D);
            format = DecodeFormat.PREFER_ARGB_8888;
        }
        ImageLoaderUtil.setDiskCache(getDiskCache());
        int loaderMode = LoaderConfig.mode;
        getDiskCache();
        // The megabyte counts are turned back into bytes, so the default 10 becomes 10 * 1024 *
        // 1024 = 10,485,760.
        builder.f = new LruResourceCache(memoryCacheSize * 1024 * 1024);
        builder.d = new LruBitmapPool(bitmapPoolSize * 1024 * 1024);
        // The factory hands back the shared instance instead of building a new cache on each call.
        builder.i = new DiskCache.Factory() {
            @Nullable
            @Override
            public DiskCache build() {
                return MomoGlideModule.this.getDiskCache();
            }
        };
        int cpuCount = GlideExecutor.threadCount;
        GlideExecutor.DefaultPriorityThreadFactory factory = new GlideExecutor.DefaultPriorityThreadFactory();
        //不适合在主线程执行的线程栈
        String name = "disk-cache";
        // name is a fixed literal, so this check never throws; the same holds for name1 below.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(
                    StringUtils.concat("Name must be non-null and non-empty, but given: ", name));
        }
        // Core and maximum are both 2 with an unbounded PriorityBlockingQueue, so the pool never
        // grows past two threads, never rejects a task, and picks queued work by priority.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new GlideExecutor.DefaultThreadFactory(factory, name, true));
        builder.h = new GlideExecutor(executor);
        GlideExecutor.DefaultPriorityThreadFactory factory1 = new GlideExecutor.DefaultPriorityThreadFactory();
        // The static count is set to min(4, processors) only if it is still zero, so 8 cores give
        // 4.
        if (GlideExecutor.threadCount == 0) {
            GlideExecutor.threadCount = Math.min(4, Runtime.getRuntime().availableProcessors());
        }
        cpuCount = GlideExecutor.threadCount;
        String name1 = "source";
        if (TextUtils.isEmpty(name1)) {
            throw new IllegalArgumentException(
                    StringUtils.concat("Name must be non-null and non-empty, but given: ", name1));
        }
        // The source pool is fixed at three threads whatever the value of threadCount, again with
        // an unbounded priority queue.
        ThreadPoolExecutor executor1 = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new GlideExecutor.DefaultThreadFactory(factory1, name1, false));
        builder.g = new GlideExecutor(executor1);

        // Each chained call returns the base options type, so the casts are needed to keep
        // chaining; DiskCacheStrategy.DATA caches only the original source data, not transformed
        // results.
        RequestOptions requestOptions = (RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) (new RequestOptions()).set(JsErrorType.ENABLE_OPTION, false)).fitCenter()).
                format(format)).
                diskCacheStrategy(DiskCacheStrategy.DATA);
        builder.m = new com.bumptech.glide.d(requestOptions);
        builder.l = 6;

        useReflectFactory(builder);
    }

    /**
     * Calls GlideBuilder's setRequestManagerFactory through reflection, with setAccessible, to
     * install SafeGeneratedRequestManagerFactory; if the method is missing or the call fails, only
     * a log entry is written and the builder is left as it was.
     */
    private void useReflectFactory(GlideBuilder builder) {
        try {
            Class<?>[] parameterTypes = new Class<?>[1];
            parameterTypes[0] = RequestManagerRetriever.RequestManagerFactory.class;
            Method method = GlideBuilder.class.getDeclaredMethod("setRequestManagerFactory", parameterTypes);
            method.setAccessible(true);
            method.invoke(builder, new SafeGeneratedRequestManagerFactory());
            MDLog.d("ImageLoader", "factory 注入成功！！！");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MDLog.e("ImageLoader", "factory 注入失败！！！" + e);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // These two registrations pair an SvgDecoder for InputStream to SvgDocument with a
        // transcoder from SvgDocument to PictureDrawable.
        registry.j(SvgDocument.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.d("legacy_append", InputStream.class, SvgDocument.class, new SvgDecoder());
        TypedLoaderFactory frameLoaderFactory = new TypedLoaderFactory(FrameSource.class);
        ModelLoaderRegistry modelLoaderRegistry = registry.a;
        // The registry lock and then the factory lock are taken, so the insert and the cache clear
        // happen as one step against other lookups.
        synchronized (modelLoaderRegistry) {
            MultiModelLoaderFactory loaderFactory = modelLoaderRegistry.factory;
            synchronized (loaderFactory) {
                MultiModelLoaderFactory.Entry entry = new MultiModelLoaderFactory.Entry(FrameSource.class, InputStream.class, frameLoaderFactory);
                // Index 0 puts the FrameSource-to-InputStream loader ahead of every entry already
                // there, so it is matched first.
                loaderFactory.entries.add(0, entry);
            }
            ((HashMap) modelLoaderRegistry.cache.entries).clear();
        }
        // ImageModel gets its own TypedLoaderFactory in the same way FrameSource does above.
        registry.k(new TypedLoaderFactory(ImageModel.class));
        //缓存中保存的图片格式
        MomoStreamEncoder streamEncoder = new MomoStreamEncoder(glide.Z);
        EncoderRegistry encoderTable = registry.b;
        // Index 0 makes the MomoStreamEncoder the first encoder matched for InputStream data
        // written to the disk cache.
        synchronized (encoderTable) {
            ((ArrayList) encoderTable.entries).add(0, new EncoderRegistry.Entry(InputStream.class, streamEncoder));
        }
        ByteBufferAnimationDecoder byteBufferAnimationDecoder = new ByteBufferAnimationDecoder();
        // The stream decoder is built around the ByteBuffer decoder instance registered alongside
        // it.
        StreamAnimationDecoder streamAnimationDecoder = new StreamAnimationDecoder(byteBufferAnimationDecoder);
        registry.h(ByteBuffer.class, byteBufferAnimationDecoder);
        registry.h(InputStream.class, streamAnimationDecoder);
        // FrameSeqDecoder results can be transcoded into either a Drawable or a Bitmap.
        registry.j(FrameSeqDecoder.class, Drawable.class, new FrameDrawableTranscoder());
        registry.j(FrameSeqDecoder.class, Bitmap.class, new FrameBitmapTranscoder(glide.W));
    }

    /**
     * Returning false stops Glide from reading GlideModule entries out of AndroidManifest.xml, so
     * this class is the only configuration applied.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
