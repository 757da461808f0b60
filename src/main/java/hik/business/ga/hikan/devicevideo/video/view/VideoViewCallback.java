package hik.business.ga.hikan.devicevideo.video.view;

/**
 * Answer of a function-permission check: onPermitted when the camera grants the function,
 * onDenied otherwise.
 */
public interface VideoViewCallback 
{
	void onPermitted();

	void onDenied();
}
