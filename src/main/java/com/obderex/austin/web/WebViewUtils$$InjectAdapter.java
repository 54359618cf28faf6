/*
 * Dagger binding that supplies WebViewUtils by calling its no-argument constructor. The true flag
 * in the super call marks the binding as a singleton.
 */
package com.obderex.austin.web;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Injection adapter for {@link WebViewUtils}.
 */
@SuppressWarnings("all")
public final class WebViewUtils$$InjectAdapter extends Binding<WebViewUtils> implements Provider<WebViewUtils> {
    public WebViewUtils$$InjectAdapter() {
        super("com.obderex.austin.web.WebViewUtils", "members/com.obderex.austin.web.WebViewUtils", true, WebViewUtils.class);
    }

    @Override
    public WebViewUtils get() {
        return new WebViewUtils();
    }
}
