/*
 * Runs the offer repositories, each a singleton object, over the database the app opens at start.
 * Each test writes a few offers through one repository. It then checks how rows are keyed, which
 * writes replace earlier rows, what lookups return and that deletes remove rows. The splash test
 * adds cache times, so the settings duration decides which offers count.
 */
package com.alrebex.cache.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrebex.cache.database.entity.OfferBanner;
import com.alrebex.cache.database.entity.OfferBase;
import com.alrebex.cache.database.entity.OfferICA;
import com.alrebex.cache.database.entity.OfferInterstitial;
import com.alrebex.cache.database.entity.OfferNative;
import com.alrebex.cache.database.entity.OfferRewardVideo;
import com.alrebex.cache.database.entity.OfferSplash;
import com.alrebex.cache.database.entity.Setting;
import com.alrebex.cache.database.repository.BannerRepository;
import com.alrebex.cache.database.repository.IcaRepository;
import com.alrebex.cache.database.repository.InterstitialRepository;
import com.alrebex.cache.database.repository.NativeRepository;
import com.alrebex.cache.database.repository.RewardVideoRepository;
import com.alrebex.cache.database.repository.SplashRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The repositories over the database the app opens at start. */
@RunWith(RobolectricTestRunner.class)
public class OfferRepositoryTest {

    /**
     * Fills the fields every OfferBase shares and returns the same object typed as its own
     * subclass, so the repository calls can take it directly.
     */
    private static <T extends OfferBase> T offer(T offer, String offerId, String unitId, String image) {
        offer.setOfferId(offerId);
        offer.setUnitId(unitId);
        offer.setImage(image);
        return offer;
    }

    @Test
    public void bannerOffersAreKeptPerOfferAndUnit() {
        BannerRepository repo = BannerRepository.INSTANCE;
        repo.updateOrAddBanner(offer(new OfferBanner(), "o1", "u1", "a"));
        // Same offer id and unit: the first row is replaced, so image b is read back and the count
        // stays at 2.
        repo.updateOrAddBanner(offer(new OfferBanner(), "o1", "u1", "b"));
        repo.updateOrAddBanner(offer(new OfferBanner(), "o2", "u2", "c"));

        assertEquals(2, repo.getAllBanner().size());
        assertEquals("b", repo.getBannerOffer("o1", "u1").getImage());
        assertEquals("c", repo.getBannerByUnitId("u2").getImage());
        // A delete needs both ids to match a row; o1 with u2 matches none, so it returns false.
        assertFalse(repo.deleteBanner("o1", "u2"));
        assertTrue(repo.deleteBanner("o1", "u1"));
        assertNull(repo.getBannerOffer("o1", "u1"));
    }

    @Test
    public void nativeOffersAreKeptPerUniqueIdAndListedPerUnit() {
        NativeRepository repo = NativeRepository.INSTANCE;
        repo.updateOrAddNative(offer(new OfferNative("n1"), "o1", "u1", "a"));
        // Native rows are keyed by the unique id passed to the constructor. n1 again replaces a,
        // and n2 under the same unit is a second row.
        repo.updateOrAddNative(offer(new OfferNative("n1"), "o1", "u1", "b"));
        repo.updateOrAddNative(offer(new OfferNative("n2"), "o2", "u1", "c"));

        assertEquals(2, repo.getNativeByUnitId("u1").size());
        assertEquals(2, repo.getAllNative().size());
        assertEquals("n1", repo.getNativeOffer("o1", "u1").getUniqueId());
        assertEquals("b", repo.getNativeOffer("o1", "u1").getImage());
        // Deleting by unique id removes the row found above by offer and unit.
        assertTrue(repo.deleteNative("n1"));
        assertNull(repo.getNativeOffer("o1", "u1"));
    }

    @Test
    public void icaOffersAreKeptPerOfferIdAndInvalidOnesListed() {
        IcaRepository repo = IcaRepository.INSTANCE;
        repo.addOfferIca(offer(new OfferICA(), "o1", "u1", "a"));
        repo.addOfferIca(offer(new OfferICA(), "o2", "u1", "b"));
        assertTrue(repo.getInvalidOfferIcaAll().isEmpty());

        OfferICA used = repo.getOfferIcaByOfferId("o1");
        // The flag is written back through updateOfferIcaByOfferId; after that, only o1 is listed
        // as invalid.
        used.setValid(false);
        repo.updateOfferIcaByOfferId(used);
        assertEquals("o1", repo.getInvalidOfferIcaAll().get(0).getOfferId());
        assertEquals(1, repo.getInvalidOfferIcaAll().size());

        repo.deleteOfferIcaByOfferId("o1");
        assertNull(repo.getOfferIcaByOfferId("o1"));
    }

    @Test
    public void videoOffersAreCachedPerUnitAndRemoved() {
        InterstitialRepository inter = InterstitialRepository.INSTANCE;
        OfferInterstitial interstitial = offer(new OfferInterstitial(), "o1", "u1", "a");
        inter.cacheInterstitial(interstitial);
        assertEquals("o1", inter.getInterstitialByUnitId("u1").getOfferId());
        // A null unit id returns null rather than throwing.
        assertNull(inter.getInterstitialByUnitId(null));
        // removeCache takes the entity that was cached.
        inter.removeCache(interstitial);
        assertNull(inter.getInterstitialByUnitId("u1"));

        RewardVideoRepository reward = RewardVideoRepository.INSTANCE;
        OfferRewardVideo video = offer(new OfferRewardVideo(), "o2", "u2", "b");
        reward.cacheRewardVideo(video);
        assertEquals("o2", reward.getRewardVideoByUnitId("u2").getOfferId());
        reward.removeCache(video);
        assertNull(reward.getRewardVideoByUnitId("u2"));
    }

    @Test
    public void splashOffersAreEffectiveWithinTheSettingsDuration() {
        SplashRepository repo = SplashRepository.INSTANCE;
        // Worked example with a 60 s setting: o0 is 120 s old, o1 is 30 s old, and o2 is written
        // twice, b then c, with the second write replacing the first.
        long now = System.currentTimeMillis();
        OfferSplash expired = offer(new OfferSplash(), "o0", "u1", "x");
        expired.setCacheTime(now - 120_000);
        OfferSplash older = offer(new OfferSplash(), "o1", "u1", "a");
        older.setCacheTime(now - 30_000);
        repo.addOrUpdateOffer(expired);
        repo.addOrUpdateOffer(older);
        repo.addOrUpdateOffer(offer(new OfferSplash(), "o2", "u1", "b"));
        repo.addOrUpdateOffer(offer(new OfferSplash(), "o2", "u1", "c"));

        Setting setting = new Setting(60);
        // The effective offer is o2 with image c, while the offer to show is o1, the older one
        // still inside 60 s. Neither lookup returns o0.
        assertEquals("c", repo.getEffectiveOfferByUnitId(setting, "u1").getImage());
        assertEquals("o1", repo.getShowOfferByUnitId(setting, "u1").getOfferId());
        // A unit with no rows gives null.
        assertNull(repo.getEffectiveOfferByUnitId(setting, "u2"));

        repo.deleteOfferByOfferId("o1", "u1");
        // With o1 deleted, o2 becomes the offer to show.
        assertEquals("o2", repo.getShowOfferByUnitId(setting, "u1").getOfferId());
    }
}
