/*
 * Carries the details of one failed request as an immutable exception. ErrorBuilder.build()
 * supplies defaults and then calls the constructor, which copies the builder's fields.
 * getMessage() walks the cause chain and passes it, together with every recorded field, into the
 * shared MESSAGE_FORMAT pattern.
 */
package app.http;

import app.strings.CommonUtils;
import app.util3.AppSdkHelper;

import java.util.Locale;

public final class ApiException2 extends java.lang.Exception {
  /** 错误类型。 */
  public final GotoData errorType;
  /** 响应内容。 */
  public final String responseBody;
  /** 请求耗时（毫秒）。 */
  public final long elapsedMillis;
  /** 重试计数。 */
  public final int retryCount;
  /**
   * HTTP 响应码或业务码；未设置时为 {@code -1}。
   */
  public final int statusCode;
  public final java.lang.String url;
  public final java.lang.String formValue;
  public final String timestamp;
  public ApiException2(ErrorBuilder builder) {
    super(builder.message, builder.cause);
    this.url = builder.url;
    this.formValue = builder.formValue;
    this.statusCode = builder.statusCode;
    this.retryCount = builder.retryCount;
    this.elapsedMillis = builder.elapsedMillis;
    this.responseBody = builder.responseBody;
    // The timestamp does not come from the builder; it is fetched from
    // AppSdkHelper.getDefaultKey() when the exception is constructed.
    this.timestamp = AppSdkHelper.getDefaultKey();
    this.errorType = builder.errorType;
  }
  public static final String MESSAGE_FORMAT;

  static {
    CommonUtils.decodeToString(new byte[]{});
    MESSAGE_FORMAT = CommonUtils.decodeToString(new byte[]{});
  }

  @Override
  public String getMessage() {
    // Starts from the builder's message, which build() refuses to leave null, then appends each
    // nested cause's simple class name and message in order, so two nested causes add two
    // segments.
    StringBuilder errorChain = new StringBuilder(super.getMessage());
    Throwable thr = getCause();
    while (thr != null) {
      errorChain.append(CommonUtils.decodeToString(new byte[]{}));
      errorChain.append(thr.getClass().getSimpleName());
      errorChain.append(CommonUtils.decodeToString(new byte[]{}));
      errorChain.append(thr.getMessage());
      thr = thr.getCause();
    }
    // Nine arguments fill MESSAGE_FORMAT under Locale.US, so number formatting does not vary by
    // device locale; elapsed time is passed in seconds, so 1500 ms becomes 1.5.
    return String.format(Locale.US, MESSAGE_FORMAT,
        errorChain.toString(), super.getMessage(),
        url, formValue,
        statusCode, retryCount, (double) elapsedMillis / 1000.0,
        responseBody, timestamp);
  }
}
