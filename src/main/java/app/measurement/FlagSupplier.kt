package app.measurement

/** Marker of the flag suppliers merged into AppHelpers. */
interface FlagSupplier
