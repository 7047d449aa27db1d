/*
 * Returns the shared rejecting listener for every report type, ignoring the argument.
 */
package ads.reward;

import report.ReportType;

public final class DefaultListenerFactory implements ListenerFactory {
  @Override
  public RequestListener createListener(ReportType reportType) {
    return RejectingRequestListener.instance;
  }
}
