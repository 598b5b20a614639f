package com.welveto;

/** Preference hierarchies that the settings screens load. */
public final class PreferenceXml {
	public static final int SINGLEAPP = R.xml.singleapp;
	public static final int NOTIFICATION = R.xml.notification;
	public static final int NOTIFICATION_MODERN = R.xml.notification_modern;
}
