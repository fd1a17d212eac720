// Stands in for the R class of LG's QSlide resource package com.lge.app.floating.res; ids made up here.
package com.lge.app.floating.res;

/**
 * Resource ids of the QSlide resource package "com.lge.app.floating.res", a separate package
 * that also hosts DockWindowService. The floating windows and the dock service read these
 * through the Resources of that package (com.lge.dockservice.Res).
 */
public final class R {
	public static final class id {
		public static int main_area = 0x7e010000;
		public static int title_area = 0x7e010001;
		public static int content_parent = 0x7e010002;
		public static int resize_handle = 0x7e010003;
		public static int closeButton = 0x7e010004;
		public static int customButton = 0x7e010005;
		public static int fullscreenButton = 0x7e010006;
		public static int titleText = 0x7e010007;
		public static int opacitySlider = 0x7e010008;
		public static int titleDivider1 = 0x7e010009;
		public static int titleDivider2 = 0x7e01000a;
		public static int titleDivider3 = 0x7e01000b;
	}

	public static final class layout {
		public static int frame = 0x7e020000;
		public static int title = 0x7e020001;
	}

	public static final class drawable {
		public static int floating_seekbar_progress_active = 0x7e030000;
		public static int floating_seekbar_progress_inactive = 0x7e030001;
		public static int dock_bg_left = 0x7e030002;
		public static int dock_bg_right = 0x7e030003;
	}

	public static final class integer {
		public static int opacity_steps = 0x7e040000;
		public static int opacity_upper_bound = 0x7e040001;
		public static int opacity_lower_bound = 0x7e040002;
		public static int title_divider_alpha = 0x7e040003;
		public static int slider_anim_duration = 0x7e040004;
		public static int dock_slide_duration = 0x7e040005;
		public static int dock_alpha_duration = 0x7e040006;
	}

	public static final class bool {
		public static int quick_overlay = 0x7e050000;
		public static int disable_hw_overlay = 0x7e050001;
	}

	public static final class dimen {
		public static int status_bar_height = 0x7e060000;
		public static int toast_y_offset = 0x7e060001;
		public static int frame_drag_strip_height = 0x7e060002;
		public static int drag_slop = 0x7e060003;
		public static int title_touch_slop = 0x7e060004;
		public static int ime_window_y = 0x7e060005;
		public static int slider_width_inactive = 0x7e060006;
		public static int slider_width_active = 0x7e060007;
		public static int dock_area_berth = 0x7e060008;
		public static int dock_icon_width = 0x7e060009;
		public static int dock_icon_height = 0x7e06000a;
		public static int dock_view_width = 0x7e06000b;
		public static int dock_view_height = 0x7e06000c;
		public static int dock_tap_slop = 0x7e06000d;
	}

	public static final class string {
		public static int max_floating_windows = 0x7e070000;
		public static int max_floating_window = 0x7e070001;
		public static int already_running = 0x7e070002;
		public static int dock_content_description = 0x7e070003;
	}

	public static final class fraction {
		public static int dock_preview_alpha = 0x7e080000;
	}
}
