/*
 * Loads the family member list for the manage activity, showing a loading view when the request
 * starts. On success it parses the body and installs a new MemberManageAdapter over the parsed
 * list. It shows an error view with a no-data text when the body or the parsed list is empty. On
 * failure it shows the content view.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;

import cn.zenrevik.sing.parser.FamilyMemberParser;

class MemberListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FamilyMemberManageActivity activity;

	MemberListCallback(FamilyMemberManageActivity familyMemberManageActivity) {
		activity = familyMemberManageActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView ();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		activity.hideContentView ();
		if (!TextUtils.isEmpty (content)) {
			activity.members = FamilyMemberParser.parseFamilyMembers (content);
			if (activity.members != null && activity.members.size () > 0) {
				activity.memberAdapter = new MemberManageAdapter (activity, activity.members, activity.imageLoader, activity.displayOptions);
				activity.listView.setAdapter (activity.memberAdapter);
			}
			else {
				activity.showErrorView ("暂无数据");
			}

		}
		else {
			activity.showErrorView ("暂无数据");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showContentView ();
	}
}
