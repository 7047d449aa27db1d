package mkcore

import app.im.convert.ImageLoader
import com.talvetra.quanquan.mk.MKConfigImpl

/** The MK host config as the setup stores it; the pages read the same one from ImageLoader.mkConfig. */
object MkConfigHolder {
    var config: MKConfigImpl?
        get() = ImageLoader.mkConfig
        set(value) { ImageLoader.mkConfig = value }

    var uploadFileUrl: String? = null
}
