/*
 * Opens a fresh NewFeedDialog on the manager fragment's fragment manager when the add button is
 * clicked, tagging it with the dialog's simple class name.
 */
package com.privavia.tempo.feeds;

import android.view.View;

class AddFeedClickListener implements View.OnClickListener {

    final FeedsManagerFragment fragment;

    AddFeedClickListener(FeedsManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NewFeedDialog dialog = NewFeedDialog.newInstance();
        dialog.show(fragment.getFragmentManager(), dialog.getClass().getSimpleName());
    }
}
