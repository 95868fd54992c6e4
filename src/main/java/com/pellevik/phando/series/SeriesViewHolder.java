/*
 * Holds the title, thumbnail and clickable container of one grid cell, and sizes the thumbnail and
 * the title to half the screen width minus 16.
 */
package com.pellevik.phando.series;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellevik.phando.R;
import com.pellevik.phando.utils.Utils;

public class SeriesViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.container_channel_series)
    public View container;
    @BindView(R.id.img_thumbnail)
    public ImageView imgThumbnail;
    @BindView(R.id.txt_title)
    public TextView txtTitle;

    public SeriesViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
        // For example, a screen width of 1080 gives 1080/2-16 = 524, which fits two cells per row.
        imgThumbnail.getLayoutParams().width = Utils.getScreenWidth(v.getContext())/2-16;
        txtTitle.getLayoutParams().width = Utils.getScreenWidth(v.getContext())/2-16;
    }
}
