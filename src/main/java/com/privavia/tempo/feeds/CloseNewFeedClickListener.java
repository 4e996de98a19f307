/*
 * Dismisses the new-feed dialog from its close button, leaving the repository untouched and the
 * host listener not notified.
 */
package com.privavia.tempo.feeds;

import android.view.View;

class CloseNewFeedClickListener implements View.OnClickListener {

    final NewFeedDialog dialog;

    CloseNewFeedClickListener(NewFeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
