package report;

// A component that reports under its own type
public interface ReportType {
}
