package app.flow

/** Work that a config manager runs when its flow starts. */
fun interface ConfigAction {
    suspend fun execute()
}
