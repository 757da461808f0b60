/*
 * Holds a lane, offset, label, scale and time; setTime keeps the time and mCachedTime equal.
 */
package hik.business.ga.hikan.common.widget.timeshaftbar;

public final class TimeshaftPosition
{
    int mLane;
    int mOffset;
    long mTime;
    long mCachedTime;
    String mLabel;
    int mScale;

    public final void setTime(long timeInMillis)
    {
        mTime = timeInMillis;
        mCachedTime = mTime;
    }
}
