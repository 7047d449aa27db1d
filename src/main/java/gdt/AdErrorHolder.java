package gdt;

import com.qq.e.comm.util.AdError;

// A GDT error as the mediation SDK receives it
public final class AdErrorHolder {
    public final int code;
    public final String message;

    public AdErrorHolder(AdError error) {
        this.code = error != null ? error.getErrorCode() : 0;
        this.message = error != null ? error.getErrorMsg() : null;
    }
}
