/*
 * Stand-in for the class the data binding compiler generates: this build runs no binding
 * generation. Maps the app's data binding layouts to their binding classes; routine_edit_fragment
 * is the only one.
 */
package ro.lorlazo.lifecoach;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ro.lorlazo.lifecoach.databinding.RoutineEditFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ROUTINEEDITFRAGMENT = 1;

    /**
     * Root view tag that the layout file gives its root, checked before binding.
     */
    private static final String TAG_ROUTINEEDITFRAGMENT = "layout/routine_edit_fragment_0";

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.routine_edit_fragment, LAYOUT_ROUTINEEDITFRAGMENT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ROUTINEEDITFRAGMENT: {
                    if (TAG_ROUTINEEDITFRAGMENT.equals(tag)) {
                        return new RoutineEditFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for routine_edit_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Only merge layouts bind several root views; the app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * The binding adapters library (TextViewBindingAdapter and others) has its own mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.vm, "vm");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(1);

        static {
            sKeys.put(TAG_ROUTINEEDITFRAGMENT, R.layout.routine_edit_fragment);
        }
    }
}
