/*
 * Orders express companies by their one-character sort letter: "@" before every other letter, "#"
 * after every other letter, and the rest in string order. Equal letters compare as 0, so
 * Collections.sort, which is stable, keeps their incoming order.
 */
package com.pelnelix.ventures.express.utils;

import com.pelnelix.ventures.express.bean.ExpressCompanyBean;

import java.util.Comparator;

/**
 * 排序
 * */
public class PinyinComparator implements Comparator<ExpressCompanyBean> {

	@Override
	public int compare(ExpressCompanyBean o1, ExpressCompanyBean o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			// compare("@", "B") and compare("B", "#") both reach this branch and give -1.
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
