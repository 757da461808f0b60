package com.hikvision.mobile.view.impl;

import android.widget.TextView;

public final class DrawerMenuFragmentImpl$2
implements Runnable
{
final DrawerMenuFragmentImpl fragment;
final TextView textView;

public DrawerMenuFragmentImpl$2(DrawerMenuFragmentImpl fragment, TextView textView)
{
this.fragment = fragment;
this.textView = textView;
}

public final void run()
{
	// Scrolls so this entry ends at the right edge. Both widths must already be measured, so this
	// must run after layout.
	fragment.hsvDrawerLevelBar.smoothScrollTo(fragment.llLevelBar.getMeasuredWidth() - textView.getWidth(), 0);
}
}
