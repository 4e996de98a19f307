/*
 * Binds the edit dialog's colorNames list to a grid of swatches, one item per string. Each item
 * shows its color and, for the position equal to the dialog's selectedColorIndex, a selected mark.
 * ColorPickerItemListener changes that index and asks for a full rebind.
 */
package com.privavia.tempo.feeds;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privavia.tempo.R;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    final EditFeedDialog fragment;

    public ColorPickerAdapter(EditFeedDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.colorNames.size();
    }

    public ColorViewHolder createColorHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        return new ColorViewHolder (fragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor((ColorViewHolder) holder, position);
    }

    /**
     * Tints the layout's GradientDrawable in place with the parsed color, so each entry must be a
     * string Color.parseColor accepts, such as "#FF0000". When selectedColorIndex is -1, no item
     * shows the mark.
     */
    public void bindColor (ColorViewHolder holder, int position) {
        if (fragment.selectedColorIndex == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled and may still show the mark from an earlier position, so it is
            // hidden explicitly.
            holder.selectedMark.setVisibility(View.GONE);
        }
        GradientDrawable drawable = (GradientDrawable) holder.colorImage.getDrawable();
        drawable.setColor(Color.parseColor((String) fragment.colorNames.get(position)));
        holder.colorImage.setBackground(drawable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorHolder(parent, viewType);
    }
}
