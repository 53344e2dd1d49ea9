/*
 * Pages through suggested-message lists. It builds one vertical RecyclerView per
 * SuggestedMessagesAdapter when the pager asks for a page, and removes that view when the page is
 * dropped. Each live page view is also kept in mObjects by position, so getObjectAtPosition can
 * return it. The pager's key object and the page view are the same instance, which is what
 * isViewFromObject checks.
 */
package com.rallalor.app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.rallalor.app.AndroidUtilities;

import java.util.List;

import nevet.me.wcviewpager.ObjectAtPositionInterface;

/**
 * Pager whose pages are RecyclerViews, one per suggested-messages adapter.
 */
public class RecyclerPagerAdapter extends PagerAdapter implements ObjectAtPositionInterface {

    private final SparseArray<Object> mObjects = new SparseArray<>();
    private final List<SuggestedMessagesAdapter> adapters;

    public RecyclerPagerAdapter(List<SuggestedMessagesAdapter> adapters) {
        this.adapters = adapters;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        Context context = collection.getContext();

        RecyclerView view = new RecyclerView(context);
        // 24dp side padding with clipToPadding turned off lets rows draw into the padding area
        // instead of being cut at its edge.
        int padding = AndroidUtilities.dp2px(24.0F);
        view.setPadding(padding, 0, padding, 0);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setClipToPadding(false);
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list takes no part in nested scrolling with its parents.
        view.setNestedScrollingEnabled(false);
        view.setAdapter(adapters.get(position));

        collection.addView(view);
        // Kept so getObjectAtPosition can return the view. destroyItem removes it again, so a
        // position that is not instantiated gives null.
        mObjects.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        mObjects.remove(position);
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page's title is just its index as text, for example "2" for the third page.
        return String.valueOf(position);
    }

    @Override
    public Object getObjectAtPosition(int position) {
        return mObjects.get(position);
    }
}
