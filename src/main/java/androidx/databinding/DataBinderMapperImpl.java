/*
 * Stand-in for the class the data binding compiler generates: this build runs no binding
 * generation. DataBindingUtil creates this mapper; it merges the app's mapper, which in turn
 * brings in the data binding adapters' mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ro.lorlazo.lifecoach.DataBinderMapperImpl());
    }
}
