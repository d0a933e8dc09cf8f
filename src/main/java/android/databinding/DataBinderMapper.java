package android.databinding;

import android.view.View;

/**
 * Hand-written replacement for the class the old data binding compiler generated. The runtime
 * (library 1.3.1: DataBindingUtil, ViewDataBinding) calls {@code new DataBinderMapper()} and the
 * four methods below, and reads {@link #TARGET_MIN_SDK}. Every call is forwarded to the app's
 * {@code DataBinderMapperImpl} (same package, extends this class), created on first use; the
 * subclass itself never delegates, so there is no recursion.
 */
public class DataBinderMapper {
    /** Read by ViewDataBinding's static initializer; 14 or more makes it tag roots with R.id.dataBinding. */
    static final int TARGET_MIN_SDK = 19;

    private DataBinderMapper delegate;

    public DataBinderMapper() {
    }

    private DataBinderMapper delegate() {
        if (getClass() != DataBinderMapper.class) {
            return null; // a subclass that does not override a method: no mapping
        }
        if (delegate == null) {
            delegate = new DataBinderMapperImpl();
        }
        return delegate;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        DataBinderMapper d = delegate();
        return d == null ? null : d.getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        DataBinderMapper d = delegate();
        return d == null ? null : d.getDataBinder(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        DataBinderMapper d = delegate();
        return d == null ? 0 : d.getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        DataBinderMapper d = delegate();
        return d == null ? null : d.convertBrIdToString(id);
    }
}
