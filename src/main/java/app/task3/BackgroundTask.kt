/*
 * A single Runnable carries out many unrelated small jobs, picked by the integer taskType fixed at
 * construction. run() casts payload to the class that branch expects, so each taskType must be
 * paired with a payload of that class or the cast throws ClassCastException. Most branches are
 * short calls such as clearing ad listeners, hiding a view or finishing an activity. A few do real
 * work: building face-verification result tokens, draining a report queue in an endless loop,
 * processing stored HPROF records, and flushing buffered logs as a gzip POST whose result goes to
 * a main-thread handler shared in the companion object. flushLogs() can reschedule itself by
 * creating a new flush-type BackgroundTask on a fixed-rate executor.
 */
package app.task3

import reporting.ErrorReporter
import widget.ValueUtils
import countdown.PushApiChannels
import landing.MessageType
import app.worker3.PushTask
import app.worker3.RewardAdWrapper
import app.task.GotoData
import app.task.FeedAdBridge
import app.task.FeedAdPresenter
import app.task.InterstitialHolder
import app.task.KsFullVideoLoader
import app.task.KsRewardVideoLoader
import app.task.NativeAdBridge
import app.task.TaskArg
import app.task2.GameDownloadTask
import app.tracking.EventConfigManager
import app.tracking.ListCallback
import ads.bridge.FileStore
import render.CallbackTarget
import download.dialog.DownloadDeleteClickListener
import faceverify.FaceVerifyHelper
import faceverify.PushNotifyMessage
import faceverify.VerifyCallback
import fep.report.ReportQueue
import fep.report.ReportManager
import identifier.TaskResultHandler
import leak.LeakProcessor
import verify.ValidateParams
import logging.EnumLookupHelperD
import app.push.jobs.EnumLookupHelper
import radar.AppContextHolder
import core.LogRecord
import core.TaskExecutors
import app.radar.perf.PerfSampler
import app.resource.CallbackAdapter
import sampling.SamplingIds
import app.leak.ActivityRefWatcher
import app.lifecycle.watch.ActivityLifecycleDispatcher
import lifecycle.BatchDispatchTask
import app.lifecycle.watch.MetadataReader
import app.ids.AppUtils
import app.resource.LazyValue2
import app.log.ErrorLogger
import app.io2.GeoBridgeWebView
import app.io2.Base64Util
import fdt.FdtManager
import face.FaceSdkConfig
import oss.OssUploader
import retry.LeakHolder
import retry.RetryCallback
import retry.RetryRepository
import scheduler.TaskDispatcher
import loader.LoaderResult
import scheduler.ThreadPools
import startup.InitParams
import upload.UploadResponse
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.H5PayActivity
import com.alipay.zoloz.toyger.SgomInfoManager
import com.lorradex.ash.l
import com.downloader.core.Downloader
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity
import com.dtf.face.config.OSSConfig
import com.dtf.face.config.ProtocolContent
import com.dtf.face.log.RecordService
import com.dtf.face.network.model.BisBehavCommon
import com.dtf.face.network.model.BisBehavLog
import com.dtf.face.network.model.BisBehavTask
import com.dtf.face.network.model.BisBehavToken
import com.dtf.face.network.model.BisClientInfo
import com.dtf.face.network.model.Blob
import com.dtf.face.network.model.BlobElem
import com.dtf.face.network.model.FaceInfo
import com.dtf.face.network.model.Meta
import com.dtf.face.network.model.RuntimeInfo
import com.dtf.face.network.model.ValidateContent
import com.dtf.face.network.model.ValidateData
import com.dtf.toyger.base.HandlerThreadPool
import com.dtf.wish.widget.VoiceView
import com.ss.android.melrevan.R
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

/**
 * payload and taskType are read-only after construction. Any taskType not matched by a named
 * constant, including values above 0x1C, falls to the else branch, which casts payload to
 * GameDownloadTask.
 */
