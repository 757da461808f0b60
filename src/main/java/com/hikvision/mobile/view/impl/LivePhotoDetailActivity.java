/*
 * Shows a swipeable pager of photos whose URLs come from the static
 * WorkOrderDetailActivity.livePhotoList, opening at the position passed in the intent. onCreate
 * binds the views, gives the adapter an empty view list and adds a page listener, then loadPhotos
 * fills the list with one ImageView per URL and jumps to the start page. Each page change updates
 * currentPosition and the "n/total" title.
 */
package com.hikvision.mobile.view.impl;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.adapter.ViewPagerAdapter;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LivePhotoDetailActivity extends BaseActivity {
    @BindView(R.id.tvCustomToolBarTitle)
    TextView       tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView      ivCustomToolBarMenu;
    @BindView(R.id.vpLivePhoto)
    ViewPager      vpLivePhoto;
    /**
     * Zero-based page index; the title shows it plus one.
     */
    int                  currentPosition = 0;
    private List<String>  photoUrls;
    private List<View>    pageViews;
    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_photo_detail);
        ButterKnife.bind(this);
        currentPosition = getIntent().getIntExtra("intent_key_live_photo_list_position", 0);
        // Read once at creation; when it is null or empty the pager stays empty.
        photoUrls = WorkOrderDetailActivity.livePhotoList;
        pageViews = new ArrayList<>();
        // The adapter holds pageViews itself, so views added later appear after
        // notifyDataSetChanged.
        pagerAdapter = new ViewPagerAdapter(pageViews);
        // The title reads photoUrls directly, so the count is already right before any page view
        // exists.
        updateTitle();
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        vpLivePhoto.setAdapter(pagerAdapter);
        vpLivePhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        loadPhotos();
    }

    private void loadPhotos() {
        if (photoUrls != null && photoUrls.size() != 0) {
            ImageView imageView;
            for (String path : photoUrls) {
                imageView = new ImageView(activityContext);
                // Null or empty paths get the default drawable; others load from the URL with that
                // drawable as placeholder.
                if (TextUtils.isEmpty(path)) {
                    Picasso.with(activityContext).load(R.drawable.work_order_photo_detail_default).into(imageView);
                } else {
                    Picasso.with(activityContext).load(path).placeholder(R.drawable.work_order_photo_detail_default).into(imageView);
                }
                pageViews.add(imageView);
            }
            pagerAdapter.notifyDataSetChanged();
            // Called after notifyDataSetChanged so the pager already has the pages to jump to.
            vpLivePhoto.setCurrentItem(currentPosition);
        }
    }

    final void updateTitle() {
        int count = 0;
        if (photoUrls != null && photoUrls.size() > 0) {
            count = photoUrls.size();
        }
        // Position 2 of 5 photos shows "3/5"; with no photos it shows "1/0".
        String loaded = (currentPosition + 1) + "/" + count;
        tvCustomToolBarTitle.setText(loaded);
    }

    /**
     * The menu area is hidden in onCreate and has no case here; only the back area finishes the
     * activity.
     */
    @OnClick({R.id.rlToolBarMenuClickArea, R.id.rlToolBarBackClickArea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
        }
    }
}
