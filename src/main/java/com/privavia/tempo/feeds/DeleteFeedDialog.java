/*
 * Asks the user to confirm removal of one feed. The feed travels as a Parcelable argument, so it
 * is restored when the system recreates the fragment, and onCreate reads it back before
 * onCreateView uses its name. The delete and cancel buttons hand off to DeleteConfirmListener and
 * CancelClickListener. When the host activity implements EditFeedListener, it hears about a
 * deletion.
 */
package com.privavia.tempo.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privavia.tempo.R;
import com.privavia.tempo.model.Feed;

public class DeleteFeedDialog extends DialogFragment {
    Feed feed;
    EditFeedListener listener;

    /**
     * Use this factory rather than the constructor, since feed is only set from the arguments it
     * stores.
     */
    public static DeleteFeedDialog newInstance(Feed feed){

        DeleteFeedDialog dialog = new DeleteFeedDialog();
        Bundle args = new Bundle();

        args.putParcelable("feed",feed);
        dialog.setArguments(args);

        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_rss,container,false);

        TextView textView = (TextView) view.findViewById(R.id.txtview_message);
        textView.setText(String.format("Do you want to remove %s RSS?",feed.name));

        Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new DeleteConfirmListener(this));
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new CancelClickListener(this));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing EditFeedListener is kept; otherwise deletion happens without
        // notifying anyone.
        if (context instanceof EditFeedListener){
            listener = (EditFeedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE,R.style.DialogTheme);
        if (getArguments() != null){
            feed = getArguments().getParcelable("feed");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        // Sets the window to the dialog_width dimension, with height wrapping the content, each
        // time the dialog resumes.
        int width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

}
