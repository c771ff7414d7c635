/*
 * ListView adapter for a family home feed, backed by one FamilyHomeDynamicPage. That page's
 * actlist supplies the rows and its userlist maps uids to names and avatar URLs. Pages accumulate
 * through mergePage. getCount sets showEmpty, which getView reads, and returns a single
 * placeholder row while there are no entries. Each entry's type chooses its layout and binding.
 * Delete, pin and avatar taps go through a shared DynamicActionListener, which confirms and then
 * calls deleteDynamic, setTop or cancelTop here. The response callbacks then change page or reload
 * and call notifyDataSetChanged.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamic;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamicPage;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.PhotoGridFiller;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FamilyDynamicAdapter extends BaseAdapter {

    /**
     * The host activity; the listeners and callbacks also use it for showMessage, refreshHeader
     * and reloadDynamics.
     */
    FamilyHomeActivity activity;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    private DisplayImageOptions imageOptions;

    /**
     * The view-type constants equal the raw type values read from entries, except that raw type 10
     * is folded into viewTypeUnknown. Work and work-ref rows share one layout, and unknown and
     * share rows share another.
     */
    private final int viewTypeUnknown = 0;

    private final int viewTypeWork = 1;

    private final int viewTypeLevelUp = 2;

    private final int viewTypeWorkRef = 3;

    private final int viewTypeStatus = 4;

    private final int viewTypeShare = 5;

    private String emptyText = "暂无内容";

    /**
     * Set by getCount and read by getView; true while there are no entries to show.
     */
    private boolean showEmpty;

    /**
     * Merged feed data. Null means nothing has loaded yet, and getView then shows a progress bar
     * instead of the empty text.
     */
    FamilyHomeDynamicPage page;

    /**
     * Compared with UserSession.getFamilyId() to decide whether the delete and pin controls
     * appear.
     */
    private String ownerUid;

    /**
     * A value of 10 hides the pin control and hides delete on other users' entries.
     */
    private int ownerStatus;

    private DisplayImageOptions avatarOptions;

    /**
     * Work pictures use cornerDisplayer and avatars use avatarDisplayer.
     */
    private ImageLoadingListener cornerDisplayer;

    private ImageLoadingListener avatarDisplayer;

    public FamilyDynamicAdapter(FamilyHomeActivity activity,
            ImageLoader imageLoader,
            DisplayImageOptions imageOptions,
            String ownerUid,
            int ownerStatus) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.ownerUid = ownerUid;
        this.ownerStatus = ownerStatus;

        this.cornerDisplayer = ImageDisplayerFactory.createDisplayer(imageOptions);
        this.avatarDisplayer = ImageDisplayerFactory.createDisplayer(avatarOptions);

        // Avatars show the default avatar drawable while loading, for an empty URL and on failure;
        // they are scaled exactly and cached in memory and on disk.
        this.avatarOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The first non-null page is kept whole. Later pages add their users into that same map, where
     * duplicate uids overwrite earlier ones, and append their entries after the existing ones. A
     * null argument is ignored.
     */
    public void mergePage(FamilyHomeDynamicPage _page) {
        if (_page != null) {
            if (page == null) {
                page = _page;
            } else {
                page.getUserlist().putAll(_page.getUserlist());
                page.getActlist().addAll(_page.getActlist());
            }
        }
    }

    /**
     * After this, getView shows the loading progress bar again, and the next mergePage takes its
     * page whole.
     */
    public void clearPage() {
        page = null;
    }

    public void setOwnerStatus(int ownerStatus) {
        this.ownerStatus = ownerStatus;
    }

    /**
     * Returns null when no page or no entry list is loaded.
     */
    public List<FamilyHomeDynamic> getDynamics() {
        return (page != null && page.getActlist() != null) ? page.getActlist() : null;
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    /**
     * With no entries it still returns 1, so the placeholder row is drawn. For example, an empty
     * actlist gives count 1 with showEmpty true, and a list of 7 gives 7 with showEmpty false.
     */
    @Override
    public int getCount() {
        int num = 0;
        if (page != null && page.getActlist() != null && page.getActlist().size() > 0) {
            showEmpty = false;
            num = page.getActlist().size();
        } else {
            showEmpty = true;
            num = 1;
        }
        return num;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list use the entry's own type, with 10 mapped to 0. Other
        // positions, such as the placeholder row 0 when the list is empty, get position % 6, which
        // stays within the six declared types.
        int type;
        if (page != null && page.getActlist() != null && position < page.getActlist().size()) {
            type = page.getActlist().get(position).getType();
            if (type == 10) {
                type = viewTypeUnknown;
            }
        } else {
            type = position % 6;
        }
        return type;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when nothing is loaded; otherwise it returns the entry at that position.
        return (page != null && page.getActlist() != null) ? page.getActlist().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (showEmpty) {
            // The placeholder row is inflated fresh each time rather than reusing convertView.
            convertView = inflater.inflate(R.layout.item_family_dynamic_empty, null);

            RelativeLayout loading = (RelativeLayout) convertView.findViewById(R.id.listview_pulllist_emptylayout);

            TextView noDataTxt = (TextView) convertView.findViewById(R.id.listview_pulllist_emptytextview);
            noDataTxt.setText(emptyText);

            ProgressBar loadingProgressBar = (ProgressBar) convertView.findViewById(R.id.common_progressbar);
            if (page == null) {// 程序正在加载,显示loading progressbar
                loadingProgressBar.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            } else {
                loadingProgressBar.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            }

        } else {

            // A recycled view is reused unchanged; ListView recycles only within the same view
            // type, so it already has the right layout.
            if (convertView == null) {
                int type = getItemViewType(position);
                if (type == viewTypeUnknown) {
                    convertView = inflater.inflate(R.layout.item_family_dynamic_unknown, null);
                } else if (type == viewTypeWork) {
                    convertView = inflater.inflate(R.layout.item_family_dynamic_work, null);
                } else if (type == viewTypeLevelUp) {
                    convertView = inflater.inflate(R.layout.item_family_dynamic_levelup, null);
                } else if (type == viewTypeWorkRef) {
                    convertView = inflater.inflate(R.layout.item_family_dynamic_work, null);
                } else if (type == viewTypeStatus) {
                    convertView = inflater.inflate(R.layout.item_family_dynamic_status, null);
                } else if (type == viewTypeShare) {
                    convertView = inflater.inflate(R.layout.item_family_dynamic_unknown, null);
                }
            }

            // showEmpty being false means getCount found a non-empty actlist, so page and the list
            // are present here.
            FamilyHomeDynamic dynamic = page.getActlist().get(position);
            if (dynamic != null) {
                // The type is read again because the layout branch above is skipped when a view is
                // recycled.
                int type = getItemViewType(position);
                if (type == viewTypeShare) {// 分享动态
                    if (page.getUserlist() != null && page.getUserlist().get(dynamic.getUid()) != null) {
                        ImageView avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                        String picUrl = page.getUserlist().get(dynamic.getUid()).getPic();
                        imageLoader.displayImage(UrlUtils.withImageSize(picUrl, 's'), avatar,
                                avatarOptions, avatarDisplayer);

                        TextView userName = (TextView) convertView.findViewById(R.id.tvUsername);
                        String userNameTxt = page.getUserlist().get(dynamic.getUid()).getName();
                        setTextOrEmpty(userName, userNameTxt);

                        // The resolved name and picture are also stored on the entry itself.
                        dynamic.setUserName(userNameTxt);
                        dynamic.setUserPic(picUrl);

                        // The avatar carries the uid as its tag; DynamicActionListener reads it to
                        // open that user's home.
                        avatar.setTag(dynamic.getUid());
                        avatar.setOnClickListener(itemClickListener);
                    }

                    TextView date = (TextView) convertView.findViewById(R.id.tvTime);
                    TextView commentCnt = (TextView) convertView.findViewById(R.id.tvCommentcnt);
                    date.setText(TimeUtils.formatTimestamp(dynamic.getTm()));
                    commentCnt.setText("(" + dynamic.getCommentcnt() + ")");

                    // 显示分享内容
                    ArrayList<String> picUrlList = null;
                    TextView dynamicContent = (TextView) convertView.findViewById(R.id.tvShareContent);
                    if (dynamic.getContent() != null) {
                        String content = dynamic.getContent().getTxt();
                        setTextOrEmpty(dynamicContent, content);
                        picUrlList = dynamic.getContent().getPic();

                        // 添加图片
                        RelativeLayout pictureContainer = (RelativeLayout) convertView.findViewById(R.id.pictureContainer);
                        // A recycled row still holds the previous entry's photos, so the container
                        // is emptied before the new ones are added.
                        if (pictureContainer.getChildCount() > 0) {
                            pictureContainer.removeAllViews();
                        }
                        new PhotoGridFiller(activity, imageLoader, imageOptions)
                                .addPhotos(pictureContainer, picUrlList);
                    }

                    // 删除按钮
                    TextView deleteStatus = (TextView) convertView.findViewById(R.id.tvDeleteStatus);
                    // DynamicActionListener reads this Integer tag to know which entry to delete.
                    deleteStatus.setTag(position);
                    deleteStatus.setOnClickListener(itemClickListener);

                    // 只有家长及活动自己的动态可以看到
                    if (!ownerUid.equals(UserSession.getFamilyId())) {
                        deleteStatus.setVisibility(View.INVISIBLE);
                    } else if (dynamic.getUid().equals(UserSession.getUid())) {
                        deleteStatus.setVisibility(View.VISIBLE);
                    } else if (ownerStatus == 10) {
                        deleteStatus.setVisibility(View.INVISIBLE);
                    } else {
                        deleteStatus.setVisibility(View.VISIBLE);
                    }

                    TextView tvTopStatus = (TextView) convertView.findViewById(R.id.tvTopStatus);
                    ImageView ivTopIcon = (ImageView) convertView.findViewById(R.id.ivTopIcon);

                    // Pin label and icon follow istop. A value of 1 shows the unpin label and the
                    // pin icon. TopConfirmListener compares this label text, so the two strings
                    // must match those it checks.
                    if (page.getActlist().get(position).getIstop() == 1) {
                        tvTopStatus.setText("取消置顶");
                        ivTopIcon.setVisibility(View.VISIBLE);
                    } else {
                        tvTopStatus.setText("置顶");
                        ivTopIcon.setVisibility(View.GONE);
                    }

                    tvTopStatus.setTag(position);
                    tvTopStatus.setOnClickListener(itemClickListener);

                    // The pin control appears only when ownerUid equals the family id and
                    // ownerStatus is not 10; GONE also removes its space.
                    if (ownerUid.equals(UserSession.getFamilyId())) {
                        if (ownerStatus != 10) {
                            tvTopStatus.setVisibility(View.VISIBLE);
                        } else {
                            tvTopStatus.setVisibility(View.GONE);
                        }
                    } else {
                        tvTopStatus.setVisibility(View.GONE);
                    }

                } else if (type == viewTypeLevelUp) {// 晋升记录
                    // 时间
                    TextView date = (TextView) convertView.findViewById(R.id.tvTime);
                    TextView commentCnt = (TextView) convertView.findViewById(R.id.tvCommentcnt);
                    date.setText(TimeUtils.formatTimestamp(dynamic.getTm()));
                    commentCnt.setText("(" + dynamic.getCommentcnt() + ")");

                    // 动态内容
                    TextView dynamicContent = (TextView) convertView.findViewById(R.id.tv_dynamic_level_content);
                    if (dynamic.getContent() != null) {
                        // The content line of a level-up row shows the family name from
                        // page.getFminfo(), not a member's name, and is filled only when the entry
                        // has content.
                        String content = page.getFminfo().getName();
                        setTextOrEmpty(dynamicContent, content);

                        TextView levelTarget = (TextView) convertView.findViewById(R.id.tv_level_target);
                        levelTarget.setText("晋升为" + dynamic.getContent().getNick());

                        ImageView badgeIcon = (ImageView) convertView.findViewById(R.id.iv_dynamic_level_badge);
                        // The badge drawable is found by name, "badge_" plus the level; for
                        // example, level 3 looks up badge_3. getIdentifier returns 0 when no such
                        // drawable exists, and then the image is left as it was.
                        String format = "badge_" + dynamic.getContent().getLevel();
                        int resid = activity.getResources().getIdentifier(format, "drawable", activity.getPackageName());
                        if (resid > 0) {
                            badgeIcon.setImageResource(resid);
                        }
                    }
                } else if (type == viewTypeStatus) {// 成员状态变化
                    // 时间
                    TextView date = (TextView) convertView.findViewById(R.id.tvTime);
                    date.setText(TimeUtils.formatTimestamp(dynamic.getTm()));

                    // 动态内容
                    TextView dynamicContent = (TextView) convertView.findViewById(R.id.tv_dynamic_level_content);
                    // Status rows show the member's name from the user map only when that uid is
                    // present.
                    if (page.getUserlist() != null && page.getUserlist().get(dynamic.getUid()) != null) {
                        if (page.getUserlist() != null && page.getUserlist().get(dynamic.getUid()) != null) {
                            String content = page.getUserlist().get(dynamic.getUid()).getName();
                            setTextOrEmpty(dynamicContent, content);
                        }
                    }

                    if (dynamic.getContent() != null) {
                        // actstatus picks the sentence shown; values other than 1, 2, 3, 11 and 12
                        // leave the text view as it was.
                        int actionStatus = dynamic.getContent().getActstatus();
                        TextView statusDesc = (TextView) convertView.findViewById(R.id.tv_dynamic_status);
                        if (actionStatus == 1) {
                            statusDesc.setText("刚刚加入了家族");
                        } else if (actionStatus == 2) {
                            statusDesc.setText("主动退出了家族");
                        } else if (actionStatus == 3) {
                            statusDesc.setText("被踢出家族");
                        } else if (actionStatus == 11) {
                            statusDesc.setText("被提升为长老");
                        } else if (actionStatus == 12) {
                            statusDesc.setText("被提升为副族长");
                        }
                    }
                } else if (type == viewTypeWork || type == viewTypeWorkRef) {// 发布新作 or 作品荣膺发布
                    // Both work types share the same binding; only the action line below differs
                    // between them.
                    if (page.getUserlist() != null && page.getUserlist().get(dynamic.getUid()) != null) {
                        ImageView avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                        String picUrl = page.getUserlist().get(dynamic.getUid()).getPic();
                        imageLoader.displayImage(UrlUtils.withImageSize(picUrl, 's'), avatar,
                                avatarOptions, avatarDisplayer);

                        TextView userName = (TextView) convertView.findViewById(R.id.tvUsername);
                        TextView titleName = (TextView) convertView.findViewById(R.id.tv_username);
                        String userNameTxt = page.getUserlist().get(dynamic.getUid()).getName();
                        // A null name becomes "" and is written to both name views of the work
                        // layout, tvUsername and tv_username.
                        if (userNameTxt == null) {
                            userNameTxt = "";
                        }
                        userName.setText(userNameTxt);
                        titleName.setText(userNameTxt);

                        dynamic.setUserName(userNameTxt);
                        dynamic.setUserPic(picUrl);

                        avatar.setTag(dynamic.getUid());
                        avatar.setOnClickListener(itemClickListener);
                    }

                    TextView date = (TextView) convertView.findViewById(R.id.tvTime);
                    TextView commentCnt = (TextView) convertView.findViewById(R.id.tvCommentcnt);
                    date.setText(TimeUtils.formatTimestamp(dynamic.getTm()));
                    commentCnt.setText("(" + dynamic.getCommentcnt() + ")");

                    // 显示分享内容
                    TextView dynamicAct = (TextView) convertView.findViewById(R.id.tvDynamicAct);
                    if (type == viewTypeWork) {
                        dynamicAct.setText("发布了一首新作品");
                    } else {
                        dynamicAct.setText("作品被酷我音乐盒荣膺发布");
                    }

                    if (dynamic.getContent() != null) {
                        TextView work = (TextView) convertView.findViewById(R.id.tvShareContent);
                        setTextOrEmpty(work, dynamic.getContent().getWintro());

                        TextView workName = (TextView) convertView.findViewById(R.id.tv_ablum_info);
                        setTextOrEmpty(workName, dynamic.getContent().getWname());

                        ImageView workPic = (ImageView) convertView.findViewById(R.id.iv_dynamic_work_pic);
                        // The work cover uses imageOptions and cornerDisplayer, not the avatar
                        // settings.
                        imageLoader.displayImage(UrlUtils.withImageSize(dynamic.getContent().getWpic(),
                                's'), workPic, imageOptions, cornerDisplayer);
                    }

                    RelativeLayout workInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_dynamic_work);
                    workInfoLayout.setTag(position);
                    // Tapping the work block calls showPictures with this row's position; a new
                    // listener is attached on each bind.
                    workInfoLayout.setOnClickListener(new ImageClickListener(this));

                    // 删除按钮
                    TextView deleteStatus = (TextView) convertView.findViewById(R.id.tvDeleteStatus);
                    deleteStatus.setTag(position);
                    deleteStatus.setOnClickListener(itemClickListener);

                    // 只有家长及活动自己的动态可以看到
                    if (!ownerUid.equals(UserSession.getFamilyId())) {
                        deleteStatus.setVisibility(View.INVISIBLE);
                    } else if (dynamic.getUid().equals(UserSession.getUid())) {
                        deleteStatus.setVisibility(View.VISIBLE);
                    } else if (ownerStatus == 10) {
                        deleteStatus.setVisibility(View.INVISIBLE);
                    } else {
                        deleteStatus.setVisibility(View.VISIBLE);
                    }

                    TextView tvTopStatus = (TextView) convertView.findViewById(R.id.tvTopStatus);
                    ImageView ivTopIcon = (ImageView) convertView.findViewById(R.id.ivTopIcon);

                    if (page.getActlist().get(position).getIstop() == 1) {
                        tvTopStatus.setText("取消置顶");
                        ivTopIcon.setVisibility(View.VISIBLE);
                    } else {
                        tvTopStatus.setText("置顶");
                        ivTopIcon.setVisibility(View.GONE);
                    }

                    tvTopStatus.setTag(position);
                    tvTopStatus.setOnClickListener(itemClickListener);

                    if (ownerUid.equals(UserSession.getFamilyId())) {
                        if (ownerStatus != 10) {
                            tvTopStatus.setVisibility(View.VISIBLE);
                        } else {
                            tvTopStatus.setVisibility(View.GONE);
                        }
                    } else {
                        tvTopStatus.setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Collects the non-empty work ids of all entries, then finds the tapped entry's index among
     * them. For example, if entries 0 and 2 have ids and entry 1 does not, tapping entry 2 opens
     * index 1. If no match is found, the index stays at position. Entries without content are
     * skipped, and a tapped entry without content opens nothing.
     */
    final void showPictures(int position) {
        if (page.getActlist().get(position).getContent() == null) {
            return;
        }
        List<String> pictures = new ArrayList<String>();
        for (int i = 0; i < page.getActlist().size(); i++) {
            if (page.getActlist().get(i).getContent() == null) {
                continue;
            }
            String wid = page.getActlist().get(i).getContent().getWid();
            if (!TextUtils.isEmpty(wid)) {
                pictures.add(wid);
            }
        }
        String[] picArray = new String[pictures.size()];
        pictures.toArray(picArray);

        int index = position;
        for (int i = 0; i < picArray.length; i++) {
            if (page.getActlist().get(position).getContent().getWid() == picArray[i]) {
                index = i;
                break;
            }
        }

        ActivityNavigator.openWorks(activity, picArray, index, "fmly-cycl");
    }

    /**
     * One listener is shared by every row's delete, pin and avatar views. As a field initialiser,
     * it is created before the constructor body runs.
     */
    private View.OnClickListener itemClickListener = new DynamicActionListener(this);

    /**
     * Null or empty text becomes "", so the view is always overwritten with this entry's value; a
     * null view is ignored.
     */
    private void setTextOrEmpty(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        if (tv != null) {
            tv.setText(text);
        }
    }

    final void deleteDynamic(int position) {
        // The URL is built from the session uid and sid plus the entry id. DeleteResponseCallback
        // gets the same position and removes the entry at that index on success.
        String url = KsingUrls.buildFamilyActDeleteUrl(UserSession.getUid(), UserSession.getSid(),
                page.getActlist().get(position).getId());
        NetworkRequestUtil.getAsync(url, activity, new DeleteResponseCallback(this, position));
    }

    final void setTop(int position) {
        // The pin request carries only the entry id; SetTopCallback marks the entry at position as
        // pinned when the request succeeds.
        String url = KsingUrls
                .buildFamilyActMarkTopUrl(page.getActlist().get(position).getId());
        NetworkRequestUtil.getAsync(url, activity, new SetTopCallback(this, position));
    }

    final void cancelTop(int position) {
        // CancelTopCallback is not given the position; after success it has the activity reload
        // the dynamics instead of changing the entry.
        String url = KsingUrls
                .buildFamilyActCancelTopUrl(page.getActlist().get(position).getId());
        NetworkRequestUtil.getAsync(url, activity, new CancelTopCallback(this));
    }

    final void removeItem(int position) {
        // A position at or past the list size, or a null list, is ignored.
        if (page.getActlist() != null && page.getActlist().size() > position) {
            page.getActlist().remove(position);
        }
    }

    final void openUserHome(String uid, String uname, String uPic) {
        // The user's uid, name and picture URL go to MyHomeNewActivity under the keys "uid",
        // "uname" and "uPic".
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("uname", uname);
        bundle.putString("uPic", uPic);
        ActivityNavigator.startActivity(activity, MyHomeNewActivity.class, bundle);
    }

}
