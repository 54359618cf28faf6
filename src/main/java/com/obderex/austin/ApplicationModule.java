/*
 * Declares the application-wide Dagger module. It lists every class the graph may inject and every
 * class that gets static injection, and it supplies the framework and shared service objects those
 * classes depend on. Most providers read the MainApplication passed to the constructor. Some also
 * call back into that application's object graph, either to inject members (the ORMLite helper) or
 * to pick an implementation (the authentication provider). Providers marked @Singleton run once
 * per graph. That matters for the image loader, whose provider also configures the library's
 * global instance, and for the scheduled thread pool.
 */
package com.obderex.austin;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.obderex.austin.analytics.AnalyticsAppStartCloseMonitor;
import com.obderex.austin.analytics.AnalyticsFolioController;
import com.obderex.austin.analytics.AnalyticsOverlayTrackingMonitor;
import com.obderex.austin.analytics.OmnitureTracker;
import com.obderex.austin.analytics.TrackerService;
import com.obderex.austin.analytics.TrackerServiceUtils;
import com.obderex.austin.analytics.overlays.OverlayStartTracker;
import com.obderex.austin.analytics.overlays.OverlayTracker;
import com.obderex.austin.analytics.overlays.VideoOverlayTracker;
import com.obderex.austin.auth.AuthProgressDialogFactory;
import com.obderex.austin.auth.AuthenticationFragment;
import com.obderex.austin.auth.AuthenticationHandler;
import com.obderex.austin.auth.AuthenticationHandlerFactory;
import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.content.AssetView;
import com.obderex.austin.content.ContentFactory;
import com.obderex.austin.content.CrossfadeView;
import com.obderex.austin.content.HtmlAssetView;
import com.obderex.austin.content.MediaPlaybackManager;
import com.obderex.austin.content.MemoryManager;
import com.obderex.austin.content.RendererFactory;
import com.obderex.austin.content.delegates.ContentLifecycleDelegateFactory;
import com.obderex.austin.content.overlays.AnimatorSetFactory;
import com.obderex.austin.content.overlays.BackgroundAudioService;
import com.obderex.austin.content.overlays.ButtonOverlayView;
import com.obderex.austin.content.overlays.CrossfadeOverlayView;
import com.obderex.austin.content.overlays.CustomVideoControls;
import com.obderex.austin.content.overlays.CustomVideoView;
import com.obderex.austin.content.overlays.FullscreenVideoActivity;
import com.obderex.austin.content.overlays.ImageOverlayView;
import com.obderex.austin.content.overlays.ImagePanOverlayView;
import com.obderex.austin.content.overlays.ImageSequenceOverlayView;
import com.obderex.austin.content.overlays.MultiStateOverlayView;
import com.obderex.austin.content.overlays.ScrollableFrameOverlayView;
import com.obderex.austin.content.overlays.SlideshowAnimator;
import com.obderex.austin.content.overlays.VideoOverlayView;
import com.obderex.austin.content.overlays.binding.OverlayActionTasks;
import com.obderex.austin.content.overlays.binding.OverlayBindingActionService;
import com.obderex.austin.content.overlays.web.WebOverlayView;
import com.obderex.austin.distribution.DistributionService;
import com.obderex.austin.entitlement.DirectEntitlementParser;
import com.obderex.austin.entitlement.DirectEntitlementService;
import com.obderex.austin.entitlement.EntitlementService;
import com.obderex.austin.entitlement.EntitlementXmlParser;
import com.obderex.austin.foliomodel.parser.FolioXmlReader;
import com.obderex.austin.folioview.FolioActivity;
import com.obderex.austin.folioview.controller.ArticleContentViewController;
import com.obderex.austin.folioview.controller.ArticleViewController;
import com.obderex.austin.folioview.controller.FolioViewController;
import com.obderex.austin.folioview.controller.FolioViewUtils;
import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.folioview.controller.ViewControllerFactory;
import com.obderex.austin.folioview.model.ContentViewModel;
import com.obderex.austin.folioview.model.FolioViewModel;
import com.obderex.austin.folioview.model.VideoOverlayViewModel;
import com.obderex.austin.folioview.toc.TocListAdapter;
import com.obderex.austin.folioview.toc.TocListItemView;
import com.obderex.austin.folioview.toc.TocListView;
import com.obderex.austin.folioview.view.ArticleInfoView;
import com.obderex.austin.folioview.view.ScrollView2D;
import com.obderex.austin.image.BitmapFactory;
import com.obderex.austin.image.BitmapPool;
import com.obderex.austin.jsapi.AnalyticsApi;
import com.obderex.austin.jsapi.ConfigurationApi;
import com.obderex.austin.jsapi.DeviceApi;
import com.obderex.austin.jsapi.DialogApi;
import com.obderex.austin.jsapi.FolioDataApi;
import com.obderex.austin.jsapi.JsApiMediator;
import com.obderex.austin.jsapi.LibraryApi;
import com.obderex.austin.jsapi.LibraryApiMediator;
import com.obderex.austin.jsapi.ReadingApi;
import com.obderex.austin.jsapi.ReadingApiMediator;
import com.obderex.austin.jsapi.SettingsApi;
import com.obderex.austin.jsapi.TransactionApi;
import com.obderex.austin.library.CoverGridView;
import com.obderex.austin.library.CoverView;
import com.obderex.austin.library.EntitlementBannerView;
import com.obderex.austin.library.FolioOpenController;
import com.obderex.austin.library.HtmlLibraryView;
import com.obderex.austin.library.PreviewCachingStrategyFactory;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.model.LibraryViewModel;
import com.obderex.austin.library.operation.ArticleParse;
import com.obderex.austin.library.operation.BaseFolioDownload;
import com.obderex.austin.library.operation.BaseSectionDownload;
import com.obderex.austin.library.operation.DownloadManager;
import com.obderex.austin.library.operation.FolioArchive;
import com.obderex.austin.library.operation.FolioDownload;
import com.obderex.austin.library.operation.FolioParse;
import com.obderex.austin.library.operation.FolioPurchase;
import com.obderex.austin.library.operation.FolioUpdate;
import com.obderex.austin.library.operation.GetFolioInfo;
import com.obderex.austin.library.operation.LibraryUpdate;
import com.obderex.austin.library.operation.LoadPreview;
import com.obderex.austin.library.operation.OperationFactory;
import com.obderex.austin.library.operation.OperationManager;
import com.obderex.austin.library.operation.PartDownload;
import com.obderex.austin.library.operation.PersistenceUtils;
import com.obderex.austin.library.operation.RegisterReceipt;
import com.obderex.austin.library.operation.SectionDownload;
import com.obderex.austin.library.operation.SectionUpdate;
import com.obderex.austin.library.operation.SignIn;
import com.obderex.austin.library.operation.SignOut;
import com.obderex.austin.library.operation.StackDownloadManager;
import com.obderex.austin.library.operation.Subscribe;
import com.obderex.austin.library.operation.ViewFolio;
import com.obderex.austin.library.preview.FolioPreviewProvider;
import com.obderex.austin.library.preview.FolioPreviewProviderDependencyFactory;
import com.obderex.austin.library.settings.SettingsActivity;
import com.obderex.austin.library.settings.SettingsFragment;
import com.obderex.austin.library.settings.StorageSelectorFragment;
import com.obderex.austin.logging.LoggingService;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.FolioFactory;
import com.obderex.austin.model.OtherFolioPart;
import com.obderex.austin.model.Section;
import com.obderex.austin.model.Subscription;
import com.obderex.austin.net.HttpUrlConnectionFactory;
import com.obderex.austin.pdf.MuPdfLibrary;
import com.obderex.austin.pdf.PdfManager;
import com.obderex.austin.persistence.ApplicationOpenHelper;
import com.obderex.austin.persistence.ModelObjectCache;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.persistence.UpgradeHelper;
import com.obderex.austin.placeholder.SdcardBrowserActivity;
import com.obderex.austin.purchasing.PurchasingServiceFactory;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.collection.SignalingArrayList;
import com.obderex.austin.signal.collection.SignalingHashMap;
import com.obderex.austin.utils.ActivityLifecycleService;
import com.obderex.austin.utils.AlertUtils;
import com.obderex.austin.utils.BitmapUtils;
import com.obderex.austin.utils.DeviceUtils;
import com.obderex.austin.utils.ExternalIntentHandler;
import com.obderex.austin.utils.FileUtils;
import com.obderex.austin.utils.FolioDescriptorUtils;
import com.obderex.austin.utils.HttpUtils;
import com.obderex.austin.utils.JsonUtils;
import com.obderex.austin.utils.MediaUtils;
import com.obderex.austin.utils.NetworkUtils;
import com.obderex.austin.utils.NotificationHelper;
import com.obderex.austin.utils.PreferencesService;
import com.obderex.austin.utils.RenditionUtils;
import com.obderex.austin.utils.SharedPreferencesFactory;
import com.obderex.austin.utils.StorageLocation;
import com.obderex.austin.utils.StorageLocationFactory;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;
import com.obderex.austin.utils.concurrent.ThreadUtils;
import com.obderex.austin.utils.factories.ScrollerFactory;
import com.obderex.austin.utils.factories.StreamFactory;
import com.obderex.austin.utils.factories.ViewFactory;
import com.obderex.austin.web.WebViewUtils;
import com.obderex.austin.webview.DpsAbstractWebView;
import com.obderex.austin.webview.DpsWebViewClient;
import com.obderex.austin.webview.DpsWebViewGestureListener;
import com.obderex.austin.webview.DpsWebViewJavascriptInterface;
import com.obderex.austin.webview.InAppBrowserFragment;
import com.obderex.austin.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(
        injects = {
                ActivityLifecycleService.class,
                AlertUtils.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsApi.class,
                AnalyticsFolioController.class,
                AnalyticsOverlayTrackingMonitor.class,
                ApplicationOpenHelper.class,
                Article.class,
                ArticleContentViewController.class,
                ArticleInfoView.class,
                ArticleParse.class,
                ArticleViewController.class,
                AssetView.class,
                AuthenticationFragment.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                BackgroundAudioService.class,
                BackgroundExecutor.class,
                BitmapFactory.class,
                BitmapPool.class,
                BitmapUtils.class,
                ButtonOverlayView.class,
                SettingsService.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                ContentViewModel.class,
                CoverGridView.class,
                CoverView.class,
                CrossfadeOverlayView.class,
                CrossfadeView.class,
                CustomVideoControls.class,
                CustomVideoView.class,
                DeviceApi.class,
                ConfigurationApi.class,
                DeviceUtils.class,
                DialogApi.class,
                DirectEntitlementParser.class,
                DirectEntitlementService.class,
                DistributionService.class,
                DpsAbstractWebView.class,
                DpsWebViewClient.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                EntitlementBannerView.class,
                EntitlementService.class,
                EntitlementXmlParser.class,
                ExternalIntentHandler.class,
                FileUtils.class,
                Folio.class,
                FolioActivity.class,
                FolioArchive.class,
                FolioDescriptorUtils.class,
                FolioFactory.class,
                FolioDataApi.class,
                FolioDownload.class,
                FolioOpenController.class,
                FolioParse.class,
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,
                FolioPurchase.class,
                FolioUpdate.class,
                FolioViewController.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                FolioXmlReader.class,
                GetFolioInfo.class,
                FullscreenVideoActivity.class,
                HtmlLibraryFragment.class,
                HtmlLibraryView.class,
                HtmlAssetView.class,
                HttpUrlConnectionFactory.class,
                HttpUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                ImageSequenceOverlayView.class,
                JavascriptEventToViewerGesture.class,
                JsApiMediator.class,
                JsonUtils.class,
                LibraryActivity.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                LibraryModel.class,
                LibraryUpdate.class,
                LibraryViewModel.class,
                LoadPreview.class,
                LoggingService.class,
                MediaPlaybackManager.class,
                MediaUtils.class,
                MemoryManager.class,
                ModelObjectCache.class,
                MultiStateOverlayView.class,
                NativeLibraryFragment.class,
                NavigationController.class,
                NetworkUtils.class,
                NotificationHelper.class,
                OmnitureTracker.class,
                OperationFactory.class,
                OperationManager.class,
                OtherFolioPart.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayBindingActionService.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                PartDownload.class,
                PdfManager.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                PreviewCachingStrategyFactory.class,
                PreferencesService.class,
                PurchasingServiceFactory.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                RegisterReceipt.class,
                RendererFactory.class,
                RenditionUtils.class,
                ScrollableFrameOverlayView.class,
                ScrollerFactory.class,
                ScrollView2D.class,
                SdcardBrowserActivity.class,
                ViewerSdkService.SdkBinder.class,
                Section.class,
                SectionDownload.class,
                SectionUpdate.class,
                SettingsActivity.class,
                SettingsApi.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                SignalFactory.class,
                SignIn.class,
                SignOut.class,
                StorageLocation.class,
                StorageLocationFactory.class,
                StorageSelectorFragment.class,
                StorageUtils.class,
                InAppBrowserFragment.class,
                SlideshowAnimator.class,
                StackDownloadManager.class,
                StreamFactory.class,
                Subscription.class,
                Subscribe.class,
                TransactionApi.class,
                ThreadUtils.class,
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                TrackerService.class,
                TrackerServiceUtils.class,
                UpgradeHelper.class,
                VideoOverlayTracker.class,
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                ViewControllerFactory.class,
                ViewerSdkService.class,
                ViewFactory.class,
                ViewFolio.class,
                WebOverlayView.class,
                WebViewActivity.class,
                WebViewUtils.class
        },
        staticInjections = {
                BitmapFactory.class,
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
        },
        library = true
)
public class ApplicationModule {

