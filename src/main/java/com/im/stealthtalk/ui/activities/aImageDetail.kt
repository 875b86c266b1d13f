/*
 * Shows one image full screen in an eFragmentImageDetail found in the layout. One Start overload
 * passes the image as a Uri extra. The other two keep a base64 string in the companion's static
 * imgSource field, and every overload adds both id extras. When the view is first created,
 * OnViewCreated hands the fragment the Uri or the stored string, reads the two ids and starts the
 * view model. The view model's close signal then finishes the activity. OnDestroy clears the
 * shared string, so the order is Start (which sets it), OnViewCreated (which reads it), then
 * OnDestroy (which clears it).
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragmentImageDetail
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModelImageDetail

internal class aImageDetail : eActivity<eViewModelImageDetail>(eViewModelImageDetail::class.java)
{
    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ) : View {
        FeaturesAdd(2)
        return _layoutInflater.inflate(R.layout.activity_image_datail, _container, false)
    }


    /**
     * OnClose is fed by the view model's close observer; only true finishes the activity, while
     * false is just logged.
     */
    private fun OnClose(_shouldClose:Boolean)
    {
        eLog.DEBUG("aImageDetail", "[OnClose] _shouldClose/$_shouldClose")
        if (_shouldClose)
            finish()
    }


    override fun OnDestroy() {
        // Dropping the static reference before the base teardown means the companion stops holding
        // the image string once this screen ends.
        imgSource = null
        super.OnDestroy()
    }


    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("zoom_image_actionbar_title"))
    }


    override fun OnViewCreated(_bundle: Bundle?, _contentView : View)
    {
        super.OnViewCreated(_bundle, _contentView)
        // On a recreation the method returns right after the base call, so the fragment setup, the
        // observer and Init run only on the first creation.
        if (_bundle != null)
            return

        val fragment = supportFragmentManager?.findFragmentById(R.id.activity_image_detail_fragment) as eFragmentImageDetail?
        if (fragment == null)
            return

        val intent = intent
        if (intent != null)
        {
            // A URI extra takes priority over the shared image string.
            val uri = intent.getParcelableExtra<Uri>("EXTRA_IMAGE_URI")

            if (uri != null)
            {
                fragment.Init(uri)
            }
            else if (imgSource != null)
            {
                fragment.Init(imgSource!!)
            }

            // Both ids fall back to Int.INVALID_ID when the extra is missing; every Start overload
            // below puts both extras.
            val UID_TRI =
                if (intent.hasExtra("bundle_extra_uid_tri"))
                    intent.getIntExtra("bundle_extra_uid_tri", Int.INVALID_ID)
                else
                    Int.INVALID_ID

            val UID =
                if (intent.hasExtra("bundle_extra_uid"))
                    intent.getIntExtra("bundle_extra_uid", Int.INVALID_ID)
                else
                    Int.INVALID_ID

            // This activity is passed as the owner of the close observer, and Init then receives
            // both ids as read, including invalid ones.
            GetViewModel().ObserveClose(this@aImageDetail) { OnClose(it) }
            GetViewModel().Init(UID_TRI, UID)
        }
    }


    companion object {
        /**
         * imgSource is shared state between the string Start overloads and OnViewCreated; it is
         * written before startActivity and cleared in OnDestroy.
         */
        private var imgSource: String? = null

        /**
         * This overload sends the image inside the intent and leaves imgSource unchanged, so a
         * string left from an earlier launch is still there; OnViewCreated checks the Uri first.
         */
        fun Start(
            _context: Context,
            _imageUri: Uri,
            UID_TRI: Int,
            UID: Int
        ) {
            val intent =
                Intent(_context, aImageDetail::class.java)
            intent.putExtra("EXTRA_IMAGE_URI", _imageUri)
            intent.putExtra("bundle_extra_uid_tri", UID_TRI)
            intent.putExtra("bundle_extra_uid", UID)
            _context.startActivity(intent)
        }

        /**
         * The string is stored in imgSource instead of the intent; the owner name and date go in
         * as extras under their own keys.
         */
        fun Start(
            _context: Context,
            _image64Base: String,
            _ownerName: String?,
            _date: Long,
            UID_TRI: Int,
            UID: Int
        ) {
            imgSource = _image64Base

            val intent = Intent(_context, aImageDetail::class.java)
            intent.putExtra("EXTRA_IMAGE_OWNER_NAME", _ownerName)
            intent.putExtra("EXTRA_IMAGE_DATE", _date)
            intent.putExtra("bundle_extra_uid_tri", UID_TRI)
            intent.putExtra("bundle_extra_uid", UID)
            _context.startActivity(intent)
        }

        /**
         * This does the same as the Context overload, but builds the intent from the fragment's
         * context and launches through the fragment.
         */
        fun Start(
            _fragment: Fragment,
            _image64Base: String,
            _ownerName: String?,
            _date: Long,
            UID_TRI: Int,
            UID: Int
        ) {
            imgSource = _image64Base

            val intent = Intent(_fragment.context, aImageDetail::class.java)
            intent.putExtra("EXTRA_IMAGE_OWNER_NAME", _ownerName)
            intent.putExtra("EXTRA_IMAGE_DATE", _date)
            intent.putExtra("bundle_extra_uid_tri", UID_TRI)
            intent.putExtra("bundle_extra_uid", UID)
            _fragment.startActivity(intent)
        }
    }
}
