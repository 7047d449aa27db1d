/*
 * Encodes values for Flutter platform-channel messages and decodes them again, with the
 * constructor number choosing which table of tags and types applies. Variants 3, 5, 8 and 13 add
 * no custom types, 12 routes through the two private helpers, and any number outside 0–13 uses the
 * gift/resource table. Each written tag 129+n comes back in readValueOfType as the signed byte
 * -127+n, because a byte above 127 reads as value − 256 (129 − 256 = −127). Fields are written
 * through this same override, so enums and records nested in a field list carry their own tags and
 * decode back into typed objects, which the reader's casts depend on. Tag numbers restart at 129
 * in each table, so the encoder and decoder must share one variant number.
 */
package app.channel

import app.bridge2.StatusResponse
import app.bridge2.ViewConfig
import app.flutter.globalevent.EventSource
import unnamed.SingleBooleanHolder
import unnamed.SingleBooleanHolderAlt
import app.im.body.AtType
import app.im.body.AtType2
import app.im.body.AtTypeEnum
import app.im.body.AudioMessageBody
import app.im.body.ChatResult
import app.im.body.ChatSessionModel
import app.im.body.ChatType
import app.im.body.ConversationFlags
import app.im.body.ConversationKindEnum
import app.im.body.ConversationType
import app.im.body.CoordinateSystem
import app.im.body.CustomMessageBody
import app.im.body.ExtraFlagsRecord
import app.im.body.FileMessageBody
import app.im.body.GroupRole
import app.im.body.HashAlgorithm
import app.im.body.ImPayload
import app.im.body.ImageMessageBody
import app.im.body.LocationMessageBody
import app.im.body.MatchTypeArg
import app.im.body.MessageAttachmentType
import app.im.body.MessageData
import app.im.body.MessageSendResult
import app.im.body.MessageStatus
import app.im.body.MessageType
import app.im.body.ReadStatus
import app.im.body.SyncHistoryResult
import app.im.body.SyncState
import app.im.body.TextMessageBody
import app.im.body.VideoMessageBody
import prisatra.GotoData
import prisatra.GotoResult
import prisatra.GotoSource
import app.push2.ChatTypeEnum
import app.push2.ReportType
import app.push2.ConversationLevel
import app.push2.ConversationSource
import app.push2.ConversationStatus
import app.push2.MoMessage2
import app.push2.MoNotify2
import httpdns.HttpDnsError
import httpdns.HttpDnsRequestData
import httpdns.HttpDnsResponseData
import metrics.NetworkMetricsPair
import metrics.NetworkRequestData
import metrics.NetworkResponseData
import sdk.mulog.SdkMulogLogItems
import jallavo.flutter.SDKXEGiftObjectOptions
import jallavo.flutter.SDKXEngineDownloadResourceResult

import io.flutter.plugin.common.StandardMessageCodec

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * 自定义消息编解码器。
 *
 * 继承 [StandardMessageCodec]，复用父类对标准类型的编解码，
 * 并按 [variant] 选择一组业务枚举与数据类进行读写。
 *
 * - 枚举：写入标签后写入其 code；读取时按 code 查找对应实例，找不到返回 null
 * - 数据类：写入标签后以字段列表写入；读取时由列表构造实例
 * - 其他：交给父类处理
 *
 * @param variant 所用类型表的编号
 */
class PhotonMessageCodec(val variant: Int) : StandardMessageCodec() {

