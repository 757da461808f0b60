/*
 * Rotates an activity between portrait and landscape from accelerometer and magnetometer readings,
 * while toggle buttons let the user force an orientation and show its checked state. start must
 * run first, because button clicks and sensor handling are skipped while sensors is null. pause
 * and resume unregister and re-register the two listeners. The landscape field ties manual and
 * automatic switching together: a manual choice blocks automatic rotation the other way until the
 * device is tilted into the pose matching that choice.
 */
package com.hikvision.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.videogo.widget.CheckTextButton;

public final class OrientationSensorHelper implements SensorEventListener {

	private Activity activity;

	private SensorManager sensorManager;

	/**
	 * Has three states. It starts true and is set true by switchToPortrait, false by
	 * switchToLandscape, and null once a sensor reading matches the last choice. true blocks
	 * automatic moves to landscape, false blocks moves to portrait, and null blocks neither.
	 */
	private Boolean landscape = true;

	/**
	 * Null until start. Index 0 holds the accelerometer and index 1 the magnetometer, which is
	 * null on devices without one.
	 */
	private Sensor[] sensors;

	private int savedOrientation;

	/**
	 * Replaced by each event's own values array; getRotationMatrix reads both arrays on every
	 * event.
	 */
	private float[] accelValues = new float[3];
	
	private float[] magneticValues = new float[3];

	private CheckTextButton primaryButton;

	private CheckTextButton secondaryButton;

	private CheckTextButton tertiaryButton;

	/**
	 * Binds the orientation toggle buttons to this helper.
	 * @param activity Activity whose orientation is controlled
	 * @param primaryButton orientation toggle button, may be null
	 * @param tertiaryButton orientation toggle button, may be null
	 */
	public OrientationSensorHelper(Activity activity,
			CheckTextButton primaryButton, CheckTextButton tertiaryButton) {
		this.activity = activity;
		sensorManager = (SensorManager) this.activity
				.getSystemService(Context.SENSOR_SERVICE);

		this.primaryButton = primaryButton;
		if (this.primaryButton != null) {
			this.primaryButton.setToggleEnable(false);
			// A checked button requests portrait and an unchecked one landscape; clicks do nothing
			// until start has run.
			this.primaryButton.setOnClickListener(new OnClickListener() {
				@Override
				public final void onClick(View view) {
					if (null != sensors) {
						if (OrientationSensorHelper.this.primaryButton.isChecked()) {
							switchToPortrait();
						} else {
							switchToLandscape();
						}
					}
				}
			});
		}

		this.secondaryButton = null;
		if (this.secondaryButton != null) {
			this.secondaryButton.setToggleEnable(false);
			this.secondaryButton.setOnClickListener(new OnClickListener() {
				@Override
				public final void onClick(View view) {
					if (null != sensors) {
						if (secondaryButton.isChecked()) {
							switchToPortrait();
						} else {
							switchToLandscape();
						}
					}
				}
			});
		}

		this.tertiaryButton = tertiaryButton;
		if (this.tertiaryButton != null) {
			this.tertiaryButton.setToggleEnable(false);
			this.tertiaryButton.setOnClickListener(new OnClickListener() {
				@Override
				public final void onClick(View view) {
					if (null != sensors) {
						if (OrientationSensorHelper.this.tertiaryButton.isChecked()) {
							switchToPortrait();
						} else {
							switchToLandscape();
						}
					}
				}
			});
		}
	}

	/**
	 * set if these buttons are checked
	 * 
	 * @param isChecked
	 *            if checked
	 */
	private void setButtonsChecked(boolean isChecked) {
		// Null buttons are skipped. Checked means landscape and unchecked means portrait, matching
		// switchToLandscape and switchToPortrait.
		if (primaryButton != null) {
			primaryButton.setChecked(isChecked);
		}
		if (secondaryButton != null) {
			secondaryButton.setChecked(isChecked);
		}
		if (tertiaryButton != null) {
			tertiaryButton.setChecked(isChecked);
		}
	}

