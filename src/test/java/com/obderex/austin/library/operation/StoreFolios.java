package com.obderex.austin.library.operation;

import com.obderex.austin.MainApplication;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.vo.FolioDescriptor;
import com.obderex.austin.signal.SignalFactory;

import dagger.ObjectGraph;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A library update, run at once, that puts folios into the library and stores them; one that fails throws after that. */
public class StoreFolios extends LibraryUpdate {
	private final boolean _fails;
	private final FolioDescriptor[] _descriptors;

	private StoreFolios(LibraryModel libraryModel, boolean fails, FolioDescriptor[] descriptors) {
		super(libraryModel);
		_fails = fails;
		_descriptors = descriptors;
	}

	@Override
	protected void doWork() throws IOException {
		List<Folio> folios = new ArrayList<Folio>();
		for (FolioDescriptor descriptor : _descriptors) {
			Folio folio = new Folio(descriptor.id);
			folio.updateWith(_key, descriptor);
			folio.setShouldPersist(_key, true);
			folios.add(folio);
		}
		_libraryModel.addFolios(_key, folios);
		_libraryModel.persist();
		if (_fails) {
			throw new IOException("listing cut off");
		}
	}

	public static void run(boolean fails, FolioDescriptor... descriptors) throws Exception {
		ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		StoreFolios update = new StoreFolios(graph.get(LibraryModel.class), fails, descriptors);
		update._operationManager = graph.get(OperationManager.class);
		update._signalFactory = graph.get(SignalFactory.class);
		update.postConstruct();
		update.start(Runnable::run);
	}

	/** A free folio (offered, so displayable). */
	public static FolioDescriptor folio(String id, String title, String number, Date date) {
		FolioDescriptor descriptor = new FolioDescriptor();
		descriptor.id = id;
		descriptor.title = title;
		descriptor.folioNumber = number;
		descriptor.date = date;
		descriptor.isFree = true;
		return descriptor;
	}
}
