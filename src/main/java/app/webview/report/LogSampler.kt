/*
 * Holds three shared samplers, each of which reads an integer percentage from the config store
 * under its own key and makes a random draw to decide whether a log is kept. ObserverHub
 * initialization is ensured on every call, before the config is read.
 */
package app.webview.report

import app.flow.ConfigManager
import observers.ObserverHub
import values.ValueUtils as AppInstallChecker

/**
 * As a () -> Boolean, a sampler can be handed straight to lazy, which runs it once and caches the
 * Boolean.
 */
abstract class LogSampler : () -> Boolean {

    companion object {
        /**
         * Samples by the "mkAndroid302LogPercentage" config value.
         */
        val mkAndroid302Sampler = object : LogSampler() {
            override fun invoke(): Boolean {
                ObserverHub.instance.ensureInitialized()
                val percentage = AppInstallChecker.toInt(
                    0,
                    ConfigManager.config
                        .configStore()
                        .getInt("mkAndroid302LogPercentage", 0)
                )

                // The draw is uniform over 0 to 100 inclusive, which is 101 values, so a
                // percentage p passes (p+1)/101 of calls. For example, 10 gives 11/101, about
                // 10.9%. A value of 100 or more always passes, and 0 or a negative value never
                // does because of the first check.
                return percentage > 0 && (0..100).random() <= percentage
            }
        }

        /**
         * Samples by the "cleanwebviewLoadThirdUrlLogPercentage" config value.
         */
        val jalvaLorViewSampler = object : LogSampler() {
            override fun invoke(): Boolean {
                ObserverHub.instance.ensureInitialized()
                val percentage = AppInstallChecker.toInt(
                    0,
                    ConfigManager.config
                        .configStore()
                        .getInt("cleanwebviewLoadThirdUrlLogPercentage", 0)
                )

                // Same rule as above: 0 turns this sampler off and 100 turns it fully on.
                return percentage > 0 && (0..100).random() <= percentage
            }
        }

        /**
         * Samples by the "mkLoadThirdUrlLogPercentage" config value.
         */
        val mkLoadThirdUrlSampler = object : LogSampler() {
            override fun invoke(): Boolean {
                ObserverHub.instance.ensureInitialized()
                val percentage = AppInstallChecker.toInt(
                    0,
                    ConfigManager.config
                        .configStore()
                        .getInt("mkLoadThirdUrlLogPercentage", 0)
                )

                // Same rule: only this key's value sets the rate.
                return percentage > 0 && (0..100).random() <= percentage
            }
        }
    }
}
