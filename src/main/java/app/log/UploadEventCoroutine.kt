package app.log

import kotlinx.coroutines.CoroutineScope

// 在协程中把日志事件交给上传回调
fun uploadEventCoroutine(
    uploader: UploadEvent,
    event: LogEvent,
): suspend CoroutineScope.() -> Unit = {
    uploader.setupCallback.onUploadEvent(uploader, event)
}
