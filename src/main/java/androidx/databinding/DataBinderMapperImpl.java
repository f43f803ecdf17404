package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil loads by this name. The data-binding compiler normally
 * writes it; it does not run in this build, so it is written by hand in the same form: it merges
 * the mappers of the modules that have binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new mt.proxy.DataBinderMapperImpl());
    }
}
