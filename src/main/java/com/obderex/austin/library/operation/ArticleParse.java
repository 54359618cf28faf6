/*
 * Operation that reads an article's Folio.xml manifest from the article's root directory and
 * applies the parsed descriptor to the Article. Its service fields must be filled by members
 * injection before doWork() runs. A missing manifest or a parse failure is reported to the logging
 * service and the debug log, then rethrown so the operation ends in failure.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.parser.FolioReaderException;
import com.obderex.austin.foliomodel.parser.FolioXmlReader;
import com.obderex.austin.logging.LoggingService;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.vo.ArticleDescriptor;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.utils.FileUtils;
import com.obderex.austin.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void> 
{   
    /**
     * isRightBinding is passed unchanged to the XML reader, and the article becomes the
     * operation's owner.
     */
    public ArticleParse(Article article, boolean isRightBinding)
    {
        super(true);
        _article = article;
        _isRightBinding = isRightBinding;
        
        setOwner(_article);
    }
    
    private Article _article;
    @Inject FileUtils _fileUtils;
    @Inject StreamFactory _streamFactory;
    @Inject FolioXmlReader _folioXmlReader;
    @Inject PersistenceManager _persistenceManager;
    @Inject LoggingService _loggingService;
    boolean _isRightBinding = false;
    
    @Override
    public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable
    {
        try
        {
            // The manifest path is the root's absolute path plus the separator plus Folio.xml; for
            // example, root /data/a1 gives /data/a1/Folio.xml.
            File articleDirectory = _article.getRoot();
            
            // Parse article .xml Structure
            File xmlFile = _fileUtils.createFile(articleDirectory.getAbsolutePath() + File.separatorChar + "Folio.xml");
            InputStream manifestStream = _streamFactory.createFileInputStream(xmlFile);
            ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml(manifestStream, articleDirectory, _isRightBinding);
            // _key comes from the Operation superclass and is passed to the article together with
            // the descriptor.
            _article.updateWith(_key, articleDescriptor);
        } 
        catch (FileNotFoundException fileException){
            // Missing manifest: sends a viewer article error of type MISSING_DATA, tagged with the
            // folio and article ids, then rethrows the same exception.
            _loggingService.createLogBuilder()
            .setIssueId(_article.getFolio().getId())
            .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
            .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
            .setArticleId(_article.getId())
            .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
            .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, fileException, "Article manifest was not found %s", new Object[]{null});
            throw fileException;
        }
        catch (FolioReaderException folioReaderException){
            // Same report with XML_PARSE for reader failures; any other exception propagates
            // without a report.
            _loggingService.createLogBuilder()
            .setIssueId(_article.getFolio().getId())
            .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
            .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
            .setArticleId(_article.getId())
            .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
            .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, folioReaderException, "Exception thrown while reading folio.");
            throw folioReaderException;
        }
    }
}
