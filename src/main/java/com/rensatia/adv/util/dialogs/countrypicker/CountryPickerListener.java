package com.rensatia.adv.util.dialogs.countrypicker;

/**
 * Called with the country picked in CountryPicker.
 */
public interface CountryPickerListener {

    /**
     * @param name the country's name in the device language
     * @param code the country's two-letter ISO 3166 code
     */
    void onSelectCountry(String name, String code);
}
