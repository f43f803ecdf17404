/*
 * Supplies this module's data binding lookups and names the other mappers to consult. Its own
 * layout tables are empty, so every layout lookup here yields 0 or null and resolution falls to
 * the mappers from collectDependencies. The binding-resource table answers only ids 0 and 1.
 */
package com.dorvarex.lanvivan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_IDS;

    static {
        LAYOUT_IDS = new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(3);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new mt.playbilling.DataBinderMapperImpl());
        mappers.add(new mt.proxy.DataBinderMapperImpl());
        return mappers;
    }

    /**
     * Holder class: the table is built on first access to BR_KEYS, not when the mapper itself
     * loads.
     */
    private static class BrIdLookup {
        static final SparseArray<String> BR_KEYS;

        static {
            BR_KEYS = new SparseArray<>(2);
            BR_KEYS.put(0, "_all");
            BR_KEYS.put(1, "viewmodel");
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> LAYOUT_ID_MAP;

        static {
            LAYOUT_ID_MAP = new HashMap<>(0);
        }
    }

    @Override
    public String convertBrIdToString(int brId) {
        // SparseArray.get returns null for an id it lacks, e.g. 1 gives "viewmodel" but 2 gives
        // null.
        return BrIdLookup.BR_KEYS.get(brId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // LAYOUT_IDS is empty, so get returns 0 for every id; the tag check never fires and null
        // is returned.
        if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = LayoutIdLookup.LAYOUT_ID_MAP.get(tag);
        // With an empty map every non-null tag also ends here with 0.
        return id != null ? id: 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array skips the tag check, which also needs a mapped layout id to throw.
        if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
