package payment

/** Told when a payment's loading indicator should go away. */
interface LoadingCallback {
    fun dismissLoading2()
}
