package report;

import errors.ErrorInfo;

/** Told of an error the MWC engine met while creating or running a script. */
public interface ErrorReporter {
    void onError(ErrorInfo error);
}
