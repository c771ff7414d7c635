/*
 * Builds a full-screen onboarding pager from numbered drawable resources, hands the image views to
 * GuidePagerAdapter and ties a CirclePageIndicator to the same pager, with GuidePageChangeListener
 * receiving page changes. goMain leaves the guide by starting MainActivity and finishing this
 * activity, so Back does not return to the guide.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    TextView skipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        ArrayList<View> views = new ArrayList<View>();
        addLeaderImages(views);
        skipView = (TextView) findViewById(R.id.skip);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, views);
        pager.setAdapter(adapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.guide_pager_indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    private void addLeaderImages(List<View> views) {
        int imageCount = 4;
        // Looks up leader_1 to leader_4 by name at runtime; a name with no drawable gives id 0 and
        // is skipped, so the pager may hold fewer than four pages, or none.
        for (int i = 1; i <= imageCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            String resourceName = "leader_" + i;
            int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
            if (resourceId > 0) {
                imageView.setImageBitmap(BitmapUtils.decodeResource(this, resourceId));
                views.add(imageView);
            }
        }
    }

    public void goMain(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() takes the guide off the back stack once MainActivity is started.
        finish();
    }

}
