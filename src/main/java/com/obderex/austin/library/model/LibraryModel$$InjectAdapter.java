/*
 * Dagger binding for LibraryModel that supplies two dependencies through the constructor and seven
 * through fields. attach resolves all nine bindings by key. getDependencies reports the
 * constructor ones as provision dependencies and the rest as member dependencies. get constructs
 * the model and then calls injectMembers, so the injected fields are still null while the
 * LibraryModel constructor runs; that constructor uses only its parameters. attach must run before
 * get or injectMembers.
 */
package com.obderex.austin.library.model;

import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.library.operation.OperationFactory;
import com.obderex.austin.model.FolioFactory;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LibraryModel}.
 */
public final class LibraryModel$$InjectAdapter extends Binding<LibraryModel>
    implements MembersInjector<LibraryModel>, Provider<LibraryModel> {

  /**
   * SignalFactory is requested twice under the same key: once for the constructor argument and
   * once for the _signalFactory field. Both are kept so that each one appears in its own
   * dependency set.
   */
  private Binding<SignalFactory> constructorSignalFactoryBinding;
  private Binding<AuthenticationProvider> authenticationProviderBinding;
  private Binding<PersistenceManager> persistenceManagerBinding;
  private Binding<OperationFactory> operationFactoryBinding;
  private Binding<BackgroundExecutor> executorBinding;
  private Binding<SignalFactory> fieldSignalFactoryBinding;
  private Binding<FolioFactory> folioFactoryBinding;
  private Binding<AssetUtils> assetUtilsBinding;
  private Binding<SettingsService> settingsServiceBinding;

  public LibraryModel$$InjectAdapter() {
    // true makes this a singleton binding, in line with the @Singleton on LibraryModel.
    super("com.obderex.austin.library.model.LibraryModel", "members/com.obderex.austin.library.model.LibraryModel", true, LibraryModel.class);
  }

  @Override public void attach(Linker linker) {
    constructorSignalFactoryBinding = (Binding<SignalFactory>) linker.requestBinding("com.obderex.austin.signal.SignalFactory", LibraryModel.class);
    authenticationProviderBinding = (Binding<AuthenticationProvider>) linker.requestBinding("com.obderex.austin.auth.AuthenticationProvider", LibraryModel.class);
    persistenceManagerBinding = (Binding<PersistenceManager>) linker.requestBinding("com.obderex.austin.persistence.PersistenceManager", LibraryModel.class);
    operationFactoryBinding = (Binding<OperationFactory>) linker.requestBinding("com.obderex.austin.library.operation.OperationFactory", LibraryModel.class);
    executorBinding = (Binding<BackgroundExecutor>) linker.requestBinding("com.obderex.austin.utils.concurrent.BackgroundExecutor", LibraryModel.class);
    fieldSignalFactoryBinding = (Binding<SignalFactory>) linker.requestBinding("com.obderex.austin.signal.SignalFactory", LibraryModel.class);
    folioFactoryBinding = (Binding<FolioFactory>) linker.requestBinding("com.obderex.austin.model.FolioFactory", LibraryModel.class);
    assetUtilsBinding = (Binding<AssetUtils>) linker.requestBinding("com.obderex.austin.utils.AssetUtils", LibraryModel.class);
    settingsServiceBinding = (Binding<SettingsService>) linker.requestBinding("com.obderex.austin.configuration.SettingsService", LibraryModel.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Only the two constructor arguments are needed to call get; the rest are needed just for
    // member injection.
    getBindings.add(constructorSignalFactoryBinding);
    getBindings.add(authenticationProviderBinding);
    injectMembersBindings.add(persistenceManagerBinding);
    injectMembersBindings.add(operationFactoryBinding);
    injectMembersBindings.add(executorBinding);
    injectMembersBindings.add(fieldSignalFactoryBinding);
    injectMembersBindings.add(folioFactoryBinding);
    injectMembersBindings.add(assetUtilsBinding);
    injectMembersBindings.add(settingsServiceBinding);
  }

  @Override public LibraryModel get() {
    // The constructor arguments come from the first two bindings. Every field binding is applied
    // afterwards by injectMembers.
    LibraryModel result = new LibraryModel(constructorSignalFactoryBinding.get(), authenticationProviderBinding.get());
    injectMembers(result);
    return result;
  }

  /**
   * These are plain field assignments and run no code in the model, so their order makes no
   * difference.
   */
  @Override public void injectMembers(LibraryModel object) {
    object._persistenceManager = persistenceManagerBinding.get();
    object._operationFactory = operationFactoryBinding.get();
    object._executor = executorBinding.get();
    object._signalFactory = fieldSignalFactoryBinding.get();
    object._folioFactory = folioFactoryBinding.get();
    object._assetUtils = assetUtilsBinding.get();
    object._settingsService = settingsServiceBinding.get();
  }
}
