/*
 * Supplies a ViewPager with one ImageView per drawable resource id in the list. A fresh view is
 * built whenever the pager asks for a page and removed when it drops that page. As a result, only
 * the pages the pager currently keeps exist as views.
 */
package com.cynedex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One full-size ImageView page per drawable id.
 */
public class MyPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> images;

    public MyPagerAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The list is held by reference; after changing it, notifyDataSetChanged() is needed
        // before the pager sees the new count.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so checking identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and crops the edges of images whose proportions differ.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView that instantiateItem added, so the cast holds.
        container.removeView((View) object);
    }
}
