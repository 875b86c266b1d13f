package com.im.stealthtalk.ui.recycler_view_generic

import com.im.stealthtalk.ui.recyclerviews.items.backup.eBackupRecyclerItem

/**
 * Earlier name of the backup list item: the backup screen takes its view model's
 * List<eBackupRecyclerItem> under this name and hands it to eBackupRecyclerView.
 */
typealias eListItem = eBackupRecyclerItem
