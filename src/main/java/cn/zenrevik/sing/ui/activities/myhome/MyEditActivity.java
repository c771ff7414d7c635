/*
 * Edits the logged-in user's profile: avatar, nickname, gender, province, birthday and signature.
 * onCreate takes the session user and the province list. initData then splits the stored birthday
 * into year, zero-based month and day, with defaults of 1990, 0 and 1, before initViews fills the
 * form. onContentReady reads and checks the fields and sends one update request handled by
 * saveCallback. onDataReady then closes the screen with an "isEdit" result. onActivityResult takes
 * the picked or cropped photo and the province chosen on another screen.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ConstellationUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ProvinceLoader;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyEditActivity extends BaseActivity {
	// 标题
	 private TextView titleText;
    // 取消
	private Button cancelButton;
    // 完成
	private Button saveButton;

    // 用户头像
    private ImageView avatarView;
    
    private TextView cityText;
    // 昵称
    EditText nicknameEdit;
    /**
     * Filled only in onContentReady, from the trimmed nickname field.
     */
    String nickname;

    // 出生年月
    TextView birthdayText;
    // 性别
    String gender;
    // 省份
    TextView provinceView;
    String provinceName;
    /**
     * Starts as the user's provinceID and is replaced by the "province_id" extra when the province
     * picker returns.
     */
    String provinceId;
    
    // 个人介绍
    EditText signatureEdit;
    String signature;
    // 字数 控制
    TextView signatureCountText;

    // 出生年、月、日
    int birthYear;
    /**
     * Zero-based month, as DatePickerDialog expects; onContentReady adds 1 before working out the
     * constellation.
     */
    int birthMonth;
    int birthDay;

    // 是否修改过资料
    boolean isEdited;

    User currentUser;
    BaseActivity activity;

    // 上传用户图像
    PhotoUploadManager photoUploadManager; 

    int constellation;
    /**
     * Passed into the update URL as it stands.
     */
    long birthTime;

    // 省份列表
    private List<List<Province>> provinces;

    private String provinceText;
    private String requestUrl;

    /**
     * One shared listener handles cancel, save, avatar, city, province and birthday clicks.
     */
    private View.OnClickListener clickListener = new EditClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recording_my_profile_edit_new);
        currentUser = UserSession.getUser();
        this.activity = this;
        // 加载省份信息
        this.provinces = ProvinceLoader.loadProvinces();
        // Must follow the currentUser assignment, because initData and initViews both read it.
        initData();
    }

    private void initData() {
        photoUploadManager = new PhotoUploadManager(this);
        // 上传头像裁剪 大小640
        photoUploadManager.pickPhoto(640);
        photoUploadManager.cropPhoto(640);
        this.birthYear = 1990;
        this.birthMonth = 0;
        this.birthDay = 1;
        // For a birthday of "1995-07-20" this gives 1995, 6 and 20. An empty birthday becomes "",
        // so parseInt throws, and a null currentUser throws here too. In either case the catch
        // keeps the defaults.
        try {
            String bf = formatBirthday(currentUser.birthday);
            String[] items = bf.split("-");
            this.birthYear = Integer.parseInt(items[0]);
            this.birthMonth = Integer.parseInt(items[1]) - 1;
            this.birthDay = Integer.parseInt(items[2]);
        } catch (Exception e) {
            Log.e("MyEditActivity", "birthday wrong, bf：" + e.toString());
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests for this activity are cancelled as it is destroyed.
        NetworkRequestUtil.cancelRequests(activity,
                true);
    }

    @Override
    public void exitActivity() {
        // The result code is RESULT_OK whether or not isEdited is true, so callers must read the
        // extra.
        Intent data = new Intent();
        data.putExtra("isEdit", isEdited);
        // 返回是否修改了资料
        this.setResult(RESULT_OK, data);
        this.finish();
        // Called after finish: no enter animation and a push-down exit animation.
        this.overridePendingTransition(0, R.anim.push_down_out);
    }

    protected void initViews() {
    	// 标题
    	titleText = (TextView) this.findViewById(R.id.header_title);
    	titleText.setText(R.string.about_me);
    	// 取消
    	cancelButton = (Button) this.findViewById(R.id.btn_left);
    	cancelButton.setVisibility(View.VISIBLE);
    	cancelButton.setText("取消");
    	cancelButton.setOnClickListener(clickListener);
    	// 保存
    	saveButton = (Button) this.findViewById(R.id.btn_right);
    	saveButton.setText("保存");
    	saveButton.setOnClickListener(clickListener);


    	// 剩余输入文字数
        signatureCountText = (TextView) activity.findViewById(R.id.about_me_count);
        // Placeholder text; it is replaced below with the real remaining count when a user is
        // present.
        signatureCountText.setText("还可以输入50个字");
        // 编辑个人头像按钮
        avatarView = (ImageView) activity.findViewById(R.id.about_me_edit_img);
        avatarView.setOnClickListener(clickListener);
        // 昵称编辑 nickname
        nicknameEdit = (EditText) activity.findViewById(R.id.about_me_edit_name);
        // 个人介绍签名
        signatureEdit = (EditText) activity.findViewById(R.id.about_me_edit_desc);
        signatureEdit.addTextChangedListener(new TextLimitWatcher(this));
        // 区域设置
        provinceView = (TextView) activity.findViewById(R.id.about_me_edit_area);
        // 性别radiogroup
        RadioGroup sexGroup = (RadioGroup) this.findViewById(R.id.about_me_edit_sex);
        sexGroup.setOnCheckedChangeListener(new GenderRadioListener(this));
        // 获取当前城市
        cityText = (TextView) this.activity.findViewById(R.id.about_me_edit_callcity);
        cityText.setOnClickListener(clickListener);
        // 所在省市区
        provinceView.setOnClickListener(clickListener);
        // 出生日期 选择
        birthdayText = (TextView) activity.findViewById(R.id.about_me_edit_birth);
        birthdayText.setOnClickListener(clickListener);

        // With no session user, every field stays empty and no radio button is checked.
        if (currentUser != null) {
        	// 赋值
            provinceId = currentUser.provinceID;
            // 显示用户头像
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.login_default_head)
                .showImageOnFail(R.drawable.login_default_head)
                .showStubImage(R.drawable.login_default_head)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(6))
                .build();
            imageLoader.displayImage(currentUser.headUrl, avatarView, displayOptions);
            // 初始化信息
            nicknameEdit.setText(currentUser.nickname);
            provinceName = this.getProvinceName(currentUser.provinceID);
            provinceView.setText(provinceName);
            birthdayText.setText(formatBirthday(currentUser.birthday));
            int attachLength = 0;
            
            
            if (currentUser.signature != null) {
                attachLength = currentUser.signature.length();
                signatureEdit.setText(currentUser.signature);
            } else {
                signatureEdit.setText("");
            }
            // The limit is 50 characters, so a stored signature of 12 characters shows 38
            // remaining.
            signatureCountText.setText("还可以输入" + (50 - attachLength) + "个字");
            this.gender = currentUser.gender;
            // Accepts either the text or the numeric code form; any other value leaves both
            // buttons unchecked.
            if ("男".equals(this.gender) || "1".equals(this.gender)) {
                sexGroup.check(R.id.about_me_edit_man);
            } else if ("女".equals(this.gender) || "2".equals(this.gender)) {
            	sexGroup.check(R.id.about_me_edit_woman);
            } 
        }
    }

    /**
     * A value that already contains "-" is returned unchanged. A value without a dash is read as
     * epoch milliseconds and formatted as yyyy-MM-dd in the default time zone. Empty, null or
     * non-numeric input gives "".
     */
    final String formatBirthday(String bf) {
        if (TextUtils.isEmpty(bf)) {
            bf = "";
        } else if (!bf.contains("-")) {
            try {
                long timeMillis = Long.parseLong(bf);
                Date date = new Date(timeMillis);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                bf = format.format(date);
            } catch (Exception e) {
                bf = "";
            }
        }
        return bf;
    }

    String getTrimmedText(TextView textView) {
        // A null view yields "", so callers never have to handle null.
        return textView != null ? textView.getText().toString().trim() : "";
    }

    @Override
    protected void onContentReady() {
        // 昵称
        this.nickname = this.getTrimmedText(this.nicknameEdit);
        // 所在地
        this.provinceText = this.getTrimmedText(this.provinceView);
        // 个人简介
        this.signature = this.getTrimmedText(this.signatureEdit);
        // 若包含表情，或则是一些特殊字符的话，则不提交请求
        if (UrlUtils.containsIllegalChar(nickname)) {
        	ToastUtils.showShortText("昵称不能包含表情");
        } else if (UrlUtils.containsIllegalChar(signature)) {
            ToastUtils.showShortText("不支持表情输入");
        } else if (currentUser == null) {
            this.showTitleResource(R.string.account_unlogined);
        } else {
            // 星座
            constellation = ConstellationUtils.getConstellation(birthMonth + 1,
                    birthDay);
            // Turns the gender text into a code string; for example, "女" becomes "2".
            gender = "" + genderToCode(gender);
            // 请求路径
            requestUrl = KsingUrls.buildUpdateUserInfoUrl(currentUser.sid,
                    currentUser.uid, nickname, gender,
                    provinceText, birthTime, signature, constellation,
                    provinceId);
            NetworkRequestUtil.getAsync(requestUrl, this,
                    saveCallback);
        }
    }

    /** 保存个人资料 */
    AsyncHttpResponseHandler saveCallback = new SaveProfileCallback(this);

    /**
     * Matches only the exact text "男" or "女"; anything else, including empty, null or an existing
     * numeric code such as "1", maps to 0.
     */
    private int genderToCode(String genderTextView) {
        int code = 0;
        if (!TextUtils.isEmpty(genderTextView)) {
            if ("男".equals(genderTextView)) {
                code = 1;
            } else if ("女".equals(genderTextView)) {
                code = 2;
            }
        }
        return code;
    }

    @Override
    protected void onDataReady() {
        // Leaving the screen here sends the "isEdit" result through exitActivity.
        this.exitActivity();
    }

    private String getProvinceName(String provinceId) {
        // The lookup uses the province list loaded once in onCreate.
        String provinceName = ProvinceLoader
                .getProvinceNameById(this.provinces, provinceId);
        return provinceName;
    }

    final Dialog createDatePicker() {
        // The dialog opens on the current birth fields, so its month is zero-based as well.
        return new DatePickerDialog(this.activity,
                new BirthdayPickerListener(this), birthYear, birthMonth, birthDay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // When the result has no data, the file at the upload manager's icon path is used
                // as the image.
                case 0:
                    // 取得所选图片
                    Uri uri = data != null ? data.getData() : Uri
                        .fromFile(new File(photoUploadManager.getIconPath()));
                    photoUploadManager.setPhotoUri(uri);
                    break;
                // Uploads the cropped file only if it exists and a user is logged in. If the file
                // is missing, the method returns before super.onActivityResult runs.
                case 1:
                    // 上传处理后的头像
                    File cropFile = new File(photoUploadManager.getIconPath());
                    if (cropFile.exists()) {
                        if (UserSession.isLoggedIn()) {
                            photoUploadManager.uploadPhoto(Uri.fromFile(cropFile),
                                currentUser, avatarView,
                                1, new AvatarUploadListener(this));
                        } else {
                            this.showTitleResource(R.string.account_unlogined);
                        }
                        break;
                    }
                    return;
                default:
                    break;
            }
        } else if (resultCode == 5859
                && requestCode == 5859) {
            // 选择省份返回
            this.provinceId = data.getStringExtra("province_id");
            this.provinceName = data.getStringExtra("province_name");
            this.provinceView.setText(this.provinceName);
        }
        // Reached for every result except a crop whose file does not exist.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
