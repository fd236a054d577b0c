package app.report

/** Receives reports. */
interface Reporter
