/*
 * Registers PermissionViewModel with Hilt's view model lookup through two modules that must agree
 * on one class key. BindsModule, in the ViewModelComponent, puts the concrete view model into a
 * map of ViewModel keyed by PermissionViewModel.class. KeyModule, in the
 * ActivityRetainedComponent, adds the same class key to a key set. A view model is found only when
 * its key appears in both.
 */
package no.nordicsemi.android.common.permissions.wifi.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = PermissionViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class PermissionViewModel_HiltModules {
  private PermissionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    @Binds
    @IntoMap
    @LazyClassKey(PermissionViewModel.class)
    public abstract ViewModel binds(PermissionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PermissionViewModel.class)
    public static boolean provide() {
      // The value carries no meaning. Only the key's presence in the key set matters.
      return true;
    }
  }
}
