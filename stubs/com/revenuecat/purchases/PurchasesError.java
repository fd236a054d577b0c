package com.revenuecat.purchases;

/** Stand-in for RevenueCat's PurchasesError (not served): an error code and its message. */
public final class PurchasesError {
    public final String code;
    private final String message;

    public PurchasesError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PurchasesError(code=" + code + ", message='" + message + "')";
    }
}
