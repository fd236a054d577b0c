// Stand-in for Play services' IAccountAccessor (not served), reached only by AuthClient (type only).
package app.service

interface RemoteAccessor
