/*
 * Two Dagger modules register NfcPermissionViewModel with Hilt's view model support. One binds the
 * instance into a class-keyed ViewModel map in the view model component. The other puts a true
 * flag into a key-set map in the activity-retained component. Both entries use the same class key,
 * NfcPermissionViewModel.
 */
package no.nordicsemi.android.common.permissions.nfc.viewmodel;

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
    topLevelClass = NfcPermissionViewModel.class
)
public final class NfcPermissionViewModel_HiltModules {
  private NfcPermissionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NfcPermissionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NfcPermissionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NfcPermissionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
