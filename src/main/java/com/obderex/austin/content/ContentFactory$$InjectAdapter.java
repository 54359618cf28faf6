/*
 * Registers ContentFactory with Dagger 1's object graph and fills in its seven injected fields.
 * attach asks the Linker for one binding per field, keyed by the fully qualified class name.
 * getDependencies reports those bindings so the linker resolves them. get then builds a
 * ContentFactory and injectMembers copies each binding's instance into the matching field. attach
 * must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.obderex.austin.content;

import com.obderex.austin.folioview.controller.FolioViewUtils;
import com.obderex.austin.folioview.model.FolioViewModel;
import com.obderex.austin.image.BitmapFactory;
import com.obderex.austin.pdf.PdfManager;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<ContentFactory>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependency's own members marked {@code @Inject}.
 * <li>Providing instances when the dependency's {@link javax.inject.Inject @Inject} annotated
 * constructor is present.
 * <li>Satisfying the transitive dependencies of this dependency.
 * </ul>
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements Provider<ContentFactory>, MembersInjector<ContentFactory> {
  /**
   * Each field holds the linker's binding for the ContentFactory field of the same name and stays
   * null until attach runs.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    // The provide key is the bare class name and the members key adds the "members/" prefix. The
    // true flag marks the binding as singleton, matching @Singleton on ContentFactory.
    super("com.obderex.austin.content.ContentFactory", "members/com.obderex.austin.content.ContentFactory", true, ContentFactory.class);
  }
  

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // ContentFactory.class is passed as the requester for the linker's error reporting. The casts
    // are unchecked because requestBinding returns a raw binding type, hence the suppression.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.obderex.austin.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.obderex.austin.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.obderex.austin.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.obderex.austin.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.obderex.austin.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.obderex.austin.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.obderex.austin.utils.ActivityLifecycleService", ContentFactory.class);
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All seven bindings go into injectMembersBindings because they feed field injection.
      // getBindings stays empty since the constructor takes no arguments.
      injectMembersBindings.add(_rendererFactory);
      injectMembersBindings.add(_folioViewUtils);
      injectMembersBindings.add(_bitmapFactory);
      injectMembersBindings.add(_pdfManager);
      injectMembersBindings.add(_folioViewModel);
      injectMembersBindings.add(_signalFactory);
      injectMembersBindings.add(_activityLifecycleService);
  }

  @Override
  public ContentFactory get() {
    // The no-argument constructor leaves every injected field null, so the object is only usable
    // after injectMembers returns.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContentFactory object) {
    // Each assignment resolves one binding through get, so a missing or unlinked binding fails
    // here rather than at construction.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }
}
