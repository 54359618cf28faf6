/*
 * Keeps a filtered, sorted list of folios for display and signals listeners when that list
 * changes. It listens to the library model's changed signal and waits for a library update or
 * sign-out operation to finish without error. It then rebuilds the list on the background
 * executor. updateDisplayableFolios() copies the model's folios, drops those that fail the
 * visibility rules or the current filter text, sorts them with _folioComparator and publishes the
 * result only if it differs from the last one. Readers get the list through getDisplayableFolios()
 * and learn of changes through getChangedSignal().
 */
package com.obderex.austin.library.model;

import com.obderex.austin.MainApplication;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.library.operation.FolioArchive;
import com.obderex.austin.library.operation.FolioDownload;
import com.obderex.austin.library.operation.FolioDownloadProgress;
import com.obderex.austin.library.operation.LibraryUpdate;
import com.obderex.austin.library.operation.Operation;
import com.obderex.austin.library.operation.OperationManager;
import com.obderex.austin.library.operation.SignOut;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.PropertyChange;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.RenditionUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryViewModel 
{
    @Inject LibraryModel _libraryModel;
    @Inject BackgroundExecutor _executor;
    @Inject RenditionUtils _renditionUtils;
    @Inject SettingsService _settingsService;
    @Inject OperationManager _operationManager;
    
    /**
     * Null until the first rebuild. It is volatile because getDisplayableFolios() reads it without
     * the lock that updateDisplayableFolios() holds when it replaces it, and the list is replaced
     * as a whole rather than edited.
     */
    private volatile List<Folio> _displayableFolios = null;
    /**
     * Search text applied on the next rebuild; it is read and written only under this object's
     * lock through the synchronized accessors.
     */
    private String _filterConstraint = null;
    
    /**
     * Dispatched with a null payload each time _displayableFolios is replaced.
     */
    private final SignalFactory.SignalImpl<Void> _changedSignal;
    public SignalFactory.SignalImpl<Void> getChangedSignal()
    {
        return _changedSignal;
    }
    
    @Inject
    public LibraryViewModel(SignalFactory signalFactory, 
                            LibraryModel libraryModel)
    {
        // Fills the @Inject fields before the next statement uses _operationManager; without this
        // call that field would still be null here.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        
        // Watches newly added operations so that download and archive operations get removal
        // handlers.
        _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);

        // Register signaler 
        _changedSignal = signalFactory.createSignal();
        
        // Register for events
        libraryModel.getChangedSignal().add(_changeHandler);
    }

    /**
     * Reacts only to the currentStateChangingOperation property and reads the operation from the
     * _libraryModel field rather than from the change payload. For a LibraryUpdate or SignOut, the
     * done handler is attached with addOnce.
     */
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() 
    {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> properties) 
        { 
            for(PropertyChange<LibraryModel> change : properties)
            {
                if(change.getPropertyName().equals("currentStateChangingOperation"))
                {
                    Operation currentStateChangingOperation = _libraryModel.getCurrentStateChangingOperation();
                    if(currentStateChangingOperation instanceof LibraryUpdate ||
                       currentStateChangingOperation instanceof SignOut)
                    {
                        currentStateChangingOperation.getWorkDoneSignal().addOnce(_updateDoneHandler);
                    }
                }
            }
        }
    };

    private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>()
    {
        public void onDispatch(Operation<Void> obj) 
        {
            // A null throwable counts as success; a failed update or sign-out leaves the displayed
            // list as it was.
            if(obj.getThrowable() == null) // Success
            {
                updateDisplayableFoliosAsync();
            }
        }
    };

    /**
     * Both removal handlers have empty bodies, so a download or archive being removed causes no
     * rebuild here.
     */
    private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>()
    {
        public void onDispatch(Operation<FolioDownloadProgress> obj) 
        {
            // Nothing to do when a download is removed.
        }
    }; 
    
    private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>()
    {
        public void onDispatch(Operation<Void> obj) 
        {
            // Nothing to do when an archive is removed.
        }
    }; 
    
    private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>()
    {
        public void onDispatch(List<Operation<?>> obj)
        {
            // Only the first element of the dispatched list is examined, and a null first element
            // is ignored.
            Operation<?> operation = obj.get(0);
            if(operation != null) {
            
                // Folio Download started
                if(operation instanceof FolioDownload)
                {
                    ((FolioDownload)operation).getRemovedSignal().add(_folioDownloadDoneHandler);
                }
                
                // Folio Archive started
                else if(operation instanceof FolioArchive)
                {
                    ((FolioArchive)operation).getRemovedSignal().add(_folioArchiveDoneHandler);
                }
            }
        }
    };    
    
    /**
     * Queues the rebuild on the background executor so the caller returns at once; the result
     * arrives through the changed signal.
     */
    public void updateDisplayableFoliosAsync() 
    {
        _executor.execute(new Runnable() {
            @Override
            public  void run() 
            {
                updateDisplayableFolios();
            }            
        });
    }    
        
    /**
     * Synchronized together with the filter accessors, so the filter cannot change while a rebuild
     * runs, and two rebuilds cannot overlap.
     */
    public synchronized void updateDisplayableFolios()
    {
        String filterConstraint = getFilterConstraint();
        // Works on a copy, so removing entries leaves the model's own collection untouched.
        List<Folio> filteredFolios = new ArrayList<Folio>(_libraryModel.getFolios().values());
        
        Iterator<Folio> itr = filteredFolios.iterator();
        while(itr.hasNext())
        {
            Folio folio = itr.next();
            // In this mode a folio stays only if it is free or viewable and also matches the
            // filter.
            if (_settingsService.isAdobeContentViewer())
            {
                if (!((folio.isFree() || folio.isViewable()) && folioMatchesConstraint(folio, filterConstraint)))
                {
                    itr.remove();
                }
            }
            else {
                // Otherwise a folio stays if it is viewable, has an operation in progress, is
                // free, or has a non-empty entitlement type or price, and it must also match the
                // filter. For example, a folio that is neither free nor viewable but has a
                // non-empty price is kept if it matches.
                if (!((folio.isViewable() || 
                       folio.getCurrentStateChangingOperation() != null ||
                       folio.isFree() || 
                       !Strings.isNullOrEmpty(folio.getEntitlementType()) ||
                       !Strings.isNullOrEmpty(folio.getPrice())) &&
                     folioMatchesConstraint(folio, filterConstraint)))
                {
                    itr.remove();
                }
            }
        }
        
        Collections.sort(filteredFolios, _folioComparator);
        
        // List.equals compares element by element, so a rebuild that gives the same folios in the
        // same order dispatches nothing. The first rebuild always dispatches, even when empty,
        // since the stored list starts as null.
        if (!filteredFolios.equals(_displayableFolios))
        {
            _displayableFolios = filteredFolios;
            _changedSignal.dispatch(null);
        }
    }
    
    public List<Folio> getDisplayableFolios()
    {
        return _displayableFolios;
    }
    
    /**
     * A null or empty constraint matches every folio. Otherwise the test is a case-insensitive
     * substring check against title, folio number or product id; for example, "12a" matches folio
     * number "12A", and null fields never match.
     */
    private boolean folioMatchesConstraint(Folio folio, CharSequence constraint)
    {
    	boolean match = true;
    	
        if(constraint != null && constraint.length() != 0) {
            String constraintUpper = constraint.toString().toUpperCase();
            match = (folio.getMagazineTitle() != null && folio.getMagazineTitle().toUpperCase().contains(constraintUpper)) ||
                    (folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains(constraintUpper)) ||
                    (folio.getProductId() != null && folio.getProductId().toUpperCase().contains(constraintUpper));
            
        }
        
        return match;
    }

    /**
     * Comparator for sorting folios.  Sorts in reverse date order first, then
     * by magazine name, then by issue number, and finally by stage, with
     * missing values placed first.
     */
    public final Comparator<Folio> _folioComparator = new Comparator<Folio>()
    {
        // Ties on date fall through to the title, then the folio number, then the stage.
        public int compare(Folio folio1, Folio folio2)
        {
            int result = 0;
            
            // Compare the dates.
            Date date1 = folio1.getDate();
            Date date2 = folio2.getDate();
            // A null date sorts before any dated folio, and two null dates tie.
            if (date1 == null && date2 == null)
            {
                result = 0;
            }
            else if (date1 == null)
            {
                result = -1;
            }
            else if (date2 == null)
            {
                result = 1;
            }
            else
            {
                // Negated so that later dates come first.
                result = -date1.compareTo(date2);
            }
            
            // Dates matched or were not available, so compare the magazine names.
            if (result == 0)
            {
                String magazine1 = folio1.getMagazineTitle();
                String magazine2 = folio2.getMagazineTitle();
                if (magazine1 == null && magazine2 == null)
                {
                    result = 0;
                }
                else if (magazine1 == null)
                {
                    result = -1;
                }
                else if (magazine2 == null)
                {
                    result = 1;
                }
                else
                {
                    // Titles compare ignoring case, so "news" and "NEWS" tie and fall through to
                    // the folio number.
                    result = magazine1.compareToIgnoreCase(magazine2);
                }
                
                // Magazine names also match or were not available, so compare
                // the folio numbers.
                if (result == 0)
                {
                    String number1 = folio1.getFolioNumber();
                    String number2 = folio2.getFolioNumber();
                    if (number1 == null && number2 == null)
                    {
                        result = 0;
                    }
                    else if (number1 == null)
                    {
                        result = -1;
                    }
                    else if (number2 == null)
                    {
                        result = 1;
                    }
                    else
                    {
                        result = number1.compareToIgnoreCase(number2);
                    }
                }
                
                // Lastly, sort based on stage, placing staged folios first.
                if (result == 0)
                {
                    Boolean stage1 = folio1.isStage();
                    Boolean stage2 = folio2.isStage();
                    // Arguments are reversed so that staged folios come first: stage1 true and
                    // stage2 false gives false.compareTo(true), which is negative and puts folio1
                    // ahead.
                    result = stage2.compareTo(stage1);
                }
            }
            
            return result;
        }
    };
    
    /**
     * Only stores the text; the displayed list reflects it after the next
     * updateDisplayableFolios() or updateDisplayableFoliosAsync() call.
     */
    public synchronized void setFilterConstraint(String filterConstraint)
    {
        _filterConstraint = filterConstraint;
    }
    
    public synchronized String getFilterConstraint()
    {
        return _filterConstraint;
    }
}
