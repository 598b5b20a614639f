package com.welveto;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welveto.lockerpro.Main;

/**
 * The start: opens the launcher activity Main in Robolectric, the host that stands for the phone,
 * as a user opens the app, and prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {

	@Test
	public void open() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.getListView();
		ListAdapter rows = list.getAdapter();
		System.out.println("== " + main.getTitle() + " ==");
		for (int i = 0; i < rows.getCount(); i++) {
			android.view.View row = rows.getView(i, null, list);
			System.out.println(((TextView) row.findViewById(android.R.id.text1)).getText() + "  ["
					+ ((TextView) row.findViewById(android.R.id.text2)).getText() + "]");
		}
	}
}
