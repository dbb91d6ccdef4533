/*
 * Checks Country's two look-ups: toEnum by constant name and toName by display name, with toString
 * giving the code. ALL and YOURSELF must also be found by toEnum through their display names.
 * Unknown, empty and null input returns null, and the loop requires every constant to round-trip
 * through both names.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CountryTest {

    @Test
    public void countriesAreFoundByCodeAndByDisplayName() {
        // the saved code and the ranking's node name
        assertEquals(Country.JP, Country.toEnum("JP"));
        assertEquals("JP", Country.JP.toString());
        assertEquals("Japan", Country.JP.getName());
        assertEquals(Country.JP, Country.toName("Japan"));
        // the ranking screen passes the display names of its two views to both look-ups
        assertEquals(Country.ALL, Country.toEnum(Country.ALL.getName()));
        assertEquals(Country.ALL, Country.toName("ALL"));
        assertEquals(Country.YOURSELF, Country.toEnum(Country.YOURSELF.getName()));
        assertEquals(Country.YOURSELF, Country.toName("YOURSELF"));
        // unknown, empty and missing codes read as UNKNOWN
        assertNull(Country.toEnum("UNKNOWN"));
        assertNull(Country.toEnum(""));
        assertNull(Country.toEnum(null));
        assertNull(Country.toName("Atlantis"));
        // every country is found again by both of its names
        for (Country country : Country.values()) {
            // Two constants sharing a display name would make toName return the wrong one and fail
            // here.
            assertEquals(country, Country.toEnum(country.name()));
            assertEquals(country, Country.toName(country.getName()));
        }
    }
}
