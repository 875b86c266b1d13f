/*
 * Zoomable image view that darkens everything outside a centered circle and can export the part of
 * the image inside that circle as a bitmap. On layout it turns the circle's radius into borders
 * for eImageViewZoomable, so the base view's scaling and panning keep the image covering the
 * circle. onDraw draws the image, then a shadow layer with a transparent hole where the circle is,
 * plus an optional border ring. GetCroppedBitmap reuses the base class's current transformation so
 * the exported pixels match what the user sees in the hole.
 */
package com.im.stealthtalk.ui.custom_elements.zoom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.im.stealthtalk.R;

public class eImageViewAvatarPreview extends eImageViewZoomable{

    /**
     * Used in onDraw to punch the transparent hole into the shadow layer.
     */
    private static final Xfermode CLEAR_MODE = new PorterDuffXfermode(
            PorterDuff.Mode.CLEAR);
    private static final Paint CIRCLE_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * SRC_IN keeps image pixels only where the destination already has pixels, which in
     * GetCroppedBitmap is the circle drawn first.
     */
    private static final Paint IMAGE_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept per instance because onDraw changes its style, xfermode, color and stroke width on
     * every frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shadowColor;
    private final int borderColor;
    private final float borderSize;
    private final float circleSizePercent;

    static{
        IMAGE_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public eImageViewAvatarPreview(Context context){
        this(context, null);
    }

    public eImageViewAvatarPreview(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public eImageViewAvatarPreview(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.eImageViewAvatarPreview, defaultStyle, 0);
        try{
            // Defaults apply when an attribute is absent; a borderSize of 0 turns the border off
            // in onDraw.
            shadowColor = ta.getColor(R.styleable.eImageViewAvatarPreview_shadowColor,
                    0xA6000000);
            borderColor = ta.getColor(R.styleable.eImageViewAvatarPreview_borderColor, -1);
            borderSize = ta.getDimension(R.styleable.eImageViewAvatarPreview_borderSize, 0);
            // 1.0 makes the circle's diameter equal to the view's shorter side, and smaller values
            // shrink it proportionally.
            circleSizePercent = ta.getFloat(R.styleable.eImageViewAvatarPreview_circleSizePercent, 1.0F);
        }finally{
            ta.recycle();
        }
    }

    /**
     * Generates the final image that will be cropped by the circle.
     */
    public Bitmap GetCroppedBitmap(){
        Drawable drawable = getDrawable();
        if(drawable == null){
            return null;
        }
        // The diameter is truncated to int, e.g. a 300x500 view with circleSizePercent 0.8 gives
        // radius 120 and a 240x240 output bitmap.
        float radius = GetRadius();
        int diameter = (int)(radius * 2F);
        Bitmap dstBitmap;
        if(drawable instanceof BitmapDrawable){
            Bitmap srcBitmap = ((BitmapDrawable)drawable).getBitmap();
            dstBitmap = Bitmap.createBitmap(diameter, diameter, srcBitmap.getConfig());
            Canvas canvas = new Canvas(dstBitmap);
            // The circle must be drawn before the image so that IMAGE_PAINT's SRC_IN keeps only
            // the part of the image inside it.
            canvas.drawCircle(radius, radius, radius, CIRCLE_PAINT);
            // GetTransformations() subtracts the borders from the translation, so coordinates are
            // relative to the circle's bounding square rather than the whole view.
            Matrix matrix = GetTransformations();
            canvas.drawBitmap(srcBitmap, matrix, IMAGE_PAINT);
        }else{
            // Other drawables are drawn through a circular clip path instead, on an ARGB_8888
            // bitmap that stays transparent outside the circle.
            dstBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dstBitmap);
            Path clipPath = new Path();
            clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            canvas.concat(GetTransformations());
            drawable.draw(canvas);
        }
        return dstBitmap;
    }

    /**
     * Returns 0 before the view has a size.
     */
    protected float GetRadius(){
        int minSize = Math.min(getHeight(), getWidth());
        return minSize * circleSizePercent / 2F;
    }

    @Override
    protected void onDraw(Canvas canvas){
        // super draws the image with the base matrix, and everything below paints over it.
        super.onDraw(canvas);
        // The offscreen drawing is necessary so that you don't delete the color of the circle underlying the target.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
        // Cover the entire drawable with the shadow color.
        canvas.drawColor(shadowColor);
        float radius = GetRadius();
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        // Set up the brush properly.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(CLEAR_MODE);
        // Draw the transparent circle for the crop.
        canvas.drawCircle(centerX, centerY, radius, paint);
        // Clearing the xfermode keeps the border from also erasing pixels.
        paint.setXfermode(null);
        // Generate a border if needed.
        if(borderSize > 0){
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderSize);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        // Restore the canvas around the circle drawing.
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        // Borders are set before super.onLayout so the base class measures its scale against them.
        // For example, a 300x500 view with percent 1.0 gives radius 150, an x border of 0 and a y
        // border of 100, leaving a 300x300 area that matches the circle.
        if(changed){
            float radius = GetRadius();
            float verticalBorders = getWidth() / 2F - radius;
            float horizontalBorders = getHeight() / 2F - radius;
            SetBorders(verticalBorders, horizontalBorders);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
