// Stand-in for Xiaomi's ad mediation SDK: an ad error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "error " + errorCode;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
