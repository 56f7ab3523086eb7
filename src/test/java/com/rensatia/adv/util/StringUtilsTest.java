/*
 * Pins StringUtils' defaults and capitalizing: null and empty both give "0" from
 * setDefaultValueIfNullOrEmpty and "" from setDefaultValueIfEmpty, other text is kept, and only
 * the first letter of the whole string is raised, not the first letter of each word.
 */
package com.rensatia.adv.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void defaultsTellNullFromEmpty() {
        assertEquals("0", StringUtils.setDefaultValueIfNullOrEmpty(null));
        assertEquals("0", StringUtils.setDefaultValueIfNullOrEmpty(""));
        assertEquals("7", StringUtils.setDefaultValueIfNullOrEmpty("7"));
        assertEquals("", StringUtils.setDefaultValueIfEmpty(null));
        assertEquals("", StringUtils.setDefaultValueIfEmpty(""));
    }

    @Test
    public void capitalizesOnlyTheFirstLetter() {
        assertEquals("John smith", StringUtils.capitalizeFirstLetterOfString("john smith"));
    }
}
