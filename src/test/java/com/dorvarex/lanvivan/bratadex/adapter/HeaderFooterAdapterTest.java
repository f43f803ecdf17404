package com.dorvarex.lanvivan.bratadex.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    @Test
    public void headersComeFirstAndKeepTheirOwnViews() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }

            @Override
            public int getItemViewType(int position) {
                return 7;
            }
        };
        HeaderFooterAdapter<Object> adapter = new HeaderFooterAdapter<>(inner);
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        adapter.addHeaderView(first);
        adapter.addHeaderView(second);

        assertEquals(7, adapter.getItemCount());
        assertEquals(100000, adapter.getItemViewType(0));
        assertEquals(100001, adapter.getItemViewType(1));
        assertEquals(7, adapter.getItemViewType(2));
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        assertSame(second, adapter.onCreateViewHolder(parent, 100001).itemView);
    }
}
