/*
 * Checks the grant dialog's amounts and, when they pass, sends them for the member at
 * selectedPosition.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

class ScoreSubmitListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    ScoreSubmitListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String coinCount = adapter.coinsInput.getText().toString().trim();
        String stoneCount = adapter.shellsInput.getText().toString().trim();

        // Blank fields count as 0, so a blank coin field and shells "5" become "0" and "5". Both
        // zero is refused; otherwise each amount is checked against its limit, so with 3 shells
        // available "5" is refused.
        if (TextUtils.isEmpty(coinCount)) coinCount = "0";
        if (TextUtils.isEmpty(stoneCount)) stoneCount = "0";
        if ("0".equals(coinCount) && "0".equals(stoneCount)) {
            ToastUtils.showShortText("金币和贝壳数不能都为0");
        } else if (exceedsLimit(coinCount, adapter.availableCoins) || exceedsLimit(stoneCount, adapter.availableShells)) {
            ToastUtils.showShortText("请勿输入超过当前家族红利总额的数字");
        } else {
            String url = KsingUrls.buildFmFhUrl(adapter.members.get(adapter.selectedPosition).getUid(),
                    coinCount, stoneCount);
            // ScoreSubmitCallback toasts the reply and closes the grant dialog on HTTP 200.
            NetworkRequestUtil.getAsync(url, adapter.activity, new ScoreSubmitCallback(this));
        }
    }

    /**
     * Anything that does not parse as an int, such as "abc" or a value beyond int range, counts as
     * exceeding, so the submit is refused.
     */
    private static boolean exceedsLimit(String amount, int limit) {
        try {
            return Integer.parseInt(amount) > limit;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
