/*
 * Settings page that shows the installed app version. onCreate fills the version label from
 * getVersionName, then sets the title and back button. getVersionName asks PackageManager for this
 * package's versionName. A null or empty name, or any exception (which is logged), yields an empty
 * string, so the label then ends with no version rather than "null".
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;

/**
 * 关于程序
 */
public class AboutActivity extends BaseActivity
{
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		
		versionText = (TextView)findViewById(R.id.about_version);
		versionText.setText("当前版本：" + getVersionName(this));
		
		showTitleText("关于乐享K歌");
		initBackButton();
	}
	
	public String getVersionName(Context context)
	{
		String versionName = "";
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			if (versionName == null || versionName.length() <= 0)
			{
				return "";
			}
		}
		catch (Exception e)
		{
			Logger.log(e);
		}
		return versionName;
	}
}
