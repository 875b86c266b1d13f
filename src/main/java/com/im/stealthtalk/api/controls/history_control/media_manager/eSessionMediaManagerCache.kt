/*
 * Keeps downscaled preview bitmaps of one session's media items in a byte-bounded LRU cache and
 * hands them to callbacks. Init must run first, because it sets the session id and builds the
 * cache. ListenerAdd either answers at once from the cache or stores a callback and starts
 * ItemPreviewLoadToCache. That load decodes the item's extracted file off the main thread, caches
 * the bitmap on Main and calls the waiting callback. Done cancels pending loads, empties the cache
 * and drops callbacks.
 */
package com.im.stealthtalk.api.controls.history_control.media_manager

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class eSessionMediaManagerCache {
    /**
     * Pairs an item id with the callback that receives its preview; at most one is kept per item.
     */
    data class eListener(
        val itemUid: Int,
        val completer: (Bitmap) -> Unit
    )

    companion object{
        /**
         * Folder path ending in a separator, so file names are appended to it directly.
         */
        private val rootFolder = "%s%s%s%s".format(eUtilsEnvironment.PATH_FOLDER_CACHE, File.separator, "extracted_media","${File.separator}")
    }

    private var imageCache: LruCache<Int, Bitmap>? = null
    /**
     * Loads start on the main thread, and the single cancel in Done stops all of them.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Session id used in file names and log tags; INVALID_ID until Init runs.
     */
    private var uidTRI = Int.INVALID_ID
    private val listeners = mutableListOf<eListener>()
    /**
     * Ids whose load has started but not finished, so a repeat request does not start a second
     * decode.
     */
    private val processingItems = mutableListOf<Int>()

    /**
     * Cancelling first stops pending loads before the cache is emptied and released, so they don't
     * refill it.
     */
    fun Done(){
        coroutineScope.cancel("By API")
        imageCache?.let {
            it.evictAll()
            imageCache = null
        }
        eLog.DEBUG("eSessionMediaManagerCache", "[Done][$uidTRI] listeners/${listeners.joinToString(", ") { it.itemUid.toString() }}")
        listeners.clear()
    }

    fun Init(_uidTRI: Int){
        uidTRI = _uidTRI
        val activityManager = eApplication.Instance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val maxMemoryFile = activityManager?.memoryClass ?: 0
        // memoryClass is in megabytes, so a 256 MB class gives 16 MB; a missing service or a zero
        // class falls back to 16 MB.
        val cacheSize = if (maxMemoryFile > 0) (maxMemoryFile / 16) * 1024 * 1024 else 16 * 1024 * 1024
        imageCache = object : LruCache<Int, Bitmap>(cacheSize) { // Кэш на 1/16 от доступной памяти
            // Weighing bitmaps by byte count makes the limit a byte budget that matches cacheSize.
            override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount
        }
    }

    fun ListenerAdd(_itemUid: Int, _completer: (bitmap: Bitmap)->Unit){
        // если уже в кэше - зовем сразу
        imageCache?.let {
            // A hit returns before any listener is stored, so the callback is not kept.
            it.get(_itemUid)?.let { bitmap ->
                eLog.DEBUG("eSessionMediaManagerCache", "[ListenerAdd][$uidTRI][$_itemUid] loaded from cache")
                _completer(bitmap)
                return
            }
        }
        // A second callback for an item that is already waiting is dropped, not queued.
        if (listeners.any { it.itemUid == _itemUid }) return // проверка, есть ли такой ключ в списке слушателей

        listeners.add(eListener(_itemUid, _completer))
        eLog.DEBUG("eSessionMediaManagerCache", "[ListenerAdd][$_itemUid] listeners/${listeners.joinToString(", ") { it.itemUid.toString() }}")

        // The listener is still stored here, so the running load calls it when it completes.
        if (processingItems.contains(_itemUid)) return // маркер что, уже запущена загрузка превью

        // не в кэше - загрузим и положим в кэш
        ItemPreviewLoadToCache(_itemUid)
    }

    private suspend fun LoadImagePreviewFromFile(_file: File): Bitmap? {
        var previewBitmap: Bitmap? = null
        withContext(Dispatchers.IO) {
            eLog.DEBUG("eSessionMediaManagerCache", "[LoadImagePreviewFromFile][$uidTRI][${_file.name}]")
            val options = BitmapFactory.Options()
            // This pass reads only the dimensions. If outWidth or outHeight stays -1, the file is
            // not a decodable image and null is returned.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(_file.path, options)
            if (options.outWidth != -1 && options.outHeight != -1) {
                val targetWidth = (eCore.Get().Config().screenWidth / 3) - eExtensionsInt.DpToPixel(4)
                val minDim = if (options.outWidth > options.outHeight) options.outHeight else options.outWidth
                // The ratio is the shorter side over the grid cell width, e.g. a 3000 px side and a
                // 356 px cell give about 8.4.
                val aspectRatio = minDim / targetWidth.toFloat()
                options.inJustDecodeBounds = false
                // Truncation gives 0 for any source smaller than the cell, and BitmapFactory treats
                // values below 1 as 1.
                options.inSampleSize = (aspectRatio).toInt()
                previewBitmap = BitmapFactory.decodeFile(_file.path, options)
                eLog.DEBUG("eSessionMediaManagerCache", "[LoadImagePreviewFromFile][$uidTRI][${_file.name}] aspectRation/$aspectRatio, preview size/${previewBitmap?.byteCount}")
            }
        }
        eLog.DEBUG("eSessionMediaManagerCache", "[LoadImagePreviewFromFile][$uidTRI] preview size/${previewBitmap?.byteCount}")
        return previewBitmap
    }

    fun ItemPreviewLoadToCache(_itemUid: Int){
        eLog.DEBUG("eSessionMediaManagerCache", "[ItemPreviewCacheLoad][$uidTRI] _itemUid/$_itemUid start extract file")
        if (processingItems.contains(_itemUid)) return

        processingItems.add(_itemUid)
        coroutineScope.launch {
            eLog.DEBUG("eSessionMediaManagerCache", "[ItemPreviewCacheLoad][$uidTRI][$_itemUid] start processingItems/{${processingItems.joinToString(", ")}}")
            // For session 7 and item 42, the file read is "7_42.bin" in the root folder.
            val file = File("%s%d_%d.bin".format(rootFolder, uidTRI, _itemUid))
            val bitmap = if (file.exists()) LoadImagePreviewFromFile(file) else null
            // A missing or undecodable file ends the load and discards the waiting callback
            // unanswered.
            if (bitmap == null) {
                processingItems.remove(_itemUid)
                listeners.removeAll { it.itemUid == _itemUid }
                return@launch
            }
            coroutineScope.launch(Dispatchers.Main) {
                imageCache?.put(_itemUid, bitmap)
                eLog.DEBUG("eSessionMediaManagerCache", "[ItemPreviewLoadToCache][$uidTRI][$_itemUid] preview ready listeners/{${listeners.joinToString(", ") { it.itemUid.toString() }}}")
                // Only the first matching listener is called and removed, which matches
                // ListenerAdd's one-per-item rule.
                listeners.firstOrNull { it.itemUid == _itemUid }?.apply {
                    completer(bitmap)
                    listeners.remove(this)
                }
                // The bitmap is already cached, so a later ListenerAdd for this item is answered
                // from the cache.
                processingItems.remove(_itemUid)
            }
        }
        eLog.DEBUG("eSessionMediaManagerCache", "[ItemPreviewCacheLoad][$uidTRI] end processingItems/[${processingItems.joinToString(", ")}]")
    }

    fun ListenerRemove(_itemUid: Int){
        eLog.DEBUG("eSessionMediaManagerCache", "[ListenerRemove][$uidTRI][$_itemUid] ")
        // Removing the callback does not stop a running load, so the bitmap still lands in the
        // cache.
        listeners.removeAll { it.itemUid == _itemUid }
    }
}
