package hik.business.ga.hikan.devicevideo.video.view;

/**
 * Implementations receive start and stop notifications through this callback pair.
 */
public interface VideoViewCallback 
{
	void onStart();

	void onStop();
}
