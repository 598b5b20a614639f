/*
 * Accessibility service that keeps NotificationAccessibilityService's behaviour without change.
 */
package com.welveto.lockerpro;

import com.welveto.service.NotificationAccessibilityService;

public class LockerProAccessibilityService extends NotificationAccessibilityService {

}