    // The application all application-scoped providers return or consult. It stays null when the
    // no-argument constructor is used.
    private MainApplication _app;

    // The constructor the providers need: it sets _app, which nearly every provider below
    // dereferences or returns.
    public ApplicationModule(MainApplication app) {
        _app = app;
    }

    // Leaves _app null. provideAnimatorSetFactory, provideConnectivityManager, provideImageLoader
    // and provideScheduledExecutor still work without it, since they do not read _app.
    public ApplicationModule() {
    }

    // Not @Singleton, yet always returns the same object, because it only reads _app.
    @Provides
    Application provideApplication() {
        return _app;
    }

    // Returns the same object as provideApplication, typed as MainApplication, so callers can use
    // its own methods.
    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    // Binds Context to the application object, so long-lived services never hold an Activity
    // context.
    @Provides
    Context provideContext() {
        return _app;
    }

    // Returns the graph that MainApplication holds. Anything injected with ObjectGraph receives
    // that graph, which it can use for further lookups.
    @Provides
    ObjectGraph provideGraph() {
        return _app.getApplicationGraph();
    }

    // Fetches Resources from the application on each request, since the method is not @Singleton.
    @Provides
    Resources provideResources() {
        return _app.getResources();
    }

    // The helper class is set on OpenHelperManager before getHelper, so the manager builds an
    // ApplicationOpenHelper. ORMLite's manager keeps one shared helper and counts getHelper calls.
    // @Singleton means this provider asks for it only once per graph. The helper's own @Inject
    // members are then filled from the application graph, which is allowed only because
    // ApplicationOpenHelper is in the injects list.
    @Singleton
    @Provides
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Let OpenHelperManager know what type to create a helper of
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);

        // Get an instance directly from OpenHelperManager
        ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);

        // Let Dagger inject the helper's members from the application graph
        _app.getApplicationGraph().inject(helper);
        // Returned only after injection, so no injected user receives a helper whose members are
        // still unset.
        return helper;
    }

    // The DownloadManager interface is bound to StackDownloadManager, built with the application.
    // @Singleton keeps one download manager for the whole graph.
    @Singleton
    @Provides
    DownloadManager provideDownloadManager() {
        return new StackDownloadManager(_app);
    }

    // @Singleton makes this plain constructor call happen only once, so one AnimatorSetFactory is
    // shared.
    @Singleton
    @Provides
    AnimatorSetFactory provideAnimatorSetFactory() {
        return new AnimatorSetFactory();
    }

    // Uses the static MainApplication.getAppContext rather than _app. The system-service lookup is
    // cast to ConnectivityManager and cached as a singleton.
    @Singleton
    @Provides
    ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // If isAdobeContentViewer() is true, the provider is the graph's DistributionService;
    // otherwise it is the graph's EntitlementService. Both come from the same graph, so any state
    // or injection they have is the graph's. Because of @Singleton, the flag is read once: if it
    // is false at first request, EntitlementService stays the provider for the rest of the graph's
    // life.
    @Singleton
    @Provides
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        return settingsService.isAdobeContentViewer() ? _app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
    }

    // Besides returning the loader, this provider configures the library's global singleton, so
    // the configuration below applies to every ImageLoader.getInstance() user in the process.
    @Singleton
    @Provides
    ImageLoader provideImageLoader() {
        // Uses the static application context for both the loader configuration and the cache
        // directory lookup.
        Context applicationContext = MainApplication.getAppContext();

        // Default display options: images are cached on disk but not in memory, so repeat displays
        // read from disk rather than a memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();

        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below
        // normal-priority threads such as the UI thread.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(applicationContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                //strip the query string when generating the file name for caching
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(applicationContext), new Md5FileNameGenerator() {
                    // Overrides only the string passed to the MD5 naming. The hashing itself stays
                    // in the superclass.
                    @Override
                    public String generate(String imageUri) {
                        // indexOf returns -1 when there is no "?", and then the URI is hashed
                        // unchanged.
                        int queryStart = imageUri.indexOf("?");
                        // The check is >= 0, so a "?" at index 0 is also stripped, leaving an
                        // empty string to hash.
                        if (queryStart >= 0) {
                            // For example, "img/cover.jpg?v=2" and "img/cover.jpg?v=3" both become
                            // "img/cover.jpg", so they share one disk cache file. A server
                            // changing the query alone does not fetch a new image once one is
                            // cached.
                            imageUri = imageUri.substring(0, queryStart);
                        }
                        // The MD5 generator turns the trimmed URI into the cache file name.
                        return super.generate(imageUri);
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(imageLoaderConfig);
        // Returns the same global instance that was just initialised. Injected code and direct
        // getInstance() callers therefore share one loader.
        return ImageLoader.getInstance();
    }

    // Fixed core size of six threads, with thread names built by ThreadUtils from
    // "ScheduledExecutor". As a singleton, one pool serves every injected user of
    // ScheduledExecutorService.
    @Singleton
    @Provides
    ScheduledExecutorService provideScheduledExecutor() {
        // Executors.newScheduledThreadPool keeps six core threads once they start; nothing in this
        // module shuts the pool down.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }

}
