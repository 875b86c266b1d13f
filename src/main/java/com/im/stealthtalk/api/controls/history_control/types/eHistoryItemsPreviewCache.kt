package com.im.stealthtalk.api.controls.history_control.types

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache

import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManager
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessageWithPreview
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsFilePath

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pl.droidsonroids.gif.GifDrawable

// ----------------------------------------------------------------------------
// -- description
// ----------------------------------------------------------------------------
// Класс предназначен для кеширования превью элементов истории.

class eHistoryItemsPreviewCache {
    internal val cache: LruCache<String, Any>
    private val coroutineScope: CoroutineScope
    internal val listeners = mutableListOf<eListener>()

    /**
     * memoryClass is the per-app heap limit in megabytes; one eighth of it becomes the cache
     * limit, with 32 * 1024 * 1024 used when the service is absent or reports zero.
     */
    init {
        val activityManager = eApplication.Instance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val cacheSize = if (activityManager != null && (activityManager.memoryClass) > 0) {
            ((activityManager.memoryClass) / 8) * 1024 * 1024
        } else {
            32 * 1024 * 1024
        }
        // The limit is in bytes, so each entry counts as the memory its preview holds.
        cache = object : LruCache<String, Any>(cacheSize) {
            override fun sizeOf(key: String, value: Any): Int = when (value) {
                is Bitmap -> value.byteCount
                is GifDrawable -> value.allocationByteCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                else -> 1
            }
        }
        // Main plus a fresh Job: loads switch to IO themselves, while cache writes and listener
        // calls come back to Main. Done() clears the cache but does not cancel this Job, so
        // running loads can still fill it afterwards.
        coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    }

    /**
     * The key is "uidTRI:itemUid", for example 7 and 42 give "7:42"; it ties together cache
     * entries, listeners and logs for one item.
     */
    private fun ItemEntranceId(uidTRI: Int, itemUid: Int) = String.format("%d:%d", uidTRI, itemUid)

    /**
     * Extracted GIF file transfers load from the transferred file itself, every other item from
     * its extracted preview. The kind (bitmap or GifDrawable) is chosen from the file content, not
     * from the item type.
     */
    private fun ItemPreviewLoadToCache(_historyItem: eChatItemMessageWithPreview) {
        // генерируем идентификатор входа запроса
        val itemEntranceId = ItemEntranceId(_historyItem.uidTRI, _historyItem.itemUid)
        // пишем в лог
        eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId]")

