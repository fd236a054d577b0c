package app.http

/** Marker of the HTTP authenticators merged into AppHelpers. */
interface AuthHandler

/** Marker of the host name resolvers merged into AppHelpers. */
interface HostResolver

/** An HTTP response an authenticator is asked about. */
open class HttpResponse
