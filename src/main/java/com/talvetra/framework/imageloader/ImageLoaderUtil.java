/*
 * Static front for image loading that hands requests to a single IImageLoader engine. init stores
 * the configuration, then builds a new UILEngine and passes it that same configuration; until init
 * runs, engine is null. The many loadImage, loadRoundImage and loadImageWithReset overloads only
 * fill in defaults (zero sizes and corners, no listeners, no placeholder) and chain down to a few
 * full overloads that call engine.loadImageGlide, so a default is changed in the short overload
 * that supplies it. Methods that null-check engine do nothing or return null before init; the
 * others, and those that read configuration, need init first.
 */
package com.talvetra.framework.imageloader;

import C0.ChatTypeV2;
import C0.ConversationDataB;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.talvetra.framework.imageloader.extern.IImageLoader;
import com.talvetra.framework.imageloader.extern.uil.UILEngine;

import java.io.File;

import l0.GotoChannel;

import p0.GotoError;

import app.bitmap.CommonUtils;

@Deprecated
public class ImageLoaderUtil {

    /**
     * Set by init and read by getConfiguration, getImageUrlWithId and the drawable helpers, so
     * those need init to have run.
     */
    static ImageLoaderConfiguration configuration;
    /**
     * Null until init; each init call replaces it with a new UILEngine object.
     */
    @Nullable
    static IImageLoader engine;

    public static void init(ImageLoaderConfiguration configuration) {
        ImageLoaderUtil.configuration = configuration;
        // The field is assigned first, so any code run during engine setup that calls
        // getConfiguration sees the new value.
        initUIL(configuration);
    }

    private static void initUIL(ImageLoaderConfiguration configuration) {
        engine = new UILEngine();
        engine.initImageLoader(configuration);
    }

    public static ImageLoaderConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Guarded: before init the request is dropped and nothing here calls loadingListener.
     */
    public static void cacheImage(String url, int type, ImageLoadingListener loadingListener) {
        if (engine != null) {
            engine.loadImage(url, type, loadingListener);
        }
    }

    public static void loadImage(String url, int type, ImageView view, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        loadImage(url, type, view, 0, 0, 0, 0, false, 0, loadingListener, progressListener);
    }

    /**
     * Corners are 6 dp through getPixels; at density 2.0 that is 12, which passes through the
     * six-argument loadRoundImage and the eleven-argument loadImage into loadImageGlide as
     * topLeft, dist1, dist2 and radius all 12, with width and height 0 and the twelfth argument
     * false.
     */
    public static void loadRoundImage(String url, int type, ImageView view) {
        loadRoundImage(url, type, view, getPixels(6), false, 0);
    }

    @Deprecated
    public static void loadRoundImage(String url, int type, ImageView view, ViewGroup vg) {
        loadRoundImage(url, type, view, vg, getPixels(6), false, 0);
    }

    public static void loadRoundImageWithReset(String url, int type, ImageView view) {
        loadRoundImageWithReset(url, type, view, getPixels(6), false, 0);
    }

    /**
     * The single roundSize fills all four geometry slots; the eleven-argument loadImageWithReset
     * then puts zero image width and height in front of them.
     */
    public static void loadRoundImageWithReset(String url, int type, ImageView view, int roundSize, boolean canBeShared, @DrawableRes int placeHolderImage) {
        loadImageWithReset(url, type, view, roundSize, roundSize, roundSize, roundSize, canBeShared, placeHolderImage, null, null);
    }

    public static void loadImage(String url, int type, ImageView view) {
        loadImage(url, type, view, 0, 0, 0, 0, false, 0, null, null);
    }

    public static void loadImageWithReset(String url, int type, ImageView view, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        loadImageWithReset(url, type, view, 0, 0, 0, 0, false, 0, loadingListener, progressListener);
    }

    /**
     * This and the direct delegates below dereference engine without a null check, so they need
     * init first or they throw NullPointerException.
     */
    public static void preLoad(String url) {
        engine.preLoad(url);
    }

    public static Drawable LoadGifDrawableSync(Object model) {
        return engine.loadGifSync(model);
    }

    public static void pause() {
        engine.pause();
    }

    public static void resume() {
        engine.resume();
    }

    /**
     * Same engine call as cacheImage but without its null check.
     */
    public static void loadImage(String url, int type, ImageLoadingListener loadingListener) {
        engine.loadImage(url, type, loadingListener);
    }

    /**
     * Sends a null ImageView through the full loadImage chain to loadImageGlide, rather than the
     * engine.loadImage call that cacheImage makes.
     */
    public static void loadImageWithCache(String url, int type, ImageLoadingListener loadingListener) {
        loadImage(url, type, null, 0, 0, 0, 0, false, 0, loadingListener, null);
    }

