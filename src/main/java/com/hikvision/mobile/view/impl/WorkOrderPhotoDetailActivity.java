/*
 * Shows work-order photos as swipeable pages and lets the user delete the photo on screen. The
 * photo list is the same object as WorkOrderFinishActivity.photoBitmaps, so deletions here also
 * change that static list and its parallel photoPaths. onCreate reads the start index, builds the
 * adapter over pageViews, sets up the title, the page listener and the delete dialog, and only
 * then fills the pages. position links the parts: the page listener writes it, while the title and
 * the delete step read it.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.adapter.ViewPagerAdapter;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderPhotoDetailActivity extends BaseActivity {

    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.vpLivePhoto)
    ViewPager vpLivePhoto;

    /**
     * Index of the page on screen, starting from the intent extra. It is not checked against the
     * photo count.
     */
    int position = 0;
    /**
     * Null bitmaps in this list are shown with a default image instead of being skipped.
     */
    List<Bitmap> photos;
    /**
     * Holds one ImageView per photo in the same order, and is handed to the adapter. Pages are
     * added and removed here, followed by notifyDataSetChanged.
     */
    List<View> pageViews;
    ViewPagerAdapter adapter;

    /**
     * Builds one page per bitmap and does nothing when photos is null or empty. The adapter is
     * notified before setCurrentItem so the target index exists; for example, with 3 photos and
     * position 2, three pages are added and the third is shown.
     */
    private void populatePhotoPages() {
        if (null == photos || photos.size() == 0) {
            return;
        }
        ImageView view;
        for (Bitmap bitmap : photos) {
            view = new ImageView(activityContext);
            if (null == bitmap) {
                view.setImageResource(R.drawable.work_order_photo_detail_default);
            } else {
                view.setImageBitmap(bitmap);
            }
            pageViews.add(view);
        }
        adapter.notifyDataSetChanged();
        vpLivePhoto.setCurrentItem(position);
    }

    // Shows "current/total" in the toolbar title.
    final void updateTitle() {
        // Stays 0 when photos is null or empty, which gives a title like "1/0".
        int count = 0;
        if (null != photos && photos.size() > 0) {
            count = photos.size();
        }
        // With position 0 and 4 photos this yields "1/4".
        String index = (position + 1) + "/" + count;
        tvCustomToolBarTitle.setText(index);
    }

    /**
     * Back closes the screen; menu opens the delete confirmation. deleteDialog is created in
     * onCreate, so this relies on onCreate having run.
     */
    @OnClick({R.id.rlToolBarMenuClickArea, R.id.rlToolBarBackClickArea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            case R.id.rlToolBarMenuClickArea:
                deleteDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Created in onCreate; it performs the deletion on confirm.
     */
    private CustomPromptDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_photo_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        position = intent.getIntExtra("intent_key_live_photo_list_position", 0);
        photos = WorkOrderFinishActivity.photoBitmaps;
        pageViews = new ArrayList<View>();
        adapter = new ViewPagerAdapter(pageViews);
        // Runs before pages exist, so the count comes from photos, not pageViews.
        updateTitle();
        ivCustomToolBarMenu.setImageResource(R.drawable.work_order_photo_delete);
        ivCustomToolBarMenu.setVisibility(View.VISIBLE);
        rlToolBarMenuClickArea.setVisibility(View.VISIBLE);
        vpLivePhoto.setAdapter(adapter);
        // setCurrentItem calls also fire onPageSelected, which keeps position and the title in
        // step after a deletion.
        vpLivePhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Qualified with the outer class because the parameter shadows the field.
                WorkOrderPhotoDetailActivity.this.position = position;
                updateTitle();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        deleteDialog = new CustomPromptDialog(activityContext, new ConfirmDialogListener() {
            // Removes the current photo and its page, then moves to a neighbouring page.
            @Override
            public void onConfirm() {
                // The bitmap and its path are removed at the same index, so photoPaths stays
                // aligned with photoBitmaps.
                if (null != photos && position < photos.size()) {
                    Bitmap bmp = photos.remove(position);
                    WorkOrderFinishActivity.photoPaths.remove(position);
                    // The drawable is cleared before recycle so the page no longer draws a
                    // recycled bitmap.
                    if (null != bmp) {
                        ((ImageView) pageViews.get(position)).setImageDrawable(null);
                        bmp.recycle();
                    }
                    // finish() only schedules closing, so the page steps below still run after the
                    // last photo is removed.
                    if (photos.size() == 0) {
                        finish();
                    }
                    // Changing the page updates position, so keep the removed index first.
                    final int currentIndex = position;
                    // The pager moves to a neighbour while pageViews still holds the removed page.
                    // Deleting index 1 of 3 moves to page 0, and the title becomes "1/2". Deleting
                    // index 0 moves to page 1, which becomes index 0 once the page is removed.
                    if (position == 0) {
                        vpLivePhoto.setCurrentItem(position + 1);
                    } else {
                        vpLivePhoto.setCurrentItem(position - 1);
                    }
                    pageViews.remove(currentIndex);
                    adapter.notifyDataSetChanged();
                    // After page 0 is removed the indices shift down by one, so the pager jumps to
                    // 0 without animation; onPageSelected then sets the title, for example "1/2".
                    if (currentIndex == 0) {
                        vpLivePhoto.setCurrentItem(0, false);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        deleteDialog.setPromptText(R.string.dialog_msg_work_order_delete_photo);
        populatePhotoPages();
    }
}
