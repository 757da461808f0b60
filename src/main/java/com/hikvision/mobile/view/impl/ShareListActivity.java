/*
 * Shows two swipeable share lists, one from MyShareFragmentImpl and one from
 * ShareToMeFragmentImpl, under a toolbar whose right-hand text opens ShareSettingActivity. The two
 * tab areas and the ViewPager stay in step both ways. A tab click calls setCurrentItem, and the
 * page-change listener then recolours both tab labels and shows only the selected tab's indicator.
 * Leaving the screen by back, from either the toolbar arrow or the system key, also starts
 * MainActivity.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

public class ShareListActivity extends AppCompatActivity {

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;

    @BindView(R.id.rlMyShare)
    RelativeLayout rlMyShare;
    @BindView(R.id.rlShareToMe)
    RelativeLayout rlShareToMe;

    @BindView(R.id.ivMyShare)
    ImageView ivMyShare;
    @BindView(R.id.ivShareToMe)
    ImageView ivShareToMe;

    @BindView(R.id.tvMyShare)
    TextView tvMyShare;
    @BindView(R.id.tvShareToMe)
    TextView tvShareToMe;

    @BindView(R.id.vpShare)
    ViewPager vpShare;

    /**
     * Kept so the same support manager that hosts the pages is the one handed to the pager
     * adapter.
     */
    private FragmentManager fragmentManager;
    /**
     * Built once in onCreate, and its order fixes the page indices: index 0 is MyShareFragmentImpl
     * and index 1 is ShareToMeFragmentImpl. The tab clicks and onPageSelected both rely on these
     * two positions.
     */
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        // Must run right after setContentView and before any bound field is used, because the
        // annotated views stay null until this call.
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.share_status);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.start_share);
        // The toolbar back area goes through onBackPressed, so it also opens MainActivity the same
        // way the system back key does.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fragments = new ArrayList<>();
        fragments.add(new MyShareFragmentImpl());
        fragments.add(new ShareToMeFragmentImpl());

        fragmentManager = getSupportFragmentManager();
        vpShare.setOffscreenPageLimit(2); //设置viewpager预加载2个，加载边上两个
        // getItem hands out the instance already built for each position instead of making a new
        // one, so the page count and the page contents both come straight from fragments.
        vpShare.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        vpShare.setCurrentItem(0);
        // Added after setCurrentItem(0), so it only reacts to later page changes, whether they
        // come from a swipe or a tab click.
        vpShare.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the second tab, which with two pages is
                // position 1. INVISIBLE rather than GONE keeps the hidden indicator's space, so
                // the tab row does not shift.
                if (position == 0) {
                    tvMyShare.setTextColor(getResources().getColor(R.color.theme_color));
                    ivMyShare.setVisibility(View.VISIBLE);
                    tvShareToMe.setTextColor(getResources().getColor(R.color.assist_gray));
                    ivShareToMe.setVisibility(View.INVISIBLE);
                } else {
                    tvMyShare.setTextColor(getResources().getColor(R.color.assist_gray));
                    ivMyShare.setVisibility(View.INVISIBLE);
                    tvShareToMe.setTextColor(getResources().getColor(R.color.theme_color));
                    ivShareToMe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity before the default back handling finishes this screen, so going back
        // shows MainActivity.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }

    @OnClick({R.id.tvCustomToolBarRight, R.id.rlMyShare, R.id.rlShareToMe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCustomToolBarRight:
                //start share
                Intent intent = new Intent(this, ShareSettingActivity.class);
                // Sends the value 0 under IntentKeys.shareSettingFrom when share settings are
                // opened from this list.
                intent.putExtra(IntentKeys.shareSettingFrom, 0);
                startActivity(intent);
                break;
            //::my share
            case R.id.rlMyShare:
                // Changing the page fires onPageSelected, which updates the tab highlight. Tapping
                // the tab that is already shown changes nothing.
                vpShare.setCurrentItem(0);
                break;
            //::share to me
            case R.id.rlShareToMe:
                vpShare.setCurrentItem(1);
                break;
            default:
                break;
        }
    }


}
