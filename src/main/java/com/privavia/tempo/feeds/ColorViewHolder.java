/*
 * Holds one color swatch's views: colorImage, whose drawable ColorPickerAdapter tints with the
 * item's color, and selectedMark, which the adapter shows only on the position matching the
 * dialog's selectedColorIndex.
 */
package com.privavia.tempo.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.privavia.tempo.R;

public class ColorViewHolder extends RecyclerView.ViewHolder {

    final EditFeedDialog fragment;
    public ImageView colorImage;
    public ImageView selectedMark;

    public ColorViewHolder(EditFeedDialog fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.colorImage = (ImageView) itemView.findViewById(R.id.view_color);
        this.selectedMark = (ImageView) itemView.findViewById(R.id.view_selected);
    }
}
