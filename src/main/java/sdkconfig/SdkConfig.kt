package sdkconfig

/** What is injected with the enhance JS SDK: the default injects the SDK's script tag. */
enum class SdkConfig {
    DEFAULT
}
