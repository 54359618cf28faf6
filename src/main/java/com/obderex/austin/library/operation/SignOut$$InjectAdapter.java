/*
 * Supplies SignOut instances to Dagger's object graph and fills their injected fields. The linker
 * first calls attach, which looks up one binding for each injected field plus a members-only
 * binding for the Operation superclass. getDependencies then reports all of these as
 * member-injection dependencies. get builds a fresh SignOut with the no-argument constructor and
 * hands it to injectMembers. That method copies each binding's value into the matching
 * package-visible field and finally lets the superclass binding inject Operation's own fields.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.entitlement.EntitlementService;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut>
{
    private Binding<AuthenticationProvider> _authenticationProvider;
    private Binding<EntitlementService> _entitlementService;
    private Binding<LibraryModel> _libraryModel;
    private Binding<NetworkUtils> _networkUtils;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<SettingsService> _settingsService;
    private Binding<com.obderex.austin.library.operation.Operation> supertype;
  
    public SignOut$$InjectAdapter() 
    {
        // The first key lets other code request a SignOut and the second identifies member
        // injection; the false flag marks the binding as not a singleton.
        super("com.obderex.austin.library.operation.SignOut", "members/com.obderex.austin.library.operation.SignOut", false, SignOut.class);
    }

    /**
     * Requests the bindings for the injected fields and the supertype.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker)
    {
        // Each key is a fully qualified type name, so a field resolves only if the graph binds
        // exactly that type. These fields stay null until attach runs, so injectMembers cannot
        // work before linking.
        _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.obderex.austin.auth.AuthenticationProvider", SignOut.class);
        _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.obderex.austin.entitlement.EntitlementService", SignOut.class);
        _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.obderex.austin.library.model.LibraryModel", SignOut.class);
        _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.obderex.austin.utils.NetworkUtils", SignOut.class);
        _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.obderex.austin.persistence.PersistenceManager", SignOut.class);
        _settingsService = (Binding<SettingsService>) linker.requestBinding("com.obderex.austin.configuration.SettingsService", SignOut.class);
        // The members/ prefix asks only for Operation's field injection, not for a way to
        // construct an Operation.
        supertype = (Binding<com.obderex.austin.library.operation.Operation>) linker.requestBinding("members/com.obderex.austin.library.operation.Operation", SignOut.class, false, true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings,
            final Set<Binding<?>> injectMembersBindings)
    {
        // Every binding goes into the member-injection set and none into getBindings, because
        // SignOut is built with its no-argument constructor and receives nothing through it.
        injectMembersBindings.add(_authenticationProvider);
        injectMembersBindings.add(_entitlementService);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_networkUtils);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_settingsService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SignOut get()
    {
        // A new object is made on every call, so callers never share a SignOut.
        SignOut result = new SignOut();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final SignOut object)
    {
        object._authenticationProvider = _authenticationProvider.get();
        object._entitlementService = _entitlementService.get();
        object._libraryModel = _libraryModel.get();
        object._networkUtils = _networkUtils.get();
        object._persistenceManager = _persistenceManager.get();
        object._settingsService = _settingsService.get();
        // Superclass fields are injected last, after SignOut's own fields have been set.
        supertype.injectMembers(object);
    }
}
