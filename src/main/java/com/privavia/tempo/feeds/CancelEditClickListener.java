/*
 * Closes the edit dialog without saving when its close button is clicked; the feed is only written
 * by SaveFeedClickListener.
 */
package com.privavia.tempo.feeds;

import android.view.View;

class CancelEditClickListener implements View.OnClickListener {

    final EditFeedDialog fragment;

    CancelEditClickListener(EditFeedDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
