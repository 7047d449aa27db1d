/*
 * Gathers static helpers: reflective system-property lookup, SharedPreferences writes,
 * error-to-list conversion, device strings, IEEE 754 double decomposition, config JSON parsing, a
 * multipart HTTP upload and NV21 frame archiving. getModel and getOsVersion store their results in
 * BaseQuery fields and reuse them while they are non-empty. postMultipart drives writeFormFields
 * and then writeFileParts on one stream and only then writes the closing delimiter, so the part
 * writers must run in that order and never write the terminator themselves. writeFramesToZip turns
 * each camera buffer into a rotated, downsampled JPEG entry in one zip file.
 */
package app.ids

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.bitmap.CommonUtils
import app.bridge2.BridgeException
import app.config.ParsedConfig
import app.device.BaseQuery
import app.io2.Base64Util
import app.parse.JsonConverter
import app.adloader.util.CommonUtils as IoUtils
import com.dtf.face.log.RecordService
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONException
import org.json.JSONObject

object AppUtils {

    @Volatile
    @JvmField
    var systemProperties: Any? = null

    /**
     * 获取系统配置属性
     */
    @JvmStatic
    fun getSystemProperty(property: String?): String {
        // Every failure, such as a missing class or method, falls through to the empty-string
        // return, so callers cannot tell an absent property from an unreadable one.
        try {
            if (systemProperties == null) {
                // 延迟初始化
                synchronized(AppUtils::class.java) {
                    // Second check under the class lock, so concurrent first callers create at
                    // most one instance.
                    if (systemProperties == null) {
                        try {
                            // 反射创建 SystemProperties 实例
                            val clazz = Class.forName("android.os.SystemProperties")
                            systemProperties = clazz.newInstance()
                        } catch (e: Throwable) {
                            // 忽略初始化异常
                        }
                    }
                }
            }
            // The volatile field is read once into a local, so the null check and the reflective
            // call use the same object.
            val properties = systemProperties
            if (properties != null) {
                // 获取 get 方法并调用，默认值为 ""
                val clazz = properties.javaClass
                // 获取 "String get(String, String)" 方法
                val method = clazz.getMethod("get", String::class.java, String::class.java)
                // 调用 get 方法
                return method.invoke(properties, property, "") as String
            }
        } catch (e: Throwable) {
            // 忽略获取属性时的所有异常
        }
        return ""
    }


    /**
     * 保存hashmap进入SP
     */
    @JvmStatic
    fun saveStringMap(context: Context, name: String, map: HashMap<String, String>) {
        // 1. 获取 SharedPreferences 实例，使用 Context.MODE_PRIVATE 确保只有当前应用可访问
        val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // 2. 获取编辑器对象
        val editor = sharedPreferences.edit()

        // Entries are added on top of existing ones: keys not in the map keep their stored values,
        // and an empty map still commits with no change.
        if (editor != null) {
            // 3. 遍历 HashMap，将键值对存入 SP
            for (entry in map.entries) {
                val key = entry.key
                val value = entry.value
                editor.putString(key, value)
            }
            // 4. 提交更改（同步），确保数据写入磁盘
            editor.commit()
        }
    }

    /**
     * 创建通道连接失败的异常
     */
    @JvmStatic
    fun createChannelError(channel: String?): BridgeException {
        // Category, message and detail line up with the three elements toErrorDetails returns for
        // a BridgeException; the detail is left empty.
        return BridgeException(
            "channel-error",
            "Unable to establish connection on channel: '$channel'.",
            ""
        )
    }

    /**
     * 错误格式转换
     */
    @JvmStatic
    fun toErrorDetails(error: Throwable): List<Any?> {
        // Both branches return a three-element list in the order category, message, detail.
        if (error is BridgeException) {
            // 如果是 BridgeException 类型，直接返回其自定义详情
            return listOf(error.category, error.message, error.detail)
        } else {
            // 处理通用 Throwable 类型
            val categoryName = error::class.java.simpleName
            // toString gives the full class name plus message, e.g. "java.io.IOException:
            // timeout", while the category above is only the simple name "IOException".
            val message = error.toString()

            val cause = error.cause

            val stackTrace = Log.getStackTraceString(error)

            // The cause is rendered through its own toString, or "null" when there is none,
            // followed by the full stack trace text.
            val detail = "Cause: $cause, Stacktrace: $stackTrace"

            return listOf(categoryName, message, detail)
        }
    }

    // ====================================================================
    // ⚙️ 设备信息获取函数
    // ====================================================================

