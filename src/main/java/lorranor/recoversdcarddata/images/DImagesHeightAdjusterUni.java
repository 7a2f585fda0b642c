/*
 * Keeps each grid cell square and records its width in the static CellWidth, which the preview
 * decoders read.
 */
package lorranor.recoversdcarddata.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Grid cell that keeps itself square: its height follows its measured width, and that width is
 * kept in CellWidth for the preview decoders.
 */
public class DImagesHeightAdjusterUni extends RelativeLayout {

    /**
     * Width of the last measured cell, 0 until a cell has been measured.
     */
    public static int CellWidth;

    public DImagesHeightAdjusterUni(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec as the height spec as well means an exact 240 px width gives a
        // 240 x 240 cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Static and overwritten by every cell that is measured, so it holds the width of the most
        // recent one.
        CellWidth = getMeasuredWidth();
    }
}