class BackgroundTask(
        /**
         * 任务的执行目标
         */
        @JvmField val payload: Any?,
        /**
         * 定义任务的类型
         */
        @JvmField val taskType: Int) : Runnable {

    /**
     * Only some branches catch their own exceptions; anything thrown elsewhere propagates to the
     * thread or executor running this task.
     */
    override fun run() {
        when (taskType) {

            TYPE_MMTP_FLUSH -> {
                EnumLookupHelperD.getInstance()
                EnumLookupHelperD.debug("task[${this.javaClass.name}] / thread[${Thread.currentThread().name}] : run")
                val msg = LoaderResult()
                // flushLogs() may block on payload.lock, and anything it throws is stored in
                // msg.error rather than rethrown, so the handler always gets exactly one result
                // message per flush run.
                try {
                    msg.success = flushLogs()
                } catch (t: Throwable) {
                    msg.error = t
                }

                // Storing this task in the result lets the main-thread handler see which task, and
                // so which payload, produced the outcome.
                msg.task = this

                val message = Message.obtain()
                message.what = 1
                message.obj = msg
                // Double-checked lazy creation: the outer check skips locking once the handler
                // exists, and the inner check under the TaskDispatcher class lock stops two racing
                // threads from each creating a handler.
                if (uiHandler == null) {
                    synchronized(TaskDispatcher::class.java) {
                        if (uiHandler == null) {
                            // The handler is bound to the main looper, so the result is processed
                            // on the UI thread, not on the pool thread running this task.
                            uiHandler = TaskResultHandler(Looper.getMainLooper(), 3)
                        }
                    }
                }
                // uiHandler is non-null here because the block above assigned it if it was still
                // null.
                uiHandler!!.sendMessage(message)
            }

            TYPE_CALLBACK -> {
                try {
                    // Only Exception is caught here, so an Error thrown by dispatch still escapes
                    // run().
                    CallbackTarget.dispatch(payload as CallbackTarget)
                } catch (t: Exception) {
                    Strings.ByteStringDecoder.handleError(t)
                }
            }

            TYPE_UPDATE_PROGRESS -> {
                val downloadListener: DownloadDeleteClickListener = payload as DownloadDeleteClickListener
                // The downloader is obtained for the listener's activity and resumes the entry
                // whose id comes from the listener's info.
                Downloader.getInstance(downloadListener.activity).resume(downloadListener.info.getId())
            }

            TYPE_UPLOAD_OSS_CONTENT -> {
                val uploadOSSContent: MetadataReader = payload as MetadataReader
                // With no OSS content nothing is uploaded; only event code 2 is recorded.
                if (uploadOSSContent.ossContent == null) {
                    RecordService.getInstance().recordEvent(2, "VerifyTask", "errMsg", "uploadOSSContentNull")
                } else {
                    // The uploader is one shared instance, so the order matters: reset() first,
                    // then every add(), then start() last; frames added after start() belong to no
                    // call of this branch.
                    OssUploader.instance.reset()
                    val faceRawDatas = uploadOSSContent.ossContent!!.faceFrames
                    // Face frames are queued only when the list is non-null and non-empty; extra
                    // frames below are queued only when uploadExtra is also true.
                    if (faceRawDatas != null && faceRawDatas.size > 0) {
                        val frameIterator = uploadOSSContent.ossContent!!.faceFrames!!.iterator()
                        while (frameIterator.hasNext()) {
                            val data = frameIterator.next()
                            OssUploader.instance.add(data)
                        }
                    }

                    if (uploadOSSContent.ossContent!!.uploadExtra) {
                        val extraFrames = uploadOSSContent.ossContent!!.extraFrames
                        if (extraFrames != null && extraFrames.size > 0) {
                            val extraIterator = uploadOSSContent.ossContent!!.extraFrames!!.iterator()
                            while (extraIterator.hasNext()) {
                                val data = extraIterator.next()
                                OssUploader.instance.add(data)
                            }
                        }
                    }

                    // Upload begins with a GeoBridgeWebView built from the same reader, so it has
                    // access to the content that was just queued.
                    OssUploader.instance.start(GeoBridgeWebView(uploadOSSContent))
                }
            }

            TYPE_LOAD_EVENTS_SUCCESSED -> {
                try {
                    // The payload chain must be a PushTask whose argument is a ListCallback and
                    // whose subject is an EventConfigManager; a mismatch throws and is reported
                    // instead of crashing.
                    val rm: PushTask = payload as PushTask
                    val watch: ListCallback = rm.argument as ListCallback
                    // The cast to List<Nothing> is unchecked, so element types are not verified
                    // here; a wrong element type shows up only where the callback reads the list.
                    val events = (rm.subject as EventConfigManager).payload as List<Nothing>
                    watch.onEventsLoaded(events)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }

            TYPE_HIDE_LOADING -> {
                val dropRate = payload as ValueUtils
                dropRate.visibility = View.GONE
            }

            // Builds the verification result token in one of two shapes. The OSS form is chosen
            // only when an OSS config exists and its useOSSAsPossible flag is set; otherwise the
            // raw content is re-encoded. payload must be a map holding a ValidateParams under
            // validateParams.
            TYPE_UPLOAD_OSS -> {
                val ossConfig: OSSConfig? = FaceSdkConfig.getInstance().ossConfig
                val useOss = ossConfig != null && ossConfig.useOSSAsPossible
                val data = payload as HashMap<String, Any?>
                if (useOss) {  //优先使用oss上传
                    val contentVoiceFrame = data["validateParams"] as ValidateParams
                    val content = contentVoiceFrame.content
                    val voiceFileIds = contentVoiceFrame.voiceFileIds  //声音识别上传的标识ID
                    val screenFileIds = contentVoiceFrame.screenFileIds //录屏验证上传的标识ID

                    // Meta marks the content as serialized and carries a score map whose only
                    // entry here is the frame quality.
                    val meta = Meta()
                    meta.serialize = 1
                    meta.type = "zface"

                    val map = HashMap<String, Any?>()
                    meta.score = map
                    map.put("quality", contentVoiceFrame.quality)
                    // collectInfo is created before the fill helpers run, so fillMetaExtra and
                    // fillCollectInfo add into this new map; voice and screen ids are added only
                    // when non-null.
                    meta.collectInfo = HashMap()
                    FaceVerifyHelper.fillMetaExtra(meta, contentVoiceFrame)
                    if (voiceFileIds != null) {
                        meta.collectInfo.put("voiceAudioFileIds", voiceFileIds)
                    }
                    if (screenFileIds != null) {
                        meta.collectInfo.put("screenVideoFileIds", screenFileIds)
                    }
                    // In this path fillCollectInfo runs only with fullFrameCollect, while fillMeta
                    // always runs, after fillMetaExtra.
                    if (FaceSdkConfig.getInstance().fullFrameCollect) {
                        FaceVerifyHelper.fillCollectInfo(meta.collectInfo, contentVoiceFrame)
                    }
                    FaceVerifyHelper.fillMeta(meta, contentVoiceFrame)

                    // Any exception while building runtime info is swallowed, so the token is
                    // still produced, just without a runtimeInfo entry.
                    try {
                        val hash: String? = contentVoiceFrame.runtimeHash
                        val runtimeInfo = RuntimeInfo()
                        runtimeInfo.hash = hash
                        runtimeInfo.algVerison = ""
                        meta.collectInfo.put("runtimeInfo", runtimeInfo)
                    } catch (e: Exception) {
                    }

                    // The blob always holds exactly one element, with index 0, carrying one
                    // FaceInfo; its rect is set only when a face rectangle was captured.
                    val blob = Blob()
                    blob.blobVersion = ""
                    val blobElem = BlobElem()
                    blobElem.type = "face"
                    blobElem.subType = "Pano"
                    blobElem.idx = 0
                    blobElem.version = "1.0"

                    val faceInfos = ArrayList<FaceInfo>()
                    val faceInfo = FaceInfo()
                    faceInfo.confidence = contentVoiceFrame.confidence
                    val faceRect: Rect? = contentVoiceFrame.faceRect
                    if (faceRect != null) {
                        faceInfo.rect = faceRect
                    }
                    faceInfo.feaVersion = "1.0"
                    faceInfos.add(faceInfo)

                    blobElem.faceInfos = faceInfos
                    blobElem.content = content
                    blob.blobElem = arrayOf(blobElem)

                    // ValidateData pairs the blob with the meta and is later serialized as the
                    // token's content field.
                    val validateData = ValidateData()
                    validateData.blob = blob
                    validateData.meta = meta

                    // Token rule reused below for bisToken: the Android client config token wins
                    // when that config exists and its token is non-empty, else the protocol token
                    // is used; with no protocol content the behaviour token gets no token, sample
                    // mode or type.
                    val behavToken = BisBehavToken()
                    val protocolContent: ProtocolContent? = contentVoiceFrame.protocolContent
                    if (protocolContent != null) {
                        if (protocolContent.androidClientConfig != null && !TextUtils.isEmpty(protocolContent.androidClientConfig.token)) {
                            behavToken.setToken(protocolContent.androidClientConfig.token)
                        } else {
                            behavToken.setToken(protocolContent.token)
                        }
                        behavToken.setSampleMode(protocolContent.sampleMode)
                        behavToken.setType(protocolContent.type)
                    }

                    val clientInfo = BisClientInfo()
                    // Client version is a fixed constant, while model and OS version come from the
                    // device's Build values at run time.
                    clientInfo.setClientVer("2.3.39")
                    clientInfo.setModel(Build.MODEL)
                    clientInfo.setOs("android")
                    clientInfo.setOsVer(Build.VERSION.RELEASE)

                    val behavLog = BisBehavLog()
                    behavLog.setBehavToken(behavToken)

                    val behavCommon = BisBehavCommon()
                    behavCommon.setInvtp("normal")
                    behavCommon.setTm("")
                    // The retry count is turned into a string by concatenation, so a count of 2 is
                    // stored as "2".
                    behavCommon.setRetry("" + contentVoiceFrame.retryCount)
                    behavLog.setBehavCommon(behavCommon)

                    // The task list is always empty in this path; only token, common fields and
                    // client info carry data.
                    val behavTasks = ArrayList<BisBehavTask>()
                    behavLog.setBehavTask(behavTasks)
                    behavLog.setClientInfo(clientInfo)

                    val validateContent = ValidateContent()
                    // content is the JSON of ValidateData, behavLog is Base64 of the log's JSON,
                    // and contentSig is Base64 of sigKey only when needContentSig is set.
                    validateContent.content = JSON.toJSONString(validateData)
                    validateContent.behavLog = Base64Util.encodeString(JSON.toJSONString(behavLog))
                    validateContent.contentSig =
                            if (FaceSdkConfig.getInstance().needContentSig) Base64Util.encode(contentVoiceFrame.sigKey) else ""
                    validateContent.behavLogSig = ""
                    validateContent.bisToken = ""
                    // bisToken follows the same precedence as the behaviour token; without
                    // protocol content it keeps the value assigned just above.
                    if (protocolContent != null) {
                        if (protocolContent.androidClientConfig != null && !TextUtils.isEmpty(protocolContent.androidClientConfig.token)) {
                            validateContent.bisToken = protocolContent.androidClientConfig.token
                        } else {
                            validateContent.bisToken = protocolContent.token
                        }
                    }

                    val resultToken = JSON.toJSONString(validateContent)
                    // The whole ValidateContent is serialized and passed through encodeContent; in
                    // this path the result is stored only on the params object, not in the payload
                    // map.
                    contentVoiceFrame.resultToken = FaceVerifyHelper.encodeContent(resultToken)
                } else {
                    val contentVoiceFrame = data["validateParams"] as ValidateParams
                    val content = ValidateContent()
                    // The raw bytes are decoded with the platform default charset; missing bytes
                    // give empty content and record event code 4.
                    val bytes: ByteArray? = contentVoiceFrame.rawContent
                    if (bytes != null) {
                        content.content = String(bytes)
                    } else {
                        content.content = ""
                        RecordService.getInstance().recordEvent(4, "verifyParamsErr", "errMsg", "content is null")
                    }

                    val message = JSON.parseObject(
                            content.content,
                            PushNotifyMessage::class.java)
                    // If parsing gives null, or there is no meta or collectInfo, content keeps the
                    // raw text and is not re-encoded.
                    if (message != null &&
                            message.meta != null &&
                            message.meta.collectInfo != null) {
                        // With fullFrameCollect the three fill helpers always run; otherwise they
                        // run only when at least one frame id exists. Here the order is
                        // collectInfo, then meta, then metaExtra, which differs from the OSS path.
                        if (FaceSdkConfig.getInstance().fullFrameCollect) {
                            FaceVerifyHelper.fillCollectInfo(message.meta.collectInfo, contentVoiceFrame)
                            FaceVerifyHelper.fillMeta(message.meta, contentVoiceFrame)
                            FaceVerifyHelper.fillMetaExtra(message.meta, contentVoiceFrame)
                        } else {
                            val atlasList: List<*>? = contentVoiceFrame.frameIds
                            if (atlasList != null && atlasList.size > 0) {
                                FaceVerifyHelper.fillCollectInfo(message.meta.collectInfo, contentVoiceFrame)
                                FaceVerifyHelper.fillMeta(message.meta, contentVoiceFrame)
                                FaceVerifyHelper.fillMetaExtra(message.meta, contentVoiceFrame)
                            }
                        }

                        content.content = FaceVerifyHelper.encodeContent(JSON.toJSONString(message))
                    }

                    // Unlike the OSS path, the signature is always set here, regardless of
                    // needContentSig.
                    content.contentSig = Base64Util.encode(contentVoiceFrame.sigKey)

                    val behavToken = BisBehavToken()

                    val protocolContent: ProtocolContent? = contentVoiceFrame.protocolContent
                    if (protocolContent != null) {
                        if (protocolContent.androidClientConfig != null && !TextUtils.isEmpty(protocolContent.androidClientConfig.token)) {
                            behavToken.setToken(protocolContent.androidClientConfig.token)
                        } else {
                            behavToken.setToken(protocolContent.token)
                        }
                        behavToken.setSampleMode(protocolContent.sampleMode)
                        behavToken.setType(protocolContent.type)
                        // The apdid token is looked up only when protocol content exists; a null
                        // or empty lookup result is stored as an empty string instead of null.
                        val apdidToken: String? = SgomInfoManager.getTokenResult(contentVoiceFrame.apdidContext)
                        if (TextUtils.isEmpty(apdidToken)) {
                            behavToken.setApdidToken("")
                        } else {
                            behavToken.setApdidToken(apdidToken)
                        }
                    }

                    val behavCommon = BisBehavCommon()
                    behavCommon.setInvtp("normal")
                    behavCommon.setTm("")
                    behavCommon.setRetry("" + contentVoiceFrame.retryCount)

                    val clientInfo = BisClientInfo()
                    clientInfo.setClientVer("2.3.39")
                    clientInfo.setModel(Build.MODEL)
                    clientInfo.setOs("android")
                    clientInfo.setOsVer(Build.VERSION.RELEASE)

                    // As in the OSS path, the behaviour task list stays empty.
                    val behavTasks = ArrayList<BisBehavTask>()

                    val behavLog = BisBehavLog()
                    behavLog.setBehavCommon(behavCommon)
                    behavLog.setBehavTask(behavTasks)
                    behavLog.setBehavToken(behavToken)
                    behavLog.setClientInfo(clientInfo)

                    // Any exception during hashing or encoding is recorded and leaves behavLog and
                    // behavLogSig unset, while bisToken and the outer JSON are still built.
                    try {
                        val stringBuilder = StringBuilder()
                        var md: MessageDigest? = null
                        try {
                            md = MessageDigest.getInstance("")
                            md.update(JSON.toJSONString(behavLog).toByteArray())
                        } catch (e: NoSuchAlgorithmException) {
                        }
                        // 摘要不可用时哈希为空串
                        if (md != null) {
                            for (b in md.digest()) {
                                stringBuilder.append(
                                        String.format("", b))
                            }
                        }
                        val behavLogHash: String = stringBuilder.toString().lowercase()
                        // The lower-cased string built from the digest bytes is appended to the
                        // shared result_image_frame_hash collection before the log itself is
                        // encoded.
                        HandlerThreadPool.result_image_frame_hash.add(behavLogHash)

                        val encodedLog = Base64Util.encode(
                                JSON.toJSONString(behavLog).toByteArray())
                        content.behavLog = encodedLog
                        content.behavLogSig = ""
                    } catch (e: Exception) {
                        RecordService.getInstance().recordException(e)
                    }

                    content.bisToken = ""
                    if (protocolContent != null) {
                        if (protocolContent.androidClientConfig != null && !TextUtils.isEmpty(protocolContent.androidClientConfig.token)) {
                            content.bisToken = protocolContent.androidClientConfig.token
                        } else {
                            content.bisToken = protocolContent.token
                        }
                    }

                    // The serialized content goes into an outer JSON object that also receives
                    // externParam below; that object's text becomes resultToken.
                    val resultToken = JSON.toJSONString(content)
                    val jsonObject = com.alibaba.fastjson.JSONObject()
                    jsonObject.put("", contentVoiceFrame.bizNo)
                    jsonObject.put("", resultToken)
                    val externParam = com.alibaba.fastjson.JSONObject()
                    externParam.put("meta_info", contentVoiceFrame.metaInfo)
                    // A video reference is added only when a video name exists, built from
                    // resolvePrefix, the OSS bucket name and the path, together with the video's
                    // MD5.
                    val oosPath = contentVoiceFrame.videoName
                    if (!TextUtils.isEmpty(oosPath)) {
                        externParam.put("verifyVideo", VerifyCallback.resolvePrefix("") +
                                FaceSdkConfig.getInstance().requireOssConfig().BucketName + "/" +
                                oosPath)
                        externParam.put("verifyVideoMd5", contentVoiceFrame.videoMd5)
                    }
                    val frontImg: ByteArray? = contentVoiceFrame.certImage
                    val ocrInfo = contentVoiceFrame.ocrInfo
                    // Certificate fields and the Base64 front image are added only when both OCR
                    // info and the certificate image are present; either missing skips all six
                    // entries.
                    if (ocrInfo != null && frontImg != null) {
                        externParam.put("cert_name", ocrInfo.name)
                        externParam.put("cert_no", contentVoiceFrame.ocrInfo.num)
                        externParam.put("cert_type", "IDCARD")
                        externParam.put("identity_type", "CERT")
                        externParam.put("custom_data_type", "BASE64_JPG")
                        externParam.put("custom_data",
                                Base64Util.encode(frontImg))
                    }

                    val sdkInfo = FaceSdkConfig.getInstance().getAndroidClientConfig()
                    // When the navi config asks for the rare-character UI, cert_name and cert_no
                    // are overwritten from FaceSdkConfig and then cleared there, so these values
                    // are used for one token only; for example an OCR name set above is replaced
                    // by the stored one.
                    if (sdkInfo != null && sdkInfo.getNavi() != null && sdkInfo.getNavi().isNeedRareCharUi()) {
                        externParam.put("cert_name", FaceSdkConfig.getInstance().certName)
                        FaceSdkConfig.getInstance().certName = ""
                        externParam.put("cert_no", FaceSdkConfig.getInstance().certNo)
                        FaceSdkConfig.getInstance().certNo = ""
                    }

                    jsonObject.put("externParam", externParam)
                    contentVoiceFrame.resultToken = jsonObject.toJSONString()
                    // Only this path also writes the final token into the payload map under data,
                    // so a caller reading the map sees it after run() returns.
                    data["data"] = contentVoiceFrame.resultToken
                }
            }

            TYPE_HIDE_SHARETOAST -> {
                (payload as PushApiChannels).onCountdownCompleted()
            }

            TYPE_REFRESH_WEBVIEW -> {
                val enablePushMessageShow: MessageType = payload as MessageType
                val activity = enablePushMessageShow.activity
                // The reload happens only when the activity's ns view exists; it loads the URL
                // held in e_3.
                val webView = activity.ns
                if (webView != null) {
                    webView.loadUrl(activity.e_3)
                }
            }

            TYPE_GREDNESP_KSFULL -> {
                val fullVideoActivity = payload as TTFullScreenVideoActivity

                // getAndSet returns the previous value, so only the first run to flip sz_2 from
                // false to true makes the call below; every later run sees true and does nothing.
                val firstOut = fullVideoActivity.sz_2.getAndSet(true)

                if (!firstOut) {
                    l.hp().hp(fullVideoActivity.pu_2, fullVideoActivity.mp_2
                            .toString())
                }
            }

            TYPE_VOICE_SIGN -> {
                val taskArg = payload as VoiceView
                // Moves the last element of V to the front, redraws, and reposts this same task on
                // y0 after e0 milliseconds, so the rotation repeats until y0's pending callbacks
                // are removed.
                val mToBeAnimated = taskArg.V.pollLast()
                taskArg.V.addFirst(mToBeAnimated)
                taskArg.invalidate()
                taskArg.y0.postDelayed(this, taskArg.e0.toLong())
            }

            TYPE_NOTIFY_REWARD -> {
                val rewardAd = payload as RewardAdWrapper
                // toInt() drops any fractional part when getCpm returns a floating value, so a cpm
                // of 12.9 is sent as 12.
                rewardAd.ad.sendWinNotification(rewardAd.getCpm().toInt())
            }

            TYPE_RETRY_CACHE -> {
                val reportManager: ReportManager = payload as ReportManager
                // enabled is true only while the scan runs; because every Throwable is caught, the
                // reset to false below always runs.
                reportManager.enabled = true
                try {
                    if ((reportManager.referenceQueue as EnumLookupHelper?) != null) {
                        // Scans the app-private radar_cache_files directory only when
                        // referenceQueue is present; a referenceQueue of another type makes the
                        // cast throw, which is swallowed.
                        val callback = CallbackAdapter(this, 6)
                        EnumLookupHelper.scanFiles(AppContextHolder.instance.context
                                .getDir("radar_cache_files", Context.MODE_PRIVATE), callback)
                    }
                } catch (e: Throwable) {
                }

                reportManager.enabled = false
            }

            TYPE_REPORT_SAMPLE -> {
                // payload must be an array of page names; an empty array still sends a report,
                // with completePageNameArray as an empty array string.
                val pagerNames: Array<String> = payload as Array<String>
                val appContext = AppContextHolder.instance
                val context: Context = appContext.context
                val dataJson = JSONObject()
                try {
                    dataJson.put("appid", appContext.appId)
                    dataJson.put("platform", 1)
                    val logTypeArray = JSONArray()
                    val logTypes = PerfSampler.getEnabledTypes()
                    if (logTypes != null) {
                        for (logType in logTypes) {
                            logTypeArray.put(logType.toInt())
                        }
                    }

                    // Both arrays are stored as their string form, not as nested JSON arrays, so
                    // the receiver must parse them again.
                    dataJson.put("logTypeArray", logTypeArray.toString())
                    dataJson.put("appVersion", SamplingIds.getAppVersion())
                    dataJson.put("deviceId", SamplingIds.getDeviceId(context))
                    val completeArray = JSONArray()
                    val pageCount = pagerNames.size
                    for (index in 0 until pageCount) {
                        val pageName = pagerNames[index]
                        completeArray.put(pageName)
                    }

                    dataJson.put("completePageNameArray", completeArray.toString())
                    val params = HashMap<String, String>()
                    // The whole JSON text travels as one multipart field, requestDataSecret; a
                    // JSONException while building it silently drops the report.
                    params.put("requestDataSecret", dataJson.toString())
                    AppUtils.postMultipart(Strings.ByteStringDecoder.sampleUrl, params, null)
                } catch (e: JSONException) {
                }
            }

            TYPE_LOG_THREAD -> {
                val handler = payload as ReportQueue
                // Long-running loop that owns its thread: it blocks on take() until a record
                // arrives, then dispatches it with whatever else is already queued.
                while (!Thread.currentThread().isInterrupted) {
                    val deque = handler.deque
                    val first = try {
                        deque.take()
                    } catch (e: InterruptedException) {
                        continue
                    }
                    // The pending list is reused on each pass; it is cleared before filling and
                    // again at the end of the pass.
                    val batch = handler.pending
                    batch.clear()
                    batch.add(first)
                    val maxBatchSize = handler.capacity
                    // 一次取出队列中已积压的消息，maxBatchSize 不大于 0 时不限数量
                    if (maxBatchSize > 0) {
                        if (batch.size < maxBatchSize) {
                            deque.drainTo(batch, maxBatchSize - batch.size)
                        }
                    } else {
                        deque.drainTo(batch)
                    }
                    // State 0 dispatches the batch in mode 1; every other state uses mode 2.
                    when (handler.state) {
                        0 -> {
                            if (!batch.isEmpty()) {
                                TaskExecutors.instance.submit(BatchDispatchTask(handler, batch, 1))
                            }
                        }
                        else -> {
                            if (!batch.isEmpty()) {
                                TaskExecutors.instance.submit(BatchDispatchTask(handler, batch, 2))
                            }
                        }
                    }
                    // Refresh runs at most once per batch and only when a listener is set and some
                    // record has type 3 or 5; for example types 1 and 3 trigger it, types 1 and 2
                    // do not.
                    if (handler.listener != null && !batch.isEmpty()) {
                        var needRetry = false
                        for (item in batch) {
                            val logType = (item as LogRecord).getType()
                            if (logType != 3 && logType != 5) {
                                continue
                            }
                            needRetry = true
                        }
                        if (needRetry) {
                            ReportManager.getInstance().refresh()
                        }
                    }
                    batch.clear()
                }
            }

            TYPE_INIT_DRAIN -> {
                val temp = ArrayList<Any?>()
                val params = payload as InitParams
                // Pending items are copied to a local list and the shared list is emptied before
                // processing, so items added during process() wait for the next run.
                temp.addAll(params.pending)
                params.pending.clear()
                try {
                    // temp is cleared only on success; on failure the error is logged and the
                    // copied items are dropped with the local list.
                    InitParams.process(params, temp)
                    temp.clear()
                } catch (e: Exception) {
                    Log.e("", "", e)
                }
            }

            TYPE_REUPLOAD_DUMP -> {
                // The repository is reached through a chain of casts; when the lazy value is null
                // nothing is processed.
                val repository = (((payload as LeakHolder).plugin.processor as LeakProcessor).retryRepository as LazyValue2).value as RetryRepository?
                if (repository != null) {
                    val callback = RetryCallback(this)
                    // Listing happens under the repository lock, the hprof directory is created if
                    // missing, and a null listing becomes an empty array so the loop simply does
                    // nothing.
                    val hprofFiles: Array<File> = synchronized(repository.lock) {
                        val hprofDir = File(repository.directory, "hprof")
                        if (!hprofDir.exists()) {
                            hprofDir.mkdirs()
                        }
                        hprofDir.listFiles() ?: emptyArray()
                    }
                    for (hprofFile in hprofFiles) {
                        val keyDir = File(repository.directory, "key")
                        if (!keyDir.exists()) {
                            keyDir.mkdirs()
                        }
                        // Each dump is paired with a record file of the same name in the key
                        // directory; the callback runs only when that file exists as a regular
                        // file.
                        val keyFile = File(keyDir, hprofFile.name)
                        try {
                            if (keyFile.isFile) {
                                // 记录文件依次保存 activity、key、failure 三行
                                val (activity, key, failure) = keyFile.bufferedReader().use { reader ->
                                    Triple(reader.readLine(), reader.readLine(), reader.readLine())
                                }
                                callback.invoke(hprofFile, keyFile, activity, key, failure)
                            }
                        } catch (e: Throwable) {
                            ErrorLogger.printErrStackTrace("Matrix.LeakProcessor.NativeForkAnalyze", e,
                                    "Failed to read HPROF record from retry repository")
                        } finally {
                            // Both files are deleted whether the callback succeeds, throws, or is
                            // skipped, so each record is handled at most once.
                            Base64Util.delete(hprofFile)
                            Base64Util.delete(keyFile)
                        }
                    }
                }
            }

            TYPE_CHOREOGRAPHER_trace -> {
                ((payload as ActivityLifecycleDispatcher).target as ActivityRefWatcher).detect()
            }

            SCREEN_ON -> {
                val bridge: Boolean = FdtManager.debugEnabled
                // Only a context that is an Activity gets the keep-screen-on flag; any other
                // context, or null, leaves the screen unchanged.
                val context: Context? = (payload as JsBridgeCommandHandler).getContext()
                val activity: Activity? = if (context is Activity) context else null
                if (activity != null) {
                    val window: Window? = activity.window
                    window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

            TYPE_ORDER_NOTICE -> {
                val payActivity = payload as Activity
                // Shows a short toast with the duplicate-order string from the app resources.
                Toast.makeText(payActivity, payActivity.getResources()
                        .getString(R.string.melrevan_not_repeat_the_order), Toast.LENGTH_SHORT)
                        .show()
            }

            TYPE_HIDE_LOADING_INNER -> {
                val mainCtrl = payload as H5PayActivity
                mainCtrl.finish()
            }

            TYPE_ADVIEW_LOAD -> {
                val gotoData = payload as GotoData
                // A draw view is created only when a draw ad is set and the weakly held context is
                // still alive; its size comes from the container's current width and height.
                if (gotoData.drawAd != null) {
                    val context = gotoData.contextRef.get() as Context?
                    if (context != null) {
                        gotoData.drawView = gotoData.drawAd!!.getDrawView(context)
                        gotoData.notifyRenderSuccess(gotoData.container.getWidth(),
                                gotoData.container.getHeight())
                    }
                }
            }

            TYPE_VIEW_CLEAR -> {
                (payload as FeedAdPresenter).release()
            }

            TYPE_BANNER_CLEAR -> {
                (payload as FeedAdBridge).render()
            }

            TYPE_INTERACTIVITY_CLEAR -> {
                // Listener removal then nulling the reference makes a second run of this branch a
                // no-op; the same pattern is used by the clear branches below.
                val ksNativeAd = payload as NativeAdBridge
                if (ksNativeAd.nativeAd != null) {
                    ksNativeAd.nativeAd!!.setVideoPlayListener(null)
                    ksNativeAd.nativeAd = null
                }
            }

            TYPE_VIDEO_CLEAR -> {
                val ksFullScreenVideoLoader = payload as KsFullVideoLoader
                MediationApiLog.i("", "ks_KsFullVideoLoader onDestroy")
                if (ksFullScreenVideoLoader.fullVideoAd != null) {
                    ksFullScreenVideoLoader.fullVideoAd!!.setFullScreenVideoAdInteractionListener(
                            null)
                    ksFullScreenVideoLoader.fullVideoAd = null
                }
            }

            TYPE_CACHE_CLEAR -> {
                val adRequest = payload as TaskArg
                adRequest.release()
            }

            TYPE_REWARD_CLEAR -> {
                val listener = payload as InterstitialHolder
                if (listener.interstitialAd != null) {
                    listener.interstitialAd!!.setAdInteractionListener(null)
                    listener.interstitialAd = null
                }
            }

            TYPE_FULLVIDEO_CLEAR -> {
                val ksRewardVideoLoader = payload as KsRewardVideoLoader
                if (ksRewardVideoLoader.rewardAd != null) {
                    ksRewardVideoLoader.rewardAd!!.setRewardAdInteractionListener(null)
                    ksRewardVideoLoader.rewardAd = null
                }
            }

            else -> {
                // Fallback for all unmatched types: stops the download before deleting it.
                val memory = payload as GameDownloadTask
                FileStore.stop(memory.download)
                FileStore.delete(memory.download)
            }
        }
    }

    /**
     * Returns true after a wait when upload is disabled, or when the server answers code 0;
     * returns false for an empty queue, an empty response or any other code. While upload is
     * disabled and the last code is not 600, it blocks on payload.lock until notified and then
     * returns true without uploading; with code 600 it uploads anyway.
     */
    @Throws(InterruptedException::class, JSONException::class)
    fun flushLogs(): Boolean {
        if (!(payload as LogBuffer).uploadEnabled) {
            if (payload.counter.code != 600) {
                synchronized(payload.lock) {
                    (payload.lock as Object).wait()
                }
                return true
            }
        }
        // Without a log config the drained records are not sent and the method goes to the waiting
        // branch at the end.
        val config = AppGlobals.logConfig
        val queue = payload.queue
        var drainList: MutableList<Any?>?
        try {
            // Drains at most as many records as the queue reported; a failure sets the list to
            // null, which is handled like an empty drain.
            drainList = ArrayList()
            (queue.children as LinkedBlockingQueue<*>).drainTo(drainList, queue.size)
        } catch (e: Exception) {
            if (AppGlobals.initialized) {
            }
            drainList = null
        }
        // The counter is reset before the outcome is known; it stays at this value when the server
        // returns an empty response.
        payload.counter = UploadResponse(0, 0)
        if (config != null && drainList != null && drainList.size > 0) {
            // closed is set only when there is data to send, and it makes later empty drains wait
            // on payload.lock instead of returning at once.
            payload.closed = true
            val fetcher = AppGlobals.mulogFetcher
            // The body starts from the fetcher's common app info, or an empty object, and adds the
            // send time in milliseconds.
            val ext: JSONObject = if (fetcher != null) fetcher.getAppCommonInfo() else JSONObject()
            ext.put("log_t", System.currentTimeMillis())
            var list: JSONArray
            // One record that is not valid JSON discards the whole list; an empty list is still
            // uploaded.
            try {
                list = JSONArray()
                for (item in drainList) {
                    val data = item.toString()
                    list.put(JSONObject(data))
                }
            } catch (e: Exception) {
                if (AppGlobals.initialized) {
                }
                list = JSONArray()
            }
            ext.put("list", list)
            AppGlobals.warmUp()

            val header = HashMap<String, String>()
            // The header declares gzip, so the body is the UTF-8 JSON compressed; on an
            // IOException whatever bytes were written are still sent.
            header["Content-Encoding"] = "gzip"
            val plaintext = ext.toString()
            var gzip: ByteArray? = null
            if (plaintext != null && plaintext.isNotEmpty()) {
                val os = ByteArrayOutputStream()
                try {
                    val gz = GZIPOutputStream(os)
                    gz.write(plaintext.toByteArray(Charsets.UTF_8))
                    gz.close()
                } catch (e: IOException) {
                    if (AppGlobals.initialized) {
                    }
                }
                gzip = os.toByteArray()
            }

            val rsp = AppGlobals.initCallback.requestPostData("https://log-upload.example/api/clientLog/uploadv2", header, gzip)
            // An empty or null response gives false and leaves the counter at its reset value.
            if (TextUtils.isEmpty(rsp)) {
                return false
            } else {
                val response = try {
                    val rspJson = JSONObject(rsp)
                    val parsed = UploadResponse(2)
                    parsed.code = -1
                    parsed.code = rspJson.optInt("")
                    // 600 表示需要按服务端给出的间隔重新调度上传
                    if (parsed.code == 0) {
                        parsed.retryDelay = 0
                    } else if (parsed.code == 600) {
                        parsed.retryDelay = if (rspJson.has("data")) rspJson.optJSONObject("data").optInt("") else 60
                    } else {
                        parsed.retryDelay = 60
                    }
                    parsed
                } catch (e: JSONException) {
                    if (AppGlobals.initialized) {
                    }
                    UploadResponse(-1, 60)
                }

                // Counter update and rescheduling happen under the payload monitor so two flush
                // runs cannot replace the scheduled task at the same time.
                synchronized(payload) {
                    payload.counter = response
                    if (response.code == 600 && payload.flushTask != null) {
                        payload.flushTask!!.cancel(true)
                        while (!payload.flushTask!!.isCancelled) {
                            if (AppGlobals.initialized) {
                            }
                        }

                        // Example: a retry delay of 120 and a queue count of 30 start the new
                        // flush after 120 seconds and repeat it every 30 seconds.
                        val flushTask = BackgroundTask(payload,
                                TYPE_MMTP_FLUSH)
                        payload.flushTask = ThreadPools.getExecutor(5).scheduleAtFixedRate(
                                flushTask,
                                response.retryDelay.toLong(),
                                payload.queue.count.toLong(),
                                TimeUnit.SECONDS)
                    }
                }

                // Only code 0 counts as success; a 600 answer returns false even though it
                // reschedules the flush.
                return response.code == 0
            }
        } else {
            // A flush that found nothing waits for a notify on payload.lock only if data was sent
            // earlier; otherwise it returns false at once.
            if (payload.closed) {
                synchronized(payload.lock) { (payload.lock as Object).wait() }
            }
            return false
        }
    }

    /**
     * Type codes are private, so outside callers pass the raw numbers; uiHandler is shared by all
     * instances and created by the first flush.
     */
    companion object {
        /**
         * 负责接受线程池中【子线程】的回调
         */
        @JvmField
        var uiHandler: TaskResultHandler? = null

        /**
         * 定时上传日志
         */
        private const val TYPE_MMTP_FLUSH = 0x0

        /**
         * Payload must be a CallbackTarget; an Exception from dispatch goes to
         * ByteStringDecoder.handleError.
         */
        private const val TYPE_CALLBACK = 0x1

        /**
         * 恢复下载
         */
        private const val TYPE_UPDATE_PROGRESS = 0x2

        /**
         * 上传人脸数据到OSS
         */
        private const val TYPE_UPLOAD_OSS_CONTENT = 0x3

        /**
         * 回调事件列表
         */
        private const val TYPE_LOAD_EVENTS_SUCCESSED = 0x4

        /**
         * 隐藏视图
         */
        private const val TYPE_HIDE_LOADING= 0x5

        /**
         * 组装人脸验证需要上传的内容
         */
        private const val TYPE_UPLOAD_OSS= 0x6

        /**
         * 通知倒计时结束
         */
        private const val TYPE_HIDE_SHARETOAST = 0x7

        /**
         * 重新加载落地页网页
         */
        private const val TYPE_REFRESH_WEBVIEW =0x8

        /**
         * Payload must be a TTFullScreenVideoActivity; the action runs once per activity through
         * the sz_2 flag.
         */
        private const val TYPE_GREDNESP_KSFULL =0x9

        /**
         * 刷新voiceView并按间隔再次执行
         */
        private const val TYPE_VOICE_SIGN = 0xA

        /**
         * 发送竞价胜出通知
         */
        private const val TYPE_NOTIFY_REWARD =0xB

        /**
         * 重试缓存目录中的日志
         */
        private const val TYPE_RETRY_CACHE = 0xC

        /**
         * 上报取样信息
         */
        private const val TYPE_REPORT_SAMPLE = 0xD

        /**
         * 日志分发循环
         */
        private const val TYPE_LOG_THREAD = 0xE

        /**
         * Payload must be InitParams; its pending items are moved out and processed in one batch.
         */
        private const val TYPE_INIT_DRAIN = 0xF

        /**
         * 处理重试仓库中的HPROF记录
         */
        private const val TYPE_REUPLOAD_DUMP = 0x10

        /**
         * Payload must be an ActivityLifecycleDispatcher whose target is an ActivityRefWatcher.
         */
        private const val TYPE_CHOREOGRAPHER_trace =0x11

        /**
         * 开启屏幕常亮
         */
        private const val SCREEN_ON = 0x12

        /**
         * 提示不要重复下单
         */
        private const val TYPE_ORDER_NOTICE = 0x13

        /**
         * 关闭支付页面
         */
        private const val TYPE_HIDE_LOADING_INNER = 0x14

        /**
         * Payload must be GotoData; nothing happens when its context has been collected.
         */
        private const val TYPE_ADVIEW_LOAD = 0x15

        /**
         * Payload must be a FeedAdPresenter, whose release() is called.
         */
        private const val TYPE_VIEW_CLEAR = 0x16

        /**
         * Payload must be a FeedAdBridge, whose render() is called.
         */
        private const val TYPE_BANNER_CLEAR = 0x17

        /**
         * 移除原生广告的视频监听
         */
        private const val TYPE_INTERACTIVITY_CLEAR = 0x18

        /**
         * 移除全屏视频广告的监听
         */
        private const val TYPE_VIDEO_CLEAR = 0x19

        /**
         * Payload must be a TaskArg, whose release() is called.
         */
        private const val TYPE_CACHE_CLEAR = 0x1A

        /**
         * 移除插屏广告的监听
         */
        private const val TYPE_REWARD_CLEAR = 0x1B

        /**
         * 移除激励视频广告的监听
         */
        private const val TYPE_FULLVIDEO_CLEAR = 0x1C
    }
}
