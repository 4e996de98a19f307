/*
 * Dialog that asks for a feed URL and adds it. The add button hands the text in urlEdit to
 * SaveNewFeedClickListener, which validates, stores and reports the feed through listener before
 * dismissing. The close button only dismisses.
 */
package com.privavia.tempo.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.privavia.tempo.R;

public class NewFeedDialog extends DialogFragment {

    EditText urlEdit;

    /**
     * Host activity as NewFeedListener when it implements that interface; null otherwise and after
     * onDetach.
     */
    NewFeedListener listener;

    public static NewFeedDialog newInstance() {
        return new NewFeedDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_feed, container, false);
        urlEdit = (EditText) view.findViewById(R.id.edittxt_rss_feed);
        Button addButton = (Button) view.findViewById(R.id.btn_add);
        addButton.setOnClickListener(new SaveNewFeedClickListener(this));

        ImageView closeButton = (ImageView) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new CloseNewFeedClickListener(this));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof  NewFeedListener) {
            listener = (NewFeedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        // Sets the window width from the dialog_width dimension with the height wrapping the
        // content, once getDialog() returns the shown dialog.
        int width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}
