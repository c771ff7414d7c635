/*
 * Plain holder of a board's id, title and picture, all strings that are set and read as given,
 * with no checks.
 */
package cn.zenrevik.sing.bean;

public class BillBoard {
	private String boardId;
	private String title;
	private String pic;
	public String getBoardId() {
		return boardId;
	}
	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
