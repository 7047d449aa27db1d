package startup

import module.Module

object ModuleStarter {
    @JvmStatic
    fun start(module: Module) = module.start()
}
