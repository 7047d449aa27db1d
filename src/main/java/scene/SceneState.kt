package scene

/** The scene (page) the app shows now, as reported by its pages. */
object SceneState {
    @JvmField
    @Volatile
    var scene: String = ""
}
