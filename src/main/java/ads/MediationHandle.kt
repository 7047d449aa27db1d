package ads

/** The mediation manager of a loaded ad. */
interface MediationHandle {
    fun destroy()
}
