/*
 * Animates a scroll position on two independent axes, each driven by its own Scroller2. A motion
 * is started with startScroll, or with fling on one axis; that axis's update then recomputes mCurr
 * from the elapsed animation time and returns false once the current phase's duration has passed,
 * and advance moves the axis into its next phase. An axis has up to three phases, kept in mState:
 * a spline-shaped fling (0), a glide at constant deceleration beyond a bound (2), and a cubic
 * spring-back to that bound (1). Static tables shared by every instance shape the fling curve and
 * any shortened fling duration. isFinished is true once both axes have mFinished set.
 */
package hik.business.ga.hikan.common.widget.timeshaftbar;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class OverScroller
{
    final boolean mFlywheel;
    final Scroller2 mScrollerX;
    final Scroller2 mScrollerY;
    int mMode;
    Interpolator mInterpolator = null;

    /**
     * The public constructor passes through two private overloads that differ only in a dummy
     * parameter type; the last one creates the two axis scrollers.
     */
    public OverScroller(Context context)
    {
        this(context, (byte) 0);
    }

    private OverScroller(Context context, byte unused)
    {
        this(context, '\0');
    }

    private OverScroller(Context context, char unused)
    {
        mFlywheel = true;
        mScrollerX = new Scroller2(context);
        mScrollerY = new Scroller2(context);
    }

    /**
     * The third argument becomes the X distance, not a speed. For example startX 100 and velocity
     * 50 set the X target to 150, while Y keeps its start as its target. Both axes get duration 0,
     * so their update returns false as soon as any time has passed.
     */
    public final void startScroll(int startX, int startY, int velocity)
    {
        mMode = 0;

        mScrollerX.startScroll(startX, velocity);
        mScrollerY.startScroll(startY, 0);
    }

    public final boolean isFinished()
    {
        // Both axes must report finished; an axis that is still moving keeps the whole scroller
        // unfinished.
        return mScrollerX.mFinished && mScrollerY.mFinished;
    }

    /**
     * One axis of motion. fling or startScroll sets up the start state, update samples the
     * position into mCurr, and advance chains the phases.
     */
    static final class Scroller2
    {
        /**
         * A ratio of two logarithms, used as an exponent factor in the spline distance and
         * duration formulas.
         */
        private static float sDecelerationRate = (float) (Math.log(0.78) / Math.log(0.9));

        /**
         * sSplinePosition maps a fraction of fling time to a fraction of fling distance, and
         * sSplineTime maps a distance fraction back to a time fraction. Both hold 101 samples at
         * steps of 0.01.
         */
        private static final float[] sSplinePosition;
        private static final float[] sSplineTime;
        private float mFriction = ViewConfiguration.getScrollFriction();
        private float mPhysicalCoeff;
        private int mStart;
        private int mFinal;
        /**
         * Length of the current phase in milliseconds.
         */
        int mDuration;
        long mStartTime;
        private int mVelocity;
        int mCurr;
        /**
         * Current phase: 0 spline fling, 1 spring-back, 2 constant-deceleration glide.
         */
        private int mState = 0;
        boolean mFinished = true;
        private float mDeceleration;
        float mCurrVelocity;
        /**
         * During a fling this is the overscroll allowance passed in as over; during a spring-back
         * it is the distance left to travel.
         */
        private int mDistance;
        private int mSplineDuration;
        private int mSplineDistance;

        Scroller2(Context context)
        {
            // Scales the spline formulas with screen density, so the same velocity covers more
            // pixels on denser screens.
            mPhysicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f *
                    0.84f;
        }

        /**
         * Returns a fixed magnitude whose sign opposes the argument: positive input gives -2000,
         * and zero or negative input gives +2000.
         */
        private static float getDeceleration(int velocity)
        {
            return velocity > 0 ? -2000.0f : 2000.0f;
        }

        /**
         * Shortens mDuration when a fling's end is clamped. The clamped fraction of the distance
         * is looked up in sSplineTime and interpolated linearly. For example, a planned 400 px
         * clamped to 100 px gives x 0.25 and index 25, so the duration is multiplied by the table
         * value at 0.25. A ratio of 1 or more leaves the duration unchanged.
         */
        private void adjustDuration(int start, int oldFinal, int newFinal)
        {
            int oldDistance = oldFinal - start;
            int newDistance = newFinal - start;
            float x = Math.abs((float) newDistance / oldDistance);
            final int index = (int) (100.0f * x);
            if (index < 100)
            {
                final float x_inf = (float) index / 100.0f;
                final float x_sup = (float) (index + 1) / 100.0f;
                final float t_inf = sSplineTime[index];
                final float t_sup = sSplineTime[index + 1];
                // The compound assignment truncates the product back to int.
                mDuration *= t_inf + (x - x_inf) / (x_sup - x_inf) * (t_sup - t_inf);
            }
        }

        /**
         * This is the logarithm of the velocity relative to friction times mPhysicalCoeff. A
         * velocity of 0 would make it log(0), so fling only calls it for a nonzero velocity.
         */
        private double getSplineDeceleration(int velocity)
        {
            return Math.log(0.35f * Math.abs(velocity) / (mFriction * mPhysicalCoeff));
        }

        /**
         * Moves from start to end along 3t²−2t³ over a time derived from the fixed deceleration.
         * For example, start 150 and end 100 give delta 50, deceleration -2000 and duration
         * 1000·sqrt(100/2000), which is about 223 ms.
         */
        private void startSpringback(int start, int end)
        {
            mFinished = false;
            mState = 1;
            mStart = start;
            mFinal = end;
            int delta = start - end;
            mDeceleration = getDeceleration(delta);

            // update reads only the sign of this value; here it points from start toward end.
            mVelocity = -delta;

            mDistance = Math.abs(delta);
            mDuration = (int) (1000.0 * Math.sqrt(-2.0 * delta / mDeceleration));
        }

        /**
         * Spline travel distance for a velocity. Its sign is dropped, so callers apply the sign
         * themselves.
         */
        private double getSplineFlingDistance(int velocity)
        {
            final double l = getSplineDeceleration(velocity);
            final double decelMinusOne = sDecelerationRate - 1.0;
            return mFriction * mPhysicalCoeff * Math.exp(sDecelerationRate / decelMinusOne * l);
        }

        /**
         * Switches to the glide phase starting at mStart. The stopping distance v²/(2a) is capped
         * at mDistance by raising the deceleration. For example, v 1000 and a 2000 give 250 px in
         * 500 ms. With mDistance 100, the deceleration becomes -5000 and the glide becomes 100 px
         * in 200 ms.
         */
        private void adjustForDistance()
        {
            final float vel2 = mVelocity * mVelocity;

            final float accel = Math.abs(mDeceleration);
            float distance = vel2 / (2.0f * accel);
            final float sign = Math.signum(mVelocity);

            if (distance > mDistance)
            {
                mDeceleration = -sign * mVelocity * mVelocity / (2.0f * mDistance);

                distance = mDistance;
            }

            mDistance = (int) distance;
            mState = 2;
            mFinal = mStart + (int) (mVelocity <= 0 ? -distance : distance);
            // The time until the speed reaches zero, in milliseconds; the sign flip makes it
            // positive because the deceleration opposes the velocity.
            mDuration = -(int) (1000.0f * mVelocity / mDeceleration);
        }

        final void finish()
        {
            mCurr = mFinal;
            mFinished = true;
        }

        /**
         * Linear placement between mStart and mFinal. For example, p 0.5 with start 0 and final
         * 200 gives 100.
         */
        final void setProgress(float p)
        {
            mCurr = mStart + Math.round(p * (mFinal - mStart));
        }

        /**
         * Sets up a jump with duration 0 and leaves mState as it was.
         */
        final void startScroll(int start, int distance)
        {
            mFinished = false;
            mStart = start;
            mFinal = start + distance;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mDuration = 0;
            mDeceleration = 0;
            mVelocity = 0;
        }

        /**
         * Starts a fling from start within [min, max], letting it run up to over pixels past a
         * bound before it springs back. A start already outside the range is handled separately.
         */
        final void fling(int start, int velocity, int min, int max, int over)
        {
            mDistance = over;
            mFinished = false;
            mVelocity = velocity;
            mCurrVelocity = velocity;
            mSplineDuration = 0;
            mDuration = 0;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mStart = mCurr = start;

            if (start > max || start < min)
            {
                // Cannot hold here, since start already lies outside [min, max]
                if (start > min && start < max)
                {
                    mFinished = true;
                    return;
                }

                // Finds which bound was crossed. overDistance is positive above max and negative
                // below min.
                boolean positive = start > max;

                final int edge = positive ? max : min;
                final int overDistance = start - edge;
                // True when the velocity points further out of range or is zero. With zero
                // velocity, the deceleration direction is taken from overDistance instead.
                boolean keepIncreasing = overDistance * velocity >= 0;
                if (keepIncreasing)
                {
                    // Move the start time back so the deceleration curve passes through the edge
                    mDeceleration = getDeceleration(velocity == 0 ? overDistance : velocity);
                    // Both values are in seconds. totalDuration is the time to fall back from the
                    // apex of the outward motion to the edge.
                    final float durationToApex = -velocity / mDeceleration;
                    final float totalDuration = (float) Math.sqrt(2.0 * (velocity * velocity / 2.0f / Math.abs(mDeceleration)
                            + Math.abs(edge - start)) / Math.abs(mDeceleration));
                    // Rewinding the start time by the time from the edge to the current point
                    // treats the motion as having left the edge earlier, so the glide that follows
                    // starts at the edge.
                    mStartTime -= (int) ((totalDuration - durationToApex) * 1000.0f);
                    mStart = edge;
                    mVelocity = (int) (-mDeceleration * totalDuration);
                    adjustForDistance();
                }
                else
                {
                    // The velocity points back toward the range. If the spline would travel
                    // farther than the current overshoot, a new fling runs with the start itself
                    // as the outer bound; otherwise the axis springs straight back to the edge.
                    double p = getSplineFlingDistance(velocity);
                    if (p > Math.abs(overDistance))
                    {
                        // Calling with start as the bound on its own side makes start lie inside
                        // the new range, so the recursion takes the in-range path and does not
                        // recurse again.
                        fling(start, velocity, positive ? min : start, positive ? start : max, over);
                    }
                    else
                    {
                        startSpringback(start, edge);
                    }
                }
                return;
            }

            mState = 0;
            double totalDistance = 0.0;

            // A velocity of 0 leaves duration and distance at 0, so mFinal equals start.
            if (velocity != 0)
            {
                mDuration = mSplineDuration = (int) (1000.0 * Math.exp(getSplineDeceleration(velocity) / (sDecelerationRate - 1.0)));
                totalDistance = getSplineFlingDistance(velocity);
            }

            mSplineDistance = (int) (totalDistance * Math.signum(velocity));
            mFinal = start + mSplineDistance;

            // Clamping to a bound also shortens mDuration below mSplineDuration, and advance uses
            // that to start a glide past the bound.
            if (mFinal < min)
            {
                adjustDuration(mStart, mFinal, min);
                mFinal = min;
            }

            if (mFinal > max)
            {
                adjustDuration(mStart, mFinal, max);
                mFinal = max;
            }
        }

        /**
         * Chains the phases. A spline fling cut short at a bound becomes a glide from that bound
         * with the current velocity. A glide becomes a spring-back to its start. A spring-back, or
         * a fling that ran its full length, returns false. After a phase change it samples once
         * and returns true whatever update returns.
         */
        final boolean advance()
        {
            switch (mState)
            {
                case 0:
                {
                    if (mDuration < mSplineDuration)
                    {
                        mStart = mFinal;
                        mVelocity = (int) mCurrVelocity;
                        mDeceleration = getDeceleration(mVelocity);
                        // The new phase begins where the old one ended in time, not at the current
                        // moment.
                        mStartTime += mDuration;
                        adjustForDistance();
                    }
                    else
                    {
                        return false;
                    }
                    break;
                }

                case 2:
                {
                    mStartTime += mDuration;
                    startSpringback(mFinal, mStart);
                    break;
                }

                case 1:
                    return false;

                default:
                    break;
            }

            update();
            return true;
        }

        /**
         * Returns false without touching mCurr once the elapsed time exceeds mDuration, so mCurr
         * keeps the last sample.
         */
        final boolean update()
        {
            final long time = AnimationUtils.currentAnimationTimeMillis();
            long currentTime = time;
            final long currentDuration = currentTime - mStartTime;

            if (currentDuration > mDuration)
            {
                return false;
            }

            double distance = 0.0;
            float t, tf, sf;
            switch (mState)
            {
                case 0:
                {
                    // The time fraction picks a table slot; the slope between neighbouring samples
                    // gives both the interpolated distance and the velocity. At 100% or more, the
                    // distance is the full spline distance and the velocity is 0.
                    tf = (float) currentDuration / mSplineDuration;
                    final int index = (int) (100.0f * tf);
                    float distanceCoef = 1.f;
                    float velocityCoef = 0.f;
                    if (index < 100)
                    {
                        final float t_inf = (float) index / 100.0f;
                        final float t_sup = (float) (index + 1) / 100.0f;
                        final float d_inf = sSplinePosition[index];
                        final float d_sup = sSplinePosition[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (tf - t_inf) * velocityCoef;
                    }

                    distance = distanceCoef * mSplineDistance;
                    // Converts the distance per millisecond into units per second.
                    mCurrVelocity = velocityCoef * mSplineDistance / mSplineDuration * 1000.0f;
                    break;
                }

                case 1:
                {
                    // Uses the smoothstep 3t²−2t³ over the normalized time, which runs from 0 to
                    // 1. At t = 1 it places the axis exactly on the target.
                    t = (float) currentDuration / mDuration;
                    tf = t * t;
                    sf = Math.signum(mVelocity);
                    distance = sf * mDistance * (3.0f * tf - 2.0f * t * tf);
                    mCurrVelocity = sf * mDistance * 6.0f * (-t + tf);
                    break;
                }

                case 2:
                {
                    // Constant-deceleration kinematics with the time in seconds.
                    t = (float) currentDuration / 1000.f;
                    mCurrVelocity = mVelocity + mDeceleration * t;
                    distance = (mVelocity * t) + (mDeceleration * t * t) / 2.0f;
                    break;
                }
            }

            mCurr = mStart + (int) Math.round(distance);

            return true;
        }

        /**
         * Fills both tables by bisection on the sample parameter, stopping within 1e-5 of each
         * target fraction alpha.
         */
        static
        {
            int NB_SAMPLES = 100;

            sSplinePosition = new float[NB_SAMPLES + 1];
            sSplineTime = new float[NB_SAMPLES + 1];

            final float LovingKindness_1 = 0.175F;
            final float LovingKindness_2 = 0.35000002F;
            // x_min and y_min are not reset between samples, so each search starts at the previous
            // root; this depends on the roots rising as alpha rises.
            float x_min = 0.0f;
            float y_min = 0.0f;
            for (int i = 0; i < NB_SAMPLES; i++)
            {
                final float alpha = (float) i / NB_SAMPLES;

                float x_max = 1.0f;
                float x, tx, coef;
                while (true)
                {
                    x = x_min + (x_max - x_min) / 2.0f;
                    coef = 3.0f * x * (1.0f - x);
                    tx = coef * ((1.0f - x) * LovingKindness_1 + x * LovingKindness_2) + x * x * x;
                    if (Math.abs(tx - alpha) < 1E-5)
                    {
                        break;
                    }
                    if (tx > alpha)
                    {
                        x_max = x;
                    }
                    else
                    {
                        x_min = x;
                    }
                }
                // Evaluates the second polynomial at the parameter found by the first search.
                sSplinePosition[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

                float y_max = 1.0f;
                float y, dy;
                while (true)
                {
                    y = y_min + (y_max - y_min) / 2.0f;
                    coef = 3.0f * y * (1.0f - y);
                    dy = coef * ((1.0f - y) * 0.5f + y) + y * y * y;
                    if (Math.abs(dy - alpha) < 1E-5)
                    {
                        break;
                    }
                    if (dy > alpha)
                    {
                        y_max = y;
                    }
                    else
                    {
                        y_min = y;
                    }
                }
                // The inverse pairing of the same two polynomials.
                sSplineTime[i] = coef * ((1.0f - y) * LovingKindness_1 + y * LovingKindness_2) + y * y * y;
            }
            // Both curves end at 1, so a full time fraction maps to the full distance and the
            // reverse.
            sSplinePosition[NB_SAMPLES] = sSplineTime[NB_SAMPLES] = 1.0f;
        }
    }
}
