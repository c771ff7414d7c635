/*
 * Plays a red-packet sound once its asynchronous load finishes, using the pool and id captured at
 * creation: priority 0, no loop, normal rate.
 */
package cn.zenrevik.sing.login;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final RedPacketView owner;
	final SoundPool pool;
	final int soundId;

	SoundLoadListener(RedPacketView owner, SoundPool pool, int soundId) {
		this.owner = owner;
		this.pool = pool;
		this.soundId = soundId;
		
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		
		pool.play(soundId, 100, 100, 0, 0, 1);
	}
	
}
