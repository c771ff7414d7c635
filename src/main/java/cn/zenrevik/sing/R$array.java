/*
 * Holds integer IDs for array resources, all with type byte 0x0a.
 */
package cn.zenrevik.sing;

public final class R$array {
	//歌曲语言
	public static final int song_language = 0x7f0a0000;
	public static final int spinnername = 0x7f0a0001;

	public R$array() {
	}
}
