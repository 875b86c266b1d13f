/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice.data

/**
 * A failed upload waits initialWaitTimeSeconds before its next attempt, each later wait is multiplier
 * times the one before, up to maxWaitTimeSeconds; at most defaultMaxRetries attempts follow the first.
 */
class RetryPolicyConfig(
    val initialWaitTimeSeconds: Int,
    val maxWaitTimeSeconds: Int,
    val multiplier: Int,
    val defaultMaxRetries: Int
)
