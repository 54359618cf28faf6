/*
 * Holds the library's folios and subscriptions, each loaded lazily from its DAO into a signaling
 * map on first access. It also gates changes to that state with a ModificationKey. Through the
 * OperationOwner callbacks, at most one state-changing operation is registered at a time. That
 * operation receives the current key, and the key is replaced when the operation completes.
 * Changes to sign-in, to the running state-changing operation and to subscription status go out on
 * _changedSignal as PropertyChange lists.
 */
package com.obderex.austin.library.model;

import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.library.operation.LibraryUpdate;
import com.obderex.austin.library.operation.Operation;
import com.obderex.austin.library.operation.OperationFactory;
import com.obderex.austin.library.operation.OperationOwner;
import com.obderex.austin.library.operation.SignIn;
import com.obderex.austin.library.operation.SignOut;
import com.obderex.austin.library.operation.Subscribe;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.FolioFactory;
import com.obderex.austin.model.PropertyChange;
import com.obderex.austin.model.Subscription;
import com.obderex.austin.model.Subscription.SubscriptionHashKey;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.purchasing.PurchasingService.PurchaseResponse;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;
import com.obderex.austin.signal.collection.SignalingHashMap;
import com.obderex.austin.signal.collection.SignalingMap;
import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.ModificationKey;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel implements OperationOwner
{
    @Inject
	SettingsService _settingsService;

    @Inject
	PersistenceManager _persistenceManager;
    
    @Inject
    OperationFactory _operationFactory;

	@Inject
	BackgroundExecutor _executor;

	@Inject
	SignalFactory _signalFactory;

	@Inject
	FolioFactory _folioFactory;

	@Inject
	AssetUtils _assetUtils;

	/**
	 * Compared by identity in validateKey. registerOperation hands it to the state-changing
	 * operation, and operationComplete replaces it, so the key held by a finished operation stops
	 * validating.
	 */
	protected ModificationKey _modificationKey = new ModificationKey();
	/**
	 * Holds every registered operation, state-changing or not, keyed by its id until
	 * operationComplete removes it.
	 */
	protected final SignalingHashMap<String, Operation<?>> _currentOperations  = new SignalingHashMap<String, Operation<?>>();
	/**
	 * Non-null while a state-changing operation runs. update, signIn, signOut and subscribe start
	 * nothing new while it is set.
	 */
	protected Operation<?> _currentStateChangingOperation = null;

	/**
	 * Both flags also serve as lock objects. They are set before loading begins; only a folio load
	 * that fails clears its flag again.
	 */
	private AtomicBoolean _haveLoadedFolios = new AtomicBoolean(false);
	protected AtomicBoolean _haveLoadedSubscriptions = new AtomicBoolean(false);

	private final SignalingHashMap<String,Folio> _folios = new SignalingHashMap<String, Folio>();
	/**
	 * Entries are keyed by SubscriptionHashKey, so a subscription whose key equals an existing one
	 * replaces it on put.
	 */
	private final SignalingHashMap<SubscriptionHashKey,Subscription> _subscriptions = new SignalingHashMap<Subscription.SubscriptionHashKey, Subscription>();

	private String _serverLastModifiedDate = null;
	/**
	 * Set by refreshIsCurrentlySubscribed to the first subscription found with no end date; null
	 * when there is none.
	 */
	private Subscription _activeSubscription = null;

	/**
	 * In signOut this is attached once to a cancelled update's removed signal, so that sign-out
	 * starts after the update is gone.
	 */
	private final Signal.Handler<Operation<Void>> _chainedSignOutHandler = new Signal.Handler<Operation<Void>>(){
		@Override
		public void onDispatch(Operation<Void> result) {
			_signOut();
		}					
	};

    /**
     * Attached only to the current _activeSubscription. A change to its endDate causes a recount,
     * so a subscription that gains an end date stops counting as active.
     */
    private final Signal.Handler<List<PropertyChange<Subscription>>> _subscriptionChangedHandler = new Signal.Handler<List<PropertyChange<Subscription>>>(){
        @Override
        public void onDispatch(List<PropertyChange<Subscription>> changes) {
            for (PropertyChange<Subscription> change : changes) {
                if (change.getPropertyName().equals("endDate")) {
                    refreshIsCurrentlySubscribed();
                }
            }
        }
    };

    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean state) {
            // The old value is taken as the negation of the new state. Example: dispatching true
            // reports isSignedIn going from false to true.
            _changedSignal.dispatch(PropertyChange.createList(LibraryModel.this, "isSignedIn", !state, state));
        }
    };

    private final SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;
	final AuthenticationProvider _authenticationProvider;

    @Inject
	public LibraryModel(SignalFactory signalFactory, AuthenticationProvider authenticationProvider)
	{
		// The signal comes from the constructor's SignalFactory parameter, because the injected
		// _signalFactory field is not yet set at this point.
		_changedSignal = signalFactory.createSignal();
		_authenticationProvider = authenticationProvider;

		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
	}

    /**
     * Always returns a map. If loading throws, the same in-memory map is returned with whatever it
     * already holds.
     */
    public SignalingMap<String,Folio> getFolios()
	{
		SignalingMap<String, Folio> folios = null;

		try {
			folios = _getFolios();
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
			folios = _folios;
		}

		return folios;
	}

    private SignalingHashMap<String,Folio> _getFolios() throws SQLException
    {
    	// Holding the flag's monitor makes other first callers wait until the load finishes
    	// instead of returning a half-filled map. Later callers find the flag set and go straight
    	// to the return.
    	synchronized (_haveLoadedFolios) {
    		// The flag flips to true before the load. A database error part way through leaves
    		// whatever was read so far and clears the flag, so the next call loads again.
    		if (!_haveLoadedFolios.getAndSet(true)) {
    			synchronized(this) {
    				try{
    					Iterator<Folio> folioIterator = Folio.getDao().iterator();
    					while (folioIterator.hasNext()) {
    						Folio folio = folioIterator.next();
    						// A folio is kept if it should persist or has an installed version of
    						// 0 or more. Example: shouldPersist false with installed version -1
    						// means the folio is not added and unpersist is called on it instead.
    						if (folio.shouldPersist() || folio.getInstalledVersion() > -1)  {
        						_folios.put(folio.getId(), folio);
    						}
    						else {
    							folio.unpersist();
    						}
    					}
    				}
    				catch(SQLException e) {
    					DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
    					_haveLoadedFolios.set(false);
    				}
    			}
    		}
    	}
    	
    	return _folios;
    }

	/**
	 * The first call loads every subscription from the DAO.
	 */
	public SignalingMap<Subscription.SubscriptionHashKey,Subscription> getSubscriptions()
	{
		return _getSubscriptions();
	}

	private SignalingHashMap<SubscriptionHashKey,Subscription> _getSubscriptions()
	{
		synchronized(_haveLoadedSubscriptions){
			// Here the catch leaves the flag set, so after a failure the map keeps only what was
			// read before the error and is not read again.
			if(!_haveLoadedSubscriptions.getAndSet(true)){
				try{
					synchronized(this) {
						Iterator<Subscription> subiterator = Subscription.getDao().iterator();
						while(subiterator.hasNext()){
							Subscription sub = subiterator.next();
							_subscriptions.put(sub.getHashKey(), sub);
						}
						// The nested _getSubscriptions call inside refresh re-enters monitors this
						// thread already holds. It finds the flag set and returns the map without
						// loading again.
						this.refreshIsCurrentlySubscribed();
					}
				}
				catch(SQLException e){
					DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
				}
			}
		}
		return _subscriptions;
	}

	public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal()
	{
		return _changedSignal;
	}

	/**
	 * Requires the library's current key. The list is first turned into a map by id, so a later
	 * folio with a repeated id wins. Loading first puts the database contents in place, and the
	 * new folios then replace any existing ones with the same ids.
	 */
	public void addFolios(ModificationKey modificationKey, List<Folio> folios)
	{
		if(!validateKey(modificationKey))
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");

		try {
			Map<String, Folio> map = new HashMap<String, Folio>();

			for (Folio folio : folios)
				map.put(folio.getId(), folio);

			SignalingHashMap<String, Folio> targetFolios = _getFolios();
			synchronized (this) {
				targetFolios.putAll(map);
			}
		}
		catch (SQLException e)
		{
			DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
		}
	}

	public void removeFolios(ModificationKey modificationKey, List<Folio> folios)
	{
	    boolean keyIsValid = validateKey(modificationKey);
	    
	    // Without the library's key, every folio must accept the key
	    if(!keyIsValid)
	    {
	    	// With an empty list the loop never runs and keyIsValid stays false, so a call without
	    	// the library key always throws.
	    	for(Folio f : folios)
	    	{
	    		keyIsValid = f.validateKey(modificationKey);
	    		
	    		if(!keyIsValid)
	    			break;
	    	}
	    }
	    
	    if(!keyIsValid)
	    {
	        throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
	    }
	    
	    try {
	        List<String> list = new ArrayList<String>();

	        for (Folio folio : folios) {
	            list.add(folio.getId());
	        }

	        // Removal is by id, so a stored folio goes even if the list holds a different object
	        // with that id.
	        SignalingHashMap<String, Folio> targetFolios = _getFolios();
	        synchronized (this) {
	            targetFolios.removeAll(list);
	        }
	    }
	    catch (SQLException e) {
	        DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
	    }
	}

	/**
	 * After the new subscriptions are merged, and while the lock is still held, the active
	 * subscription is recomputed so that an added open-ended subscription counts at once.
	 */
	public void addSubscriptions(ModificationKey modificationKey, List<Subscription> subscriptions)
	{
		if(!validateKey(modificationKey)){
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}else{
			HashMap<SubscriptionHashKey,Subscription> map = new HashMap<SubscriptionHashKey,Subscription>();
			for(Subscription sub : subscriptions){
				map.put(sub.getHashKey(), sub);
			}
			SignalingHashMap<SubscriptionHashKey, Subscription> targetSubscriptions = _getSubscriptions();
			synchronized (this) {
				targetSubscriptions.putAll(map);
				this.refreshIsCurrentlySubscribed();
			}
		}
	}

	/**
	 * The recount after removal clears _activeSubscription once the removed entries included the
	 * only one without an end date.
	 */
	public void removeSubscriptions(ModificationKey modificationKey, List<Subscription> subscriptions)
	{
		if(!validateKey(modificationKey)){
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}else{
			List<SubscriptionHashKey> list = new ArrayList<SubscriptionHashKey>();

			for(Subscription sub : subscriptions){
				list.add(sub.getHashKey());
			}
			SignalingHashMap<SubscriptionHashKey, Subscription> targetSubscriptions = _getSubscriptions();
			synchronized (this) {
				targetSubscriptions.removeAll(list);
				this.refreshIsCurrentlySubscribed();
			}
		}
	}

	/**
	 * Returns null if a state-changing operation is already running or if start reports a double
	 * start; otherwise it returns the started update.
	 */
	public LibraryUpdate update()
	{
		if(getCurrentStateChangingOperation() == null)
		{
			LibraryUpdate update = _operationFactory.createUpdate(this);

			try {
				update.start(_executor);
				return update;
			}
			catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
		}

		return null;
	}

	/**
	 * Same gating as update: returns null while another state-changing operation runs or if start
	 * fails.
	 */
	public SignIn signIn(String username, String password)
	{
		if(getCurrentStateChangingOperation() == null)
		{
			SignIn signin = _operationFactory.createSignIn(username, password, null);

			try {
				signin.start(_executor);
				return signin;
			}
			catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
		}

		return null;
	}

	/**
	 * With no state-changing operation, sign-out starts at once. If a LibraryUpdate is running, it
	 * is cancelled and sign-out is chained to its removal. Any other running operation gets null
	 * with nothing queued. In the chained case the caller also gets null and never sees the later
	 * SignOut.
	 */
	public SignOut signOut()
	{
		Operation<?> stateChangingOperation = getCurrentStateChangingOperation();

		if (stateChangingOperation == null) {
			return _signOut();
		}
		else {
			// A running library update is cancelled and the sign-out follows once it is removed
			if (stateChangingOperation instanceof LibraryUpdate) {
				((LibraryUpdate)stateChangingOperation).getRemovedSignal().addOnce(_chainedSignOutHandler);
				stateChangingOperation.cancel();
			}

			return null;
		}
	}

	/**
	 * Checks again because when the chained handler runs another state-changing operation may
	 * already be registered; in that case nothing starts and null is returned.
	 */
	private SignOut _signOut()
	{
		if(getCurrentStateChangingOperation() == null)
		{
			SignOut signout = _operationFactory.createSignOut();

			try {
				signout.start(_executor);
				return signout;
			}
			catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
		}

		return null;
	}

	/**
	 * Unlike update and signIn, this returns the operation even when start threw a double-start
	 * exception.
	 */
	public Subscribe subscribe(String productID, PurchaseResponse request)
	{
		if (getCurrentStateChangingOperation() == null)
		{
			Subscribe operation = _operationFactory.createSubscribe(this, productID, request);

			try {
				operation.start(_executor);
			}
			catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
			return operation;
		}

		return null;
	}

	public synchronized boolean validateKey(ModificationKey modificationKey)
	{
		// Identity comparison. Since _modificationKey is never null, a null key always fails.
		return (modificationKey == _modificationKey);
	}

	public synchronized Operation<?> getCurrentStateChangingOperation()
	{
		return _currentStateChangingOperation;
	}

	/**
	 * Only a state-changing operation receives the key, and only when none is running. A second
	 * one throws before it is added to _currentOperations. The change is dispatched after the map
	 * update, while this lock is still held.
	 */
	@Override
	public synchronized void registerOperation(Operation<?> operation)
	{
	    List<PropertyChange<LibraryModel>> changes = null;

	    if(operation.isStateChanging())
	    {
			if (_currentStateChangingOperation == null) {
				_currentStateChangingOperation = operation;
				operation.provideKey(_modificationKey);

				changes = PropertyChange.createList(this, "currentStateChangingOperation", null, _currentStateChangingOperation);
			} else {
	            throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
	        }
	    }

		_currentOperations.put(operation.getId(), operation);

		if (changes != null) {
			_changedSignal.dispatch(changes);
		}
	}

	@Override
	public synchronized void operationComplete(Operation<?> operation)
	{
		// If the id is not present this does nothing, and the key check below still applies.
		_currentOperations.remove(operation.getId());

		if (_currentStateChangingOperation == operation) {
			_currentStateChangingOperation = null;
			// A fresh key makes the finished operation's key fail validateKey, so it can no longer
			// change the library.
			_modificationKey = new ModificationKey();

			List<PropertyChange<LibraryModel>> changes = PropertyChange.createList(this, "currentStateChangingOperation", operation, null);
			_changedSignal.dispatch(changes);
		}
	}

	public synchronized String getServerLastModifiedDate()
	{
		return _serverLastModifiedDate;
	}

	/**
	 * Requires the current key. The value is stored under this object's lock, which is the same
	 * lock the synchronized getter uses.
	 */
	public void setServerLastModifiedDate(ModificationKey modificationKey, String serverLastModifiedDate)
	{
		if(!validateKey(modificationKey)){
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item"); 
		}
		synchronized(this){
			_serverLastModifiedDate = serverLastModifiedDate;
		}
	}
    
    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }
    
    public boolean isCurrentlySubscribed()
    {
    	// _activeSubscription is only computed during a subscription load or change, so the load
    	// is forced first if it has not happened yet.
    	if(!_haveLoadedSubscriptions.get())
    		_getSubscriptions();
    	
        return _activeSubscription != null;
    }
    
    /**
     * Picks the first subscription without an end date in the map's iteration order and moves the
     * endDate handler from the old active subscription to the new one. Example: the active
     * subscription A gains an end date and no other subscription is open-ended; the loop finds
     * nothing, isSubscribed stays false, the active subscription is cleared, and true-to-false is
     * dispatched.
     */
    private void refreshIsCurrentlySubscribed() {
    	boolean changed = false;
    	boolean isSubscribed = false;
    	
    	// The map is fetched before taking this lock, keeping the flag-then-this lock order used
    	// by _getSubscriptions.
    	SignalingMap<SubscriptionHashKey, Subscription> subscriptions = _getSubscriptions();
        
    	synchronized (this) {
	        Collection<Subscription> subsCol = subscriptions.values();
	        for(Subscription sub : subsCol){
	        	if(sub.getEndDate() == null){
	        		isSubscribed = true;
	        		if(_activeSubscription != sub){
	        			changed = true;
	        			if (_activeSubscription != null) {
	        				_activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
	        			}

	        			_activeSubscription = sub;
	        			_activeSubscription.getChangedSignal().add(_subscriptionChangedHandler);
	        		}
	        		break;
	        	}
	        }
        
            if(!isSubscribed && _activeSubscription != null){
            	changed = true;
            	_activeSubscription = null;
            }
    	}
        // The change is dispatched after leaving the synchronized block.
        if(changed){
        	_changedSignal.dispatch(PropertyChange.createList(this, "isCurrentlySubscribed", !isSubscribed, isSubscribed));
        }
    }
    
    /**
     * Subscriptions are written before folios, and both maps are loaded first if they have not
     * been yet. An SQLException is logged, not rethrown, and ends the method, so the items not yet
     * reached are not persisted.
     */
    public void persist()
    {
    	try {
			Collection<Subscription> subs = _getSubscriptions().values();
			for(Subscription sub : subs){
				sub.persist();
			}
			Collection<Folio> folios = _getFolios().values();
			for(Folio folio : folios){
				folio.persist();
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Error when trying to persist LibraryModel state to database");
		}
    }
}
