/*
 * Connects ApplicationModule to Dagger's object graph. The constructor gives the base
 * ModuleAdapter four things: the module's members-injection keys, the classes that receive static
 * injection, the include list and the module flags. newModule supplies a module instance when the
 * graph has none, and getBindings fills the graph's key-to-binding map with one adapter per
 * @Provides method. Each nested adapter holds the module instance and, in get, calls the matching
 * provider method. The two adapters whose provider takes an argument first receive a Linker in
 * attach, which resolves that dependency's binding; get can only run after that, because it reads
 * the binding stored there.
 */
package com.obderex.austin;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.content.overlays.AnimatorSetFactory;
import com.obderex.austin.folioview.controller.FolioViewUtils;
import com.obderex.austin.image.BitmapFactory;
import com.obderex.austin.library.operation.BaseFolioDownload;
import com.obderex.austin.library.operation.BaseSectionDownload;
import com.obderex.austin.library.operation.DownloadManager;
import com.obderex.austin.library.operation.FolioArchive;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.OtherFolioPart;
import com.obderex.austin.model.Section;
import com.obderex.austin.model.Subscription;
import com.obderex.austin.pdf.MuPdfLibrary;
import com.obderex.austin.persistence.ApplicationOpenHelper;
import com.obderex.austin.signal.collection.SignalingArrayList;
import com.obderex.austin.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Dagger adapter for {@link ApplicationModule}: lists its entry points and static injections
 * and registers its provider bindings.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
    private static final String[] INJECTS = {"members/com.obderex.austin.utils.ActivityLifecycleService",
            "members/com.obderex.austin.utils.AlertUtils",
            "members/com.obderex.austin.analytics.AnalyticsAppStartCloseMonitor",
            "members/com.obderex.austin.jsapi.AnalyticsApi",
            "members/com.obderex.austin.analytics.AnalyticsFolioController",
            "members/com.obderex.austin.analytics.AnalyticsOverlayTrackingMonitor",
            "members/com.obderex.austin.persistence.ApplicationOpenHelper",
            "members/com.obderex.austin.model.Article",
            "members/com.obderex.austin.folioview.controller.ArticleContentViewController",
            "members/com.obderex.austin.folioview.view.ArticleInfoView",
            "members/com.obderex.austin.library.operation.ArticleParse",
            "members/com.obderex.austin.folioview.controller.ArticleViewController",
            "members/com.obderex.austin.content.AssetView",
            "members/com.obderex.austin.auth.AuthenticationFragment",
            "members/com.obderex.austin.auth.AuthenticationHandler",
            "members/com.obderex.austin.auth.AuthenticationHandlerFactory",
            "members/com.obderex.austin.auth.AuthProgressDialogFactory",
            "members/com.obderex.austin.content.overlays.BackgroundAudioService",
            "members/com.obderex.austin.utils.concurrent.BackgroundExecutor",
            "members/com.obderex.austin.image.BitmapFactory",
            "members/com.obderex.austin.image.BitmapPool",
            "members/com.obderex.austin.utils.BitmapUtils",
            "members/com.obderex.austin.content.overlays.ButtonOverlayView",
            "members/com.obderex.austin.configuration.SettingsService",
            "members/com.obderex.austin.content.ContentFactory",
            "members/com.obderex.austin.content.delegates.ContentLifecycleDelegateFactory",
            "members/com.obderex.austin.folioview.model.ContentViewModel",
            "members/com.obderex.austin.library.CoverGridView",
            "members/com.obderex.austin.library.CoverView",
            "members/com.obderex.austin.content.overlays.CrossfadeOverlayView",
            "members/com.obderex.austin.content.CrossfadeView",
            "members/com.obderex.austin.content.overlays.CustomVideoControls",
            "members/com.obderex.austin.content.overlays.CustomVideoView",
            "members/com.obderex.austin.jsapi.DeviceApi",
            "members/com.obderex.austin.jsapi.ConfigurationApi",
            "members/com.obderex.austin.utils.DeviceUtils",
            "members/com.obderex.austin.jsapi.DialogApi",
            "members/com.obderex.austin.entitlement.DirectEntitlementParser",
            "members/com.obderex.austin.entitlement.DirectEntitlementService",
            "members/com.obderex.austin.distribution.DistributionService",
            "members/com.obderex.austin.webview.DpsAbstractWebView",
            "members/com.obderex.austin.webview.DpsWebViewClient",
            "members/com.obderex.austin.webview.DpsWebViewGestureListener",
            "members/com.obderex.austin.webview.DpsWebViewJavascriptInterface",
            "members/com.obderex.austin.library.EntitlementBannerView",
            "members/com.obderex.austin.entitlement.EntitlementService",
            "members/com.obderex.austin.entitlement.EntitlementXmlParser",
            "members/com.obderex.austin.utils.ExternalIntentHandler",
            "members/com.obderex.austin.utils.FileUtils",
            "members/com.obderex.austin.model.Folio",
            "members/com.obderex.austin.folioview.FolioActivity",
            "members/com.obderex.austin.library.operation.FolioArchive",
            "members/com.obderex.austin.utils.FolioDescriptorUtils",
            "members/com.obderex.austin.model.FolioFactory",
            "members/com.obderex.austin.jsapi.FolioDataApi",
            "members/com.obderex.austin.library.operation.FolioDownload",
            "members/com.obderex.austin.library.FolioOpenController",
            "members/com.obderex.austin.library.operation.FolioParse",
            "members/com.obderex.austin.library.preview.FolioPreviewProvider",
            "members/com.obderex.austin.library.preview.FolioPreviewProviderDependencyFactory",
            "members/com.obderex.austin.library.operation.FolioPurchase",
            "members/com.obderex.austin.library.operation.FolioUpdate",
            "members/com.obderex.austin.folioview.controller.FolioViewController",
            "members/com.obderex.austin.folioview.model.FolioViewModel",
            "members/com.obderex.austin.folioview.controller.FolioViewUtils",
            "members/com.obderex.austin.foliomodel.parser.FolioXmlReader",
            "members/com.obderex.austin.library.operation.GetFolioInfo",
            "members/com.obderex.austin.content.overlays.FullscreenVideoActivity",
            "members/com.obderex.austin.HtmlLibraryFragment",
            "members/com.obderex.austin.library.HtmlLibraryView",
            "members/com.obderex.austin.content.HtmlAssetView",
            "members/com.obderex.austin.net.HttpUrlConnectionFactory",
            "members/com.obderex.austin.utils.HttpUtils",
            "members/com.obderex.austin.content.overlays.ImageOverlayView",
            "members/com.obderex.austin.content.overlays.ImagePanOverlayView",
            "members/com.obderex.austin.content.overlays.ImageSequenceOverlayView",
            "members/com.obderex.austin.webview.JavascriptEventToViewerGesture",
            "members/com.obderex.austin.jsapi.JsApiMediator",
            "members/com.obderex.austin.utils.JsonUtils",
            "members/com.obderex.austin.LibraryActivity",
            "members/com.obderex.austin.jsapi.LibraryApi",
            "members/com.obderex.austin.jsapi.LibraryApiMediator",
            "members/com.obderex.austin.library.model.LibraryModel",
            "members/com.obderex.austin.library.operation.LibraryUpdate",
            "members/com.obderex.austin.library.model.LibraryViewModel",
            "members/com.obderex.austin.library.operation.LoadPreview",
            "members/com.obderex.austin.logging.LoggingService",
            "members/com.obderex.austin.content.MediaPlaybackManager",
            "members/com.obderex.austin.utils.MediaUtils",
            "members/com.obderex.austin.content.MemoryManager",
            "members/com.obderex.austin.persistence.ModelObjectCache",
            "members/com.obderex.austin.content.overlays.MultiStateOverlayView",
            "members/com.obderex.austin.NativeLibraryFragment",
            "members/com.obderex.austin.folioview.controller.NavigationController",
            "members/com.obderex.austin.utils.NetworkUtils",
            "members/com.obderex.austin.utils.NotificationHelper",
            "members/com.obderex.austin.analytics.OmnitureTracker",
            "members/com.obderex.austin.library.operation.OperationFactory",
            "members/com.obderex.austin.library.operation.OperationManager",
            "members/com.obderex.austin.model.OtherFolioPart",
            "members/com.obderex.austin.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
            "members/com.obderex.austin.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
            "members/com.obderex.austin.content.overlays.binding.OverlayBindingActionService",
            "members/com.obderex.austin.analytics.overlays.OverlayStartTracker",
            "members/com.obderex.austin.analytics.overlays.OverlayTracker",
            "members/com.obderex.austin.library.operation.PartDownload",
            "members/com.obderex.austin.pdf.PdfManager",
            "members/com.obderex.austin.persistence.PersistenceManager",
            "members/com.obderex.austin.library.operation.PersistenceUtils",
            "members/com.obderex.austin.library.PreviewCachingStrategyFactory",
            "members/com.obderex.austin.utils.PreferencesService",
            "members/com.obderex.austin.purchasing.PurchasingServiceFactory",
            "members/com.obderex.austin.jsapi.ReadingApi",
            "members/com.obderex.austin.jsapi.ReadingApiMediator",
            "members/com.obderex.austin.library.operation.RegisterReceipt",
            "members/com.obderex.austin.content.RendererFactory",
            "members/com.obderex.austin.utils.RenditionUtils",
            "members/com.obderex.austin.content.overlays.ScrollableFrameOverlayView",
            "members/com.obderex.austin.utils.factories.ScrollerFactory",
            "members/com.obderex.austin.folioview.view.ScrollView2D",
            "members/com.obderex.austin.placeholder.SdcardBrowserActivity",
            "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
            "members/com.obderex.austin.model.Section",
            "members/com.obderex.austin.library.operation.SectionDownload",
            "members/com.obderex.austin.library.operation.SectionUpdate",
            "members/com.obderex.austin.library.settings.SettingsActivity",
            "members/com.obderex.austin.jsapi.SettingsApi",
            "members/com.obderex.austin.library.settings.SettingsFragment",
            "members/com.obderex.austin.utils.SharedPreferencesFactory",
            "members/com.obderex.austin.signal.SignalFactory",
            "members/com.obderex.austin.library.operation.SignIn",
            "members/com.obderex.austin.library.operation.SignOut",
            "members/com.obderex.austin.utils.StorageLocation",
            "members/com.obderex.austin.utils.StorageLocationFactory",
            "members/com.obderex.austin.library.settings.StorageSelectorFragment",
            "members/com.nostra13.universalimageloader.utils.StorageUtils",
            "members/com.obderex.austin.webview.InAppBrowserFragment",
            "members/com.obderex.austin.content.overlays.SlideshowAnimator",
            "members/com.obderex.austin.library.operation.StackDownloadManager",
            "members/com.obderex.austin.utils.factories.StreamFactory",
            "members/com.obderex.austin.model.Subscription",
            "members/com.obderex.austin.library.operation.Subscribe",
            "members/com.obderex.austin.jsapi.TransactionApi",
            "members/com.obderex.austin.utils.concurrent.ThreadUtils",
            "members/com.obderex.austin.folioview.toc.TocListAdapter",
            "members/com.obderex.austin.folioview.toc.TocListView",
            "members/com.obderex.austin.folioview.toc.TocListItemView",
            "members/com.obderex.austin.analytics.TrackerService",
            "members/com.obderex.austin.analytics.TrackerServiceUtils",
            "members/android.support.v4.util.TimeUtils",
            "members/com.obderex.austin.persistence.UpgradeHelper",
            "members/com.obderex.austin.analytics.overlays.VideoOverlayTracker",
            "members/com.obderex.austin.content.overlays.VideoOverlayView",
            "members/com.obderex.austin.folioview.model.VideoOverlayViewModel",
            "members/com.obderex.austin.folioview.controller.ViewControllerFactory",
            "members/com.adobe.dps.sdk.ViewerSdkService",
            "members/com.obderex.austin.utils.factories.ViewFactory",
            "members/com.obderex.austin.library.operation.ViewFolio",
            "members/com.obderex.austin.content.overlays.web.WebOverlayView",
            "members/com.obderex.austin.WebViewActivity",
            "members/com.obderex.austin.web.WebViewUtils"};
    private static final Class<?>[] STATIC_INJECTIONS = {BitmapFactory.class,
            FolioViewUtils.class,
            BaseFolioDownload.class,
            BaseSectionDownload.class,
            FolioArchive.class,
            Article.class,
            Folio.class,
            MuPdfLibrary.class,
            OtherFolioPart.class,
            Section.class,
            SignalingHashMap.class,
            SignalingArrayList.class,
            Subscription.class,
            ARApp.class
    };
    /**
     * Empty because the annotation names no included modules. Every binding this module
     * contributes therefore comes from getBindings below.
     */
    private static final Class<?>[] INCLUDES = {};

    /**
     * Positional flags in the base constructor's order: overrides is false, so these bindings may
     * not replace others with the same key. The two true values are complete and library. They
     * match the annotation, where library = true is set and complete keeps its default.
     */
    public ApplicationModule$$ModuleAdapter() {
        super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * Called when the graph is given the module class rather than an instance. It builds the
     * module with the no-argument constructor, which leaves _app null. Every provider that reads
     * _app then fails or returns null, so the graph needs a module built with the MainApplication
     * constructor.
     */
    @Override
    protected ApplicationModule newModule() {
        return new ApplicationModule();
    }

    /**
     * Keys are fully qualified type names with no qualifier, so a second binding for any of these
     * types would collide. Each adapter receives the adapter's current module field, which holds
     * either the instance passed to the graph or the one newModule made.
     */
    @Override
    public void getBindings(Map<String, Binding<?>> map) {
        map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
        map.put("com.obderex.austin.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
        map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
        // Lets classes ask for the ObjectGraph itself. The value comes from MainApplication rather
        // than from the graph doing the lookup.
        map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
        map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
        map.put("com.obderex.austin.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
        map.put("com.obderex.austin.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
        map.put("com.obderex.austin.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
        map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
        map.put("com.obderex.austin.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
        map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
        // The executor is bound under the ScheduledExecutorService interface key. A request for
        // ScheduledThreadPoolExecutor or ExecutorService does not match this entry.
        map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideApplication() ApplicationModule#provideApplication()
     */
    public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
        /**
         * The module instance supplied to getBindings. Every get call goes through this instance,
         * so all adapters share the same _app.
         */
        private final ApplicationModule module;

        public ProvideApplicationProvidesAdapter(ApplicationModule module) {
            // Arguments are the provide key, no members key (a provider binding has no members to
            // inject), singleton false, and the provider method named for error messages. Because
            // singleton is false, the graph calls get on every request instead of caching the
            // first result.
            super("android.app.Application", null, false, "com.obderex.austin.ApplicationModule.provideApplication()");
            this.module = module;
            // Marks the binding as library, so Dagger's full-graph check does not report it as
            // unused when nothing injects an Application.
            setLibrary(true);
        }

        @Override
        public Application get() {
            // Returns the module's _app. Repeated requests still yield one object, because
            // provideApplication returns the same field each time.
            return module.provideApplication();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideMainApplication() ApplicationModule#provideMainApplication()
     */
    public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
        /**
         * Same instance as in the other adapters; this binding needs no other state.
         */
        private final ApplicationModule module;

        public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
            // A separate key from android.app.Application. Code that asks for MainApplication gets
            // the concrete type, and provideMainApplication returns the same _app object.
            super("com.obderex.austin.MainApplication", null, false, "com.obderex.austin.ApplicationModule.provideMainApplication()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public MainApplication get() {
            // No caching is needed, since the underlying field never changes after construction.
            return module.provideMainApplication();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideContext() ApplicationModule#provideContext()
     */
    public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
        /**
         * Held for provideContext; nothing else is stored because the method takes no arguments.
         */
        private final ApplicationModule module;

        public ProvideContextProvidesAdapter(ApplicationModule module) {
            // The android.content.Context key resolves to the application object. Every Context
            // injected from this module is therefore the application, not an Activity.
            // ProvidesApplicationOpenHelperProvidesAdapter also resolves its own Context argument
            // through this binding.
            super("android.content.Context", null, false, "com.obderex.austin.ApplicationModule.provideContext()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            // Delegates straight to the module; the result is whatever _app holds at call time.
            return module.provideContext();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideGraph() ApplicationModule#provideGraph()
     */
    public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
        /**
         * Module reference used only by get.
         */
        private final ApplicationModule module;

        public ProvideGraphProvidesAdapter(ApplicationModule module) {
            // Not singleton, so each request calls provideGraph again. That in turn asks
            // MainApplication for its graph.
            super("dagger.ObjectGraph", null, false, "com.obderex.austin.ApplicationModule.provideGraph()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ObjectGraph get() {
            // The returned graph can be used to look up or inject further objects, as
            // provideAuthenticationProvider does.
            return module.provideGraph();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideResources() ApplicationModule#provideResources()
     */
    public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
        /**
         * Module reference for provideResources.
         */
        private final ApplicationModule module;

        public ProvideResourcesProvidesAdapter(ApplicationModule module) {
            // Non-singleton, so each injection point receives whatever the application's
            // getResources returns at that moment.
            super("android.content.res.Resources", null, false, "com.obderex.austin.ApplicationModule.provideResources()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Resources get() {
            // Depends on _app being set; a module built by newModule has no application to ask.
            return module.provideResources();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#providesApplicationOpenHelper(android.content.Context) ApplicationModule#providesApplicationOpenHelper(android.content.Context)
     */
    public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
        /**
         * Module reference; the Context argument is held separately in appContext.
         */
        private final ApplicationModule module;
        /**
         * Null until attach runs. get and getDependencies both read it, so the linker must call
         * attach first.
         */
        private Binding<Context> appContext;

        public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
            // singleton is true, matching @Singleton on providesApplicationOpenHelper. The graph
            // calls get once and reuses that helper for every later request.
            super("com.obderex.austin.persistence.ApplicationOpenHelper", null, true, "com.obderex.austin.ApplicationModule.providesApplicationOpenHelper()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Looks up the binding for android.content.Context, which is
            // ProvideContextProvidesAdapter in this module's map. ApplicationModule.class is
            // recorded as the requester, so a missing binding can be reported against this module.
            // The unchecked cast is needed because requestBinding returns Binding<?>.
            appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Reports the Context binding for graph validation. Nothing is added to
            // injectMembersBindings, because the provider receives the helper without any members
            // injection by this adapter.
            getBindings.add(appContext);
        }

        @Override
        public ApplicationOpenHelper get() {
            // Resolves the Context first and passes it to the module, which returns the shared
            // ORMLite helper after injecting its members.
            return module.providesApplicationOpenHelper(appContext.get());
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideDownloadManager() ApplicationModule#provideDownloadManager()
     */
    public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
        /**
         * Module reference for provideDownloadManager.
         */
        private final ApplicationModule module;

        public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
            // Singleton: the first get creates one StackDownloadManager, which the graph then
            // reuses for every DownloadManager request.
            super("com.obderex.austin.library.operation.DownloadManager", null, true, "com.obderex.austin.ApplicationModule.provideDownloadManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public DownloadManager get() {
            // The graph asks for the DownloadManager interface, but what it receives is the
            // StackDownloadManager created in the module.
            return module.provideDownloadManager();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideAnimatorSetFactory() ApplicationModule#provideAnimatorSetFactory()
     */
    public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
        /**
         * Module reference for provideAnimatorSetFactory.
         */
        private final ApplicationModule module;

        public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
            // Singleton, so all overlays share one AnimatorSetFactory per graph even though the
            // provider would build a new one on each call.
            super("com.obderex.austin.content.overlays.AnimatorSetFactory", null, true, "com.obderex.austin.ApplicationModule.provideAnimatorSetFactory()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AnimatorSetFactory get() {
            // Creates a new factory only on the first request; the graph's cache handles the rest.
            return module.provideAnimatorSetFactory();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideConnectivityManager() ApplicationModule#provideConnectivityManager()
     */
    public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
        /**
         * Module reference for provideConnectivityManager.
         */
        private final ApplicationModule module;

        public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
            // Singleton: the system service is looked up once and that reference is kept for the
            // graph's lifetime.
            super("android.net.ConnectivityManager", null, true, "com.obderex.austin.ApplicationModule.provideConnectivityManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ConnectivityManager get() {
            // Unlike most providers here, this one does not read _app; the module uses
            // MainApplication.getAppContext instead.
            return module.provideConnectivityManager();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideAuthenticationProvider(com.obderex.austin.configuration.SettingsService) ApplicationModule#provideAuthenticationProvider(com.obderex.austin.configuration.SettingsService)
     */
    public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
        /**
         * Module reference for provideAuthenticationProvider.
         */
        private final ApplicationModule module;
        /**
         * Binding for the SettingsService argument, filled by attach. getBindings registers no
         * provider for SettingsService, so the linker resolves it from outside this map.
         */
        private Binding<SettingsService> settingsService;

        public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
            // Singleton, so the provider's choice between the two services is made on the first
            // request and kept for the whole graph. A later change to the setting has no effect on
            // already-resolved AuthenticationProvider injections.
            super("com.obderex.austin.auth.AuthenticationProvider", null, true, "com.obderex.austin.ApplicationModule.provideAuthenticationProvider()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Requests the SettingsService binding by its class-name key, with this module
            // recorded as requester for error reporting.
            settingsService = (Binding<SettingsService>) linker.requestBinding("com.obderex.austin.configuration.SettingsService", ApplicationModule.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Declares SettingsService as a dependency, so the graph can validate it and link it
            // before get is called.
            getBindings.add(settingsService);
        }

        @Override
        public AuthenticationProvider get() {
            // Passes the resolved SettingsService to the module, which picks DistributionService
            // or EntitlementService from the graph.
            return module.provideAuthenticationProvider(settingsService.get());
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideImageLoader() ApplicationModule#provideImageLoader()
     */
    public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
        /**
         * Module reference for provideImageLoader.
         */
        private final ApplicationModule module;

        public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
            // Singleton: ImageLoader configuration and init run only on the first request for this
            // graph.
            super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.obderex.austin.ApplicationModule.provideImageLoader()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ImageLoader get() {
            // Returns the library's process-wide ImageLoader after the module has configured it.
            return module.provideImageLoader();
        }
    }

    /**
     * A {@link Binding} implementation which provides methods for fulfilling bindings from a
     * {@link ApplicationModule} module.
     * @see ApplicationModule#provideScheduledExecutor() ApplicationModule#provideScheduledExecutor()
     */
    public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
        /**
         * Module reference for provideScheduledExecutor.
         */
        private final ApplicationModule module;

        public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
            // Singleton, so every ScheduledExecutorService injection shares one pool instead of
            // each creating six threads.
            super("java.util.concurrent.ScheduledExecutorService", null, true, "com.obderex.austin.ApplicationModule.provideScheduledExecutor()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ScheduledExecutorService get() {
            // Creates the pool on first request; nothing in this adapter shuts it down.
            return module.provideScheduledExecutor();
        }
    }
}
