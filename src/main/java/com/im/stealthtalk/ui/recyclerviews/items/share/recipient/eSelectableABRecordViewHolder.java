/*
 * Shows one address-book contact as a selectable row. Bind looks up the record by the item's uid
 * in the core address book and fills the name and the status text. The status is built from
 * verification type and authorization. It then passes the record to the contact view and sets its
 * check mark. Selection lives in the listener, keyed by adapter position. A click asks Toggle and
 * passes true as Check's second argument, while Bind asks IsChecked and passes false.
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.recipient;

import android.view.View;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.address_book_control.eABRecord;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem;
import com.im.stealthtalk.ui.utils.eUtilsContact;

public class eSelectableABRecordViewHolder extends
        eViewHolder<eABPartnerRecyclerItem, eSelectableABRecordViewHolder.eActionListener> {

    private final TextView name;
    private final TextView status;
    private final eContactViewDefault contactView;

    public interface eActionListener {
        boolean IsChecked(int position);
        boolean Toggle(int position);
    }

    public eSelectableABRecordViewHolder(View viewHolder, eActionListener actionListener) {
        super(viewHolder, actionListener);

        contactView = viewHolder.findViewById(R.id.list_item_photo);
        name = viewHolder.findViewById(R.id.list_item_name);
        status = viewHolder.findViewById(R.id.list_item_status);

        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();

            // -1: позиция недоступна
            if (position == -1)
                return;

            // Toggle's return value becomes the shown state, so the listener must flip its own
            // record and return the new value.
            contactView.Check(GetActionListener().Toggle(position), true);
        });
    }

    @Override
    public void Bind(eABPartnerRecyclerItem recyclerItem) {
        final int UID = recyclerItem.Uid();
        final eABRecord RECORD = eCore.Get().AddressBookControl().Records().FindByUid(UID);

        // When no record matches the uid, nothing is reset, so a reused view keeps its previous
        // contact's name, status and check mark.
        if (RECORD == null)
            return;

        name.setText(RECORD.FullName());
        status.setText(eUtilsContact.StateToString(RECORD.VerificationType(), RECORD.IsAuthorized()));

        contactView.Update(RECORD);
        // The check mark is read by position on every bind, so a reused view takes the state of
        // its new row.
        contactView.Check(GetActionListener().IsChecked(getAdapterPosition()), false);
    }
}
