/*
 * Drives the pull-to-refresh indicator: the surrounding LoadingLayout calls onPull,
 * onReleaseToRefresh, onRefreshing, onReset and onNoMoreData as the gesture moves through its
 * states. Each call swaps the hint text and shows or hides the arrow, progress bar and extra hint.
 * The arrow is flipped by two fixed rotations built once in the constructor, and onReset turns it
 * back only when the upward rotation is still attached. The mode fixed at construction picks
 * footer or header wording and whether the last-refresh time row is shown; the public constructor
 * always uses normal mode.
 */
package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;

import hik.business.ga.hikan.common.AppResource;

public final class PullToRefreshHeader
  extends LoadingLayout
{
  private ImageView arrowImage;
  private TextView hintText;
  private TextView hintMoreText;
  private TextView lastRefreshTimeText;
  private ProgressBar progressBar;
  private Animation rotateUpAnimation;
  private Animation rotateDownAnimation;
  private ViewGroup timeLayout;
  private TextView recentUpdateText;
  /**
   * Read by the state callbacks to choose footer or header texts; it is assigned once, at the end
   * of the constructor.
   */
  private int mode = HeaderState.STATE_NORMAL;
  
  public PullToRefreshHeader(Context context)
  {
    this(context, HeaderState.STATE_NORMAL);
  }
  
  /**
   * Both modes other than normal hide the time row, while normal mode leaves it as the inflated
   * layout defines it.
   */
  private PullToRefreshHeader(Context context, int mode)
  {
    super(context, true, PullToRefreshBase.PullToRefreshMode.PULL_FROM_START);
    setContentView(AppResource.Layout.pull_to_refresh_header);
    this.arrowImage = ((ImageView)findViewById(AppResource.Id.header_arrow));
    this.hintText = ((TextView)findViewById(AppResource.Id.header_hint));
    this.lastRefreshTimeText = ((TextView)findViewById(AppResource.Id.header_time));
    this.progressBar = ((ProgressBar)findViewById(AppResource.Id.header_progress));
    this.timeLayout = ((ViewGroup)findViewById(AppResource.Id.header_time_layout));
    this.hintMoreText = ((TextView)findViewById(AppResource.Id.header_hint_more));
    this.recentUpdateText = ((TextView)findViewById(AppResource.Id.tvRecentUpdate));
    // Both rotations turn around the arrow's own centre and last 180 ms; fillAfter holds the arrow
    // at -180 degrees after the up flip until the down flip brings it back to 0.
    this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 
      1, 0.5F);
    this.rotateUpAnimation.setDuration(180L);
    this.rotateUpAnimation.setFillAfter(true);
    this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 
      1, 0.5F);
    this.rotateDownAnimation.setDuration(180L);
    this.rotateDownAnimation.setFillAfter(true);
    if (mode == HeaderState.STATE_NO_TIME) {
      this.timeLayout.setVisibility(8);
    } else if (mode == HeaderState.STATE_FOOTER) {
      this.timeLayout.setVisibility(8);
    }
    this.mode = mode;
  }
  
  @Override
  public final void onReset()
  {
    if (this.mode == HeaderState.STATE_FOOTER) {
      this.hintText.setText(AppResource.StringIds.xlistview_header_hint_more);
    } else {
      this.hintText.setText(AppResource.StringIds.xlistview_header_hint_normal);
    }
    // Comparing against the attached animation means the arrow is turned back only after a
    // release-to-refresh flip, so a reset straight from pulling does not spin it.
    if (this.rotateUpAnimation == this.arrowImage.getAnimation()) {
      this.arrowImage.startAnimation(this.rotateDownAnimation);
    }
  }
  
  @Override
  public final void onRefreshing()
  {
    this.hintText.setText(AppResource.StringIds.xlistview_header_hint_loading);
    // Clearing the animation before hiding the arrow drops the held angle, so the next onPull
    // shows the arrow unrotated.
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(8);
    this.progressBar.setVisibility(0);
  }
  
  @Override
  public final void onReleaseToRefresh()
  {
    if (this.mode == HeaderState.STATE_FOOTER) {
      this.hintText.setText(AppResource.StringIds.xlistview_footer_hint_ready);
    } else {
      this.hintText.setText(AppResource.StringIds.xlistview_header_hint_ready);
    }
    this.arrowImage.startAnimation(this.rotateUpAnimation);
  }
  
  @Override
  public final void onPull()
  {
    if (this.mode == HeaderState.STATE_FOOTER) {
      this.hintText.setText(AppResource.StringIds.xlistview_header_hint_more);
    } else {
      this.hintText.setText(AppResource.StringIds.xlistview_header_hint_normal);
    }
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(0);
    this.progressBar.setVisibility(8);
    this.hintMoreText.setVisibility(8);
  }
  
  @Override
  public final void onNoMoreData()
  {
    // Only footer mode shows the no-more message; in the header modes this call changes nothing.
    if (this.mode == HeaderState.STATE_FOOTER)
    {
      this.hintMoreText.setVisibility(0);
      this.hintText.setText(AppResource.StringIds.xlistview_footer_no_more);
    }
  }
  
  public final void setLastRefreshTime(CharSequence time)
  {
    this.lastRefreshTimeText.setText(time);
  }
  
  public static final class HeaderState
  {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_NO_TIME = 2;
    public static final int STATE_FOOTER = 3;
    private static final int[] VALUES = { STATE_NORMAL, STATE_NO_TIME, 
      STATE_FOOTER };
    
    protected HeaderState() {}
  }
}
