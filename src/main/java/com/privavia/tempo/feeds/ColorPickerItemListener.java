/*
 * Turns a tap on a color swatch into the dialog's new selection. It redraws the whole grid,
 * because the previous and the new positions must both rebind for the old mark to vanish and the
 * new one to show.
 */
package com.privavia.tempo.feeds;

import android.content.Context;
import android.view.View;

import com.privavia.tempo.listeners.RecyclerItemClickListener;

class ColorPickerItemListener extends RecyclerItemClickListener {

    final EditFeedDialog fragment;

    ColorPickerItemListener(EditFeedDialog fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position maps one to one onto colorNames; see ColorPickerAdapter.getItemCount().
        fragment.selectedColorIndex = position;
        fragment.colorAdapter.notifyDataSetChanged();
    }
}
