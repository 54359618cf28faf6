/*
 * Dagger members injector that fills the three injected fields of DpsWebViewJavascriptInterface.
 * It has no provide key and no get method, so it cannot create instances. attach looks up each
 * binding by key, getDependencies reports them, and injectMembers copies each binding's value into
 * the object. For that reason attach must run before injectMembers.
 */
package com.obderex.austin.webview;

import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.utils.ExternalIntentHandler;
import com.obderex.austin.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for {@link DpsWebViewJavascriptInterface}.
 */
@SuppressWarnings("all")
public final class DpsWebViewJavascriptInterface$$InjectAdapter extends Binding<DpsWebViewJavascriptInterface> implements MembersInjector<DpsWebViewJavascriptInterface> {
    private Binding<NavigationController> _navigationController;
    private Binding<ExternalIntentHandler> _externalIntentHandler;
    private Binding<ThreadUtils> _threadUtils;

    public DpsWebViewJavascriptInterface$$InjectAdapter() {
        // The null provide key means this binding serves only members injection. False marks it as
        // not a singleton.
        super(null, "members/com.obderex.austin.webview.DpsWebViewJavascriptInterface", false, DpsWebViewJavascriptInterface.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Each key is the dependency's class name, and the requesting class is passed along as the
        // requirer.
        _navigationController = (Binding<NavigationController>) linker.requestBinding("com.obderex.austin.folioview.controller.NavigationController", DpsWebViewJavascriptInterface.class);
        _externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.obderex.austin.utils.ExternalIntentHandler", DpsWebViewJavascriptInterface.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.obderex.austin.utils.concurrent.ThreadUtils", DpsWebViewJavascriptInterface.class);
    }

    /**
     * Used internally to collect dependencies for bindings/providers that
     * this binding depends on.  Dependencies will be automatically linked
     * to this binding when attach is called.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // These go into the members-injection set rather than the get set, because the fields are
        // only needed when injecting an existing object.
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_externalIntentHandler);
        injectMembersBindings.add(_threadUtils);
    }

    @Override
    public void injectMembers(DpsWebViewJavascriptInterface object) {
        // Each get returns whatever the linked binding supplies. Whether that value is shared
        // depends on those bindings.
        object._navigationController = _navigationController.get();
        object._externalIntentHandler = _externalIntentHandler.get();
        object._threadUtils = _threadUtils.get();
    }
}
