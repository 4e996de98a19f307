/*
 * Binds the fragment's article list to a grid that mixes news cards with native ad rows.
 * isAdPosition decides which indexes are ads, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all follow it, so each position gets the matching holder. An ad row starts a
 * fresh AdLoader request on each bind; when an app install or content ad arrives, its listener
 * inflates a layout, calls bindAppInstallAd or bindContentAd here and swaps the result into the
 * row. News rows show the feed color, names, title and date, plus either a Glide-loaded image or
 * an HTML summary.
 */
package com.privavia.tempo.feeds;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.privavia.tempo.R;
import com.privavia.tempo.model.Article;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final NewsFragment fragment;

    public NewsAdapter(NewsFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Requests one ad that may come back as either an app install ad or a content ad, each
     * delivered into the given container; failures are only logged.
     */
    private void loadNativeAd(ViewGroup container){

        AdLoader.Builder builder = new AdLoader.Builder(fragment.getContext(),fragment.getString(R.string.home_native_ad_unit_id));

        AdLoader adLoader = builder.forAppInstallAd(new AppInstallAdLoadedListener(this,container))
                .forContentAd(new ContentAdLoadedListener(this,container))
                .withAdListener(new AdFailureListener(this)).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Each asset view is registered with the NativeAppInstallAdView before setNativeAd is called
     * last. Only the first image is used. Price, store and rating are hidden with INVISIBLE, which
     * keeps their space, when the ad lacks them.
     */
    void bindAppInstallAd(NativeAppInstallAd ad,NativeAppInstallAdView adView){

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView)adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView)adView.getBodyView()).setText(ad.getBody());
        ((Button)adView.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView)adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

        List images = ad.getImages();
        if (images.size() > 0){
            ((ImageView)adView.getImageView()).setImageDrawable(((NativeAd.Image)images.get(0)).getDrawable());
        }

        if (ad.getPrice() == null){
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null){
            adView.getStoreView().setVisibility(View.INVISIBLE);
        }else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null){
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }else {
            ((RatingBar)adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);

    }

    /**
     * Follows the same pattern as bindAppInstallAd for content ads: assets are registered, text is
     * set, only the first image is used, the logo is hidden with INVISIBLE when absent, and
     * setNativeAd comes last.
     */
    void bindContentAd(NativeContentAd ad,NativeContentAdView adView){
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView)adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView)adView.getBodyView()).setText(ad.getBody());
        ((TextView)adView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView)adView.getAdvertiserView()).setText(ad.getAdvertiser());

        List images = ad.getImages();
        if (images.size() > 0){
            ((ImageView)adView.getImageView()).setImageDrawable(((NativeAd.Image) images.get(0)).getDrawable());
        }

        NativeAd.Image logo = ad.getLogo();
        if (logo == null){
            adView.getLogoView().setVisibility(View.INVISIBLE);
        }else {
            ((ImageView)adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);

    }


    @Override
    public int getItemCount() {
        return fragment.articles.size();
    }

    /**
     * An index is an ad when it is past 0 and either is the last item of a list shorter than 20 or
     * is a multiple of 20. With 5 articles only index 4 is an ad; with 45, indexes 20 and 40; with
     * exactly 20 articles or a single one, none. The article at an ad index is not drawn.
     */
    private boolean isAdPosition(int position){
        return position > 0 && ((getItemCount()<20 && position + 1 == getItemCount()) || (position % 20) == 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Ad rows ignore the article at this position and start a new ad request into the row's
        // container.
        if (isAdPosition(position)) {

            AdViewHolder viewHolder = (AdViewHolder) holder;
            loadNativeAd(viewHolder.adContainer);

        }else {

            NewsViewHolder viewHolder = (NewsViewHolder) holder;

            Article article = (Article) fragment.articles.get(position);

            //Feed source color
            GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.colorBar.getBackground();
            // Tints the color bar with the feed's color string; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            gradientDrawable.setColor(Color.parseColor(article.feed.color));
            viewHolder.colorBar.setBackground(gradientDrawable);

            //Feed name
            viewHolder.feedAbbreviation.setText(article.feed.abbreviation);
            viewHolder.feedName.setText(article.feed.name);
            viewHolder.title.setText(article.title);

            //Date
            if (article.pubDate != null) {
                // Shown in the date's own toString form; the view is removed when the article has
                // no date.
                viewHolder.date.setText(article.pubDate.toString());
                viewHolder.date.setVisibility(View.VISIBLE);
            } else {
                viewHolder.date.setVisibility(View.GONE);
            }

            //Image
            if (TextUtils.isEmpty(article.imageUrl)) {
                // A card shows either the summary or the image, not both: without an image URL,
                // the HTML description fills in if present.
                viewHolder.thumbnail.setVisibility(View.GONE);

                //Summary
                if (!TextUtils.isEmpty(article.description)) {
                    viewHolder.summary.setVisibility(View.VISIBLE);
                    // The description is parsed as HTML after surrounding whitespace is trimmed.
                    viewHolder.summary.setText(Html.fromHtml(article.description.trim()));
                } else {
                    viewHolder.summary.setVisibility(View.GONE);
                }
            } else {
                viewHolder.summary.setVisibility(View.GONE);

                viewHolder.thumbnail.setVisibility(View.VISIBLE);


                // The same placeholder shows while loading and on error; SOURCE caches the
                // downloaded original, and thumbnail(.75f) first shows a 75%-size version.
                Glide.with(fragment.getContext())
                        .load(article.imageUrl)
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .thumbnail(.75f)
                        .into(viewHolder.thumbnail);
            }
        }
    }

    @Override
    public int getItemViewType(int position){
        // 0 marks ad rows and 1 marks news rows; onCreateViewHolder inflates ads_item or news_item
        // by the same values.
        return isAdPosition(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any type other than 1 yields an ad holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            holder = new NewsViewHolder(this.fragment, view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_item, parent, false);
            holder = new AdViewHolder(this.fragment, view);
        }

        return holder;
    }
}
