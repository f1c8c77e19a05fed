package com.tellalin.perfectrecharge.Tabs;

import com.tellalin.perfectrecharge.R;

/** The DTH tab: Postpaid's form with the DTH operators. */
public class DTH extends Postpaid {

    public DTH() {
        opname = new String[]{"Airtel Digital TV", "Dish TV", "Sun Direct", "Tata Sky", "Videocon D2H"};
        opimage = new int[]{R.drawable.airtel, R.drawable.dish, R.drawable.sun, R.drawable.tata, R.drawable.videocon};
    }
}
