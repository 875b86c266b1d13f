/*
 * Shows a forwarded location message as a static map picture. On the first bind for an item, it
 * creates the MapView, waits for the map asynchronously, centers it on the location with a marker,
 * a dark style and no gestures, and once tiles have loaded takes a snapshot into the image view.
 * itemUid, isMapReady and isPreviewReady persist across rebinds. They reset only when the holder
 * is bound to a different item, so rebinding the same item skips the map setup. The progress bar
 * stays visible until a snapshot arrives.
 */
package com.im.stealthtalk.ui.recyclerviews.items.forward_preview

import android.view.View
import android.widget.ProgressBar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation
import com.im.stealthtalk.ui.types.eForwardItem
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsNotValidId

class eForwardPreviewLocationViewHolder(_itemView: View) : eViewHolder<eForwardItem, Any>(_itemView)
{
    private val progressView: ProgressBar = _itemView.findViewById(R.id.list_chat_item_progress)
    private val mapView: MapView = _itemView.findViewById(R.id.list_chat_item_location_map)
    private val mapPreview: ShapeableImageView = _itemView.findViewById(R.id.list_chat_item_location_map_preview)

    /**
     * Uid of the item last bound to this holder. It is updated on every bind, and is used
     * to detect when the holder is rebound to another item.
     */
    private var itemUid = Int.INVALID_ID
    /**
     * Set inside the getMapAsync callback, not when the request is made, so it is still false
     * until the map is actually delivered.
     */
    private var isMapReady = false
    /**
     * Set only when a non-null snapshot arrives; it controls whether the progress bar shows on the
     * next bind.
     */
    private var isPreviewReady = false

    override fun Bind(_item: eForwardItem) {
        super.Bind(_item)

        // On the very first bind, take the item's uid so the comparison below does not treat it as
        // a change.
        if (IsNotValidId(itemUid))
            itemUid = _item.historyItem.itemUid

        // Bound to a different item: map and snapshot have to be prepared again
        if (itemUid != _item.historyItem.itemUid) {
            isMapReady = false
            isPreviewReady = false
            itemUid = _item.historyItem.itemUid
        }

        val holder = this
        // Non-location items get no map setup; the progress bar then stays visible, since no
        // snapshot will ever arrive.
        val location = if (_item.historyItem is eChatItemMsgLocation) _item.historyItem as eChatItemMsgLocation else null
        progressView.visibility = if (isPreviewReady) View.GONE else View.VISIBLE
        if (!isMapReady && location != null) {
            mapView.apply {
                isClickable = false
                // No saved state is passed; onCreate must come before getMapAsync for the map to
                // be delivered.
                onCreate(null)
                getMapAsync { googleMap ->
                    holder.isMapReady = true

                    // Resumed only after the map is delivered, so it is drawn and its load
                    // callback can fire.
                    mapView.onResume()

                    val ll = LatLng(location.latitude, location.longitude)
                    googleMap.uiSettings.setAllGesturesEnabled(false)
                    googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            mapView.context,
                            R.raw.map_dark_theme
                        )
                    )
                    googleMap.addMarker(MarkerOptions().position(ll))
                    // Zooms six levels below the map's maximum, e.g. a maximum of 21 gives a
                    // camera zoom of 15.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, googleMap.maxZoomLevel - 6))

                    // A null bitmap leaves the flag false and the progress bar visible.
                    val snapshotCallback = GoogleMap.SnapshotReadyCallback { mapPreviewBitmap ->
                        if (mapPreviewBitmap != null) {
                            holder.isPreviewReady = true
                            // Inside apply, isPreviewReady still refers to the holder's field,
                            // which was just set to true.
                            progressView.apply { if (isPreviewReady) visibility = View.GONE }
                            mapPreview.setImageBitmap(mapPreviewBitmap)
                        }
                    }

                    // The snapshot waits until the map reports loaded, so the picture includes the
                    // drawn tiles and marker.
                    googleMap.setOnMapLoadedCallback {
                        googleMap.snapshot(snapshotCallback)
                    }
                }
            }
        }
    }
}
