/*
 * Scores the line just sung when the current lyric is valid. It shows the line score, picks a
 * badge image by threshold and adds the score to the running total.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.R;

class ScoreUpdater implements Runnable {
	
	final LyricLoader outer;
	
	ScoreUpdater(LyricLoader outer) {
		
		this.outer = outer;
	}
    
	@Override
	public void run() {
		
		if (outer.lyricChecker.isValid(outer.currentLyric)) {
			
			int score = outer.scoreCalculator.calculate();
			
			outer.scoreText.setText("单句得分：" + score + "分");
			
			try {
				
				// 85 and up uses score_well, 75 to 84 uses score_good, and 65 to 74 uses
				// score_fair. Below 65 the image and badge stay as they were.
				if (score >= 85) {
					
					outer.scoreImage.setImageResource(R.drawable.score_well);
					
					outer.updateScoreBadge();
					
				} else if (score >= 75) {
					
					outer.scoreImage.setImageResource(R.drawable.score_good);
					
					outer.updateScoreBadge();
					
				} else if (score >= 65) {
					
					outer.scoreImage.setImageResource(R.drawable.score_fair);
					
					outer.updateScoreBadge();
				}
				
			} catch (OutOfMemoryError e) {
				
				System.gc();
			}
			
			// The total grows whether or not a badge was set: lines scoring 90 and 60 give 150.
			outer.totalScore += score;
			
			outer.totalScoreText.setText(outer.totalScore + "分");
		}
	}
}
