/*
 * Copies the edit dialog's trimmed name, trimmed abbreviation and chosen color into its feed and
 * writes it with FeedRepository.updateFeed.
 */
package com.privavia.tempo.feeds;

import android.view.View;
import android.widget.Toast;

import com.privavia.tempo.model.FeedRepository;

class SaveFeedClickListener implements View.OnClickListener {

    final EditFeedDialog fragment;

    SaveFeedClickListener(EditFeedDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.feed.name = fragment.feedNameEdit.getText().toString().trim();
        fragment.feed.abbreviation = fragment.abbreviationEdit.getText().toString().trim();
        // selectedColorIndex must be a valid index into colorNames here.
        fragment.feed.color = (String) fragment.colorNames.get(fragment.selectedColorIndex);
        FeedRepository repository = new FeedRepository ();
        boolean saved = repository.updateFeed(fragment.feed);
        // On success the dialog closes and the host is told. On failure the dialog stays open with
        // a toast, so the user can retry with the edits intact.
        if (saved) {
            fragment.dismiss();
            if (fragment.listener != null) {
                fragment.listener.onFeedEdited(true);
            }
        } else {
            Toast.makeText(fragment.getContext(), "Edit Rss failed", Toast.LENGTH_LONG).show();
        }
    }
}
