package com.pelnelix.ventures.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.StubServer;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.express.adapter.ExpressCompanyAdapter;
import com.pelnelix.ventures.express.bean.ExpressCompanyBean;
import com.pelnelix.ventures.express.utils.ErrorCodeUtil;
import com.pelnelix.ventures.express.view.ExpressActivity;
import com.pelnelix.ventures.express.view.ExpressCompanyActivity;
import com.pelnelix.ventures.express.view.QueryResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StubServer.settle();
        layout(activity);
        return activity;
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<ExpressCompanyBean> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.express_company_lv);
        return ((ExpressCompanyAdapter) list.getAdapter()).getExpressCompany();
    }

    @Test
    public void pickCompanyThenQuery() throws Exception {
        ExpressActivity start = open(ExpressActivity.class, null);
        start.findViewById(R.id.query_btn).performClick();
        assertEquals("请输入快递单号并选择快递公司", ShadowToast.getTextOfLatestToast());

        ((EditText) start.findViewById(R.id.express_number_et)).setText("SF1234567890");
        start.findViewById(R.id.express_company_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        ExpressCompanyActivity companies = open(ExpressCompanyActivity.class, pick.intent);
        int shunfeng = 0;
        while (!shown(companies).get(shunfeng).getExpName().equals("顺丰速运")) {
            shunfeng++;
        }
        ((RecyclerView) companies.findViewById(R.id.express_company_lv)).scrollToPosition(shunfeng);
        layout(companies);
        row(companies, R.id.express_company_lv, shunfeng).performClick();
        assertTrue(companies.isFinishing());

        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        assertEquals("顺丰速运", ((TextView) start.findViewById(R.id.express_company_tv)).getText().toString());
        start.findViewById(R.id.query_btn).performClick();
        Intent query = shadowOf(start).getNextStartedActivity();
        assertEquals("SF1234567890", query.getStringExtra("express_number"));
        QueryResultActivity result = open(QueryResultActivity.class, query);
        assertEquals(5, ((RecyclerView) result.findViewById(R.id.query_result_lv)).getAdapter().getItemCount());
    }
}