    @Deprecated
    public static void loadImageWithCallback(String url, int type, ImageView view, ViewGroup vg, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        loadImage(url, type, view, vg, 0, 0, 0, 0, false, 0, loadingListener, progressListener);
    }

    public static void loadImageWithReset(String url, int type, ImageView view, boolean canBeShared) {
        loadImageWithReset(url, type, view, 0, 0, 0, 0, canBeShared, 0, null, null);
    }

    public static void loadRoundImage(String url, int type, ImageView view, int roundSize, boolean canBeShared) {
        loadImage(url, type, view, roundSize, roundSize, roundSize, roundSize, canBeShared, 0, null, null);
    }

    public static void loadImage(String url, int type, ImageView view, boolean canBeShared) {
        loadImage(url, type, view, 0, 0, 0, 0, canBeShared, 0, null, null);
    }

    @Deprecated
    public static void loadImage(String url, int type, ImageView view, ViewGroup vg, boolean canBeShared) {
        loadImage(url, type, view, vg, 0, 0, 0, 0, canBeShared, 0, null, null);
    }

    @Deprecated
    public static void loadImage(String url, int type, ImageView view, ViewGroup vg) {
        loadImage(url, type, view, vg, 0, 0, 0, 0, false, 0, null, null);
    }

    public static void loadImageWithReset(String url, int type, ImageView view, boolean canBeShared, @DrawableRes int placeHolderImage) {
        loadImageWithReset(url, type, view, 0, 0, 0, 0, canBeShared, placeHolderImage, null, null);
    }

    public static void loadImage(String url, int type, ImageView view, boolean canBeShared, @DrawableRes int placeHolderImage) {
        loadImage(url, type, view, 0, 0, 0, 0, canBeShared, placeHolderImage, null, null);
    }

    public static void loadImageWithReset(String url, int type, ImageView view) {
        loadImageWithReset(url, type, view, 0, 0, 0, 0, false, 0, null, null);
    }

    public static void loadImageWithReset(String url, int type, ImageView view, int width, int height) {
        loadImageWithReset(url, type, view, width, height, 0, 0, 0, 0, false, 0, null, null, null, false, 0, null);
    }

    public static void loadImage(String url, int type, ImageView view, int width, int height) {
        loadImage(url, type, view, width, height, 0, 0, 0, 0, false, 0, null, null, null);
    }

    @Deprecated
    public static void loadImage(String url, int type, ImageView view, int width, int height, ViewGroup vg) {
        loadImage(url, type, view, width, height, vg, 0, 0, 0, 0, false, 0, null, null);
    }
    
    public static void loadRoundImage(String url, int type, ImageView view, int roundSize, boolean canBeShared, @DrawableRes int placeHolderImage) {
        loadImage(url, type, view, roundSize, roundSize, roundSize, roundSize, canBeShared, placeHolderImage, null, null);
    }

    /**
     * Forces canBeShared to true; the placeholder comes right after view in this overload.
     */
    public static void loadImageWithReset(String url, int type, ImageView view, int placeHolderImage, int topLeft, int width, int height, int roundSize) {
        loadImageWithReset(url, type, view, topLeft, width, height, roundSize, true, placeHolderImage, null, null);
    }

    /**
     * Passes -1 as the placeholder to the overload above.
     */
    public static void loadImageWithReset(String url, int type, ImageView view, int topLeft, int width, int height, int roundSize) {
        loadImageWithReset(url, type, view, -1, topLeft, width, height, roundSize);
    }

    public static void loadImageWithReset(String url, int type, ImageView view, int imageWidth, int imageHeight, int topLeft, int width, int height, int roundSize,
                                          boolean canBeShared, int placeHolderImage, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        loadImageWithReset(url, type, view, imageWidth, imageHeight, topLeft, width, height, roundSize, canBeShared, placeHolderImage, loadingListener, progressListener, null, false, 0, null);
    }

    /**
     * Two zero image-size values go in ahead of topLeft, width, height and roundSize, so those
     * four land in the geometry slots of the seventeen-argument overload.
     */
    public static void loadImageWithReset(String url, int type, ImageView view, int topLeft, int width, int height, int roundSize,
                                          boolean canBeShared, @DrawableRes int placeholderImage, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        loadImageWithReset(url, type, view, 0, 0, topLeft, width, height, roundSize, canBeShared, placeholderImage, loadingListener, progressListener, null, false, 0, null);
    }

    @Deprecated
    public static void loadRoundImage(String url, int type, ImageView view, ViewGroup vg, int roundSize, boolean canBeShared, @DrawableRes int placeHolderImage) {
        loadImage(url, type, view, vg, roundSize, roundSize, roundSize, roundSize, canBeShared, placeHolderImage, null, null);
    }

