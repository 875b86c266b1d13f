/*
 * Names the stages of a backup restore and gives each a fixed percentage for progress display.
 * FromValue decodes 0 to 9 in declaration order. ToProgress maps a stage to a value from 2 to 100
 * that rises with each later stage.
 */
package com.im.stealthtalk.api.controls.accounts.enums

enum class eAccountBackupRestoreProgressStatus {
    DECRYPT_METADATA,
    CHECK_PATHS,
    ARCHIVE_EXTRACTION,
    INSTALLATION_DB_COMMON,
    INSTALLATION_DB_AB,
    INSTALLATION_FILE_TRANSFERS,
    INSTALLATION_THUMBNAILS,
    INSTALLATION_OWN_AVATARS,
    INSTALLATION_AB_AVATARS,
    COMPLETED;

    companion object {
        @JvmStatic
        fun FromValue(value: Int): eAccountBackupRestoreProgressStatus {
            return when (value) {
                0 -> DECRYPT_METADATA
                1 -> CHECK_PATHS
                2 -> ARCHIVE_EXTRACTION
                3 -> INSTALLATION_DB_COMMON
                4 -> INSTALLATION_DB_AB
                5 -> INSTALLATION_FILE_TRANSFERS
                6 -> INSTALLATION_THUMBNAILS
                7 -> INSTALLATION_OWN_AVATARS
                8 -> INSTALLATION_AB_AVATARS
                9 -> COMPLETED
                else -> throw IllegalArgumentException("Can't convert value/$value to eAccountBackupRestoreProgressStatus")
            }
        }
    }

    /**
     * The percentages rise with every stage but unevenly: INSTALLATION_FILE_TRANSFERS jumps from
     * 30 to 60, the largest step. The when has no else, so adding a constant forces a new case
     * here.
     */
    fun ToProgress(): Int {
        return when (this) {
            DECRYPT_METADATA -> 2

            CHECK_PATHS -> 5
            ARCHIVE_EXTRACTION -> 10
            INSTALLATION_DB_COMMON -> 20
            INSTALLATION_DB_AB -> 30
            INSTALLATION_FILE_TRANSFERS -> 60
            INSTALLATION_THUMBNAILS -> 80
            INSTALLATION_OWN_AVATARS -> 85
            INSTALLATION_AB_AVATARS -> 95
            COMPLETED -> 100
        }
    }
}
