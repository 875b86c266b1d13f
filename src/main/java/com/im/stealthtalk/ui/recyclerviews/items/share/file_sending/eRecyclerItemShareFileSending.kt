/*
 * List row for one file being sent. Its name and size are read once from the URI when it is built,
 * while status and progress are fields the sender updates and the view holder reads on each bind.
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.file_sending

import android.net.Uri

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsFile

class eRecyclerItemShareFileSending(_fileUri: Uri, val id : Int) : eRecyclerItem
{
    companion object {}

    override fun GetViewType(): Int
    {
        return eShareFileSendingViewType.FILE_INFO.ordinal
    }

    var fileName : String? = null

    var fileSize : Long = 0

    var status : String? = null

    var progress : Float = 0f

    init
    {
        // If the URI yields no display info, fileName stays null and fileSize stays 0.
        val info = eUtilsFile.FileDisplayInfoByUri(_fileUri)
        info?.let {
            fileName = it.fileName
            fileSize = it.fileSize
        }
    }
}
