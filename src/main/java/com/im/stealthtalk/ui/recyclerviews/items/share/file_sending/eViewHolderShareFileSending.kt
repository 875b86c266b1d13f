/*
 * Binds one file-sending row. It fills name, formatted size, status and a progress bar from the
 * item's fields. Since status and progress change while sending, the row shows new values only
 * when it is bound again.
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.file_sending

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.utils.eUtilsFile

class eViewHolderShareFileSending(_itemView: View) : eViewHolder<eRecyclerItemShareFileSending, Any>(_itemView)
{
    companion object

    /**
     * Every view lookup may return null, so each field is assigned with a safe call and a missing
     * view is skipped.
     */
    private val fileName = itemView.findViewById<TextView>(R.id.list_share_sending_file_info_name)

    private val fileSize = itemView.findViewById<TextView>(R.id.list_share_sending_file_info_size)

    private val status = itemView.findViewById<TextView>(R.id.list_share_sending_file_info_status)

    private val progress = itemView.findViewById<ProgressBar>(R.id.list_share_sending_file_info_progress_bar)

    override fun Bind(_item: eRecyclerItemShareFileSending)
    {
        super.Bind(_item)
        fileName?.text = _item.fileName
        fileSize?.text = eUtilsFile.FormatSize(_item.fileSize)
        status?.text = _item.status
        // Item progress is a fraction scaled to whole percent; toInt truncates, so 0.425 shows as
        // 42 and 1.0 shows as 100.
        progress?.progress = (_item.progress * 100).toInt()
    }
}
