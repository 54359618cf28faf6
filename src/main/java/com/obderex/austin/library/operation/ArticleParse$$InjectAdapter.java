/*
 * Performs field injection for ArticleParse through Dagger. It registers no provision key, so the
 * graph never constructs ArticleParse itself, and instances made with new receive their fields
 * from injectMembers(). attach() resolves a binding for each of the five services plus a members
 * binding for the Operation superclass. getDependencies() reports all six as member dependencies,
 * and injectMembers() sets the fields and then passes the object on to the superclass binding.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.foliomodel.parser.FolioXmlReader;
import com.obderex.austin.logging.LoggingService;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.utils.FileUtils;
import com.obderex.austin.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding representing constructor parameters, field injections, and method injections of a class.
 *
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;
  private Binding<Operation> supertype;

  public ArticleParse$$InjectAdapter() {
    // A null provide key with a false singleton flag means this binding does members injection
    // only.
    super(null, "members/com.obderex.austin.library.operation.ArticleParse", false, ArticleParse.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("com.obderex.austin.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>)linker.requestBinding("com.obderex.austin.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("com.obderex.austin.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("com.obderex.austin.persistence.PersistenceManager", ArticleParse.class);
    _loggingService = (Binding<LoggingService>)linker.requestBinding("com.obderex.austin.logging.LoggingService", ArticleParse.class);
    // Requests the superclass's members binding without requiring Operation to have injectable
    // members of its own, and marks it as a library binding.
    supertype = (Binding<Operation>)linker.requestBinding("members/com.obderex.austin.library.operation.Operation", ArticleParse.class, false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields on the given instance with
   * corresponding fully provisioned instances for all the the requested
   * dependencies.
   */
  @Override
  public void injectMembers(ArticleParse object) {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._loggingService = _loggingService.get();
    // Runs after the subclass fields are set, so the same object also gets the fields Operation
    // declares.
    supertype.injectMembers(object);
  }

}
