/*
 * Holds image loader settings, made only through the nested Builder. build() first fills defaults
 * into the builder for the picture suffix, cache directory handler, id translater and URL checker,
 * then copies the builder's fields into a new configuration. Context, cache directory, fetcher and
 * the int settings are copied without defaults, so unset ints read as 0 and unset references as
 * null.
 */
package com.talvetra.framework.imageloader;

import android.content.Context;
import android.text.TextUtils;

import com.talvetra.framework.imageloader.extern.ICacheDirHandler;
import com.talvetra.framework.imageloader.extern.IImageIdTranslater;
import com.talvetra.framework.imageloader.extern.IUrlChecker;

import imagetype.ImageTypeProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Fields are package-private, so code in this package can read them directly as well as through
 * the getters.
 */
public class ImageLoaderConfiguration {
    Context context;
    File cacheDir;
    // 最大硬盘缓存容量
    int maxDiskCacheSize;

    // 默认显示的图片
    int imageViewDefautRes; // 默认的display
    int imageViewDefautRoundRes;
    int imageViewTagId;
    int appVersion; // 客户端版本号
    int imageTypeDrawable;
    /**
     * Never empty after build(), because an empty or null value becomes ".jpg_".
     */
    String pictureSufix; // 默认的是.jpg_
    /**
     * Never null after build(); the default handler lists no directories.
     */
    ICacheDirHandler cacheDirHandler; // 需要存储的图片缓存的各个目录
    /**
     * Never null after build(); the default maps every URL to no file and an empty URL string.
     */
    IImageIdTranslater imageIdTranslater; // urlcache 的id生成方法
    //URL request whether with Session
    IUrlChecker urlChecker;
    /**
     * No default is supplied, so this stays null unless the builder was given a fetcher.
     */
    HttpStreamFetcher httpStreamFetcher;
    //image type provider
    ImageTypeProvider imageTypeProvider;

    /**
     * 是否是新内存缓存策略，默认false使用旧策略
     */
    private boolean useNewStrategy;

    public int getAppVersion() {
        return this.appVersion;
    }

    public File getCacheDir() {
        return this.cacheDir;
    }

    public ICacheDirHandler getCacheDirHandler() {
        return this.cacheDirHandler;
    }

    public Context getContext() {
        return this.context;
    }

    public HttpStreamFetcher getHttpStreamFetcher() {
        return this.httpStreamFetcher;
    }

    public IImageIdTranslater getImageIdTranslater() {
        return this.imageIdTranslater;
    }

    public int getImageTypeDrawable() {
        return this.imageTypeDrawable;
    }

    public ImageTypeProvider getImageTypeProvider() {
        return null;
    }

    public int getImageViewDefautRes() {
        return this.imageViewDefautRes;
    }

    public int getImageViewDefautRoundRes() {
        return this.imageViewDefautRoundRes;
    }

    public int getImageViewTagId() {
        return this.imageViewTagId;
    }

    public int getMaxDiskCacheSize() {
        return this.maxDiskCacheSize;
    }

    public String getPictureSufix() {
        return this.pictureSufix;
    }

    public IUrlChecker getUrlChecker() {
        return this.urlChecker;
    }

    /**
     * False unless the builder's useNewStrategy(true) was called.
     */
    public boolean isUseNewStrategy() {
        return useNewStrategy;
    }

    /**
     * Private, so build() is the only caller, and the defaults are always applied before this
     * copy. Later setter calls on the builder do not change an already built configuration.
     */
    private ImageLoaderConfiguration(Builder builder) {
        this.context = builder.context;
        this.maxDiskCacheSize = builder.maxDiskCacheSize;
        this.appVersion = builder.appVersion;
        this.imageViewTagId = builder.imageViewTagId;
        this.imageViewDefautRes = builder.imageViewDefautRes;
        this.imageViewDefautRoundRes = builder.imageViewDefautRoundRes;
        this.imageTypeDrawable = builder.imageTypeDrawable;
        this.pictureSufix = builder.pictureSufix;
        this.cacheDir = builder.cacheDir;
        this.imageIdTranslater = builder.imageIdTranslater;
        this.cacheDirHandler = builder.cacheDirHandler;
        this.urlChecker = builder.urlChecker;
        this.httpStreamFetcher = builder.httpStreamFetcher;
        this.useNewStrategy = builder.useNewStrategy;
    }

