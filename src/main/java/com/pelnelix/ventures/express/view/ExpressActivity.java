/*
 * Start screen of the express lookup. The user types a tracking number and picks a company through
 * ExpressCompanyActivity with startActivityForResult, and a query passes both to
 * QueryResultActivity in a Bundle. The chosen company is held in a field that only
 * onActivityResult sets, and the query is refused until both the company and the number are
 * present. The header takes the theme colour from preferences, and the status bar is made
 * transparent on each resume.
 */
package com.pelnelix.ventures.express.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.express.R;
import com.pelnelix.ventures.express.bean.ExpressCompanyBean;
import com.pelnelix.ventures.express.utils.StatusBarUtil;

/**
 * @desc:快递查询首页：输入单号，选择快递公司，然后查询
 * */

public class ExpressActivity extends TMActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the reply from the company picker.
     */
    private static final int REQUEST_EXPRESS_COMPANY = 1;

    private EditText expressNumberEt;
    private TextView expressCompanyTv;

    /**
     * 选中的快递公司
     */
    private ExpressCompanyBean expressCompanyBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.activity_express);

        ((TextView) findViewById(R.id.title_tv)).setText("快递查询");

        View backBtn = findViewById(R.id.back_rl);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        expressNumberEt = findViewById(R.id.express_number_et);
        expressCompanyTv = findViewById(R.id.express_company_tv);
        expressCompanyTv.setOnClickListener(this);
        findViewById(R.id.query_btn).setOnClickListener(this);

        // Color.parseColor throws IllegalArgumentException for a stored colour it cannot parse;
        // the default "#1E88E5" parses.
        findViewById(R.id.base_header_rl).setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_rl) {
            finish();
        } else if (v.getId() == R.id.express_company_tv) {
            startActivityForResult(new Intent(this, ExpressCompanyActivity.class), REQUEST_EXPRESS_COMPANY);
        } else if (v.getId() == R.id.query_btn) {
            // Trimmed, so a number made only of spaces counts as empty.
            String expressNumber = expressNumberEt.getText().toString().trim();
            // The result page reads the company's simple name, so both fields are needed.
            if (expressCompanyBean == null || TextUtils.isEmpty(expressNumber)) {
                Toast.makeText(this, "请输入快递单号并选择快递公司", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, QueryResultActivity.class);
            Bundle bundle = new Bundle();
            // The result page receives the company under "express_company" and the number under
            // "express_number".
            bundle.putParcelable("express_company", expressCompanyBean);
            bundle.putString("express_number", expressNumber);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The company list returns the chosen company under "expressCompany".
        if (requestCode == REQUEST_EXPRESS_COMPANY && resultCode == RESULT_OK && data != null) {
            // Replaces any earlier choice, so picking again overrides the first company.
            expressCompanyBean = data.getParcelableExtra("expressCompany");
            expressCompanyTv.setText(expressCompanyBean.getExpName());
        }
    }

    @Override
    protected void onResume() {
        // Done in onResume rather than onCreate so the status bar is set again whenever the page
        // returns to the foreground, for example after the company picker closes.
        super.onResume();
        //设置沉浸式状态栏
        StatusBarUtil.translucentStatusBar(this, true);
    }
}