    @Deprecated
    public static void loadImage(String url, int type, ImageView view, ViewGroup vg, boolean canBeShared, @DrawableRes int placeHolderImage) {
        loadImage(url, type, view, vg, 0, 0, 0, 0, canBeShared, placeHolderImage, null, null);
    }

    /**
     * Uses no signature; the overload below takes one for the cache key.
     */
    public static Bitmap loadImageSync(Object model, int type) {
        return engine.loadImageSync(model, type, null);
    }

    public static Bitmap loadImageSync(Object model, int type, GotoChannel signature) {
        return engine.loadImageSync(model, type, signature);
    }

    /**
     * The annotation requires a background thread; the result may be null.
     */
    @Nullable
    @WorkerThread
    public static File loadIntoFile(Object model, int type) {
        return engine.loadIntoFile(model, type);
    }

    /**
     * Names shift on the way down: this width, height, topLeft and roundSize become the target's
     * topLeft, dist1, dist2 and radius, and the target's own width and height get 0.
     */
    @Deprecated
    public static void loadImage(String url, int type, ImageView view, ViewGroup vg, int width, int height, int topLeft, int roundSize, boolean canBeShared, @DrawableRes int placeHolderImage, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        loadImage(url, type, view, 0, 0, vg, width, height, topLeft, roundSize, canBeShared, placeHolderImage, loadingListener, progressListener);
    }

    /**
     * Passes true as the twelfth loadImageGlide argument; the non-deprecated URL loadImage
     * overloads pass false.
     */
    @Deprecated
    public static void loadImage(String url, int type, ImageView view, int width, int height, ViewGroup vg, int topLeft, int dist1, int dist2, int radius, boolean canBeShared, int placeHolderImage, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        engine.loadImageGlide(url, type, view, width, height, topLeft, dist1, dist2, radius, canBeShared, placeHolderImage, true, loadingListener, progressListener, null, false, 0, null);
    }

    /**
     * Same shift as the deprecated ViewGroup overload: after two inserted zeros, topLeft, width,
     * height and roundSize become topLeft, dist1, dist2 and radius.
     */
    public static void loadImage(String url, int type, ImageView view, int topLeft, int width, int height, int roundSize, boolean canBeShared, @DrawableRes int placeHolderImage, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        loadImage(url, type, view, 0, 0, topLeft, width, height, roundSize, canBeShared, placeHolderImage, loadingListener, progressListener, null);
    }

    /**
     * Fixes the twelfth argument to false, with a null request listener, useDiskCache false and
     * priority 0.
     */
    public static void loadImage(String url, int type, ImageView view, int width, int height, int topLeft, int dist1, int dist2, int radius, boolean canRecyle, @DrawableRes int placeHolderImage, ImageLoadingListener listener, ImageLoadingProgressListener listener2, ConversationDataB msg) {
        engine.loadImageGlide(url, type, view, width, height, topLeft, dist1, dist2, radius, canRecyle, placeHolderImage, false, listener, listener2, null, false, 0, msg);
    }

    /**
     * Same as above, with option passed as the trailing argument.
     */
    public static void loadImage(String url, int type, ImageView view, int width, int height, int topLeft, int dist1, int dist2, int radius, boolean canRecyle, @DrawableRes int placeHolderImage, ImageLoadingListener listener, ImageLoadingProgressListener listener2, ConversationDataB msg, boolean option) {
        engine.loadImageGlide(url, type, view, width, height, topLeft, dist1, dist2, radius, canRecyle, placeHolderImage, false, listener, listener2, null, false, 0, msg, option);
    }

    /**
     * Every loadImageWithReset overload that takes a String url ends here, with true as the
     * twelfth argument.
     */
    public static void loadImageWithReset(Object model, int type, ImageView view, int imageWidth, int imageHeight, int topLeft, int width, int height, int roundSize,
                                          boolean canBeShared, @DrawableRes
                                          int placeholderImage, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener,
                                          ChatTypeV2 requestListener, boolean useDiskCache, int priority, ConversationDataB msg) {
        engine.loadImageGlide(model, type, view, imageWidth, imageHeight, topLeft, width, height, roundSize, canBeShared, placeholderImage, true, loadingListener, progressListener, requestListener, useDiskCache, priority, msg);
    }

