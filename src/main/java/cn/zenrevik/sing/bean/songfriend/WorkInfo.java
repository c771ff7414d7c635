package cn.zenrevik.sing.bean.songfriend;

/**
 * Counts are held as strings, so parse them before doing arithmetic.
 */
public class  WorkInfo{
	/**作品id*/
	public String id;
	/**作品名称*/
	public String name;
	/**作品图片*/
	public String pic;
	/**作品点击次数*/
	public String play;
	/**作品转发次数*/
	public String trans;
	/**作品点赞次数*/
	public String vote;
	/**作品被评论数量*/
	public String cmt;
}
