/*
 * Shows a three-page onboarding pager with a row of three indicator images, and sends the user on
 * from the last page. The GUIDE_FROM extra picks the exit. With 1, the last page's button or a
 * long leftward swipe on that page opens LoginActivity and finishes. With 2, the button only
 * finishes. onPageSelected keeps currentPage and the indicators in step, and the touch listener
 * reads currentPage so that it acts only on the last page.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * ViewPager滑页切换guide
     */
    @BindView(R.id.vpGuide)
    ViewPager vpGuide;
    /**
     * guide视图集合
     */
    List<View> guideViews;
    /**
     * 开始体验button
     */
    ImageButton btnGuide;
    /**
     * 进入guide 1
     */
    @BindView(R.id.ivGuideFirst)
    ImageView   ivGuideFirst;
    /**
     * 进入guide 2
     */
    @BindView(R.id.ivGuideSecond)
    ImageView   ivGuideSecond;
    /**
     * 进入guide 3
     */
    @BindView(R.id.ivGuideThird)
    ImageView   ivGuideThird;
    /**
     * 页跳转Intent
     */
    private Intent intent;
    /**
     * 进入guide，标记来源
     */
    int guideFrom;
    /**
     * 当前页码
     */
    int currentPage;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // A missing extra gives 1, the login path. Any value other than 1 or 2 leaves the
        // last-page button without a listener, and the swipe then never navigates.
        this.guideFrom = getIntent().getIntExtra("GUIDE_FROM", 1);
        this.guideViews = new ArrayList<View>();

        final LayoutInflater inflater = GuideActivity.this.getLayoutInflater().from(GuideActivity.this);
        // Pages are inflated once with no parent and kept in guideViews. The adapter adds and
        // removes these same instances rather than building new ones, so page order is list order.
        final View guide1 = inflater.inflate(R.layout.view_guide_1, null);
        final View guide2 = inflater.inflate(R.layout.view_guide_2, null);
        final View guide3 = inflater.inflate(R.layout.view_guide_3, null);
        this.guideViews.add(guide1);
        this.guideViews.add(guide2);
        this.guideViews.add(guide3);
        this.vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(final ViewGroup container, final int position, final Object object) {
                // The cached view must be detached here before the pager can add it again later,
                // because a view can have only one parent.
                container.removeView(GuideActivity.this.guideViews.get(position));
            }

            @Override
            public int getCount() {
                return GuideActivity.this.guideViews.size();
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                container.addView(GuideActivity.this.guideViews.get(position));
                // The button exists only in the last page's layout, so it is looked up and wired
                // when that page is instantiated. btnGuide stays null until then, and a later
                // re-instantiation sets the listener again, replacing the old one.
                if (position == GuideActivity.this.guideViews.size() - 1) {
                    GuideActivity.this.btnGuide =
                            (ImageButton) GuideActivity.this.guideViews.get(position).findViewById(R.id.btnGuide);
                    if (GuideActivity.this.guideFrom == 2) {
                        GuideActivity.this.btnGuide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View arg0) {
                                finish();
                            }
                        });
                    } else if (GuideActivity.this.guideFrom == 1) {
                        GuideActivity.this.btnGuide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View arg0) {
                                // 跳转到LoginActivity界面
                                GuideActivity.this.intent = new Intent(GuideActivity.this, LoginActivity.class);
                                startActivity(GuideActivity.this.intent);
                                finish();
                            }
                        });
                    }
                }

                // The page's view itself serves as its key, which isViewFromObject matches by
                // identity.
                return GuideActivity.this.guideViews.get(position);
            }

            @Override
            public boolean isViewFromObject(final View arg0, final Object arg1) {
                return arg0 == arg1;
            }
        });

        this.vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int arg0) {

            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Exactly one indicator shows guide_over at a time. A fourth page would need a new
                // case and indicator, because other positions fall to default and leave the images
                // unchanged while currentPage still moves.
                switch (position) {
                    case 0:
                        GuideActivity.this.ivGuideFirst.setImageResource(R.drawable.guide_over);
                        GuideActivity.this.ivGuideSecond.setImageResource(R.drawable.guide_default);
                        GuideActivity.this.ivGuideThird.setImageResource(R.drawable.guide_default);

                        break;
                    case 1:
                        GuideActivity.this.ivGuideFirst.setImageResource(R.drawable.guide_default);
                        GuideActivity.this.ivGuideSecond.setImageResource(R.drawable.guide_over);
                        GuideActivity.this.ivGuideThird.setImageResource(R.drawable.guide_default);

                        break;
                    case 2:
                        GuideActivity.this.ivGuideFirst.setImageResource(R.drawable.guide_default);
                        GuideActivity.this.ivGuideSecond.setImageResource(R.drawable.guide_default);
                        GuideActivity.this.ivGuideThird.setImageResource(R.drawable.guide_over);

                        break;
                    default:
                        break;
                }

                GuideActivity.this.currentPage = position;
            }
        });

        // Events are intercepted only on the last page. Returning true consumes an event so the
        // pager never sees it, and returning false passes it on. On every other page all events go
        // to the pager.
        this.vpGuide.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float upX;

            @Override
            public boolean onTouch(final View arg0, final MotionEvent event) {
                if (GuideActivity.this.currentPage == GuideActivity.this.guideViews.size() - 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // downX is kept in the listener's own field so that the later UP event
                            // can measure the whole gesture.
                            this.downX = event.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            this.upX = event.getX();

                            // upX greater than downX means the finger moved right, toward the
                            // previous page, so the move is left to the pager. Leftward moves are
                            // consumed.
                            if (this.downX - this.upX < 0) {
                                // 向右滑动
                                return false;
                            }

                            break;
                        case MotionEvent.ACTION_UP:
                            this.upX = event.getX();

                            // The threshold is a quarter of the display width in pixels, using
                            // integer division. On a 1080-pixel width it is 270, so a drag from
                            // x=900 to x=600 (300) opens LoginActivity, while a drag to x=700
                            // (200) does not.
                            WindowManager wm = (WindowManager) GuideActivity.this.getSystemService(Context.WINDOW_SERVICE);
                            Point size = new Point();
                            wm.getDefaultDisplay().getSize(size);
                            int width = size.x;

                            // 向左滑动超过屏幕宽度的1/4
                            if (this.downX - this.upX >= width / 4 && GuideActivity.this.guideFrom == 1) {
                                // 跳转到LoginActivity界面
                                GuideActivity.this.intent =
                                        new Intent(GuideActivity.this, LoginActivity.class);
                                startActivity(GuideActivity.this.intent);
                                finish();
                            } else {
                                // Short swipes, rightward releases and every guideFrom other than
                                // 1 end here, and the UP is handed to the pager.
                                return false;
                            }

                            break;
                        default:
                            break;
                    }

                    return true;
                }

                return false;
            }
        });
    }
}
