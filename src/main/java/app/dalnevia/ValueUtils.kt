package app.dalnevia

import android.app.Application
import android.net.Uri

object ValueUtils {
    var appContext: Application? = null

    var setupCallback: NetLogger? = null

    var logSink: NetLogger? = null

    var netConfig: NetConfig? = null

    val client: OkHttpGateway = OkHttpGateway()


    fun validHosts(): ArrayList<String> {
        // sharedState must hold a MetricsConfig or this cast throws.
        val rawHosts = (RetryUtils.sharedState.get() as MetricsConfig).hosts
        // 步骤 1: 转换
        val transformedList = rawHosts.map { host ->
            // 使用 runCatching 进行安全的解析
            runCatching {
                // 核心逻辑：检查前缀并解析
                if (host.startsWith("http://") || host.startsWith("https://")) {
                    // 如果有前缀，尝试解析并获取 Host 字段
                    Uri.parse(host).getHost()
                } else {
                    // 如果没有 http/https 前缀，则假定它已经是 Host 字段。
                    host
                }
            }.getOrNull()
        }


        // 步骤 2: 过滤 null 并过滤空白字符串
        return transformedList
            .filterNotNull() // 过滤解析失败 (null) 的结果
            .filterTo(ArrayList()) { it.isNotBlank() } // 过滤最终结果中的空白字符串
    }

}
