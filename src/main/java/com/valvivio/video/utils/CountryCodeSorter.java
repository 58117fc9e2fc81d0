/*
 * Comparator for country-code entries by sort letter, putting "@" first, "#" last and other
 * letters in string order; every entry needs a non-null sort letter.
 */
package com.valvivio.video.utils;

import com.valvivio.video.bean.CountryCodeEntity;

import java.util.Comparator;

public class CountryCodeSorter implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return compareCountryCodes((CountryCodeEntity)a, (CountryCodeEntity)b);
    }

    /**
     * Equal letters return 0 before the special cases. Other pairs fall to compareTo, which
     * returns the raw difference, e.g. "C" against "A" gives 2.
     */
    public int compareCountryCodes(CountryCodeEntity a, CountryCodeEntity b) {
        if (a.getSortLetter().equals(b.getSortLetter()))
            return 0;
        else if (a.getSortLetter().equals("@")
                || b.getSortLetter().equals("#"))
            return -1;
        else if (a.getSortLetter().equals("#")
                || b.getSortLetter().equals("@"))
            return 1;
        else
            return a.getSortLetter().compareTo(b.getSortLetter());
    }
}
