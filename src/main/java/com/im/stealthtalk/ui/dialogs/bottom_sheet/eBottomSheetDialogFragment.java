/*
 * Base for dialog fragments shown as Material bottom sheets that remember the sheet's state across
 * recreation. onCreateDialog builds a BottomSheetDialog; once it is shown, the sheet view is found
 * and passed to InitBottomSheetBehavior. That method applies the remembered state, tracks every
 * later state change in sheetState and cancels the dialog when the sheet is hidden. sheetState is
 * written into the saved bundle and read back before the next dialog is built.
 */
package com.im.stealthtalk.ui.dialogs.bottom_sheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.im.stealthtalk.ui.dialogs.eDialogFragment;

public abstract class eBottomSheetDialogFragment<eActionListener> extends eDialogFragment<eActionListener>
{
    private static final String KEY_SHEET_STATE = "KEY_SHEET_STATE";

    /**
     * Starts expanded; the behavior callback overwrites it on every state change.
     */
    private int sheetState = BottomSheetBehavior.STATE_EXPANDED;

    public eBottomSheetDialogFragment( ) { }

    public eBottomSheetDialogFragment( Class<eActionListener> clazz )  { super( clazz ); }

    /**
     * Subclasses that override this should call super first, so the restored state and the
     * hide-to-cancel callback stay in place.
     */
    protected void InitBottomSheetBehavior( final BottomSheetDialog sheetDialog, BottomSheetBehavior behavior )
    {
        behavior.setState( sheetState );

        behavior.addBottomSheetCallback( new BottomSheetBehavior.BottomSheetCallback( )
        {
            @Override
            public void onStateChanged( @NonNull View bottomSheet, int newState )
            {
                sheetState = newState;
                // A sheet swiped to hidden cancels the whole dialog rather than staying open.
                if( newState == BottomSheetBehavior.STATE_HIDDEN ) sheetDialog.cancel( );
            }

            @Override public void onSlide( @NonNull View bottomSheet, float slideOffset ) { }
        } );
    }

    @SuppressWarnings( "ConstantConditions" )
    @NonNull
    @Override
    public Dialog onCreateDialog( @Nullable Bundle savedInstanceState )
    {
        // Restored before the dialog is built so that the show listener applies the state from
        // before recreation.
        if( savedInstanceState != null ) sheetState = savedInstanceState.getInt( KEY_SHEET_STATE, BottomSheetBehavior.STATE_EXPANDED );

        final Context context = getContext( );
        // Without a context the plain dialog from super is used, and no sheet behavior is set up.
        if( context == null )
            return super.onCreateDialog( savedInstanceState );

        final BottomSheetDialog sheetDialog = new BottomSheetDialog( context, getTheme( ) );
        sheetDialog.setOnShowListener(
                dialogInterface ->
                {
                    // R is the Material library's R here, so this is the sheet container inside
                    // BottomSheetDialog's own layout; the lookup runs only after the dialog is
                    // shown.
                    View bottomSheet = sheetDialog.findViewById( R.id.design_bottom_sheet );
                    if( bottomSheet == null ) return;

                    InitBottomSheetBehavior( sheetDialog, BottomSheetBehavior.from( bottomSheet ) );
                });

        return( sheetDialog );
    }

    @Override public void onSaveInstanceState( @NonNull Bundle outState ) { super.onSaveInstanceState( outState ); outState.putInt( KEY_SHEET_STATE, sheetState ); }
}
