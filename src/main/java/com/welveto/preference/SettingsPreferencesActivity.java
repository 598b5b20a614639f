package com.welveto.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welveto.R;

/** The settings hub, or the sub-screen whose xml the extra "xml" names. */
@SuppressWarnings("deprecation")
public class SettingsPreferencesActivity extends AbstractPreferenceActivity {

	public static Intent screen(Context context, int xml) {
		return new Intent(context, SettingsPreferencesActivity.class).putExtra("xml", xml);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(getIntent().getIntExtra("xml", R.xml.settings));
	}
}
