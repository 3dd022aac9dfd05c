package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates; the data binding compiler generates it per app. It
 * adds the app mapper, which brings in the library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.drareto.liveclass.LiveClassDataBinderMapper());
    }
}
