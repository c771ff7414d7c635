/*
 * Shows a province picker: a list of province groups from ProvinceLoader, with a header row that
 * holds a location text view. The "from" intent extra decides the adapter's mode, and a
 * LocationUtil is given a listener for location results. Taps on the cancel button and on the
 * location header go to separate listener classes, which receive this activity.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.ChooseProvinceAdapter;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.ProvinceLoader;

import java.util.List;

public class ChooseProvinceActivity extends BaseActivity {

    List<List<Province>> provinceGroups;
    private TextView titleView;
    private Button cancelButton;
    private ListView provinceList;
    private ChooseProvinceAdapter provinceAdapter;
    TextView locationView;
    Province selectedProvince;
    String fromTag;
    private LocationUtil locationUtil;
    private View.OnClickListener clickListener = new ChooseProvinceClickListener(this);
    private LocationUtil.GetLBSSuccListener locationSuccListener = new ProvinceLocationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_province);

        // Requires the starting intent to carry extras with a "from" string, which setupViews
        // compares to "main".
        fromTag = getIntent().getExtras().getString("from");
        // Must run before setupViews, because the adapter is built from provinceGroups, which
        // initLocation fills.
        initLocation();
        setupViews();
    }

    private void setupViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("\u9009\u62e9\u5730\u533a");
        cancelButton = (Button) findViewById(R.id.right_function_button);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("\u53d6\u6d88");
        cancelButton.setOnClickListener(clickListener);

        provinceList = (ListView) findViewById(R.id.province_list);

        provinceAdapter = new ChooseProvinceAdapter(
                ChooseProvinceActivity.this, provinceGroups);
        // Only the exact value "main" turns square mode off; any other string turns it on.
        if (fromTag.equals("main"))
            provinceAdapter.setFromSquare(false);
        else
            provinceAdapter.setFromSquare(true);

        View location_header = getLayoutInflater().inflate(
                R.layout.list_header_location_item, null);

        // Added before setAdapter, since older ListView versions require header views to come
        // first; the header then sits at position 0, ahead of the provinces.
        provinceList.addHeaderView(location_header);
        provinceList.setAdapter(provinceAdapter);
        locationView = (TextView) location_header
                .findViewById(R.id.list_location_tv);
        locationView.setOnClickListener(new ProvinceConfirmListener(this));
    }

    @Override
    public void exitActivity() {
        super.exitActivity();
        // No enter animation is given, only the exit animation resource.
        overridePendingTransition(0,
                R.anim.exit_in);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    private void initLocation() {
        provinceGroups = ProvinceLoader.loadProvinces();

        locationUtil = new LocationUtil(ChooseProvinceActivity.this, locationSuccListener);
    }
}
