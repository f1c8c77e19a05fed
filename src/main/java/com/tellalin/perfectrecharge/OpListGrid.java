package com.tellalin.perfectrecharge;

import android.content.Context;

/** The operator picker's grid: an operator's name over its image per cell. */
public class OpListGrid extends CustomGrid {
    public OpListGrid(Context context, String[] opname, int[] opimage) {
        super(context, opname, opimage);
    }
}
