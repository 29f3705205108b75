/*
 * Registers InternetPermissionViewModel with Hilt through two modules that must agree on one name.
 * BindsModule puts the ViewModel into ViewModelComponent's map of ViewModels under its fully
 * qualified class name. KeyModule adds that same name to the key set held in
 * ActivityRetainedComponent, which Hilt consults alongside the map when a ViewModel is requested.
 */
package no.nordicsemi.android.common.permissions.internet.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = InternetPermissionViewModel.class
)
public final class InternetPermissionViewModel_HiltModules {
  private InternetPermissionViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("no.nordicsemi.android.common.permissions.internet.viewmodel.InternetPermissionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(InternetPermissionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this string identical to the @StringKey above, since Hilt pairs the key set with the
      // map by this exact name.
      return "no.nordicsemi.android.common.permissions.internet.viewmodel.InternetPermissionViewModel";
    }
  }
}
