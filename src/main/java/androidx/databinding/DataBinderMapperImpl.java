/*
 * Registers the app's generated mapper as the one mapper merged here, so every layout lookup
 * resolves through it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by name; it hands every layout lookup to the app's own mapper,
 * which in turn brings in the library adapters' mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding constructs it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.rensatia.adv.ltddys.DataBinderMapperImpl());
  }
}
