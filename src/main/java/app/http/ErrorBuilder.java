/*
 * Mutable builder with public fields that request code fills in before calling build(), which
 * creates one ApiException2.
 */
package app.http;

import app.strings.CommonUtils;

public final class ErrorBuilder {
    /** 完整请求地址。 */
    public String url;
    /** 表单字段值。 */
    public String formValue;
    /**
     * -1 marks a status or business code that was never set.
     */
    public int statusCode = -1;
    /** 重试计数。 */
    public int retryCount;
    /** 请求耗时（毫秒）。 */
    public long elapsedMillis;
    /** 响应内容。 */
    public String responseBody;
    /** 错误类型。 */
    public GotoData errorType = GotoData.OTHER;

    /**
     * Throws IllegalStateException when message is missing, replaces a null url, formValue or
     * responseBody with a decoded default, and resets a null errorType to OTHER; cause is passed
     * on as given and may be null.
     */
    public ApiException2 build() {
        if (message == null) throw new IllegalStateException(CommonUtils.decodeToString(new byte[]{}));
        if (url == null) url = CommonUtils.decodeToString(new byte[]{});
        if (formValue == null) formValue = CommonUtils.decodeToString(new byte[]{});
        if (responseBody == null) responseBody = CommonUtils.decodeToString(new byte[]{});
        if (errorType == null) errorType = GotoData.OTHER;
        return new ApiException2(this);
    }
    public String message;
    public java.lang.Exception cause;
}
