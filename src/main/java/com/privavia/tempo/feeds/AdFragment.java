/*
 * Shows one banner ad in its own fragment. The banner stays hidden until BannerAdListener reports
 * a load, so a failed request leaves no empty space.
 */
package com.privavia.tempo.feeds;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.privavia.tempo.R;

public class AdFragment extends Fragment {

    public static AdFragment newInstance(){
        return new AdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad,container,false);

        AdView adView = (AdView) view.findViewById(R.id.adView);
        // Hidden first so nothing shows before an ad arrives; BannerAdListener switches it to
        // VISIBLE on load.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new BannerAdListener(this,adView));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, but the view is still rebuilt and each
        // rebuild requests a fresh ad.
        setRetainInstance(true);
    }
}
