/*
 * Builds the displayable content for one tile of an article by checking the runtime type of the
 * tile's content. A raster asset becomes a CrossfadeView over an optional thumbnail background and
 * the raster foreground. A PDF asset adds a third viewport layer rendered from the same PDF. An
 * HTML asset becomes an HtmlAssetView. Renderers come from the injected RendererFactory, and every
 * view shares the injected SignalFactory. The result is null for a null tile or for content of any
 * other type.
 */
package com.obderex.austin.content;

import android.content.Context;

import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.HtmlAsset;
import com.obderex.austin.foliomodel.PdfAsset;
import com.obderex.austin.foliomodel.RasterAsset;
import com.obderex.austin.foliomodel.Tile;
import com.obderex.austin.folioview.controller.FolioViewUtils;
import com.obderex.austin.folioview.model.FolioViewModel;
import com.obderex.austin.image.BitmapFactory;
import com.obderex.austin.model.Article;
import com.obderex.austin.pdf.PdfManager;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared per object graph. Its fields are set by the inject adapter after the
 * constructor runs, so they are still null inside the constructor.
 */
@Singleton
public class ContentFactory {
    @Inject RendererFactory _rendererFactory;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;
    @Inject FolioViewModel _folioViewModel;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;
    
    @Inject
    public ContentFactory() {
    }

    /**
     * The branches are tried in order raster, PDF, HTML. A tile whose content matches none of them
     * falls through and returns null, so callers must handle a null result.
     */
    public IContent contentForTile(Article article, Tile tile, Context context) {

        IContent content = null;
        
        if (tile != null) {
            // A browse thumbnail that is present but not a RasterAsset is treated the same as no
            // thumbnail and passed on as null.
            RasterAsset browseThumbnail = tile.browseThumbnail instanceof RasterAsset ? (RasterAsset)tile.browseThumbnail : null;
            
            if (tile.content instanceof RasterAsset) {
                content = contentForRasterAsset(article, (RasterAsset)tile.content, browseThumbnail, context);
            }
            
            else if (tile.content instanceof PdfAsset) {
                content = contentForPdfAsset(article, (PdfAsset)tile.content, browseThumbnail, context);
            }
            
            else if (tile.content instanceof HtmlAsset) {
                content = contentForHtmlAsset(article, (HtmlAsset)tile.content, browseThumbnail, context);
            }
        }

        return content;
    }
    
    private CrossfadeView contentForRasterAsset(Article article, RasterAsset raster, RasterAsset rasterThumbnail, Context context) {
        AssetView background = null;
        // Without a raster thumbnail the background stays null, and the CrossfadeView is built
        // with only a foreground layer.
        if (rasterThumbnail != null) {
            background = new AssetView(context,
                                       rasterThumbnail, _rendererFactory.rendererForAsset(article, rasterThumbnail),
                                       LoadPriority.ContentType.TILE_BACKGROUND,
                                       _signalFactory);
        }    
        
        AssetView foreground = new AssetView(context,
                                             raster, _rendererFactory.rendererForAsset(article, raster),
                                             LoadPriority.ContentType.TILE_FOREGROUND,
                                             _signalFactory);
        
        // The viewport argument is null here, so raster tiles get only background and foreground
        // layers. The trailing arguments match the PDF case.
        return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, background, foreground, null, _signalFactory, -1);
    }

    private CrossfadeView contentForPdfAsset(Article article, PdfAsset pdf, RasterAsset rasterThumbnail, Context context) {
        DpsLog.d(DpsLogCategory.FOLIO_VIEW,"%s -- %s", pdf.uri.toString(), rasterThumbnail.uri.toString());


        AssetView background = new AssetView(context,
                                             rasterThumbnail, _rendererFactory.rendererForAsset(article, rasterThumbnail),
                                             LoadPriority.ContentType.TILE_BACKGROUND,
                                             _signalFactory);
        
        // The foreground and viewport layers render the same PDF. They differ only in the last
        // boolean passed to rendererForPdfAsset (false here, true for the viewport) and in their
        // load priority.
        AssetView foreground = new AssetView(context,
                                             pdf, _rendererFactory.rendererForPdfAsset(article, pdf, false, false),
                                             LoadPriority.ContentType.TILE_FOREGROUND,
                                             _signalFactory);

        // The viewport layer uses TILE_VIEWPORT priority, separate from the foreground's
        // TILE_FOREGROUND.
        AssetView viewport = new AssetView(context,
                                           pdf, _rendererFactory.rendererForPdfAsset(article, pdf, false, true),
                                           LoadPriority.ContentType.TILE_VIEWPORT,
                                           _signalFactory);

        return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, background, foreground, viewport, _signalFactory, -1);
    }

    /**
     * The browse thumbnail is accepted but not used, and no renderer is requested, so HTML tiles
     * have no background layer.
     */
    private IContent contentForHtmlAsset(Article article, HtmlAsset html, RasterAsset rasterThumbnail, Context context) {
        DpsLog.v(DpsLogCategory.HTML,"contentForHtmlAsset");

        // This is the only content path that receives the ActivityLifecycleService. The anchor and
        // the trust flag are read from the article when the view is built.
        return new HtmlAssetView(context,
                                 html,
                                 LoadPriority.ContentType.TILE_FOREGROUND,
                                 article.getAndResetNamedAnchor(),
                                 article.isTrustedContent(),
                                 _signalFactory, _activityLifecycleService);        
    }

}
