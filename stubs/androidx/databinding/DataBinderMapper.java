// Stand-in for androidx.databinding:databinding-runtime's DataBinderMapper (not served here); the members core/DataBinderMapperImpl overrides.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return java.util.Collections.emptyList();
    }
}
