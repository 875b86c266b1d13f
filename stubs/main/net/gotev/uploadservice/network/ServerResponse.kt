/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice.network

/**
 * code: the HTTP status code of the server's answer.
 */
class ServerResponse(
    val code: Int
)
