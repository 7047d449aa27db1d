/*
 * Contract for producing a load-failure listener chosen by report type.
 */
package ads.reward;

import report.ReportType;

public interface ListenerFactory {
  RequestListener createListener(ReportType reportType);
}
