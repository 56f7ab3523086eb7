/*
 * Maps attribute names to integer resource IDs for this package. The same numbers reappear in
 * R$styleable's RecyclerView array, for example fastScrollEnabled, 2130968817, is entry 3 there.
 */
package androidx.recyclerview;

public abstract class R$attr {
	public static final int fastScrollEnabled = 2130968817;
	public static final int fastScrollHorizontalThumbDrawable = 2130968818;
	public static final int fastScrollHorizontalTrackDrawable = 2130968819;
	public static final int fastScrollVerticalThumbDrawable = 2130968820;
	public static final int fastScrollVerticalTrackDrawable = 2130968821;
	public static final int layoutManager = 2130968890;
	public static final int recyclerViewStyle = 2130969067;
	public static final int reverseLayout = 2130969073;
	public static final int spanCount = 2130969103;
	public static final int stackFromEnd = 2130969115;
}
