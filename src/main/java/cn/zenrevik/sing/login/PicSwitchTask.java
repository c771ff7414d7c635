/*
 * Shows the next picture from the mtv's picList as the player background and advances pageIndex,
 * cycling back to the first picture.
 */
package cn.zenrevik.sing.login;

class PicSwitchTask implements Runnable {
	
	final PicTimerTask parent;
	
	PicSwitchTask(PicTimerTask parent) {
		
		this.parent = parent;
	}
    
	@Override
	public void run() {
		
		if (this.parent.outer.mtv != null && this.parent.outer.mtv.picList != null) {
			
			if (this.parent.outer.mtv.picList.size() > 0) {
				
				// The wraparound happens before display: with 3 pictures, pageIndex 3 becomes 0,
				// picture 0 is shown, and pageIndex ends at 1.
				if (this.parent.outer.pageIndex > this.parent.outer.mtv.picList.size() - 1) {
					
					this.parent.outer.pageIndex = 0;
				}
				
				this.parent.outer.imageLoader.displayImage(this.parent.outer.mtv.picList.get(this.parent.outer.pageIndex), 
													   this.parent.outer.backgroundImage, 
													   this.parent.outer.getDisplayOptions());
				
				this.parent.outer.pageIndex++;
			}
		}
	}
}
