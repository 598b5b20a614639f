/*
 * Resource ids of the strings that the settings screens and the monitoring list show, kept as
 * constants so callers refer to one place.
 */
package com.welveto;

/** Strings that the settings screens show. */
public final class StringIds {
	/**
	 * MonitoringActivity labels its first row, package "sms", with this string, and the
	 * "missedcalls" row that follows it with MISSED_CALLS_TITLE.
	 */
	public static final int SMS_TITLE = R.string.sms_title;
	public static final int MISSED_CALLS_TITLE = R.string.missed_calls_title;
	public static final int DEFAULT = R.string.default_entry;
	public static final int GROUP_NOTIFICATIONS_TITLE = R.string.group_notifications_title;
	public static final int FILTER_MESSAGE = R.string.filter_message;
	public static final int NO_FILTER_SUMMARY = R.string.no_filter_summary;
	public static final int TIMEOUT_TITLE = R.string.timeout_title;
	public static final int LAUNCH_ACTION_TITLE = R.string.launch_action_title;
	public static final int NOTIFICATION_TITLE = R.string.notification_title;
	public static final int TEST_TITLE = R.string.test_title;
	public static final int TEST_ALERT_TITLE = R.string.test_alert_title;
}
