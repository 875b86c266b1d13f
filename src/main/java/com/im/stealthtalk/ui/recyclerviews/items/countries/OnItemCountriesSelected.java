package com.im.stealthtalk.ui.recyclerviews.items.countries;

/**
 * Интерфейс для сообщения о выборе страны из списка.
 */
public interface OnItemCountriesSelected {

    /**
     * @param countryName - имя страны
     * @param countryCode - код страны
     * @param countryPhoneCode - телефонный код страны
     */
    void onItemCountriesSelected(String countryName, String countryCode, String countryPhoneCode);
}