    /**
     * Chooses the table by variant first and then by the runtime type of the value, and the first
     * matching `is` branch wins. A value that matches no branch, including null, numbers, strings,
     * lists and maps, falls through to the standard StandardMessageCodec encoding.
     */
    public override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (variant) {
            // Variant 0 uses tags 129–131. The source field of both result records is a
            // ChatTypeV2, so inside their field lists it is written again with tag 129.
            0 -> when (value) {
                is ChatTypeV2 -> {
                    // ByteArrayOutputStream.write keeps only the low 8 bits of its int argument,
                    // so 129 is stored as the byte 0x81.
                    stream.write(129)
                    // The recursive call passes the code through this override. As a plain number
                    // it matches no custom branch and is written by the standard codec with its
                    // own numeric tag, so the enum takes two tags on the wire: 129 and then the
                    // number's tag.
                    writeValue(stream, value.code)
                }
                is PreLoginResult -> {
                    stream.write(130)
                    // The field order here is the contract with the reader. It takes success from
                    // index 0 as a non-null Boolean, source from index 1 and securityPhone from
                    // index 4, so reordering the list without changing readValueOfType shifts
                    // every later field into the wrong property.
                    writeValue(stream, listOf(value.success, value.source, value.resultCode, value.desc, value.securityPhone))
                }
                is LoginResult -> {
                    // On read, indices 0–3 go to success, source, resultCode and desc, 4 to token,
                    // 5 to accessCode and 6 to resultDict. The map at index 6 is encoded by the
                    // standard codec, and each of its entries passes back through this override.
                    stream.write(131)
                    // The first five fields match PreLoginResult. token, accessCode and resultDict
                    // follow at indices 4 to 6.
                    writeValue(stream, listOf(value.success, value.source, value.resultCode, value.desc, value.token, value.accessCode, value.resultDict))
                }
                else -> super.writeValue(stream, value)
            }
            // Variant 1 puts five enums at tags 129–133, followed by two notification records at
            // 134 and 135.
            1 -> when (value) {
                is ReportType -> {
                    stream.write(129)
                    writeValue(stream, value.code)
                }
                is ConversationStatus -> {
                    stream.write(130)
                    writeValue(stream, value.code)
                }
                is ConversationSource -> {
                    stream.write(131)
                    writeValue(stream, value.code)
                }
                is ChatTypeEnum -> {
                    stream.write(132)
                    writeValue(stream, value.code)
                }
                is ConversationLevel -> {
                    stream.write(133)
                    writeValue(stream, value.code)
                }
                is MoNotify2 -> {
                    stream.write(134)
                    // The reader rebuilds this 22-entry list by index. It expects actionType at 6,
                    // sound at 8, backgroundShow, vibrate and light at 10–12 and time through
                    // showExpire at 13–15 as Longs, popNotify and autoCancel at 16–17 as Booleans,
                    // and data at 21 as a map. Inserting a field anywhere shifts every later index
                    // on both sides.
                    writeValue(stream, listOf(
                        value.id,
                        value.toPkg,
                        value.type,
                        value.title,
                        value.desc,
                        value.action,
                        value.actionType,
                        value.icon,
                        value.sound,
                        value.soundType,
                        value.backgroundShow,
                        value.vibrate,
                        value.light,
                        value.time,
                        value.showTime,
                        value.showExpire,
                        value.popNotify,
                        value.autoCancel,
                        value.channelId,
                        value.logType,
                        value.multi,
                        value.data
                    ))
                }
                is MoMessage2 -> {
                    stream.write(135)
                    // In MoMessage2, time sits at index 2 and type at index 3, the reverse of
                    // MoNotify2, where type is at index 2. The reader follows this order, casting
                    // both as Long.
                    writeValue(stream, listOf(value.id, value.toPkg, value.time, value.type, value.text))
                }
                else -> super.writeValue(stream, value)
            }
            // Variant 2 has a single custom type, so tag 129 here means EventSource, while in
            // variant 0 the same tag means ChatTypeV2.
            2 -> when (value) {
                is EventSource -> {
                    stream.write(129)
                    writeValue(stream, value.code)
                }
                else -> super.writeValue(stream, value)
            }
            // Variants 3, 5, 8 and 13 register nothing here or in readValueOfType, so every value
            // goes through the standard encoding unchanged.
            3 -> super.writeValue(stream, value)
            // GotoSource is written from its raw property rather than from code, and the reader
            // matches on raw in the same way.
            4 -> when (value) {
                is GotoSource -> {
                    stream.write(129)
                    writeValue(stream, value.raw)
                }
                is GotoData -> {
                    stream.write(130)
                    // The GotoSource at index 0 gets its own tag 129 inside the list. The reader
                    // casts all three entries as non-null, so an unmatched raw value, which yields
                    // null, makes rebuilding GotoData throw a cast exception instead of returning
                    // null.
                    writeValue(stream, listOf(value.source, value.rawData, value.id))
                }
                is GotoResult -> {
                    stream.write(131)
                    // The order is success, error, data. The reader names its constructor
                    // arguments in a different order, but it takes them from these same indices 0,
                    // 1 and 2.
                    writeValue(stream, listOf(value.success, value.error, value.data))
                }
                else -> super.writeValue(stream, value)
            }
            5 -> super.writeValue(stream, value)
            // Both holder types carry one nullable Boolean. They can be told apart on the wire
            // only by tag 129 versus 130.
            6 -> when (value) {
                is SingleBooleanHolder -> {
                    stream.write(129)
                    // The flag is wrapped in a one-element list rather than written as a bare
                    // Boolean, so the reader takes list[0]. A null flag travels as a list holding
                    // null.
                    writeValue(stream, listOf(value.flag))
                }
                is SingleBooleanHolderAlt -> {
                    stream.write(130)
                    writeValue(stream, listOf(value.flag))
                }
                else -> super.writeValue(stream, value)
            }
            // Variant 7 covers the HTTP DNS request, the error and the response, at tags 129–131.
            7 -> when (value) {
                is HttpDnsRequestData -> {
                    stream.write(129)
                    // The reader requires url and method to be non-null. headers, body (a byte
                    // array) and both timeouts may be null.
                    writeValue(stream, listOf(value.url, value.method, value.headers, value.body, value.connectTimeoutMs, value.timeoutMs))
                }
                is HttpDnsError -> {
                    stream.write(130)
                    writeValue(stream, listOf(value.code, value.message, value.details))
                }
                is HttpDnsResponseData -> {
                    stream.write(131)
                    // The error entry is an HttpDnsError, written with tag 130 inside this list so
                    // the reader's HttpDnsError? cast gets a real object. When error is null, a
                    // plain null is written.
                    writeValue(stream, listOf(value.statusCode, value.headers, value.body, value.error))
                }
                else -> super.writeValue(stream, value)
            }
            8 -> super.writeValue(stream, value)
            // Variant 9 uses tag 129 for StatusResponse and 130 for ViewConfig. On read, status
            // and all three ViewConfig fields must be non-null.
            9 -> when (value) {
                is StatusResponse -> {
                    stream.write(129)
                    writeValue(stream, listOf(value.status, value.message))
                }
                is ViewConfig -> {
                    stream.write(130)
                    writeValue(stream, listOf(value.urlString, value.popup, value.userAgent))
                }
                else -> super.writeValue(stream, value)
            }
            // SdkMulogLogItems is serialized through component1…component22, so the list follows
            // its primary-constructor order. The reader passes the entries back positionally:
            // indices 0–8 as Long, 9–20 as String and 21 as a list.
            10 -> when (value) {
                is SdkMulogLogItems -> {
                    stream.write(129)
                    writeValue(stream, listOf(
                        value.component1(),
                        value.component2(),
                        value.component3(),
                        value.component4(),
                        value.component5(),
                        value.component6(),
                        value.component7(),
                        value.component8(),
                        value.component9(),
                        value.component10(),
                        value.component11(),
                        value.component12(),
                        value.component13(),
                        value.component14(),
                        value.component15(),
                        value.component16(),
                        value.component17(),
                        value.component18(),
                        value.component19(),
                        value.component20(),
                        value.component21(),
                        value.component22()
                    ))
                }
                else -> super.writeValue(stream, value)
            }
            // Variant 11 puts the request at 129, the response at 130 and the pair that holds both
            // at 131.
            11 -> when (value) {
                is NetworkRequestData -> {
                    stream.write(129)
                    // The reader requires url, method and timestamp to be non-null. headers,
                    // bodySize and body may be null.
                    writeValue(stream, listOf(value.url, value.method, value.timestamp, value.headers, value.bodySize, value.body))
                }
                is NetworkResponseData -> {
                    stream.write(130)
                    // The reader passes index 0 positionally as statusCode and requires it,
                    // connectTime and responseTime to be non-null Longs. The header map, body and
                    // errorMessage may be null.
                    writeValue(stream, listOf(value.statusCode, value.connectTime, value.responseTime, value.headers, value.body, value.errorMessage))
                }
                is NetworkMetricsPair -> {
                    stream.write(131)
                    // Each half is written with its own tag, 129 or 130, so a pair becomes tag 131
                    // followed by a two-element list of tagged records. The reader casts both
                    // halves as non-null.
                    writeValue(stream, listOf(value.request, value.response))
                }
                else -> super.writeValue(stream, value)
            }
            // Variant 12 goes to a separate helper. That helper writes fields by calling
            // writeValue, which enters this same branch again, so values nested inside its records
            // are resolved against the variant-12 table too.
            12 -> writeTypedValue(stream, value)
            13 -> super.writeValue(stream, value)
            else -> when (value) {
                is SDKXEGiftObjectOptions -> {
                    // Reached for any variant number outside 0–13, such as 14 or -1. Tag 129 means
                    // SDKXEGiftObjectOptions only in this table.
                    stream.write(129)
                    // On read, path and isAssetPath must be non-null, while the two extend maps
                    // may be null.
                    writeValue(stream, listOf(value.path, value.isAssetPath, value.extendValues, value.extendArrayValues))
                }
                is SDKXEngineDownloadResourceResult -> {
                    stream.write(130)
                    // filePath may be null on read, but success must be a non-null Boolean.
                    writeValue(stream, listOf(value.filePath, value.success))
                }
                else -> super.writeValue(stream, value)
            }
        }
    }

    /**
     * The variant-12 table holds 30 types: sixteen enums at tags 129–144 and fourteen records at
     * 145–158. readTypedValue recognizes them as 129 − 256 = −127 through 158 − 256 = −98.
     */
    private fun writeTypedValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is AtType2 -> {
                stream.write(129)
                // Each enum is written as its code. The branch order only matters if a value
                // matches more than one `is` check, because the first match decides the tag.
                writeValue(stream, value.code)
            }
            is ConversationType -> {
                stream.write(130)
                writeValue(stream, value.code)
            }
            is ChatType -> {
                stream.write(131)
                writeValue(stream, value.code)
            }
            is MessageType -> {
                stream.write(132)
                writeValue(stream, value.code)
            }
            is MessageStatus -> {
                stream.write(133)
                writeValue(stream, value.code)
            }
            is AtTypeEnum -> {
                stream.write(134)
                writeValue(stream, value.code)
            }
            is CoordinateSystem -> {
                stream.write(135)
                writeValue(stream, value.code)
            }
            is HashAlgorithm -> {
                stream.write(136)
                writeValue(stream, value.code)
            }
            is GroupRole -> {
                stream.write(137)
                writeValue(stream, value.code)
            }
            is AtType -> {
                stream.write(138)
                writeValue(stream, value.code)
            }
            is MessageAttachmentType -> {
                stream.write(139)
                writeValue(stream, value.code)
            }
            is ConversationFlags -> {
                stream.write(140)
                writeValue(stream, value.code)
            }
            is SyncState -> {
                stream.write(141)
                writeValue(stream, value.code)
            }
            is MatchTypeArg -> {
                stream.write(142)
                writeValue(stream, value.code)
            }
            is ConversationKindEnum -> {
                stream.write(143)
                writeValue(stream, value.code)
            }
            is ReadStatus -> {
                stream.write(144)
                writeValue(stream, value.code)
            }
            is ChatResult -> {
                stream.write(145)
                // The reader requires success to be non-null. errorMessage is a nullable String.
                writeValue(stream, listOf(value.success, value.errorMessage))
            }
            is MessageSendResult -> {
                stream.write(146)
                // Here error is an ImPayload, nested with tag 147, rather than the string that
                // ChatResult carries. The reader casts it back as ImPayload?.
                writeValue(stream, listOf(value.success, value.error))
            }
            is ImPayload -> {
                stream.write(147)
                // The three components travel positionally. The reader requires index 0 and index
                // 2 to be non-null Longs, while index 1 is a nullable String.
                writeValue(stream, listOf(value.component1(), value.component2(), value.component3()))
            }
            is ExtraFlagsRecord -> {
                // The reader undoes the reordering by passing list[2] as the first constructor
                // argument, list[0] as the second and list[1] as the third. A component1 string
                // written at index 2 therefore returns as component1.
                stream.write(148)
                // 列表顺序与构造参数顺序不同：列表、布尔值、字符串
                writeValue(stream, listOf(value.component2(), value.component3(), value.component1()))
            }
            is SyncHistoryResult -> {
                stream.write(149)
                // Index 0 is a list of MessageData, and each element is written with tag 150. The
                // reader takes the five entries positionally, and all of them may be null.
                writeValue(stream, listOf(value.component1(), value.component2(), value.component3(), value.component4(), value.component5()))
            }
            is MessageData -> {
                stream.write(150)
                // The 28 components follow constructor order. The reader requires index 2 to be a
                // non-null Long and index 20 a non-null Boolean. It also requires the enums at 5
                // (MessageType), 6 (ChatType), 9 (MessageStatus) and 18 (AtTypeEnum) to be
                // non-null, so an unknown code in any of them makes the whole message fail to
                // decode. Indices 21–27 hold the seven body types, and each is nested with its own
                // tag.
                writeValue(stream, listOf(
                    value.component1(),
                    value.component2(),
                    value.component3(),
                    value.component4(),
                    value.component5(),
                    value.component6(),
                    value.component7(),
                    value.component8(),
                    value.component9(),
                    value.component10(),
                    value.component11(),
                    value.component12(),
                    value.component13(),
                    value.component14(),
                    value.component15(),
                    value.component16(),
                    value.component17(),
                    value.component18(),
                    value.component19(),
                    value.component20(),
                    value.component21(),
                    value.component22(),
                    value.component23(),
                    value.component24(),
                    value.component25(),
                    value.component26(),
                    value.component27(),
                    value.component28()
                ))
            }
            is TextMessageBody -> {
                stream.write(151)
                // All seven body records begin with url, localFileName and srcDescription at
                // indices 0–2, and their type-specific fields start at index 3.
                writeValue(stream, listOf(value.url, value.localFileName, value.srcDescription, value.text))
            }
            is ImageMessageBody -> {
                stream.write(152)
                // On read, whRatio must be a non-null Double and localMediaPlayed a non-null
                // Boolean.
                writeValue(stream, listOf(value.url, value.localFileName, value.srcDescription, value.thumbURL, value.whRatio, value.localMediaPlayed))
            }
            is AudioMessageBody -> {
                stream.write(153)
                // mediaTime at index 3 must be a non-null Long, and localMediaPlayed at index 4 a
                // non-null Boolean.
                writeValue(stream, listOf(value.url, value.localFileName, value.srcDescription, value.mediaTime, value.localMediaPlayed))
            }
            is VideoMessageBody -> {
                stream.write(154)
                // The video record reuses the audio layout for indices 3–4 and then appends
                // coverURL and a non-null whRatio Double.
                writeValue(stream, listOf(value.url, value.localFileName, value.srcDescription, value.mediaTime, value.localMediaPlayed, value.coverURL, value.whRatio))
            }
            is CustomMessageBody -> {
                stream.write(155)
                // arg1 and arg2 must be non-null Longs, and data a non-null byte array. The
                // standard codec encodes the byte array natively.
                writeValue(stream, listOf(value.url, value.localFileName, value.srcDescription, value.arg1, value.arg2, value.data))
            }
            is LocationMessageBody -> {
                stream.write(156)
                // coordinateSystem is nested with tag 135 and must decode to a known code.
                // Longitude sits at index 6, before latitude at index 7, and both are read as
                // non-null Doubles.
                writeValue(stream, listOf(value.url, value.localFileName, value.srcDescription, value.coordinateSystem, value.address, value.detailedAddress, value.lng, value.lat))
            }
            is FileMessageBody -> {
                stream.write(157)
                // hashAlgType is nested with tag 136 and must decode to a known code. fileSize
                // must be a non-null Long.
                writeValue(stream, listOf(value.url, value.localFileName, value.srcDescription, value.hashAlgType, value.fileHash, value.fileSize))
            }
            is ChatSessionModel -> {
                stream.write(158)
                // The 22 components follow constructor order. Index 1 is a ChatType, 11 an AtType2
                // (tag 129), 14 a MessageType and 17 a MessageStatus, and all four must decode.
                // Index 12 is an optional MessageData (tag 150), and indices 2, 3, 7, 9, 10 and
                // 19–21 must be non-null Longs.
                writeValue(stream, listOf(
                    value.component1(),
                    value.component2(),
                    value.component3(),
                    value.component4(),
                    value.component5(),
                    value.component6(),
                    value.component7(),
                    value.component8(),
                    value.component9(),
                    value.component10(),
                    value.component11(),
                    value.component12(),
                    value.component13(),
                    value.component14(),
                    value.component15(),
                    value.component16(),
                    value.component17(),
                    value.component18(),
                    value.component19(),
                    value.component20(),
                    value.component21(),
                    value.component22()
                ))
            }
            else -> super.writeValue(stream, value)
        }
    }

    /**
     * StandardMessageCodec.readValue reads the tag byte and passes it here. The type arrives as a
     * signed byte, so tag 129 shows up as -127. Each branch then calls readValue to consume the
     * next value in the buffer, which is the code or the field list that followed the tag.
     */
    public override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (variant) {
            // Variant 0 mirrors tags 129–131 from writeValue.
            0 -> when (type) {
                (-127).toByte() -> {
                    // The code must arrive as a Long, or be null. toInt() then narrows it so it
                    // can be compared with the enum's Int code, so 2L is matched against code 2.
                    val code = readValue(buffer) as Long?
                    code?.toInt()?.let { c -> ChatTypeV2.values().find { it.code == c } }
                }
                (-126).toByte() -> {
                    // If the next value is null or not a list, the result is null rather than an
                    // exception. Once a list is found, a null at index 0 fails the non-null
                    // Boolean cast, and a list shorter than five entries fails on indexing.
                    readValue(buffer)?.let { it as? List<*> }?.let { list ->
                        PreLoginResult(
                            success = list[0] as Boolean,
                            source = (list[1] as ChatTypeV2?),
                            resultCode = (list[2] as String?),
                            desc = (list[3] as String?),
                            securityPhone = (list[4] as String?)
                        )
                    }
                }
                (-125).toByte() -> {
                    // resultDict is an unchecked cast to Map<String, Any>, so its key and value
                    // types are not verified at this point.
                    readValue(buffer)?.let { it as? List<*> }?.let { list ->
                        LoginResult(
                            success = list[0] as Boolean,
                            source = (list[1] as ChatTypeV2?),
                            resultCode = (list[2] as String?),
                            desc = (list[3] as String?),
                            token = (list[4] as String?),
                            accessCode = (list[5] as String?),
                            resultDict = (list[6] as Map<String, Any>?)
                        )
                    }
                }
                else -> super.readValueOfType(type, buffer)
            }
            // Tags -127 to -123 decode the five enums, and -122 and -121 rebuild MoNotify2 and
            // MoMessage2 from the index layout described in writeValue. `as? List<*>` makes a
            // non-list value yield null.
            1 -> when (type) {
                (-127).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ReportType.values().find { it.code == code } }
                (-126).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ConversationStatus.values().find { it.code == code } }
                (-125).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ConversationSource.values().find { it.code == code } }
                (-124).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ChatTypeEnum.values().find { it.code == code } }
                (-123).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ConversationLevel.values().find { it.code == code } }
                (-122).toByte() -> {
                    (readValue(buffer) as? List<*>)?.let { list ->
                        MoNotify2(
                            id = (list[0] as String?),
                            toPkg = (list[1] as String?),
                            type = (list[2] as String?),
                            title = (list[3] as String?),
                            desc = (list[4] as String?),
                            action = (list[5] as String?),
                            actionType = (list[6] as Long?),
                            icon = (list[7] as String?),
                            sound = (list[8] as Long?),
                            soundType = (list[9] as String?),
                            backgroundShow = (list[10] as Long?),
                            vibrate = (list[11] as Long?),
                            light = (list[12] as Long?),
                            time = (list[13] as Long?),
                            showTime = (list[14] as Long?),
                            showExpire = (list[15] as Long?),
                            popNotify = (list[16] as Boolean?),
                            autoCancel = (list[17] as Boolean?),
                            channelId = (list[18] as String?),
                            logType = (list[19] as Long?),
                            multi = (list[20] as Long?),
                            data = (list[21] as Map<String, Any>?)
                        )
                    }
                }
                (-121).toByte() -> {
                    (readValue(buffer) as? List<*>)?.let { list ->
                        MoMessage2(
                            id = (list[0] as String?),
                            toPkg = (list[1] as String?),
                            time = (list[2] as Long?),
                            type = (list[3] as Long?),
                            text = (list[4] as String?)
                        )
                    }
                }
                else -> super.readValueOfType(type, buffer)
            }
            // Only tag -127 is custom in this variant. All other tags go to the standard decoder.
            2 -> {
                when (type) {
                    (-127).toByte() -> {
                        val code = readValue(buffer) as Long?
                        code?.toInt()?.let { c -> EventSource.values().find { it.code == c } }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            // Variant 3 has no custom decoding, and neither do 5, 8 and 13. Tags 129 and above are
            // therefore not turned into custom types here.
            3 -> super.readValueOfType(type, buffer)
            // GotoSource is looked up by raw, matching what the writer stored. GotoData needs all
            // three entries to be non-null.
            4 -> {
                when (type) {
                    (-127).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> GotoSource.values().find { it.raw == code } }
                    (-126).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list ->
                            GotoData(
                                source = list[0] as GotoSource,
                                rawData = list[1] as String,
                                id = list[2] as String,
                            )
                        }
                    }
                    (-125).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> GotoResult(error = list[1] as String?, data = list[2] as Map<String, Any>?, success = list[0] as Boolean) }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            5 -> {
                super.readValueOfType(type, buffer)
            }
            // Each holder rebuilds from the single entry of its one-element list, and that entry
            // may be null.
            6 -> {
                when (type) {
                    (-127).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> SingleBooleanHolder(list[0] as Boolean?) }
                    }
                    (-126).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> SingleBooleanHolderAlt(list[0] as Boolean?) }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            // HttpDnsResponseData receives index 0 positionally as its status code, which must be
            // non-null. Index 3 has already been decoded through tag -126 into an HttpDnsError,
            // whose code and message must be non-null.
            7 -> {
                when (type) {
                    (-127).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list ->
                            HttpDnsRequestData(
                                url = list[0] as String,
                                method = list[1] as String,
                                headers = list[2] as Map<String?, String?>?,
                                body = list[3] as ByteArray?,
                                connectTimeoutMs = list[4] as Long?,
                                timeoutMs = list[5] as Long?
                            )
                        }
                    }
                    (-126).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> HttpDnsError(code = list[0] as Long, message = list[1] as String, details = list[2] as String?) }
                    }
                    (-125).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> HttpDnsResponseData(list[0] as Long, headers = list[1] as Map<String?, String?>?, body = list[2] as ByteArray?, error = list[3] as HttpDnsError?) }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            8 -> {
                super.readValueOfType(type, buffer)
            }
            // StatusResponse is at -127 and ViewConfig at -126, matching the write tags 129 and
            // 130.
            9 -> {
                when (type) {
                    (-127).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> StatusResponse(status = list[0] as String, message = list[1] as String?) }
                    }
                    (-126).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> ViewConfig(urlString = list[0] as String, popup = list[1] as Boolean, userAgent = list[2] as String) }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            // The 22 entries are passed positionally in the order that component1…component22
            // wrote them.
            10 -> {
                when (type) {
                    (-127).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> SdkMulogLogItems(
                            list[0] as Long?,
                            list[1] as Long?,
                            list[2] as Long?,
                            list[3] as Long?,
                            list[4] as Long?,
                            list[5] as Long?,
                            list[6] as Long?,
                            list[7] as Long?,
                            list[8] as Long?,
                            list[9] as String?,
                            list[10] as String?,
                            list[11] as String?,
                            list[12] as String?,
                            list[13] as String?,
                            list[14] as String?,
                            list[15] as String?,
                            list[16] as String?,
                            list[17] as String?,
                            list[18] as String?,
                            list[19] as String?,
                            list[20] as String?,
                            list[21] as List<Any?>?,
                        ) }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            // NetworkMetricsPair relies on the nested request and response having already been
            // decoded through tags -127 and -126, before the cast at -125 runs.
            11 -> {
                when (type) {
                    (-127).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list ->
                            NetworkRequestData(
                                url = list[0] as String,
                                method = list[1] as String,
                                timestamp = list[2] as Long,
                                headers = list[3] as Map<String, Any?>?,
                                bodySize = list[4] as Long?,
                                body = list[5] as String?
                            )
                        }
                    }
                    (-126).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> NetworkResponseData(list[0] as Long, connectTime = list[1] as Long, responseTime = list[2] as Long, headers = list[3] as Map<String, Any?>?, body = list[4] as String?, errorMessage = list[5] as String?) }
                    }
                    (-125).toByte() -> {
                        (readValue(buffer) as? List<*>)?.let { list -> NetworkMetricsPair(request = list[0] as NetworkRequestData, response = list[1] as NetworkResponseData) }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            // A Kotlin `when` on constants matches by value, so listing 13 before 12 has no effect
            // on which branch runs.
            13 -> {
                super.readValueOfType(type, buffer)
            }
            // Variant 12 delegates to readTypedValue, whose nested readValue calls come back
            // through this branch.
            12 -> readTypedValue(type, buffer)
            else -> {
                // This is the fallback for any variant outside 0–13, mirroring the gift/resource
                // table in writeValue.
                when (type) {
                    (-127).toByte() -> {
                        readValue(buffer)?.let { it as? List<*> }?.let { list ->
                            SDKXEGiftObjectOptions(
                                path = list[0] as String,
                                isAssetPath = list[1] as Boolean,
                                extendValues = list[2] as Map<Any?, Any?>?,
                                extendArrayValues = list[3] as Map<Any?, Any?>?
                            )
                        }
                    }
                    (-126).toByte() -> {
                        readValue(buffer)?.let { it as? List<*> }?.let { list ->
                            SDKXEngineDownloadResourceResult(filePath = list[0] as String?, success = list[1] as Boolean)
                        }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
        }
    }

    /**
     * Mirrors writeTypedValue tag for tag: write tag t is matched here as t − 256. For example,
     * MessageData's tag 150 arrives as -106 and ChatSessionModel's 158 as -98. Records are rebuilt
     * from their lists positionally, with non-null casts wherever the constructor needs a value.
     */
    private fun readTypedValue(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-127).toByte() -> {
                // A null code yields null. A known code maps to the AtType2 constant through a
                // linear scan of values().
                val code = readValue(buffer) as Long?
                code?.toInt()?.let { c -> AtType2.values().find { it.code == c } }
            }
            (-126).toByte() -> {
                val code = readValue(buffer) as Long?
                code?.toInt()?.let { c -> ConversationType.values().find { it.code == c } }
            }
            (-125).toByte() -> {
                val code = readValue(buffer) as Long?
                code?.toInt()?.let { c -> ChatType.values().find { it.code == c } }
            }
            (-124).toByte() -> {
                // find returns the first constant whose code matches, so if two constants shared a
                // code, the later one could never be decoded.
                val code = readValue(buffer) as Long?
                code?.toInt()?.let { c -> MessageType.values().find { it.code == c } }
            }
            (-123).toByte() -> {
                // An unknown status code returns null here. Because MessageData and
                // ChatSessionModel cast their MessageStatus entry as non-null, that null then
                // makes the enclosing record fail to decode.
                val code = readValue(buffer) as Long?
                code?.toInt()?.let { c -> MessageStatus.values().find { it.code == c } }
            }
            (-122).toByte() -> {
                (readValue(buffer) as Long?)?.toInt()?.let { code -> AtTypeEnum.values().find { it.code == code } }
            }
            (-121).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> CoordinateSystem.values().find { it.code == code } }
            (-120).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> HashAlgorithm.values().find { it.code == code } }
            (-119).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> GroupRole.values().find { it.code == code } }
            (-118).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> AtType.values().find { it.code == code } }
            (-117).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> MessageAttachmentType.values().find { it.code == code } }
            (-116).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ConversationFlags.values().find { it.code == code } }
            (-115).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> SyncState.values().find { it.code == code } }
            (-114).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> MatchTypeArg.values().find { it.code == code } }
            (-113).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ConversationKindEnum.values().find { it.code == code } }
            (-112).toByte() -> (readValue(buffer) as Long?)?.toInt()?.let { code -> ReadStatus.values().find { it.code == code } }
            (-111).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> ChatResult(success = list[0] as Boolean, errorMessage = list[1] as String?) }
            }
            (-110).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> MessageSendResult(success = list[0] as Boolean, error = list[1] as ImPayload?) }
            }
            (-109).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> ImPayload(list[0] as Long, list[1] as String?, list[2] as Long) }
            }
            (-108).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> ExtraFlagsRecord(list[2] as String, list[0] as List<MessageData?>?, list[1] as Boolean) }
            }
            (-107).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> SyncHistoryResult(list[0] as List<MessageData?>?, list[1] as String?, list[2] as Boolean?, list[3] as String?, list[4] as Long?) }
            }
            (-106).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list ->
                    MessageData(
                        list[0] as String?,
                        list[1] as String?,
                        list[2] as Long,
                        list[3] as String?,
                        list[4] as String?,
                        list[5] as MessageType,
                        list[6] as ChatType,
                        list[7] as Map<String, Any?>?,
                        list[8] as String?,
                        list[9] as MessageStatus,
                        list[10] as String?,
                        list[11] as Boolean?,
                        list[12] as Boolean?,
                        list[13] as Boolean?,
                        list[14] as Boolean?,
                        list[15] as Boolean?,
                        list[16] as Boolean?,
                        list[17] as List<*>?,
                        list[18] as AtTypeEnum,
                        list[19] as List<String>?,
                        list[20] as Boolean,
                        list[21] as TextMessageBody?,
                        list[22] as ImageMessageBody?,
                        list[23] as AudioMessageBody?,
                        list[24] as VideoMessageBody?,
                        list[25] as CustomMessageBody?,
                        list[26] as LocationMessageBody?,
                        list[27] as FileMessageBody?,
                    )
                }
            }
            (-105).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> TextMessageBody(url = list[0] as String?, localFileName = list[1] as String?, srcDescription = list[2] as String?, text = list[3] as String?) }
            }
            (-104).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> ImageMessageBody(url = list[0] as String?, localFileName = list[1] as String?, srcDescription = list[2] as String?, thumbURL = list[3] as String?, whRatio = list[4] as Double, localMediaPlayed = list[5] as Boolean) }
            }
            (-103).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> AudioMessageBody(url = list[0] as String?, localFileName = list[1] as String?, srcDescription = list[2] as String?, mediaTime = list[3] as Long, localMediaPlayed = list[4] as Boolean) }
            }
            (-102).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> VideoMessageBody(url = list[0] as String?, localFileName = list[1] as String?, srcDescription = list[2] as String?, mediaTime = list[3] as Long, localMediaPlayed = list[4] as Boolean, coverURL = list[5] as String?, whRatio = list[6] as Double) }
            }
            (-101).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> CustomMessageBody(url = list[0] as String?, localFileName = list[1] as String?, srcDescription = list[2] as String?, arg1 = list[3] as Long, arg2 = list[4] as Long, data = list[5] as ByteArray) }
            }
            (-100).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> LocationMessageBody(url = list[0] as String?, localFileName = list[1] as String?, srcDescription = list[2] as String?, coordinateSystem = list[3] as CoordinateSystem, address = list[4] as String?, detailedAddress = list[5] as String?, lng = list[6] as Double, lat = list[7] as Double) }
            }
            (-99).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list -> FileMessageBody(url = list[0] as String?, localFileName = list[1] as String?, srcDescription = list[2] as String?, hashAlgType = list[3] as HashAlgorithm, fileHash = list[4] as String?, fileSize = list[5] as Long) }
            }
            (-98).toByte() -> {
                (readValue(buffer) as? List<*>)?.let { list ->
                    ChatSessionModel(
                        list[0] as String?,
                        list[1] as ChatType,
                        list[2] as Long,
                        list[3] as Long,
                        list[4] as Boolean,
                        list[5] as Boolean,
                        list[6] as String?,
                        list[7] as Long,
                        list[8] as Map<String, Any?>?,
                        list[9] as Long,
                        list[10] as Long,
                        list[11] as AtType2,
                        list[12] as MessageData?,
                        list[13] as String?,
                        list[14] as MessageType,
                        list[15] as String?,
                        list[16] as String?,
                        list[17] as MessageStatus,
                        list[18] as String?,
                        list[19] as Long,
                        list[20] as Long,
                        list[21] as Long,
                    )
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }
}
