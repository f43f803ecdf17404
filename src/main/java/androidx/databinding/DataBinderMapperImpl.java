package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil loads by this name. The data-binding compiler normally
 * writes it; it does not run in this build, so it is written by hand in the same form: it merges
 * the app module's mapper, which chains to the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorvarex.lanvivan.DataBinderMapperImpl());
    }
}
