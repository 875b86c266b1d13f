/*
 * An eRecyclerItem with text content whose view type is limited to eSimpleRecyclerView.eSimpleType
 * values.
 */
package com.im.stealthtalk.ui.recycler_view_generic;

import com.im.stealthtalk.ui.recyclerviews.eSimpleRecyclerView;

public
interface eSimpleRecyclerItem extends eRecyclerItem
{
    String GetContent();
    @Override
    @eSimpleRecyclerView.eSimpleType
    int GetViewType();
}
