package app.push2

/** Push server environment of the iOS push API's setServerType. */
enum class ServerType(val code: Int) {
    PRODUCTION(0),
    SANDBOX(1);
}
