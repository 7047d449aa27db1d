/*
 * Declares the loader contract: setup through initImageLoader and setDiskCache, and blocking loads
 * that return a Bitmap, File or Drawable. It also covers asynchronous loads into views or
 * listeners, pausing, resuming and cancelling tasks, and direct access to the memory and disk
 * caches. Several methods type the source as Object, so more than a string can be passed.
 * needSession appears as an int in some methods and as a boolean in loadImageGlide.
 */
package com.talvetra.framework.imageloader.extern;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.talvetra.framework.imageloader.ImageLoaderConfiguration;
import com.talvetra.framework.imageloader.ImageLoadingListener;
import com.talvetra.framework.imageloader.ImageLoadingProgressListener;

import java.io.File;

public interface IImageLoader {

    void initImageLoader(ImageLoaderConfiguration config);

    /**
     * Accepts a Glide DiskCache for the loader to use.
     */
    void setDiskCache(DiskCache query);

    /**
     * 同步方法
     * loadImageSync
     */
    Bitmap loadImageSync(Object source, int width, Key options);

    /**
     * Takes only a String source and a width, with no Glide Key, unlike loadImageSync.
     */
    Bitmap loadImageSyncCache(String source, int width);

    /**
     * 根据源(url或者imageId)获得文件缓存
     *
     * @param source 源URL,作为唯一标识
     * @return 本地缓存路径
     */
    File getImageFile(String source, int needSession);

    /**
     * Returns only a yes or no, whereas getImageFile returns the cached File itself.
     */
    boolean isCachedInDisk(String source, int needSession);

    void loadImage(String source, int needSession, final ImageLoadingListener listener);

    /**
     * 支持Gif加载的接口。
     *
     * @param source    图片源
     * @param imageView 目标ImageView
     */
    void loadGifImage(
            Object source, final ImageView imageView,
            int needSession, int lifecycle, RequestListener options
    );

    /**
     * Callers must handle a null result and must call this off the main thread, as the annotations
     * require.
     */
    @Nullable
    @WorkerThread
    File loadIntoFile(Object source, int needSession);

    /**
     * 同步加载gif
     */
    Drawable loadGifSync(final Object source);

    /**
     * 通过设置condition字段来加载不同来源的图片。
     *
     * @param source    图片源
     * @param condition 加载图片的条件
     * @param imageView 目标ImageView
     */
    void loadImageGlide(Object source,
                        int condition,
                        final ImageView imageView,
                        int width,
                        int height,
                        int placeHolder,
                        int errorHolder,
                        int imageFrom,
                        int lifeCycle,
                        boolean needSession,
                        int options,
                        boolean talvetraImage,
                        final ImageLoadingListener imageListener,
                        final ImageLoadingProgressListener imageProgressListener,
                        RequestListener requestOptions, boolean truncateRecord, int priority, RequestOptions imageLoaderBean);

    /**
     * Same parameters as the previous overload plus a trailing preLoad flag.
     */
    void loadImageGlide(Object source,
                        int condition,
                        final ImageView imageView,
                        int width,
                        int height,
                        int placeHolder,
                        int errorHolder,
                        int imageFrom,
                        int lifeCycle,
                        boolean needSession,
                        int options,
                        boolean talvetraImage,
                        final ImageLoadingListener imageListener,
                        final ImageLoadingProgressListener imageProgressListener,
                        RequestListener requestOptions, boolean truncateRecord, int priority, RequestOptions imageLoaderBean,
                        boolean preLoad);

    void resume();   //继续加载图片任务

    void pause();    //暂停加载图片任务

    void cancelAllTasks();

    /**
     * Cancels only the task bound to the given view, whereas cancelAllTasks stops every task.
     */
    void cancelImageTask(View imageView);

    /**
     * 预加载图片
     *
     * @param imageUrl 图片URI
     */
    void preLoad(String imageUrl);

    void clearMemoryCache();

    Bitmap getBitmapMemory(String imgUrl);

    /**
     * Entries are keyed by string; getBitmapMemory looks one up by the image URL string.
     */
    void putBitmapMemory(String key, Bitmap bitmap);

    void cleanExpireImages();

    /**
     * Works on a directory the caller chooses, unlike cleanExpireImages, which takes no argument.
     */
    void clearFilesInDir(File dir);

    /**
     * Callback that receives one Bitmap when a load finishes.
     */
    public static interface LoadBitmapListener {
        void onFinished(Bitmap bitmap);
    }
}
