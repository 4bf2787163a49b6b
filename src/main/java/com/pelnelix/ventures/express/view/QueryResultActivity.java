/*
 * Shows the tracking history of one parcel. onCreate reads the chosen company and tracking number
 * from the starting intent, shows them, attaches the adapter to an empty list and calls
 * queryExpress. That request sends the company's short name and the number. A successful reply is
 * parsed entry by entry into the shared list, which the adapter then redraws with the first entry
 * as the timeline head. A failed reply or a request error shows a toast instead.
 */
package com.pelnelix.ventures.express.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.express.R;
import com.pelnelix.ventures.express.adapter.QueryResultAdapter;
import com.pelnelix.ventures.express.bean.ExpressCompanyBean;
import com.pelnelix.ventures.express.bean.QueryResultBean;
import com.pelnelix.ventures.express.model.TMEPModelManager;
import com.pelnelix.ventures.express.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QueryResultActivity extends TMActivity implements View.OnClickListener {

    private RecyclerView queryResultLv;
    private QueryResultAdapter queryResultAdapter;
    /**
     * Shared with the adapter by reference; queryExpress appends into it and then notifies the
     * adapter.
     */
    private List<QueryResultBean> queryResultBeans;

    //快递公司
    private TextView expressCompanyTv;
    //物流单号
    private TextView expressNumberTv;

    /**
     * 快递公司信息
     */
    private ExpressCompanyBean expressCompanyBean;
    /**
     * 快递单号
     */
    private String expressNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_result);

        RelativeLayout backBtn = findViewById(R.id.back_rl);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        ((TextView) findViewById(R.id.title_tv)).setText("物流信息");

        expressCompanyTv = findViewById(R.id.express_company_tv);
        expressNumberTv = findViewById(R.id.express_number_tv);

        queryResultBeans = new ArrayList<>();
        queryResultAdapter = new QueryResultAdapter(this, queryResultBeans);

        queryResultLv = findViewById(R.id.query_result_lv);
        queryResultLv.setLayoutManager(new LinearLayoutManager(this));
        queryResultLv.setAdapter(queryResultAdapter);



        // Expects a parcelable under "express_company" and a string under "express_number";
        // queryExpress reads both fields, so it depends on this block having filled them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            expressCompanyBean = bundle.getParcelable("express_company");
            expressNumber = bundle.getString("express_number");

            expressCompanyTv.setText("快递公司：" + expressCompanyBean.getExpName());
            expressNumberTv.setText("快递单号：" + expressNumber);
        }

        findViewById(R.id.base_header_rl).setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)));
        // Called once, after the adapter is attached, so the reply only needs to fill the list and
        // notify.
        queryExpress();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置沉浸式状态栏
        StatusBarUtil.translucentStatusBar(this, true);
    }


    private void queryExpress() {

        Map<String, String> parems = new HashMap<>();
        // "com" carries the company's simple name and "nu" the tracking number.
        parems.put("com", expressCompanyBean.getSimpleName());
        parems.put("nu", expressNumber);

        TMEPModelManager.getInstance(this).getExpressInfo(parems, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();

                JsonObject resultJsonObject = gson.fromJson(response, JsonObject.class);
                // A showapi_res_code of 0 marks success; any other code shows showapi_res_error in
                // a toast and leaves the list empty.
                if (resultJsonObject.get("showapi_res_code").getAsInt() == 0) {

                    JsonObject bodyJsonObject = resultJsonObject.getAsJsonObject("showapi_res_body");
                    JsonArray dataJsonArray = bodyJsonObject.getAsJsonArray("data");

                    Iterator<JsonElement> it = dataJsonArray.iterator();
                    while (it.hasNext()) {
                        JsonElement jsonElement = it.next();
                        // Entries are appended in the order the reply lists them, and the adapter
                        // styles index 0 as the head of the timeline.
                        QueryResultBean queryResultBean = gson.fromJson(jsonElement, QueryResultBean.class);
                        queryResultBeans.add(queryResultBean);
                    }

                    queryResultAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(QueryResultActivity.this, resultJsonObject.get("showapi_res_error").getAsString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Shows the throwable's message; no entries are added.
                Toast.makeText(QueryResultActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }
}
