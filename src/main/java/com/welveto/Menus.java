package com.welveto;

/** Menu resources that the screens inflate. */
public final class Menus {
	/** Item 0 carries a Switch that turns the package on and off. */
	public static final int MONITORING = R.menu.switcher;
}
