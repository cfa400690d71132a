package com.telvoria;

/**
 * StringArrays.list_by shares its name with Ids.list_by but not its value, so always qualify by class.
 */
public final class StringArrays {
	public static final int list_by = 2131230720;
	public static final int list_by_values = 2131230721;
	public static final int file_exists_action = 2131230722;
}
