/*
 * Holds two Hilt modules that register ScannerViewModel for Hilt's view model lookup. BindsModule,
 * installed in the ViewModelComponent, binds the concrete view model into a map of ViewModel keyed
 * lazily by its class. KeyModule, installed in the ActivityRetainedComponent, contributes the same
 * class key to a key set.
 */
package no.nordicsemi.android.common.scanner.viewmodel;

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

@OriginatingElement(topLevelClass = ScannerViewModel.class)
public final class ScannerViewModel_HiltModules {
  /**
   * Private constructor, so the class cannot be instantiated and only groups the nested modules.
   */
  private ScannerViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScannerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScannerViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScannerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant, and the entry records that the class key is present.
      return true;
    }
  }
}
