package app.config

/** Marker of the config handlers merged into AppHelpers. */
interface ConfigHandler
