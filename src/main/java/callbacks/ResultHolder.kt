package callbacks

import io.flutter.plugin.common.MethodChannel

/** A Flutter call's result, kept until it is answered. */
class ResultHolder(val result: MethodChannel.Result)
