package com.welveto.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.welveto.R;
import com.welveto.util.SettingsUtil;

/** What every settings screen shares. */
@SuppressWarnings("deprecation")
public abstract class AbstractPreferenceActivity extends PreferenceActivity {
	protected Context context;
	protected SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preferences = SettingsUtil.getPreferences(this);
	}

	/** An administrator manages this row. */
	protected void lockPreference(Context context, Preference preference) {
		preference.setEnabled(false);
		preference.setSummary(context.getString(R.string.managed_summary));
	}

	protected void setPreferenceEnabled(String key, boolean enabled) {
		findPreference(key).setEnabled(enabled);
	}

	/** Hiding removes the row from its group; rows are visible from the start. */
	protected void setPreferenceVisible(String key, boolean visible) {
		if (!visible) {
			Preference preference = findPreference(key);
			preference.getParent().removePreference(preference);
		}
	}

	/** The entry of that value, "" when none. */
	protected String getEntryLabel(ListPreference list, String value) {
		int index = list.findIndexOfValue(value);
		return index < 0 ? "" : list.getEntries()[index].toString();
	}
}
