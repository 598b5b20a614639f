package com.welveto.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** A settings hub row with an icon. */
public class IconPreference extends Preference {

	public IconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
