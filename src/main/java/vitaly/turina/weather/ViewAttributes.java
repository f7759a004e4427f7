package vitaly.turina.weather;

/**
 * Styleable arrays the custom views read by index, in the attribute order of res/values/attrs.xml.
 */
public final class ViewAttributes {

    public static final class Styleables {
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
        public static final int[] BottomSheetItemView = R.styleable.BottomSheetItemView;
        public static final int[] FontStyle = R.styleable.FontStyle;
        public static final int[] SeekArc = R.styleable.SeekArc;
    }
}
