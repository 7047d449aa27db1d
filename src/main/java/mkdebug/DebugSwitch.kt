package mkdebug

/** The MK core's debug mode switch. */
class DebugSwitch private constructor() {
    @Volatile var enabled = false

    companion object {
        private val instance = DebugSwitch()
        @JvmStatic fun getInstance() = instance
    }
}
