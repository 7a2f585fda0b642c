/*
 * A RelativeLayout that always measures itself as a square of cellWidth pixels, whatever size its
 * parent offers.
 */
package lorranor.recoversdcarddata.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DSquareImageViewUni extends RelativeLayout {

    public DSquareImageViewUni(Context context, int cellWidth) {
        super(context);

    }

    public DSquareImageViewUni(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public DSquareImageViewUni(Context context, AttributeSet attributeSet,
                               int n) {
        super(context, attributeSet, n);
    }

    /**
     * Computed once, when the class is first loaded, so DMain_ActivityUni must have set
     * screenWidth before that; for example 1080 / 2 - 50 = 490.
     */
    static public int cellWidth = DMain_ActivityUni.screenWidth / 2 - 50;
    static public int aMesuredCellWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        setMeasuredDimension(cellWidth, cellWidth);
        // Passing EXACTLY specs to super makes the children measure within the same square.
        super.onMeasure(sizeSpec, sizeSpec);
    }

}
