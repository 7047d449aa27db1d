/*
 * Immutable outcome of a login attempt. It holds a success flag plus a nullable source, result
 * code, description, token, access code and raw result map. toString labels it SDKLoginResult.
 */
package app.channel

data class LoginResult(
    val success: Boolean,
    val source: ChatTypeV2?,
    val resultCode: String?,
    val desc: String?,
    val token: String?,
    val accessCode: String?,
    val resultDict: Map<String, Any>?,
) {
    override fun toString(): String {
        return "SDKLoginResult(success=$success, source=$source, resultCode=$resultCode, desc=$desc, token=$token, accessCode=$accessCode, resultDict=$resultDict)"
    }
}
