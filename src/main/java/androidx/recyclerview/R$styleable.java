/*
 * Describes the RecyclerView attribute set as an array of attribute resource IDs plus constants
 * giving each attribute's position in it.
 */
package androidx.recyclerview;

public abstract class R$styleable {
	public static final int[] RecyclerView;
	/**
	 * Each index must match its element's position; RecyclerView_fastScrollEnabled is 3, and
	 * element 3 equals R$attr.fastScrollEnabled.
	 */
	public static final int RecyclerView_android_clipToPadding = 1;
	public static final int RecyclerView_android_descendantFocusability = 2;
	public static final int RecyclerView_android_orientation = 0;
	public static final int RecyclerView_fastScrollEnabled = 3;
	public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
	public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
	public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
	public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
	public static final int RecyclerView_layoutManager = 8;
	public static final int RecyclerView_reverseLayout = 9;
	public static final int RecyclerView_spanCount = 10;
	public static final int RecyclerView_stackFromEnd = 11;

	static {
		// Entries 0 to 2 are those named by the android_ index constants; entries 3 to 11 repeat
		// R$attr values in index order.
		RecyclerView = new int[]{16842948, 16842987, 16842993, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968890, 2130969073, 2130969103, 2130969115};
	}
}
