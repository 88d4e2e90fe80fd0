/*
 * Connects a SmartTabLayout to a ViewPager of fragments, building one page per title from the
 * parallel titles, classes and optional bundles arrays. Each tab is drawn from a custom layout
 * showing its title, and the pager receives a fragment adapter before the tab strip is bound to
 * it.
 */
package com.cyvaza.cytetia.helpers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class TabLayoutHelper {

    public static void bindViewPager(
            Context context, FragmentManager fm, SmartTabLayout tabLayout, ViewPager contentViewPager,
            String[] titles, Class<? extends Fragment>[] classes) {
        // Passing null bundles makes every page use the two-argument FragmentPagerItem.of, so the
        // fragments get no arguments.
        bindViewPager(context, fm, tabLayout, contentViewPager, titles, classes, null);
    }

    public static void bindViewPager(
            Context context, FragmentManager fm, SmartTabLayout tabLayout, ViewPager contentViewPager,
            final String[] titles, Class<? extends Fragment>[] classes, Bundle[] bundles) {
        FragmentPagerItems pages = new FragmentPagerItems(context);
        // The loop length comes from titles, so classes, and bundles when given, need at least as
        // many entries; index i pairs the three arrays.
        for (int i = 0; i < titles.length; i++) {
            if (bundles == null) {
                pages.add(FragmentPagerItem.of(titles[i], classes[i]));
            } else {
                pages.add(FragmentPagerItem.of(titles[i], classes[i], bundles[i]));
            }
        }

        // titles is final so the anonymous provider can read it; position indexes the same array
        // used for the pages, so tab labels follow page order.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_layout_item, container, false);
                TextView textView = view.findViewById(R.id.text);
                textView.setText(titles[position]);
                return view;
            }
        });

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fm, pages);
        // setViewPager builds its tabs from the pager's adapter, so the adapter is set first.
        contentViewPager.setAdapter(adapter);
        tabLayout.setViewPager(contentViewPager);
    }

}
