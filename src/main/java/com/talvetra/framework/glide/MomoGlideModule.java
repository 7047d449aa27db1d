package com.talvetra.framework.glide;

import glidemodule.ByteStringDecoder;

import request.ImageOptions;

import memory.RequestMetrics;

import common.StringUtils;
import common.SvgSource;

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

import encoding.EncoderEntry;
import encoding.EncoderTable;

import engine.FeatureFlags;

import cache.CacheFactory;
import cache.FileCache;
import cache.LruMemoryCache;
import cache.MemorySizeBuilder;

import executor.PriorityThreadFactory;
import executor.TaskExecutor;
import executor.TaskWrapper;

import frame.FrameSource;

import load.ColorFormat;

import loader.LoaderConfig;
import loader.TypedLoaderFactory;

import model.ImageModel;
import model.LoaderEntry;
import model.LoaderFactory;
import model.LoaderRegistry;

import pool.LruPool;

import decode.JsErrorType;

import manager.RequestManagerBuilder;

/**
 * Configures Glide: memory cache and bitmap pool sizes, one shared disk cache, the disk and source
 * executors, default request options and extra decoders.
 */
public class MomoGlideModule extends ByteStringDecoder {

    private FileCache diskCache;

    /**
     * Creates the wrapper on first call and returns the same one afterwards, so ImageLoaderUtil
     * and Glide's cache factory share one object.
     */
    private FileCache getDiskCache() {
        if (diskCache == null) {
            diskCache = MomoDiskLruCacheWrapper.create(ImageLoaderUtil.getConfiguration().getCacheDir(), ImageLoaderUtil.getConfiguration().getMaxDiskCacheSize(), 1);
        }
        return diskCache;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Sizes are in MB and converted to bytes below. These defaults stay if the memory class
        // cannot be read.
        int memoryCacheSize = 10;
        int bitmapPoolSize = 5;
        ColorFormat format = ColorFormat.PREFER_RGB_565;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int maxMemory = activityManager.getMemoryClass();
            // A tenth of the memory class caps the 10 MB default: 256 gives 25, so 10 stays; 64
            // gives 6.
            int playDownThreshold = maxMemory / 10;
            memoryCacheSize =
                    playDownThreshold > memoryCacheSize ? memoryCacheSize : playDownThreshold;
        } catch (Exception e) {
            // A failure here only logs and keeps the defaults.
            MDLog.e("ImageLoader", e.getMessage());
        }
        //使用新的内存计算策略
        if (ImageLoaderUtil.getConfiguration().isUseNewStrategy()) {
            MemorySizeBuilder builder1 = new MemorySizeBuilder(context);
            RequestMetrics calculator = new RequestMetrics(builder1);
            // The calculator reports bytes; dividing by 1024 twice and truncating gives whole MB,
            // so 15.7 MB becomes 15.
            memoryCacheSize = (int) (calculator.memoryCacheSize / 1024D / 1024D);
            bitmapPoolSize = (int) (calculator.bitmapPoolSize / 1024D / 1024D);
            // Four bytes per pixel instead of the two of RGB_565.
            format = ColorFormat.PREFER_ARGB_8888;
        }
        ImageLoaderUtil.setDiskCache(getDiskCache());
        int loaderMode = LoaderConfig.mode;
        getDiskCache();
        // MB back to bytes: 10 gives 10485760. A computed size under 1 MB has already truncated to
        // 0.
        builder.f = new LruMemoryCache(memoryCacheSize * 1024 * 1024);
        builder.d = new LruPool(bitmapPoolSize * 1024 * 1024);
        // Returns the shared wrapper, so every build sees the same cache instance.
        builder.i = new CacheFactory() {
            @Nullable
            @Override
            public FileCache build() {
                return MomoGlideModule.this.getDiskCache();
            }
        };
        int cpuCount = TaskExecutor.threadCount;
        PriorityThreadFactory factory = new PriorityThreadFactory();
        //不适合在主线程执行的线程栈
        String name = "disk-cache";
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(
                    StringUtils.concat("Name must be non-null and non-empty, but given: ", name));
        }
        // Fixed pool of two threads for disk cache work. The priority queue is unbounded, so the
        // pool never grows past its core size. Queued tasks are ordered naturally, so they must be
        // Comparable.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new TaskWrapper(factory, name, true));
        builder.h = new TaskExecutor(executor);
        PriorityThreadFactory factory1 = new PriorityThreadFactory();
        // Sets the shared thread count once if unset: min(4, cores), so 8 cores give 4 and 2 give
        // 2.
        if (TaskExecutor.threadCount == 0) {
            TaskExecutor.threadCount = Math.min(4, Runtime.getRuntime().availableProcessors());
        }
        cpuCount = TaskExecutor.threadCount;
        String name1 = "source";
        if (TextUtils.isEmpty(name1)) {
            throw new IllegalArgumentException(
                    StringUtils.concat("Name must be non-null and non-empty, but given: ", name1));
        }
        // Fixed pool of three threads for source loads, with the same unbounded priority queue.
        ThreadPoolExecutor executor1 = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new TaskWrapper(factory1, name1, false));
        builder.g = new TaskExecutor(executor1);

        // Request defaults: fit-center scaling, the bitmap format chosen above and the configured
        // disk cache strategy.
        ImageOptions requestOptions = (ImageOptions) ((ImageOptions) ((ImageOptions) ((ImageOptions) (new ImageOptions()).set(JsErrorType.ENABLE_OPTION, false)).fitCenter()).
                format(format)).
                diskCacheStrategy(FeatureFlags.DISK_STRATEGY);
        builder.m = new com.bumptech.glide.d(requestOptions);
        builder.l = 6;

        useReflectFactory(builder);
    }

    /**
     * Finds the setter by name and parameter type. A rename or signature change makes the lookup
     * fail. That failure is only logged, and setup continues.
     */
    private void useReflectFactory(GlideBuilder builder) {
        try {
            Class<?>[] parameterTypes = new Class<?>[1];
            parameterTypes[0] = RequestManagerBuilder.class;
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
        registry.j(SvgSource.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.d("legacy_append", InputStream.class, SvgSource.class, new SvgDecoder());
        TypedLoaderFactory frameLoaderFactory = new TypedLoaderFactory(FrameSource.class);
        LoaderRegistry modelLoaderRegistry = registry.a;
        // Locks the registry, then its factory. Index 0 puts this FrameSource loader ahead of
        // earlier entries.
        synchronized (modelLoaderRegistry) {
            LoaderFactory loaderFactory = modelLoaderRegistry.factory;
            synchronized (loaderFactory) {
                LoaderEntry entry = new LoaderEntry(FrameSource.class, InputStream.class, frameLoaderFactory);
                loaderFactory.entries.add(0, entry);
            }
            ((HashMap) modelLoaderRegistry.cache.entries).clear();
        }
        registry.k(new TypedLoaderFactory(ImageModel.class));
        //缓存中保存的图片格式
        MomoStreamEncoder streamEncoder = new MomoStreamEncoder(glide.Z);
        // Index 0 puts this encoder ahead of others registered for InputStream.
        EncoderTable encoderTable = registry.b;
        synchronized (encoderTable) {
            ((ArrayList) encoderTable.entries).add(0, new EncoderEntry(InputStream.class, streamEncoder));
        }
        ByteBufferAnimationDecoder byteBufferAnimationDecoder = new ByteBufferAnimationDecoder();
        // Built on the same byte buffer decoder instance that is registered below.
        StreamAnimationDecoder streamAnimationDecoder = new StreamAnimationDecoder(byteBufferAnimationDecoder);
        registry.h(ByteBuffer.class, byteBufferAnimationDecoder);
        registry.h(InputStream.class, streamAnimationDecoder);
        registry.j(FrameSeqDecoder.class, Drawable.class, new FrameDrawableTranscoder());
        registry.j(FrameSeqDecoder.class, Bitmap.class, new FrameBitmapTranscoder(glide.W));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
