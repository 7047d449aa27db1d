package image.callback

import com.ss.android.melrevan.activity.MelreVanH5Activity

/** Controller of one H5 pay page. */
class H5PageController(val activity: MelreVanH5Activity)
