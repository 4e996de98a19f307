/*
 * Dialog that lets the user rename a feed, change its abbreviation and pick its color from a grid.
 * The feed arrives through the arguments bundle. onCreate unpacks it and loads the color list,
 * onCreateView builds the grid and wires the buttons, and onViewCreated fills the text fields, so
 * feed and colorNames are ready before any view reads them. The package-visible fields are shared
 * state: the color adapter and item listener read and write selectedColorIndex, and
 * SaveFeedClickListener copies the edits back into feed and reports through listener.
 */
package com.privavia.tempo.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.privavia.tempo.R;
import com.privavia.tempo.model.Feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditFeedDialog extends DialogFragment {
    private RecyclerView colorList;

    /**
     * Color strings from R.array.colors in resource order; a swatch position is an index into this
     * list.
     */
    List colorNames;

    Feed feed;
    EditText feedNameEdit;
    EditText abbreviationEdit;
    /**
     * Index into colorNames of the chosen color, or -1 when the feed's stored color is not in the
     * list.
     */
    int selectedColorIndex;

    /**
     * Set only when the host activity implements EditFeedListener, and cleared on detach, so
     * callers check it for null.
     */
    EditFeedListener listener;

    /**
     * The feed travels as a Parcelable under the "feed" key, which onCreate(Bundle) reads back.
     */
    public static EditFeedDialog newInstance(Feed feed) {
        EditFeedDialog fragment = new EditFeedDialog();
        Bundle args = new Bundle();
        args.putParcelable("feed", feed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_rss, container, false);
        colorList = (RecyclerView) view.findViewById(R.id.view_colors);
        colorList.setHasFixedSize(true);
        // Eight swatches per row, in a grid that does not scroll vertically.
        GridLayoutManager layoutManager = new NonScrollingGridLayoutManager(this, getContext(), 8);
        colorList.setLayoutManager(layoutManager);
        colorAdapter = new ColorPickerAdapter(this);
        colorList.setAdapter(colorAdapter);
        colorList.addOnItemTouchListener(new ColorPickerItemListener(this, getContext()));

        Button okButton = (Button) view.findViewById(R.id.btn_edit);
        okButton.setOnClickListener(new SaveFeedClickListener(this));

        ImageView closeButton = (ImageView) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new CancelEditClickListener(this));

        feedNameEdit = (EditText) view.findViewById(R.id.edittxt_rss_name);
        abbreviationEdit = (EditText) view.findViewById(R.id.edittxt_rss_abbreviature);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof  EditFeedListener) {
            listener = (EditFeedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);

        if (getArguments() != null) {
            feed = getArguments().getParcelable("feed");
        }
        selectedColorIndex = 0;

        colorNames = new ArrayList();
        String[] colors = getResources().getStringArray(R.array.colors);
        Collections.addAll(colorNames, colors);

        // Needs the feed argument, since feed.color is read here. indexOf compares with equals, so
        // only an exact string match preselects a swatch; otherwise the result is -1.
        selectedColorIndex = colorNames.indexOf(feed.color);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has assigned both edit fields.
        feedNameEdit.setText(feed.name);
        abbreviationEdit.setText(feed.abbreviation);
    }

    ColorPickerAdapter colorAdapter;

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        int width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        // Sets the window width from the dialog_width dimension, with the height wrapping the
        // content, once getDialog() returns the shown dialog.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}