    /**
     * 生产商
     *
     */
    @JvmStatic
    fun getManufacturer(): String? {
        if (!TextUtils.isEmpty(null)) {
            return null
        }

        var manufacturer: String? =  Build.MANUFACTURER

        // An empty or null Build value is replaced by a placeholder made only of ASCII letters and
        // a space, so it passes the check below and is returned as is.
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "unknow manufacturer"
        }

        // Printable ASCII is returned untouched; otherwise the value is percent-encoded as UTF-8,
        // e.g. "é" becomes "%C3%A9", and any encoding error yields the fixed fallback string.
        if (!needsEncoding(manufacturer!!)) {
            return manufacturer
        }

        // 需要编码的情况
        try {
            return URLEncoder.encode(manufacturer, "UTF-8")
        } catch (e: Exception) {
            return "momo"
        }
    }

    /**
     * 设备型号
     *
     */
    @JvmStatic
    fun getModel(): String? {
        // A non-empty value stored in BaseQuery by an earlier call is returned directly, so
        // Build.MODEL is read and encoded only until a result is cached.
        if (!TextUtils.isEmpty(BaseQuery.deviceModel)) {
            return BaseQuery.deviceModel
        }

        var model: String? = Build.MODEL

        val hashMap = HashMap<String, String?>()
        hashMap["device"] = model

        // An empty model returns "unknown" without caching it, so the next call checks Build
        // again.
        if (TextUtils.isEmpty(model)) {
            return "unknown"
        }

        // Same rule as getManufacturer: only strings with control or non-ASCII characters are
        // percent-encoded, with the fixed fallback on error.
        if (needsEncoding(model!!)) {
            try {
                model = URLEncoder.encode(model, "UTF-8")
            } catch (e: Exception) {
                model = "momo"
            }
        }

        // The possibly encoded value is cached for all later calls.
        BaseQuery.deviceModel = model
        return model
    }

    /**
     * 系统信息
     *
     */
    @JvmStatic
    fun getOsVersion(): String? {
        try {
            // Fills BaseQuery.osVersion only while it is empty; Build.VERSION.RELEASE is stored
            // raw, without the encoding step the other getters apply.
            if (TextUtils.isEmpty(BaseQuery.osVersion)) {
                BaseQuery.osVersion =  Build.VERSION.RELEASE

                val hashMap = HashMap<String, String?>()
                hashMap.put("version", BaseQuery.osVersion)
            }
        } catch (th: Throwable) {
            // Failures are only logged; the method then returns whatever BaseQuery.osVersion
            // already holds.
            android.util.Log.e("getName", "", th)
        }
        return BaseQuery.osVersion
    }

    // ====================================================================
    // 🔢 浮点数处理函数
    // ====================================================================

    /**
     * 获取双精度数的尾数
     *
     */
    @JvmStatic
    fun getDoubleMantissa(value: Double): Long {
        // Only finite values pass isNormalValue, so NaN and infinities never reach the bit
        // extraction.
        CommonUtils.checkArgument(isNormalValue(value), "not a normal value")

        // Math.getExponent returns the unbiased exponent: -1023 for zero and subnormals, 1024 for
        // NaN or infinity.
        val b = Math.getExponent(value)

        // Keeps the low 52 stored fraction bits, dropping sign and exponent; for 1.0 the raw bits
        // are 0x3FF0000000000000, so the fraction is 0 and the result is 2^52, and for 1.5 it is
        // 2^52 + 2^51.
        val j = (java.lang.Double.doubleToRawLongBits(value) and 4503599627370495L)

        // 非规格化数的尾数左移一位
        if (b == -1023) {
            // Zero and subnormals have no implicit leading bit, so the fraction is doubled
            // instead; 0.0 gives 0.
            return j shl 1
        }

        // 规格化数补上隐含的最高位
        return j or 4503599627370496L
    }

    /**
     * 检查是否为有限值（非 NaN、非无穷）
     *
     */
    @JvmStatic
    fun isNormalValue(value: Double): Boolean {
        // NaN and both infinities report exponent 1024, so this is true exactly for finite values,
        // including zero and subnormals.
        return Math.getExponent(value) <= 1023
    }

    // ====================================================================
    // 🔑 字符串编码判断函数
    // ====================================================================

    /**
     * 判断字符串是否需要编码
     *
     */
    @JvmStatic
    fun needsEncoding(str: String?): Boolean {
        // Null and empty strings never need encoding; otherwise any char up to U+001F, DEL or any
        // non-ASCII char triggers it, e.g. "abc" gives false while "é" or a string with a tab
        // gives true.
        if (!TextUtils.isEmpty(str)) {
            // 遍历字符串中的每个字符，存在控制字符或非 ASCII 字符即需要编码
            return str!!.any { ch: Char ->
                ch <= '\u001f' || ch >= '\u007f'
            }
            // Kotlin 的 any 函数会在找到第一个满足条件的元素时立即返回 true。
        }
        // 字符串为空或 null 时，返回 false
        return false
    }



    // ====================================================================
    // ⚙️ 配置解析函数
    // ====================================================================

    /**
     * 解析配置数据
     */
    @Throws(JSONException::class)
    @JvmStatic
    fun parseConfig(rawData: String): ParsedConfig {
        // 1. 构造JSON对象并获取 "data" 字段
        val jsonObj = JSONObject(rawData)
        // Throws IllegalArgumentException when "data" is missing or not an object; malformed
        // rawData has already thrown JSONException in the constructor above.
        val dataObj = jsonObj.optJSONObject("data") ?: throw IllegalArgumentException("Data object is null")

        // 2. 获取 hash
        val hash = dataObj.optString("hash", "")

        // 3. 获取 needUpdate
        val needUpdate = dataObj.optInt("need_update", 0) == 1

        // 4. 构造 switchMap (使用 LinkedHashMap 保持插入顺序)
        val switchMap = LinkedHashMap<String, Any?>()
        // Switch values are stored through optString, so numbers and booleans arrive as text, e.g.
        // true becomes "true" and 1 becomes "1".
        val switchObj = dataObj.optJSONObject("switch")
        if (switchObj != null) {
            val keysIterator = switchObj.keys()
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                // optString 的行为：如果键不存在或值为 null，返回默认值 ""；否则返回值。
                val value = switchObj.optString(key, "")
                switchMap[key] = value
            }
        }

        val convert = JsonConverter

        // The whole data object is converted again through JsonConverter for the nested sections;
        // any failure there is rethrown as IllegalArgumentException with the original as cause.
        val topNode = try {
            convert.toMap(dataObj)
        } catch (e: Exception) {
            // 捕获转换异常，统一包装为参数异常
            throw IllegalArgumentException("Invalid JSON string provided.", e)
        }

        // 5. 获取 mkConfig，不存在或不是 Map 时使用空 Map
        val valueMkConfig = topNode["mk_config"]
        // A missing or non-map mk_config becomes an empty map, so it is never null;
        // recommendConfig below follows the same rule.
        val mkConfig: Map<*, *> = if (valueMkConfig is Map<*, *>) {
            valueMkConfig
        } else {
            emptyMap<Any?, Any?>()
        }

        // 6. 获取 rules，只接受可变 Map，否则新建一个
        val rulesRaw = topNode["rules"]

        val rulesValue = rulesRaw as? MutableMap<*, *>

        // A missing or non-map rules value is replaced by a new empty LinkedHashMap, so rules is
        // always a mutable map.
        val rulesMutable: MutableMap<*, *> = rulesValue ?: LinkedHashMap<Any?, Any?>()

        // 7. 获取 recommendConfig
        val recommendValue = topNode["recommendConfig"]
        val recommendConfig: Map<*, *> = if (recommendValue is Map<*, *>) {
            recommendValue
        } else {
            emptyMap<Any?, Any?>()
        }
        // 8. 返回 ParsedConfig 对象
        return ParsedConfig(
            hash = hash,
            needUpdate = needUpdate,
            switchMap = switchMap, // 普通 Map
            mkConfig = mkConfig,
            rules = rulesMutable, // MutableMap
            recommendConfig = recommendConfig,
            rawData = rawData
        )
    }

    /**
     * 以 multipart/form-data 方式提交表单字段和文件，失败时返回空字符串
     */
    @JvmStatic
    fun postMultipart(requestUrl: String?, formFields: HashMap<String, String>?, files: HashMap<String, File>?): String {
        // 生成唯一边界符
        val BOUNDARY = UUID.randomUUID().toString().lowercase().replace("-", "")
        // The boundary is a random UUID with dashes removed, 32 lowercase hex characters, and the
        // closing delimiter wraps it in "--" on both sides.
        val MULTIPART_FORM_DATA = "multipart/form-data"
        val CHARSET = "UTF-8"
        val END_MP_BOUNDARY = "--$BOUNDARY--"

        var reader: BufferedReader? = null
        var connection: HttpURLConnection? = null
        var outputStream: DataOutputStream? = null
        var responseData = StringBuffer()
        try {
            val url = URL(requestUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            // Connecting waits at most 10 s and each read at most 60 s; a timeout surfaces as an
            // exception and ends in the empty-string return.
            connection.connectTimeout = 10000
            connection.readTimeout = 60000
            connection.requestMethod = "POST"

            // 设置HTTP头
            connection.setRequestProperty("Accept", "*/*")
            connection.setRequestProperty("Connection", "keep-alive")
            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)")
            connection.setRequestProperty("Charset", CHARSET)
            connection.setRequestProperty("Content-Type", "$MULTIPART_FORM_DATA; boundary=$BOUNDARY")

            // A null formFields throws inside writeFormFields, so the whole request returns the
            // empty string; pass an empty map when there are no fields.
            connection.connect()

            // 写入数据流
            outputStream = DataOutputStream(connection.outputStream)

            // 写入表单字段
            writeFormFields(formFields, outputStream, BOUNDARY)

            // 写入文件部分
            writeFileParts(files, outputStream, BOUNDARY)

            // 写入结束边界
            outputStream.write((END_MP_BOUNDARY + "\r\n").toByteArray())
            outputStream.flush()

            // Reading the status sends the buffered body and waits for the reply.
            val responseCode = connection.responseCode
            val message = connection.responseMessage

            // Only 200 counts as success; any other code, including other 2xx codes, becomes an
            // exception so the catch below returns "".
            if (responseCode == HttpURLConnection.HTTP_OK) { // 使用 HttpURLConnection.HTTP_OK 常量
                val inputStream: InputStream = connection.inputStream
                reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                // readLine drops line terminators, so a multi-line body comes back joined without
                // line breaks.
                var line: String? = reader.readLine()
                while (null != line) {
                    responseData.append(line)
                    line = reader.readLine()
                }
                connection.disconnect()
                IoUtils.closeAndLogErrors(outputStream, reader)
                return responseData.toString()
            } else {
                throw Exception("Wrong status code")
            }

        } catch (excp: Exception) {
            // Exceptions, including non-200 replies and wrapped writer errors, disconnect, close
            // both streams and return "", so callers cannot tell failure from an empty body.
            if (connection != null) {
                connection.disconnect()
            }
            IoUtils.closeAndLogErrors(outputStream, reader)
            return "" // 异常发生时返回空字符串
        } catch (th: Throwable) {
            // Throwables that are not Exceptions get the same cleanup but are rethrown.
            if (connection != null) {
                connection.disconnect()
            }
            IoUtils.closeAndLogErrors(outputStream, reader)
            throw th
        }
    }

    /**
     * 写入文件部分
     */
    @Throws(Exception::class)
    @JvmStatic
    fun writeFileParts(files: HashMap<String, File>?, ps: DataOutputStream, boundary: String) {
        // Declared outside the loop so finally can close the last file's stream even when copying
        // fails.
        var fs: InputStream? = null
        try {
            // 该文本仅用于本地拼接，不写入请求
            var sb = StringBuilder()
            sb.append("请求上传文件部分:\n")

            // A null or empty map writes nothing.
            if (files != null && !files.isEmpty()) {
                for (entry: Map.Entry<String, File> in files.entries) {
                    sb = StringBuilder()
                    // 写入文件边界和描述
                    sb.append("--").append(boundary).append("\r\n")
                    // Each file becomes one part named after its map key, with the file's own name
                    // as filename and a generic binary content type.
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.key)
                        .append("\"; filename=\"").append(entry.value.name).append("\"")
                        .append("\r\n")
                    sb.append("Content-Type:").append("application/octet-stream;charset=UTF-8").append("\r\n")
                    sb.append("Content-Transfer-Encoding: 8bit").append("\r\n")
                    sb.append("\r\n")

                    // Kotlin's toByteArray encodes as UTF-8, so non-ASCII keys or file names are
                    // sent as UTF-8 bytes.
                    ps.write(sb.toString().toByteArray())

                    // 写入文件内容
                    IoUtils.closeAndLogErrors(fs)
                    // The previous file's stream is closed first, so at most one file is open at a
                    // time.
                    fs = FileInputStream(entry.value)
                    val bufferSize: Int = 1024 * 1024 // 1 MB
                    val buffer = ByteArray(bufferSize)
                    var length: Int

                    // Copies in 1 MB chunks until read returns -1; a 2.5 MB file takes three reads
                    // that return data.
                    while (fs.read(buffer).also { length = it } != -1) {
                        ps.write(buffer, 0, length)
                    }

                    // 写入换行符，根据 multipart 协议，文件部分后需要一个 CRLF
                    sb = StringBuilder()
                    sb.append("\r\n")
                    ps.write(sb.toString().toByteArray())

                    ps.flush()
                }
            }
        } catch (e: Exception) {
            // Any failure is rewrapped in a plain Exception, which postMultipart turns into its
            // empty-string result.
            throw Exception(e)
        } finally {
            IoUtils.closeAndLogErrors(fs)
        }
    }

    /**
     * 写入表单字段部分
     */
    @Throws(Exception::class)
    @JvmStatic
    fun writeFormFields(formFields: HashMap<String, String>?, ps: DataOutputStream, boundary: String) {
        try {
            // A null map throws here and, through the catch below, fails the whole request; an
            // empty map writes nothing.
            if (formFields!!.isEmpty()) {
                return
            }

            // All fields are built into one buffer and sent in a single write, while files are
            // streamed part by part.
            val sb = StringBuilder()

            for (entry: Map.Entry<String, String> in formFields.entries) {
                sb.append("--").append(boundary).append("\r\n")
                sb.append("Content-Disposition: form-data; name=\"").append(entry.key).append("\"")
                    .append("\r\n")
                sb.append("Content-Type: text/plain; charset=").append("utf-8").append("\r\n")
                sb.append("Content-Transfer-Encoding: 8bit").append("\r\n")
                sb.append("\r\n")
                // The value follows the blank line and ends with CRLF, which separates it from the
                // next boundary.
                sb.append(entry.value).append("\r\n")
            }
            // 写入表单数据到输出流
            ps.write(sb.toString().toByteArray())
            ps.flush()
        } catch (e: Exception) {
            throw Exception(e)
        }
    }
    /**
     * 将 NV21 帧数据压缩为 JPEG，缩小并旋转后逐帧写入 zip 文件
     */
    @Throws(IOException::class)
    @JvmStatic
    fun writeFramesToZip(list: ArrayList<ByteBuffer?>, fileZip:File, width: Int, height: Int, rotation: Int){
        // Frames are archived in list order; a null buffer or a frame that fails to decode is
        // skipped, but names keep the list index, so a three-item list with a null middle entry
        // yields frame_0.jpeg and frame_2.jpeg.
        val zos = ZipOutputStream(BufferedOutputStream(FileOutputStream(fileZip)))
        for (index in 0..<list.size) {
            val fileName = "frame_$index.jpeg"
            var bytes:Bitmap? = null
            val buffer = list[index]
            if (null != buffer) {
                val bos = ByteArrayOutputStream()
                try {
                    // array() exposes the buffer's backing array, which is read as NV21 data of
                    // width by height; the whole frame is compressed to JPEG at quality 60.
                    val fos =  buffer.array()
                    val yuv =  YuvImage(fos,ImageFormat.NV21, width, height, null)
                    yuv.compressToJpeg(Rect(0, 0, width, height), 60, bos)
                    val buff = bos.toByteArray()
                    val options =  BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    // This first pass decodes bounds only, so the sample factor can be chosen for
                    // half the JPEG's width and height before the real decode.
                    BitmapFactory.decodeByteArray(buff, 0, buff.size, options)
                    options.inSampleSize =  CommonUtils.calculateInSampleSize(options.outWidth / 2, options.outHeight / 2, options)
                    options.inJustDecodeBounds = false
                    //Bitmap.Config.ARGB_8888 代表了bitmap中每个像素的存储方式，每个像素由4个8位的通道表示，总共32位
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    options.inPurgeable = true
                    options.inInputShareable = true
                    val bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.size, options)
                    if (bitmap == null) {
                        bytes = null
                    }else{
                        // Rotates by the given degrees; the unrotated bitmap is recycled unless
                        // createBitmap returned that same object.
                        val matrix = Matrix()
                        matrix.setRotate(rotation.toFloat())
                        bytes = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                        if (bitmap != bytes && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                } catch (e:Throwable) {
                    // Any failure in compression, decoding or rotation is recorded and drops only
                    // this frame instead of aborting the archive.
                    RecordService.getInstance().recordException(e)
                    bytes = null
                }finally {
                    Base64Util.closeQuietly(bos)
                }
                if (null != bytes && !bytes.isRecycled) {
                    // Frames whose re-encoded bytes are null or empty get no entry.
                    val compress = Base64Util.bitmapToByteArray(bytes)
                    if (null != compress && compress.isNotEmpty()) {
                        zos.putNextEntry(ZipEntry(fileName))
                        zos.write(compress, 0, compress.size)
                        zos.flush()
                        zos.closeEntry()
                    }
                    // The rotated bitmap is recycled once its entry is written, so frame bitmaps
                    // do not pile up across the loop.
                    if (!bytes.isRecycled) {
                        try {
                            bytes.recycle()
                        } catch (th:Throwable){}
                    }

                }
            }
        }
        zos.close()
    }
}
