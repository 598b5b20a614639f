package com.welveto.helper;

/** PopupActivity keeps a field of this type and never uses it. */
public class HelperUtil {
}
