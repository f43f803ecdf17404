package com.dorvarex.lanvivan.bratadex.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LoopViewPagerTest {

    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setTag(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }

    @Test
    public void realPagesAreShownBetweenTwoBoundaryPages() {
        LoopViewPager pager = new LoopViewPager(RuntimeEnvironment.getApplication(), null);
        PagerAdapter real = pages(3);
        pager.setAdapter(real);

        assertSame(real, pager.getAdapter());
        LoopPagerAdapter wrapper = (LoopPagerAdapter) pager.getWapperAdapter();
        assertEquals(5, wrapper.getCount());
        // The boundary before the first page shows the last one, the one after the last the first.
        assertEquals(2, wrapper.toRealPosition(0));
        assertEquals(0, wrapper.toRealPosition(4));

        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }
}
