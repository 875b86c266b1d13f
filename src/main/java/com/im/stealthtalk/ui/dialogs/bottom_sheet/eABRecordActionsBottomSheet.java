/*
 * Shows a bottom sheet titled with an address-book record's full name above a menu of action
 * items. Tapping an item dismisses the sheet and reports the item's id and the record uid to the
 * listener. The uid and actions arrive in the fragment arguments and are written back into the
 * saved instance state, so they survive recreation. The title is looked up through eCore whenever
 * localization updates, and the sheet skips the collapsed state.
 */
package com.im.stealthtalk.ui.dialogs.bottom_sheet;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.address_book_control.eABRecord;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerViewActionMenu;
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple.eRecyclerItemActionMenuSimple;

import java.util.Arrays;

public class eABRecordActionsBottomSheet extends eBottomSheetDialogFragment<eABRecordActionsBottomSheet.eActionListener>
{
    /**
     * The value -1 means no record: onCreateView dismisses the sheet when the uid read from its
     * bundle is -1.
     */
    private int                              abUid                    = -1;
    private eRecyclerItemActionMenuSimple[]  actions                  = null;
    private TextView                         titleView                = null;
    private eRecyclerViewActionMenu          menuRecyclerView         = null;

    /**
     * Both values go into the arguments bundle, so each action item must be Parcelable to pass
     * putParcelableArray.
     */
    public static eABRecordActionsBottomSheet NewInstance(
            int abUid,
            eRecyclerItemActionMenuSimple... actions
    )
    {
        Bundle bundle = new Bundle( );
        bundle.putInt( KEY_AB_UID, abUid );
        bundle.putParcelableArray( KEY_ACTIONS, actions );

        eABRecordActionsBottomSheet retDialog = new eABRecordActionsBottomSheet( );
        retDialog.setArguments( bundle );

        return( retDialog );
    }

    public eABRecordActionsBottomSheet( ) { super( eActionListener.class ); }

    @Override
    protected void InitBottomSheetBehavior( BottomSheetDialog dialog, BottomSheetBehavior behavior )
    {
        super.InitBottomSheetBehavior( dialog, behavior );
        // With collapsed skipped, dragging down from expanded goes straight to hidden, and the
        // base callback then cancels the dialog.
        behavior.setSkipCollapsed( true );
    }

    @Override
    protected void OnLocalizationUpdated( )
    {
        super.OnLocalizationUpdated( );

        final eABRecord record = eCore.Get( ).AddressBookControl( ).Records( ).FindByUid( abUid );
        // If the record is no longer found, the title keeps its previous text and the menu is not
        // refreshed.
        if( record == null ) return;

        titleView.setText( record.FullName( ) );
        menuRecyclerView.ItemsUpdateAll( );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        // Saved state is read before the arguments because onSaveInstanceState writes the same two
        // keys with the latest values.
        Bundle bundle = savedInstanceState;

        if( bundle == null ) bundle = getArguments( );
        if( bundle != null )
        {
            abUid = bundle.getInt( KEY_AB_UID, -1 );
            // dismiss does not stop this method, so the view is still inflated and returned.
            if( abUid == -1 ) dismiss( );

            Parcelable[] items = bundle.getParcelableArray( KEY_ACTIONS );
            // Bundle hands back a plain Parcelable array, so Arrays.copyOf with the target class
            // builds an array of the item type; casting the array directly would throw
            // ClassCastException.
            if( items != null )
                actions = Arrays.copyOf( items, items.length, eRecyclerItemActionMenuSimple[].class );
        } else dismiss( );

        View view = inflater.inflate( R.layout.bottom_sheet, container, false );

        titleView        = view.findViewById( R.id.bottom_sheet_title );
        menuRecyclerView = view.findViewById( R.id.bottom_sheet_recycler_view );

        return( view );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        menuRecyclerView.SetActionListener(
                ( pos, item ) ->
                {
                    // The sheet closes first, then the listener, which eDialogFragment resolved in
                    // onAttach, gets the item id and the uid.
                    dismiss( );
                    GetActionListener( ).OnOptionsSelected( item.GetId( ), abUid );
                });

        // Without actions the menu stays empty.
        if( actions != null ) menuRecyclerView.ItemsSet( Arrays.asList( actions ) );
    }

    @Override
    public void onSaveInstanceState( @NonNull Bundle bundle )
    {
        super.onSaveInstanceState( bundle );

        bundle.putInt( KEY_AB_UID, abUid );
        bundle.putParcelableArray( KEY_ACTIONS, actions );
    }

    private static final String KEY_AB_UID  = "KEY_AB_UID";
    private static final String KEY_ACTIONS = "KEY_ACTIONS";

    /**
     * The parent fragment or the host context must implement this, otherwise onAttach throws
     * ClassCastException.
     */
    public interface eActionListener { void OnOptionsSelected( int optionId, int abUid ); }
}
