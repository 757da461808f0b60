/*
 * Gallery whose fling moves exactly one item, by replaying the gesture as a single left or right
 * key press instead of a velocity-based scroll.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CarouselGallery extends Gallery
{
    
    public CarouselGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public CarouselGallery(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        // A finger moving right selects the previous item through the left key; returning true
        // consumes the fling.
        int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        this.onKeyDown(keyCode, null);
        return true;
    }
    
}
