/*
 * Exercises the ad parts of the news screen: the banner's visibility as its listener and new
 * requests change it, and the two native ad row binders fed hand-built ads. It also checks the
 * NewsAdapter rule that picks which positions are ad rows. The native ad test reuses one row
 * container to show that each loaded ad replaces what the row held, and that parts an ad lacks
 * turn INVISIBLE.
 */
package com.privavia.tempo.feeds;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.privavia.tempo.AppTestCase;
import com.privavia.tempo.MainActivity;
import com.privavia.tempo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTestCase {
    /**
     * A shared ad image whose drawable is opaque green (0xFF00FF00 in ARGB), used for the icon and
     * the images below.
     */
    private static final NativeAd.Image IMAGE = new NativeAd.Image() {
        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(0xFF00FF00);
        }
    };

    @Test
    public void theBannerShowsOnlyWhileAnAdHasLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-looper work so the ad fragment and its view are in place before the
        // lookup.
        idle();
        AdFragment fragment = (AdFragment) activity.getSupportFragmentManager().findFragmentByTag("AdFragment");
        AdView banner = (AdView) fragment.getView().findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());

        // Calls the listener directly, as a finished load would.
        new BannerAdListener(fragment, banner).onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A new request, once the looper runs, leaves the banner hidden again; only onAdLoaded
        // shows it.
        banner.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeAdRowsBindTheAdAndHideWhatItLacks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsAdapter adapter = news(activity).adapter;
        FrameLayout row = new FrameLayout(activity);

        new AppInstallAdLoadedListener(adapter, row).onAppInstallAdLoaded(new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "An app"; }
            public CharSequence getBody() { return "It does things"; }
            public CharSequence getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return IMAGE; }
            public List<NativeAd.Image> getImages() { return Collections.singletonList(IMAGE); }
            public CharSequence getPrice() { return "Free"; }
            // A null store here and a null logo below are the parts whose views must become
            // INVISIBLE, which hides them but keeps their space in the layout.
            public CharSequence getStore() { return null; }
            public Double getStarRating() { return 4.5; }
        });
        NativeAppInstallAdView app = (NativeAppInstallAdView) row.getChildAt(0);
        assertEquals("An app", ((TextView) app.getHeadlineView()).getText().toString());
        assertEquals("Install", ((TextView) app.getCallToActionView()).getText().toString());
        assertEquals("Free", ((TextView) app.getPriceView()).getText().toString());
        assertEquals(View.INVISIBLE, app.getStoreView().getVisibility());
        assertEquals(4.5f, ((RatingBar) app.getStarRatingView()).getRating(), 0f);

        new ContentAdLoadedListener(adapter, row).onContentAdLoaded(new NativeContentAd() {
            public CharSequence getHeadline() { return "Some news"; }
            public CharSequence getBody() { return "Read it"; }
            public CharSequence getCallToAction() { return "Open"; }
            public CharSequence getAdvertiser() { return "A maker"; }
            public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
            public NativeAd.Image getLogo() { return null; }
        });
        // Still one child: the content ad view replaced the app install view instead of being
        // added beside it.
        assertEquals(1, row.getChildCount());
        NativeContentAdView content = (NativeContentAdView) row.getChildAt(0);
        assertEquals("Some news", ((TextView) content.getHeadlineView()).getText().toString());
        assertEquals("A maker", ((TextView) content.getAdvertiserView()).getText().toString());
        assertEquals(View.INVISIBLE, content.getLogoView().getVisibility());
    }

    @Test
    public void adRowsTakeTheLastPlaceUnderTwentyArticlesElseEveryTwentiethButTheFirst() {
        // View type 0 marks an ad row. One article gets none, and five get the last place, index
        // 4. Twenty get none, since index 20 is past the end, and forty-five get 20 and 40 but
        // never 0.
        assertEquals(Arrays.asList(), adPositions(1));
        assertEquals(Arrays.asList(4), adPositions(5));
        assertEquals(Arrays.asList(), adPositions(20));
        assertEquals(Arrays.asList(20, 40), adPositions(45));
    }

    private static List<Integer> adPositions(int articles) {
        NewsFragment fragment = new NewsFragment();
        // Only item view types are asked for, so null articles are enough and the fragment need
        // not be attached.
        fragment.articles = new ArrayList(Collections.nCopies(articles, null));
        NewsAdapter adapter = new NewsAdapter(fragment);
        List<Integer> ads = new ArrayList<>();
        for (int position = 0; position < articles; position++) {
            if (adapter.getItemViewType(position) == 0) {
                ads.add(position);
            }
        }
        return ads;
    }
}
