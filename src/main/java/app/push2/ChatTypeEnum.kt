package app.push2

/** Push channel vendor. Sent over the Pigeon channels as [code]. */
enum class ChatTypeEnum(val code: Int) {
    XIAOMI(0),
    HUAWEI(1),
    OPPO(2),
    VIVO(3),
    MEIZU(4),
    HONOR(5);
}
