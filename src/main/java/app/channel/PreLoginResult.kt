/*
 * Immutable outcome of a pre-login (number fetch) attempt. It holds a success flag plus a nullable
 * source, result code, description and security phone. toString labels it SDKPreLoginResult.
 */
package app.channel

data class PreLoginResult(
    val success: Boolean,
    val source: ChatTypeV2?,
    val resultCode: String?,
    val desc: String?,
    val securityPhone: String?
) {

    override fun toString(): String {
        return "SDKPreLoginResult(success=$success, source=$source, resultCode=$resultCode, desc=$desc, securityPhone=$securityPhone)"
    }
}
