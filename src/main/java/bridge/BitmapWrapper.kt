package bridge

import android.graphics.Bitmap
import image.option.FlipOption

/**
 * 类描述：Bitmap 封装
 */
data class BitmapWrapper (val bitmap: Bitmap, val degree: Int, val flipOption: FlipOption)
