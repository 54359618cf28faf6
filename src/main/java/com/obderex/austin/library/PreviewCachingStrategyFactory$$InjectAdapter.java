/*
 * Dagger binding that builds PreviewCachingStrategyFactory objects. attach looks up the
 * FolioPreviewProvider binding by its key, and get calls the no-argument constructor and then
 * injectMembers to fill the provider field. attach must run before get or injectMembers, because
 * until then the held binding is null.
 */
package com.obderex.austin.library;

import com.obderex.austin.library.preview.FolioPreviewProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link PreviewCachingStrategyFactory}.
 */
public final class PreviewCachingStrategyFactory$$InjectAdapter extends Binding<PreviewCachingStrategyFactory>
    implements MembersInjector<PreviewCachingStrategyFactory>, Provider<PreviewCachingStrategyFactory> {

  private Binding<FolioPreviewProvider> _folioPreviewProvider;

  public PreviewCachingStrategyFactory$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton on the class;
    // the second key serves members-only injection.
    super("com.obderex.austin.library.PreviewCachingStrategyFactory", "members/com.obderex.austin.library.PreviewCachingStrategyFactory", true, PreviewCachingStrategyFactory.class);
  }

  @Override public void attach(Linker linker) {
    _folioPreviewProvider = (Binding<FolioPreviewProvider>) linker.requestBinding("com.obderex.austin.library.preview.FolioPreviewProvider", PreviewCachingStrategyFactory.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // The provider goes only into the members set, because the constructor takes no arguments.
    injectMembersBindings.add(_folioPreviewProvider);
  }

  @Override public PreviewCachingStrategyFactory get() {
    PreviewCachingStrategyFactory result = new PreviewCachingStrategyFactory();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PreviewCachingStrategyFactory object) {
    object._folioPreviewProvider = _folioPreviewProvider.get();
  }
}
