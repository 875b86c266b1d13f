package com.im.stealthtalk.ui.recyclerviews.chat.holders.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation

/**
 * Base holder for location messages. A non-interactive map is rendered for the bound coordinates
 * and a snapshot of it is shown as a static image; tapping the image reports a holder click, which
 * opens the location.
 */
abstract class eChatMsgHolderLocation<eChatItemMsgLocationType : eChatItemMsgLocation>(
    _itemView: View,
    _actionListener: eChatMsgHolderIncoming.eChatIncomingHolderActionListener
) : eChatMsgHolder<eChatItemMsgLocationType, eChatMsgHolderIncoming.eChatIncomingHolderActionListener>(_itemView, _actionListener) {

    private val mapView: MapView? = _itemView.findViewById(R.id.list_chat_item_location_map)
    private val mapPreview: ShapeableImageView? = _itemView.findViewById(R.id.list_chat_item_location_map_preview)

    private var isMapCreated = false
    /**
     * Coordinates the map was last set up for, and whether their snapshot is on screen.
     */
    private var boundLocation: LatLng? = null
    private var isPreviewReady = false

    init {
        // Taps are taken by the preview image on top of the map.
        mapView?.isClickable = false
        mapPreview?.apply {
            setOnClickListener {
                // NO_POSITION while the holder is being removed or not yet laid out; such taps are
                // dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    (GetActionListener() as eChatHolderActionListener).OnHolderClick(position)
                }
            }
            isLongClickable = true
            setOnLongClickListener(itemLongClickListener)
        }
    }

    private fun MapUpdate(_location: LatLng) {
        val map = mapView ?: return

        // MapView needs its lifecycle calls forwarded by hand: onCreate once, onResume when the
        // map is ready, or it does not render.
        if (!isMapCreated) {
            // Null means no saved map state is restored.
            map.onCreate(null)
            isMapCreated = true
        }

        map.getMapAsync { googleMap ->
            map.onResume()
            // The holder may have been bound to another message while the map was loading.
            if (boundLocation != _location) return@getMapAsync

            googleMap.uiSettings.setAllGesturesEnabled(false)
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(map.context, R.raw.map_dark_theme))
            // The holder is reused across messages, so the previous marker goes first.
            googleMap.clear()
            googleMap.addMarker(MarkerOptions().position(_location))
            // E.g. a max zoom of 21 gives 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(_location, googleMap.maxZoomLevel - 6))

            val snapshotCallback = GoogleMap.SnapshotReadyCallback { bitmap ->
                if (bitmap != null && boundLocation == _location) {
                    isPreviewReady = true
                    SetProgress(false)
                    mapPreview?.setImageBitmap(bitmap)
                }
            }
            // The snapshot is taken once the tiles have loaded, otherwise it could come out blank.
            googleMap.setOnMapLoadedCallback { googleMap.snapshot(snapshotCallback) }
        }
    }

    override fun Bind(_item: eChatItemMsgLocationType) {
        super.Bind(_item)

        val location = LatLng(_item.latitude, _item.longitude)
        // LatLng compares by value, so a rebind to the same coordinates keeps the shown snapshot
        // and does no map work.
        if (location != boundLocation) {
            boundLocation = location
            isPreviewReady = false
            // Clears the previous message's map so it does not show under the spinner.
            mapPreview?.setImageBitmap(null)
            MapUpdate(location)
        }

        // The spinner stays until the snapshot for these coordinates is shown.
        SetProgress(!isPreviewReady)
    }
}
