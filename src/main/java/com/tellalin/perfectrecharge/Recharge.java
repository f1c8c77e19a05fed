/*
 * Hosts three tab fragments in a ViewPager and binds a TabLayout to it, so the tab titles come
 * from getPageTitle. The starting intent's "Tab" extra picks the first page shown: 0 (also the
 * default when the extra is absent) is Mobile, 1 is DTH and 2 is Postpaid.
 */
package com.tellalin.perfectrecharge;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.tellalin.perfectrecharge.Tabs.DTH;
import com.tellalin.perfectrecharge.Tabs.Mobile;
import com.tellalin.perfectrecharge.Tabs.Postpaid;

/** The Mobile, DTH and Postpaid recharge tabs; the "Tab" extra names the one to open on. */
public class Recharge extends AppCompatActivity {
    final String[] titles = {"Mobile", "DTH", "Postpaid"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions match titles by order, so titles and this chain must change together;
                // any position above 1 gets Postpaid.
                return position == 0 ? new Mobile() : position == 1 ? new DTH() : new Postpaid();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        // ViewPager clamps an index that is out of range, so a "Tab" of 5 opens Postpaid and -1
        // opens Mobile.
        pager.setCurrentItem(getIntent().getIntExtra("Tab", 0));
    }
}
