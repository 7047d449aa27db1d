/*
 * Declares how the welcome screen is started: callers fill a Param with an optional mode and an
 * optional skip-launch-check flag, then pass it with a context to startWelcome. The same keys and
 * mode values are declared twice with identical values, as interface constants and on a Companion
 * singleton reached through COMPANION, so code may read either.
 */
package com.talvetra.android.router.momo.util;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WelcomeRouter {
    @NotNull
    String KEY_MODEL = "model";
    @NotNull
    String KEY_SKIP_LAUNCH_CHECK = "KEY_SKIP_LAUNCH_CHECK";
    int MODEL_LOG = 1;
    int MODEL_LOGIN = 0;

    /**
     * 使用单例方式
     */
    public static final class Companion {
        @NotNull
        public static final String KEY_MODEL = "model";
        public static final int MODEL_LOG = 1;
        public static final int MODEL_LOGIN = 0;
        @NotNull
        public static final String KEY_SKIP_LAUNCH_CHECK = "KEY_SKIP_LAUNCH_CHECK";

        /**
         * Created once when the class loads; the private constructor below keeps this the sole
         * instance.
         */
        static final Companion INSTANCE = new Companion();

        private Companion(){}
    }

    /**
     * 跳转的参数
     */
    public static final class Param {
        /**
         * 模式，登录 OR 日志,WelcomeRouter.MODEL_[LOGIN|LOG];
         * */
        @Nullable
        private Integer mode = null;

        /*
         * 是否跳过启动检查
         * */
        @Nullable
        private Boolean skipLaunchCheck = null;

        /**
         * Returns null until setMode is called, so callers must handle the unset case before
         * unboxing to int or they get a NullPointerException.
         */
        @Nullable
        public final Integer getMode() {
            return this.mode;
        }

        @Nullable
        public final Boolean getSkipLaunchCheck() {
            // Null means the flag was never set, which is distinct from an explicit false.
            return this.skipLaunchCheck;
        }

        public final void setMode(@Nullable Integer mode) {
            this.mode = mode;
        }

        public final void setSkipLaunchCheck(@Nullable Boolean skipLaunchCheck) {
            this.skipLaunchCheck = skipLaunchCheck;
        }

    }


    /**
     * Interface fields are implicitly public static final, so this exposes the Companion singleton
     * to Java callers.
     */
    Companion COMPANION = Companion.INSTANCE;


    void startWelcome(@NotNull Context activity,@NotNull Param param);
}
