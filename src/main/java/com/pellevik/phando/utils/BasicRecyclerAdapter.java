/*
 * Lists a mix of selectable BasicItem rows and plain text label rows inside a dialog, marking the
 * selected item with a background and a check. The constructor finds where the starting selection
 * sits by comparing ids. Tapping an unselected row stores it, redraws every row, reports it with
 * the adapter's type to the listener and closes the dialog. Tapping the selected row only closes
 * the dialog.
 */
package com.pellevik.phando.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellevik.phando.R;

import java.util.List;

public class BasicRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW_TYPE_LABEL = 0;
    private static final int ROW_TYPE_ITEM = 1;

    private Activity activity;
    /**
     * Any entry that is not a BasicItem must be a String, or binding it throws ClassCastException.
     */
    private List items;
    private BasicItem selectedItem;
    private BasicItemSelectedListener listener;
    private int type;
    private Dialog dialog;
    private int selectedPosition;

    public BasicRecyclerAdapter(Activity activity, Dialog dialog, List items, BasicItem selectedItem, BasicItemSelectedListener listener, int type) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
        this.selectedItem = selectedItem;
        this.listener = listener;
        this.type = type;
        // This stays 0 when there is no selection or no id matches; with items [label, A, B] and B
        // selected the loop stops at 2.
        selectedPosition = 0;

        if(selectedItem != null) {
            for (int i = 0; i< this.items.size(); i++) {
                // selectedItem.getId() must be non-null, since equals is called on it.
                if (this.items.get(i) instanceof BasicItem && selectedItem.getId().equals(((BasicItem) this.items.get(i)).getId())) {
                    selectedPosition = i;
                    return;
                }
            }
        }
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so each holder class matches its entry's
        // class.
        return (viewType == ROW_TYPE_ITEM) ? new ViewHolderItem(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tuple_basic_item, parent, false)) :
                new ViewHolderLabel(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.simple_list_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(items.get(position) instanceof BasicItem) {
            BasicItem item = (BasicItem) items.get(position);
            ((ViewHolderItem) holder).txtTitle.setText(item.getName());
            // Both branches set the background and the check, so a recycled holder never keeps an
            // earlier row's highlight.
            if (selectedItem != null && selectedItem.getId().equals(item.getId())) {
                ((ViewHolderItem) holder).txtTitle.getRootView().setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_clouds_dark));
                ((ViewHolderItem) holder).viewCheck.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderItem) holder).txtTitle.getRootView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                ((ViewHolderItem) holder).viewCheck.setVisibility(View.GONE);
            }
            ((ViewHolderItem) holder).setPosition(position);
        } else {
            String label = (String) items.get(position);
            ((ViewHolderLabel) holder).txtLabel.setText(label);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof BasicItem) ? ROW_TYPE_ITEM : ROW_TYPE_LABEL;
    }

    public class ViewHolderLabel extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_label)
        TextView txtLabel;

        ViewHolderLabel(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;
        @BindView(R.id.txt_item)
        TextView txtTitle;
        @BindView(R.id.img_check)
        View viewCheck;

        ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Items are matched by id, not by reference.
            if (selectedItem != null && selectedItem.getId().equals(((BasicItem) items.get(position)).getId())) {
                dialog.dismiss();
            } else {
                selectedItem = (BasicItem) items.get(position);
                // Every row is rebound, so the old selection loses its highlight before the
                // listener is told.
                notifyDataSetChanged();
                listener.onListViewItemSelected(selectedItem, type);
                dialog.dismiss();
            }
        }
    }
}
