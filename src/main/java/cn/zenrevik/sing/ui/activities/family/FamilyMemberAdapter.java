/*
 * Adapter for the family member list that also drives the member management dialogs. When there
 * are no members, getCount reports one row and getView shows either a spinner, while the list is
 * still null, or the empty hint, once the list exists but is empty. A member row can show a manage
 * button, for the session user holding role 1 in this family, and an operate button when the
 * viewer's role number is lower than the member's. The listener and callback classes in this
 * package share state through package fields: the row index in selectedPosition, the request URL
 * in pendingRequest, and the grant dialog's views and limits.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.Member;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {
    /**
     * Grant dialog built by showGradeDialog; ScoreSubmitCallback dismisses it after a successful
     * submit.
     */
    Dialog grantDialog;
    Button confirmButton;
    /**
     * Index of the member a dialog acts on. ManageMemberListener sets it before
     * showMemberOptionDialog, and RoleChangeCallback reads it when the response arrives.
     */
    int selectedPosition;
    EditText coinsInput;
    TextView memberNameView;
    TextView coinsView;
    List<Member> members;
    /**
     * Role of the session user in this family; the values 0 and -1 hide every operate button.
     */
    private int myRole;
    TextView shellsView;
    EditText shellsInput;
    /**
     * Coin limit; availableShells is the matching shell limit. ScoreLoadCallback fills both, and
     * they start at 0, so until a load succeeds any positive amount fails ScoreSubmitListener's
     * limit check.
     */
    int availableCoins;
    private LinearLayout transferOwnerOption;
    private LinearLayout grantOption;
    private LinearLayout kickOption;
    private Dialog optionDialog;
    /**
     * Shared by both option dialogs and the grant dialog; each show method replaces it with a
     * newly inflated layout.
     */
    private View dialogView;
    private LinearLayout transferItem;
    private LinearLayout grantItem;
    FamilyHomeActivity activity;
    private LinearLayout adminOption;
    private LinearLayout demoteOption;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private String familyId;
    private ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener;
    /**
     * Request URL built by RoleOptionListener. For a kick it waits here until KickConfirmListener
     * sends it after the user confirms.
     */
    String pendingRequest;
    private String emptyHint = "暂无内容";
    /**
     * A single listener instance serves every button of the member option dialog and switches on
     * the view id.
     */
    private View.OnClickListener optionClickListener = new RoleOptionListener(this);
    int availableShells;
    /**
     * Written by getCount and read by getView, so getView depends on the list calling getCount
     * first.
     */
    private boolean listEmpty;
    private LevelSpanBuilder formatter;

    public FamilyMemberAdapter(FamilyHomeActivity activity, ImageLoader imageLoader, String familyId) {
        inflater = LayoutInflater.from(activity);
        this.imageLoader = imageLoader;
        // default_ic is shown while loading, for empty URIs and on failure; images are cached both
        // in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_ic).showImageForEmptyUri(R.drawable.default_ic).showImageOnFail(R.drawable.default_ic).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build();
        formatter = new LevelSpanBuilder(activity);
        loadingListener = ImageDisplayerFactory.createDisplayer(imageOptions);
        this.activity = activity;
        this.familyId = familyId;
    }

    /**
     * Appends a page of members and ignores null. The first non-null list is adopted by reference
     * rather than copied, so later pages are added into the caller's own list.
     */
    public void addMembers(List<Member> list) {
        if (list != null) {
            if (members != null) {
                members.addAll(list);
            } else {
                members = list;
            }
        }
    }

    public List<Member> getMembers() {
        return members != null ? members : null;
    }

    /**
     * Empties the list but keeps it non-null, so getView then shows the empty hint rather than the
     * loading spinner.
     */
    public void clearMembers() {
        if (members != null) {
            members.clear();
        }
    }

    /**
     * Rows pick up the new role only when they are next bound, because getView reads it then.
     */
    public void setMyRole(int role) {
        myRole = role;
    }

    @Override
    public int getCount() {
        // Starts at 1 so an empty or unloaded list still renders one placeholder row. A null or
        // empty list gives 1 and sets listEmpty; three members give 3.
        int len = 1;
        if (members != null && members.size() > 0) {
            listEmpty = false;
            len = members.size();
        } else {
            listEmpty = true;
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the placeholder row and for any index past the end.
        if (members != null && position < members.size()) return members.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MemberViewHolder holder;
        if (listEmpty) {
            // The placeholder row is inflated each time rather than recycled.
            view = inflater.inflate(R.layout.list_item_empty, null);
            RelativeLayout emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_transfer_item);
            TextView tip = (TextView) view.findViewById(R.id.text_withdraw);
            tip.setText(emptyHint);
            ProgressBar loadingBar = (ProgressBar) view.findViewById(R.id.loading);
            // Null means no page has arrived yet, so the spinner shows. An empty list means
            // loading finished with no members, so the empty hint shows.
            if (members == null) {
                loadingBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                loadingBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A new row gets a new holder; a recycled row reuses the holder stored in its tag.
            if (view == null) {
                holder = new MemberViewHolder();
                view = inflater.inflate(R.layout.list_item_family_member, null);
                holder.avatar = (CircleImageView) view.findViewById(R.id.img_member_avatar);
                holder.roleIcon = (ImageView) view.findViewById(R.id.member_grade);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.hotView = (TextView) view.findViewById(R.id.hot);
                holder.rankView = (TextView) view.findViewById(R.id.rank);
                holder.operateButton = (TextView) view.findViewById(R.id.button_operate);
                holder.manageButton = (TextView) view.findViewById(R.id.btn_setting_property);
                holder.actionTag = (TextView) view.findViewById(R.id.txt_progress);
                view.setTag(holder);
            } else {
                holder = (MemberViewHolder) view.getTag();
            }
            //set setting button
            if (familyId.equals(UserSession.getFamilyId()) && members.get(position).getFrole() == 1 && members.get(position).getUid().equals(UserSession.getUid())) {
                // Reached only for the session user's own row when they hold role 1 in their own
                // family. While the activity refreshes, the progress tag shows and the manage
                // button keeps its previous state.
                if (FamilyHomeActivity.isRefreshing()) {
                    holder.actionTag.setVisibility(View.VISIBLE);
                } else {
                    holder.actionTag.setVisibility(View.INVISIBLE);
                    holder.manageButton.setTextColor(0xffe13138);
                    holder.manageButton.setVisibility(View.VISIBLE);
                    holder.manageButton.setText("管理");
                    // A new listener is attached on each bind; it opens the transfer dialog.
                    holder.manageButton.setOnClickListener(new TransferMenuListener(this));
                }
            } else {
                // Hidden on every other row, which also clears it on recycled views.
                holder.manageButton.setVisibility(View.GONE);
            }
            Member data = members.get(position);
            // Loads the avatar URL passed through UrlUtils.withImageSize with size code 's', using
            // the shared image options and loading listener.
            imageLoader.displayImage(UrlUtils.withImageSize(data.getHEAD_PIC_PATH(), 's'), holder.avatar, imageOptions, loadingListener);
            holder.nameView.setText(data.getUSER_NAME());
            // Role 10 gets no badge. Other roles load a drawable named family_ plus the role, so
            // role 2 gives family_2.
            if (data.getFrole() != 10) {
                int roleIcon = activity.getResources().getIdentifier("family_" + data.getFrole(), "drawable", activity.getPackageName());
                holder.roleIcon.setVisibility(View.VISIBLE);
                holder.roleIcon.setImageResource(roleIcon);
            } else {
                holder.roleIcon.setVisibility(View.GONE);
            }
            holder.hotView.setText(formatter.buildPopularitySpanWithLabel(data.getHOT_NAME()));
            holder.rankView.setText(formatter.buildWealthSpanWithLabel(data.getRANK_NAME()));

            // The row position travels in the tag so ManageMemberListener knows which member was
            // tapped.
            holder.operateButton.setTag(position);
            if (familyId.equals(UserSession.getFamilyId())) {
                holder.operateButton.setOnClickListener(new ManageMemberListener(this));
                // A lower role number outranks a higher one here. With myRole 2 the button shows
                // for members of role 3 or 10 but not for role 1 or 2, and viewers with role 0 or
                // -1 never see it.
                if (myRole != 0 && myRole != -1 && myRole < data.getFrole()) {
                    holder.operateButton.setVisibility(View.VISIBLE);
                } else {
                    holder.operateButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // Outside the session user's own family, no member can be managed.
                holder.operateButton.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    public List<Member> getMemberList() {
        return members;
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    /**
     * show transfer member option dialog
     */
    public void showTransferDialog() {
        // A new dialog is built on every call and replaces any earlier one in optionDialog.
        optionDialog = null;
        if (optionDialog == null) {
            optionDialog = new Dialog(activity, R.style.mystyle);
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_transfer_option, null);
            transferItem = (LinearLayout) dialogView.findViewById(R.id.op_transfer_account);
            grantItem = (LinearLayout) dialogView.findViewById(R.id.op_set_to_level);
            // Wires the transfer-screen option, the cancel button and the grant option to their
            // listeners.
            transferItem.setOnClickListener(new TransferHomeListener(this));
            Button closeButton = (Button) dialogView.findViewById(R.id.btn_cancel_op);
            closeButton.setOnClickListener(new CloseDialogListener(this));
            grantItem.setOnClickListener(new ShowGrantListener(this));
            optionDialog.setContentView(dialogView);
        }
        // Tapping outside closes the dialog, and Gravity.BOTTOM pins it to the bottom of the
        // window.
        optionDialog.setCanceledOnTouchOutside(true);
        if (optionDialog.getWindow() != null) {
            optionDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        optionDialog.show();
    }

    /**
     * show member option dialog
     */
    public void showMemberOptionDialog() {
        // Built anew on each call. The options shown depend on myRole and on the selected member's
        // role, so selectedPosition must be set first.
        optionDialog = null;
        if (optionDialog == null) {
            optionDialog = new Dialog(activity, R.style.mystyle);
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_family_manage_member, null);
            adminOption = (LinearLayout) dialogView.findViewById(R.id.op_set_to_admin);
            demoteOption = (LinearLayout) dialogView.findViewById(R.id.iv_op_kick_admin);
            transferOwnerOption = (LinearLayout) dialogView.findViewById(R.id.ll_cancel);
            grantOption = (LinearLayout) dialogView.findViewById(R.id.op_set_to_level);
            kickOption = (LinearLayout) dialogView.findViewById(R.id.op_kick_member);
            // All five options and the close button share optionClickListener, which switches on
            // the view id.
            adminOption.setOnClickListener(optionClickListener);
            demoteOption.setOnClickListener(optionClickListener);
            transferOwnerOption.setOnClickListener(optionClickListener);
            kickOption.setOnClickListener(optionClickListener);
            grantOption.setOnClickListener(optionClickListener);
            Button closeButton = (Button) dialogView.findViewById(R.id.share_cancle);
            closeButton.setOnClickListener(optionClickListener);
            if (dialogView.getBackground() != null) {
                // Alpha 0 makes the layout's own background fully transparent.
                dialogView.getBackground().setAlpha(0x00);
            }
            optionDialog.setCanceledOnTouchOutside(true);
            if (optionDialog.getWindow() != null) {
                optionDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            optionDialog.setContentView(dialogView);
        }
        // adminOption sends role 2, demoteOption role 3 and transferOwnerOption role 10. As role
        // 1: a role-10 member shows admin, demote and kick; role 2 shows kick and transferOwner;
        // role 3 shows admin, kick and transferOwner. As role 2: a role-3 member shows kick and
        // transferOwner, and any other shows demote and kick. Role 3 shows only kick. Other roles
        // keep the layout's defaults, and the grant option is never toggled.
        switch (myRole) {
            case 1:
                if (members.get(selectedPosition).getFrole() == 10) {
                    adminOption.setVisibility(View.VISIBLE);
                    demoteOption.setVisibility(View.VISIBLE);
                    kickOption.setVisibility(View.VISIBLE);
                    transferOwnerOption.setVisibility(View.GONE);
                } else if (members.get(selectedPosition).getFrole() == 2) {
                    adminOption.setVisibility(View.GONE);
                    demoteOption.setVisibility(View.GONE);
                    kickOption.setVisibility(View.VISIBLE);
                    transferOwnerOption.setVisibility(View.VISIBLE);
                } else if (members.get(selectedPosition).getFrole() == 3) {
                    adminOption.setVisibility(View.VISIBLE);
                    demoteOption.setVisibility(View.GONE);
                    kickOption.setVisibility(View.VISIBLE);
                    transferOwnerOption.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (members.get(selectedPosition).getFrole() == 3) {
                    adminOption.setVisibility(View.GONE);
                    demoteOption.setVisibility(View.GONE);
                    kickOption.setVisibility(View.VISIBLE);
                    transferOwnerOption.setVisibility(View.VISIBLE);
                } else {
                    adminOption.setVisibility(View.GONE);
                    demoteOption.setVisibility(View.VISIBLE);
                    kickOption.setVisibility(View.VISIBLE);
                    transferOwnerOption.setVisibility(View.GONE);
                }
                break;
            case 3:
                adminOption.setVisibility(View.GONE);
                demoteOption.setVisibility(View.GONE);
                kickOption.setVisibility(View.VISIBLE);
                transferOwnerOption.setVisibility(View.GONE);
                break;
        }
        optionDialog.show();
    }

    public void showGradeDialog() {
        // Builds a new grant dialog for the selected member and starts loading the family's
        // available coins and shells, which ScoreLoadCallback writes into the dialog when they
        // arrive.
        grantDialog = new Dialog(activity, R.style.mystyle);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.grant_level_choice, null);
        memberNameView = (TextView) dialogView.findViewById(R.id.nickname_textview);
        memberNameView.setText(members.get(selectedPosition).getUSER_NAME());
        coinsView = (TextView) dialogView.findViewById(R.id.canuse_coin);
        shellsView = (TextView) dialogView.findViewById(R.id.canuse_stone);
        coinsInput = (EditText) dialogView.findViewById(R.id.coin_count);
        shellsInput = (EditText) dialogView.findViewById(R.id.stone_count);
        // Built with empty uid and sid; only the family id is filled in.
        String url = KsingUrls.buildCanusePayUrl("", "", familyId);
        NetworkRequestUtil.getAsync(url, activity, new ScoreLoadCallback(this));
        confirmButton = (Button) dialogView.findViewById(R.id.ok);
        // ScoreSubmitListener checks the inputs against the loaded limits before it sends
        // anything.
        confirmButton.setOnClickListener(new ScoreSubmitListener(this));
        SpannableString ss = new SpannableString("请输入分红数量");
        // With the dip flag true, the hint text is sized at 14 dp regardless of the inputs' own
        // text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString hintText = new SpannedString(ss);
        coinsInput.setHint(hintText);
        shellsInput.setHint(hintText);
        if (dialogView.getBackground() != null) {
            dialogView.getBackground().setAlpha(0x00);
        }
        grantDialog.setCanceledOnTouchOutside(true);
        grantDialog.setContentView(dialogView);
        grantDialog.show();
    }

    public void dismissOptionDialog() {
        // Does nothing when no dialog was built or it is already hidden, so listeners can call it
        // unconditionally.
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
    }

    final boolean sendRoleRequest(String url, int targetRole) {
        // The response goes to RoleChangeCallback, which applies targetRole to the selected
        // member; this method itself always returns false.
        NetworkRequestUtil.getAsync(url, activity, new RoleChangeCallback(this, targetRole));
        return false;
    }

    final void removeMember(int selectedPosition) {
        // Out-of-range indexes are ignored. After a removal the activity shows the new count, so 5
        // members become "4".
        if (members != null && members.size() > selectedPosition) {
            members.remove(selectedPosition);
            activity.setMemberCount("" + members.size());
        }
    }
}
