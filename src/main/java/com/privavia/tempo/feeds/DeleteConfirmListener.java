/*
 * Deletes the dialog's feed through a FeedRepository, tells the host with onFeedEdited(true) when
 * a listener is attached, then closes the dialog.
 */
package com.privavia.tempo.feeds;

import android.view.View;

import com.privavia.tempo.model.FeedRepository;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteFeedDialog dialog;

    DeleteConfirmListener(DeleteFeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FeedRepository repository = new FeedRepository();
        repository.deleteFeed(dialog.feed);
        // Null when the host does not implement EditFeedListener, or after the dialog has
        // detached.
        if (dialog.listener!=null){
            dialog.listener.onFeedEdited(true);
        }

        dialog.dismiss();
    }
}
