/*
 * An ImageView that shows a rounded copy of a bitmap, built by an eRoundedBitmapTask started from
 * UpdateRound. At most one task is referenced at a time: every new request, and every direct call
 * to set an image bitmap, drawable or resource, first stops the current task, so an image set
 * directly is not replaced later by an older rounding result. When a task finishes, its bitmap is
 * shown and the optional eRoundedBitmapListener is told, the same listener that a null source
 * reports to straight away.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.im.stealthtalk.ui.tasks.eRoundedBitmapListener;
import com.im.stealthtalk.ui.tasks.eRoundedBitmapTask;
import com.im.stealthtalk.ui.tasks.eRoundedBitmapTask.eRoundedBitmapTaskListener;

public class eImageViewRounded extends AppCompatImageView
{
    @Nullable
    private eRoundedBitmapListener listener = null;

    @Nullable
    private eRoundedBitmapTask task = null;

    /**
     * Receives the finished bitmap from the task and shows it, then passes the same bitmap to the
     * outside listener.
     */
    private eRoundedBitmapTaskListener taskListener = new eRoundedBitmapTaskListener()
    {
        @Override
        public void OnRoundedBitmapTaskComplete(eRoundedBitmapTask task, Bitmap result)
        {
            // Goes through this class's setImageBitmap override, so StopTask runs before the
            // result is shown.
            setImageBitmap(result);

            // Compares references, so the field is cleared only if it still points at the task
            // that has just finished.
            if (eImageViewRounded.this.task == task)
            {
                eImageViewRounded.this.task = null;
            }

            if (listener != null)
            {
                listener.OnBitmapRounded(result);
            }
        }
    };

    public eImageViewRounded(@NonNull Context context)
    {
        this(context, null);
    }

    public eImageViewRounded(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eImageViewRounded(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void SetOnRoundedBitmapListener(@Nullable eRoundedBitmapListener listener)
    {
        this.listener = listener;
    }

    /**
     * Asks the current task to cancel, allowing it to be interrupted, and drops the reference;
     * does nothing when no task is running.
     */
    public void StopTask()
    {
        if (task != null)
        {
            task.cancel(true);
            task = null;
        }
    }

    public void UpdateRound(Bitmap source, int round)
    {
        // Any earlier rounding request is stopped first, so only the newest source's result can
        // reach the view.
        StopTask();

        // A null source clears the image at once and reports null to the listener, without
        // starting a task.
        if (source == null)
        {
            setImageBitmap(null);

            if (listener != null)
            {
                listener.OnBitmapRounded(null);
            }
        }
        else
        {
            task = new eRoundedBitmapTask(source, round, taskListener);
            task.execute();
        }
    }

    @Override
    public void setImageBitmap(Bitmap result)
    {
        // Every direct image change stops any pending rounding first, so a late task result cannot
        // overwrite the image set here.
        StopTask();
        super.setImageBitmap(result);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable)
    {
        StopTask();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId)
    {
        StopTask();
        super.setImageResource(resId);
    }
}
