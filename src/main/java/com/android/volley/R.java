package com.android.volley;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 2130837605;
	}

	public static final class string {

		public static final int app_name = 2131099672;
	}

	public static final class style {

		public static final int AppBaseTheme = 2131296261;

		public static final int AppTheme = 2131296387;
	}
}
