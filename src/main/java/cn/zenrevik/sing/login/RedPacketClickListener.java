/*
 * Routes clicks from the red-packet views by id: tapping the overlay container hides it and stops
 * the spinning image, the open image plays the open effect and swaps to the share button, and the
 * share image opens a share dialog whose text includes the stored coin amount.
 */
package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.onekeyshare.ShareUtils4RedPacket;
import cn.zenrevik.sing.R;

class RedPacketClickListener implements View.OnClickListener {

	final RedPacketView redPacket;

	RedPacketClickListener(RedPacketView redPacket) {
		this.redPacket = redPacket;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.red_packet_container:

			redPacket.container.setVisibility(View.GONE);
			redPacket.rotateImage.clearAnimation();

			break;
		case R.id.red_packet_open_image:
			redPacket.playOpenEffect();
			redPacket.showButtons(false);

			break;
		case R.id.red_packet_share_image:
			ShareUtils4RedPacket shareUtils = new ShareUtils4RedPacket(
					redPacket.activity, null);
			String shareText = "我在星河歌房分享歌曲时得了一个新年红包，得到了" + redPacket.coinAmount + "金币！";
			shareUtils.setShareText(shareText);
			shareUtils.setShareSubtitle("http://sing.example");
			shareUtils.show();
			break;
		default:
			break;
		}

	}

}
