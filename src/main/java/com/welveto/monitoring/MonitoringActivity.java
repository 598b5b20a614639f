/*
 * Lists the packages whose popups can be configured and opens the settings of the tapped one.
 * onResume rebuilds the list each time the screen comes back, so changes made in the settings
 * screen show at once. The packages field keeps the package names in row order, which maps a click
 * position back to its package. On first launch it marks the tutorial as shown and calls the
 * subclass's openTutorial.
 */
package com.welveto.monitoring;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.welveto.R;
import com.welveto.StringIds;
import com.welveto.preference.MonitoringSettingsActivity;
import com.welveto.util.PackageUtil;
import com.welveto.util.SettingsUtil;

/**
 * The launcher screen: SMS and missed calls, then the installed apps that have a launcher entry by
 * label, each marked on or off. A row opens that package's settings.
 */
public abstract class MonitoringActivity extends ListActivity {
	/**
	 * Parallel to the adapter's rows: index i holds the package shown in row i.
	 */
	private final List<String> packages = new ArrayList<String>();

	public abstract void openTutorial();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = SettingsUtil.getPreferences(this);
		// The flag is written before openTutorial runs, so the tutorial opens only on the first
		// launch even if it is left early.
		if (!preferences.getBoolean("tutorial_shown", false)) {
			preferences.edit().putBoolean("tutorial_shown", true).apply();
			openTutorial();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<String[]> apps = new ArrayList<String[]>();
		Set<String> seen = new HashSet<String>();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// An app with several launcher activities is listed once, because seen.add returns false
		// for a package already added.
		for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0))
			if (seen.add(info.activityInfo.packageName))
				apps.add(new String[] { PackageUtil.getLabel(this, info.activityInfo.packageName),
						info.activityInfo.packageName });
		// Sorting happens before the two fixed rows are inserted at index 0, so SMS ends up as row
		// 0 and missed calls as row 1, above the sorted apps.
		apps.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
		apps.add(0, new String[] { getString(StringIds.MISSED_CALLS_TITLE), "missedcalls" });
		apps.add(0, new String[] { getString(StringIds.SMS_TITLE), "sms" });

		// Cleared so that a second onResume does not append to the old names and shift the
		// positions.
		packages.clear();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String[] app : apps) {
			packages.add(app[1]);
			boolean enabled = AccentSettingsProvider.forPackage(app[1], SettingsUtil.getPreferences(this))
					.isEnabled();
			Map<String, String> row = new HashMap<String, String>();
			row.put("label", app[0]);
			row.put("state", getString(enabled ? R.string.state_on : R.string.state_off));
			rows.add(row);
		}
		setListAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "label", "state" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// The packageName extra carries the row's package, for example "sms" for row 0.
		startActivity(new Intent(this, MonitoringSettingsActivity.class).putExtra("packageName",
				packages.get(position)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
