/*
 * Binds the shared Series list to grid cells, each showing a title and a thumbnail, and reports
 * taps to the SeriesSelectedListener.
 */
package com.pellevik.phando.series;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellevik.phando.R;
import com.pellevik.phando.utils.Utils;

import java.util.List;

public class SeriesListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Series> mItems;
    private Context context;
    private SeriesSelectedListener listener;

    public SeriesListRecyclerAdapter(Context context, List<Series> items, SeriesSelectedListener listener) {
        this.context = context;
        // The list reference is kept as it is, so changes the caller makes show up once it
        // notifies the adapter.
        this.mItems = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.tuple_channel_series, viewGroup, false);

        return new SeriesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Series item = mItems.get(i);
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) viewHolder;

        seriesViewHolder.txtTitle.setText(item.getTitle());
        // The listener is set again on every bind because holders are recycled, and each one must
        // capture the item at this position.
        seriesViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSeriesSelected(item);
            }
        });

        // Thumbnail loading is handed to Utils.displayImage with the two placeholder drawables and
        // the holder's image view.
        Utils.displayImage(context, item.getThumbnail(), R.drawable.image_placeholder, R.drawable.error_placeholder, seriesViewHolder.imgThumbnail);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
