/*
 * Fills a drawer list with one text row per category, followed by a single ad row that is counted
 * only after onAdLoaded has run. Positions below categories.size() are category rows, and the one
 * position after them is the ad row. The ad row is bound with whatever
 * nativeAdManager.nextNativeAd returns at bind time. A tap on a category row passes its Category
 * to the listener given at construction. The categories list is kept by reference, so changes to
 * it show only after a notify call.
 */
package com.pellevik.phando.homenf;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevik.phando.R;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.nativeads.MyNativeAdManager;
import com.pellevik.phando.splash.Category;

import java.util.List;

/**
 * The drawer menu: one entry per category, then a native ad row once the ad manager has loaded.
 */
public class LeftMenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType gives TYPE_ITEM for positions inside the category list and
     * TYPE_AD for the position just past it.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;

    private final List<Category> categories;
    private final MyNativeAdManager nativeAdManager;
    private final MenuItemSelectedListener listener;
    /**
     * Starts false and is set true by the first onAdLoaded, after which getItemCount adds the ad
     * row; nothing here sets it back to false.
     */
    private boolean adLoaded;

    public LeftMenuRecyclerAdapter(List<Category> categories, MyNativeAdManager nativeAdManager,
                                   MenuItemSelectedListener listener) {
        this.categories = categories;
        this.nativeAdManager = nativeAdManager;
        this.listener = listener;
    }

    /**
     * Called when the ad manager reports a load: the ad row appears, or shows the next ad.
     */
    public void onAdLoaded() {
        adLoaded = true;
        // A full refresh rebinds every row, including the ad row, so each call asks the ad manager
        // for another ad.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 categories, positions 0 to 2 give TYPE_ITEM and position 3 gives TYPE_AD.
        return position < categories.size() ? TYPE_ITEM : TYPE_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new LeftMenuAdViewHolder(inflater.inflate(R.layout.tuple_native_ad_small, parent, false));
        }
        // The root of the category row layout must itself be a TextView, because onBindViewHolder
        // casts itemView to one; the anonymous subclass is needed because RecyclerView.ViewHolder
        // is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.tuple_left_menu, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch depends on the holder's class rather than the position, so the ad holder
        // never reaches categories.get.
        if (holder instanceof LeftMenuAdViewHolder) {
            AdConfig.renderNativeAd((LeftMenuAdViewHolder) holder, nativeAdManager.nextNativeAd());
            return;
        }
        final Category category = categories.get(position);
        TextView txtTitle = (TextView) holder.itemView;
        txtTitle.setText(category.getName());
        // A new listener is set on every bind, so a recycled row reports the category it shows
        // now, not the one it was first bound to.
        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemSelected(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 5 categories give a count of 5 before any ad has loaded and 6 after.
        return categories.size() + (adLoaded ? 1 : 0);
    }

    public class LeftMenuAdViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView txtAdTitle;
        public TextView txtAdSubtitle;
        public LinearLayout adChoiceContainer;

        LeftMenuAdViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container_ad);
            txtAdTitle = v.findViewById(R.id.txt_ad_title);
            txtAdSubtitle = v.findViewById(R.id.txt_ad_subtitle);
            adChoiceContainer = v.findViewById(R.id.ad_choices_container);
            // The ad row hides the thumbnail of the shared small ad layout.
            v.findViewById(R.id.img_thumbnail).setVisibility(View.GONE);
        }
    }

    public interface MenuItemSelectedListener {
        void onMenuItemSelected(Category category);
    }
}