	public final void start() {
		// Acts only once, because later calls see sensors set; so the requested orientation is
		// saved only on the first call.
		if (null == sensors) {
			savedOrientation = activity.getRequestedOrientation();
			sensors = new Sensor[2];
			// 打开加速和磁场的感应器
			sensors[0] = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        sensors[1] = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			sensorManager.registerListener(this, sensors[0], SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, sensors[1], SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Sets false so that sensor readings can't return to portrait until one has confirmed
	 * landscape.
	 */
	public final void switchToLandscape() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setButtonsChecked(true);
		landscape = false;
	}

	/**
	 * Sets true so that sensor readings can't move to landscape until one has confirmed portrait.
	 */
	public final void switchToPortrait() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setButtonsChecked(false);
		landscape = true;
	}

	/**
	 * Does nothing before start; re-registers both listeners after pause.
	 */
	public final void resume() {
		if (null != sensors) {
			sensorManager.registerListener(this, sensors[0], SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, sensors[1], SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public final void pause() {
		if (null != sensors) {
			sensorManager.unregisterListener(this, sensors[0]);
			sensorManager.unregisterListener(this, sensors[1]);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
            accelValues = event.values;
            break;
        case Sensor.TYPE_MAGNETIC_FIELD:
            magneticValues = event.values;
            break;
        }
         
        final float[] values = {0, 0, 0};
        float[] R = new float[9];
        // Computed on every event, but the result is used only when a magnetometer exists.
        SensorManager.getRotationMatrix(R, null, accelValues, magneticValues);
        SensorManager.getOrientation(R, values);
        
		if (null != sensors) {
			// 没有磁场传感器时，直接根据加速度的值判断屏幕方向
			if (null == sensors[1]) {
				// Here rotateValue holds raw accelerometer values in m/s², with index 0 the x axis
				// and index 1 the y axis. Readings in the gaps, y between 2 and 4 or between -4
				// and -2, leave the orientation unchanged.
				float[] rotateValue = accelValues;
				int orientation = activity.getRequestedOrientation();
				// Calculating min and max with 4 error, for limit
				// jumping between landscape and portrait
				// if sensor angle is between (-2 ~ +2), think as he left
				// the device with screen orientate to left.
				if (-2.0f < rotateValue[1] && rotateValue[1] <= 2.0f
						&& rotateValue[0] < 0.0f) {
					// Every branch follows one pattern. It requests its orientation only if that
					// orientation isn't already requested and the landscape field doesn't block
					// that direction. Then, if a pending manual choice matches this pose, it
					// clears that choice to null and re-enables automatic rotation both ways.
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						if (landscape == null || !landscape) {
							// Changing the Activity Orientation
							activity.setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							setButtonsChecked(true);
						}
					}
					if (landscape != null && !landscape) {
						landscape = null;
					}
				}

				// if sensor angle is greater than 4, think as he grasps
				// the device, and tilted head to left.
				else if (4.0f < rotateValue[1] && rotateValue[1] < 10.0f) {
					// Example: y = 7 m/s² falls in this zone and requests SENSOR_PORTRAIT, unless
					// landscape is false.
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						if (landscape == null || landscape) {
							// Changing the Activity Orientation
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
							setButtonsChecked(false);
						}
					}
					if (landscape != null && landscape) {
						landscape = null;
					}
				}

				// if sensor angle is less than -4, think as he grasps the
				// device, and tilted head to right.
				else if (-10.0f < rotateValue[1] && rotateValue[1] < -4.0f) {
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						if (landscape == null || landscape) {
							// Changing the Activity Orientation
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							setButtonsChecked(false);
						}
					}
					if (landscape != null && landscape) {
						landscape = null;
					}
				}

				// if sensor angle is between (-2 ~ +2), think as he right
				// the device with screen orientate to right.
				else if (-2.0f < rotateValue[1] && rotateValue[1] <= 2.0f
						&& rotateValue[0] > 0.0f) {
					// Requires x > 0 with a flat y; x exactly 0 matches neither landscape branch.
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
						if (landscape == null || !landscape) {
							// Changing the Activity Orientation
							activity.setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
							setButtonsChecked(true);
						}
					}
					if (landscape != null && !landscape) {
						landscape = null;
					}
				}

			}
			// 有磁场传感器时，根据换算成角度后的方向值来旋转屏幕
			else {
				// getOrientation gives radians, with index 1 the pitch and index 2 the roll;
				// converting to degrees lets the thresholds below read as angles.
				values[0] = (float) Math.toDegrees(values[0]);
				values[1] = (float) Math.toDegrees(values[1]);
				values[2] = (float) Math.toDegrees(values[2]);

				int orientation = activity.getRequestedOrientation();
				// Example: a pitch of 5° with a roll of -60° requests LANDSCAPE, and the same
				// pitch with a roll of 60° requests REVERSE_LANDSCAPE. Readings outside all four
				// zones, such as a roll of 30° on a flat pitch, change nothing.
				if (-10.0f < values[1] && values[1] <= 10.0f
						&& values[2] < -40.0f) {
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						if (landscape == null || !landscape) {
							activity.setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							setButtonsChecked(true);
						}
					}
					if (landscape != null && !landscape) {
						landscape = null;
					}
				}
				else if (40.0f < values[1] && values[1] < 90.0f) {
					// A pitch between 40° and 90° requests REVERSE_PORTRAIT, but the guard
					// compares against PORTRAIT.
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						if (landscape == null || landscape) {
							activity.setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
							setButtonsChecked(false);
						}
					}
					if (landscape != null && landscape) {
						landscape = null;
					}
				}
				else if (-90.0f < values[1] && values[1] < -40.0f) {
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						if (landscape == null || landscape) {
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							setButtonsChecked(false);
						}
					}
					if (landscape != null && landscape) {
						landscape = null;
					}
				}
				else if (-10.0f < values[1] && values[1] <= 10.0f
						&& values[2] > 40.0f) {
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
						if (landscape == null || !landscape) {
							activity.setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							setButtonsChecked(true);
						}
					}
					if (landscape != null && !landscape) {
						landscape = null;
					}
				}
			}
		}
	}
}
