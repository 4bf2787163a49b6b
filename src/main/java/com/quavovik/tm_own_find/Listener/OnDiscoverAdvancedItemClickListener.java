package com.quavovik.tm_own_find.Listener;

import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

/**
 * 发现页条目点击：the tapped entry and the position of its section in the page.
 */
public interface OnDiscoverAdvancedItemClickListener {

    /**
     * position counts sections on the page, not entries inside a section.
     */
    void onItemClick(AdvancedStyleData.DataBean dataBean, int position);
}