        // запускаем задачу извлечения и загрузки превью
        coroutineScope.launch(Dispatchers.IO) {
            // запрос превью
            eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] extract started")
            // запрашиваем файл
            var fileForPreviewLoad: File?
            // если передали извлеченный GIF-файл
            if (_historyItem is eChatItemFile && _historyItem.fileTransferState == eFileTransferState.EXTRACTED && (_historyItem as eChatItemFile).previewInfo.IsGif()) {
                eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] approve GIF file for extracted FT")
                // получаем файл
                val file = File(eUtilsFilePath.FileTransferExtracted(_historyItem.transferId, _historyItem.fileName))
                // выбираем файл
                fileForPreviewLoad = file
            } else {
                // запрашиваем превью файла
                eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] approve file for extracted preview")
                fileForPreviewLoad = eSessionMediaManager.FileForExtractedPreview(_historyItem.uidTRI, _historyItem.itemUid)
            }
            // если файл на диске не найден
            if (fileForPreviewLoad == null || fileForPreviewLoad.exists() == false) {
                // A missing file leaves the listener registered, so a later ItemPreviewForceUpdate
                // or ItemPreviewListenerAdd can still deliver it.
                eLog.ERROR("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] file not exist")
                return@launch
            }
            // получаем URI превью
            val fileUri = Uri.fromFile(fileForPreviewLoad)
            // проверяем, является ли загруженный файл гифкой
            val isGif = eUtilsFile.IsGif(fileUri)
            // если файл не является GIF
            if (isGif == false) {
                // статическое превью
                eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] image")
                // генерируем параметры загрузки изображения
                val bmOptions = BitmapFactory.Options()
                // outHeight and outWidth are output fields that decodeFile overwrites with the
                // real size, so the preview dimensions set next do not scale the decoded bitmap.
                bmOptions.inJustDecodeBounds = false
                bmOptions.outHeight = _historyItem.previewHeight
                bmOptions.outWidth = _historyItem.previewWidth
                // пытаемся декодировать изображение
                try {
                    val previewBitmap = BitmapFactory.decodeFile(fileForPreviewLoad.path, bmOptions)
                    // A null result (unreadable image) is not cached and listeners are not called.
                    if (previewBitmap != null) {
                        // переключаемся на главный поток
                        withContext(Dispatchers.Main) {
                            // сохраняем то что загрузилсоь в кеш
                            cache.put(itemEntranceId, previewBitmap)
                            // уведомляем слушателей
                            eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] image loaded listeners/{${listeners.joinToString { it -> it.itemEntranceId }}}")
                            // Only the first listener for this id is called, then every listener
                            // with that id is dropped; ItemPreviewListenerAdd keeps at most one
                            // per id, so a later registration replaces the earlier one.
                            listeners.firstOrNull { it.itemEntranceId == itemEntranceId }?.listener?.invoke(previewBitmap)
                            // удаляем их
                            listeners.removeAll { it.itemEntranceId == itemEntranceId }
                        }
                    }
                } catch (exception: Exception) {
                    // что-то пошло не так
                    eLog.ERROR("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] can't decode bitmap")
                }
                return@launch
            } else {
                // файл является GIF
                eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] GIF")
                // создаем GIF-объект
                try {
                    val gifDrawable = GifDrawable(fileForPreviewLoad)
                    // переключаемся на главный поток
                    withContext(Dispatchers.Main) {
                        // сохраняем то что загрузилось в кеш
                        cache.put(itemEntranceId, gifDrawable)
                        // оповещаем слушателей
                        eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] notify GIT loaded listeners/{${listeners.joinToString { it -> it.itemEntranceId }}}")
                        // Same single-listener rule as the bitmap branch: the first match is
                        // invoked, then all entries with this id are removed.
                        listeners.firstOrNull { it.itemEntranceId == itemEntranceId }?.listener?.invoke(gifDrawable)
                        // удаляем их
                        listeners.removeAll { it.itemEntranceId == itemEntranceId }
                    }
                    // Success returns here; a GifDrawable failure falls through to the log line
                    // after the branches.
                    return@launch
                } catch (exception: Exception) {
                    // что-то пошло не так
                }
            }
            // пишем в логи об ошибке
            eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewLoadToCache][$itemEntranceId] fail load gif/${fileForPreviewLoad.path}")
        }
    }

    // -- public

    fun Done() {
        // пишем в логи
        eLog.DEBUG("eHistoryItemsPreviewCache", "[Done]")
        // очищаем кеш
        cache.evictAll()
    }

    /**
     * The old entry is removed before the reload starts, so ItemPreviewListenerAdd in between sees
     * a miss and registers a listener instead of getting the stale preview.
     */
    fun ItemPreviewForceUpdate(_historyItem: eChatItemMessageWithPreview) {
        // получаем иентификатор превью
        val itemEntranceId = ItemEntranceId(_historyItem.uidTRI, _historyItem.itemUid)
            // пишем в лог
        eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewForceUpdate][$itemEntranceId]")
        // удаляем из кеша
        cache.remove(itemEntranceId)
        // загружаем в буфер превью
        ItemPreviewLoadToCache(_historyItem)
        // сообщаем что произошли изменения
        eEventRouter.Send(eEventChatItemUpdate(_historyItem))
    }

    /**
     * Must be called on the main thread, like the coroutine's Main blocks, since listeners is a
     * plain list with no locking. On a hit the listener runs at once and is not stored.
     */
    fun ItemPreviewListenerAdd(_historyItem: eChatItemMessageWithPreview, _listener: (Any) -> Unit) {
        // получаем иентификатор превью
        val itemEntranceId = ItemEntranceId(_historyItem.uidTRI, _historyItem.itemUid)
        // запрашиваем превью из кеша
        val previewFromCache = cache.get(itemEntranceId)
        // пишем в лог
        eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewListenerAdd] itemEntranceId/${itemEntranceId}, preview in cache/${previewFromCache != null}")
        // если ничего не загружено
        if (previewFromCache == null) {
            // заносим запрос
            listeners.removeAll { it.itemEntranceId == itemEntranceId }
            listeners.add(eListener(itemEntranceId, _listener))
            // пишем в логи
            eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewListenerAdd] listeners/${listeners.joinToString { it -> it.itemEntranceId }}")
            // загружаем превью если оно уже извлечено
            if (_historyItem.isPreviewExtracted) {
                // загружаем в буфер превью
                ItemPreviewLoadToCache(_historyItem)
            } else {
                // пишем в логи
                eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewListenerAdd] itemEntranceId/${itemEntranceId} put to query")
            }
        } else {
            // пишем в лог
            eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewListenerAdd] load img from cache")
            _listener.invoke(previewFromCache)
        }
    }

    /**
     * Removes every listener for the id; an in-flight load still fills the cache but notifies no
     * one.
     */
    fun ItemPreviewListenerRemove(uidTRI: Int, itemUid: Int) {
        // получаем иентификатор превью
        val itemEntranceId = ItemEntranceId(uidTRI, itemUid)
        // удаляем слушателя
        listeners.removeAll { it.itemEntranceId == itemEntranceId }
        // пишем в логи
        eLog.DEBUG("eHistoryItemsPreviewCache", "[ItemPreviewListenerRemove] listeners/${listeners.joinToString { it -> it.itemEntranceId }}")
    }

    // -- internal

    internal class eListener(
        val itemEntranceId: String,
        val listener: (Any) -> Unit
    )

    companion object
}
