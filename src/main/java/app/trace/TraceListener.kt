package app.trace

/** Marker of the trace listeners merged into AppHelpers. */
interface TraceListener
