/*
 * Carries one message's fields, all nullable, and prints them under the label SDKMoMessage.
 */
package app.push2

data class MoMessage2(
	val id: String?,
	val toPkg: String?,
	val time: Long?,
	val type: Long?,
	val text: String?
) {
	override fun toString(): String {
		return "SDKMoMessage(id=" + id + ", toPkg=" + toPkg + ", time=" + time + ", type=" + type + ", text=" + text + ")"
	}
}
