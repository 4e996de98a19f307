/*
 * Writes the read-on-website switch straight to default shared preferences under
 * FeedsManagerFragment.readOnWebKey, the key the fragment reads to set the switch.
 */
package com.privavia.tempo.feeds;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class ReadOnWebCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FeedsManagerFragment fragment;

    ReadOnWebCheckListener(FeedsManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.
                getDefaultSharedPreferences(buttonView.getContext()).edit();
        editor.putBoolean(FeedsManagerFragment.readOnWebKey, isChecked);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
