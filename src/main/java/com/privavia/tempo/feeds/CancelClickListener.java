/*
 * Closes the delete dialog without touching the feed or calling the dialog's listener.
 */
package com.privavia.tempo.feeds;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeleteFeedDialog dialog;

    CancelClickListener(DeleteFeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
