/*
 * Lists the contact groups that can be shown as contact sources. It queries the Groups summary URI
 * for groups that are not deleted and have a summary count above zero. Each row becomes an
 * eContactsSourceRecyclerItem holding the group id, title and contact count, and a null cursor
 * yields an empty list.
 */
package com.im.stealthtalk.ui.utils.async_tasks;

import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.im.stealthtalk.eApplication;
import com.im.stealthtalk.ui.recyclerviews.items.contact_sources.eContactsSourceRecyclerItem;
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class eContactsSourcesLoaderTask extends eAsyncTask <Void, Void, Collection <eContactsSourceRecyclerItem>>
{
	static private final String PROJECTION [] = new String[]
	{
		Groups._ID,
		Groups.TITLE,
		Groups.SUMMARY_COUNT
	};

	public eContactsSourcesLoaderTask() {}

	@Override
	protected Collection<eContactsSourceRecyclerItem> doInBackground(Void... voids)
	{
		// Both conditions are written as literals, so no selection arguments are passed, and rows
		// come in the provider's default order.
		final Cursor cursor = eApplication.Instance().getContentResolver().query(
				Groups.CONTENT_SUMMARY_URI,
				PROJECTION,
				Groups.DELETED + " = 0 AND " +
				Groups.SUMMARY_COUNT + " > 0",
				null, null);

		if (cursor == null)
			return Collections.emptyList();

		if (cursor.isLast())
		{
			cursor.close();
			return Collections.emptyList();
		}

		LinkedList<eContactsSourceRecyclerItem> sourcesList = new LinkedList<>();
		while (cursor.moveToNext())
		{
			long cloud = cursor.getLong(cursor.getColumnIndex(Groups._ID));
			String title = cursor.getString(cursor.getColumnIndex(Groups.TITLE));
			int contactsCount = cursor.getInt(cursor.getColumnIndex(Groups.SUMMARY_COUNT));

			sourcesList.add(new eContactsSourceRecyclerItem(cloud, title, contactsCount));
		}
		cursor.close();
		return sourcesList;
	}
}