    /**
     * Each setter stores its argument and returns this, so calls can be chained before build().
     * Setters do no validation; null or negative values are kept as given.
     */
    public static class Builder {
        Context context;
        File cacheDir;
        private boolean useNewStrategy = false;
        /** Maximum disk cache size. */
        int maxDiskCacheSize;
        boolean resetViewBeforeLoading;
        // 默认显示的图片
        int imageViewDefautRes;
        int imageViewDefautRoundRes;
        int imageTypeDrawable;
        int imageViewTagId;
        int appVersion;
        // 默认的是.jpg_
        String pictureSufix;
        // 需要存储的图片缓存的各个目录
        ICacheDirHandler cacheDirHandler;
        // urlcache 的id生成方法
        IImageIdTranslater imageIdTranslater;
        //URL request whether with Session
        IUrlChecker urlChecker;
        // 默认的请求处理方式
        HttpStreamFetcher httpStreamFetcher;
        // 自定义的Provider
        ImageTypeProvider imageTypeProvider;

        /**
         * Replaces only fields that are still empty, so values the caller set are kept.
         * TextUtils.isEmpty treats both null and "" as empty, so pictureSufix("") ends up as
         * ".jpg_".
         */
        private void initEmptyFieldsWithDefaultValues() {
            if (TextUtils.isEmpty(pictureSufix)) {
                pictureSufix = ".jpg_";
            }
            if (cacheDirHandler == null) {
                // Returns a new empty list on each call, so callers may add to it without
                // affecting later calls.
                cacheDirHandler = new ICacheDirHandler() {
                    @Override
                    public ArrayList<File> listCacheDirs() {
                        return new ArrayList();
                    }
                };
            }
            if (imageIdTranslater == null) {
                imageIdTranslater = new IImageIdTranslater() {
                    @Override
                    public File generateDiskFile(String url, int imageDimensionType) {
                        return null;
                    }

                    @Override
                    public String generateImageUrl(String url, int imageDimensionType) {
                        return "";
                    }
                };
            }
            if (urlChecker == null) {
                // The default checker answers false for every URL and dimension type.
                urlChecker = new IUrlChecker() {
                    @Override
                    public boolean needSession(String url, int imageDimensionType) {
                        return false;
                    }
                };
            }
        }

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * The defaults are written into the builder itself. A second build() finds those fields
         * filled and reuses the same default objects.
         */
        public ImageLoaderConfiguration build() {
            initEmptyFieldsWithDefaultValues();
            return new ImageLoaderConfiguration(this);
        }

        public Builder cacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder cacheDirHandler(ICacheDirHandler cacheDirHandler) {
            this.cacheDirHandler = cacheDirHandler;
            return this;
        }

        /**
         * Passing null here brings back the default checker at build().
         */
        public Builder checkSession(IUrlChecker urlChecker) {
            this.urlChecker = urlChecker;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder httpStreamFetcher(HttpStreamFetcher httpStreamFetcher) {
            this.httpStreamFetcher = httpStreamFetcher;
            return this;
        }

        public Builder imageIdTranslater(IImageIdTranslater imageIdTranslater) {
            this.imageIdTranslater = imageIdTranslater;
            return this;
        }

        public Builder imageTypeDrawable(int imageTypeDrawable) {
            this.imageTypeDrawable = imageTypeDrawable;
            return this;
        }

        public Builder imageTypeProvider(ImageTypeProvider imageTypeProvider) {
            return this;
        }

        public Builder imageViewDefautRes(int imageViewDefautRes) {
            this.imageViewDefautRes = imageViewDefautRes;
            return this;
        }

        public Builder imageViewDefautRoundRes(int imageViewDefautRoundRes) {
            this.imageViewDefautRoundRes = imageViewDefautRoundRes;
            return this;
        }

        public Builder imageViewTagId(int imageViewTagId) {
            this.imageViewTagId = imageViewTagId;
            return this;
        }

        /**
         * Stored as given with no range check, so zero or negative sizes pass through unchanged.
         */
        public Builder maxDiskCacheSize(int maxDiskCacheSize) {
            this.maxDiskCacheSize = maxDiskCacheSize;
            return this;
        }

        public Builder pictureSufix(String pictureSufix) {
            this.pictureSufix = pictureSufix;
            return this;
        }

        public Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {
            this.resetViewBeforeLoading = resetViewBeforeLoading;
            return this;
        }

        /**
         * Sets the flag returned by isUseNewStrategy(); it defaults to false.
         */
        public Builder useNewStrategy(boolean newStrategy) {
            useNewStrategy = newStrategy;
            return this;
        }
    }

}
