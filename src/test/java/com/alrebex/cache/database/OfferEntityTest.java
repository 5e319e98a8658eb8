/*
 * Plain JUnit checks on the offer entities: building a flow-icon or splash offer from a JSON array
 * of offers, cache age against a duration, and the fields each format needs to count as valid.
 */
package com.alrebex.cache.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrebex.cache.database.entity.OfferFlowIcon;
import com.alrebex.cache.database.entity.OfferNative;
import com.alrebex.cache.database.entity.OfferNativeIcon;
import com.alrebex.cache.database.entity.OfferSplash;

import org.junit.Test;

public class OfferEntityTest {

    @Test
    public void flowIconBuildsFromTheFirstOfferAndNeedsAnIcon() {
        // Only the first element is read; the second one, which has no icon, does not matter.
        OfferFlowIcon icon = OfferFlowIcon.Companion.build("u1",
                "[{\"offer_id\":\"o1\",\"icon\":\"http://a/i.png\",\"click_url\":\"http://a/c\"},{\"offer_id\":\"o2\"}]");
        assertEquals("u1", icon.getUnitId());
        assertEquals("o1", icon.getOfferId());
        assertEquals("http://a/i.png", icon.getPreloadImageUrl());

        // An empty or null icon, an empty array and JSON that does not parse all give null instead
        // of throwing.
        assertNull(OfferFlowIcon.Companion.build("u1", "[{\"offer_id\":\"o1\",\"icon\":\"\"}]"));
        assertNull(OfferFlowIcon.Companion.build("u1", "[{\"offer_id\":\"o1\",\"icon\":null}]"));
        assertNull(OfferFlowIcon.Companion.build("u1", "[]"));
        assertNull(OfferFlowIcon.Companion.build("u1", "{"));
    }

    @Test
    public void splashBuildsFromTheFirstOfferAndNeedsAnImage() {
        OfferSplash splash = OfferSplash.Companion.build("u2", "[{\"offer_id\":\"s1\",\"image\":\"http://a/s.png\"}]");
        assertEquals("u2", splash.getUnitId());
        assertEquals("http://a/s.png", splash.getPreloadImageUrl());

        assertNull(OfferSplash.Companion.build("u2", "[{\"offer_id\":\"s1\",\"image\":\"\"}]"));
    }

    @Test
    public void offersAreCacheValidUntilTheirAgeReachesTheDuration() {
        OfferNative offer = new OfferNative("n1");
        // A new offer counts as cached now. Worked example: an age of 60,000 ms is invalid for 60
        // and valid for 61. So the duration is in seconds, and an age equal to it is already
        // stale.
        assertTrue(offer.isCacheValid(60));
        offer.setCacheTime(System.currentTimeMillis() - 60_000);
        assertFalse(offer.isCacheValid(60));

        OfferNativeIcon icon = new OfferNativeIcon();
        icon.setCacheTime(System.currentTimeMillis() - 60_000);
        assertFalse(icon.isCacheValid(60));
        assertTrue(icon.isCacheValid(61));
    }

    @Test
    public void paramsAreValidWithTheFieldsEachFormatShows() {
        OfferNative offer = new OfferNative("n1");
        offer.setImage("http://a/n.png");
        // A native offer needs its image and click URL; an icon offer needs its icon, click URL
        // and offer id.
        assertFalse(offer.isParamsValid());
        offer.setClickUrl("http://a/c");
        assertTrue(offer.isParamsValid());

        OfferNativeIcon icon = new OfferNativeIcon();
        icon.setIcon("http://a/i.png");
        icon.setClickUrl("http://a/c");
        assertFalse(icon.isParamsValid());
        icon.setOfferId("o1");
        assertTrue(icon.isParamsValid());
    }
}
