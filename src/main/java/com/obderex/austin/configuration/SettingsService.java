package com.obderex.austin.configuration;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.obderex.austin.MainApplication;

/** The app's settings, read from assets/settings.xml; a value's path is its element names below the root, like "Analytics/ShowOptInDialog". */
@Singleton
public class SettingsService {
	private final Map<String, String> _values = new HashMap<String, String>();

	@Inject
	public SettingsService() {
		try (InputStream in = MainApplication.getAppContext().getAssets().open("settings.xml")) {
			read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), "");
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read settings.xml", e);
		}
	}

	// Stores the text of each element without child elements under its path.
	private void read(Element element, String path) {
		boolean leaf = true;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				leaf = false;
				read((Element) child, path + child.getNodeName() + "/");
			}
		}
		if (leaf && !path.isEmpty()) {
			_values.put(path.substring(0, path.length() - 1), element.getTextContent().trim());
		}
	}

	/** The value at the path, or null when absent. */
	public String getString(String path) {
		return _values.get(path);
	}

	/** The value at the path as a Boolean, or null when absent. */
	public Boolean getBoolean(String path) {
		String value = getString(path);
		return value == null ? null : Boolean.valueOf(value);
	}

	public boolean isAdobeContentViewer() {
		return Boolean.TRUE.equals(getBoolean("Viewer/ContentViewer"));
	}
}
