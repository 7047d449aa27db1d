package report

/**
 * Marker for pages that report their Flutter channel setup; it declares no members.
 */
interface ReportType
