/*
 * Sorts country list items by the natural String order of their names, which is case-sensitive, so
 * uppercase letters sort before lowercase.
 */
package com.im.stealthtalk.ui.utils.comparators;

import com.im.stealthtalk.ui.recyclerviews.items.countries.eCountriesListItem;

import java.util.Comparator;

public class eCountriesListItemComparator implements Comparator<eCountriesListItem>
{
    @Override
    public int compare( eCountriesListItem LeftValue, eCountriesListItem RightValue)
    {
        return LeftValue.getCountryName().compareTo( RightValue.getCountryName());
    }
}
