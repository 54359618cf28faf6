package com.obderex.austin;

import com.obderex.austin.auth.AuthProgressDialogFactory;
import com.obderex.austin.auth.AuthenticationHandlerFactory;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.purchasing.PurchasingActivity;
import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.DeviceUtils;
import com.obderex.austin.utils.ExternalIntentHandler;
import com.obderex.austin.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.obderex.austin.LibraryActivity}.
 */
public final class LibraryActivity$$InjectAdapter extends Binding<LibraryActivity> implements MembersInjector<LibraryActivity>, Provider<LibraryActivity> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<LibraryModel> _libraryModel;
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  private Binding<AuthenticationHandlerFactory> _authenticationHandlerFactory;
  private Binding<AuthProgressDialogFactory> _authProgressDialogFactory;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<AssetUtils> _assetUtils;
  private Binding<PurchasingActivity> supertype;

  public LibraryActivity$$InjectAdapter() {
    // False means no singleton, so each get() builds a new activity.
    super("com.obderex.austin.LibraryActivity", "members/com.obderex.austin.LibraryActivity", false, LibraryActivity.class);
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
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.obderex.austin.utils.DeviceUtils", LibraryActivity.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.obderex.austin.library.model.LibraryModel", LibraryActivity.class);
    _externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding("com.obderex.austin.utils.ExternalIntentHandler", LibraryActivity.class);
    _authenticationHandlerFactory = (Binding<AuthenticationHandlerFactory>)linker.requestBinding("com.obderex.austin.auth.AuthenticationHandlerFactory", LibraryActivity.class);
    _authProgressDialogFactory = (Binding<AuthProgressDialogFactory>)linker.requestBinding("com.obderex.austin.auth.AuthProgressDialogFactory", LibraryActivity.class);
    _networkUtils = (Binding<NetworkUtils>)linker.requestBinding("com.obderex.austin.utils.NetworkUtils", LibraryActivity.class);
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.obderex.austin.configuration.SettingsService", LibraryActivity.class);
    _assetUtils = (Binding<AssetUtils>)linker.requestBinding("com.obderex.austin.utils.AssetUtils", LibraryActivity.class);
    // The "members/" key requests only field injection for PurchasingActivity, not construction of
    // it, so the superclass's own injected fields get filled.
    supertype = (Binding<PurchasingActivity>)linker.requestBinding("members/com.obderex.austin.purchasing.PurchasingActivity", LibraryActivity.class, false, true);
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight services go in the member-injection set, because the constructor takes no injected
    // arguments.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_authenticationHandlerFactory);
    injectMembersBindings.add(_authProgressDialogFactory);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_assetUtils);
    // The superclass binding is included so it is linked before injectMembers delegates to it.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of {@code LibraryActivity}.
   */
  @Override
  public LibraryActivity get() {
    // The constructor already injects itself from the application graph. injectMembers then
    // assigns these fields again.
    LibraryActivity result = new LibraryActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields annotated with {@code @Inject} in {@code members}.
   */
  @Override
  public void injectMembers(LibraryActivity members) {
    // These assignments require the fields to stay non-private in LibraryActivity.
    members._deviceUtils = _deviceUtils.get();
    members._libraryModel = _libraryModel.get();
    members._externalIntentHandler = _externalIntentHandler.get();
    members._authenticationHandlerFactory = _authenticationHandlerFactory.get();
    members._authProgressDialogFactory = _authProgressDialogFactory.get();
    members._networkUtils = _networkUtils.get();
    members._settingsService = _settingsService.get();
    members._assetUtils = _assetUtils.get();
    // This class's own fields are set first and PurchasingActivity's after. Without this call, the
    // superclass's injected fields would stay unset.
    supertype.injectMembers(members);
  }
}
