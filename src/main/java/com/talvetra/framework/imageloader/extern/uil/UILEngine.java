/*
 * Implements the IImageLoader contract on top of Glide. String image ids are turned into URLs by
 * the configuration's id translator; http and https URLs are wrapped as a session-aware model, and
 * the result is loaded either asynchronously into an ImageView or plain target, or synchronously
 * through blocking futures. initImageLoader must run first because it stores the configuration and
 * builds the shared GlideRequests, and setDiskCache must supply the disk cache before the disk
 * lookups are used. Loads that call into() run directly on the main thread and are otherwise
 * wrapped in a Runnable for ListUtils.post. The ImageView tag and the ProgressListenerRegistry
 * entry, both keyed by the URL string, link a request to its view and progress listener until a
 * target callback clears them.
 */
package com.talvetra.framework.imageloader.extern.uil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cosmos.mdlog.MDLog;
import com.talvetra.framework.glide.GlideApp;
import com.talvetra.framework.glide.GlideRequest;
import com.talvetra.framework.glide.GlideRequests;
import com.talvetra.framework.glide.extend.apng.APNGDrawable;
import com.talvetra.framework.glide.load.source.bitmap.MultiRoundedCorners;
import com.talvetra.framework.imageloader.ImageLoaderConfiguration;
import com.talvetra.framework.imageloader.ImageLoadingListener;
import com.talvetra.framework.imageloader.ImageLoadingProgressListener;
import com.talvetra.framework.imageloader.RequestListenerProxy;
import com.talvetra.framework.imageloader.cache.BitmapMemoryCache;
import com.talvetra.framework.imageloader.extern.IImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;

import log.EnumLookupHelperD;

import network.ProgressListenerRegistry;
import network.SessionImageUrl;

import app.adloader.util.ListUtils;

import transition.TransitionConfig;

import util.GotoData;

public class UILEngine implements IImageLoader {
    /**
     * Schemes are matched exactly as Uri.getScheme returns them, so only lowercase http and https
     * select SessionImageUrl in detectImageModel; a null scheme is simply not contained.
     */
    private static final Set<String> HTTP_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
    /**
     * Set by initImageLoader; most methods read the translator, tag id and defaults from it, so
     * calling them before init throws NullPointerException.
     */
    ImageLoaderConfiguration configuration;
    GlideRequests glideRequests;
    /**
     * Only assigned by setDiskCache; isCachedInDisk and getImageFile dereference it without a null
     * check.
     */
    DiskCache mDiskCache;
    BitmapMemoryCache mBitmapMemoryCache;

    @Override
    public void initImageLoader(ImageLoaderConfiguration config) {
        this.configuration = config;
        Context context = config.getContext();
        // The capacity argument is 5 * 1024 * 1024 = 5,242,880, in whatever unit BitmapMemoryCache
        // counts; clearMemoryCache empties it together with Glide's memory cache.
        mBitmapMemoryCache = new BitmapMemoryCache(5 * 1024 * 1024);
        // This one request manager, bound to the configuration's context, carries all loads, pause
        // and resume, and clears.
        glideRequests = GlideApp.with(context);
    }

