/*
 * Signs the user out and then brings the library's folios in line with what the user is still
 * entitled to. doWork logs out through the authentication provider and then takes one of two
 * paths. In the viewer mode reported by the settings service, it cancels downloads and drops every
 * folio that is not installed. Otherwise it indexes folios by product id, cancels paid downloads,
 * and rewrites each folio's entitlement fields from a freshly fetched entitlement list, or it
 * clears integrator entitlements when offline or when the fetch fails. Changes are saved through
 * the library model's persist at most once per run, and postConstruct must run after injection
 * because it reads _libraryModel.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.entitlement.Entitlement;
import com.obderex.austin.entitlement.EntitlementService;
import com.obderex.austin.entitlement.exceptions.EntitlementException;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.vo.FolioDescriptor;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.utils.NetworkUtils;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SignOut extends Operation<Void>
{
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    EntitlementService     _entitlementService;
    @Inject
    LibraryModel           _libraryModel;
    @Inject
    NetworkUtils           _networkUtils;
    @Inject
    PersistenceManager     _persistenceManager;
    @Inject
    SettingsService        _settingsService;

    protected SignOut()
    {
        super(true);
    }

    @Override
    public void postConstruct()
    {
        super.postConstruct();
        // This runs after injection because _libraryModel is null before that; the library model
        // becomes this operation's owner.
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable
    {
        boolean needToPersist = false;

        // Logout comes before any folio is touched, so the entitlements below are fetched after
        // the session has ended.
        _authenticationProvider.logout();

        if (_settingsService.isAdobeContentViewer())
        {
            // For Adobe Content Viewer, cancel downloads and remove the
            // folios that are not installed.
            doWorkForAdobeContentViewer();
        }
        else
        {

            // Index the folios by product id so they can be matched against
            // the entitlements.
            final Multimap<String, Folio> currentFolios = HashMultimap.create();
            for (final Folio folio : _libraryModel.getFolios().values())
            {
                // Folios with a null or empty product id are left out of the index, so this path
                // neither cancels their downloads nor changes their entitlement.
                if (!Strings.isNullOrEmpty(folio.getProductId()))
                {
                    currentFolios.put(folio.getProductId(), folio);

                    // Cancel running downloads of paid folios that have an
                    // entitlement type.
                    if (!folio.isFree() && folio.isDownloading() && folio.getEntitlementType() != null)
                    {
                        final Operation op = folio.getCurrentStateChangingOperation();
                        // Only a download operation is cancelled; any other state-changing
                        // operation on the folio keeps running.
                        if (op instanceof BaseFolioDownload)
                        {
                            op.cancel();
                        }
                    }
                }
            }

            if (_networkUtils.isOnline())
            {
                // Fetch the current entitlements and apply them to the
                // matching folios.
                try
                {
                    final List<Entitlement> entitlements = _entitlementService
                            .getEntitlements();

                    // A null list skips all updates and leaves needToPersist false, so nothing is
                    // saved.
                    if (entitlements != null)
                    {
                        for (final Entitlement entitlement : entitlements)
                        {
                            // HashMultimap.get returns an empty collection for an unknown id,
                            // never null, which the isEmpty test relies on. A second entitlement
                            // with the same product id also ends up in the logging branch, because
                            // the first one's matches were already removed.
                            final Collection<Folio> folios = currentFolios.get(entitlement.productId);

                            if (!folios.isEmpty())
                            {
                                for (final Folio folio : folios)
                                {
                                    // For example, take folios A and B with product p1, folio C
                                    // with p2, and one entitlement for p1. A and B get that
                                    // entitlement's type and subscriber fields, p1 leaves the
                                    // index, and C is left for the clearing loop below.
                                    final FolioDescriptor descriptor = new FolioDescriptor();
                                    descriptor.id = folio.getId();
                                    // nullToEmpty keeps null out of these three descriptor fields
                                    // when the entitlement lacks them.
                                    descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
                                    descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
                                    descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
                                    // updateWith is evaluated first, so every matched folio is
                                    // updated even after one change was already seen.
                                    needToPersist = folio.updateWith(_key, descriptor) || needToPersist;
                                }
                                // remove the matches from the currentFolios
                                // list
                                currentFolios.removeAll(entitlement.productId);
                            }
                            else
                            {
                                DpsLog.e(DpsLogCategory.AUTHENTICATION,
                                        "A pending update for folio with product id %s"
                                                + "could not complete because the folio could not be found.",
                                        entitlement.productId);
                            }
                        }

                        // Folios left in currentFolios have no matching
                        // entitlement; clear their entitlement type.
                        for (final Folio folio : currentFolios.values())
                        {
                            // Only id and entitlementType are assigned here; the subscriber fields
                            // of this descriptor are not set.
                            final FolioDescriptor descriptor = new FolioDescriptor();
                            descriptor.id = folio.getId();
                            descriptor.entitlementType = "";
                            needToPersist = folio.updateWith(_key, descriptor) || needToPersist;
                        }

                        // Save any changes to the library persist file
                        if (needToPersist)
                        {
                            _libraryModel.persist();
                            // already saved, no second persist below
                            needToPersist = false;
                        }
                    }
                }
                catch (final EntitlementException e)
                {
                    // The entitlements could not be fetched; clear the
                    // integrator entitlement types.
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");
                    // Only folios still in the index are considered here. The OR keeps an earlier
                    // pending change in needToPersist, so that change is still saved at the end.
                    if (clearIntegratorEntitlements(currentFolios.values()) || needToPersist)
                    {
                        needToPersist = true;
                    }
                }
            }
            // Offline: clear the integrator entitlement types.
            else if (clearIntegratorEntitlements(currentFolios.values()))
            {
                needToPersist = true;
            }

            // The success path resets this flag after its own save, so this save happens only
            // after a failed fetch or while offline.
            if (needToPersist)
            {
                _libraryModel.persist();
            }
        }
    }

    private void doWorkForAdobeContentViewer() throws Throwable
    {
        // On this path every folio's running download is cancelled regardless of price or
        // entitlement, and every folio that is not installed is queued for removal.
        List<Folio> requireImmediateUninstallationList = new ArrayList<Folio>();
        for (Folio folio : _libraryModel.getFolios().values())
        {
            Operation op = folio.getCurrentStateChangingOperation();
            if (op instanceof BaseFolioDownload)
            {
                op.cancel();
            }
            if (!folio.isInstalled())
            {
                requireImmediateUninstallationList.add(folio);
            }
        }

        if (requireImmediateUninstallationList.size() > 0)
        {
            // The model is saved after the removal and before each folio's unpersist, so the saved
            // library already omits these folios when their own stored data is deleted.
            _libraryModel.removeFolios(_key, requireImmediateUninstallationList);
            _libraryModel.persist();

            for (final Folio folio : requireImmediateUninstallationList)
            {
                folio.unpersist();
            }
        }

    }

    /**
     * Clears the entitlement type of the folios with an integrator entitlement
     * 
     * @param folios
     *            a collection of the folios to clear the entitlement type for
     * @return true if any folio was changed
     */
    private boolean clearIntegratorEntitlements(final Collection<Folio> folios)
    {
        boolean wasChanged = false;

        for (final Folio folio : folios)
        {
            // Calling equals on the constant keeps a null entitlement type from throwing, and only
            // the exact lowercase value matches.
            if ("integrator".equals(folio.getEntitlementType()))
            {
                final FolioDescriptor descriptor = new FolioDescriptor();
                descriptor.id = folio.getId();
                descriptor.entitlementType = "";
                // The result becomes true once any updateWith call reports a change and then stays
                // true.
                wasChanged = folio.updateWith(_key, descriptor) || wasChanged;
            }
        }

        return wasChanged;
    }
}
