/*
 * Validates the URL typed into the new-feed dialog, normalizes it, and stores it as an active feed
 * with a random color unless the repository already reports that link.
 */
package com.privavia.tempo.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privavia.tempo.R;
import com.privavia.tempo.model.Feed;
import com.privavia.tempo.model.FeedRepository;

import java.util.Locale;
import java.util.Random;

class SaveNewFeedClickListener implements View.OnClickListener {

    final NewFeedDialog dialog;

    SaveNewFeedClickListener(NewFeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String feedUrl = dialog.urlEdit.getText().toString().trim();
        // Empty input, including input that was only whitespace before trim, marks the field with
        // an error and keeps the dialog open.
        if (TextUtils.isEmpty(feedUrl)) {
            dialog.urlEdit.setError("Feed URI is empty!");
        } else {
            String lowerCaseUrl = feedUrl.toLowerCase(Locale.US);
            if (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://") ||
                    lowerCaseUrl.startsWith("feed://")) {
                //do nothing
            } else {
                feedUrl = "http://" + feedUrl;
            }
            FeedRepository repository = new FeedRepository();
            // The duplicate check receives the normalized URL, the same string that would be
            // stored as link.
            if (repository.feedExists(feedUrl)) {
                Toast.makeText(dialog.getContext(), "Feed existed!", Toast.LENGTH_LONG).show();
            } else {
                Feed feed = new Feed();
                feed.link = feedUrl;
                // insertFeeds binds name and abbreviation as strings, which must not be null: the
                // url names the feed until the edit dialog renames it.
                feed.name = feedUrl;
                feed.abbreviation = "";
                feed.active = true;

                String[] colors = dialog.getResources().getStringArray(R.array.colors);
                // Picks a uniform random index from 0 to length-1 in the same color array the edit
                // dialog offers, so the edit dialog can preselect this color.
                feed.color = colors[new Random().nextInt(colors.length)];
                repository.insertFeed(feed);
                // The host is notified before the dialog is dismissed.
                if (dialog.listener != null) {
                    dialog.listener.onNewFeedAdded(true);
                }
                dialog.dismiss();
            }
        }
    }
}
