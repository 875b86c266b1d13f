/*
 * Loads the extra address-book details of one contact in the background. It queries the Contacts
 * provider's data table for that contact's rows of eight kinds (IM, postal address, website, SIP,
 * relation, note, organization and event). Each row becomes an eABRecordProperty tagged with a
 * group type, and the properties come back in cursor order. Listeners receive the result through
 * eAsyncTask's onPostExecute, and a null cursor yields an empty list.
 */
package com.im.stealthtalk.ui.utils.async_tasks;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;

import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType;
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordProperty;
import com.im.stealthtalk.eApplication;
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class eContactPropertiesLoaderTask extends eAsyncTask <Void, Void, Collection <eABRecordProperty>>
{
	/**
	 * One query requests the columns of every supported kind. The reading loop looks each column
	 * up by name with getColumnIndex, so the order here does not affect it.
	 */
	static private final String PROJECTION[] = new String[]
	{
		Data.MIMETYPE,
		Data.CONTACT_ID,
		// instant message data
		Im.DATA,
		Im.TYPE,
		Im.LABEL,
		Im.PROTOCOL,
		Im.CUSTOM_PROTOCOL,
		// address data
		StructuredPostal.FORMATTED_ADDRESS,
		StructuredPostal.TYPE,
		StructuredPostal.LABEL,
		// website data
		Website.URL,
		Website.TYPE,
		Website.LABEL,
		// sip address data
		SipAddress.LABEL,
		SipAddress.SIP_ADDRESS,
		SipAddress.TYPE,
		// relation data
		Relation.NAME,
		Relation.LABEL,
		Relation.TYPE,
		// note data
		Note.NOTE,
		// organization data
		Organization.COMPANY,
		Organization.TYPE,
		Organization.LABEL,
		// event data
		Event.START_DATE,
		Event.LABEL,
		Event.TYPE
	};

	/**
	 * Contacts provider contact id, bound as the first selection argument.
	 */
	private final long contactId;

	public eContactPropertiesLoaderTask(long cuid)
	{
		contactId = cuid;
	}

	@Override
	protected Collection<eABRecordProperty> doInBackground(Void... voids)
	{
		// The contact id fills the first "?" and the eight MIME types fill the eight "?" inside
		// the OR group, in the same order. Adding a kind needs both a new argument here and a new
		// placeholder in the selection.
		String args[] = new String[]
		{
				String.valueOf(contactId),
				Im.CONTENT_ITEM_TYPE,
				StructuredPostal.CONTENT_ITEM_TYPE,
				Website.CONTENT_ITEM_TYPE,
				SipAddress.CONTENT_ITEM_TYPE,
				Relation.CONTENT_ITEM_TYPE,
				Note.CONTENT_ITEM_TYPE,
				Organization.CONTENT_ITEM_TYPE,
				Event.CONTENT_ITEM_TYPE
		};

		// Runs synchronously on the background thread and returns only this contact's rows whose
		// MIME type is one of the listed kinds; no sort order is given.
		final Cursor cursor = eApplication.Instance().getContentResolver().query(Data.CONTENT_URI, PROJECTION,
			Data.CONTACT_ID + " = ?" +
			" AND (" +
				Data.MIMETYPE + " = ?" +
				" OR " +
				Data.MIMETYPE + " = ?" +
				" OR " +
				Data.MIMETYPE + " = ?" +
				" OR " +
				Data.MIMETYPE + " = ?" +
				" OR " +
				Data.MIMETYPE + " = ?" +
				" OR " +
				Data.MIMETYPE + " = ?" +
				" OR " +
				Data.MIMETYPE + " = ?" +
				" OR " +
				Data.MIMETYPE + " = ?" +
			")",
			args, null);

		// The query can return null, and an empty list is returned instead so callers never
		// receive null.
		if (cursor == null)
			return Collections.emptyList();

		// The cursor is closed on this early exit so it is not left open.
		if (cursor.isLast())
		{
			cursor.close();
			return Collections.emptyList();
		}

		Collection <eABRecordProperty> propertyCollection = new LinkedList<>();
		String propdata, props, proplabel;
		int proptype;

		// The MIME type column index is fetched once, because every row needs it to choose its
		// branch.
		int mimeTypeIndex = cursor.getColumnIndex(Data.MIMETYPE);

		while (cursor.moveToNext())
		{
			eABRecordProperty property;
			// Each branch reads its kind's data, type and label columns, and the shared add after
			// the switch stores the property built here.
			switch (cursor.getString(mimeTypeIndex))
			{
				case StructuredPostal.CONTENT_ITEM_TYPE:
				{
					propdata = cursor.getString(cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
					proptype = cursor.getInt(cursor.getColumnIndex(StructuredPostal.TYPE));
					proplabel = cursor.getString(cursor.getColumnIndex(StructuredPostal.LABEL));
					// For a postal row this gives group DCPT_ADDRESS with the provider's numeric
					// type, the custom label (which may be null) and the formatted address text.
					property = new eABRecordProperty(eABPropertyGroupType.DCPT_ADDRESS, proptype, proplabel, propdata);
					break;
				}
				case Event.CONTENT_ITEM_TYPE:
				{
					propdata = cursor.getString(cursor.getColumnIndex(Event.START_DATE));
					proplabel = cursor.getString(cursor.getColumnIndex(Event.LABEL));
					proptype = cursor.getInt(cursor.getColumnIndex(Event.TYPE));
					property = new eABRecordProperty(eABPropertyGroupType.DCPT_EVENT, proptype, proplabel, propdata);
					break;
				}
				case Im.CONTENT_ITEM_TYPE:
				{
					propdata = cursor.getString(cursor.getColumnIndex(Im.DATA));
					proptype = cursor.getInt(cursor.getColumnIndex(Im.TYPE));
					proplabel = cursor.getString(cursor.getColumnIndex(Im.LABEL));
					property = new eABRecordProperty(eABPropertyGroupType.DCPT_IM, proptype, proplabel, propdata);
					break;
				}
				case Organization.CONTENT_ITEM_TYPE:
				{
					propdata = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
					proptype = cursor.getInt(cursor.getColumnIndex(Organization.TYPE));
					proplabel = cursor.getString(cursor.getColumnIndex(Organization.LABEL));
					property = new eABRecordProperty(eABPropertyGroupType.DCPT_ORGANISATION, proptype, proplabel, propdata);
					break;
				}
				case Note.CONTENT_ITEM_TYPE:
				{
					// empty notes are skipped
					props = cursor.getString(cursor.getColumnIndex(Note.NOTE));
					if (props != null && !props.isEmpty())
						propertyCollection.add(new eABRecordProperty(eABPropertyGroupType.DCPT_NOTE, -1, null, props));
					// continue bypasses the shared add after the switch, where property would not
					// be assigned for this row.
					continue;
				}
				case Relation.CONTENT_ITEM_TYPE:
				{
					propdata = cursor.getString(cursor.getColumnIndex(Relation.NAME));
					proplabel = cursor.getString(cursor.getColumnIndex(Relation.LABEL));
					proptype = cursor.getInt(cursor.getColumnIndex(Relation.TYPE));
					property = new eABRecordProperty(eABPropertyGroupType.DCPT_RELATIONS, proptype, proplabel, propdata);
					break;
				}
				case SipAddress.CONTENT_ITEM_TYPE:
				{
					proplabel = cursor.getString(cursor.getColumnIndex(SipAddress.LABEL));
					proptype = cursor.getInt(cursor.getColumnIndex(SipAddress.TYPE));
					props = cursor.getString(cursor.getColumnIndex(SipAddress.SIP_ADDRESS));
					property = new eABRecordProperty(eABPropertyGroupType.DCPT_SIP, proptype, proplabel, props);
					break;
				}
				case Website.CONTENT_ITEM_TYPE:
				{
					propdata = cursor.getString(cursor.getColumnIndex(Website.URL));
					proptype =  cursor.getInt(cursor.getColumnIndex(Website.TYPE));
					proplabel = cursor.getString(cursor.getColumnIndex(Website.LABEL));
					property = new eABRecordProperty(eABPropertyGroupType.DCPT_WEBSITE, proptype, proplabel, propdata);
					break;
				}
				// Rows of any other MIME type are ignored and add nothing.
				default: continue;
			}
			propertyCollection.add(property);
		}
		cursor.close();
		return propertyCollection;
	}

	@Override
	protected void onPostExecute(Collection<eABRecordProperty> eABRecordProperties)
	{
		// Hands the collection to eAsyncTask.onPostExecute, which delivers it to a registered
		// result listener and then clears that listener.
		super.onPostExecute(eABRecordProperties);
	}
}
