/*
 * Loads an image from a URI supplied by the host, shows it in a zoomable preview, and on "done"
 * saves the cropped bitmap to a destination URI the host supplies. An integer state (initial,
 * preparing, prepared, saving, fail) decides which of the image, progress and error-label views is
 * visible and whether the done item shows. Loading and saving run as tasks held in static fields,
 * so a task outlives a recreated fragment: on pause the task's Release is called, and on resume
 * the current instance hands its own finish listener to the task. The state is saved in the
 * bundle, and a prepared image is loaded again after recreation.
 */
package com.im.stealthtalk.ui.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.ui.custom_elements.zoom_view.eImageViewAvatarPreview;
import com.im.stealthtalk.ui.utils.async_tasks.eImageLoaderTask;
import com.im.stealthtalk.ui.utils.async_tasks.eSaveImageTask;
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask;
import com.im.stealthtalk.ui.utils.async_tasks.generic.eFinishListener;
import com.im.stealthtalk.ui.view_models.eViewModel;

public class eFragmentAvatarPreview extends eFragment<eFragmentAvatarPreview.eAvatarPreviewActionListener, eViewModel>
{
    /**
     * Static so a running task survives this instance; a recreated fragment finds it here in
     * onResume. At most one load and one save are tracked at a time across all instances.
     */
    private static       eImageLoaderTask imageLoaderTask  = null;
    private static       eSaveImageTask   saveImageTask    = null;

    /**
     * A null bitmap counts as failure; either way the static reference is cleared, so onResume
     * will not hand a listener to a finished task.
     */
    private final eFinishListener          prepareImageListener = new eFinishListener( )
    {
        @Override
        public void OnResult( eAsyncTask task, Object result )
        {
            Bitmap bmp   = (Bitmap)result;
            if( bmp != null )
                 OnPrepared( bmp );
            else Fail( );

            imageLoaderTask = null;
        }

        @Override
        public void OnCanceled( eAsyncTask task )
        {
            Fail( );
            imageLoaderTask = null;
        }
    };

    private final eFinishListener          saveImageListener = new eFinishListener( )
    {
        @Override
        public void OnResult( eAsyncTask task, Object result )
        {
            // True tells the host the image was saved; false shows the failure label.
            if( ( (Boolean)result ) ) GetActionListener( ).OnImageSaved( );
            else Fail( );

            saveImageTask = null;
        }

        @Override
        public void OnCanceled( eAsyncTask task )
        {
            Fail( );
            saveImageTask = null;
        }
    };

    private       int                      state               = STATE_INITIAL;

    private       MenuItem                 doneItem            = null;
    private       eImageViewAvatarPreview  zoomImageView       = null;
    private       View                     progressView        = null;
    private       TextView                 labelView           = null;

    private void Prepare( )
    {
        // The host is asked for the source each time; a null source fails without starting a task.
        Uri source = GetActionListener( ).GetImageSource( );
        if( source == null )
        {
            Fail( );
            return;
        }

        state = STATE_PREPARING;

        progressView.setVisibility( View.VISIBLE );
        zoomImageView.setVisibility( View.GONE );
        labelView.setVisibility( View.GONE );

        // doneItem is null until the menu is created; onCreateOptionsMenu then sets its visibility
        // from the state.
        if( doneItem != null )
            doneItem.setVisible( false );

        // Stored before execute so that onPause and onResume can reach the running task.
        imageLoaderTask = new eImageLoaderTask( source );
        imageLoaderTask.SetFinishListener( prepareImageListener );
        imageLoaderTask.execute( );
    }

    /**
     * Nothing here retries from STATE_FAIL; a restored failure keeps the error label, because
     * Prepare runs only from STATE_INITIAL.
     */
    private void Fail( )
    {
        state = STATE_FAIL;

        progressView.setVisibility( View.GONE );
        zoomImageView.setVisibility( View.GONE );
        labelView.setVisibility( View.VISIBLE );

        if( doneItem != null )
            doneItem.setVisible( false );
    }

    private void OnPrepared( Bitmap bitmap )
    {
        state = STATE_PREPARED;

        progressView.setVisibility( View.GONE );
        labelView.setVisibility( View.GONE );

        zoomImageView.setVisibility( View.VISIBLE );
        zoomImageView.setImageBitmap( bitmap );

        // Apart from onCreateOptionsMenu, this is the only place the done item becomes visible.
        if( doneItem != null )
            doneItem.setVisible( true );
    }

    private void Save( )
    {
        // The destination is checked before the state changes, so a null URI fails without
        // touching the image.
        Uri destination = GetActionListener( ).GetImageDestination( );
        if( destination == null )
        {
            Fail( );
            return;
        }

        state = STATE_SAVING;

        progressView.setVisibility( View.VISIBLE );
        zoomImageView.setVisibility( View.GONE );
        labelView.setVisibility( View.GONE );

        if( doneItem != null )
            doneItem.setVisible( false );

        // The crop is taken after the views are switched to progress; a null crop fails before any
        // task starts.
        Bitmap bmp = zoomImageView.GetCroppedBitmap( );
        if( bmp == null )
        {
            Fail( );
            return;
        }

        saveImageTask = new eSaveImageTask( bmp, destination );
        saveImageTask.SetFinishListener( saveImageListener );
        saveImageTask.execute( );
    }

    public eFragmentAvatarPreview( ) { super( eAvatarPreviewActionListener.class, eViewModel.class ); }

