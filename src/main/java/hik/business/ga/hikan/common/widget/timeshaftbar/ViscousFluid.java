/*
 * Provides a viscous-fluid easing curve viscousFluid on [0, 1], scaled so that an input of 1 gives
 * exactly 1. It also builds the same two 101-sample spline tables as the scroller. Static
 * initialisers run in text order, so sViscousScale and sNormalization are set before the static
 * block uses them.
 */
package hik.business.ga.hikan.common.widget.timeshaftbar;

public final class ViscousFluid
{
    private static float sDecelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    private static final float[] sSplinePosition;
    private static final float[] sSplineTime;
    private static float sViscousScale = 8f;
    private static float sNormalization = 1f;

    /**
     * The input is scaled by 8. Below 1, the curve is x − (1 − e^−x). At 1 and above, it is an
     * exponential approach to 1, mapped onto the range that starts at the literal start value. For
     * example, 0.05 scales to 0.4, which gives about 0.070 before normalisation.
     */
    static float viscousFluid(float x)
    {
        x *= sViscousScale;
        if (x < 1.0f)
        {
            x -= (1.0f - (float) Math.exp(-x));
        }
        else
        {
            float start = 0.36787945f;
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        x *= sNormalization;
        return x;
    }

    static
    {
        float x_min, y_min;
        float alpha;
        float x_max, y_max;
        float x, y;
        float tx, dy;
        float coef;
        int NB_SAMPLES;
        float LovingKindness_1;
        float LovingKindness_2;
        NB_SAMPLES = 100;
        sSplinePosition = new float[NB_SAMPLES + 1];
        sSplineTime = new float[NB_SAMPLES + 1];
        LovingKindness_1 = 0.175F;
        LovingKindness_2 = 0.35000002F;
        x_min = 0.0f;
        y_min = 0.0f;
        for (int i = 0; i < NB_SAMPLES; i++)
        {
            alpha = (float) i / NB_SAMPLES;

            x_max = 1.0f;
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
            sSplinePosition[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

            y_max = 1.0f;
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
            sSplineTime[i] = coef * ((1.0f - y) * LovingKindness_1 + y * LovingKindness_2) + y * y * y;
        }
        sSplinePosition[NB_SAMPLES] = sSplineTime[NB_SAMPLES] = 1.0f;

        // This runs while sNormalization is still 1f, so the raw value at 1 (about 0.9994) is
        // inverted. Every later call therefore maps 1 to 1.
        sNormalization = 1.0f / viscousFluid(1.0f);
    }
}
