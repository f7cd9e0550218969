/*
 * Robolectric tests for the core ad models. They cover how AdConfig equality depends on its type,
 * and the single use and expiry of its cached view. They also cover TimeoutPolicy's default and
 * floor, AdSize lookup, the MD5 helper, and how AdItem picks its title and icon.
 */
package com.lordavia.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lordavia.core.service.ad.AdConfig;
import com.lordavia.core.service.ad.AdItem;
import com.lordavia.core.service.ad.TimeoutPolicy;
import com.lordavia.ringtonemaker.Robo;
import com.lordavia.xiaomi.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreModelTest {

    @Test
    public void adConfigEqualityDependsOnItsOwnType() {
        AdConfig gdt = new AdConfig("p", AdConfig.Type.TYPE_GDTUnion, 10, 20);
        AdConfig admob = new AdConfig("p", AdConfig.Type.TYPE_ADMOB, 10, 20);
        // Size-based types compare placement, size and weight, not the other's type.
        assertTrue(gdt.equals(admob));
        // Only the height differs, 20 against 21, and that is enough to break equality.
        assertFalse(gdt.equals(new AdConfig("p", AdConfig.Type.TYPE_GDTUnion, 10, 21)));
        AdConfig xiaomi = new AdConfig("p", AdConfig.Type.TYPE_XIAOMI_BIG_PIC);
        AdConfig xiaomiOther = new AdConfig("p", AdConfig.Type.TYPE_XIAOMI_SMALL_PIC);
        // For Xiaomi types the type itself counts, so big picture and small picture differ.
        assertFalse(xiaomi.equals(xiaomiOther));
        // Xiaomi types compare placement, type and weight, not the layout.
        AdConfig xiaomiLaidOut = new AdConfig("p", AdConfig.Type.TYPE_XIAOMI_BIG_PIC);
        xiaomiLaidOut.setLayoutId(5);
        assertTrue(xiaomi.equals(xiaomiLaidOut));
        AdConfig tuia = new AdConfig("p", AdConfig.Type.TYPE_TUIA);
        AdConfig tuiaLaidOut = new AdConfig("p", AdConfig.Type.TYPE_TUIA);
        tuiaLaidOut.setLayoutId(5);
        // For TUIA the layout id counts, unlike for the Xiaomi types.
        assertFalse(tuia.equals(tuiaLaidOut));
        // A size-based type needs the constructor with a size, and TUIA rejects that constructor.
        assertThrows(RuntimeException.class, () -> new AdConfig("p", AdConfig.Type.TYPE_GDTUnion));
        assertThrows(RuntimeException.class, () -> new AdConfig("p", AdConfig.Type.TYPE_TUIA, 1, 1));
    }

    @Test
    public void cachedViewIsTakenOnceAndExpires() {
        View view = new View(Robo.app());
        AdConfig gdt = new AdConfig("p", AdConfig.Type.TYPE_GDTUnion, 10, 20);
        assertNull(gdt.takeCachedView());
        gdt.cacheView(view);
        assertSame(view, gdt.takeCachedView());
        // Taking the view empties the cache, so a second take gets null.
        assertNull(gdt.takeCachedView());
        long now = System.currentTimeMillis();
        // A view cached 58 minutes ago still comes back, but one cached 60 minutes ago is dropped,
        // so a GDT view lives between those two ages. A Facebook view is already gone at 31
        // minutes.
        gdt.cacheView(view, now - 58 * 60 * 1000);
        assertSame(view, gdt.takeCachedView());
        gdt.cacheView(view, now - 60 * 60 * 1000);
        assertNull(gdt.takeCachedView());
        AdConfig facebook = new AdConfig("p", AdConfig.Type.TYPE_FACEBOOK_ALL);
        facebook.cacheView(view, now - 31 * 60 * 1000);
        assertNull(facebook.takeCachedView());
    }

    @Test
    public void timeoutPolicyKeepsItsMinimum() {
        assertEquals(5000, new TimeoutPolicy.Builder().build().getTimeout());
        // A timeout under 1000 falls back to the 5000 default rather than being raised to 1000.
        assertEquals(5000, new TimeoutPolicy.Builder().setTimeout(999).build().getTimeout());
        assertEquals(1000, new TimeoutPolicy.Builder().setTimeout(1000).build().getTimeout());
    }

    @Test
    public void adSizeFromValueFallsBackToBanner() {
        for (BannerAdService.AdSize size : BannerAdService.AdSize.values()) {
            // Each size maps back from its own value.
            assertSame(size, BannerAdService.AdSize.fromValue(size.getValue()));
        }
        // Values that match no size, such as 6 and -1, give BANNER.
        assertSame(BannerAdService.AdSize.BANNER, BannerAdService.AdSize.fromValue(6));
        assertSame(BannerAdService.AdSize.BANNER, BannerAdService.AdSize.fromValue(-1));
    }

    @Test
    public void md5IsLowercaseHexOfThirtyTwoDigits() {
        // Checked against the known MD5 digests of the empty string and "abc", both lowercase and
        // 32 hex digits long.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DeviceIdUtils.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceIdUtils.md5("abc"));
    }

    @Test
    public void adItemPrefersDirectTitleAndIconOverResources() {
        Context context = Robo.app();
        AdItem fromRes = new AdItem(R.drawable.ic_action_achievement, R.string.label_free_coupon, 1);
        assertEquals(context.getString(R.string.label_free_coupon), fromRes.getTitle(context));
        assertNotNull(fromRes.getIcon(context));
        // Without a context the resource title cannot be read, so the title is null.
        assertNull(fromRes.getTitle(null));
        AdItem none = new AdItem(0, 0, 1);
        // A resource id of 0 stands for none, giving a null title and a null icon.
        assertNull(none.getTitle(context));
        assertNull(none.getIcon(context));
        ColorDrawable icon = new ColorDrawable();
        AdItem direct = new AdItem(icon, "Direct", 1);
        // A given string and drawable are returned as they are, with no resource lookup.
        assertEquals("Direct", direct.getTitle(context));
        assertSame(icon, direct.getIcon(context));
    }
}
