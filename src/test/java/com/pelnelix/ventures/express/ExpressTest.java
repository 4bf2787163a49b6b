/*
 * Tests the express screens under Robolectric against the local service: the pick-then-query flow,
 * the company list's grouping, search and letter side bar, the result timeline, error messages,
 * header colour and back button. open() builds an activity, waits until no request is in flight
 * and lays the window out. Rows exist only after that, so every row lookup follows a layout.
 * Screens never launch each other here: started intents and activity results are read from the
 * shadows and handed on by hand.
 */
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

    /**
     * Runs before each test, so the service URL preference is reset; tests that need another URL
     * overwrite it after this.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Waiting before layout matters: the list rows are created by layout, and only rows for data
     * that has already reached the adapter.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StubServer.settle();
        layout(activity);
        return activity;
    }

    private static void layout(Activity activity) {
        layout(activity, 800);
    }

    /**
     * Without this explicit measure and layout the window has no size and RecyclerView binds no
     * rows.
     */
    private static void layout(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, height);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which turns
     * into a NullPointerException here; callers scroll and lay out first.
     */
    private static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the adapter's current list, which reflects the search filter, not the full set of
     * companies.
     */
    private static List<ExpressCompanyBean> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.express_company_lv);
        return ((ExpressCompanyAdapter) list.getAdapter()).getExpressCompany();
    }

    @Test
    public void pickCompanyThenQuery() throws Exception {
        ExpressActivity start = open(ExpressActivity.class, null);
        start.findViewById(R.id.query_btn).performClick();
        // With no number and no company, the query button only shows this toast.
        assertEquals("请输入快递单号并选择快递公司", ShadowToast.getTextOfLatestToast());

        ((EditText) start.findViewById(R.id.express_number_et)).setText("SF1234567890");
        start.findViewById(R.id.express_company_tv).performClick();
        // The company screen is started for a result; its request intent is kept so the result can
        // be delivered against it below.
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        ExpressCompanyActivity companies = open(ExpressCompanyActivity.class, pick.intent);
        // Finds 顺丰速运's index in the sorted list; if it were absent the loop would run off the end
        // with IndexOutOfBoundsException.
        int shunfeng = 0;
        while (!shown(companies).get(shunfeng).getExpName().equals("顺丰速运")) {
            shunfeng++;
        }
        ((RecyclerView) companies.findViewById(R.id.express_company_lv)).scrollToPosition(shunfeng);
        layout(companies);
        row(companies, R.id.express_company_lv, shunfeng).performClick();
        assertTrue(companies.isFinishing());

        // Robolectric does not pass results between activities, so the company screen's result
        // intent is handed to the start screen here.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        assertEquals("顺丰速运", ((TextView) start.findViewById(R.id.express_company_tv)).getText().toString());
        start.findViewById(R.id.query_btn).performClick();
        Intent query = shadowOf(start).getNextStartedActivity();
        assertEquals("SF1234567890", query.getStringExtra("express_number"));
        QueryResultActivity result = open(QueryResultActivity.class, query);
        // The service answers this number with five tracking steps.
        assertEquals(5, ((RecyclerView) result.findViewById(R.id.query_result_lv)).getAdapter().getItemCount());
    }

    @Test
    public void companyListIsGroupedByFirstPinyinLetter() throws Exception {
        ExpressCompanyActivity companies = open(ExpressCompanyActivity.class, null);
        List<ExpressCompanyBean> list = shown(companies);
        // 16 companies, sorted by first pinyin letter: 安能物流 under A comes first, and no letter is
        // smaller than the one before it.
        assertEquals(16, list.size());
        assertEquals("安能物流", list.get(0).getExpName());
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getSortLetters().compareTo(list.get(i).getSortLetters()) <= 0);
        }
        // 德邦物流 and DHL share the letter D: only the first row of a letter shows its header.
        TextView firstD = row(companies, R.id.express_company_lv, 2).findViewById(R.id.index_tv);
        assertEquals("D", firstD.getText().toString());
        assertEquals(View.GONE, row(companies, R.id.express_company_lv, 3).findViewById(R.id.index_tv).getVisibility());
    }

    @Test
    public void failedRequestShowsItsMessage() throws Exception {
        // Nothing listens on port 1 of loopback, so the connection is refused at once and the
        // toast text contains "refused".
        RuntimeEnvironment.getApplication().getSharedPreferences(TMSharedPUtil.SP_NAME, 0).edit()
                .putString(TMSharedPUtil.KEY_SERVER_URL, "http://127.0.0.1:1").commit();
        open(ExpressCompanyActivity.class, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
    }

    @Test
    public void searchByNameOrPinyinAndTapTheFilteredRow() throws Exception {
        ExpressCompanyActivity companies = open(ExpressCompanyActivity.class, null);
        EditText search = companies.findViewById(R.id.search_et);
        // Search matches Chinese names: three of them contain 物流. Clearing the field brings back
        // all 16, and the pinyin "shun" leaves only 顺丰.
        search.setText("物流");
        assertEquals(3, shown(companies).size());
        search.setText("");
        assertEquals(16, shown(companies).size());
        search.setText("shun");
        // A layout after filtering binds row 0 of the new list before it is tapped.
        layout(companies);
        assertEquals(1, shown(companies).size());
        row(companies, R.id.express_company_lv, 0).performClick();
        ExpressCompanyBean picked = shadowOf(companies).getResultIntent().getParcelableExtra("expressCompany");
        assertEquals("shunfeng", picked.getSimpleName());
    }

    @Test
    public void sideBarLetterScrollsToItsFirstCompany() throws Exception {
        ExpressCompanyActivity companies = open(ExpressCompanyActivity.class, null);
        View sideBar = companies.findViewById(R.id.side_bar);
        // E is the 5th of the 27 letters A-Z and #.
        float y = sideBar.getHeight() * 4.5f / 27;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout(companies);
        RecyclerView list = companies.findViewById(R.id.express_company_lv);
        // The list scrolls so that E's first company, at index 4, is the top visible row.
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("EMS", shown(companies).get(4).getExpName());

        // In a filtered list the letter goes to its first row there: G is the 7th letter.
        ((EditText) companies.findViewById(R.id.search_et)).setText("快递");
        // The layout before the touch means sideBar.getHeight() below is the height the touch is
        // handled at.
        layout(companies, 400);
        // 6.5 / 27 is the middle of the seventh band, G.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, sideBar.getHeight() * 6.5f / 27, 0));
        layout(companies, 400);
        // In the filtered list, G's first row is at index 1, 国通快递.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("国通快递", shown(companies).get(1).getExpName());
    }

    /**
     * Builds the extras QueryResultActivity reads: it picks the first company that matches com in
     * the company screen, as a user would, and adds the number under express_number.
     */
    private static Intent query(String com, String number) throws Exception {
        ExpressCompanyActivity companies = open(ExpressCompanyActivity.class, null);
        ((EditText) companies.findViewById(R.id.search_et)).setText(com);
        layout(companies);
        row(companies, R.id.express_company_lv, 0).performClick();
        Intent intent = new Intent();
        intent.putExtra("express_company", (ExpressCompanyBean) shadowOf(companies).getResultIntent().getParcelableExtra("expressCompany"));
        intent.putExtra("express_number", number);
        return intent;
    }

    @Test
    public void timelineShowsNewestStepApart() throws Exception {
        // 中通 matches 中通快递, which the header shows after its 快递公司： label.
        QueryResultActivity result = open(QueryResultActivity.class, query("中通", "ZT7788990011"));
        assertEquals("快递公司：中通快递", ((TextView) result.findViewById(R.id.express_company_tv)).getText().toString());
        // Row 0 is the newest step and row 1 an earlier one. They differ in icon, in whether
        // full_line_tv shows and in text colour.
        View newest = row(result, R.id.query_result_lv, 0);
        View earlier = row(result, R.id.query_result_lv, 1);
        assertEquals("快件已到达【北京朝阳区】，准备派送", ((TextView) newest.findViewById(R.id.context_tv)).getText().toString());
        assertEquals(R.mipmap.ic_express_progress_first, shadowOf(((ImageView) newest.findViewById(R.id.progress_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_express_progress, shadowOf(((ImageView) earlier.findViewById(R.id.progress_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, newest.findViewById(R.id.full_line_tv).getVisibility());
        assertEquals(View.VISIBLE, earlier.findViewById(R.id.full_line_tv).getVisibility());
        int dark = result.getResources().getColor(R.color.tm_ep_dark_gray_text_color);
        assertEquals(dark, ((TextView) newest.findViewById(R.id.context_tv)).getCurrentTextColor());
        assertTrue(dark != ((TextView) earlier.findViewById(R.id.context_tv)).getCurrentTextColor());
    }

    @Test
    public void unknownNumberShowsTheServiceError() throws Exception {
        // The service has no tracking data for this number: its message is toasted and the list
        // stays empty.
        QueryResultActivity result = open(QueryResultActivity.class, query("顺丰", "SF0000000000"));
        assertEquals("未查询到该单号的物流信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.query_result_lv)).getAdapter().getItemCount());
    }

    @Test
    public void headerTakesThemeColourAndBackCloses() throws Exception {
        // Set before any screen opens. "#FF5722" parses to 0xFFFF5722, full alpha added, which
        // each header background must equal.
        RuntimeEnvironment.getApplication().getSharedPreferences(TMSharedPUtil.SP_NAME, 0).edit()
                .putString(TMSharedPUtil.KEY_THEME_COLOR, "#FF5722").commit();
        for (Class<? extends Activity> screen : List.of(ExpressActivity.class, ExpressCompanyActivity.class, QueryResultActivity.class)) {
            // All three screens get the same extras, since QueryResultActivity needs them to open.
            Activity activity = open(screen, query("韵达", "YD5566778899"));
            assertEquals(0xFFFF5722, ((ColorDrawable) activity.findViewById(R.id.base_header_rl).getBackground()).getColor());
            activity.findViewById(R.id.back_rl).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void errorCodesMapToMessages() {
        // A known code maps to its message; an unknown code and null both fall back to 未知异常.
        assertEquals("错误的请求KEY", ErrorCodeUtil.getErrorInfo("10001"));
        assertEquals("未知异常", ErrorCodeUtil.getErrorInfo("99999"));
        assertEquals("未知异常", ErrorCodeUtil.getErrorInfo(null));
    }
}
