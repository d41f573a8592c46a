/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.syvitra;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.syvitra.permission.JPUSH_MESSAGE";
	}
}
