package com.obderex.austin.webview;

import com.obderex.austin.analytics.TrackerService;
import com.obderex.austin.folioview.gesture.OnGestureListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for {@link DpsWebViewGestureListener}.
 */
@SuppressWarnings("all")
public final class DpsWebViewGestureListener$$InjectAdapter extends Binding<DpsWebViewGestureListener> implements MembersInjector<DpsWebViewGestureListener> {
    private Binding<OnGestureListener.SimpleOnGestureListener> superBinding;
    private Binding<TrackerService> _trackerService;

    public DpsWebViewGestureListener$$InjectAdapter() {
        // Null provide key: this adapter only injects members into instances that already exist,
        // built by the package-private constructor.
        super(null, "members/com.obderex.austin.webview.DpsWebViewGestureListener", false, DpsWebViewGestureListener.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        _trackerService = (Binding<TrackerService>) linker.requestBinding("com.obderex.austin.analytics.TrackerService", DpsWebViewGestureListener.class);
        // Requests the superclass's members binding so that its injected fields are filled too.
        // The lookup does not require the superclass to have any.
        superBinding = (Binding<OnGestureListener.SimpleOnGestureListener>) linker.requestBinding("members/com.obderex.austin.folioview.gesture.OnGestureListener$SimpleOnGestureListener", DpsWebViewGestureListener.class, false, true);
    }

    /**
     * Used internally to collect dependencies for bindings/providers that
     * this binding depends on.  Dependencies will be automatically linked
     * to this binding when attach is called.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_trackerService);
        injectMembersBindings.add(superBinding);
    }

    @Override
    public void injectMembers(DpsWebViewGestureListener object) {
        // This class's own field is set first, then the superclass members.
        object._trackerService = _trackerService.get();
        superBinding.injectMembers(object);
    }
}