    /**
     * Same as above, with option passed as the trailing argument.
     */
    public static void loadImageWithReset(Object model, int type, ImageView view, int imageWidth, int imageHeight, int topLeft, int width, int height, int roundSize,
                                          boolean canBeShared, int placeholderImage, ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener,
                                          ChatTypeV2 requestListener, boolean useDiskCache, int priority, ConversationDataB msg, boolean option) {
        engine.loadImageGlide(model, type, view, imageWidth, imageHeight, topLeft, width, height, roundSize, canBeShared, placeholderImage, true, loadingListener, progressListener, requestListener, useDiskCache, priority, msg, option);
    }

    public static void clearMemoryCache() {
        if (engine != null) {
            engine.clearMemoryCache();
        }
    }

    public static boolean isCachedInDisk(String url, int type) {
        return engine.isCachedInDisk(url, type);
    }

    /**
     * Returns null before init instead of throwing.
     */
    public static File getImageFile(String url, int type) {
        return engine != null ? engine.getImageFile(url, type) : null;
    }

    public static void clearFilesInDir(File file) {
        if (engine != null) {
            engine.clearFilesInDir(file);
        }
    }

    public static void cleanExpireImages() {
        if (engine != null) {
            engine.cleanExpireImages();
        }
    }

    /**
     * Multiplies by display density and truncates toward zero: 6 dp gives 9 at density 1.5 and 16
     * at 2.75 (16.5 cut down). Needs CommonUtils.application to be set.
     */
    public static int getPixels(int dip) {
        return (int) (dip * CommonUtils.application.getResources().getDisplayMetrics().density);
    }

    public static void putBitmapMemory(String key, Bitmap bitmap) {
        if (engine != null) {
            engine.putBitmapMemory(key, bitmap);
        }
    }

    public static Bitmap getBitmapMemory(String key) {
        return engine != null ? engine.getBitmapMemory(key) : null;
    }

    public static void setDiskCache(com.bumptech.glide.load.engine.cache.DiskCache diskCache) {
        if (engine != null) {
            engine.setDiskCache(diskCache);
        }
    }

    /**
     * Takes the type from configuration.getImageTypeDrawable(), not from
     * ImageType.IMAGE_TYPE_DRAWABLE, and shares canBeShared true with no placeholder.
     */
    public static void loadImageWithReset(@DrawableRes int drawableId, ImageView view, int roundSize) {
        loadDrawableImage(drawableId, configuration.getImageTypeDrawable(), view, roundSize, true, 0);
    }

    /**
     * The resource id is boxed to Integer as the model, and roundSize fills all four geometry
     * slots after the two zero image-size slots.
     */
    public static void loadDrawableImage(int drawable, int type, ImageView view, int roundSize, boolean canBeShared, @DrawableRes int placeHolderImage) {
        engine.loadImageGlide(drawable, type, view, 0, 0, roundSize, roundSize, roundSize, roundSize, canBeShared, placeHolderImage, true, null, null, null, false, 0, null);
    }

    public static Bitmap loadDrawableSync(int drawable) {
        return loadImageSync(drawable, configuration.getImageTypeDrawable());
    }

    /**
     * Uses 4 dp corners, where the URL variants default to 6 dp.
     */
    public static void loadRoundImage(@DrawableRes int drawableId, ImageView view) {
        loadImage(drawableId, view, getPixels(4));
    }

    /**
     * Goes through loadImageByDrawableId, which passes canBeShared false; loadImage(drawableId,
     * view, roundSize) passes true.
     */
    @Deprecated
    public static void loadImageByDrawableId(ImageView view, int drawableId) {
        loadImageByDrawableId(view, drawableId, getPixels(4));
    }

    public static void loadGifDrawable(Object model, ImageView view, int transform, int roundSize, ChatTypeV2 r) {
        engine.loadGifImage(model, view, transform, roundSize, r);
    }

    /**
     * Builds the URL with the configuration's id translator, so init must have run.
     */
    public static String getImageUrlWithId(String imageId, int type) {
        return configuration.getImageIdTranslater().generateImageUrl(imageId, type);
    }

    public static void cancelImageTask(View imageView) {
        engine.cancelImageTask(imageView);
    }

    public static void loadImage(@DrawableRes int drawableId, ImageView view, int roundSize) {
        loadDrawableImage(drawableId, configuration.getImageTypeDrawable(), view, roundSize, true, 0);
    }

    public static void loadImageByDrawableId(ImageView view, int drawableId, int roundSize) {
        engine.loadImageGlide(drawableId, configuration.getImageTypeDrawable(), view, 0, 0, roundSize, roundSize, roundSize, roundSize, false, 0, true, null, null, null, false, 0, null);
    }

    public static Bitmap loadImageSyncCache(String url, int type) {
        return engine.loadImageSyncCache(url, type);
    }

    public static void cancelAllTasks() {
        engine.cancelAllTasks();
    }
}
