package androidx.databinding;

/**
 * The app's data-binding mapper, which the data-binding compiler generates for each app (it is in no
 * jar): DataBindingUtil makes one and asks it for the binding of every layout it inflates or binds.
 * It holds the app module's mapper, which brings in the mappers of the modules it lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evtanix.ifind.android.DataBinderMapperImpl());
  }
}
