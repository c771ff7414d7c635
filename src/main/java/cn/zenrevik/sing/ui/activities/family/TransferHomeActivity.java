/*
 * Collects the details for a family leader transfer request (id, name, phone, family id and
 * reason) and submits them as one GET request. Each field has a text watcher, and the submit
 * button calls submitTransfer. That method trims all five inputs, checks them in a fixed order,
 * shows a toast for the first problem found, and sends the request only when every check passes,
 * with the response going to TransferHomeCallback.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

public class TransferHomeActivity extends BaseActivity {
    private EditText idInput;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText familyIdInput;
    private EditText reasonInput;
    private TextView submitButton;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_home);
        // initViews must run before bindListeners, because the listeners are attached to the
        // fields it assigns.
        this.initViews();
        this.bindListeners();
    }

    private void bindListeners() {
        // Each watcher receives the activity and a kind string; the id, family id and reason
        // fields pass "id", the name field passes "name", and the phone field passes "phone".
        this.idInput.addTextChangedListener(new TransferHomeTextWatcher(this, "id"));
        this.nameInput.addTextChangedListener(new TransferHomeTextWatcher(this, "name"));
        this.phoneInput.addTextChangedListener(new TransferHomeTextWatcher(this, "phone"));
        this.familyIdInput.addTextChangedListener(new TransferHomeTextWatcher(this, "id"));
        this.reasonInput.addTextChangedListener(new TransferHomeTextWatcher(this, "id"));
        this.submitButton.setOnClickListener(new TransferHomeSubmitClickListener(this));
        this.backButton.setOnClickListener(new TransferHomeCloseClickListener(this));
    }

    final void submitTransfer() {

        // Inputs are trimmed before any check, so a field that contains only spaces counts as
        // empty.
        String idStr = this.idInput.getText().toString().trim();
        String nameStr = this.nameInput.getText().toString().trim();
        String phoneStr = this.phoneInput.getText().toString().trim();
        String familyIdStr = this.familyIdInput.getText().toString().trim();
        String reasonStr = reasonInput.getText().toString().trim();

        // The checks run in order and stop at the first failure: any empty field, then a name
        // shorter than 2 characters, then a phone number that is not exactly 11 characters. For
        // example, "A" fails the name check, and a 10-digit number fails the phone check.
        if (TextUtils.isEmpty(idStr) || TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(phoneStr)  || TextUtils.isEmpty(familyIdStr) || TextUtils.isEmpty(reasonStr)) {
            ToastUtils.showShortText("家族长移交所有信息都需要填写呢！");
        } else if(nameStr.length() < 2){
            ToastUtils.showShortText("请填写真实姓名");
        } else if(phoneStr.length() != 11){
            ToastUtils.showShortText("电话号码必须是11位呢");
        } else if(reasonStr.length() < 1){
            ToastUtils.showShortText("移交原因不能为空");
        } else {
            // The five trimmed values are passed to the URL builder, and the request is sent
            // without checking getAsync's return value.
            String url = KsingUrls.buildFmTransferUrl(idStr, nameStr, phoneStr, familyIdStr, reasonStr);
            NetworkRequestUtil.getAsync(url, this, new TransferHomeCallback(this));
        }
    }

    protected void initViews() {
        idInput = (EditText) findViewById(R.id.fm_id);
        nameInput = (EditText) findViewById(R.id.fm_old_name);
        phoneInput = (EditText) findViewById(R.id.fm_phone);
        familyIdInput = (EditText) findViewById(R.id.fm_fid);
        reasonInput = (EditText) findViewById(R.id.fm_reason);
        submitButton = (TextView) findViewById(R.id.complete);
        backButton = (ImageView) findViewById(R.id.family_home_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }
}
