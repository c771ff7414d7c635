/*
 * Shows one comment passed through intent extras and lets the user answer it. Type 0 carries the
 * comment fields; when a work id is present the title names the work and a try-listen button
 * appears, otherwise a generic reply title is shown. sendReply posts a top-level comment on the
 * work when the comment's author is the current user, and otherwise a reply to the comment's id.
 * The input panel and actionButton are shown and hidden together through showInputPanel and
 * hideInputPanel.
 */
package cn.zenrevik.sing.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.emoji.EmojiParser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ReplyCommentActivity extends BaseActivity{
	
	private ImageView closeButton;
	TextView contentText;
	private TextView replyButton;

	private InputController  inputController;
	private RelativeLayout   inputPanel;
	private ImageView actionButton;

    private DisplayImageOptions     imageOptions;
    private ImageLoader      imageLoader;
    private int                 replyType;
    private int                 replyMode=1;
    private String              workName;
    /**
     * Id of the shown comment, used as the parent when sendReply posts a reply.
     */
    private String              commentId;
    boolean             replied;
    boolean             panelShown;
    String              workId;
    /**
     * Uid of the comment's author; sendReply compares it with the current user to choose between
     * the two URLs.
     */
    String            targetUid;
    String              avatarUrl;
    String                 nick;

    private View.OnClickListener clickListener=new ReplyClickListener(this);;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replycomment);
		Bundle data=getIntent().getExtras();
		// The image loader and views are set up before the extras are read, because showComment
		// needs both.
		initImageLoader();
		initViews6();
		if (data != null)
		{
			// Only type 0 fills the screen; type 1 and any other type leave the comment area
			// empty.
			replyType = data.getInt("type");
			if(replyType==0)
			{
				workId = data.getString("wid");
				workName = data.getString("wname");
				avatarUrl = data.getString("headUrl");
				// The timestamp defaults to 0 when missing and is in seconds, as showComment
				// multiplies it by 1000.
				long time = data.getLong("tm", 0);
				String content = data.getString("content");
				nick = data.getString("nick");
				targetUid = data.getString("uid");
				if (workId == null)
				{
					showTitleText("回复评论");
				}
				else
				{
					showTitleText("《" + workName + "》的评论");
					Button tryButton = (Button)findViewById(R.id.tryview);
					tryButton.setVisibility(View.VISIBLE);
					tryButton.setText("试听");
					tryButton.setOnClickListener(clickListener);
				}
				commentId = data.getString("id");
				CommentNew comment = new CommentNew();
				comment.setContent(content);
				comment.setTm(time);
				comment.setAvatar(avatarUrl);
				comment.setNick(nick);
				comment.setUid(targetUid);
				showComment(comment);
			}
			else if(replyType==1)
			{

			}
		}
	}

	/**
	 * Uses the default avatar while loading, for empty URLs and on failure, caches in memory and
	 * on disk, and decodes as RGB_565, which takes half the memory per pixel of ARGB_8888.
	 */
	private void initImageLoader()
	{
		imageLoader=ImageLoader.getInstance();
		imageOptions=new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.defaultavatar).showImageForEmptyUri(R.drawable.defaultavatar)
				.showImageOnFail(R.drawable.defaultavatar).cacheInMemory()
			.cacheOnDisc().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

    private void showComment(CommentNew comment)
	{
		CircleImageView avatarView=(CircleImageView)findViewById(R.id.commentheader);
		// The comment is stored as the avatar's tag so the shared click listener can read the user
		// behind it.
		avatarView.setTag(comment);
		avatarView.setOnClickListener(clickListener);
		TextView nickView=(TextView)findViewById(R.id.commentnick);
		contentText = (TextView)findViewById(R.id.commentcontent);
		TextView timeView=(TextView)findViewById(R.id.commenttime);
		nickView.setText(comment.getNick());
		contentText.setText(EmojiParser.getInstance(this).parse(comment.getContent()));
		timeView.setText(TimeUtils.formatRelativeTime(comment.getTm() * 1000L));
		// The avatar URL is first passed through UrlUtils with the size letter 's' and the
		// author's uid.
		imageLoader.displayImage(UrlUtils.withImageSizeUnlessPrefix(comment.getAvatar(), 's', comment.getUid()),
				avatarView,imageOptions,ImageDisplayerFactory.createDisplayer(imageOptions));
	}

	private void initViews6()
	{
		initBackButton();
		initViews();
		closeButton = (ImageView)findViewById(R.id.closebtn);
		closeButton.setOnClickListener(clickListener);
		findViewById(R.id.menubtn).setVisibility(View.GONE);
		replyButton = (TextView)findViewById(R.id.replybtn);
		replyButton.setText("回复");
		replyButton.setOnClickListener(clickListener);
		actionButton = (ImageView)findViewById(R.id.backbutton);
		actionButton.setOnClickListener(clickListener);
		inputController = new InputController(this);
		inputPanel = (RelativeLayout)findViewById(R.id.commentinputpanel);
		inputPanel.setOnClickListener(clickListener);
		// Sending goes through ReplySendClickHandler, which is separate from the shared click
		// listener.
		inputController.setOnSendBtnClickListener(new ReplySendClickHandler(this));
	}

	final void openUserHome(String uid,String uname,String uPic)
	{
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("uname", uname);
		bundle.putString("uPic", uPic);
		ActivityNavigator.startActivity(this, MyHomeNewActivity.class, bundle);
	}

	/**
	 * Checks login, then non-empty text, then network, and posts only when all three pass; the
	 * text is read before hideInputPanel empties the field.
	 */
	final void sendReply()
	{
		if (UserSession.isLoggedIn())
		{
			String content = inputController.getInputText();
			if (!TextUtils.isEmpty(content))
			{
				if (AppContext.getNetworkHelper().isNetworkAvailable())
				{
					hideInputPanel();
					User user = UserSession.getUser();
					String url = null;
					// the work's own author posts a top-level comment, anyone else replies to the comment
					if (!TextUtils.isEmpty(targetUid) && targetUid.equals(user.uid))
					{
						url = KsingUrls.buildCommentAddUrl(user.uid, user.sid, workId, content);
					}
					else
					{
						url = KsingUrls.buildCommentSubAddUrl(user.uid, user.sid, commentId, content);
					}
					NetworkRequestUtil.getAsync(url, this, new ReplyCommentHandler(this));
				}
			}
			else
			{
				ToastUtils.showShortText("内容不能为空！");
			}
		}
		else
		{
			showErrorDialog(R.string.message_not_login);
		}
	}
	
	public void showSendButton()
	{
		if(actionButton != null){
			actionButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideSendButton()
	{
		if(actionButton != null){
			actionButton.setVisibility(View.GONE);
		}
	}
	
	public void showInputPanel()
	{
		showSendButton();
		inputPanel.setVisibility(View.VISIBLE);
		inputController.showKeyboard();
	}

	/**
	 * Hides the action button in every case; returns true only when the panel was visible and got
	 * cleared and closed.
	 */
	public boolean hideInputPanel()
	{
		boolean needHide = false;
		hideSendButton();
		if (inputPanel.getVisibility() == View.VISIBLE)
		{
			inputController.setInputText("");
			inputPanel.setVisibility(View.GONE);
			inputController.hideKeyboard();
			inputController.hideEmojiPanel();
			needHide = true;
		}
		return needHide;
	}
}
