package com.obderex.austin.webview;

import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for {@link DpsWebViewClient}.
 */
@SuppressWarnings("all")
public final class DpsWebViewClient$$InjectAdapter extends Binding<DpsWebViewClient> implements MembersInjector<DpsWebViewClient>, Provider<DpsWebViewClient> {
    private Binding<NetworkUtils> _networkUtils;
    private Binding<NavigationController> _navigationController;

    public DpsWebViewClient$$InjectAdapter() {
        // False means not a singleton, so each get() builds a new client.
        super("com.obderex.austin.webview.DpsWebViewClient", "members/com.obderex.austin.webview.DpsWebViewClient", false, DpsWebViewClient.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Looks up both field dependencies by class-name key when the graph is linked.
        _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.obderex.austin.utils.NetworkUtils", DpsWebViewClient.class);
        _navigationController = (Binding<NavigationController>) linker.requestBinding("com.obderex.austin.folioview.controller.NavigationController", DpsWebViewClient.class);
    }

    /**
     * Used internally to collect dependencies for bindings/providers that
     * this binding depends on.  Dependencies will be automatically linked
     * to this binding when attach is called.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are member injections; the constructor takes no arguments.
        injectMembersBindings.add(_networkUtils);
        injectMembersBindings.add(_navigationController);
    }

    @Override
    public DpsWebViewClient get() {
        // The constructor already injects from the application graph, and injectMembers then sets
        // the same fields again.
        DpsWebViewClient result = new DpsWebViewClient();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DpsWebViewClient object) {
        // Each field is read through its linked binding, so attach must have run first.
        object._networkUtils = _networkUtils.get();
        object._navigationController = _navigationController.get();
    }
}
