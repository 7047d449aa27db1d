// Stand-in for the device-verification SDK: the outcome of a verification.
package report;

public enum VerifyStatus {
    SUCCESS,
    FAILURE
}
