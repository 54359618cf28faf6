/*
 * Dagger 1 binding that builds UpgradeHelper and fills its four injected fields. The linker calls
 * attach first to resolve one binding per dependency by its type key, and getDependencies reports
 * those bindings so the graph can check them. Then get builds the object with the no-argument
 * constructor and hands it to injectMembers, which copies each resolved value into the matching
 * package-private field.
 */
package com.obderex.austin.persistence;

import com.obderex.austin.entitlement.EntitlementService;
import com.obderex.austin.utils.FileUtils;
import com.obderex.austin.utils.SharedPreferencesFactory;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A JIT Injection Adapter for UpgradeHelper.
 *
 */
public final class UpgradeHelper$$InjectAdapter extends Binding<UpgradeHelper>
        implements MembersInjector<UpgradeHelper>, Provider<UpgradeHelper>
{
  /**
   * These stay null until attach runs, so get and injectMembers work only after the linker has
   * attached this binding.
   */
  private Binding<SharedPreferencesFactory> _sharedPreferencesFactory;
  private Binding<EntitlementService> _entitlementService;
  private Binding<FileUtils> _fileUtils;
  private Binding<BackgroundExecutor> _backgroundExecutor;

  public UpgradeHelper$$InjectAdapter()
  {
    // The first key is the fully qualified class name used for provision, and the second is the
    // members-prefixed key used for field injection; the true flag marks the binding as a
    // singleton.
    super("com.obderex.austin.persistence.UpgradeHelper", "members/com.obderex.austin.persistence.UpgradeHelper", true, UpgradeHelper.class);
  }

  @Override
  public void attach(Linker linker)
  {
    _sharedPreferencesFactory = (Binding<SharedPreferencesFactory>) linker.requestBinding("com.obderex.austin.utils.SharedPreferencesFactory", UpgradeHelper.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.obderex.austin.entitlement.EntitlementService", UpgradeHelper.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.obderex.austin.utils.FileUtils", UpgradeHelper.class);
    _backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("com.obderex.austin.utils.concurrent.BackgroundExecutor", UpgradeHelper.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All four go into the members set and none into getBindings, because the constructor takes no
    // arguments and every dependency arrives through fields.
    injectMembersBindings.add(_sharedPreferencesFactory);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_backgroundExecutor);
  }

  @Override
  public UpgradeHelper get()
  {
    UpgradeHelper result = new UpgradeHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpgradeHelper object)
  {
    object._sharedPreferencesFactory = _sharedPreferencesFactory.get();
    object._entitlementService = _entitlementService.get();
    object._fileUtils        = _fileUtils.get();
    object._backgroundExecutor      = _backgroundExecutor.get();
  }
}
