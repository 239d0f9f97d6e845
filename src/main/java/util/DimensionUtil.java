package util;

import android.content.Context;

public class DimensionUtil {

    public static int dpToPx(Context context, float dp) {
        return DensityInputFilters.dpToPx(context, dp);
    }
}
