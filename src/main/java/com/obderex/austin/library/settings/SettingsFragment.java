package com.obderex.austin.library.settings;

/** Named by ApplicationModule; no job yet. */
public class SettingsFragment {
}
