/*
 * Base dialog fragment that finds a typed action listener on attach and refreshes localized text.
 * onAttach checks the parent fragment first, then the host context, and throws if neither
 * implements the given class. OnLocalizationUpdated runs once in onActivityCreated and again for
 * each language event, which arrives only between onViewCreated, where the fragment registers with
 * eEventRouter, and onDestroyView, where it unregisters. The listener is cleared in onDetach.
 */
package com.im.stealthtalk.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.events.eEventListener;
import com.im.stealthtalk.events.eEventRouter;

public abstract class eDialogFragment<eActionListener> extends AppCompatDialogFragment implements eEventListener
{
    /**
     * Only events with this ID reach OnLocalizationUpdated; all others are ignored.
     */
    private static final int EVENT_LANGUAGE_UPDATE = 300;

    /**
     * Null means no listener is needed: onAttach skips the lookup and GetActionListener returns
     * null.
     */
    private final Class        actionClazz;
    private       Object       actionListener = null;

    public          eDialogFragment( )                       { this( null ); }
    @SuppressWarnings( "WeakerAccess" )
    public          eDialogFragment( Class<eActionListener> clazz ) { actionClazz = clazz; }
    @SuppressWarnings( "unchecked" )
    protected       eActionListener GetActionListener( )             { return( (eActionListener)actionListener ); }
    @Override public void           OnEvent( eEvent event )          { if( event.ID( ) != EVENT_LANGUAGE_UPDATE ) return; OnLocalizationUpdated( ); }
    @SuppressWarnings( { "WeakerAccess", "unused" } )
    protected void                  OnLocalizationUpdated( )         { }

    @Override
    public void onActivityCreated( @Nullable Bundle bundle ) { super.onActivityCreated( bundle ); OnLocalizationUpdated( ); }

    @Override
    @SuppressWarnings( { "unchecked", "ConstantConditions" } )
    public void onAttach( @NonNull Context context )
    {
        super.onAttach( context );

        if( actionClazz == null )
            return;

        // A parent fragment that implements the class wins over the activity; with no parent,
        // isInstance(null) is false and the context is tried.
        Fragment target = getParentFragment( );

        if( actionClazz.isInstance( target ) ) actionListener = target;
        else if( actionClazz.isInstance( context ) ) actionListener = context;
        else throw new ClassCastException( "Parent must inherit from " + actionClazz );
    }

    @Override public void onDestroyView( ) { super.onDestroyView( ); eEventRouter.Unregister( this ); }
    @Override public void onDetach( )      { super.onDetach( ); actionListener = null; }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle bundle )
    {
        super.onViewCreated( view, bundle );
        eEventRouter.Register( this );
    }
}
