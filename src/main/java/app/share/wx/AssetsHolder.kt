package app.share.wx

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** The context and Flutter assets a share plugin opens asset files from. */
class AssetsHolder(val context: Context, val flutterAssets: FlutterPlugin.FlutterAssets)