    @Override
    public void loadImage(String imgId, int quality, final ImageLoadingListener listener) {
        // Empty or null ids are logged and dropped without calling the listener.
        if (TextUtils.isEmpty(imgId)) {
            EnumLookupHelperD.getInstance().logMessage("error: empty image id");
            return;
        }
        final String imageUri = configuration.getImageIdTranslater().generateImageUrl(imgId, quality);
        // onlyRetrieveFromCache(false) allows a disk or network fetch, and dontAnimate skips any
        // transition because the result goes to a plain target.
        final GlideRequest requestBuilder = glideRequests.load(imageUri).onlyRetrieveFromCache(false).dontAnimate();
        // Glide's into() must run on the main thread, so callers on other threads hand the same
        // prebuilt request to ListUtils.post instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadInto(requestBuilder, imageUri, listener);
        } else {
            ListUtils.post(new Runnable() {
                @Override
                public void run() {
                    loadInto(requestBuilder, imageUri, listener);
                }
            });
        }
    }

    /**
     * Delivers the loaded image to the listener as a Bitmap: BitmapDrawable results are unwrapped,
     * APNGDrawable results are drawn into a new bitmap by drawableToBitmap, and any other resource
     * type produces no completion callback.
     */
    private void loadInto(GlideRequest requestBuilder, final String imageUri, final ImageLoadingListener listener) {
        requestBuilder.into(new SimpleTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, null, null);
                }
            }

            @Override
            public void onResourceReady(Object resource, Transition source) {
                if (listener != null && resource instanceof BitmapDrawable) {
                    listener.onLoadingComplete(imageUri, null, ((BitmapDrawable) resource).getBitmap());
                }
                if (listener != null && resource instanceof APNGDrawable) {
                    listener.onLoadingComplete(imageUri, null, UILEngine.drawableToBitmap((APNGDrawable) resource));
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The superclass handling runs first; onLoadingStarted then receives a null view
                // because this target has none.
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, null);
                }
            }
        });
    }

    /**
     * Asks Glide for the translated URL with onlyRetrieveFromCache(true), so nothing is fetched;
     * the result is whatever a target callback wrote into the one-slot array before into()
     * returned, otherwise null.
     */
    private Bitmap loadFromCache(String imgId, int quality) {
        if (imgId == null) {
            return null;
        }
        final String imageUri = configuration.getImageIdTranslater().generateImageUrl(imgId, quality);
        // A one-element array lets the anonymous target write the result back into this method's
        // local scope.
        final Bitmap[] bitmap = new Bitmap[1];

        glideRequests.load((Object) imageUri)
                .onlyRetrieveFromCache(true)
                .dontAnimate()
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        bitmap[0] = null;
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition source) {
                        if (resource instanceof BitmapDrawable) {
                            bitmap[0] = ((BitmapDrawable) resource).getBitmap();
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                    }
                });

        return bitmap[0];
    }

    @Override
    public void pause() {
        // pause and resume act only on the shared GlideRequests created in initImageLoader.
        glideRequests.pauseRequests();
    }

    @Override
    public void resume() {
        glideRequests.resumeRequests();
    }

    @Override
    public void cleanExpireImages() {
        // Cleanup is skipped entirely unless external storage is mounted; any error while listing
        // or deleting is logged and swallowed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                java.util.List<File> dirs = configuration.getCacheDirHandler().listCacheDirs();
                for (File d : dirs) {
                    clearFilesInDir(d);
                }
            } catch (Throwable e) {
                EnumLookupHelperD.getInstance().logThrowable(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clearFilesInDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        for (File file : dir.listFiles()) {
            if (file == null || !file.isFile() || !file.exists()) {
                clearFilesInDir(file);
                continue;
            }
            // lastModified is in milliseconds, so the multiplication treats the configured value
            // as seconds.
            if (System.currentTimeMillis() - file.lastModified() > configuration.getMaxDiskCacheSize() * 1000) {
                String name = file.getName();
                if (!TextUtils.isEmpty(name) && name.endsWith(configuration.getPictureSufix())) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void clearMemoryCache() {
        // Glide's clearMemory must be called on the main thread, so the same holds for this
        // method.
        GlideApp.get(configuration.getContext()).clearMemory();
        mBitmapMemoryCache.clearAll();
    }

    @Override
    public Bitmap loadImageSync(Object imgId, int quality, Key signature) {
        Object imageUri;
        if (imgId instanceof String) {
            if (GotoData.isEmpty(String.valueOf(imgId))) {
                return null;
            }
            imageUri = configuration.getImageIdTranslater().generateImageUrl((String) imgId, quality);
        } else {
            imageUri = imgId;
        }
        // get() blocks the calling thread; any failure, including interruption, is printed and
        // turned into null.
        try {
            if (signature == null) {
                return glideRequests.asBitmap().load(imageUri).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            }
            return glideRequests.asBitmap().load(imageUri).signature(signature).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    @WorkerThread
    @Override
    public File loadIntoFile(Object imgId, int quality) {
        Object imageUri;
        if (imgId instanceof String) {
            if (GotoData.isEmpty(String.valueOf(imgId))) {
                return null;
            }
            imageUri = configuration.getImageIdTranslater().generateImageUrl((String) imgId, quality);
        } else {
            imageUri = imgId;
        }
        try {
            return glideRequests.load(imageUri).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Bitmap loadImageSyncCache(String url, int quality) {
        String imageUri = configuration.getImageIdTranslater().generateImageUrl(url, quality);
        try {
            return glideRequests.asBitmap().load(imageUri).onlyRetrieveFromCache(true).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void preLoad(String imageUri) {
        // Starts a load with no target so the result goes into Glide's caches; the URI is used as
        // given, without translation.
        glideRequests.load(imageUri).preload();
    }

    @Override
    public void cancelAllTasks() {
        // Calls the request manager's onStop lifecycle callback directly.
        glideRequests.onStop();
    }

    @Override
    public void putBitmapMemory(String key, Bitmap bitmap) {
        // Ignored before initialization or for an empty key; getBitmapMemory returns null in the
        // same cases.
        if (mBitmapMemoryCache == null || GotoData.isEmpty(key)) {
            return;
        }

        mBitmapMemoryCache.put(key, bitmap);
    }

    @Override
    public Bitmap getBitmapMemory(String key) {
        if (mBitmapMemoryCache == null || GotoData.isEmpty(key)) {
            return null;
        }

        return mBitmapMemoryCache.get(key);
    }

    @Override
    public boolean isCachedInDisk(String key, int quality) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        String imageUri = configuration.getImageIdTranslater().generateImageUrl(key, quality);
        // Throws NullPointerException if setDiskCache has not been called.
        File dbCache = mDiskCache.get(new GlideUrl(imageUri));
        if (dbCache != null && dbCache.exists()) {
            return true;
        } else {
            File file = configuration.getImageIdTranslater().generateDiskFile(key, quality);
            return file != null && file.exists();
        }
    }

    @Override
    public File getImageFile(String imgId, int quality) {
        String imageUrl = configuration.getImageIdTranslater().generateImageUrl(imgId, quality);
        File dbCache = mDiskCache.get(new GlideUrl(imageUrl));
        if (dbCache != null && dbCache.exists()) {
            return dbCache;
        } else {
            return configuration.getImageIdTranslater().generateDiskFile(imgId, quality);
        }
    }

    /**
     * Chooses the Glide model for a translated URL: an http or https URL becomes a SessionImageUrl
     * whose flag is the URL checker's answer or the caller's needSession, and any other scheme
     * stays a plain string. If the checker throws, the plain string is returned. Example: an https
     * URL with needSession true yields SessionImageUrl(url, true) whatever the checker says.
     */
    private Object detectImageModel(int quality, boolean needSession, String imageUrl) {
        Object imageModel = imageUrl;
        String mUriScheme = Uri.parse(imageUrl).getScheme();
        try {
            if (HTTP_SCHEMES.contains(mUriScheme)) {
                // The checker is evaluated first, so it is still called when needSession is
                // already true.
                needSession = (configuration.getUrlChecker().needSession(imageUrl, quality) || needSession);
                imageModel = new SessionImageUrl(imageUrl, needSession);
            } else {
                imageModel = imageUrl;
            }
        } catch (Exception e) {
        }
        return imageModel;
    }

    /**
     * Forwards with needSession set to true, so an http or https string model is wrapped with the
     * session flag on unless the URL checker throws.
     */
    @Override
    public void loadImageGlide(Object imgId, int quality, final ImageView imageView, int width, int height, int mTopLeftRadius,
                               int mTopRightRadius, int mBottomRightRadius, int mBottomLeftRadius, boolean enableImageViewDefaultRes,
                               @DrawableRes int defaultRes, boolean forceLoad, final ImageLoadingListener listener,
                               final ImageLoadingProgressListener proListener, RequestListener requestListener,
                               boolean enableTransition, int transitionDuration, RequestOptions requestOptions) {
        loadImageGlide(imgId, quality, imageView, width, height, mTopLeftRadius,
                mTopRightRadius, mBottomRightRadius, mBottomLeftRadius, enableImageViewDefaultRes,
                defaultRes, forceLoad, listener,
                proListener, requestListener, enableTransition, transitionDuration, requestOptions, true);
    }

    /**
     * Builds one Glide request from the model and options and starts it; a null or empty model
     * cancels the view's current request and stops. The request gets, in order, the caller's
     * RequestOptions, an override size, a transition or dontAnimate, placeholder and error
     * drawables, a RequestListenerProxy and the rounded-corner transform, and is then handed to
     * loadImageGlideInto on the main thread.
     */
    @Override
    public void loadImageGlide(Object object, int quality, final ImageView imageView, int width, int height, int mTopLeftRadius,
                               int mTopRightRadius, int mBottomRightRadius, int mBottomLeftRadius, boolean enableImageViewDefaultRes,
                               @DrawableRes int defaultRes, boolean forceLoad, final ImageLoadingListener listener,
                               final ImageLoadingProgressListener proListener, RequestListener requestListener,
                               boolean enableTransition, int transitionDuration, RequestOptions requestOptions, boolean needSession) {
        if (object == null || (object instanceof CharSequence && TextUtils.isEmpty((CharSequence) object))) {
            if (imageView != null) {
                cancelImageTask(imageView);
            }
            return;
        }

        String imgId = null;
        // imgId, used for the view tag and the progress key, keeps the translated URL string even
        // when the model becomes a SessionImageUrl. Integer models use their decimal string. Any
        // other model type, such as File or Uri, is kept and uses its String.valueOf form.
        boolean isStringModel = object instanceof String;
        if (isStringModel) {
            String tryImg = String.valueOf(object);
            // GotoData.isEmpty is a second guard; when it reports empty, the call returns without
            // touching the view.
            if (GotoData.isEmpty(tryImg)) {
                return;
            }
            String imageUrl = configuration.getImageIdTranslater().generateImageUrl(tryImg, quality);
            object = detectImageModel(quality, needSession, imageUrl);
            imgId = imageUrl;
        } else if (object instanceof Integer) {
            imgId = String.valueOf(object);
        } else {
            imgId = String.valueOf(object);
        }
        final String imageUri = imgId;

        GlideRequest requestBuilder = glideRequests.load(object).onlyRetrieveFromCache(false);
        // Caller options are applied before the engine's own settings, so the later override,
        // placeholder and transform calls take precedence where they overlap.
        if (requestOptions != null) {
            requestBuilder = requestBuilder.apply(requestOptions);
        }

        // Size is overridden only when both dimensions are positive; otherwise Glide sizes to the
        // target.
        if (width > 0 && height > 0) {
            requestBuilder = requestBuilder.override(width, height);
        }
        if (enableTransition) {
            // A TransitionConfig carrying the caller's duration serves as the transition factory.
            TransitionOptions transition = new DrawableTransitionOptions();
            TransitionConfig transitionConfig = new TransitionConfig();
            transitionConfig.duration = transitionDuration;
            transition.transitionFactory = transitionConfig;
            requestBuilder = requestBuilder.transition(transition);
        } else {
            requestBuilder = requestBuilder.dontAnimate();
        }
        // Any single positive radius turns on rounding, which picks the round default drawable and
        // later adds MultiRoundedCorners.
        boolean enableRound = mTopLeftRadius > 0 || mTopRightRadius > 0 || mBottomRightRadius > 0 || mBottomLeftRadius > 0;
        // With defaults enabled, a positive defaultRes is used for both placeholder and error, and
        // zero or below falls back to the configuration's round or plain default, depending on
        // enableRound. With defaults disabled, no placeholder or error drawable is set here.
        if (enableImageViewDefaultRes) {
            if (defaultRes > 0) {
                requestBuilder = requestBuilder.placeholder(defaultRes).error(defaultRes);
            } else {
                if (enableRound) {
                    requestBuilder = requestBuilder.placeholder(configuration.getImageViewDefautRoundRes()).error(configuration.getImageViewDefautRoundRes());
                } else {
                    requestBuilder = requestBuilder.placeholder(configuration.getImageViewDefautRes()).error(configuration.getImageViewDefautRes());
                }
            }
        }

        // Duplicate guard: the tag holds the URI of the last started request and is cleared only
        // on failure or clear. A second call for the same URI on the same view after a success
        // therefore does not reload; it clears the tag and reports cancellation for string models,
        // which lets the following identical call load again. forceLoad skips this check.
        if (!forceLoad) {
            if (imageView != null && imageView.getTag(configuration.getImageViewTagId()) != null && imageView.getTag(configuration.getImageViewTagId()).equals(imageUri)) {
                imageView.setTag(configuration.getImageViewTagId(), null);
                if (listener != null && isStringModel) {
                    listener.onLoadingCancelled(imageUri, imageView);
                }
                return;
            }
        }

        if (imageView != null) {
            // The tag is written before the request starts, so the duplicate guard and the target
            // callbacks see it.
            imageView.setTag(configuration.getImageViewTagId(), imageUri);
        }
        if (proListener != null) {
            // The progress listener is registered under a GlideUrl built from the same URI string.
            // notifyProgress reports that URL back, and the target callbacks remove the entry when
            // an ImageLoadingListener is present.
            ProgressListenerRegistry.INSTANCE.setListener(new GlideUrl(imageUri), new ProgressListenerInvoker(proListener));
        }
        if (requestListener != null) {
            requestBuilder = requestBuilder.listener(new RequestListenerProxy(requestListener));
        }
        if (enableRound) {
            // The transform is applied after the caller's options and receives the view's scale
            // type, or FIT_CENTER when there is no view.
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new MultiRoundedCorners(mTopLeftRadius, mTopRightRadius,
                    mBottomRightRadius, mBottomLeftRadius, imageView != null ? imageView.getScaleType() : ImageView.ScaleType.FIT_CENTER)));
        }
        try {
            final GlideRequest finalRequestBuilder = requestBuilder;
            // Same main-thread rule as in loadImage; imageView and listener are final so the
            // posted Runnable can capture them.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                loadImageGlideInto(finalRequestBuilder, imageUri, imageView, listener);
            } else {
                final String finalImageUri = imageUri;
                ListUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        loadImageGlideInto(finalRequestBuilder, finalImageUri, imageView, listener);
                    }
                });
            }
        } catch (Exception e) {
            // Errors while starting the request are logged along with the URI and not rethrown.
            MDLog.printErrStackTrace(getClass().getName(), e);
            MDLog.i(getClass().getName(), "imgUrl:" + imageUri);
        }
    }

    /**
     * Routes the request to an ImageViewTarget when there is a view, or to a SimpleTarget
     * otherwise. In both branches the finishing callbacks remove the progress listener entry for
     * the URI only when an ImageLoadingListener was given.
     */
    private void loadImageGlideInto(GlideRequest requestBuilder, final String imageUri, final ImageView imageView, final ImageLoadingListener listener) {
        if (imageView != null) {
            requestBuilder.into(new ImageViewTarget(imageView) {

                @Override
                public void onDestroy() {
                    if (imageView != null) {
                        // On lifecycle destroy, the view's request is cleared through a manager
                        // obtained from the view itself.
                        Glide.with(imageView).clear(imageView);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Clear and failure reset the view tag so the duplicate guard in
                    // loadImageGlide does not block a retry for the same URI; a successful load
                    // leaves the tag set.
                    super.onLoadCleared(placeholder);
                    if (listener != null) {
                        listener.onLoadingCancelled(imageUri, imageView);
                        ProgressListenerRegistry.INSTANCE.setListener(new GlideUrl(imageUri), null);
                    }
                    if (imageView.getTag(configuration.getImageViewTagId()) != null) {
                        imageView.setTag(configuration.getImageViewTagId(), null);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (listener != null) {
                        listener.onLoadingFailed(imageUri, imageView, null);
                        ProgressListenerRegistry.INSTANCE.setListener(new GlideUrl(imageUri), null);
                    }
                    if (imageView.getTag(configuration.getImageViewTagId()) != null) {
                        imageView.setTag(configuration.getImageViewTagId(), null);
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    if (listener != null) {
                        listener.onLoadingStarted(imageUri, imageView);
                    }
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition request) {
                    super.onResourceReady(resource, request);
                    if (listener != null) {
                        // Bitmap resources are passed as they are and BitmapDrawable ones are
                        // unwrapped; other drawables, such as a GifDrawable, reach the listener
                        // with a null bitmap.
                        Bitmap bitmap = resource instanceof Bitmap ? (Bitmap) resource : null;
                        if (resource instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) resource).getBitmap();
                        }
                        listener.onLoadingComplete(imageUri, imageView, bitmap);
                        ProgressListenerRegistry.INSTANCE.setListener(new GlideUrl(imageUri), null);
                    }
                }

                @Override
                public void setResource(@Nullable Object o) {
                    // Handles both Bitmap and Drawable resources because the request's resource
                    // type is not fixed; anything else empties the view.
                    if (o instanceof Bitmap) {
                        imageView.setImageBitmap((Bitmap) o);
                    } else if (o instanceof Drawable) {
                        imageView.setImageDrawable((Drawable) o);
                    } else {
                        imageView.setImageDrawable(null);
                        imageView.setImageBitmap(null);
                    }
                }
            });
        } else {
            // Without a view, only BitmapDrawable results report completion to the listener.
            requestBuilder.into(new SimpleTarget() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    if (listener != null && imageUri != null) {
                        ProgressListenerRegistry.INSTANCE.setListener(new GlideUrl(imageUri), null);
                    }
                }

                @Override
                public void onDestroy() {
                    if (imageView != null) {
                        Glide.with(imageView).clear(imageView);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null && imageUri != null) {
                        listener.onLoadingFailed(imageUri, null, null);
                        ProgressListenerRegistry.INSTANCE.setListener(new GlideUrl(imageUri), null);
                    }
                }

                @Override
                public void onResourceReady(Object resource, Transition source) {
                    if (listener != null && imageUri != null && resource instanceof BitmapDrawable) {
                        listener.onLoadingComplete(imageUri, null, ((BitmapDrawable) resource).getBitmap());
                        ProgressListenerRegistry.INSTANCE.setListener(new GlideUrl(imageUri), null);
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    if (listener != null && imageUri != null) {
                        listener.onLoadingStarted(imageUri, null);
                    }
                }
            });
        }
    }

    @Override
    public void loadGifImage(Object res, final ImageView imageView, final int width, final int height, final RequestListener requestListener) {
        if (res == null) {
            return;
        }

        final Object url = res;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ListUtils.post(new Runnable() {
                @Override
                public void run() {
                    GlideRequest gifRequestBuilder = glideRequests.load(url)
                            .onlyRetrieveFromCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .listener(new RequestListenerProxy(requestListener));

                    if (imageView != null) {
                        imageView.setTag(configuration.getImageViewTagId(), url);
                    }

                    // Unlike loadImageGlide, one positive dimension is enough to override, and the
                    // other is passed as given: width 200 and height 0 call override(200, 0).
                    if (width > 0 || height > 0) {
                        gifRequestBuilder = gifRequestBuilder.override(width, height);
                    }

                    // Without a view, the empty SimpleTarget discards the resource, so the outcome
                    // is visible only through the RequestListenerProxy.
                    if (imageView != null) {
                        gifRequestBuilder.into(imageView);
                    } else {
                        gifRequestBuilder.into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition source) {

                            }
                        });
                    }
                }
            });
        } else {
            // 设置覆盖
            GlideRequest gifRequestBuilder = glideRequests.load(url)
                    .onlyRetrieveFromCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .listener(new RequestListenerProxy(requestListener));

            if (imageView != null) {
                imageView.setTag(configuration.getImageViewTagId(), url);
            }

            if (width > 0 || height > 0) {
                gifRequestBuilder = gifRequestBuilder.override(width, height);
            }

            if (imageView != null) {
                gifRequestBuilder.into(imageView);
            } else {
                gifRequestBuilder.into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition source) {

                    }
                });
            }
        }
    }

    @Override
    public Drawable loadGifSync(Object url) {
        if (url == null) {
            return null;
        }
        Drawable gifDrawable = null;
        GlideRequest gifRequestBuilder = glideRequests.as(GifDrawable.class);
        FutureTarget futureTarget = gifRequestBuilder
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        try {
            gifDrawable = (Drawable) futureTarget.get();
            glideRequests.clear(futureTarget);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return gifDrawable;
    }

    @Override
    public void cancelImageTask(View mImageView) {
        // Cancels the Glide request bound to the view, if any; loadImageGlide uses this for null
        // or empty models.
        glideRequests.clear(mImageView);
    }

    @Override
    public void setDiskCache(DiskCache db) {
        // Must be called before isCachedInDisk or getImageFile; initImageLoader does not set it.
        mDiskCache = db;
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap, using ARGB_8888 unless the
     * drawable reports itself opaque, in which case RGB_565 halves the bytes per pixel. A drawable
     * without an intrinsic size reports -1, createBitmap rejects that with
     * IllegalArgumentException, and a blank 1x1 ARGB_8888 bitmap is returned instead.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        try {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } catch (IllegalArgumentException e) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * Reports progress only for GlideUrl keys, passing the URL string, a null view and the two
     * counts; other key types are ignored. The Unit result is returned as null, and a null
     * listener with a GlideUrl key throws NullPointerException.
     */
    public static Unit notifyProgress(ImageLoadingProgressListener listener,
                                      Key key, Integer current, Integer total) {
        if (key instanceof GlideUrl) {
            listener.onProgressUpdate(((GlideUrl) key).toStringUrl(), null, current, total);
        }
        return null;
    }
}
