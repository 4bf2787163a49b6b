/*
 * Fetches "/discover" from the stored service address, parses the reply with Gson and fills the
 * list that DiscoverAdvancedAdapter holds, then notifies the adapter. sectionPosition, read from
 * the intent, decides which sections are kept, and when it is non-negative it also puts the
 * adapter into the uncut "more" mode. Taps come back through onItemClick: a "more" entry reopens
 * this activity for its section, and an "express" entry opens the express lookup. The server URL
 * is passed to CommonUtil before the request.
 */
package com.quavovik.tm_own_find;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.TMHttpUtil;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.express.view.ExpressActivity;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedAdapter;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc:发现页。With the extra section_position it shows only that section, whole (the "more" page).
 */
public class DiscoverActivity extends TMActivity implements OnDiscoverAdvancedItemClickListener {

    /**
     * Intent extra key; its value is a section index in the reply's data array.
     */
    public static final String SECTION_POSITION = "section_position";

    private List<AdvancedStyleData> advancedStyleDataList;
    private DiscoverAdvancedAdapter discoverAdvancedAdapter;
    //只显示的分区，-1 显示全部
    private int sectionPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);

        // Image paths of the entries are resolved against the service address.
        CommonUtil.setServerUrl(TMSharedPUtil.getTMServerUrl(this));

        // The default of -1 gives the normal page with every section.
        sectionPosition = getIntent().getIntExtra(SECTION_POSITION, -1);

        advancedStyleDataList = new ArrayList<>();
        // The adapter gets the same list instance that onNext fills later, so appending and then
        // notifying is enough.
        discoverAdvancedAdapter = new DiscoverAdvancedAdapter(this, advancedStyleDataList, sectionPosition >= 0, this);

        RecyclerView discoverRv = findViewById(R.id.rvDiscover);
        discoverRv.setLayoutManager(new LinearLayoutManager(this));
        discoverRv.setAdapter(discoverAdvancedAdapter);

        getDiscover();
    }

    private void getDiscover() {
        // Callbacks arrive on the main thread, so the list, adapter and Toast calls below run on
        // the UI thread.
        TMHttpUtil.get(this, "/discover", new HashMap<String, String>(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                JsonObject resultJsonObject = gson.fromJson(response, JsonObject.class);
                // A code of 0 means success; any other code shows showapi_res_error instead.
                if (resultJsonObject.get("showapi_res_code").getAsInt() == 0) {
                    JsonArray dataJsonArray = resultJsonObject.getAsJsonObject("showapi_res_body").getAsJsonArray("data");
                    for (int i = 0; i < dataJsonArray.size(); i++) {
                        // Example: with sectionPosition 2, only array element 2 is kept, so the
                        // list holds one section, at adapter position 0.
                        if (sectionPosition < 0 || sectionPosition == i) {
                            advancedStyleDataList.add(gson.fromJson(dataJsonArray.get(i), AdvancedStyleData.class));
                        }
                    }
                    // A notify of the whole list, because the sections are appended in one pass.
                    discoverAdvancedAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DiscoverActivity.this, resultJsonObject.get("showapi_res_error").getAsString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Network failures, timeouts and HTTP error statuses from TMHttpUtil are shown
                // here.
                Toast.makeText(DiscoverActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }

    /**
     * "more" opens this page with the section whole; "express" opens the express start. Other
     * components are not in this app.
     */
    @Override
    public void onItemClick(AdvancedStyleData.DataBean dataBean, int position) {
        // position is the section position that DiscoverAdvancedAdapter set on the holder, passed
        // on so the new page shows only that section.
        if ("more".equals(dataBean.getComponent_id())) {
            Intent intent = new Intent(this, DiscoverActivity.class);
            intent.putExtra(SECTION_POSITION, position);
            startActivity(intent);
        } else if ("express".equals(dataBean.getComponent_id())) {
            // Any component id other than these two is ignored.
            startActivity(new Intent(this, ExpressActivity.class));
        }
    }
}
