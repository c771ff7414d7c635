/*
 * Handles each playback position tick: shows it as formatted time, feeds it to the lyric scorer,
 * and stores it in the controller's position field, which the completion percentages use.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

class ControllerPositionListener implements OnPositionChangedListener {
	final SingController controller;

	ControllerPositionListener(SingController controller) {
		this.controller = controller;
	}

	@Override
	public void onPositionChanged(long current) {
		controller.positionView.setText(TimeUtils.formatDuration(current));
		controller.scorer.updatePosition(current);
		controller.position = current;
	}
}
