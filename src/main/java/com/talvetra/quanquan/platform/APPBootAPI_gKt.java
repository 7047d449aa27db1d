/*
 * Builds the list shapes used for channel replies: a success is a one-element list, and an error
 * is a three-element list of code, message and details.
 */
package com.talvetra.quanquan.platform;

import collections.ListUtil;

import android.util.Log;

import java.util.List;

public final class APPBootAPI_gKt {
	static final FlutterError createConnectionError(String channelName) {
		return new FlutterError("channel-error",  "Unable to establish connection on channel: '" + channelName + "'.", "");
	}

  static final List<Object> wrapResult(Object result) {
    return ListUtil.singletonList(result);
  }

  static final List<Object> wrapError(Throwable exception) {
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      return ListUtil.toList(error.getCode(), error.getMessage(), error.getDetails());
    } else {
      // Other exceptions use the simple class name as code, toString as message, and the cause
      // plus stack trace as details.
      return ListUtil.toList(
        exception.getClass().getSimpleName(),
        exception.toString(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)
      );
    }
  }
}
