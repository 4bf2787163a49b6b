/*
 * Tests the discover page under Robolectric against the local service. open() starts the service,
 * builds DiscoverActivity with an optional intent, waits for requests and keeps the page's
 * RecyclerView, one row per section in server order. row() scrolls and lays out a 480x800 window
 * so a section's holder exists. rebind() hands a holder a hand-written JSON section, as a recycled
 * row would get. The tests cover the holder chosen per style, banner filtering, grids cut with a
 * 更多 cell, the looping pager, weather and lunar texts, and taps that open the express screen or a
 * single section.
 */
package com.quavovik.tm_own_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pelnelix.ventures.StubServer;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.express.view.ExpressActivity;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BannerHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BigImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.CardHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid1Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid2Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.OblateImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.RecentlyUsedHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Weather1Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Weather2Holder;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.LunarUtil;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The discover page against the stand-in server; sections in stubs/data/discover.json: weather2,
 * banner, grid1, recently_used, grid2, oblate_img, big_img, card, weather1.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    /**
     * Set by open(), which a test may call more than once: tapOnMoreShowsTheWholeSection reopens
     * the page from a started intent.
     */
    private DiscoverActivity activity;
    private RecyclerView page;

    private void open(Intent intent) throws Exception {
        StubServer.start(RuntimeEnvironment.getApplication());
        // A null intent gives the full page; an intent with section_position gives a page with
        // just that section.
        activity = Robolectric.buildActivity(DiscoverActivity.class, intent).setup().get();
        StubServer.settle();
        page = activity.findViewById(R.id.rvDiscover);
    }

    // Scrolls the section into view of a 480x800 screen and returns its row.
    private View row(int position) {
        // The scroll only takes effect at the layout below, and only then is the row's holder
        // bound.
        page.scrollToPosition(position);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return page.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView grid(View row) {
        return row.findViewById(R.id.rvGridChild);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // Binds the row's holder again, as a recycled row is bound to another section.
    @SuppressWarnings("unchecked")
    private View rebind(int position, String section) {
        row(position);
        BaseViewHolder<AdvancedStyleData> holder = (BaseViewHolder<AdvancedStyleData>) page.findViewHolderForAdapterPosition(position);
        // Calls the holder's bind step directly with parsed JSON. The same itemView and child
        // views are reused, and every key missing from the JSON reaches the holder as null or 0.
        holder.convert(holder.itemView, position, new Gson().fromJson(section, AdvancedStyleData.class));
        return holder.itemView;
    }

    private static int span(RecyclerView grid) {
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test
    public void eachSectionGetsTheHolderOfItsStyle() throws Exception {
        open(null);
        Class<?>[] holders = {Weather2Holder.class, BannerHolder.class, Grid1Holder.class, RecentlyUsedHolder.class,
                Grid2Holder.class, OblateImgHolder.class, BigImgHolder.class, CardHolder.class, Weather1Holder.class};
        // One adapter item per section, nine in all.
        assertEquals(holders.length, page.getAdapter().getItemCount());
        for (int i = 0; i < holders.length; i++) {
            row(i);
            assertEquals(holders[i], page.findViewHolderForAdapterPosition(i).getClass());
        }
    }

    @Test
    public void bannerShowsEntriesWithStatus1AndTheirTitles() throws Exception {
        open(null);
        XBanner banner = row(1).findViewById(R.id.xBannerDiscover);
        // Only entries with banner_status 1 reach the banner, two in this data.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("春季出游攻略", text(banner.getChildAt(0), R.id.tvBanner));
        assertEquals("寄快递，查物流", text(banner.getChildAt(1), R.id.tvBanner));
        assertEquals(View.VISIBLE, banner.getChildAt(0).findViewById(R.id.llBannerTitle).getVisibility());
    }

    @Test
    public void gridsAreCutWithAMoreCell() throws Exception {
        open(null);
        View row = row(2);
        RecyclerView grid1 = grid(row);
        assertEquals("便民服务", text(row, R.id.tvTypeName));
        // Four columns and 8 cells, two rows of four: 7 of the section's 10 entries, then 更多 as
        // the last cell.
        assertEquals(4, span(grid1));
        assertEquals(8, grid1.getAdapter().getItemCount());
        assertEquals("航班动态", text(grid1.getChildAt(6), R.id.tvMenuName));
        assertEquals("更多", text(grid1.getChildAt(7), R.id.tvMenuName));
        // 10dp between neighbouring cells
        assertEquals(10, grid1.getChildAt(1).getLeft() - grid1.getChildAt(0).getRight());

        row = row(4);
        RecyclerView grid2 = grid(row);
        // grid2's title is an image, and it is cut to 4 cells over 2 columns: 3 of its 6 entries
        // plus 更多.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivTypeName).getVisibility());
        assertEquals(2, span(grid2));
        assertEquals(4, grid2.getAdapter().getItemCount());
        assertEquals("更多", text(grid2.getChildAt(3), R.id.tvMenuName));
    }

    @Test
    public void listSectionsShowTheirEntries() throws Exception {
        open(null);
        // The recently used section shows its 3 entries in 4 columns, starting with 快递查询.
        RecyclerView recent = grid(row(3));
        assertEquals(4, span(recent));
        assertEquals("快递查询", text(recent.getChildAt(0), R.id.tvMenuName));
        assertEquals(3, recent.getAdapter().getItemCount());

        View row = row(6);
        assertEquals("精选推荐", text(row, R.id.tvTypeName));
        assertEquals("十款夜市小吃", text(grid(row).getChildAt(1), R.id.tvBigImg));

        RecyclerView cards = grid(row(7));
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("地铁新线路开通", text(cards.getChildAt(0), R.id.tvBigImg));
    }

    @Test
    public void oblatePagerLoopsThroughSentinelPages() throws Exception {
        open(null);
        ViewPager pager = row(5).findViewById(R.id.vpOblateImg);
        // 3 entries become 5 pages: a copy of the last entry in front of the first and a copy of
        // the first after the last. The pager starts on page 1, the first real entry.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The leftmost page is the copy of the last entry, an express one.
        View first = pager.getChildAt(0);
        // Child order need not follow page order, so the leftmost child is found by position.
        for (int i = 1; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() < first.getLeft()) {
                first = pager.getChildAt(i);
            }
        }
        // The front copy carries the last entry's component, so tapping it starts ExpressActivity.
        first.performClick();
        assertEquals(ExpressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Bound again with five entries (pages 0-6), page 4 is a real one: no jump from the first bind's listener.
        String entry = "{\"img_src\":\"/img/big_1.png\"}";
        rebind(5, "{\"data\":[" + String.join(",", entry, entry, entry, entry, entry) + "]}");
        row(5);
        // Page 4 was the trailing copy under the first bind's 3 entries, but it is a real page
        // with five. An end of drag without movement must leave the pager on 4.
        pager.setCurrentItem(4, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void weatherCardsShowWeatherDateAndLunarDate() throws Exception {
        open(null);
        View weather1 = row(8);
        assertEquals("25℃", text(weather1, R.id.tvTemperature));
        assertEquals("广州市", text(weather1, R.id.tvAddress));

        View weather2 = row(0);
        assertEquals("18℃", text(weather2, R.id.tvTemperature));
        assertEquals("杭州市西湖区", text(weather2, R.id.tvAddress));
        assertEquals("12℃\t/\t22℃", text(weather2, R.id.tvMinMaxTemperature));
        assertEquals("空气：良", text(weather2, R.id.tvAirQuality));
        assertEquals("湿度：56%", text(weather2, R.id.tvHumidity));
        assertEquals("08:30更新", text(weather2, R.id.tvLastUpdateTime));
        // Built from the current date with the same pattern, so the card must show today's date
        // and weekday in the Chinese locale.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日\t\tEEEE", Locale.CHINA).format(new Date()), text(weather2, R.id.tvDateAndWeek));
        // The patterns M and d give unpadded month and day, which getLunarDiscover parses as
        // integers.
        assertEquals(LunarUtil.getLunarDiscover(new SimpleDateFormat("yyyy").format(new Date()), new SimpleDateFormat("M").format(new Date()),
                new SimpleDateFormat("d").format(new Date())), text(weather2, R.id.tvLunarCalendar));

        // Fixed dates cover 冬月 at index 10, the 闰 prefix, a 廿 day and a day between 11 and 19.
        assertEquals("冬月初四", LunarUtil.getLunarDiscover("2026", "12", "12"));
        assertEquals("闰二月初一", LunarUtil.getLunarDiscover("2023", "3", "22"));
        assertEquals("腊月廿九", LunarUtil.getLunarDiscover("2026", "2", "16"));
        assertEquals("八月十五", LunarUtil.getLunarDiscover("2025", "10", "6"));
    }

    @Test
    public void reboundWeatherCardsDropTheOldBackground() throws Exception {
        open(null);
        // Positions 0 and 8 hold the weather2 and weather1 sections.
        for (int position : new int[]{0, 8}) {
            // Loads a real image from the service; the loop polls up to 100 times 20 ms for it to
            // arrive.
            ImageView background = rebind(position, "{\"img_src\":\"" + TMSharedPUtil.getTMServerUrl(activity) + "/img/weather_bg.png\"}")
                    .findViewById(R.id.ivWeatherBg);
            for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(background.getDrawable());
            // Rebinding with only a colour must reuse the same ImageView. Settling first lets any
            // load still in flight finish before the null check.
            assertEquals(background, rebind(position, "{\"background_color\":\"#FFFFFF\"}").findViewById(R.id.ivWeatherBg));
            StubServer.settle();
            assertNull(background.getDrawable());
        }
    }

    @Test
    public void tapOnExpressEntryOpensExpressStart() throws Exception {
        open(null);
        RecyclerView grid1 = grid(row(2));
        grid1.getChildAt(1).performClick();
        // Tapping entry 1 starts nothing, while entry 0 starts ExpressActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        grid1.getChildAt(0).performClick();
        assertEquals(ExpressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnMoreShowsTheWholeSection() throws Exception {
        int[] sections = {2, 4};
        // Full entry counts of sections 2 and 4, which the page cut to 7 and 3 entries plus 更多.
        int[] sizes = {10, 6};
        for (int i = 0; i < sections.length; i++) {
            open(null);
            RecyclerView grid = grid(row(sections[i]));
            // The last cell is 更多; tapping it restarts DiscoverActivity with the section's index
            // as section_position.
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DiscoverActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(sections[i], intent.getIntExtra("section_position", -1));

            open(intent);
            // The reopened page has only the chosen section and shows it uncut: its last cell is
            // its last entry, at index size - 1, not 更多.
            assertEquals(1, page.getAdapter().getItemCount());
            grid = grid(row(0));
            assertEquals(sizes[i], grid.getAdapter().getItemCount());
            View last = grid.getChildAt(grid.getChildCount() - 1);
            assertEquals(sizes[i] - 1, grid.getChildAdapterPosition(last));
        }
    }
}
