/*
 * Lets the user pick an express company from a letter-grouped list and returns the choice to the
 * calling screen. onCreate wires the views and the adapter around one master list. It then calls
 * getExpressCompany, which loads the companies, gives each a sort letter from the pinyin of its
 * name, sorts them and redraws. Typing in the search box runs filterData, which hands the adapter
 * either a filtered list or the master list. The side bar and row clicks both read positions from
 * the adapter's current list, so they follow the active filter. A row click puts the chosen
 * company into the result intent and closes the screen.
 */
package com.pelnelix.ventures.express.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.express.R;
import com.pelnelix.ventures.express.adapter.ExpressCompanyAdapter;
import com.pelnelix.ventures.express.bean.ExpressCompanyBean;
import com.pelnelix.ventures.express.model.TMEPModelManager;
import com.pelnelix.ventures.express.utils.CharacterParser;
import com.pelnelix.ventures.express.utils.PinyinComparator;
import com.pelnelix.ventures.express.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc:快递公司列表页
 * */

public class ExpressCompanyActivity extends TMActivity implements ExpressCompanyAdapter.OnItemClickListener, View.OnClickListener {

    private EditText searchEt;
    private RelativeLayout backBtn;
    private RecyclerView expressCompanyLv;
    private WaveSideBar sideBar;

    /**
     * Master list of all loaded companies; filterData always filters from this list, whatever the
     * adapter is showing.
     */
    private List<ExpressCompanyBean> expressCompanyBeans;
    private ExpressCompanyAdapter expressCompanyAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_company);

        ((TextView) findViewById(R.id.title_tv)).setText("快递公司");

        searchEt = findViewById(R.id.search_et);
        backBtn = findViewById(R.id.back_rl);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // Created before the adapter so the adapter and the network callback share one list
        // object; the callback only has to add to it and notify.
        expressCompanyBeans = new ArrayList<>();

        expressCompanyAdapter = new ExpressCompanyAdapter(this,expressCompanyBeans,this);

        expressCompanyLv = findViewById(R.id.express_company_lv);
        expressCompanyLv.setLayoutManager(new LinearLayoutManager(this));
        expressCompanyLv.setAdapter(expressCompanyAdapter);

        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scrolls to the first shown company with the chosen letter, putting it at the
                // top; if no shown company has that letter nothing happens.
                for (int i = 0; i < expressCompanyAdapter.getExpressCompany().size() ;i++){
                    if (expressCompanyAdapter.getExpressCompany().get(i).getSortLetters().equals(index)) {
                        ((LinearLayoutManager) expressCompanyLv.getLayoutManager()).scrollToPositionWithOffset(i,0);
                        return;
                    }
                }
            }
        });


        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 根据输入框输入值的改变来过滤搜索
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The header background follows the stored theme color string, which must be a form
        // Color.parseColor accepts, such as "#RRGGBB".
        findViewById(R.id.base_header_rl).setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)));
        // Loading starts only after the adapter and listeners are in place, so the callback can
        // show results at once.
        getExpressCompany();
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

    private void getExpressCompany() {

        // Sends an empty expName with the largest int as maxSize on page 1, so a single request
        // asks for every company rather than paging.
        Map<String,String> parems = new HashMap<>();
        parems.put("expName","");
        parems.put("maxSize", String.valueOf(Integer.MAX_VALUE));
        parems.put("page","1");

        TMEPModelManager.getInstance(this).getExpressCompany(parems, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                JsonObject resultJsonObject = gson.fromJson(response,JsonObject.class);
                // A showapi_res_code of 0 marks success; any other code shows the server's
                // showapi_res_error text in a toast and leaves the list unchanged.
                if (resultJsonObject.get("showapi_res_code").getAsInt() == 0) {
                    JsonObject bodyObject = resultJsonObject.getAsJsonObject("showapi_res_body");
                    JsonArray dataJsonArray = bodyObject.getAsJsonArray("expressList");

                    Iterator<JsonElement> it = dataJsonArray.iterator();
                    while (it.hasNext()) {
                        JsonElement jsonElement = it.next();
                        ExpressCompanyBean expressCompanyBean = gson.fromJson(jsonElement, ExpressCompanyBean.class);
                        // The sort letter is the upper-cased first character of the name's pinyin:
                        // pinyin "shunfeng" gives "S", and a name whose pinyin starts with a digit
                        // gives "#".
                        String pinyin = characterParser.getSelling(expressCompanyBean.getExpName());
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        // 正则表达式，判断首字母是否是英文字母
                        if(sortString.matches("[A-Z]")){
                            expressCompanyBean.setSortLetters(sortString.toUpperCase());
                        }else{
                            expressCompanyBean.setSortLetters("#");
                        }
                        // Companies are appended in reply order; ordering happens once, after the
                        // loop.
                        expressCompanyBeans.add(expressCompanyBean);
                    }
                    // Sorting after every letter is set groups equal letters together, which the
                    // adapter's header rows depend on.
                    Collections.sort(expressCompanyBeans, pinyinComparator);
                    // The adapter still holds the master list here, because filterData returns
                    // early while the list is empty; text typed before loading finished is not
                    // applied.
                    expressCompanyAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(ExpressCompanyActivity.this,resultJsonObject.get("showapi_res_error").getAsString(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Shows the throwable's message in a toast; the list stays empty.
                Toast.makeText(ExpressCompanyActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {}
        });

    }

    private void filterData(String filterStr) {

        // Before the companies load there is nothing to filter, so typing has no effect.
        if (expressCompanyBeans == null || expressCompanyBeans.size() == 0) {
            return;
        }

        List<ExpressCompanyBean> filterDataList = new ArrayList<>();

        // Empty search text shows the master list itself; sorting it again keeps its order,
        // because it is already sorted and the sort is stable.
        if(TextUtils.isEmpty(filterStr)){
            filterDataList = expressCompanyBeans;
        }else{
            filterDataList.clear();
            for(ExpressCompanyBean expressCompany : expressCompanyBeans){
                String expName = expressCompany.getExpName();
                // A company matches if its name contains the typed text or its pinyin starts with
                // it; matching is case-sensitive on both.
                if(expName.contains(filterStr) || characterParser.getSelling(expName).startsWith(filterStr)){
                    filterDataList.add(expressCompany);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        // The filtered list becomes the adapter's list, so later side-bar and click lookups use
        // it.
        expressCompanyAdapter.updateListView(filterDataList);
    }



    @Override
    public void onItemClick(View view, int position) {

        // The position indexes the adapter's current list, which may be a filtered list rather
        // than the master list.
        ExpressCompanyBean expressCompanyBean = expressCompanyAdapter.getExpressCompany().get(position);

        // The choice is returned in the same intent the screen was started with, under
        // "expressCompany" with RESULT_OK; finish then hands it back to the caller.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("expressCompany",expressCompanyBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
