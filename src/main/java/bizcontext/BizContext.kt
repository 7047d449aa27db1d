package bizcontext

/** State of one pay business flow: whether its activity was created and whether it has finished. */
class BizContext(@JvmField val bizId: String?) {
    @JvmField
    var activityCreated = false

    @JvmField
    var finished = false
}
