/*
 * A FileHandler that also accepts RadarEvents one at a time.
 */
package fep.report;

import radar.RadarEvent;

public interface ReportSink extends FileHandler {
    
    void report(RadarEvent report);
}
