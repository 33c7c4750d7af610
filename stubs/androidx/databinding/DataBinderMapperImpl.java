package androidx.databinding;

/**
 * Stands in for the app-level mapper that the data-binding compiler generates in a Gradle build
 * (DataBindingUtil creates it by this name): it merges the modules' mappers, each of which brings
 * the mappers it depends on (liba_core brings sysavio_lib, tarot_lib, tools_lib, liba_base,
 * oms.mmc.fast, the multitype and base-adapter ones).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new omg.xingzuo.liba_core.DataBinderMapperImpl());
    }
}
