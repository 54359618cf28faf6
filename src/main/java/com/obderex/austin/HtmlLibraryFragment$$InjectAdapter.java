package com.obderex.austin;

import com.obderex.austin.analytics.TrackerServiceUtils;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.obderex.austin.HtmlLibraryFragment}.
 */
public final class HtmlLibraryFragment$$InjectAdapter extends Binding<HtmlLibraryFragment> implements MembersInjector<HtmlLibraryFragment>, Provider<HtmlLibraryFragment> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<SettingsService> _settingsService;
  private Binding<TrackerServiceUtils> _trackerServiceUtils;

  public HtmlLibraryFragment$$InjectAdapter() {
    // The first key is for providing an instance and the second is for member injection only.
    // False means no singleton, so each get() builds a new fragment.
    super("com.obderex.austin.HtmlLibraryFragment", "members/com.obderex.austin.HtmlLibraryFragment", false, HtmlLibraryFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key string must be the fully qualified name of the injected field's type. Renaming or
    // moving a service class without updating these strings breaks linking.
    _preferencesService = (Binding<PreferencesService>)linker.requestBinding("com.obderex.austin.utils.PreferencesService", HtmlLibraryFragment.class);
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.obderex.austin.configuration.SettingsService", HtmlLibraryFragment.class);
    _trackerServiceUtils = (Binding<TrackerServiceUtils>)linker.requestBinding("com.obderex.austin.analytics.TrackerServiceUtils", HtmlLibraryFragment.class);
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies and none goes in getBindings, because the
    // fragment's constructor takes no injected arguments.
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_trackerServiceUtils);
  }

  /**
   * Returns a fully injected instance of {@code HtmlLibraryFragment}.
   */
  @Override
  public HtmlLibraryFragment get() {
    // The constructor already injects itself from the application graph. injectMembers then
    // assigns the same three fields again from these bindings.
    HtmlLibraryFragment result = new HtmlLibraryFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields annotated with {@code @Inject} in {@code members}.
   */
  @Override
  public void injectMembers(HtmlLibraryFragment members) {
    // This direct assignment requires the fields to stay non-private in HtmlLibraryFragment.
    members._preferencesService = _preferencesService.get();
    members._settingsService = _settingsService.get();
    members._trackerServiceUtils = _trackerServiceUtils.get();
  }
}
