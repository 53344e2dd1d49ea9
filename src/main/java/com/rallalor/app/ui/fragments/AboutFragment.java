/*
 * Shows an about screen as a list of rows. One row gives the build version with no icon, and two
 * carry an open-link icon and open a web page. The fragment builds an AboutItem array and passes
 * it to AboutAdapter with a click callback that branches on row position. The adapter binds each
 * row's title, hides the summary or icon when there is none, and reports taps back with the
 * position and item. The order of rows in the array must match the cases in the switch.
 */
package com.rallalor.app.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.R;
import com.rallalor.app.ui.adapter.OnItemClickListener;

public class AboutFragment extends BaseFragmentNew {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment's existing view when getView() is non-null instead of inflating
        // again; otherwise it inflates without attaching, because the fragment manager attaches
        // the returned view itself.
        return getView() != null ? getView() : inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backView = view.findViewById(R.id.back);
        // Not every layout has a back control, so the null check lets the same code work with
        // layouts that lack one.
        if (backView != null) backView.setOnClickListener(v -> closeFragment());

        RecyclerView listAbout = view.findViewById(R.id.list_about);
        // Stops the list from taking part in nested scrolling with a parent; fixed size tells
        // RecyclerView that item changes never resize the list itself.
        listAbout.setNestedScrollingEnabled(false);
        listAbout.setHasFixedSize(true);
        listAbout.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Both link rows share this one drawable instance; if it comes back null, the adapter
        // hides their icons.
        final Drawable openLinkIcon = ContextCompat.getDrawable(requireContext(), R.drawable.wrapped_ic_privacy);
        // Each array index becomes the position passed to the click callback, so reordering rows
        // here means reordering the switch cases as well.
        final AboutItem[] items = new AboutItem[]{
                new AboutItem(getString(R.string.about_build_version), "1.0.40 40", null),
                new AboutItem(getString(R.string.action_privacy_policy),null,openLinkIcon),
                new AboutItem(getString(R.string.action_terms_and_conditions), null, openLinkIcon)
        };
        listAbout.setAdapter(new AboutAdapter(items, ((position, item) -> {
            // Position 0, the build version row, ignores taps, while positions 1 and 2 each start
            // an ACTION_VIEW intent for a web page.
            switch (position) {
                case 0:
                    break;
                case 1:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat-app.example/privacy-policy")));
                    break;
                case 2:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat-app.example/terms-of-use")));
                    break;
            }
        })));
    }


    /**
     * Immutable row model; a null summary or icon means that part of the row is hidden.
     */
    private final static class AboutItem {
        final String title;
        final String summary;
        final Drawable icon;

        private AboutItem(String title, String summary, Drawable icon) {
            this.title = title;
            this.summary = summary;
            this.icon = icon;
        }
    }

    private static final class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.AboutViewHolder> {

        private final AboutItem[] items;
        private final OnItemClickListener<Object> listener;

        AboutAdapter(AboutItem[] items, OnItemClickListener<Object> listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public AboutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AboutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AboutViewHolder holder, final int position) {
            final AboutItem item = items[position];
            // The click handler captures this bind's position and item, and a null listener turns
            // taps into no-ops.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position, item);
            });
            holder.title.setText(item.title);

            String summaryValue = item.summary;
            // TextUtils.isEmpty treats null and "" alike, so both hide the summary; visibility is
            // set in both branches because a recycled holder keeps whatever state it last had.
            if (!TextUtils.isEmpty(summaryValue)) {
                holder.summary.setVisibility(View.VISIBLE);
                holder.summary.setText(summaryValue);
            } else holder.summary.setVisibility(View.GONE);

            Drawable icon = item.icon;
            if (icon != null) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(icon);
            } else holder.icon.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        /**
         * Looks up the three child views once per inflated row so that binding does not search the
         * view tree again.
         */
        private static final class AboutViewHolder extends RecyclerView.ViewHolder {
            private final TextView title;
            private final TextView summary;
            private final ImageView icon;

            AboutViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tx_title);
                summary = itemView.findViewById(R.id.tx_summary);
                icon = itemView.findViewById(R.id.img_icon);
            }
        }
    }

}