    @Override
    protected void OnLocalizationUpdated( )
    {
        super.OnLocalizationUpdated( );
        // The error label is the only text set here; the done title is localized when the menu is
        // built.
        labelView.setText( eLocalizationControl.Get( "crop_failed" ) );
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        // Loading starts only on first creation or after a prepared state was reset; a restored
        // preparing or saving state reuses the static task in onResume.
        if( state == STATE_INITIAL ) Prepare( );
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        inflater.inflate( R.menu.avatar_preview, menu );

        Resources resources = getResources( );
        SpannableStringBuilder ssb = new SpannableStringBuilder( eLocalizationControl.Get( "done" ) );
        // The colour span covers the whole title, from 0 to its length.
        ssb.setSpan( new ForegroundColorSpan( resources.getColor( R.color.primary_icon ) ), 0, ssb.length( ), Spannable.SPAN_INCLUSIVE_EXCLUSIVE );

        doneItem = menu.findItem( R.id.menu_avatar_preview_done );
        doneItem.setTitle( ssb );
        // Follows the state, since the menu may be built after loading has already finished.
        doneItem.setVisible( state == STATE_PREPARED );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.fragment_avatar_preview, container, false );

        zoomImageView  = view.findViewById( R.id.fragment_avatar_preview_image_view );
        progressView   = view.findViewById( R.id.fragment_avatar_progress );
        labelView      = view.findViewById( R.id.fragment_avatar_label );

        // Read here so that onViewCreated's switch and onActivityCreated's check both see the
        // restored state.
        if( savedInstanceState != null )
            state = savedInstanceState.getInt( KEY_STATE, STATE_INITIAL );
        // A new image view holds no bitmap, so a prepared image is loaded again.
        if( state == STATE_PREPARED )
            state = STATE_INITIAL;

        setHasOptionsMenu( true );

        return( view );
    }

    @Override
    public void onDestroy( )
    {
        super.onDestroy( );

        Activity activity = getActivity( );
        // On a configuration change the activity is not finishing, so the tasks are kept; only a
        // finishing or missing activity cancels them and clears the references.
        if( ( activity != null ) && !activity.isFinishing( ) ) return;

        if( saveImageTask != null )
        {
            saveImageTask.cancel( false );
            saveImageTask = null;
        }

        if( imageLoaderTask != null )
        {
            imageLoaderTask.cancel( false );
            imageLoaderTask = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        int id = item.getItemId( );

        if( id == R.id.menu_avatar_preview_done )
        {
            Save( );
            return( true );
        }

        return( super.onOptionsItemSelected( item ) );
    }

    @Override
    public void onPause( )
    {
        super.onPause( );

        // Only the task matching the current state is released; the early return leaves the other
        // one untouched.
        if( ( state == STATE_PREPARING ) && ( imageLoaderTask != null ) )
        {
            imageLoaderTask.Release( );
            return;
        }

        if( ( state == STATE_SAVING ) && ( saveImageTask != null ) )
        { saveImageTask.Release( ); return; }
    }

    @Override
    public void onResume( )
    {
        super.onResume( );

        if( state == STATE_PREPARING )
        {
            // A null reference means no loader is left to report back, so failure is shown instead
            // of waiting on the progress view.
            if( imageLoaderTask != null ) imageLoaderTask.SetFinishListener( prepareImageListener );
            else Fail( );

            return;
        }

        if( state == STATE_SAVING )
        {
            // The same rule as for loading: a missing save task means the result cannot arrive, so
            // failure is shown.
            if( saveImageTask != null ) saveImageTask.SetFinishListener( saveImageListener );
            else Fail( );

            return;
        }
    }

    @Override
    public void onSaveInstanceState( @NonNull Bundle outState )
    {
        super.onSaveInstanceState( outState );
        outState.putInt( KEY_STATE, state );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // Sets visibility for a restored state before onActivityCreated and onResume act;
        // STATE_INITIAL has no case, so the layout defaults stay until Prepare runs.
        switch( state )
        {
            case STATE_PREPARING:
            case STATE_SAVING:
            {
                zoomImageView.setVisibility( View.GONE );
                progressView.setVisibility( View.VISIBLE );
                labelView.setVisibility( View.GONE );

                if( doneItem != null )
                    doneItem.setVisible( false );

                break;
            }
            case STATE_PREPARED:
            {
                zoomImageView.setVisibility( View.VISIBLE );
                progressView.setVisibility( View.GONE );
                labelView.setVisibility( View.GONE );

                if( doneItem != null )
                    doneItem.setVisible( false );

                break;
            }
            case STATE_FAIL:
            {
                zoomImageView.setVisibility( View.GONE );
                progressView.setVisibility( View.GONE );
                labelView.setVisibility( View.VISIBLE );

                if( doneItem != null )
                    doneItem.setVisible( false );

                break;
            }
        }
    }

    private static final String KEY_STATE = "KEY_STATE";

    /**
     * Stored in the bundle under KEY_STATE; STATE_INITIAL is also the fallback when the key is
     * absent.
     */
    private static final int STATE_INITIAL   = 0x00;
    private static final int STATE_PREPARING = 0x01;
    private static final int STATE_SAVING    = 0x02;
    private static final int STATE_PREPARED  = 0x03;
    private static final int STATE_FAIL      = -1;

    /**
     * The host supplies the source and destination URIs, each read when its step starts, and is
     * told only when a save succeeds.
     */
    public interface eAvatarPreviewActionListener
    {
        void   OnImageSaved( );
        Uri    GetImageSource( );
        Uri    GetImageDestination( );
    }
}
