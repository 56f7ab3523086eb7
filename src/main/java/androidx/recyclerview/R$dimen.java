/*
 * Holds integer resource IDs for dimension values with fast-scroll and item-touch-helper prefixes;
 * the actual sizes are read through these IDs at runtime.
 */
package androidx.recyclerview;

public abstract class R$dimen {
	public static final int fastscroll_default_thickness = 2131165385;
	public static final int fastscroll_margin = 2131165386;
	public static final int fastscroll_minimum_range = 2131165387;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165476;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131165477;
	public static final int item_touch_helper_swipe_escape_velocity = 2131165478;
}
