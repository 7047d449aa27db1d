/*
 * Carries one notification's display, sound, timing and channel settings, all nullable, plus an
 * untyped data map. Equality and hashing are the data-class ones, so they include the data map's
 * contents.
 */
package app.push2

data class MoNotify2(
	val id: String?,
	val toPkg: String?,
	val type: String?,
	val title: String?,
	val desc: String?,
	val action: String?,
	val actionType: Long?,
	val icon: String?,
	val sound: Long?,
	val soundType: String?,
	val backgroundShow: Long?,
	val vibrate: Long?,
	val light: Long?,
	val time: Long?,
	val showTime: Long?,
	val showExpire: Long?,
	val popNotify: Boolean?,
	val autoCancel: Boolean?,
	val channelId: String?,
	val logType: Long?,
	val multi: Long?,
	val data: Map<*, *>?
) {
	/**
	 * The string is labelled SDKMoNotify instead of the class name, and the data map is rendered
	 * with its own toString.
	 */
	override fun toString(): String {
		return "SDKMoNotify(id=" + id + ", toPkg=" + toPkg + ", type=" + type + ", title=" + title + ", desc=" + desc + ", action=" + action + ", actionType=" + actionType + ", icon=" + icon + ", sound=" + sound + ", soundType=" + soundType + ", backgroundShow=" + backgroundShow + ", vibrate=" + vibrate + ", light=" + light + ", time=" + time + ", showTime=" + showTime + ", showExpire=" + showExpire + ", popNotify=" + popNotify + ", autoCancel=" + autoCancel + ", channelId=" + channelId + ", logType=" + logType + ", multi=" + multi + ", data=" + data + ")"
	}
}
