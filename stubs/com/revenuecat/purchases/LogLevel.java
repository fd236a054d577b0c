package com.revenuecat.purchases;

/** Stand-in for RevenueCat's LogLevel (not served). */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
