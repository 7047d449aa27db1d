/*
 * Collects stateless helpers in a companion object, covering cipher IVs, exception text, array
 * joining, byte decoding, bitmap scaling, HTTP method checks, file reading and reflection. Each
 * works only on its arguments and shares no state with the others, so they need no call order.
 */
package app.strings

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import android.util.Log
import app.base.Checks
import com.talvetra.momosec.Coded
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher

class CommonUtils {
    companion object {

        //由种子字符串生成长度为分组大小的 IV
        fun createIv(cipher: Cipher, str2: String?): ByteArray {
            val random = SecureRandom()
            val blockBytesSize = cipher.blockSize
            // 种子为空时使用随机数
            var seedStr = str2
            if (TextUtils.isEmpty(str2)) {
                seedStr = random.nextDouble().toString()
            }
            val maxIndex = blockBytesSize * 2
            val seedBytes = ByteArray(maxIndex)
            val ivBytes = ByteArray(blockBytesSize)
            random.nextBytes(ivBytes)
            for (i in 1 until seedBytes.size) {
                // Masking with 127 keeps each value in 0..127 so the byte is never negative, and i
                // % length repeats a short seed: seed "ab" gives b, a, b, … from index 1.
                val positiveValue = seedStr!!.codePointAt(i % seedStr.length) and 127
                seedBytes[i] = positiveValue.toByte()
                if (i >= blockBytesSize) {
                    seedBytes[i] = (seedBytes[0].toInt() and positiveValue).toByte()
                }
            }
            System.arraycopy(seedBytes, blockBytesSize, ivBytes, 0, blockBytesSize)
            return ivBytes
        }

        /**
         * Returns three strings in order: the simple class name, the throwable's toString, and one
         * string joining the cause with the full stack trace.
         */
        fun describeThrowable(th: Throwable): List<String?> {
            val cause: Throwable? = th.cause
            val throwableStr: String = Log.getStackTraceString(th)
            val objArr = arrayOf(th.javaClass.simpleName, th.toString(), "Cause: $cause, Stacktrace: $throwableStr")
            return listOf(*objArr)
        }

        fun concatLongArrays(vararg arrays: LongArray): LongArray {
            // Sizes are summed as a Long so a total beyond Int.MAX_VALUE shows as a mismatch with
            // its Int truncation, the condition given to Checks.checkArgument. Example: sizes 3
            // and 4 give 7 elements, the second array starting at offset 3.
            var l: Long = 0
            arrays.forEach {
                l += it.size
            }
            val totalLength: Int = l.toInt()
            Checks.checkArgument(
                l,
                "the total number of elements (%s) in the arrays must fit in an int",
                totalLength.toLong() == l
            )
            val result = LongArray(totalLength)
            var offset = 0
            for (array in arrays) {
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }
            return result
        }

        @JvmStatic
        fun decodeToString(byteData: ByteArray): String {
            var byteArray: ByteArray
            // Returns the UTF-8 text of the Coded.doCommand output, or an empty string when that
            // call returns null.
            val byteArray2 = Coded.doCommand(byteData, 105)
            if (byteArray2 == null) {
                return ""
            }
            byteArray = byteArray2
            return String(byteArray, StandardCharsets.UTF_8)
        }

        //按目标尺寸采样缩放，并按 EXIF 方向旋转
        fun scaleBitmap(screenWidth: Int, screenHeight: Int, path: String?): Bitmap? {
            val opt = BitmapFactory.Options()
            opt.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, opt)
            // The ratio is the longer side divided by its target, using integer division and
            // floored at 1; a 4000x3000 file with screenWidth 1080 gives 4000 / 1080 = 3.
            var ratio = if (opt.outWidth > opt.outHeight) opt.outWidth / screenWidth else opt.outHeight / screenHeight
            if (ratio < 1) {
                ratio = 1
            }
            opt.inJustDecodeBounds = false
            opt.inSampleSize = ratio
            var bitmap = BitmapFactory.decodeFile(path, opt) ?: return null
            val w = bitmap.width
            val h = bitmap.height
            // One factor from the longer side scales both axes, so the aspect ratio is kept and
            // the longer side lands on its target.
            if (w >= screenWidth || h >= screenHeight) {
                val scaleW: Float
                val scaleH: Float
                if (w > h) {
                    scaleW = screenWidth / w.toFloat()
                    scaleH = screenWidth / w.toFloat()
                } else {
                    scaleW = screenHeight / h.toFloat()
                    scaleH = screenHeight / h.toFloat()
                }
                val matrix = Matrix()
                matrix.postScale(scaleW, scaleH)
                var rotation = 0
                try {
                    val ei = ExifInterface(path!!)
                    val value =
                        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    when (value) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                    }
                } catch (e: Exception) {
                    try {
                        Log.e("BitmapUtils", "", e)
                    } catch (ex: Exception) {
                        Log.e("BitmapUtils", "", ex)
                    }
                }
                matrix.postRotate(rotation.toFloat())
                val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
                // createBitmap can return the same instance, so the source is recycled only when a
                // new bitmap came back; otherwise recycling would free the result.
                if (newBitmap !== bitmap) {
                    bitmap.recycle()
                    bitmap = newBitmap
                }
            }
            return bitmap
        }

        /**
         * Folds the high 32 bits into the low ones with xor, the same mix as Long.hashCode;
         * 0x1_0000_0001 gives 1 xor 1 = 0.
         */
        fun hashLong(input: Long): Int = (input xor (input.ushr(32))).toInt()

        /**
         * Exact, case-sensitive match on five upper-case names; "post" or "GET" returns false.
         */
        fun isWriteMethod(method: String): kotlin.Boolean {
            return (method == "POST"
                    || method == "PATCH"
                    || method == "PUT"
                    || method == "DELETE"
                    || method == "MOVE")
        }

        /**
         * Anything but exactly GET or HEAD counts, so lower-case "get" returns true.
         */
        fun hasRequestBody(method: String): kotlin.Boolean {
            return (method != "GET"
                    && method != "HEAD")
        }

        //读取文件全部内容，每行后追加换行
        fun readFileAsString(str: String?): String? {
            if (TextUtils.isEmpty(str)) {
                return null
            }
            val filePath = if (str!!.startsWith("file:///")) str.substring(7) else str
            var fileInputStream: FileInputStream? = null
            var inputStreamReader: InputStreamReader? = null
            var bufferedReader: BufferedReader
            val sb = StringBuilder()
            try {
                fileInputStream = FileInputStream(filePath)
                inputStreamReader = InputStreamReader(fileInputStream, StandardCharsets.UTF_8)
                bufferedReader = BufferedReader(inputStreamReader)
                while (true) {
                    val readLine = bufferedReader.readLine()
                    if (readLine == null) {
                        break
                    }
                    // Every line, the last included, gets a newline and CRLF endings become LF, so
                    // a file holding a, newline, b comes back with a trailing newline.
                    sb.append(readLine + "\n")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                AppGlobals.closeAll(inputStreamReader, fileInputStream)
            }
            // An empty file, or a failure before any line, yields null; a failure midway returns
            // the lines read so far.
            return if (sb.isNotEmpty()) sb.toString() else null
        }

        @JvmStatic
        fun getFieldValue(cls: Class<*>?, instance: Any?, name: String?): Any? {
            try {
                // Uses cls when given, otherwise the instance's own class; getDeclaredField sees
                // only fields declared on that exact class, not inherited ones.
                val cls2 = cls ?: instance!!.javaClass
                val field = cls2.getDeclaredField(name!!)
                field.setAccessible(true)
                return field[instance]
            } catch (e: Exception) {
                return null
            }
        }
    }
}
