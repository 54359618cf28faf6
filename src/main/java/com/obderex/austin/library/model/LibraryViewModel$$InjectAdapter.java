/*
 * Supplies LibraryViewModel instances to the Dagger object graph. attach() asks the Linker for one
 * binding per dependency, and getDependencies() reports them split into constructor and field
 * sets. get() builds the object from the two constructor bindings and then hands it to
 * injectMembers() for the five fields. attach() must run before get(), getDependencies() or
 * injectMembers(), because until then every Binding field is null.
 */
package com.obderex.austin.library.model;

import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.library.operation.OperationManager;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.RenditionUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding representing constructor parameters, field injections, and method injections of a class.
 *
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements Provider<LibraryViewModel>, MembersInjector<LibraryViewModel> {
  private Binding<SignalFactory> parameter_signalFactory;
  private Binding<LibraryModel> parameter_libraryModel;
  /**
   * Requested separately from parameter_libraryModel under the same key, because the class takes a
   * LibraryModel both as a constructor argument and as the _libraryModel field.
   */
  private Binding<LibraryModel> field__libraryModel;
  private Binding<BackgroundExecutor> field__executor;
  private Binding<RenditionUtils> field__renditionUtils;
  private Binding<SettingsService> field__settingsService;
  private Binding<OperationManager> field__operationManager;

  public LibraryViewModel$$InjectAdapter() {
    // The first key lets the graph provide the class and the second injects its members; true
    // marks the binding as singleton, in line with the @Singleton annotation on LibraryViewModel.
    super("com.obderex.austin.library.model.LibraryViewModel", "members/com.obderex.austin.library.model.LibraryViewModel", true, LibraryViewModel.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names; the second argument records LibraryViewModel as the
    // class that needs the binding.
    parameter_signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.obderex.austin.signal.SignalFactory", LibraryViewModel.class);
    parameter_libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.obderex.austin.library.model.LibraryModel", LibraryViewModel.class);
    field__libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.obderex.austin.library.model.LibraryModel", LibraryViewModel.class);
    field__executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.obderex.austin.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
    field__renditionUtils = (Binding<RenditionUtils>)linker.requestBinding("com.obderex.austin.utils.RenditionUtils", LibraryViewModel.class);
    field__settingsService = (Binding<SettingsService>)linker.requestBinding("com.obderex.austin.configuration.SettingsService", LibraryViewModel.class);
    field__operationManager = (Binding<OperationManager>)linker.requestBinding("com.obderex.austin.library.operation.OperationManager", LibraryViewModel.class);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor bindings go into getBindings and field bindings into injectMembersBindings,
    // matching how get() and injectMembers() use them.
    getBindings.add(parameter_signalFactory);
    getBindings.add(parameter_libraryModel);
    injectMembersBindings.add(field__libraryModel);
    injectMembersBindings.add(field__executor);
    injectMembersBindings.add(field__renditionUtils);
    injectMembersBindings.add(field__settingsService);
    injectMembersBindings.add(field__operationManager);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<LibraryViewModel>}.
   */
  @Override
  public LibraryViewModel get() {
    // Field injection follows construction, so the constructor cannot count on this adapter having
    // set the five fields yet.
    LibraryViewModel result = new LibraryViewModel(parameter_signalFactory.get(), parameter_libraryModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance with
   * corresponding fully provisioned instances for all the the requested
   * dependencies.
   */
  @Override
  public void injectMembers(LibraryViewModel object) {
    // Assigns package-private fields directly, which works only because this adapter is in the
    // same package as LibraryViewModel.
    object._libraryModel = field__libraryModel.get();
    object._executor = field__executor.get();
    object._renditionUtils = field__renditionUtils.get();
    object._settingsService = field__settingsService.get();
    object._operationManager = field__operationManager.get();
  }

}
