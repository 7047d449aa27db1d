// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide;

import com.bumptech.glide.load.Transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.DataCacheWriter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

/**
 * Builds one load: the model (an http(s) address, GlideUrl, file path, File, Uri text, resource id,
 * byte[] or Bitmap), the options, then the target. Sources are fetched on a worker thread, kept in
 * the disk cache and decoded with BitmapFactory.
 */
public class RequestBuilder<T> {
    final Glide glide;
    final RequestManager manager;
    final Class<T> resourceClass;
    final RequestOptions options = new RequestOptions();
    Object model;
    RequestListener<T> requestListener;
    TransitionOptions<?, ? super T> transitionOptions;

    public RequestBuilder(Glide glide, RequestManager manager, Class<T> resourceClass) {
        this.glide = glide;
        this.manager = manager;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> transform(Transformation<Bitmap> transformation) {
        options.transformation = transformation;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions requestOptions) {
        options.merge(requestOptions);
        return this;
    }

    public RequestBuilder<T> onlyRetrieveFromCache(boolean flag) {
        options.onlyRetrieveFromCache = flag;
        return this;
    }

    public RequestBuilder<T> dontAnimate() {
        transitionOptions = null;
        return this;
    }

    public RequestBuilder<T> transition(TransitionOptions<?, ? super T> transitionOptions) {
        this.transitionOptions = transitionOptions;
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        options.overrideWidth = width;
        options.overrideHeight = height;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        options.placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        options.errorId = resourceId;
        return this;
    }

    public RequestBuilder<T> signature(Key signature) {
        options.signature = signature;
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        options.diskCacheStrategy = strategy;
        return this;
    }

    public RequestBuilder<T> format(com.bumptech.glide.load.DecodeFormat format) {
        options.format = format;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.requestListener = listener;
        return this;
    }

    public <Y extends Target<T>> Y into(Y target) {
        manager.track(new RequestManager.Request(this, target));
        return target;
    }

    public Target<T> into(ImageView view) {
        return into(new ImageViewTarget<T>(view) {
            @Override
            protected void setResource(T resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        });
    }

    public FutureTarget<T> submit(int width, int height) {
        override(width, height);
        Future<T> future = new Future<>();
        glide.executor.execute(() -> {
            try {
                T result = loadNow();
                if (requestListener != null) {
                    requestListener.onResourceReady(result, model, future, DataSource.REMOTE, true);
                }
                future.complete(result);
            } catch (Exception e) {
                GlideException failure = e instanceof GlideException ? (GlideException) e : new GlideException("Load failed", e);
                if (requestListener != null) {
                    requestListener.onLoadFailed(failure, model, future, true);
                }
                future.completeExceptionally(failure);
            }
        });
        return future;
    }

    public FutureTarget<T> into(int width, int height) {
        return submit(width, height);
    }

    public FutureTarget<File> downloadOnly(int width, int height) {
        RequestBuilder<File> file = manager.asFile().load(model);
        file.options.merge(options);
        return file.submit(width, height);
    }

    public FutureTarget<T> preload() {
        return submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : glide.context.getDrawable(resourceId);
    }

    void deliver(Target<T> target, T resource, Exception error) {
        if (resource != null) {
            if (requestListener == null || !requestListener.onResourceReady(resource, model, target, DataSource.REMOTE, true)) {
                target.onResourceReady(resource, null);
            }
        } else {
            GlideException e = error instanceof GlideException ? (GlideException) error : new GlideException("Load failed", error);
            if (requestListener == null || !requestListener.onLoadFailed(e, model, target, true)) {
                target.onLoadFailed(drawable(options.errorId));
            }
        }
    }

    /** Key of the source data: the address, path or id, with the signature. */
    private Key sourceKey() {
        String base = model instanceof GlideUrl ? ((GlideUrl) model).getCacheKey() : String.valueOf(model);
        Key signature = options.signature;
        return digest -> {
            digest.update(base.getBytes(Key.CHARSET));
            if (signature != null) {
                signature.updateDiskCacheKey(digest);
            }
        };
    }

    private String resultKey(Key sourceKey) {
        return com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.safeKey(digest -> {
            sourceKey.updateDiskCacheKey(digest);
            digest.update((resourceClass.getName() + options.overrideWidth + "x" + options.overrideHeight).getBytes(Key.CHARSET));
            if (options.transformation != null) {
                options.transformation.updateDiskCacheKey(digest);
            }
        });
    }

    /** Fetches (or reads from the caches) and decodes the model; runs on the calling thread. */
    @SuppressWarnings("unchecked")
    T loadNow() throws Exception {
        if (model == null) {
            throw new GlideException("Received null model");
        }
        Key sourceKey = sourceKey();
        String resultKey = resultKey(sourceKey);
        Object cached = glide.memoryCache.get(resultKey);
        if (cached != null && resourceClass != File.class) {
            return (T) cached;
        }
        boolean cacheOnly = Boolean.TRUE.equals(options.onlyRetrieveFromCache);
        File file = glide.diskCache.get(sourceKey);
        byte[] data;
        if (file != null) {
            data = Files.readAllBytes(file.toPath());
        } else if (cacheOnly) {
            throw new GlideException("Failed to load resource from cache only: " + model);
        } else {
            data = fetch();
            byte[] fetched = data;
            if (options.diskCacheStrategy != DiskCacheStrategy.NONE && fetched != null) {
                glide.diskCache.put(sourceKey, new DataCacheWriter<byte[]>((bytes, out, opts) -> write(out, bytes), fetched, new Options()));
                file = glide.diskCache.get(sourceKey);
            }
        }
        if (resourceClass == File.class) {
            if (file == null) {
                throw new GlideException("No cache file for " + model);
            }
            return (T) file;
        }
        Bitmap bitmap = model instanceof Bitmap ? (Bitmap) model : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new GlideException("Failed to decode " + model);
        }
        // An override is used only when both sides are valid; otherwise the decoded size stays.
        boolean override = options.overrideWidth > 0 && options.overrideHeight > 0;
        int width = override ? options.overrideWidth : bitmap.getWidth();
        int height = override ? options.overrideHeight : bitmap.getHeight();
        if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (options.transformation != null) {
            bitmap = (Bitmap) options.transformation.transform(bitmap, width, height);
        }
        Object result;
        if (resourceClass.isAssignableFrom(Bitmap.class)) {
            result = bitmap;
        } else if (resourceClass == GifDrawable.class) {
            result = new GifDrawable(bitmap);
        } else if (resourceClass.isAssignableFrom(BitmapDrawable.class)) {
            result = new BitmapDrawable(glide.context.getResources(), bitmap);
        } else {
            throw new GlideException("Cannot transcode to " + resourceClass.getName());
        }
        glide.memoryCache.put(resultKey, result);
        return (T) result;
    }

    private byte[] fetch() throws Exception {
        if (model instanceof byte[]) {
            return (byte[]) model;
        }
        if (model instanceof Bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) model).compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
        if (model instanceof Integer) {
            try (InputStream in = glide.context.getResources().openRawResource((Integer) model)) {
                return in.readAllBytes();
            }
        }
        if (model instanceof File) {
            return Files.readAllBytes(((File) model).toPath());
        }
        String address = model instanceof GlideUrl ? ((GlideUrl) model).toStringUrl() : String.valueOf(model);
        if (address.startsWith("http://") || address.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(2500);
            connection.setReadTimeout(2500);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new GlideException("Http request failed, status code: " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    return in.readAllBytes();
                }
            } finally {
                connection.disconnect();
            }
        }
        if (address.startsWith("content://") || address.startsWith("android.resource://")) {
            try (InputStream in = glide.context.getContentResolver().openInputStream(android.net.Uri.parse(address))) {
                return in.readAllBytes();
            }
        }
        String path = address.startsWith("file://") ? android.net.Uri.parse(address).getPath() : address;
        try (InputStream in = new FileInputStream(path)) {
            return in.readAllBytes();
        }
    }

    private static boolean write(File out, byte[] data) {
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The result of submit(): get() waits for the worker thread. */
    static final class Future<R> extends CompletableFuture<R> implements FutureTarget<R> {
        @Override
        public void onLoadStarted(Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
        }

        @Override
        public void onResourceReady(R resource, Transition<? super R> transition) {
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
