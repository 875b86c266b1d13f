/*
 * Shows either an animated GIF or a still bitmap inside a ConstraintLayout. Each child is created
 * lazily through the abstract factories, and visibility is toggled so only one child shows at a
 * time. Subclasses set placeholderWidth and placeholderHeight in their init. All content is fitted
 * into that box. Still bitmaps are scaled through ScaleFactorUpdate and PrepareBitmap, which also
 * set this view's height to the scaled height. GIFs scale themselves through their own Scale call,
 * and this view copies the returned size.
 */
package com.im.stealthtalk.ui.custom_elements.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.gif_view.eGifView
import com.im.stealthtalk.ui.utils.eUtilsPicture

import java.io.InputStream

abstract class eThumbnailView(_context: Context,
                              _attrs: AttributeSet) : ConstraintLayout(_context, _attrs)
{

    // [GIF_RENDER]
    private var gifView: eGifView? = null
    // [image_render]
    private var imageView: ImageView? = null

    /**
     * Bounding box in pixels that content is fitted into. It stays 0 until a subclass init assigns
     * it.
     */
    protected var placeholderWidth = 0
    protected var placeholderHeight = 0
    /**
     * Written by ScaleFactorUpdate and read by PrepareBitmap right afterwards. It stays 1 until
     * the first bitmap is prepared.
     */
    private var scaleFactor = 1f


    /**
     * Creates the GIF child only once. ConfiguredLayoutParams is therefore consulted only at that
     * first creation.
     */
    private fun AddInstanceOfGifView()
    {
        if(gifView == null)
        {
            gifView = GetInstanceOfGifView()
            gifView?.layoutParams = ConfiguredLayoutParams()
            addView(gifView)
        }
    }

    private fun AddInstanceOfImageView()
    {
        if(imageView == null)
        {
            imageView = GetInstanceOfImageView()
            imageView?.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
            addView(imageView)
        }
    }

    /**
     * Fits the bitmap into the placeholder and sets this view's height to the scaled height. The
     * width in the layout params is left untouched. The factor may exceed 1, so small bitmaps are
     * enlarged.
     */
    private fun PrepareBitmap(_bitmap: Bitmap): Bitmap?
    {
        this.ScaleFactorUpdate(_bitmap.width, _bitmap.height)
        val bitmap = Bitmap.createScaledBitmap(
            _bitmap,
            (_bitmap.width * this.scaleFactor).toInt(),
            (_bitmap.height * this.scaleFactor).toInt(),
            true)
        layoutParams.also { layoutParams ->
            layoutParams?.height = bitmap.height
            setLayoutParams(layoutParams)
        }
        return bitmap
    }

    // Fits the given size into the placeholder while keeping the aspect ratio
    private fun ScaleFactorUpdate(_w: Int, _h: Int)
    {
        eLog.DEBUG(
            _sender = "eThumbnailView",
            _msg = "[ScaleFactorUpdate] w/$_w, h/$_h")

        // A portrait input is first fitted by height; a landscape or square input is fitted by
        // width. The factor then shrinks if the other side would overflow. With an 800×600
        // placeholder, 1000×2000 gives 600/2000 = 0.3, and 300 ≤ 800 keeps it. A 2000×1000 input
        // gives 800/2000 = 0.4, and 400 ≤ 600 keeps it.
        this.scaleFactor = if(_h > _w)
        {
            var scaleFactor = this.placeholderHeight .toFloat() / _h
            if(_w.toFloat() * scaleFactor > this.placeholderWidth) scaleFactor = this.placeholderWidth .toFloat() / _w
            scaleFactor
        }
        else
        {
            var scaleFactor = this.placeholderWidth.toFloat() / _w
            if(_h.toFloat() * scaleFactor > this.placeholderHeight) scaleFactor = this.placeholderHeight.toFloat() / _h
            scaleFactor
        }

        eLog.DEBUG(
            _sender="eThumbnailView",
            _msg="[ScaleFactorUpdate] scaleFactor/${this.scaleFactor}")
    }

    protected open fun ConfiguredLayoutParams(): LayoutParams
    {
        return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT).also {
            it.startToStart = this.id
            it.topToTop = this.id
            it.bottomToBottom = this.id
            it.endToEnd = this.id
        }
    }

    /**
     * Returns early when no GIF child exists yet. Otherwise it copies the size the GIF view
     * reports after fitting into this view's layout params.
     */
    private fun ScaleGifView()
    {
        val size = gifView?.let { gifView ->
            gifView.Scale(placeholderWidth, placeholderHeight)
        }?: return

        layoutParams.also {
            it?.height = size.height

            // Both operands are Int, so the quotient is below 0.1f only when it is 0. The check
            // therefore holds when the GIF fills the placeholder height and is narrower than the
            // placeholder width.
            if(size.height == this.placeholderHeight && (size.width / this.placeholderWidth) < 0.1f)
                gifView?.DisableRoundedCorners()

            it?.width = size.width
            setLayoutParams(it)
        }
    }

    abstract fun GetInstanceOfGifView(): eGifView
    abstract fun GetInstanceOfImageView(): ImageView

    private fun ShowGifView()
    {
        gifView?.visibility = VISIBLE
        imageView?.visibility = GONE
    }

    private fun ShowImageView()
    {
        gifView?.visibility = GONE
        imageView?.visibility = VISIBLE
    }

    /**
     * The bytes are handed over before ScaleGifView runs, so scaling happens after the new content
     * is set.
     */
    fun GifViewUpdate(_bytes: ByteArray?)
    {
        AddInstanceOfGifView()
        ShowGifView()

        gifView?.GifUpdate(_bytes)

        ScaleGifView()
    }

    /**
     * Reads the whole stream into memory before passing it on. Any failure, including a null uri
     * hitting !!, is logged and swallowed. The finally block closes the stream whenever it was
     * opened.
     */
    fun GifViewUpdateByUri(_uri: Uri?)
    {
        var inputStream: InputStream? = null
        try
        {
            inputStream = context?.contentResolver?.openInputStream(_uri!!)

            if(inputStream != null) GifViewUpdate(inputStream.readBytes())
        }
        catch (e: Exception)
        {
            eLog.ERROR("eThumbnailView", "[Bind] can't open file - ${e.localizedMessage}")
        }
        finally
        {
            if(inputStream != null) try
            {
                inputStream.close()
            }
            catch (e: Exception)
            {
                eLog.ERROR("eThumbnailView", "[Bind] can't close file - ${e.localizedMessage}")
            }
        }
    }

    /**
     * Null bytes do nothing at all; the image child is not even created or shown. If decoding
     * fails, finalBitmap stays null and the else branch is taken. Exceptions are logged, not
     * rethrown.
     */
    fun ImageViewUpdate(_bytes: ByteArray?, _needRadius: Boolean)
    {
        try
        {
            if(_bytes != null)
            {
                AddInstanceOfImageView()
                ShowImageView()

                var bitmap = BitmapFactory.decodeByteArray(_bytes, 0, _bytes.size)
                val finalBitmap = bitmap?.let { original ->
                    // The scaled bitmap may be the same instance when no scaling was needed
                    PrepareBitmap(original).also { if(it !== original) original.recycle() }
                }

                // Uses the same integer-division test as ScaleGifView. A bitmap that spans the
                // full placeholder height and is narrower than it is shown as is. Every other
                // bitmap goes through ChatImageCornerBitmap.
                if(finalBitmap != null && finalBitmap.height == this.placeholderHeight && (finalBitmap.width / this.placeholderWidth) < 0.1f)
                {
                    imageView?.also {
                        it.setImageBitmap(finalBitmap)
                    }
                }
                else
                {
                    imageView?.also {
                        it.setImageBitmap(eUtilsPicture.ChatImageCornerBitmap(
                            finalBitmap,
                            _needRadius
                        ))
                    }
                }
            }
        }
        catch(e: Exception)
        {
            eLog.ERROR("eThumbnailView", "[Bind] Can't decode thumbnail/${e.localizedMessage}")
        }
    }

    /**
     * Unlike ImageViewUpdate, the bitmap passed in is never recycled here. A null bitmap clears
     * the image without changing the layout height.
     */
    fun SetThumbnailBitmap(_bitmap: Bitmap?)
    {
        AddInstanceOfImageView()
        ShowImageView()

        _bitmap?.also {
            imageView?.setImageBitmap(PrepareBitmap(_bitmap))
        }?:run {
            imageView?.setImageBitmap(null)
        }
    }

    companion object

}
