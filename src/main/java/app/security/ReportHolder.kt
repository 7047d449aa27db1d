package app.security

import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult

/** Holds the security report service and the last report's result, which the waiting caller polls. */
class ReportHolder {
    @JvmField var service: DataReportService? = null

    companion object {
        @Volatile @JvmField var lastResult: DataReportResult? = null
    }
}
